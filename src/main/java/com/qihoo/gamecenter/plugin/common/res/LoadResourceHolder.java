/*
 * Holds the single eagerly created LoadResource that LoadResource.getInstance returns after
 * updating its context.
 */
package com.qihoo.gamecenter.plugin.common.res;

class LoadResourceHolder {

    private static LoadResource sInstance = new LoadResource();

    private LoadResourceHolder() {
    }

    static LoadResource getInstance() {
        return sInstance;
    }
}
