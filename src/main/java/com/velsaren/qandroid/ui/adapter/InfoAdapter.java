/*
 * Shows favorite info items in three row layouts chosen per item by whether it has a picture, a
 * description, or both. getItemViewType decides the type; getView inflates the matching layout
 * once per recycled view and binds title, trimmed time and comment count and, depending on type,
 * the HTML-rendered description and the image loaded through ImageLoader. setData replaces the
 * contents in place but does not notify the list.
 */
package com.velsaren.qandroid.ui.adapter;

import com.velsaren.qandroid.R;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.io.http.response.InfoData;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.ImageLoader;

import java.util.List;

public final class InfoAdapter extends BaseListAdapter<InfoData> {
	/**
	 * One loader per adapter, created from the constructor's context.
	 */
	private ImageLoader imageLoader;

	public InfoAdapter(Context paramContext, List<InfoData> paramList) {
		super(paramContext);
		this.imageLoader = new ImageLoader(paramContext);
		setData(paramList);
	}

	/**
	 * A null list is ignored and the current items stay; after a non-null update the caller must
	 * notify the list itself.
	 */
	public final void setData(List<InfoData> paramList) {
		if (paramList != null) {
			this.items.clear();
			this.items.addAll(paramList);
		}
	}

	// 0: picture and description, 1: picture only, 2: description only
	@Override
	public final int getItemViewType(int paramInt) {
		if ((!StringUtil.isEmpty(this.items.get(paramInt).info_pic)) && (!StringUtil.isEmpty(this.items.get(paramInt).info_desc)))
			return 0;
		if ((!StringUtil.isEmpty(this.items.get(paramInt).info_pic)) && (StringUtil.isEmpty(this.items.get(paramInt).info_desc)))
			return 1;
		if ((StringUtil.isEmpty(this.items.get(paramInt).info_pic)) && (!StringUtil.isEmpty(this.items.get(paramInt).info_desc)))
			return 2;
		// Reached only when both picture and description are empty; such items use the full type 0
		// layout, and neither the description nor the image is bound.
		return 0;
	}

	@Override
	public final int getViewTypeCount()
	{
		// Covers every value getItemViewType returns, 0 to 2, so the list only hands back a
		// convertView inflated for the same type.
		return 3;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		int viewType = getItemViewType(paramInt);
		InfoViewHolder localInfoViewHolder;
		if (paramView == null) {
			switch (viewType) {
			case 0:
				paramView = this.inflater.inflate(R.layout.user_center_favorite_info_item, null);
				break;
			case 1:
				paramView = this.inflater.inflate(R.layout.user_center_favorite_info_no_content_item, null);
				break;
			case 2:
				paramView = this.inflater.inflate(R.layout.user_center_favorite_info_no_pic_item_, null);
				break;
			default:
				break;
			}
			// All five ids are looked up in every layout, so a holder field is set only if that
			// layout contains the view.
			localInfoViewHolder = new InfoViewHolder();
			localInfoViewHolder.thumbView = ((ImageView)paramView.findViewById(R.id.moment_image));
			localInfoViewHolder.titleText = ((TextView)paramView.findViewById(R.id.title_tv));
			localInfoViewHolder.timeText = ((TextView)paramView.findViewById(R.id.tv_time));
			localInfoViewHolder.descText = ((TextView)paramView.findViewById(R.id.content_tv));
			localInfoViewHolder.commentCountText = ((TextView)paramView.findViewById(R.id.count_tv));
			paramView.setTag(localInfoViewHolder);
		} else {
			localInfoViewHolder = (InfoViewHolder)paramView.getTag();
		}
		InfoData localInfoData = this.items.get(paramInt);
		if (!StringUtil.isEmpty(localInfoData.info_title))
			localInfoViewHolder.titleText.setText(localInfoData.info_title);
		if (!StringUtil.isEmpty(localInfoData.info_time))
			localInfoViewHolder.timeText.setText(localInfoData.info_time.length() > 16 ? localInfoData.info_time.substring(5, 16) : localInfoData.info_time);
		// Concatenating with an empty string turns comment_num into text.
		localInfoViewHolder.commentCountText.setText("" + localInfoData.comment_num);
		if (!StringUtil.isEmpty(localInfoData.info_pic))
			localInfoViewHolder.thumbView.setTag(localInfoData.info_pic);
		// The type picks the optional fields: type 0 binds both, type 1 only the image, type 2
		// only the description.
		switch (viewType) {
		case 0:
			if (!StringUtil.isEmpty(localInfoData.info_desc))
				localInfoViewHolder.descText.setText(Html.fromHtml(localInfoData.info_desc));
			if (!StringUtil.isEmpty(localInfoData.info_pic))
				this.imageLoader.displayImage(localInfoData.info_pic, localInfoViewHolder.thumbView);
			break;
		case 1:
			if (!StringUtil.isEmpty(localInfoData.info_pic))
				this.imageLoader.displayImage(localInfoData.info_pic, localInfoViewHolder.thumbView);
			break;
		case 2:
			if (!StringUtil.isEmpty(localInfoData.info_desc))
				localInfoViewHolder.descText.setText(Html.fromHtml(localInfoData.info_desc));
			break;
		default:
			break;
		}
		return paramView;
	}

	/**
	 * Per-row view cache stored in the row view's tag.
	 */
	final class InfoViewHolder
	{
		TextView commentCountText;
		TextView descText;
		ImageView thumbView;
		TextView timeText;
		TextView titleText;

		InfoViewHolder()
		{
		}
	}
}
