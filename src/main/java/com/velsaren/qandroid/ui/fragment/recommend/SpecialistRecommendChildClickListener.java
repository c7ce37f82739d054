/*
 * Opens the recommendation detail screen for the tapped row of a pinned-header list, reading the
 * row from the fragment's flat recomList.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.PinnedHeaderListView;

final class SpecialistRecommendChildClickListener extends PinnedHeaderListView.HeaderItemClickListener {

    private YetServiceSpecialistRecommendFragment fragment;

    SpecialistRecommendChildClickListener(YetServiceSpecialistRecommendFragment fragment, int headerViewCount) {
        super(headerViewCount);
        this.fragment = fragment;
    }

    @Override
    public void onSectionItemClick(int section, int position, long id) {
        // Only position is used and section is ignored. An id of -1, an empty list, an
        // out-of-range position or a blank recom_id leaves the tap with no effect.
        if (-1 != id && null != fragment.recomList && 0 != fragment.recomList.size() &&
                position >= 0 && position < fragment.recomList.size() &&
                !StringUtil.isEmpty(fragment.recomList.get(position).recom_id)) {
            fragment.startRecommendInfoActivity(fragment.recomList.get(position).recom_id);
        }
    }

}
