/*
 * When a row is clicked, toggles that item's selected flag in StatItemAdapter and mirrors it on
 * the row's checkbox. It shows the activity's placeholder icon while joinSelected returns
 * non-empty text and hides it otherwise.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;

import com.velsaren.qandroid.util.StringUtil;

final class StatItemClickListener implements View.OnClickListener {
    private ExpertCertificationActivity2.StatItemAdapter parent;
    /**
     * position and holder are fixed when the row is bound; a reused holder needs a new listener
     * carrying the new position.
     */
    private int position;
    private ExpertCertificationActivity2.StatItemAdapter.ItemViewHolder holder;

    StatItemClickListener(ExpertCertificationActivity2.StatItemAdapter parent, int position, ExpertCertificationActivity2.StatItemAdapter.ItemViewHolder holder) {
        this.parent = parent;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        parent.selected[position] = !parent.selected[position];
        holder.checkedText.setChecked(parent.selected[position]);
        // The icon follows the whole selection, not just this row: it stays visible while any
        // selection yields joined text.
        if (!StringUtil.isEmpty(parent.joinSelected())) {
            parent.activity.placeholderIcon.setVisibility(View.VISIBLE);
        } else {
            parent.activity.placeholderIcon.setVisibility(View.GONE);
        }
    }
}
