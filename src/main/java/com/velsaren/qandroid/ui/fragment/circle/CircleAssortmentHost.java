/*
 * Builds a panel of recommended circles that the user can pick and follow. The constructor
 * inflates the panel and wires its change and follow buttons, loadRecommendCircles asks the server
 * for recommended circles asynchronously, and showCircles lays out up to eight of them in the
 * grid. Tapping a grid item toggles that circle's recom_follow_flag in the circles list, and the
 * follow button sends the ids of the circles still flagged 0 among the first eight. The circles
 * list is read both by item clicks, by position, and by the follow button, so it must hold the
 * shown circles in grid order. A PanelListener hears when items are shown and when a fresh set is
 * wanted.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.AddCircleFollowResponse;
import com.velsaren.qandroid.io.http.response.CircleAssortmentResponse;
import com.velsaren.qandroid.io.http.response.QryCircle;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.CircularImageView;
import com.velsaren.widget.FixGridLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加入话题
 */
public final class CircleAssortmentHost implements View.OnClickListener {
	private TextView changeButton;
	private TextView followButton;
	FixGridLayout gridLayout;
	/**
	 * Total width the grid may use, in pixels; each cell takes a quarter of it, so the grid holds
	 * four cells per row.
	 */
	int columnWidth;
	private View rootView;

	/**
	 * Shared selection state: item clicks flip recom_follow_flag here by position, and the follow
	 * button reads it; showCircles does not fill it.
	 */
	List<QryCircle.CircleData> circles = new ArrayList<QryCircle.CircleData>();
	Context context;
	/**
	 * Optional; every use checks for null first.
	 */
	PanelListener listener;

	// Fills the grid with at most 8 recommended circles
	static void showCircles(CircleAssortmentHost host, List list, int count) {
		// Without a context nothing can be inflated, so the call does nothing.
		if (host.context != null) {
			if (list == null) {
				list = new ArrayList<>();
			}
			// Clears the previous set first, so repeated calls replace the items rather than
			// adding to them.
			host.gridLayout.removeAllViews();
			for (int i = 0; i < list.size() && i < 8; i++) {
				View itemView = LayoutInflater.from(host.context).inflate(R.layout.item_recommend_circle, null);
				CircularImageView iconView = (CircularImageView) itemView.findViewById(R.id.recommend_circle_icon);
				ImageView selectView = (ImageView) itemView.findViewById(R.id.recommend_circle_select);
				TextView nameView = (TextView) itemView.findViewById(R.id.recommend_circle_name);
				RelativeLayout itemLayout = (RelativeLayout) itemView.findViewById(R.id.recommend_circle_layout);
				// The cast requires the item layout's parent inside item_recommend_circle to be a
				// LinearLayout.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
				// For example, a columnWidth of 720 gives a 180 px cell and a 167 px inner layout,
				// leaving a margin between neighbouring items.
				layoutParams.width = host.columnWidth / 4 - 13;
				// The item view was inflated with a null parent, so it has no layout params of its
				// own; these give it a quarter-width cell that is 65 dp tall.
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(host.columnWidth / 4,
						AndroidUtil.dp2px(host.context, 65.0F));
				itemLayout.setLayoutParams(layoutParams);
				itemView.setLayoutParams(params);
				// Line breaks are stripped so a name stays on one line; a null entry or empty name
				// shows blank text.
				if (list.get(i) != null && !StringUtil.isEmpty(((QryCircle.CircleData) list.get(i)).circle_name)) {
					nameView.setText(((QryCircle.CircleData) list.get(i)).circle_name.replace("\n", "")
							.replace("\r", ""));
				} else {
					nameView.setText("");
				}
				// With no logo URL the icon keeps whatever image the layout gives it.
				if (list.get(i) != null && !StringUtil.isEmpty(((QryCircle.CircleData) list.get(i)).logo_pic)) {
					ImageLoader.getInstance().displayImage(((QryCircle.CircleData) list.get(i)).logo_pic, iconView);
				}
				host.gridLayout.addView(itemView);
				// The listener captures this item's grid position and uses it to index the circles
				// list, not the list passed in.
				itemView.setOnClickListener(host.new CircleItemClickListener(selectView, i));
				// This runs inside the loop, so the listener hears once for each item added and
				// never when the list is empty.
				if (host.listener != null) {
					host.listener.onCirclesShown();
				}
			}
		}
	}

	/**
	 * Sets the "isAttention" entry in the config cache to "true", then saves the cache; it does
	 * nothing when there is no context.
	 */
	static void saveAttentionFlag(CircleAssortmentHost host) {
		if (host.context != null) {
			Config.putConfigCache(false, "isAttention", "true");
			Config.updateConfigCache(false);
		}
	}

	/**
	 * All views come from view_recommend_circles_panel; the grid stays empty until showCircles
	 * runs.
	 */
	public CircleAssortmentHost(Context context, int columnWidth) {
		this.context = context;
		this.columnWidth = columnWidth;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.view_recommend_circles_panel, null);
		changeButton = (TextView) rootView.findViewById(R.id.change_recommend_circles_button);
		followButton = (TextView) rootView.findViewById(R.id.follow_recommend_circles_button);
		gridLayout = (FixGridLayout) rootView.findViewById(R.id.recommend_circles_container);
		gridLayout.setSpacing(0, 30);
		this.changeButton.setOnClickListener(this);
		this.followButton.setOnClickListener(this);
	}
	public final View getView() {
		return this.rootView;
	}

	/**
	 * The access token is sent only when the user is logged in; the reply goes to a
	 * CircleAssortmentCallback that holds this panel.
	 */
	public final void loadRecommendCircles() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (Config.getAccessToken() != null) {
			params.put("access_token", Config.getAccessToken());
		}
		params.put("is_recom", 1);
		OkHttpClientManager.getAsyn("/app-web/api/circle/qry_circles", params, new CircleAssortmentCallback(this),
				CircleAssortmentResponse.class);
	}

	/**
	 * Toggles one item's selection, switching its image and its circle's recom_follow_flag
	 * together so the grid and the list agree.
	 */
	final class CircleItemClickListener implements View.OnClickListener {
		private CircleAssortmentHost owner = CircleAssortmentHost.this;
		private ImageView icon;
		private int position;

		public CircleItemClickListener(ImageView icon, int position) {
			this.icon = icon;
			this.position = position;
		}

		@Override
		public final void onClick(View view) {
			// A click is ignored unless there is a context, the position is inside the circles
			// list, and the icon and the entry are non-null.
			if (owner.context == null) {
			} else if (this.position < 0) {
			} else if (owner.circles == null) {
			} else if (this.icon == null) {
			} else if (this.position >= owner.circles.size()) {
			} else if (owner.circles.get(this.position) == null) {
			} else {
				// Flag 1 turns back to 0 and shows the normal image; any other value becomes 1 and
				// shows the deselected image. Flag 0 is what the follow button collects.
				if (1 == owner.circles.get(this.position).recom_follow_flag) {
					this.icon.setImageResource(R.drawable.recommend_circles_item_bg);
					owner.circles.get(this.position).recom_follow_flag = 0;
				} else {
					this.icon.setImageResource(R.drawable.recommend_circles_item_disselect_bg);
					owner.circles.get(this.position).recom_follow_flag = 1;
				}
			}
		}
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.change_recommend_circles_button:
			if (listener != null) {
				listener.onChangeRequested();
			}
			break;
		case R.id.follow_recommend_circles_button:
			// Following needs a login, so without a token the login screen opens and no request is
			// made.
			if (Config.getAccessToken() == null) {
				context.startActivity(new Intent(context, LoginIndexActivity.class));
			} else if (circles == null || circles.size() == 0) {
				if (listener != null) {
					listener.onChangeRequested();
				}
			} else {
				String circleStr = "";
				// Only the first eight circles are considered, matching the grid's limit; for ids
				// 5, 9 and 12 with flags 0, 1 and 0 this builds "5,12,".
				for (int i = 0; i < circles.size() && i < 8; i++) {
					if (circles.get(i).recom_follow_flag == 0) {
						circleStr += circles.get(i).circle_id + ",";
					}
				}
				// Removes the trailing comma, so "5,12," becomes "5,12"; it is skipped when no id
				// was added.
				if (circleStr.contains(",") && circleStr.length() > 1) {
					circleStr = circleStr.substring(0, circleStr.length() - 1);
				}
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("access_token", Config.getAccessToken());
				params.put("obj_id", circleStr);
				OkHttpClientManager.getAsyn("/app-web/api/circle/add_circle_follow", params,
						new AddCircleFollowCallback(this), AddCircleFollowResponse.class);
			}
			break;
		}
	}

	/**
	 * Pass null to stop events; every caller checks for null before calling it.
	 */
	public final void setListener(PanelListener listener) {
		this.listener = listener;
	}

	public interface PanelListener {
		void onCirclesShown();

		void onChangeRequested();
	}
}
