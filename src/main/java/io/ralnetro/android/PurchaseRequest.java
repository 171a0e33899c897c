/*
 * A purchase action whose fields match the arguments of onPurchaseRequest.
 */
package io.ralnetro.android;

public interface PurchaseRequest extends ActionRequest {
  String getCampaignId();
  String getProductId();
}
