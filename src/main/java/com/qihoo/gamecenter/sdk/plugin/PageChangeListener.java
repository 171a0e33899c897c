/*
 * Receives page scroll offsets and page selections, each named by an int id.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface PageChangeListener {
    void onPageScrolled(int id, int offset);
    void onPageSelected(int id);
}
