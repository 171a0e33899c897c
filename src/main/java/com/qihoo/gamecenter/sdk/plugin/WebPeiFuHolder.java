/*
 * Holds one WebPeiFu reference and adds no behaviour of its own.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.peifu.WebPeiFu;

public final class WebPeiFuHolder
{
  final WebPeiFu peiFu;

  public WebPeiFuHolder(WebPeiFu paramWebPeiFu)
  {
    peiFu = paramWebPeiFu;
  }
}
