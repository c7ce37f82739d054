package com.velsaren.qandroid.ui.fragment.newmatch;

import com.velsaren.qandroid.ui.fragment.BaseFragment2;

/**
 * The base for match detail tabs. The host (MatchDetailFragmentActivity) loads a tab when it is
 * first selected (isActive() until then) and tells the tabs when they are shown and hidden; the
 * hooks below do nothing unless a subclass overrides them.
 */
public abstract class BaseDetailFragment<T> extends BaseFragment2<T> {
    protected boolean active = true;

    /** Tabs load when the host selects them, not as soon as their views are made. */
    @Override
    public boolean isAutoLoad() {
        return false;
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public final boolean isActive() {
        return this.active;
    }
}
