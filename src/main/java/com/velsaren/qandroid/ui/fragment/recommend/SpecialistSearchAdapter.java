/*
 * Binds expert search results to list rows. Each row shows the nickname, tip, a badge, the
 * portrait, a strip of user tag images and a row of fixed-size tag icons, and a tap opens the
 * expert's page. Data comes in through setData, which swaps the backing list, or addData, which
 * appends to it. Both then notify the list. getView reuses row views through ViewHolder, so each
 * field it sets is reset on every bind. User tag images are sized later by TagImageLoadListener,
 * which reads context and logTag from this adapter.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse.QryExperts;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索专家结果页
 */
public final class SpecialistSearchAdapter extends BaseAdapter {

    /**
     * Package-visible so the row click listener and the tag load listener can reach it. It is used
     * for inflating, for resources and for starting activities.
     */
    Context context;

    /**
     * Log tag that TagImageLoadListener uses when resizing a tag image fails.
     */
    String logTag = "SpecialistSearchAdapter";

    /**
     * Visibility applied to every row's divider before the last row's divider is forced to GONE.
     */
    public int dividerVisibility = View.VISIBLE;

    /**
     * Starts empty, so getCount is 0 before any data arrives. The constructors and setData only
     * ever assign a non-null list here.
     */
    private List<QryExperts.ExpertData> expertList = new ArrayList<QryExperts.ExpertData>();

    public SpecialistSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given list is held by reference, so later changes the caller makes to it show in the
     * adapter. A null list keeps the empty default.
     */
    public SpecialistSearchAdapter(Context context, List<QryExperts.ExpertData> experts) {
        this.context = context;
        if (experts != null) {
            expertList = experts;
        }
    }

    /**
     * The old list is emptied before the new one takes its place, unless it is the same list; null
     * keeps the current rows and only notifies.
     */
    public void setData(List<QryExperts.ExpertData> experts) {
        if (experts != null) {
            if (experts != expertList) {
                // The same list is not cleared, because clearing it would empty the very data
                // being set. Any other list is emptied in place, so other holders of that list
                // object see it empty.
                expertList.clear();
            }
            expertList = experts;
        }

        this.notifyDataSetChanged();
    }

    /**
     * Appends for the next page, into whichever list the adapter currently holds by reference. A
     * null argument adds nothing but still notifies.
     */
    public void addData(List<QryExperts.ExpertData> experts) {
        if (experts != null) {
            expertList.addAll(experts);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return expertList.size();
    }

    @Override
    public Object getItem(int position) {
        return expertList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the data is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated and its child views are looked up once. The holder is stored as
        // the view's tag so that recycled rows skip findViewById.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.layout_result_list_item, parent, false);

            holder.nickNameView = (TextView) convertView
                    .findViewById(R.id.nick_name);
            holder.badgeView = (TextView) convertView
                    .findViewById(R.id.honours);
            holder.portraitView = (ImageView) convertView
                    .findViewById(R.id.head);
            holder.tipView = (TextView) convertView.findViewById(R.id.tips);
            holder.dividerView = convertView.findViewById(R.id.item_divider);
            holder.userTagsLayout = (LinearLayout) convertView.findViewById(R.id.hottag_layout);

            holder.tagsLayout = (LinearLayout) convertView
                    .findViewById(R.id.expert_tags);

            holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.expert_list_item);
            
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled row may have been the last row. For example, with
        // 5 rows, position 4 hides its divider, and if that view is reused for position 2 it gets
        // dividerVisibility back.
        holder.dividerView.setVisibility(dividerVisibility);
        if (position == this.getCount() - 1) {//是最后一个，隐藏间隔线
            holder.dividerView.setVisibility(View.GONE);
        }

        QryExperts.ExpertData experts = expertList.get(position);

        // The nickname is rendered as HTML markup, and a blank nickname skips the set.
        if (!StringUtil.isEmpty(experts.nick_name)) {
            holder.nickNameView.setText(Html.fromHtml(experts.nick_name));
        }
        // Badge background, text color and text are reset first, because the branches below each
        // set only some of them.
        holder.badgeView.setBackgroundResource(R.color.transparent);
        holder.badgeView.setTextColor(context.getResources().getColor(R.color.white));
        holder.badgeView.setText("");

        holder.tipView.setText(experts.tip);

        // 1表示实战
        if (experts.is_combat == 1) {
            // The combat flag wins over is_mj and expert_level and sets its own background and
            // text color.
            holder.badgeView.setText("实战");
            holder.badgeView.setBackgroundResource(R.drawable.service_shizhan_bg);
            holder.badgeView.setTextColor(context.getResources().getColor(R.color.badge_color_07));
        } else if (experts.is_mj == 1) {
            // For is_mj, the first honour string becomes the badge. A null or empty honours array
            // leaves the badge blank.
            if (experts.expert_honour != null && experts.expert_honour.length > 0) {
                holder.badgeView.setText(experts.expert_honour[0]);
            }

        } else {
            // Otherwise expert_level 1 to 4 maps to a level label, and any other value leaves the
            // badge blank. The search box listener maps these same labels back to levels.
            if (1 == experts.expert_level) {
                holder.badgeView.setText("初级专家");
            }
            if (2 == experts.expert_level) {
                holder.badgeView.setText("中级专家");
            }
            if (3 == experts.expert_level) {
                holder.badgeView.setText("高级专家");
            }
            if (4 == experts.expert_level) {
                holder.badgeView.setText("资深专家");
            }
        }

        // The portrait is loaded asynchronously into the reused ImageView.
        ImageLoader.getInstance().displayImage(experts.portrait_pic, holder.portraitView);

        // 已有的标签
        // Cleared first so that tags do not pile up on recycled rows.
        holder.userTagsLayout.removeAllViews();
        if (experts.user_tags != null) {
            for (int i = 0; i < experts.user_tags.size(); i++) {
                // Each tag image starts GONE and is shown only after TagImageLoadListener sizes it
                // to 13dp high, so images that have not loaded take no space.
                ImageView imageView = new ImageView(context);
                imageView.setVisibility(View.GONE);
                imageView.setScaleType(ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(experts.user_tags.get(i),imageView);
                ImageLoader.getInstance().displayImage(experts.user_tags.get(i), imageView, new TagImageLoadListener(this, imageView));

                holder.userTagsLayout.addView(imageView);
            }
        }

        // Cleared on every bind for the same reason as the user tag strip.
        holder.tagsLayout.removeAllViews();
        if (experts.tags != null) {
            // getMeasuredWidth returns 0 until the layout has been measured, for example on the
            // first bind of a new row.
            int width = holder.tagsLayout.getMeasuredWidth();


            int remainWidth = width;

            Log.e("123", "width:" + width);
            // The 5dp gap between tag icons, converted to pixels.
            final int itemMargins = AndroidUtil.dp2px(context, 5.0f);

            for (int i = 0; i < experts.tags.size(); i++) {
                ImageView imageView = new ImageView(context);

                LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                // Each tag icon is fixed at 19 by 23 dp, and FIT_XY stretches the image to fill
                // that box.
                itemParams.width = AndroidUtil.dp2px(context,19);
                itemParams.height = AndroidUtil.dp2px(context,23);
                imageView.setScaleType(ScaleType.FIT_XY);

                // Only icons after the first get the left margin, so the row starts flush.
                if (i != 0) {
                    itemParams.setMargins(itemMargins, 0, 0, 0); // 设置左外边距
                }
                imageView.setLayoutParams(itemParams);
                remainWidth = (int) (remainWidth - imageView.getMeasuredWidth() + 0.5f) - itemMargins;

                Log.e("123", "imageWidth:" + imageView.getMeasuredWidth() +
                        "----remainWidth:" + remainWidth + "----itemMargins" + itemMargins);

                ImageLoader.getInstance().displayImage(experts.tags.get(i), imageView);

                holder.tagsLayout.addView(imageView);

            }
        }
        
        //专家点击事件
        holder.itemLayout.setOnClickListener(new ExpertItemClickListener2(this,experts));

        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    public final class ViewHolder {
        public TextView nickNameView;
        public TextView badgeView;
        public ImageView portraitView;
        public TextView tipView;
        public LinearLayout userTagsLayout;
        public LinearLayout tagsLayout;
        public LinearLayout itemLayout;
        public View dividerView;
    }
}
