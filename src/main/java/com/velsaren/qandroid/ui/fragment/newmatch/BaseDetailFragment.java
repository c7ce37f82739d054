package com.velsaren.qandroid.ui.fragment.newmatch;

import com.velsaren.qandroid.ui.fragment.BaseFragment2;

/**
 * The base for match detail tabs. active starts true, and the hooks below do nothing unless a
 * subclass overrides them.
 */
public abstract class BaseDetailFragment<T> extends BaseFragment2<T> {
    protected boolean active = true;

    @Override // com.velsaren.qandroid.ui.fragment.BaseFragment2
    public void onLoadData() {
    }

    public abstract void onTabSelected(int i);

    public abstract void reload();

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public final boolean isActive() {
        return this.active;
    }
}
