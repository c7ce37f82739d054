/*
 * Handles the combined reply that RecommendSection.refresh posts. It tells the section's listener
 * that loading ended, fills the current tab's expert page and the shared recommendation list, and
 * for item type 7 stores the reply in the config cache. Errors only notify the listener.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.google.gson.Gson;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.RecommendCommResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.squareup.okhttp.Request;

/**
 * 推荐切片请求回调：专家列表、专家推荐
 */
final class CommResponseCallback extends OkHttpClientManager.ResultCallback<RecommendCommResponse> {
	private RecommendSection owner;

	CommResponseCallback(RecommendSection recommendSection) {
		owner = recommendSection;
	}

	@Override
	public final void onResponse(RecommendCommResponse response) {
		// The listener is called before any null check, so it learns that loading ended even when
		// the reply is empty.
		if (owner.loadedListener != null) {
			owner.loadedListener.onLoaded();
		}
		if (response != null) {
			// Either part of the reply may be absent and each is handled on its own. The pager is
			// moved back to currentTab only when a reply arrived.
			if (response.qry_media_expert != null) {
				owner.tabSections[owner.currentTab].showExperts(response.qry_media_expert.data);
			}
			if (response.qry_expert_recoms != null) {
				owner.handleExpertRecoms(response.qry_expert_recoms);
			}
			owner.viewPager.setCurrentItem(owner.currentTab);
		}
		if (owner.itemType == 7) {
			Gson gson = new Gson();
			Config.putConfigCache(true, "rec_home_7",
					!(gson instanceof Gson) ? gson.toJson(response)
					: NBSGsonInstrumentation.toJson(gson, response));
			Config.updateConfigCache(true);
		}
	}

	@Override
	public final void onError(Request request, Exception e) {
		if (owner.loadedListener != null) {
			owner.loadedListener.onLoaded();
		}
	}
}
