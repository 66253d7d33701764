/*
 * Opens a confirmation dialog when cash out is tapped. Its cancel and confirm buttons get
 * listeners that hold both this object and the dialog. Through this object they reach the
 * activity, and through the dialog they can close it.
 */
package com.weldazo.video_poker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public final class CashOutClickListener implements View.OnClickListener {

  public final Main mainActivity;

  public CashOutClickListener(final Main activity) {
    mainActivity = activity;
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onClick(final View v) {
    if (mainActivity.soundEnabled) {
      Main.soundPool.play(mainActivity.soundIds[0], 1, 1, 0, 0, 1);
    }
    final Dialog prompt = new Dialog(mainActivity);
    // Android requires window features to be requested before setContentView, so this line must
    // stay ahead of the layout call.
    prompt.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    prompt.setContentView(R.layout.prompt);
    // The prompt text is set after show(); findViewById on the dialog already works once
    // setContentView has run.
    prompt.show();
    ((TextView) prompt.findViewById(R.id.prompt_txt)).setText("" + mainActivity.getString(R.string.cashout_confirm));
    final Button button1 = prompt.findViewById(R.id.prompt_cancel);
    // Platform click sounds are off on both buttons, so only the sounds their listeners play are
    // heard.
    button1.setSoundEffectsEnabled(false);
    button1.setOnClickListener(new PromptCancelClickListener(this, prompt));
    final Button button2 = prompt.findViewById(R.id.prompt_ok);
    button2.setSoundEffectsEnabled(false);
    button2.setOnClickListener(new PromptConfirmClickListener(this, prompt));
  }
}
