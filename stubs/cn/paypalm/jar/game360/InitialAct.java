// Stand-in for the debit-card quick-pay plug-in's screen (outside billing code): it pays nothing and
// returns at once with RESULT_CANCELED and a "failed" reason, so the pay screen reports unpaid.
package cn.paypalm.jar.game360;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class InitialAct extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("failed", "stand-in: not paid"));
        finish();
    }
}
