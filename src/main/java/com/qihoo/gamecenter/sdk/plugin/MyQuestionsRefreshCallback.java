/*
 * Ends the loading display of the listener's layout once the reload it started reports back.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.cservice.MyQuestionsLayout;

final class MyQuestionsRefreshCallback implements MyQuestionsCallback {
    
    final MyQuestionsRefreshClickListener owner;
    
    MyQuestionsRefreshCallback(MyQuestionsRefreshClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onReloaded() {
        MyQuestionsLayout.finishLoading(owner.layout);
    }
}
