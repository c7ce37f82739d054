/*
 * Binds purchase option rows built from JSON objects, showing the price, the duration unit, an
 * optional gift line and a selected or unselected background. setSelectedPosition stores which row
 * is highlighted, and getView compares each position against it. A change in the selection
 * therefore shows only once the rows are drawn again. Any exception while binding is logged, and
 * the row is returned as far as it was filled.
 */
package com.velsaren.qandroid.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;

public final class PurchaseChoicenessAdapter extends BaseListAdapter<JSON> {

    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public PurchaseChoicenessAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PurchaseViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_purchase_choiceness, null);
            holder = new PurchaseViewHolder();
            holder.priceText = (TextView) convertView.findViewById(R.id.item_purchase_price_text);
            holder.unitText = (TextView) convertView.findViewById(R.id.item_purchase_unit_text);
            holder.presentText = (TextView) convertView.findViewById(R.id.item_purchase_present_text);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.item_purchase_image_icon);
            holder.background = (LinearLayout) convertView.findViewById(R.id.item_purchase_background);
            convertView.setTag(holder);

        } else {
            holder = (PurchaseViewHolder) convertView.getTag();
        }
        try {
            JSON json = items.get(position);
            // The background is set on every call, so a recycled row loses the highlight it had
            // for an earlier position.
            if (selectedPosition == position) {
                // 被选中
                holder.background.setBackgroundResource(R.drawable.service_choiceness_pay_btn_r);
            } else {
                holder.background.setBackgroundResource(R.drawable.service_choiceness_pay_btn_l);
            }
            // 赠送数据
            if (!StringUtil.isEmpty(json.get("present_type"))) {
                // "present_type":0//赠送类型 0:没有赠送 1:赠送游戏币
                if ("0".equals(json.get("present_type"))) {
                    holder.presentText.setVisibility(View.GONE);
                } else if ("1".equals(json.get("present_type"))) {
                    holder.presentText.setVisibility(View.VISIBLE);
                    // The gift text is replaced only when present_num is non-empty; for example,
                    // present_num 50 gives 送50游戏币.
                    if (!StringUtil.isEmpty(json.get("present_num"))) {
                        holder.presentText.setText("送" + json.get("present_num") + "游戏币");
                    }
                }
            }
            // 购买时长
            if (json.getInteger("unit_type") != null && !StringUtil.isEmpty(json.get("unit_num"))) {
                // unit_type 1, 2 and 3 choose the 周, 月 and 年 suffixes. For example, unit_type 2
                // with unit_num 3 shows (3月). Any other type leaves the unit text as it was.
                if (1 == json.getInteger("unit_type").intValue()) {
                    holder.unitText.setText("(" + json.get("unit_num") + "周)");
                } else if (2 == json.getInteger("unit_type").intValue()) {
                    holder.unitText.setText("(" + json.get("unit_num") + "月)");
                } else if (3 == json.getInteger("unit_type").intValue()) {
                    holder.unitText.setText("(" + json.get("unit_num") + "年)");
                }
            }
            // 价格
            if (json.getInteger("price") != null) {
                // A positive price shows the icon and, for example, x30 for price 30. A zero or
                // negative price hides the icon and shows 免费 instead.
                if (json.getInteger("price").intValue() > 0) {
                    holder.iconImage.setVisibility(View.VISIBLE);
                    holder.priceText.setText("x" + json.getInteger("price"));
                } else {
                    holder.priceText.setText("免费");
                    holder.iconImage.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Binding failures are only logged, so the row keeps whatever was set before the
            // exception.
            Log.i("PurchaseChoicenessAdapter", "getView-->" + e.getMessage());
        }
        return convertView;
    }

    final class PurchaseViewHolder {

        TextView priceText;

        TextView unitText;

        TextView presentText;

        ImageView iconImage;

        LinearLayout background;
    }

    /**
     * This only stores the index; the highlight changes when getView runs again for the affected
     * rows.
     */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
