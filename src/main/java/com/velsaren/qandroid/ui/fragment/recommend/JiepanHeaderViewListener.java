package com.velsaren.qandroid.ui.fragment.recommend;

/**
 * Row taps of JiepanFragment's pinned list: a finished or bought match opens its detail, a
 * selected match not yet bought goes through the login, balance and buy dialogs of
 * SectionItemClickListener.
 */
final class JiepanHeaderViewListener extends SectionItemClickListener {

    JiepanHeaderViewListener(JiepanFragment fragment) {
        // The header view count is read once, here; headers added to the list afterwards are not
        // reflected in it.
        super(fragment.adapter, fragment.listView.getHeaderViewsCount());
    }
}
