/*
 * Handles a click on the third tab header of a TeamDetailTabs screen, with the same steps as the
 * other tab listeners but for tab number 3. After the click and ad calls it stores 3 in the static
 * selectedTab, resets the scroll, shows the progress view and selects content when there are at
 * least three tabs. It then toggles the third tab's menu and closes the other three menus.
 */
package app.fragments;

import android.graphics.Color;
import android.view.View;

import com.velsario.livescore.ApplicationClass;
import com.indianapptechlab.effect.R;

import app.cricket.core.ads.AdHelper;

public class ThirdTabClickListener implements View.OnClickListener {

    /**
     * Screen whose public views and tab count this listener changes.
     */
    public final TeamDetailTabs owner;

    public ThirdTabClickListener(TeamDetailTabs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        ApplicationClass.handleClick(owner.getActivity(), null);

        AdHelper.getInstance(owner.getActivity()).showAd();

        // Static, so it is shared across TeamDetailTabs instances; the sibling listeners write 1,
        // 2 and 4.
        TeamDetailTabs.selectedTab = 3; //déterminer quel onglet est sélectionné
        owner.scrollView.setScrollY(0);
        owner.scrollView.setScrollX(0);
        owner.progressView.setVisibility(View.VISIBLE);

        // The argument is tabCount minus 2, e.g. tabCount 4 gives selectThirdTab("2"); tabCount 1
        // or 2 selects nothing.
        if (owner.tabCount == 3) {
            owner.selectThirdTab("1");

        } else if (owner.tabCount == 4) {
            owner.selectThirdTab("2");
        }

        // Afficher ou masquer les sous-menus associés au troisième onglet.
        if (owner.thirdTabMenu.getVisibility() == View.VISIBLE) {
            // Reached when the menu was open, so a repeat click closes it and restores the
            // collapsed colours and down arrow.
            owner.thirdTabMenu.setVisibility(View.GONE);
            owner.thirdTabTitle.setTextColor(Color.parseColor("#f44336"));
            owner.thirdTabSubtitle.setTextColor(Color.parseColor("#f44336"));
            owner.thirdTabArrow.setImageResource(R.mipmap.down_gray);
            owner.thirdTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));

        } else {
            owner.thirdTabMenu.setVisibility(View.VISIBLE);
            owner.thirdTabTitle.setTextColor(Color.parseColor("#ffffff"));
            owner.thirdTabSubtitle.setTextColor(Color.parseColor("#ffffff"));
            owner.thirdTabArrow.setImageResource(R.mipmap.up_white);
            owner.thirdTabHeader.setBackgroundColor(Color.parseColor("#f44336"));
        }

        // Éteindre tous les sous-menus pour le premier, deuxième et quatrième onglet lorsque le troisième onglet est cliqué
        owner.secondTabMenu.setVisibility(View.GONE);
        owner.firstTabMenu.setVisibility(View.GONE);
        owner.fourthTabMenu.setVisibility(View.GONE);

        // These resets skip the third tab, so its toggled state from above is kept.
        owner.secondTabTitle.setTextColor(Color.parseColor("#f44336"));
        owner.secondTabSubtitle.setTextColor(Color.parseColor("#f44336"));
        owner.firstTabTitle.setTextColor(Color.parseColor("#f44336"));
        owner.firstTabSubtitle.setTextColor(Color.parseColor("#f44336"));
        owner.fourthTabTitle.setTextColor(Color.parseColor("#f44336"));
        owner.fourthTabSubtitle.setTextColor(Color.parseColor("#f44336"));

        owner.secondTabArrow.setImageResource(R.mipmap.down_gray);
        owner.firstTabArrow.setImageResource(R.mipmap.down_gray);
        owner.fourthTabArrow.setImageResource(R.mipmap.down_gray);


        owner.secondTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        owner.firstTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        owner.fourthTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));

    }

}
