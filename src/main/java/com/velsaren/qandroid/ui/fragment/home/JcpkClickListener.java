/*
 * Click listener bound to one JCPKListEntity: each click opens WebActivity with the entity's
 * jc_url as the "url" extra. The fragment must be attached, because getActivity supplies the
 * Intent's context.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Intent;
import android.view.View;

import com.velsaren.qandroid.io.http.response.JCPKResponse;
import com.velsaren.qandroid.ui.activity.WebActivity;

final class JcpkClickListener implements View.OnClickListener{
	private JCPKResponse.JCPKListEntity entity;
	private NewHomePageFragment fragment;
	JcpkClickListener(NewHomePageFragment fragment,JCPKResponse.JCPKListEntity entity){
		this.fragment=fragment;
		this.entity=entity;
	}
	@Override
	public final void onClick(View v){
		Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
		intent.putExtra("url", entity.jc_url);
		fragment.startActivity(intent);
	}
}
