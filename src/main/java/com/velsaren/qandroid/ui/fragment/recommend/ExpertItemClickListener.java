/*
 * Handles taps on a section's expert grid. A position one past the last expert opens a fuller
 * listing chosen by the section's objType. Any other position opens that expert's blogger page and
 * marks the expert as read in the cached "experts" list, then saves that list and rebuilds the
 * grid.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse.QryExperts.ExpertData;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.util.StringUtil;

import java.util.List;

final class ExpertItemClickListener implements AdapterView.OnItemClickListener {
    private RecommendSectionView section;

    ExpertItemClickListener(RecommendSectionView section) {
        this.section = section;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Nothing happens once the section has no context.
        if (this.section.context != null) {
            List<ExpertData> list;
            int i;
            // With 7 experts, position 7 is this extra cell; objType 0 asks MainActivity to show
            // recommendations, while 1 and 2 start their own activities, and any other value does
            // nothing.
            if (position == this.section.experts.size()) {
                if (this.section.objType == 0) {
                    this.section.activity.showRecommend();
                } else if (this.section.objType == 1) {
                    Intent intent = new Intent(this.section.context, JingCaiOrMediumActivivity.class);
                    intent.putExtra("title", "媒体名家");
                    intent.putExtra("ana_type", RecommendSectionView.getAnaType(this.section));
                    this.section.context.startActivity(intent);
                } else if (this.section.objType == 2) {
                    Intent intent = new Intent(this.section.context, ExpertDataActivity.class);
                    intent.putExtra("title", "七天红人");
                    intent.putExtra("ana_type", RecommendSectionView.getAnaType(this.section));
                    intent.putExtra("tab_type", "1");
                    this.section.context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this.section.context, BloggerPageActivity.class);
                intent.putExtra("user_no", this.section.experts.get(position).user_no);
                // isShiZhan is true only for sections built with itemType 11.
                intent.putExtra("isShiZhan", 11 == this.section.itemType);
                this.section.context.startActivity(intent);
                // The page opens before the cache is touched, so read-marking failures can't block
                // navigation.
                list = RecommendSectionView.loadCachedExperts(this.section);
                // Without a cached list nothing is marked, saved or redrawn.
                if (list != null) {
                    String user_no = this.section.experts.get(position).user_no;
                    i = 0;
                    // Stops at the first matching user_no; an empty user_no skips the search, yet
                    // the list is still saved and the grid refreshed.
                    while (i < list.size() && !StringUtil.isEmpty(user_no)) {
                        if (user_no.equals(list.get(i).user_no)) {
                            list.get(i).isRead = true;
                            // Both the cached entry and the shown entry are flagged, so the grid
                            // and later cache loads agree.
                            this.section.experts.get(position).isRead = true;
                            break;
                        }
                        i++;
                    }
                    RecommendSectionView.saveExperts(this.section, list);
                    this.section.adapter.setExperts(this.section.experts);
                    this.section.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
