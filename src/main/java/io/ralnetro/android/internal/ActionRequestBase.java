/*
 * Recognizes and reads the action keys of a content JSON object and passes a parsed request on to
 * a listener. isKnownType screens key names against a sorted table, and parse reads the value for
 * reward and purchase. dispatchTo then picks the listener callback from the runtime interface of
 * the request.
 */
package io.ralnetro.android.internal;

import io.ralnetro.android.ActionRequest;
import io.ralnetro.android.ActionRequestListener;
import io.ralnetro.android.PurchaseRequest;
import io.ralnetro.android.RewardRequest;

import java.util.Arrays;

abstract class ActionRequestBase implements ActionRequest {

    @Override
    public void dispatchTo(ActionRequestListener listener) {
        if (this instanceof PurchaseRequest) {
            final PurchaseRequest purchase = (PurchaseRequest) this;
            listener.onPurchaseRequest(purchase.getCampaignId(), purchase.getProductId());

        } else if (this instanceof RewardRequest) {
            final RewardRequest reward = (RewardRequest) this;
            listener.onRewardRequest(reward.getId(), reward.getName(), reward.getQuantity(), reward.getToken());

        }
    }

    private static final String[] TYPES = {
            "reward",
            "purchase",
            "custom_action",
    };
    static {
        Arrays.sort(TYPES);
    }

    public static boolean isKnownType(String type) {
        return Arrays.binarySearch(TYPES, type) >= 0;
    }

    /**
     * Only reward and purchase are read. Any other type, including custom_action, has its value
     * skipped and returns null.
     */
    public static ActionRequestBase parse(String type, JsonReader reader) {
        if (!"reward".equals(type) && !"purchase".equals(type)) {
            reader.skipValue();
        }
        return "reward".equals(type)
                ? (ActionRequestBase) reader.read(RewardRequestImpl.parser)
                : "purchase".equals(type)
                ? (ActionRequestBase) reader.read(PurchaseRequestImpl.parser)
                : null;
    }

}
