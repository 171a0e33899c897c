/*
 * Immutable value holding a reward's id, name, quantity and token as parsed from the server,
 * exposed through the RewardRequest getters; the static parser builds instances from JSON.
 */
package io.ralnetro.android.internal;

import io.ralnetro.android.RewardRequest;

final class RewardRequestImpl extends ActionRequestBase implements RewardRequest {

    public static final ObjectParser parser = new RewardRequestParser();

    private final String id;

    private final String name;

    private final int quantity;

    private final String token;

    RewardRequestImpl(String id, String name, int quantity, String token) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.token = token;
    }

    @Override
    public final String getId() {
        return id;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int getQuantity() {
        return quantity;
    }

    @Override
    public final String getToken() {
        return token;
    }

}
