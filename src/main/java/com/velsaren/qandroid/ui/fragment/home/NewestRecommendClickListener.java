/*
 * Opens the newest-recommendation screen with isTab set to false. It reads the header's context at
 * click time and does nothing if that context is null.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Intent;
import android.view.View;

import com.velsaren.qandroid.ui.fragment.recommend.NewestRecommendActivity;

final class NewestRecommendClickListener implements View.OnClickListener {
    private HomePageHeadView homeView;

    NewestRecommendClickListener(HomePageHeadView headView) {
        this.homeView = headView;
    }

    public final void onClick(View v) {
        if (this.homeView.context != null) {
            Intent intent = new Intent(this.homeView.context, NewestRecommendActivity.class);
            intent.putExtra("isTab", false);
            this.homeView.context.startActivity(intent);
        }

    }
}
