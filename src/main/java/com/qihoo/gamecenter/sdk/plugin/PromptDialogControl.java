/*
 * Shows a prompt dialog view as the whole content of the launcher's activity. The extra dlg_type
 * "ok" selects OkDlgView; any other or missing value selects PromptDlgView. Both views are built
 * from the launching intent. A back press reports "false" to the caller and finishes the activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.promptdlg.OkDlgView;
import com.qihoo.gamecenter.sdk.plugin.promptdlg.PromptDlgView;

final class PromptDialogControl
  extends BaseActivityControl
{
  /**
   * Only assigned and shown here; the view itself is built from the intent.
   */
  private View dialogView;
  final PromptDialogLauncher layer;
  
  public PromptDialogControl(PromptDialogLauncher promptDialogLauncher, ActivityControlInterface controlInterface)
  {
    super(controlInterface);
    layer = promptDialogLauncher;
  }
  
  @Override
  public final void onActivityResultControl(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResultControl(requestCode, resultCode, data);
  }
  
  @Override
  public final void onBackPressedControl()
  {
    // The base handling runs first; the string "false" is then reported before the activity
    // finishes.
    super.onBackPressedControl();
    ((ActivityInitInterface)layer.activity).execCallback("false");
    layer.activity.finish();
  }
  
  @Override
  public final void onCreateControl(Bundle savedInstanceState)
  {
    super.onCreateControl(savedInstanceState);
    String dialogType = layer.intent.getStringExtra("dlg_type");
    // The empty check runs before equals, so a missing extra falls through to PromptDlgView.
    if ((!TextUtils.isEmpty(dialogType)) && (dialogType.equals("ok"))) {
      dialogView = new OkDlgView(layer.activity, layer.intent);
    } else {
      dialogView = new PromptDlgView(layer.activity, layer.intent);
    }
    layer.activity.setContentView(dialogView);
  }
  
  @Override
  public final void onPauseControl()
  {
    super.onPauseControl();
  }
}
