/*
 * Watches the feedback input and, after every edit, swaps the background of FeedBackActivity's
 * submitButton: the off style when the text is empty, the normal style otherwise. The
 * before-change and on-change callbacks do nothing.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.velsaren.qandroid.R;

final class FeedBackTextWatcher implements TextWatcher {
  private FeedBackActivity activity;

  FeedBackTextWatcher(FeedBackActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    // 输入为空与非空时切换按钮背景
    if(editable.length() == 0) {
      this.activity.submitButton.setBackgroundResource(R.drawable.bg_feedback_button_off);
    } else {
      this.activity.submitButton.setBackgroundResource(R.drawable.bg_feedback_button);
    }

  }
}
