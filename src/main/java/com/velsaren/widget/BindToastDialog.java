/*
 * A centered confirmation dialog whose title, button labels and optional sections depend on a
 * SelectorType. Each setter that changes the shown data (setType, setTitleText, showInfo,
 * loadCoupons) reruns refreshContent, which rebuilds the view state from the fields. For the two
 * recommend types, loadCoupons filters cached coupons by diamond value. The coupon row's
 * visibility then decides whether the recommend block or the plain title is shown, and
 * getSelectedCouponId reads the user's choice. Button clicks go to an AbolishBindListener or
 * dismiss the dialog, depending on the type.
 */
package com.velsaren.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.QryCouponsResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class BindToastDialog extends Dialog implements android.view.View.OnClickListener {

	public static enum SelectorType {
		QQ, WX, WB, BD, WIFI, CACHE, BINDPHONE, RECHARGE, BUYRECOMMEND, RECHARGERECOMMEND, EXPERTATTESTATION, DELMSG, SHARELIAOQIU, SHARESUCCESS
	}// 解除QQ绑定 解除微信绑定 解除微博绑定 开启免费wifi 清除缓存 绑定手机号 充值
		// 上届红人购买推荐

	private Context context;
	private SelectorType type;
	private RelativeLayout infoLayout;
	private RelativeLayout plainLayout;
	private RelativeLayout couponLayout;
	private TextView nameText;
	private TextView balanceText;
	private TextView titleText;
	private TextView shareText;
	TextView couponHintText;
	private Button leftButton;
	private Button rightButton;
	private LinearLayout contentLayout;
	private ProgressBar progressBar;
	private View contentView;
	private LinearLayout recommendLayout;
	private AbolishBindListener listener;
	private String title;
	private String userName;
	private String balance;
	/**
	 * getSelectedCouponId returns this only while the coupon row is visible and its checkbox is
	 * checked; otherwise the caller gets an empty string.
	 */
	String couponId = "";
	private String lotteryCount = "";
	CheckBox plainCheckBox;// 原价
	CheckBox couponCheckBox;// 优惠券
	TextView subText;
	/**
	 * loadCoupons fills coupons and couponLabels in step, so label i in the picker describes
	 * coupons.get(i).
	 */
	List<QryCouponsResponse.QryCoupons.QryCouponsData> coupons;
	ArrayList<String> couponLabels;
	ListPickerDialog couponAdapter;

	void showCouponDialog() {
		// The picker opens only when it is not already open and there is at least one label.
		// setItems runs after show.
		if (couponAdapter != null && !couponAdapter.isShowing() && coupons != null
				&& couponLabels != null && couponLabels.size() != 0) {
			couponAdapter.show();
			couponAdapter.setItems(couponLabels);
		}
	};

	public BindToastDialog(Context context, SelectorType selectorType) {
		super(context, R.style.selector_dialog);
		this.context = context;
		type = selectorType;
		// Views are looked up from the inflated contentView here, before onCreate attaches it, so
		// the setters work before the dialog is first shown.
		contentView = LayoutInflater.from(context).inflate(R.layout.bind_dialog_show, null);
		titleText = (TextView) contentView.findViewById(R.id.text);
		nameText = (TextView) contentView.findViewById(R.id.info_name_text);
		balanceText = (TextView) contentView.findViewById(R.id.info_number_text);
		infoLayout = (RelativeLayout) contentView.findViewById(R.id.info_layout);
		contentLayout = (LinearLayout) contentView.findViewById(R.id.content_layout);
		progressBar = (ProgressBar) contentView.findViewById(R.id.btn_loading);
		leftButton = (Button) contentView.findViewById(R.id.left_btn);
		rightButton = (Button) contentView.findViewById(R.id.right_btn);
		recommendLayout = (LinearLayout) contentView.findViewById(R.id.recommend_root);
		plainLayout = (RelativeLayout) contentView.findViewById(R.id.plainprice_layout);
		couponLayout = (RelativeLayout) contentView.findViewById(R.id.coupon_layout);
		plainCheckBox = (CheckBox) contentView.findViewById(R.id.plain_checkbox);
		couponCheckBox = (CheckBox) contentView.findViewById(R.id.coupon_checkbox);
		couponHintText = (TextView) contentView.findViewById(R.id.coupon_hint_text);
		subText = (TextView) contentView.findViewById(R.id.sub_text);
		shareText = (TextView) contentView.findViewById(R.id.share_contents_text);
		coupons = new ArrayList<QryCouponsResponse.QryCoupons.QryCouponsData>();
		couponLabels = new ArrayList<String>();
		couponAdapter = new ListPickerDialog(context);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		contentView.setOnClickListener(this);
		contentLayout.setOnClickListener(this);

		plainCheckBox.setOnClickListener(new BindToastClearListener(this));
		couponCheckBox.setOnClickListener(new BindToastToggleListener(this));
		plainLayout.setOnClickListener(new BindToastResetListener(this));
		couponLayout.setOnClickListener(new BindToastSwitchListener(this));
		couponAdapter.setListener(new BindToastCouponListener(this));
		// This first render runs before any title, user name or balance has been set, so those
		// fields are still null.
		refreshContent();
		setCanceledOnTouchOutside(true);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
				displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
		// 80% of screen width, for example 1080 px gives 864.
		layoutparams.width = (int) (width * 0.8);
		layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setWindowAnimations(R.style.commonalityDialogWindowAnim);
		window.setGravity(Gravity.CENTER);
		// Dims the activity behind the dialog to half.
		layoutparams.dimAmount = 0.5F;
		window.setAttributes(layoutparams);
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The view tree was built in the constructor and is attached here, when the dialog is
		// first created.
		setContentView(contentView);
	}

	private void refreshContent() {
		// Each call first resets the visibilities and selects the plain price, so a refresh drops
		// any coupon selection the user made.
		titleText.setVisibility(View.VISIBLE);
		recommendLayout.setVisibility(View.GONE);
		shareText.setVisibility(View.GONE);
		plainCheckBox.setChecked(true);
		couponCheckBox.setChecked(false);

		// Types QQ, WX, WB and BD change only the title; their button labels keep whatever the
		// layout or an earlier refresh set.
		if (type == SelectorType.QQ) {
			titleText.setText(context.getResources().getString(R.string.abolish_qq));
		} else if (type == SelectorType.WX) {
			titleText.setText(context.getResources().getString(R.string.abolish_wx));
		} else if (type == SelectorType.WB) {
			titleText.setText(context.getResources().getString(R.string.abolish_wb));
		} else if (type == SelectorType.BD) {
			titleText.setText(context.getResources().getString(R.string.abolish_bd));
		} else if (type == SelectorType.WIFI) {
			titleText.setText(context.getResources().getString(R.string.abolish_wifi));
			rightButton.setText("开启");
		} else if (type == SelectorType.CACHE) {
			titleText.setText(context.getResources().getString(R.string.clear_cache));
			rightButton.setText("确定");
		} else if (type == SelectorType.BINDPHONE) {
			titleText.setText(context.getResources().getString(R.string.bind_phone));
			rightButton.setText("绑定手机号");
		} else if (type == SelectorType.RECHARGE) {
			titleText.setText(context.getResources().getString(R.string.going_recharge));
			rightButton.setText("去充值");
		} else if (type == SelectorType.BUYRECOMMEND) {
			nameText.setText("用户名：" + userName);
			balanceText.setText("余额：" + balance);
			titleText.setText(title);
			couponHintText.setText("(" + title + ")");
			subText.setText("");
			// The coupon row's visibility, set by loadCoupons, chooses between the recommend block
			// and the plain title.
			if (couponLayout.getVisibility() == View.VISIBLE) {
				titleText.setVisibility(View.INVISIBLE);
				recommendLayout.setVisibility(View.VISIBLE);
			} else {
				titleText.setVisibility(View.VISIBLE);
				recommendLayout.setVisibility(View.GONE);
			}
			rightButton.setText("立即购买 ");
			leftButton.setText("再看看");
		} else if (type == SelectorType.RECHARGERECOMMEND) {
			nameText.setText("用户名：" + userName);
			// An empty balance leaves the previous balance text in place instead of overwriting
			// it.
			if (!StringUtil.isEmpty(balance)) {
				balanceText.setText("余额：" + balance);
			}
			titleText.setText(title);
			couponHintText.setText("(" + title + ")");
			subText.setText("");
			if (couponLayout.getVisibility() == View.VISIBLE) {
				titleText.setVisibility(View.INVISIBLE);
				recommendLayout.setVisibility(View.VISIBLE);
			} else {
				titleText.setVisibility(View.VISIBLE);
				recommendLayout.setVisibility(View.GONE);
			}
			rightButton.setText("马上去");
			leftButton.setText("再看看");
		} else if (type == SelectorType.EXPERTATTESTATION) {
			titleText.setText(title);
			rightButton.setText("立即认证");
			leftButton.setText("再看看");
		} else if (type == SelectorType.DELMSG) {
			titleText.setText(title);
			rightButton.setText("立即清空");
			leftButton.setText("再看看");
		} else if (type == SelectorType.SHARELIAOQIU) {
			titleText.setText("发送成功");
			setShareIcon();
			rightButton.setText("留在聊球区");
			leftButton.setText("返回投注记录");
		} else if (type == SelectorType.SHARESUCCESS) {
			titleText.setText("分享成功");
			shareText.setVisibility(View.VISIBLE);
			// lotteryCount is read only here, so setLotteryCount must be called before the refresh
			// triggered by setType or setTitleText.
			shareText.setText("恭喜您获得" + lotteryCount + "次抽奖次数");
			setShareIcon();
			rightButton.setText("马上抽奖");
			leftButton.setText("我知道了");
		}
	}

	private void setShareIcon() {
		if(context != null){
			Drawable drawable = context.getResources().getDrawable(R.drawable.bind_share_icon);  
			// setCompoundDrawables draws nothing without bounds, so the bounds are first set to
			// the drawable's minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			titleText.setCompoundDrawables(drawable, null, null, null);
			titleText.setCompoundDrawablePadding(AndroidUtil.dp2px(context, 5.0F));
		}
	}

	public final void showInfo(boolean isShow, String userName, String balance) {
		// Stores the name and balance, shows the info row, then re-renders.
		if (infoLayout != null) {
			this.userName = userName;
			this.balance = balance;
			infoLayout.setVisibility(View.VISIBLE);
			refreshContent();
		}
	}

	/**
	 * Shows the spinner and makes the title and recommend block INVISIBLE, which keeps their space
	 * so the dialog does not change size.
	 */
	public final void showLoading() {
		if (type == SelectorType.BUYRECOMMEND || type == SelectorType.RECHARGERECOMMEND) {
			progressBar.setVisibility(View.VISIBLE);// 显示进度条
			titleText.setVisibility(View.INVISIBLE);
			recommendLayout.setVisibility(View.INVISIBLE);
		} else {
			progressBar.setVisibility(View.VISIBLE);// 显示进度条
			titleText.setVisibility(View.INVISIBLE);
			recommendLayout.setVisibility(View.INVISIBLE);
		}
	}

	public final void hideLoading() {
		if (progressBar != null && titleText != null && recommendLayout != null) {
			// Recommend types bring back the recommend block and keep the title hidden; the other
			// types bring back the title.
			if (type == SelectorType.BUYRECOMMEND || type == SelectorType.RECHARGERECOMMEND) {
				progressBar.setVisibility(View.GONE);// 隐藏进度条
				titleText.setVisibility(View.INVISIBLE);
				recommendLayout.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);// 隐藏进度条
				titleText.setVisibility(View.VISIBLE);
				recommendLayout.setVisibility(View.INVISIBLE);
			}
		}

	}

	public final void setLotteryCount(String lotteryCount) {
		this.lotteryCount = lotteryCount;
	}

	public final void setType(SelectorType selectortype) {
		type = selectortype;
		refreshContent();
	}

	public final void setTitleText(String text) {
		title = text;
		refreshContent();
	}

	public final void setListener(AbolishBindListener abolishbindlistener) {
		listener = abolishbindlistener;
	}

	/**
	 * 加入优惠券
	 */
	public final void loadCoupons(int diamond, boolean flag) {
		List<QryCouponsResponse.QryCoupons.QryCouponsData> list = Config.getQryCouponsData();
		// If flag is true or there are no cached coupons, the coupon row is hidden and the dialog
		// re-renders without coupons.
		if (flag || list == null || list.size() == 0 || coupons == null || couponLabels == null) {
			couponLayout.setVisibility(View.GONE);
			refreshContent();
			return;
		}
		// Both lists are cleared first, so repeated calls replace the entries rather than append
		// to them.
		coupons.clear();
		couponLabels.clear();
		for (int i = 0; i < list.size(); i++) {
			// A coupon with diamond -1 is always kept and labeled 无面额. Other coupons are kept only
			// if their diamond is at least the requested amount. Example: diamond 50 with cached
			// values 30, 50, 100 and -1 keeps 50, 100 and -1, labeled 50钻优惠券 and 100钻优惠券.
			// expire_day is appended to a label when it is non-empty.
			if (-1 == list.get(i).diamond) {
				coupons.add(list.get(i));
				if (StringUtil.isEmpty(list.get(i).expire_day)) {
					couponLabels.add("无面额");
				} else {
					couponLabels.add("无面额" + list.get(i).expire_day);
				}
			} else {
				if (diamond <= list.get(i).diamond) {
					coupons.add(list.get(i));
					if (StringUtil.isEmpty(list.get(i).expire_day)) {
						couponLabels.add(list.get(i).diamond + "钻优惠券");
					} else {
						couponLabels.add(list.get(i).diamond + "钻优惠券" + list.get(i).expire_day);
					}
				}
			}
		}
		if (coupons.size() > 0) {
			couponLayout.setVisibility(View.VISIBLE);
		} else {
			couponLayout.setVisibility(View.GONE);
		}
		refreshContent();

	}

	public final String getSelectedCouponId() {
		if (couponLayout.getVisibility() == View.VISIBLE && couponCheckBox.isChecked()) {
			return couponId;
		} else {
			return "";
		}
	}

	@Override
	public final void onClick(View view) {
		// Clicks on content_layout are consumed so they do not close the dialog. A click elsewhere
		// on contentView reaches default and dismisses it.
		switch (view.getId()) {
		case R.id.left_btn:
			// On the left button, only SHARELIAOQIU notifies the listener, and every type
			// dismisses.
			if (type == SelectorType.SHARELIAOQIU && listener != null) {
				listener.abolishBind();
			}
			dismiss();
			break;
		case R.id.content_layout:
			break;
		case R.id.right_btn:
			if (type != SelectorType.SHARELIAOQIU) {
				// For other types, a present listener is called and the dialog stays open, leaving
				// the dismiss to the listener; with no listener it just closes. SHARELIAOQIU falls
				// through to default and closes without notifying anyone.
				if (listener != null) {
					listener.abolishBind();
					break;
				}
				dismiss();
				break;
			}
		default:
			dismiss();
			break;
		}
	}

	@Override
	public final void show() {
		// super.show runs first, so a SHARESUCCESS dialog whose context is not the top activity
		// appears and is dismissed at once.
		super.show();
		Log.e("BindToastDialog", "type=" + type + "---" + context.getClass().getName());
		if (type == SelectorType.SHARESUCCESS) {
			if (!AndroidUtil.isTopActivy(context.getClass().getName(), context)) {
				// 只要当前第一个栈的存在当前的activity才显示dialog
				this.dismiss();
				return;
			}
		}
	}

	/**
	 * Single callback for the confirming button: the left button for SHARELIAOQIU, the right
	 * button for every other type.
	 */
	public static interface AbolishBindListener {

		public abstract void abolishBind();

	}

}
