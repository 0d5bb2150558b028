/*
 * Handles a click on the first tab header of a TeamDetailTabs screen. It fires the shared click
 * and ad calls, records tab 1 in the static TeamDetailTabs.selectedTab, scrolls to the top-left,
 * shows the progress view and asks the owner to select content by tab count. It then toggles the
 * first tab's menu and closes the other three, so at most one menu is open afterwards.
 */
package app.fragments;

import android.graphics.Color;
import android.view.View;

import com.velsario.livescore.ApplicationClass;
import com.indianapptechlab.effect.R;

import app.cricket.core.ads.AdHelper;

public class FirstTabClickListener implements View.OnClickListener {

    /**
     * Screen whose public views and tab count this listener changes.
     */
    public final TeamDetailTabs owner;

    public FirstTabClickListener(TeamDetailTabs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // Run on every click, before any view change, even one that closes an open menu.
        ApplicationClass.handleClick(owner.getActivity(), null);
        AdHelper.getInstance(owner.getActivity()).showAd();

        // Static, so it is shared by every TeamDetailTabs; the sibling listeners write 2, 3 and 4.
        TeamDetailTabs.selectedTab = 1; //déterminer quel onglet est sélectionné
        owner.scrollView.setScrollY(0);
        owner.scrollView.setScrollX(0);
        owner.progressView.setVisibility(View.VISIBLE);

        // Passes tabCount as a string, e.g. tabCount 3 gives selectFirstTab("3"); any count
        // outside 1 to 4 selects nothing.
        if (owner.tabCount == 1) {
            owner.selectFirstTab("1");

        } else if (owner.tabCount == 2) {
            owner.selectFirstTab("2");

        } else if (owner.tabCount == 3) {
            owner.selectFirstTab("3");

        } else if (owner.tabCount == 4) {
            owner.selectFirstTab("4");
        }

        // Afficher ou masquer les sous-menus associés au premier onglet.
        if (owner.firstTabMenu.getVisibility() == View.VISIBLE) {
            // Reached when the menu was open, so a second click on this header closes what the
            // first click opened.
            owner.firstTabMenu.setVisibility(View.GONE);
            owner.firstTabTitle.setTextColor(Color.parseColor("#f44336"));
            owner.firstTabSubtitle.setTextColor(Color.parseColor("#f44336"));
            owner.firstTabArrow.setImageResource(R.mipmap.down_gray);
            owner.firstTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));

        } else {
            owner.firstTabMenu.setVisibility(View.VISIBLE);
            owner.firstTabTitle.setTextColor(Color.parseColor("#ffffff"));
            owner.firstTabSubtitle.setTextColor(Color.parseColor("#ffffff"));
            owner.firstTabArrow.setImageResource(R.mipmap.up_white);
            owner.firstTabHeader.setBackgroundColor(Color.parseColor("#f44336"));
        }

        // Éteindre tous les sous-menus pour le deuxième, troisième et quatrième onglet lorsque le premier onglet est cliqué
        owner.secondTabMenu.setVisibility(View.GONE);
        owner.thirdTabMenu.setVisibility(View.GONE);
        owner.fourthTabMenu.setVisibility(View.GONE);

        // These resets run after the toggle and touch only the other tabs, so the first tab's new
        // state survives.
        owner.secondTabTitle.setTextColor(Color.parseColor("#f44336"));
        owner.secondTabSubtitle.setTextColor(Color.parseColor("#f44336"));
        owner.thirdTabTitle.setTextColor(Color.parseColor("#f44336"));
        owner.thirdTabSubtitle.setTextColor(Color.parseColor("#f44336"));
        owner.fourthTabTitle.setTextColor(Color.parseColor("#f44336"));
        owner.fourthTabSubtitle.setTextColor(Color.parseColor("#f44336"));

        owner.secondTabArrow.setImageResource(R.mipmap.down_gray);
        owner.thirdTabArrow.setImageResource(R.mipmap.down_gray);
        owner.fourthTabArrow.setImageResource(R.mipmap.down_gray);

        owner.secondTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        owner.thirdTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        owner.fourthTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));

    }

}
