/*
 * One callback per request kind, called from ActionRequest.dispatchTo.
 */
package io.ralnetro.android;

public interface ActionRequestListener {
  void onPurchaseRequest(String campaignId, String productId);
  void onRewardRequest(String id, String name, int quantity, String token);
}
