/*
 * Shows the community section as a tab strip over a ViewPager, with one page per channel in the
 * user's saved channel list, and also offers a login or account button, a shopping link and a
 * floating posting menu. reloadData first builds tabs from the channels stored through
 * ChannelManager, then asks the server for the channel list, merges it into storage and builds
 * tabs only if none exist yet. The `fragments` list is shared by setupTabs and the page listener,
 * and an empty list means tabs have not been built yet. Broadcast receivers refresh data after
 * network recovery and update the login label after login or logout. e() unregisters them.
 */
package com.velsaren.qandroid.ui.fragment.community;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.broadcast.MyBroadcastReceiver;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.ChannelItem;
import com.velsaren.qandroid.io.http.response.ChannelResponse;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.home.community.ChannelActivity;
import com.velsaren.qandroid.ui.fragment.home.community.ChannelManager;
import com.velsaren.qandroid.ui.fragment.recommend.DTFragment;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertCertificationActivity2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.tab.CategoryTabStrip;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCommunityFragment extends BaseFragment2<BaseResponse> implements View.OnClickListener {
    private TextView loginText;
    private Button channelButton;
    private ViewPager viewPager;
    private CategoryTabStrip categoryTabStrip;
    private CommonFragmentAdapter pagerAdapter;
    private View viewAllView;
    private CheckBox menuCheckBox;
    private LinearLayout tanLayout;
    private LinearLayout shoppingLayout;
    /**
     * Pages, in the same order as the tab titles. Only setupTabs fills or clears this list, and
     * reloadData and handleChannelResponse check it for emptiness to decide whether tabs still
     * need building.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Request code for the channel editor. onActivityResult matches on it to rebuild the tabs.
     */
    int channelRequestCode = 1420;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_community;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        loginText = (TextView) findView(R.id.tv_kt);
        loginText.setOnClickListener(this);

        // The login/register prompt appears only when there is no access token and the channel
        // name is "byty". Every other case shows the account label, even for a user who is not
        // logged in.
        if (StringUtil.isEmpty(Config.getAccessToken()) && AppConstant.channel.channelName.equals("byty")) {
            loginText.setText("登录/注册");
        } else {
            loginText.setText("百盈号");
        }

        channelButton = (Button) findView(R.id.btn_channel);
        channelButton.setOnClickListener(this);

        categoryTabStrip = (CategoryTabStrip) findView(R.id.indicator);
        categoryTabStrip.setShouldExpand(false);
        categoryTabStrip.setIndictor(getActivity().getResources().getDrawable(R.drawable.bg_category_indicator_tra));
        categoryTabStrip.setTabTextColor(R.color.app_blue, R.color.gray_111);
        categoryTabStrip.setTabTextSize(16, 18);


        viewPager = (ViewPager) findView(R.id.viewpager);
        viewAllView = findView(R.id.view_all);
        viewAllView.setOnClickListener(this);

        findView(R.id.ck_menu_byh).setOnClickListener(this);
        findView(R.id.ck_menu_sq).setOnClickListener(this);
        findView(R.id.img_menu_sd).setOnClickListener(this);

        shoppingLayout = (LinearLayout) findView(R.id.showImage);
        shoppingLayout.setOnClickListener(this);
        // The shoppingIcon flag hides the link when true, so a true value means no shopping entry.
        shoppingLayout.setVisibility(AppConstant.channel.shoppingIcon ? View.GONE : View.VISIBLE);
        tanLayout = (LinearLayout) findView(R.id.layout_tan);
        menuCheckBox = (CheckBox) findView(R.id.ck_menu);
        // Likewise, a true infoMune flag hides the posting-menu toggle.
        menuCheckBox.setVisibility(AppConstant.channel.infoMune? View.GONE:View.VISIBLE);
        menuCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The checkbox state alone drives the dimming view and the menu layout. Anything
                // that unchecks it, such as a tap on view_all or a finished menu action, closes
                // both.
                viewAllView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                tanLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            }
        });

        registerReceivers();
    }

    @Override
    public void reloadData() {
        // Reads the stored user channels before any network call, so tabs appear at once from the
        // local database. The server result later updates storage only.
        ArrayList<ChannelItem> channelItems = (ArrayList<ChannelItem>) ChannelManager.getManager(MainApplication.getInstance().getDbHelper()).getUserChannels();
        // Tabs are built only once. Later calls, such as the one from the network receiver, skip
        // this and only refresh stored channels through requestChannels.
        if (fragments == null || fragments.size() == 0) {
            setupTabs(channelItems);
        }

        requestChannels();


    }

    private BroadcastReceiver networkSuccessReceiver;
    private BroadcastReceiver loginSuccessReceiver;
    private BroadcastReceiver logoutSuccessReceiver;

    private void registerReceivers() {

        // After network recovery the full reload runs again. Because fragments is already filled
        // by then, this normally re-syncs channel storage without rebuilding pages.
        networkSuccessReceiver = AndroidUtil.registerReceiver(context, "com.velsaren.network_success", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {
                reloadData();

            }
        });

        loginSuccessReceiver = AndroidUtil.registerReceiver(context, "com.velsaren.qandroid.login.success", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {
                loginText.setText("百盈号");
                // The byh flag decides whether the label is shown at all after login.
                if (!AppConstant.channel.byh)
                    loginText.setVisibility(View.VISIBLE);
                else
                    loginText.setVisibility(View.GONE);

            }
        });

        logoutSuccessReceiver = AndroidUtil.registerReceiver(context, "com.velsaren.qandroid.loginout.success", new MyBroadcastReceiver.BroadcastReceiverCallback() {
            @Override
            public void receive(Context context, Intent intent) {
                // On logout the label text changes back only for the "byty" channel. Other
                // channels keep showing the account label.
                if (!AppConstant.channel.byh)
                    loginText.setVisibility(View.VISIBLE);

                if (AppConstant.channel.channelName.equals("byty")) {
                    loginText.setText("登录/注册");
                }
            }
        });
    }

    private void requestChannels() {

        Map<String, Object> map = new HashMap<String, Object>();
        // The token is optional, so the channel list can also be fetched anonymously. Request
        // errors are ignored, and the tabs then stay on the stored channels.
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            map.put("access_token", Config.getAccessToken());
        }

        OkHttpClientManager.getAsyn("/app-web/api/note/qry_note_channel", map, new OkHttpClientManager.ResultCallback<ChannelResponse>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ChannelResponse response) {
                handleChannelResponse(response);
            }
        }, ChannelResponse.class);


    }

    /**
     * 处理频道返回信息
     */
    private void handleChannelResponse(ChannelResponse response) {
        if (response == null || response.qry_note_channel == null || response.qry_note_channel.data == null) {
            return;
        }

        // Caches the raw response string before the merge below, which removes items from response
        // data.
        Config.putConfigCache(false, "channels", response.toString());

        ArrayList<ChannelItem> mUserChannel = (ArrayList<ChannelItem>) ChannelManager.getManager(MainApplication.getInstance().getDbHelper()).getUserChannels();
        ArrayList<ChannelItem> mOtherChannel = new ArrayList<>();
        // First run: with no stored user channels, the server's recommendation flag splits the
        // data. Channels with isRecom 1 become the user's tabs and all others become optional
        // channels.
        if (mUserChannel == null || mUserChannel.size() == 0) {
            for (ChannelItem item : response.qry_note_channel.data) {
                if (item.isRecom.intValue() == 1) {

                    mUserChannel.add(item);
                } else {
                    mOtherChannel.add(item);
                }

            }
            ChannelManager.getManager(MainApplication.getInstance().getDbHelper()).clearChannels();
            ChannelManager.getManager(MainApplication.getInstance().getDbHelper()).saveUserChannels(mUserChannel);
            ChannelManager.getManager(MainApplication.getInstance().getDbHelper()).saveOtherChannels(mOtherChannel);


        } else {
            //如果当前用户已有频道，合并服务器数据，留下
            boolean isExit = false;
            // Walks the stored channels backwards so removing one does not shift the channels
            // still to be visited. Each stored channel that the server still returns takes the
            // server's name and is removed from the server data. Each one the server no longer
            // returns is dropped. Example: stored [1, 5] and server [1, 3, 7] give user channels
            // [1] and other channels [3, 7].
            for (int i = mUserChannel.size() - 1; i >= 0; i--) {
                ChannelItem item1 = mUserChannel.get(i);

                for (int j = response.qry_note_channel.data.size() - 1; j >= 0; j--) {
                    ChannelItem item2 = response.qry_note_channel.data.get(j);

                    if (item1.channelId.equals(item2.channelId)) {
                        mUserChannel.get(i).channelNote = response.qry_note_channel.data.get(j).channelNote;
                        response.qry_note_channel.data.remove(item2);
                        isExit = true;
                        break;
                    }

                }

                if (!isExit) {
                    mUserChannel.remove(item1);
                }
                // Reset for the next stored channel. Without it, one match would keep every later
                // channel.
                isExit = false;
            }
            //添加服务器新增的额推荐频道
            mOtherChannel.clear();

            // After the loop the server data holds only channels the user has not picked, and
            // these become the optional channels.
            mOtherChannel.addAll(response.qry_note_channel.data);
            // Storage is cleared and rewritten as a whole, so user and other lists cannot share a
            // channel id.
            ChannelManager.getManager(MainApplication.getInstance().getDbHelper()).clearChannels();
            ChannelManager.getManager(MainApplication.getInstance().getDbHelper()).saveUserChannels(mUserChannel);
            ChannelManager.getManager(MainApplication.getInstance().getDbHelper()).saveOtherChannels(mOtherChannel);
        }

        if (fragments == null || fragments.size() == 0) {
            setupTabs(mUserChannel);
        }
    }

    private void setupTabs(ArrayList<ChannelItem> newList) {

        // A null list means a rebuild from storage, for example after the channel editor. The old
        // pages are detached from the adapter and the list is emptied before new ones are added.
        if (pagerAdapter != null && newList == null) {
            pagerAdapter.removeFragments(fragments);
            fragments.clear();
        }

        List<String> tabs = new ArrayList<String>();


        ArrayList<ChannelItem> channelList;
        if (newList == null) {
            channelList = (ArrayList<ChannelItem>) ChannelManager.getManager(MainApplication.getInstance().getDbHelper()).getUserChannels();

        } else {
            channelList = newList;
        }
        int exchangePostion = -1;
        int currPostion = 0;
        // Channel 60 is left out of the tabs when showDT is set, and its index is recorded. If
        // several items had id 60, only the last index would be kept.
        for (ChannelItem item : channelList) {
            if (item.channelId == 60 && AppConstant.channel.showDT) {
                exchangePostion = currPostion;
            } else {
                tabs.add(item.channelNote);
            }
            currPostion++;
        }
        // Removing the skipped channel keeps channelList indexes aligned with tab indexes for the
        // fragment loop below. Example: [A(1), B(60), C(2)] with showDT gives tabs [A, C] and
        // channelList [A, C]. Note that when newList is passed, this changes the caller's list.
        if (exchangePostion > -1) {
            channelList.remove(exchangePostion);
        }
        for (int i = 0; i < tabs.size(); i++) {
            // The first tab always gets a default CommunityInfoFragment, whatever channel sits
            // there.
            if (i == 0) {
                fragments.add(new CommunityInfoFragment());
            } else {
                // Channel 2 gets the account page, channel 60 gets the DT page only when showDT is
                // off, and any other channel gets a feed built from its id and name.
                if (2 == channelList.get(i).channelId) { //百盈号
                    fragments.add(new BYHFragment());
                } else if (60 == channelList.get(i).channelId) { //动态
                    if (!AppConstant.channel.showDT)
                        fragments.add(new DTFragment());
                } else {
                    fragments.add(new CommunityInfoFragment(channelList.get(i).channelId, channelList.get(i).channelNote));
                }//都不是进入的页面
            }
        }
        pagerAdapter = new CommonFragmentAdapter(k(), tabs, fragments);

        viewPager.setAdapter(pagerAdapter);
        categoryTabStrip.setViewPager(viewPager);
        // Keeping every page offscreen stops the pager from destroying and recreating page
        // fragments while the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Fragment fragment = fragments.get(position);
                if (fragment instanceof CommunityInfoFragment) {
                    ((CommunityInfoFragment) fragments.get(position)).reloadIfEmpty();
                } else if (fragment instanceof DTFragment) {
                    ((DTFragment) fragments.get(position)).loadFirstPage();
                } else if (fragment instanceof BYHFragment) {
                    ((BYHFragment) fragments.get(position)).reloadIfEmpty();
                }

                if (pagerAdapter != null && pagerAdapter.getTitles() != null && position < pagerAdapter.getTitles().length)
                    AndroidUtil.infoClickEvent(context, pagerAdapter.getTitles()[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager does not report a selection for the page shown first, so that page's load is
        // started here instead.
        if (fragments.size() > 0) {
            Fragment fragment = fragments.get(0);
            if (fragment instanceof CommunityInfoFragment) {
                ((CommunityInfoFragment) fragments.get(0)).reloadIfEmpty();
            } else if (fragment instanceof DTFragment) {
                ((DTFragment) fragments.get(0)).loadFirstPage();
            } else if (fragment instanceof BYHFragment) {
                ((BYHFragment) fragments.get(0)).reloadIfEmpty();
            }
        }

    }

    @Override
    protected void handleResponse(BaseResponse baseResponse) {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public boolean shouldPreload() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.showImage:
                //百盈商城
                AndroidUtil.clickEvent(context, AppConstant.info_event, "sa_info_mall_page");
                Intent i = new Intent(context, WebActivity.class);
                // The buy page URL gets "?from=APP" appended. This assumes the configured page has
                // no query string of its own.
                i.putExtra("url", Config.getBuyDiamendPage() + "?from=APP");
                context.startActivity(i);


                break;
            case R.id.tv_kt: {
                // With no token this opens login. With a token it logs the click and then checks
                // user info: when info is present and is_byh is not "1", it checks the expert
                // application status. Otherwise, including when user info is empty, it opens the
                // editor page.
                if (StringUtil.isEmpty(Config.getAccessToken())) {
                    startActivity(new Intent(context, LoginIndexActivity.class));

                } else {
                    AndroidUtil.clickEvent(context, AppConstant.info_event, "sa_info_baiyinhao_button");
                    if (!StringUtil.isEmpty(Config.getUserInfo())
                            && !"1".equals(Config.getUserInfo().get("is_byh"))) {
                        //没有点亮
                        checkExpertApply();
                    } else {
                        //点亮的百盈号
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", Config.getUrl("/ny3G/game-byzq/community/buyinEditor.html"));
                        startActivity(intent);
                    }

                }
            }
            break;
            case R.id.btn_channel:
                //设置更多频道
                startActivityForResult(new Intent(context, ChannelActivity.class), channelRequestCode);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);

                break;

            case R.id.view_all:
                // Unchecking runs the checkbox listener, which hides the overlay and the menu.
                menuCheckBox.setChecked(false);


                break;


            case R.id.ck_menu_byh:
                // Each menu action needs a token. Without one the user is sent to login and the
                // menu stays open. With one the trend editor opens, with a type of txt, photo or
                // shareOrder, and the menu closes.
                if (StringUtil.isEmpty(Config.getAccessToken())) {

                    startActivity(new Intent(context, LoginIndexActivity.class));
                } else {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", Config.getUrl("/ny3G/game-byzq/community/trendEditor.html?type=txt"));
                    startActivity(intent);

                    menuCheckBox.setChecked(false);
                }

                break;

            case R.id.ck_menu_sq:
                if (StringUtil.isEmpty(Config.getAccessToken())) {
                    startActivity(new Intent(context, LoginIndexActivity.class));

                } else {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", Config.getUrl("/ny3G/game-byzq/community/trendEditor.html?type=photo"));
                    startActivity(intent);

                    menuCheckBox.setChecked(false);
                }

                break;

            case R.id.img_menu_sd:
                if (StringUtil.isEmpty(Config.getAccessToken())) {
                    startActivity(new Intent(context, LoginIndexActivity.class));

                } else {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", Config.getUrl("/ny3G/game-byzq/community/trendEditor.html?type=shareOrder"));
                    startActivity(intent);
                    menuCheckBox.setChecked(false);
                }
                break;

        }
    }


    /**
     * 检查专家申请的状态
     */
    private void checkExpertApply() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Reached only from the tv_kt click after a token check, so the token is present here.
        map.put("access_token", Config.getAccessToken());

        OkHttpClientManager.getAsyn("/app-web/api/expert/get_expert_apply", map, new OkHttpClientManager.ResultCallback<GetExpertApplyResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                // Re-enables the account label on failure as well as in handleExpertApply, so the
                // label is usable again whichever way the request ends.
                loginText.setEnabled(true);
                Toast.makeText(context, "无法申请，请检查您的网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(GetExpertApplyResponse response) {
                handleExpertApply(response);
            }
        }, GetExpertApplyResponse.class);
    }

    private void handleExpertApply(GetExpertApplyResponse response) {
        loginText.setEnabled(true);
        if (response != null) {
            // Result code 0 with an apply record is the only success path. Status 0 means the
            // application is under review and only shows a notice. Status -1 opens the dialog for
            // setting up the account. Other statuses do nothing. Any other response shows the
            // network error toast.
            if (response.result_code == 0 && response.get_expert_apply != null) {
                //专家申请中
                if(response.get_expert_apply.status==0){
                    Toast.makeText(context, "您的资料正在审核中,不能重复发起", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(-1==response.get_expert_apply.status)
                    showOpenBindDialog();
            }

            else{
                Toast.makeText(context, "无法申请，请检查您的网络", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(context, "无法申请，请检查您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void showOpenBindDialog()
    {
        // Confirming the dialog picks a path from the cached user info. A user with is_expert or
        // is_combat set to "1" is enabled directly on the server. Everyone else is sent to the
        // certification screen with type 2.
        final BindToastDialog dialog = new BindToastDialog(context, BindToastDialog.SelectorType.TITLE);
        dialog.setMessage("您尚未开通百盈号，是否立即开通");
        dialog.setOnBindAbolishListener(new BindToastDialog.OnBindAbolishListener() {
            @Override
            public void abolishBind() {
                //点击立即开通

                String isExpertTemp = Config.getUserInfo().get("is_expert");
                String isCombatTemp = Config.getUserInfo().get("is_combat");
                //直接开通
                if ("1".equals(isExpertTemp) || "1".equals(isCombatTemp)) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("access_token", Config.getAccessToken());

                    OkHttpClientManager.postAsyn(context, "/app-web/api/expert/apply_baiyin", new OkHttpClientManager.ResultCallback<BaseResponse>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(BaseResponse response) {
                            handleBindResponse(response);
                        }

                        public void handleBindResponse(BaseResponse baseResponse) {
                            // Only result code 0 counts as success. The user data is then reloaded
                            // so the new account flag is picked up, and the dialog closes. On
                            // failure, or on a request error, the dialog stays open so the user
                            // can try again.
                            if (baseResponse != null && baseResponse.result_code == 0) {
                                Toast.makeText(context, "开通成功", Toast.LENGTH_SHORT).show();
                                AndroidUtil.loadUserData(context);
                                dialog.dismiss();

                            } else {
                                Toast.makeText(context, "开通失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }, BaseResponse.class, map);
                } else {

                    AndroidUtil.clickEvent(context, AppConstant.info_event, "sa_info_baiyinhao_open_success");

                    Intent i = new Intent(context, ExpertCertificationActivity2.class);
                    // The dialog is dismissed right after the certification screen starts. Its
                    // result is not handled here.
                    i.putExtra("type", 2);
                    startActivity(i);
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

    @Override
    public void e() {
        // Each receiver is unregistered only if it was registered in initViews. The base
        // implementation runs after these calls.
        if (loginSuccessReceiver != null)
            AndroidUtil.unregisterReceiver(context, loginSuccessReceiver);

        if (networkSuccessReceiver != null)
            AndroidUtil.unregisterReceiver(context, networkSuccessReceiver);

        if (logoutSuccessReceiver != null)
            AndroidUtil.unregisterReceiver(context, logoutSuccessReceiver);
        super.e();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (channelRequestCode == requestCode) {

            // The tab rebuild runs after a 150 ms delay instead of at once. setupTabs(null) then
            // reads the channel list that ChannelActivity saved.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupTabs(null);
                }
            }, 150);


        }
    }


}
