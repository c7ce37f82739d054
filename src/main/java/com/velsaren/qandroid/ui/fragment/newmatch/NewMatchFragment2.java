/*
 * Hosts two match-list child fragments, tagged "zq" and "lq", in one container and shows only one
 * at a time, while the header buttons open the filter, settings and shop screens. A tab click goes
 * through switchMatchTab, which records the tag in AppConstant.matchFragmentTag and in currentTag,
 * hides the previous child, and reuses or creates the requested one. currentTag is the state every
 * other handler uses to find the visible child. The filter button sends the visible child's
 * current page settings to MatchFilterActivity, and onActivityResult writes the returned values
 * back to that page and refreshes it.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.newmatch.filter.MatchFilterActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 赛事首页列表界面
 *
 * @文件名: NewMatchFragment2
 */
@NBSInstrumented
public class NewMatchFragment2 extends BaseFragment2<BaseResponse> implements View.OnClickListener {

    /**
     * Tag of the child now shown, "zq" or "lq". It is null until the first switchMatchTab, and it
     * is the key passed to findFragmentByTag throughout.
     */
    private String currentTag;
    private CheckedTextView zqTab;
    private CheckedTextView lqTab;
    /**
     * fragment管理器
     */
    private FragmentManager fragmentManager;
    /**
     * setting按钮
     */
    private LinearLayout settingLayout;
    /**
     * 筛选按钮
     */
    private LinearLayout filterLayout;

    /**
     * showImage按钮
     */
    private LinearLayout showImageLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newmatch_list2;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void initViews() {
        zqTab = (CheckedTextView) findView(R.id.ct_zq);
        lqTab = (CheckedTextView) findView(R.id.ct_lq);
        zqTab.setOnClickListener(this);
        lqTab.setOnClickListener(this);
        settingLayout = (LinearLayout) findView(R.id.settingLl);
        filterLayout = (LinearLayout) findView(R.id.filterLl);
        settingLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        showImageLayout =(LinearLayout) findView(R.id.showImage);
        showImageLayout.setOnClickListener(this);
        // The shop shortcut is hidden when the channel's shoppingIcon flag is true and shown
        // otherwise.
        showImageLayout.setVisibility(AppConstant.channel.shoppingIcon?View.GONE:View.VISIBLE);

        // fragmentManager must be set before switchMatchTab below, which uses it for the
        // transaction and the tag lookups.
        fragmentManager = k();
        zqTab.setChecked(true);
        lqTab.setChecked(false);
        // The first switch always targets "zq". Because currentTag is still null, nothing is
        // hidden and the "zq" child is created and added.
        switchMatchTab("zq");
    }

    @Override
    public void q() {
        super.q();
        // Restores the check marks from currentTag. Any value other than "zq", including null,
        // checks the lq tab.
        if (TextUtils.equals("zq", currentTag)) {
            zqTab.setChecked(true);
            lqTab.setChecked(false);
        } else {
            zqTab.setChecked(false);
            lqTab.setChecked(true);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ct_zq:
                switchMatchTab("zq");
                zqTab.setChecked(true);
                lqTab.setChecked(false);
                // Looks up the child that switchMatchTab just made current, so the filter button
                // matches that child's current page.
                Fragment fragment = fragmentManager.findFragmentByTag(currentTag);
                if(fragment instanceof MatchZQFragment){
                    MatchZQFragment fragment1 = (MatchZQFragment) fragment;
                    int page = fragment1.viewPager.getCurrentItem();
                    // For zq, pages 0 to 2 show the filter button and page 3 or later hides it,
                    // e.g. page 4 hides it, the same as the zq page listener.
                    filterLayout.setVisibility(page < 3 ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.ct_lq:
                switchMatchTab("lq");
                zqTab.setChecked(false);
                lqTab.setChecked(true);
                fragment = fragmentManager.findFragmentByTag(currentTag);
                if(fragment instanceof MatchLQFragment){
                    MatchLQFragment fragment1 = (MatchLQFragment) fragment;
                    int page = fragment1.viewPager.getCurrentItem();
                    // For lq, only page 3 hides the filter button.
                    filterLayout.setVisibility(page == 3 ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.filter:
            case R.id.filterLl:
                {
                    // Reads the visible child's current page index and its fragments array. If the
                    // child is neither type, fragments stays null and no filter screen opens.
                    fragment = fragmentManager.findFragmentByTag(currentTag);
                    BaseFragment2[] fragments = null;
                    int index = 0;
                    boolean isLQ = false;
                    if(fragment instanceof MatchZQFragment){
                        MatchZQFragment fragment1 = (MatchZQFragment) fragment;
                        index = fragment1.viewPager.getCurrentItem();
                        fragments = fragment1.fragments;
                    }else if(fragment instanceof MatchLQFragment){
                        MatchLQFragment fragment1 = (MatchLQFragment) fragment;
                        index = fragment1.viewPager.getCurrentItem();
                        fragments = fragment1.fragments;
                        isLQ = true;
                    }
                    if(fragments != null){
                        Intent intent = new Intent(activity,MatchFilterActivity.class);
                        // Passes the page's filter ids, page index, day offset and lq flag. saishi
                        // is added only when it is non-empty.
                        intent.putExtra("ids", fragments[index].getFilterIds());
                        intent.putExtra("current_index",index);
                        intent.putExtra("match_diff_day",fragments[index].getMatchDiffDay());
                        intent.putExtra("isLQ",isLQ);
                        if(!StringUtil.isEmpty(fragments[index].getSaishi())){
                            intent.putExtra("saishi", fragments[index].getSaishi());
                        }
                        // The result comes back through onActivityResult, matched by
                        // filterRequestCode.
                        startActivityForResult(intent, filterRequestCode);
                        // overridePendingTransition(0, 0) turns off the enter and exit animations
                        // for the filter screen.
                        getActivity().overridePendingTransition(0, 0);
                    }
                }
                break;
            case R.id.setting:
            case R.id.settingLl:
                Intent intent=new Intent(activity,MatchConfigActivity.class);
                // isLQ is true only when currentTag equals "lq". currentTag is non-null here once
                // initViews has run.
                intent.putExtra("isLQ",currentTag.equals("lq"));
                startActivity(intent);
                break;
            case R.id.showImage:
                Intent intent2 = new Intent(activity,WebActivity.class);
                // Opens the shop page from Config with "?from=APP" appended.
                intent2.putExtra("url",Config.getBuyDiamendPage()+"?from=APP");
                activity.startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response) {
    }

    /**
     * 对tab栏进行修改
     *
     * @param matchFragmentTag 传入tab栏的tag 可能为zq或者lq
     */
    private void switchMatchTab(String matchFragmentTag) {

        // The check marks change before the activity check, so they update even when the switch
        // itself is skipped.
        if (TextUtils.equals("zq", matchFragmentTag)) {
            zqTab.setChecked(true);
            lqTab.setChecked(false);
        } else {
            zqTab.setChecked(false);
            lqTab.setChecked(true);
        }



        if(activity != null && !activity.isFinishing()){
            // The global tag is written before the early return, so it is updated even when the
            // tab is re-selected.
            AppConstant.matchFragmentTag = matchFragmentTag;
            // Selecting the tab that is already shown returns here without a transaction, e.g.
            // clicking zq twice.
            if (TextUtils.equals(matchFragmentTag, currentTag)){
                return;
            }
            // 开启Fragment事务
            FragmentTransaction fragementTransaction = fragmentManager.a();
            // hideCurrentFragment finds the old child through currentTag and calls its onHide, so
            // it must run before currentTag is overwritten below.
            hideCurrentFragment(fragementTransaction);
            // 通过TAG查找Stack中要启用的Fragment (因为每个Fragment都是统一管理的，这里只负责对其显示和隐藏)
            Fragment fragment = fragmentManager.findFragmentByTag(matchFragmentTag);
            // A child already registered under this tag is reused. Otherwise createMatchFragment
            // builds one, which is registered under the tag in R.id.framlayout_content so that
            // later findFragmentByTag calls locate it.
            if (fragment != null) {
                fragementTransaction.c(fragment);
            } else {
                // 创建fragment
               fragment = createMatchFragment(matchFragmentTag);
                // 将新建的fragment添加至Stack 使用R.id.framlayout_content存储创建的Fragment并以其Tag为指引。
                fragementTransaction.a(R.id.framlayout_content, fragment, matchFragmentTag);
            }
            // currentTag changes only after all lookups of the old tag are done.
            currentTag = matchFragmentTag;
            fragementTransaction.b();
            ((BaseListFragment)fragment).onShow(getActivity());
        }
    }

    /**
     * 隐藏当前的fragment
     */
    private void hideCurrentFragment(FragmentTransaction fragementTransaction) {
        // On the first switch currentTag is null, so no child is hidden.
        Fragment currentFragment = null;
        if (currentTag != null) {
            currentFragment = fragmentManager.findFragmentByTag(currentTag);
        }
        if (currentFragment != null) {
            fragementTransaction.b(currentFragment);
            ((BaseListFragment)currentFragment).onHide(getActivity());
        }
    }

    /**
     * Builds the child for "zq" or "lq" and attaches a page listener that shows or hides
     * filterLayout. Any other tag throws IllegalArgumentException. switchMatchTab casts the result
     * to BaseListFragment.
     */
    private Fragment createMatchFragment(String matchFragmentTag) {
        BaseListFragment fragment;
        if(TextUtils.equals("zq", matchFragmentTag)){
            fragment = new MatchZQFragment();
            ((MatchZQFragment)fragment).setTabChangeListener(new MatchZQFragment.OnTabChangeListener() {
                @Override
                public void onPageSelected(int tabPosition) {
                    // zq positions 3 and 4 hide the filter button, and every other position shows
                    // it.
                    if(4 == tabPosition || 3 == tabPosition){
                        filterLayout.setVisibility(View.GONE);
                    }else {
                        filterLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else if(TextUtils.equals("lq", matchFragmentTag)){
            fragment = new MatchLQFragment();
            ((MatchLQFragment)fragment).setTabSelectListener(new MatchLQFragment.TabSelectListener() {
                @Override
                public void onTabSelected(int position) {
                    // lq position 3 alone hides the filter button.
                    if(3 == position){
                        filterLayout.setVisibility(View.GONE);
                    }else {
                        filterLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else {
            throw new IllegalArgumentException("这个标签还没有对应的fragment！");
        }
        return fragment;
    }

    /**
     * Request code that links the startActivityForResult call in onClick to onActivityResult.
     */
    private int filterRequestCode = 15426;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with null data or another request code are ignored.
        if (data != null && requestCode == filterRequestCode) {
            Fragment fragment = fragmentManager.findFragmentByTag(currentTag);
            if(fragment != null){
                // ids and saishi are null when the extras are absent, and they are written to the
                // page as they are.
                String ids = data.getStringExtra("ids");
                String saishi=data.getStringExtra("saishi");

                if(fragment instanceof MatchZQFragment){
                    MatchZQFragment fragment1 = (MatchZQFragment) fragment;
                    // The page index is read when the result arrives, so the values go to
                    // whichever page is current at that moment.
                    fragment1.fragments[fragment1.viewPager.getCurrentItem()].setFilterIds(ids);
                    fragment1.fragments[fragment1.viewPager.getCurrentItem()].setSaishi(saishi);
                    fragment1.fragments[fragment1.viewPager.getCurrentItem()].refresh();
                }else if(fragment instanceof MatchLQFragment){
                    MatchLQFragment fragment1 = (MatchLQFragment) fragment;
                    fragment1.fragments[fragment1.viewPager.getCurrentItem()].setFilterIds(ids);
                    fragment1.fragments[fragment1.viewPager.getCurrentItem()].setSaishi(saishi);
                    fragment1.fragments[fragment1.viewPager.getCurrentItem()].refresh();
                }
            }
        }
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

}
