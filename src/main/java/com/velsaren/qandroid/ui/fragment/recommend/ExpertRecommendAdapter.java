/*
 * Backs a list of expert recommendation rows, each showing a nick name, a win-rate label and up to
 * two linked experts with avatars. The constructor fills items, inherited from BaseListAdapter.
 * getView inflates item_expert_recommend only for a new row and caches its views in an
 * ExpertViewHolder kept as the view's tag. It then rebinds the row on every call. Tapping an
 * expert slot opens that expert's blogger page through BloggerPageClickListener.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class ExpertRecommendAdapter extends BaseListAdapter<SpecialistSearchResponse.QryExperts.ExpertData> {

	/**
	 * A null list leaves items as the base class set it; otherwise its contents are replaced by
	 * the given items.
	 */
	public ExpertRecommendAdapter(final Context context, final List<SpecialistSearchResponse.QryExperts.ExpertData> expertDatas) {
        super(context);
        if (expertDatas != null)
        {
        	items.clear();
			items.addAll(expertDatas);
        }
    }

	@Override
    public int getCount() {
        int count = items.size();
        // Caps the row count at four whatever the list size: seven items give 4 rows, three items
        // give 3.
        return count <= 4 ? count : 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ExpertViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once. A recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expert_recommend, null);
            holder = new ExpertViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.nick_name);
            holder.rateView = (TextView)convertView.findViewById(R.id.win_rate);
            holder.expert1NameView = (TextView)convertView.findViewById(R.id.expert1_name);
            holder.expert2NameView = (TextView)convertView.findViewById(R.id.expert2_name);
            holder.expert1Avatar = (CircleImageView)convertView.findViewById(R.id.expert1_avatar);
            holder.expert2Avatar = (CircleImageView)convertView.findViewById(R.id.expert2_avatar);
            holder.expert1Layout = (LinearLayout)convertView.findViewById(R.id.expert1_layout);
            holder.expert2Layout = (LinearLayout)convertView.findViewById(R.id.expert2_layout);
            convertView.setTag(holder);
        } else {
        	holder = (ExpertViewHolder) convertView.getTag();
        }
        // position is below getCount, so it never reaches past the fourth item even when items
        // holds more.
        SpecialistSearchResponse.QryExperts.ExpertData expertData = items.get(position);
        if (expertData != null)
        {
        	holder.nameView.setText(expertData.nick_name);
        	holder.rateView.setText("胜率: " + expertData.hit_rate);
        	// Both expert slots are hidden first because a recycled row may still show experts
        	// from its previous item. The loop below makes visible only the slots that have data.
        	holder.expert1Layout.setVisibility(View.INVISIBLE);
            holder.expert2Layout.setVisibility(View.INVISIBLE);
        	if (expertData.experts != null)
        	{
        		// At most two experts are shown: five experts give 2 slots, one expert shows only
        		// the first slot and leaves the second hidden.
        		int count = expertData.experts.size() <= 2 ? expertData.experts.size() : 2;
        		for (int i = 0; i < count; i ++)
        		{
        			// Index 0 binds the first slot and index 1 the second. Each slot gets its own
        			// name, avatar and click target.
        			if (i == 0)
        			{
        				holder.expert1Layout.setVisibility(View.VISIBLE);
            			holder.expert1NameView.setText(expertData.experts.get(i).nick_name);
            			ImageLoader.getInstance().displayImage(expertData.experts.get(i).portrait_pic, holder.expert1Avatar);
            			// Each bind installs a new listener, replacing the one left by a recycled
            			// row, so a tap always opens the expert now shown. The flag passed is
            			// always false here.
            			holder.expert1Layout.setOnClickListener(new BloggerPageClickListener(context, expertData.experts.get(i).user_no, false));
        			}
        			else
        			{
        				holder.expert2Layout.setVisibility(View.VISIBLE);
            			holder.expert2NameView.setText(expertData.experts.get(i).nick_name);
            			holder.expert2Layout.setOnClickListener(new BloggerPageClickListener(context, expertData.experts.get(i).user_no, false));
            			ImageLoader.getInstance().displayImage(expertData.experts.get(i).portrait_pic, holder.expert2Avatar);
        			}
        		}
        	}
        }
        return convertView;
    }
    
    /**
     * Holds the row's looked-up views so recycled rows skip findViewById.
     */
    class ExpertViewHolder {
    	TextView nameView;
    	TextView rateView;
    	TextView expert1NameView;
    	TextView expert2NameView;
    	CircleImageView expert1Avatar;
    	CircleImageView expert2Avatar;
    	LinearLayout expert1Layout;
    	LinearLayout expert2Layout;
    }
}
