// Stand-in for the card network's pay screen (outside billing code): it pays nothing and closes at
// once, so the pay screen sees no result code on its return and reports the order unpaid.
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
