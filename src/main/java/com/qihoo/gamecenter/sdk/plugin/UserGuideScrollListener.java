/*
 * Tracks paging in the user guide through flags kept on UserGuideView. onPageSelected marks
 * scrolling once the reported delta reaches 10. onPageScrolled clears the flags at state 1 and
 * hides the guide at state 0 under the conditions below. At state 4 it swaps the two dot images
 * and records the new page as flipped.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.verticalview.UserGuideView;

public final class UserGuideScrollListener implements PageChangeListener {
    final UserGuideView guideView;

    private UserGuideScrollListener(UserGuideView userGuideView) {
        guideView = userGuideView;
    }

    public UserGuideScrollListener(UserGuideView userGuideView, byte b) {
        this(userGuideView);
    }

    @Override
    public final void onPageSelected(int delta) {
        // A delta below 10 leaves the flag as it was: 9 does nothing, while 10 sets scrolling.
        if (delta >= 10) {
            UserGuideView.setScrolling(guideView, true);
        }
        SdkLog.debug("UserGuideView", "onScroll -- > delta = " + delta);
    }

    @Override
    public final void onPageScrolled(int scrollState, int childIndex) {
        SdkLog.debug("UserGuideView", "onScrollStateChanged -- > childIndex = " + childIndex + ", scrollState = " + scrollState);
        // State 1 clears both the flipped and the scrolling flags.
        if (scrollState == 1) {
            UserGuideView.setFlipped(guideView, false);
            UserGuideView.setScrolling(guideView, false);
        } else if (scrollState == 0 && !UserGuideView.isFlipped(guideView) && UserGuideView.getCurrentPage(guideView) == 1 && UserGuideView.isScrolling(guideView)) {
            // Reached only at state 0, when no flip has been recorded since the last state 1, the
            // current page is 1 and a delta of 10 or more was seen.
            UserGuideView.hideFlipper(guideView);
        }
        // This switch runs after the checks above, so a state 4 event is tested against them first
        // and then updates the page.
        switch (scrollState) {
            case 4:
                // swap the page indicator images to mark the current page
                switch (childIndex) {
                    // Page 0 puts the normal image on the normal dot view and the selected image
                    // on the selected dot view, and page 1 swaps them. Any other index changes no
                    // images but is still stored as the current page.
                    case 0:
                        UserGuideView.getNormalDotView(guideView).setImageDrawable(UserGuideView.getNormalDrawable(guideView));
                        UserGuideView.getSelectedDotView(guideView).setImageDrawable(UserGuideView.getSelectedDrawable(guideView));
                        break;
                    case 1:
                        UserGuideView.getSelectedDotView(guideView).setImageDrawable(UserGuideView.getNormalDrawable(guideView));
                        UserGuideView.getNormalDotView(guideView).setImageDrawable(UserGuideView.getSelectedDrawable(guideView));
                        break;
                }
                UserGuideView.setCurrentPage(guideView, childIndex);
                // Once flipped is set, a later state 0 cannot hide the guide until a state 1
                // clears the flag again.
                UserGuideView.setFlipped(guideView, true);
                return;
            default:
                return;
        }
    }
}
