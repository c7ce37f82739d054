/*
 * Handles a tap on one expert row in the search results by opening the blogger page for that
 * expert. The adapter's context is used both to build the intent and to start it.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;
import android.view.View;

import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse.QryExperts.ExpertData;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;

/**
 * 专家搜索item点击事件
 */
final class ExpertItemClickListener2 implements View.OnClickListener {

	private SpecialistSearchAdapter adapter;
	private ExpertData expert;
	
	ExpertItemClickListener2(SpecialistSearchAdapter adapter, ExpertData expert) {
		this.adapter = adapter;
		this.expert = expert;
	}

	@Override
	public void onClick(View v) {
        // The expert is fixed when the listener is built, so the adapter creates a new listener on
        // every bind of a row.
        Intent expertIntent = new Intent(adapter.context , BloggerPageActivity.class);
        expertIntent.putExtra("user_no", expert.user_no);

        adapter.context.startActivity(expertIntent);		

	}

}
