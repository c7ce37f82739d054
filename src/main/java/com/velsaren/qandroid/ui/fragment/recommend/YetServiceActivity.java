/*
 * Shows the user's purchased services as tabs. initView reads srv_id, srv_cd and isRecommend from
 * the launching intent and registers a login-success receiver, and initData either opens login or
 * calls requestServiceList. Its QRY_SRV_NAMES reply reaches onSuccess, which builds one
 * YetServiceFragment per named service followed by three StartsFragment tabs for types 7, 9 and
 * 11. setupTabs attaches them to the ViewPager and picks the starting tab from srvId, srvCd or
 * isRecommend. A successful purchase result posts YetServiceInitTask after one second.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已购服务
 * @ClassName: YetServiceActivity
 */
@NBSInstrumented
public class YetServiceActivity extends BaseActivity implements
		View.OnClickListener {

	private String logTag="YetServiceActivity";
	/**
	 * Created by setupTabs; requestServiceList uses it to drop old fragments before rebuilding.
	 */
	private CommonFragmentAdapter pagerAdapter;

	private ImageButton backButton;
	
	/**
	 * emptyView is shown when the reply has no service data, parsing throws, or the request fails.
	 */
	private TextView titleView,emptyView;
	// fragment
	private List<Fragment> fragments = new ArrayList<Fragment>();
	// tab
	private List<String> titles = new ArrayList<String>();

	private CategoryTabStrip tabStrip;
	private ViewPager viewPager;
	/**
	 * Raw entries from the last reply, including those without srv_name; setupTabs skips those
	 * when counting tab positions.
	 */
	private List<JSON> services = new ArrayList<JSON>();

	/**
	 * Target service for the first tab shown; taken from the intent and overwritten by a purchase
	 * result.
	 */
	private String srvId = "";
	private String srvCd = "";
	private int loginRequestCode = 15;
	private int buyRequestCode = 1002; // 立即购买返回码
	private BroadcastReceiver loginReceiver;
	/**
	 * When true and neither target is given, the last tab, the type-11 list, is selected.
	 */
	private boolean isRecommend=false;
	@Override
	public void initView() {
		// mContent is assigned first because the receiver registration and the toasts use it.
		mContent=this;
		backButton = (ImageButton) findViewById(R.id.button_back);
		titleView = (TextView) findViewById(R.id.text_title);
		emptyView = (TextView) findViewById(R.id.empty_view);
		tabStrip=(CategoryTabStrip) findViewById(R.id.category_strip);
		viewPager = (ViewPager) findViewById(R.id.expert_viewpager);
		
		titleView.setText("已购服务");
		backButton.setOnClickListener(this);
		//获取服务id和cd
		srvId=getIntent().getStringExtra("srv_id");
		srvCd=getIntent().getStringExtra("srv_cd");
		isRecommend=getIntent().getBooleanExtra("isRecommend", false);
		// 注册登录监听
		loginReceiver = AndroidUtil.registerReceiver(mContent,"com.velsaren.qandroid.login.success", new YetServiceRefreshReceiver(this));
	}

	/**
	 * 未登录或者登录超时 请重新登录
	 */
	@Override
	public void initData() {
		if (StringUtil.isEmpty(Config.getAccessToken())) {
			Toast.makeText(mContent, "您未登录或登录超时,请重新登录", Toast.LENGTH_SHORT).show();
			// The login result comes back in onActivityResult, which closes this screen if there
			// is still no token.
			startActivityForResult(new Intent(mContent, LoginIndexActivity.class), loginRequestCode);
		}else{
			// 获取服务列表
			requestServiceList();
		}
	}
	
	/**
	 * Removes existing fragments from the adapter and empties all three lists before the request,
	 * so a repeat call rebuilds the tabs instead of adding duplicates.
	 */
	final void requestServiceList() {
		if (this.pagerAdapter != null && fragments != null && fragments.size() != 0 ) {
			pagerAdapter.removeFragments(fragments);
		}
		// 清空集合
		fragments.clear();
		titles.clear();
		services.clear();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("access_token", Config.getAccessToken());
		sendHttp(HttpAction.QRY_SRV_NAMES, paramsMap,true);
	}

	@Override
	public void onSuccess(HttpAction action, JSON object) {
		// Replies for other actions are ignored.
		if (HttpAction.QRY_SRV_NAMES == action) {
			// 获取服务成功
			try {
				// A missing or empty data list shows emptyView and adds no tabs, not even the
				// three fixed ones.
				if (object != null && object.getJsonList("data")!=null && object.getJsonList("data").size() != 0) {
					//有服务数据
					services.addAll(object.getJsonList("data"));
					emptyView.setVisibility(View.GONE);
					for (JSON json : services)
					{
						// Entries without srv_name get no tab but stay in services, which
						// setupTabs relies on when matching positions.
						if ( !StringUtil.isEmpty(json.get("srv_name"))) {
							YetServiceFragment fragment = new YetServiceFragment();
							Bundle bundle = new Bundle();
							bundle.putString("srv_cd", json.get("srv_cd"));
							// Numeric fields missing from the entry are left out of the bundle
							// rather than stored as defaults.
							if (null != json.getLong("srv_id")) {
								bundle.putLong("srv_id",json.getLong("srv_id"));
							}
							if (null != json.getLong("effect_date")) {
								bundle.putLong("effect_date", json.getLong("effect_date"));
							}
							if (null != json.getLong("expire_date")) {
								bundle.putLong("expire_date",json.getLong("expire_date"));
							}
							if (null != json.getInteger("is_bought")) {
								bundle.putInt("is_bought",json.getInteger("is_bought"));
							}
							// 设置bundle
							fragment.setArguments(bundle);
							// 添加fragment
							fragments.add(fragment);
							titles.add(json.get("srv_name"));
						}
					}
					
					// The fixed recommendation tabs come after the service tabs, so the last tab
					// is the type-11 list.
					StartsFragment mediaFragment = new StartsFragment(7);
					fragments.add(mediaFragment);
					titles.add(" 媒体名家 ");
					
					StartsFragment rootsFragment = new StartsFragment(9);
					fragments.add(rootsFragment);
					titles.add(" 草根推荐 ");
					
					StartsFragment expertFragment = new StartsFragment(11);
					fragments.add(expertFragment);
					titles.add(" 实战高手 ");
					
					// A limit equal to the tab count keeps every page alive instead of recreating
					// fragments while swiping.
					viewPager.setOffscreenPageLimit(fragments.size());
					// 设置tabs
					setupTabs();
				}else{
					emptyView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				emptyView.setVisibility(View.VISIBLE);
				Log.i(logTag, "HttpAction.QRY_SRV_NAMES-->"+e);
			}
		}
	}
	

	@Override
	public void onFail(HttpAction action, String errorCode, String msg) {
		emptyView.setVisibility(View.VISIBLE);
		super.onFail(action, errorCode, msg);
	}

	/**
	 * Called once fragments and titles are filled. Example: services A (named), B (no srv_name)
	 * and C (named) with srvId equal to C's srv_id select tab 1, because B is skipped.
	 */
	private void setupTabs() {
		// 创建适配 设置tab/fragment
		pagerAdapter = new CommonFragmentAdapter( getSupportFragmentManager(), titles, fragments);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		
		// 滑动到指定页面
		if (viewPager != null && StringUtil.isEmpty(srvId) && StringUtil.isEmpty(srvCd) && isRecommend) {
			// isRecommend with no target jumps to the last tab.
			viewPager.setCurrentItem(fragments.size() -1);
		}
		// 跳转到指定服务
		if (services.size() != 0
				&& (!StringUtil.isEmpty(srvId) || !StringUtil.isEmpty(srvCd))
				&& viewPager != null) {
			// srvId takes precedence over srvCd, and an srvId of "-1" falls back to srvCd. The
			// tab index counts only named services, and every match is applied, so the last match wins.
			if (!StringUtil.isEmpty(srvId)
					&& !"-1".equals(srvId)) {
				// 跳转到srvId
				int tab = 0;
				for (int i = 0; i < services.size(); i++) {
					if (StringUtil.isEmpty(services.get(i).get("srv_name"))) {
						continue;
					}
					if (srvId.equals(services.get(i).get("srv_id"))) {
						viewPager.setCurrentItem(tab);
					}
					tab++;
				}
			} else if (!StringUtil.isEmpty(srvCd)) {
				// 跳转到srvCd
				int tab = 0;
				for (int i = 0; i < services.size(); i++) {
					if (StringUtil.isEmpty(services.get(i).get("srv_name"))) {
						continue;
					}
					if (srvCd.equals(services.get(i).get("srv_cd"))) {
						viewPager.setCurrentItem(tab);
					}
					tab++;
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both branches require a non-null data Intent, so a result without one is ignored here.
		if (loginRequestCode == requestCode && data != null) {
			//登录返回
			if (StringUtil.isEmpty(Config.getAccessToken())) {
				// Still no token after login, so the screen closes instead of showing nothing.
				finish();
			}
		} else if(buyRequestCode == requestCode && data != null){
			// 立马购买返回
			boolean buySuccess = data.getBooleanExtra("buySuccess", false);
			// Stored so the next setupTabs call can select the purchased service.
			srvId = data.getStringExtra("srv_id");
			srvCd = data.getStringExtra("srv_cd");
			if (buySuccess) {
				// 1*1000 ms gives a one-second delay before YetServiceInitTask runs.
				new Handler().postDelayed(new YetServiceInitTask(this), 1*1000);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_expert_viewpager;
	}
	
	@Override
	public void onClick(View v) {
		// The click handling is wrapped in enter and exit tracing calls that must stay paired.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.button_back:
			//back
			finish();
			break;
			
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls finish directly and still passes the event to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void finish() {
		// When MainActivity.isApp is false, finishing launches com.velsaren.info if
		// AppConstant.isInfo is set, else com.velsaren.qandroid.
		if(!MainActivity.isApp){
			if (AppConstant.isInfo) {
				AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.info");
			}else{
				AndroidUtil.startAppsByPackageName(getApplicationContext(), "com.velsaren.qandroid");
			}
			
		}
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		if(loginReceiver != null){
			// Unregistered here because initView registered it with mContent for the activity's
			// lifetime.
			AndroidUtil.unregisterReceiver(mContent, loginReceiver);
		}
		super.onDestroy();
	}

    /**
     * These lifecycle overrides only report the class name to the monitoring library before
     * calling the base method.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }
}
