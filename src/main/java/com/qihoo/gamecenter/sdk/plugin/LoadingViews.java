/*
 * Holds the loading dialog's reusable views and resource loader. LoadingDialogManager fills the
 * fields on the first show and reuses them afterwards.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;

final class LoadingViews
{
  final LoadingDialogManager manager;
  LinearLayout layout;
  ImageView icon;
  TextView message;
  LoadResource resources;
  
  LoadingViews(LoadingDialogManager paramLoadingDialogManager)
  {
    this.manager = paramLoadingDialogManager;
  }
}
