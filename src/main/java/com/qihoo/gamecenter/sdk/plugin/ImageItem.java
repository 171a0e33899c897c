/*
 * Base for an image request: subclasses give the URL, and getCacheKey builds the key once from
 * PasswordEncoder.encode of that URL.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.Bitmap;

public abstract class ImageItem {
  public Bitmap bitmap;
  private String cacheKey;

  public abstract String getUrl();

  public final String getCacheKey() {
    if ((this.cacheKey == null) || (this.cacheKey.equals("")))
    {
      this.cacheKey = PasswordEncoder.encode(getUrl());
    }
    return this.cacheKey;
  }
}
