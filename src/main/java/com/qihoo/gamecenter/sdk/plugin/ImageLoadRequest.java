/*
 * One queued image load for a list row, carrying the row view, position and item. Its URL is the
 * cover of a BaseFriendInfo item and empty for any other item.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

public final class ImageLoadRequest extends ImageItem {
  public View view;
  public int position = 0;
  public int viewIndex;
  public Object item;

  public ImageLoadRequest(View view, int position, int viewIndex, Object item){
    super();
    this.view = view;
    this.position = position;
    this.item = item;
    this.viewIndex = viewIndex;
  }

  @Override
  public final String getUrl(){
    String imgUrl = "";
    if (item instanceof BaseFriendInfo) {
      imgUrl = ((BaseFriendInfo)item).cover;
    }
    return imgUrl;
  }
}
