/*
 * Rebuilds the info tab pages from InfoFragment's tabInfos when a message arrives. Old pages are
 * removed from the pager adapter before the lists are cleared. One InfoIndexFragment2 is then made
 * per tab from its type id and template id, and a new adapter is installed. Only the current page
 * is told to load, and it loads only if it is empty.
 */
package com.velsaren.qandroid.ui.fragment.info;

import android.os.Handler;
import android.os.Message;

import com.velsaren.qandroid.io.http.response.InfoTabsEntity;
import com.velsaren.qandroid.ui.adapter.CommonFragmentAdapter;

final class InfoTabsHandler extends Handler {

    private InfoFragment fragment;

    InfoTabsHandler(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Does nothing once the fragment has no activity.
        if (fragment.activity == null) {
            return;
        }
        fragment.pagerAdapter.removeFragments(fragment.fragments);
        fragment.fragments.clear();
        fragment.titles.clear();
        for (InfoTabsEntity entity : fragment.tabInfos) {
            fragment.titles.add(entity.type_name);
            InfoIndexFragment2 infoFragment = new InfoIndexFragment2(entity.type_id, entity.template_id);
            fragment.fragments.add(infoFragment);
        }
        fragment.pagerAdapter = new CommonFragmentAdapter(fragment.getChildFragmentManager(),
                fragment.titles, fragment.fragments);
        fragment.viewPager.setAdapter(fragment.pagerAdapter);
        // A limit equal to the page count keeps every page alive instead of recreating pages on
        // swipes.
        fragment.viewPager.setOffscreenPageLimit(fragment.fragments.size());
        int position = fragment.viewPager.getCurrentItem();
        fragment.viewPager.setCurrentItem(position);
        fragment.tabStrip.notifyDataSetChanged();
        // This local variable shadows the field, so the outer fragment is reached as this.fragment
        // on this line.
        InfoIndexFragment2 fragment = (InfoIndexFragment2) this.fragment.pagerAdapter.getItem(position);
        fragment.loadIfEmpty();
    }
}
