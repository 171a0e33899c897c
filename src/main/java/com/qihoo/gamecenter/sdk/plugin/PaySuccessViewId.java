/*
 * Identifiers for the views of payment-success layouts, in plain and card variants, with
 * NULL_VIEW_ID first.
 */
package com.qihoo.gamecenter.sdk.plugin;

public enum PaySuccessViewId
{
  NULL_VIEW_ID,
  PAY_SUCCESS_CONTENT_VIEW_ID,  PAY_SUCCESS_BUTTON_VIEW_ID,
  PAY_SUCCESS_BINDPHONE_VIEW_ID,
  PAY_SUCCESS_CARD_CONTENT_VIEW_ID,
  PAY_SUCCESS_CARD_BUTTON_VIEW_ID,
  PAY_SUCCESS_CARD_BINDPHONE_VIEW_ID,
  ;
  
  private PaySuccessViewId() {}
}
