/*
 * Reacts to page events of the user guide pager. It marks the guide finished once a page at
 * position 10 or higher is selected, tracks whether flipping is under way, hides the guide when a
 * finished guide settles on page 1, and swaps the two page-indicator dots on state 4.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.view.UserGuideView;

public final class UserGuideScrollListener2 implements PageChangeListener {
    final UserGuideView guideView;

    private UserGuideScrollListener2(UserGuideView view) {
        guideView = view;
    }

    /**
     * The byte argument is unused; it only selects this public constructor.
     */
    public UserGuideScrollListener2(UserGuideView view, byte dummy) {
        this(view);
    }

    @Override
    public final void onPageSelected(int position) {
        // Positions below 10 are ignored, so only position 10 or higher marks the guide finished.
        if (position < 10) {
            return;
        }
        UserGuideView.markGuideFinished(guideView);
    }

    @Override
    public final void onPageScrolled(int state, int position) {
        SdkLog.debug("UserGuideView", "onScrollStateChanged -- > childIndex = "
                    + position + ", scrollState = " + state);
        // State 1 clears the flipping flag. State 0 hides the guide only when it is not flipping,
        // is on page 1, and is already finished.
        if (state == 1) {
            UserGuideView.setFlipping(guideView, false);
        } else if ((state == 0) &&
                (!UserGuideView.isFlipping(guideView)) &&
                (UserGuideView.getCurrentPage(guideView) == 1) &&
                (UserGuideView.isGuideFinished(guideView))) {
            UserGuideView.hideFlipper(guideView);
        }
        if (state != 4) {
            return;
        }
        // Positions 0 and 1 swap which dot gets the current-page drawable. Other positions change
        // no dot but still update the current page and set flipping.
        switch (position) {
        case 0:
            UserGuideView.getPageDot(guideView).setImageDrawable(UserGuideView.getPageDrawable(guideView));
            UserGuideView.getCurrentPageDot(guideView).setImageDrawable(UserGuideView.getCurrentPageDrawable(guideView));
            break;
        case 1:
            UserGuideView.getCurrentPageDot(guideView).setImageDrawable(UserGuideView.getPageDrawable(guideView));
            UserGuideView.getPageDot(guideView).setImageDrawable(UserGuideView.getCurrentPageDrawable(guideView));
            break;
        }
        UserGuideView.setCurrentPage(guideView, position);
        UserGuideView.setFlipping(guideView, true);
    }
}
