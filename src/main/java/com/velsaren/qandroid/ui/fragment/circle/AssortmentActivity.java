/*
 * Shows circle categories as stacked sections in a vertical layout, rebuilt each time the screen
 * resumes. onResume clears the layout and requests the category list. onCircleTypesLoaded takes
 * the first two categories and requests the circles of the first, handing both categories to a
 * callback object. addCategoryView renders a category's circles as a table or a list section.
 * resultCount is shared with the callbacks and showEmptyState, and finishing always passes an
 * edit-success action to AndroidUtil.sendReceiver.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.CircleAssortmentResponse;
import com.velsaren.qandroid.io.http.response.CircleAssortmentTypeResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.AndroidUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 圈子分类 */
public class AssortmentActivity extends BaseActivity implements OnClickListener {
	private LinearLayout contentLayout;
	private LinearLayout backButton;

	/**
	 * Reset to 0 by every reload and after the empty message is shown; showEmptyState compares it
	 * with 2.
	 */
	int resultCount = 0;

	@Override
	public void initView() {
		contentLayout = (LinearLayout) this.findViewById(R.id.llClassification);
		backButton = (LinearLayout) this.findViewById(R.id.llBack);
		backButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_assortment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llBack:
			finishCurrent();
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finishCurrent();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadCircleTypes();
	}

	public void onSuccess(HttpAction action, JSON json) {
	};

	/**
	 * Clearing first keeps sections from an earlier resume from piling up; the null check covers a
	 * call made before initView has found the layout.
	 */
	public void loadCircleTypes() {
		if (contentLayout != null) {
			contentLayout.removeAllViews();
		}
		resultCount = 0;
		OkHttpClientManager
				.getAsyn("/app-web/api/circle/qry_circle_types",
						new CircleTypesCallback(this), CircleAssortmentTypeResponse.class);
	}

	/**
	 * showType 0 builds a table section and 1 a list section; any other value adds nothing. The
	 * section is added to the layout before setData fills it.
	 */
	public void addCategoryView(int showType,
			CircleAssortmentTypeResponse.QryCirecleTypes.CircleTypeData circle,
			List<CircleAssortmentResponse.QryCircle.CircleData> circles) {
		switch (showType) {
		case 0: // table
			CircleTableSection h = new CircleTableSection(mContent);
			contentLayout.addView(h.getView());
			h.setData(circle, circles);
			break;
		case 1: // list
			CircleListSection g = new CircleListSection(mContent);
			contentLayout.addView(g.getView());
			g.setData(circle, circles);
			break;
		default:
			break;
		}
	}

    /**
     * The access token is sent only when Config has one; circle_type carries the category's
     * type_id.
     */
    public void loadCircles(final CircleAssortmentTypeResponse.QryCirecleTypes.CircleTypeData circle) {
            Map<String, Object> params = new HashMap<String, Object>();
            if (Config.getAccessToken() != null) {
                    params.put("access_token", Config.getAccessToken());
            }
            params.put("circle_type", circle.type_id);
            OkHttpClientManager.getAsyn(
                            "/app-web/api/circle/qry_circles", params,
                            new CirclesCallback(this, circle), CircleAssortmentResponse.class);
    }

	/**
	 * Requires at least two categories, since indexes 0 and 1 are read; any further ones are
	 * ignored here. Only the first category's circles are requested now, and the second is passed
	 * on to the callback.
	 */
	public void onCircleTypesLoaded(CircleAssortmentTypeResponse response) {
		List<CircleAssortmentTypeResponse.QryCirecleTypes.CircleTypeData> circleTypes = response.qry_circle_types.data;
		final CircleAssortmentTypeResponse.QryCirecleTypes.CircleTypeData type1 = circleTypes
				.get(0);
		final CircleAssortmentTypeResponse.QryCirecleTypes.CircleTypeData type2 = circleTypes
				.get(1);
		Map<String, Object> params = new HashMap<String, Object>();
		if (Config.getAccessToken() != null) {
			params.put("access_token", Config.getAccessToken());
		}
		params.put("circle_type", type1.type_id);
		OkHttpClientManager.getAsyn(
						"/app-web/api/circle/qry_circles", params,
						new FirstTypeCirclesCallback(this, type1, type2), CircleAssortmentResponse.class);
	}

	public void showEmptyState() {
		// Acts only at a count of exactly 2 and then resets it, so a second call in a row adds no
		// second message.
		if (2 == resultCount) {
			TextView textView = new TextView(this);
			textView.setText("暂时没有数据...");
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			int wind = mContent.getWindowManager().getDefaultDisplay()
					.getHeight();
			// Centers the message by half the screen height minus 48dp; a 1920px screen where 48dp
			// is 144px gives (1920 - 144) / 2 = 888px.
			layoutParams.topMargin = (wind - AndroidUtil.dp2px(this, 48)) / 2;
			contentLayout.addView(textView, layoutParams);
			resultCount = 0;
		}
	}

	@Override
	public void finish() {
		// Runs on every path that calls finish, before the activity closes.
		AndroidUtil.sendReceiver(mContent, "com.velsaren.edit_circle_success");
		super.finish();
	}
}
