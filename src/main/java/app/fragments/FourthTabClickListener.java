/*
 * Handles a click on the fourth tab header of a TeamDetailTabs screen, with the same steps as the
 * first-tab listener but for tab number 4. After the click and ad calls it records 4 in the static
 * TeamDetailTabs.selectedTab, resets the scroll and shows the progress view. It asks for content
 * only when the screen has four tabs. It then toggles the fourth menu and closes the first three
 * with their collapsed styling.
 */
package app.fragments;

import android.graphics.Color;
import android.view.View;

import com.velsario.livescore.ApplicationClass;
import com.indianapptechlab.effect.R;

import app.cricket.core.ads.AdHelper;

public class FourthTabClickListener implements View.OnClickListener {

    /**
     * Screen whose public views and tab count this listener changes.
     */
    public final TeamDetailTabs owner;

    public FourthTabClickListener(TeamDetailTabs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        ApplicationClass.handleClick(owner.getActivity(), null);

        AdHelper.getInstance(owner.getActivity()).showAd();

        // Static, so every TeamDetailTabs sees the same value; the other listeners write 1, 2 and
        // 3.
        TeamDetailTabs.selectedTab = 4; //déterminer quel onglet est sélectionné
        owner.scrollView.setScrollY(0);
        owner.scrollView.setScrollX(0);
        owner.progressView.setVisibility(View.VISIBLE);

        // Only a tabCount of 4 selects content, always with "1"; any other count leaves content
        // unselected, though the progress view was already shown.
        if (owner.tabCount == 4) {
            owner.selectFourthTab("1");
        }

        // Afficher ou masquer les sous-menus associés au quatrième onglet.
        if (owner.fourthTabMenu.getVisibility() == View.VISIBLE) {
            // Reached when the menu was open, so a second click on this header closes the menu the
            // first click opened.
            owner.fourthTabMenu.setVisibility(View.GONE);
            owner.fourthTabTitle.setTextColor(Color.parseColor("#f44336"));
            owner.fourthTabSubtitle.setTextColor(Color.parseColor("#f44336"));
            owner.fourthTabArrow.setImageResource(R.mipmap.down_gray);
            owner.fourthTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));

        } else {
            owner.fourthTabMenu.setVisibility(View.VISIBLE);
            owner.fourthTabTitle.setTextColor(Color.parseColor("#ffffff"));
            owner.fourthTabSubtitle.setTextColor(Color.parseColor("#ffffff"));
            owner.fourthTabArrow.setImageResource(R.mipmap.up_white);
            owner.fourthTabHeader.setBackgroundColor(Color.parseColor("#f44336"));
        }

        // Éteindre tous les sous-menus pour le premier, deuxième et troisième onglet lorsque le quatrième onglet est cliqué
        owner.secondTabMenu.setVisibility(View.GONE);
        owner.thirdTabMenu.setVisibility(View.GONE);
        owner.firstTabMenu.setVisibility(View.GONE);

        // None of these resets touch the fourth tab, so its toggled state stays.
        owner.secondTabTitle.setTextColor(Color.parseColor("#f44336"));
        owner.secondTabSubtitle.setTextColor(Color.parseColor("#f44336"));
        owner.thirdTabTitle.setTextColor(Color.parseColor("#f44336"));
        owner.thirdTabSubtitle.setTextColor(Color.parseColor("#f44336"));
        owner.firstTabTitle.setTextColor(Color.parseColor("#f44336"));
        owner.firstTabSubtitle.setTextColor(Color.parseColor("#f44336"));

        owner.secondTabArrow.setImageResource(R.mipmap.down_gray);
        owner.thirdTabArrow.setImageResource(R.mipmap.down_gray);
        owner.firstTabArrow.setImageResource(R.mipmap.down_gray);

        owner.secondTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        owner.thirdTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        owner.firstTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));
    }

}
