/*
 * Immutable value holding the campaign and product ids of a purchase request from the server; the
 * static parser builds instances from JSON.
 */
package io.ralnetro.android.internal;

import io.ralnetro.android.PurchaseRequest;

final class PurchaseRequestImpl extends ActionRequestBase implements PurchaseRequest {

    public static final ObjectParser parser = new PurchaseRequestParser();

    private final String campaignId;

    private final String productId;

    PurchaseRequestImpl(String campaignId, String productId) {
        this.campaignId = campaignId;
        this.productId = productId;
    }

    @Override
    public final String getCampaignId() {
        return campaignId;
    }

    @Override
    public final String getProductId() {
        return productId;
    }

}
