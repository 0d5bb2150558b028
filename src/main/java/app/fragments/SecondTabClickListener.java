/*
 * Handles a click on the second tab header of a TeamDetailTabs screen. After the click and ad
 * calls it stores 2 in the static TeamDetailTabs.selectedTab, resets the scroll, shows the
 * progress view and makes two selection calls on the owner. It then toggles the second tab's menu
 * and closes the first, third and fourth menus with their collapsed styling.
 */
package app.fragments;

import android.graphics.Color;
import android.view.View;

import com.velsario.livescore.ApplicationClass;
import com.indianapptechlab.effect.R;

import app.cricket.core.ads.AdHelper;

public class SecondTabClickListener implements View.OnClickListener {

    /**
     * Screen whose public views and tab count this listener changes.
     */
    public final TeamDetailTabs owner;

    public SecondTabClickListener(TeamDetailTabs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // Run on every click before any view change, including a click that closes the open menu.
        ApplicationClass.handleClick(owner.getActivity(), null);
        AdHelper.getInstance(owner.getActivity()).showAd();

        // Static, so every TeamDetailTabs shares it; the sibling listeners write 1, 3 and 4.
        TeamDetailTabs.selectedTab = 2; //déterminer quel onglet est sélectionné
        owner.scrollView.setScrollY(0);
        owner.scrollView.setScrollX(0);
        owner.progressView.setVisibility(View.VISIBLE);
        // Called with "1" on every click, whatever tabCount is, and always before the second-tab
        // selection below.
        owner.selectFirstTab("1");

        // The argument is tabCount minus 1, e.g. tabCount 4 gives selectSecondTab("3"); a tabCount
        // of 1 or above 4 makes only the call above.
        if (owner.tabCount == 2) {
            owner.selectSecondTab("1");

        } else if (owner.tabCount == 3) {
            owner.selectSecondTab("2");

        } else if (owner.tabCount == 4) {
            owner.selectSecondTab("3");
        }

        // Afficher ou masquer les sous-menus associés au deuxième onglet.
        if (owner.secondTabMenu.getVisibility() == View.VISIBLE) {
            // Reached when the menu was open, so clicking this header again closes the menu it
            // opened.
            owner.secondTabMenu.setVisibility(View.GONE);
            owner.secondTabTitle.setTextColor(Color.parseColor("#f44336"));
            owner.secondTabSubtitle.setTextColor(Color.parseColor("#f44336"));
            owner.secondTabArrow.setImageResource(R.mipmap.down_gray);
            owner.secondTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));

        } else {
            owner.secondTabMenu.setVisibility(View.VISIBLE);
            owner.secondTabTitle.setTextColor(Color.parseColor("#ffffff"));
            owner.secondTabSubtitle.setTextColor(Color.parseColor("#ffffff"));
            owner.secondTabArrow.setImageResource(R.mipmap.up_white);
            owner.secondTabHeader.setBackgroundColor(Color.parseColor("#f44336"));
        }

        // Éteindre tous les sous-menus pour le premier, troisième et quatrième onglet lorsque le deuxième onglet est cliqué
        owner.firstTabMenu.setVisibility(View.GONE);
        owner.thirdTabMenu.setVisibility(View.GONE);
        owner.fourthTabMenu.setVisibility(View.GONE);

        owner.firstTabTitle.setTextColor(Color.parseColor("#f44336"));
        owner.firstTabSubtitle.setTextColor(Color.parseColor("#f44336"));
        owner.thirdTabTitle.setTextColor(Color.parseColor("#f44336"));
        owner.thirdTabSubtitle.setTextColor(Color.parseColor("#f44336"));
        owner.fourthTabTitle.setTextColor(Color.parseColor("#f44336"));
        owner.fourthTabSubtitle.setTextColor(Color.parseColor("#f44336"));

        owner.firstTabArrow.setImageResource(R.mipmap.down_gray);
        owner.thirdTabArrow.setImageResource(R.mipmap.down_gray);
        owner.fourthTabArrow.setImageResource(R.mipmap.down_gray);

        owner.firstTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        owner.thirdTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        owner.fourthTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));

    }

}
