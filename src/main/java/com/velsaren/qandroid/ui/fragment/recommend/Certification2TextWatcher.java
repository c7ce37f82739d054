/*
 * Connects text edits in ExpertCertificationActivity2's fields to the same isShizhan dispatch that
 * Certification2CheckedListener uses, so typing and checking run identical validation.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Revalidates on every keystroke, choosing checkShizhanInput or checkExpertInput according to
 * isShizhan.
 */
final class Certification2TextWatcher implements TextWatcher
{
  private ExpertCertificationActivity2 activity;

  Certification2TextWatcher(ExpertCertificationActivity2 paramExpertCertificationActivity2)
  {
    this.activity = paramExpertCertificationActivity2;
  }

  /**
   * The before and after hooks stay empty, because validation runs from onTextChanged, where the
   * field already holds the new text.
   */
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
	  
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {

  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (this.activity.isShizhan)
      this.activity.checkShizhanInput();
    else
    	this.activity.checkExpertInput();
  }
}
