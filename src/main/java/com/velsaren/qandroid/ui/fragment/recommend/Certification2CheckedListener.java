/*
 * Reruns ExpertCertificationActivity2's validation whenever a watched checkbox changes: it calls
 * checkShizhanInput when isShizhan is set and checkExpertInput otherwise, and it ignores the new
 * checked state itself.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.widget.CompoundButton;

final class Certification2CheckedListener implements
		CompoundButton.OnCheckedChangeListener
{
	private ExpertCertificationActivity2 activity;

	Certification2CheckedListener(
			ExpertCertificationActivity2 paramExpertCertificationActivity2)
	{
		this.activity = paramExpertCertificationActivity2;
	}

	@Override
	public final void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean)
	{
		if (this.activity.isShizhan)
			this.activity.checkShizhanInput();
		else
			this.activity.checkExpertInput();
	}
}
