package com.qihoo.gamecenter.sdk.plugin;

import android.os.Bundle;

/**
 * Stand-in for the microblog sign-in SDK's authorisation listener.
 */
public interface AuthListener {
	void onComplete(Bundle values);

	void onCancel();

	void onException(AuthFailure failure);

	void onError(AuthError error);
}
