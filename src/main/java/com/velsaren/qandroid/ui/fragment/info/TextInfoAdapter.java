/*
 * List adapter that renders news as a dated timeline for tabs whose template id is 2. Each row
 * shows a time, title, HTML description and source. The day and month labels appear on the first
 * row and whenever an item's month and day differ from the row above. Items dated today get a
 * today label, an enabled day text and the today icon; other items show their date and the past
 * icon.
 */
package com.velsaren.qandroid.ui.fragment.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.InfoIndexResponse;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.qandroid.util.image.BitmapUtils;

import java.util.Date;

public final class TextInfoAdapter extends BaseListAdapter<InfoIndexResponse.InfoIndexData> {

    /**
     * Static because the static holder class uses them; each new adapter reloads both bitmaps and
     * replaces the shared ones.
     */
    private static Bitmap todayIcon;
    private static Bitmap pastIcon;

    public TextInfoAdapter(Context context) {
        super(context);
        todayIcon = BitmapUtils.readBitMap(this.context, R.drawable.today);
        pastIcon = BitmapUtils.readBitMap(this.context, R.drawable.notoday);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextInfoHolder holder;
        if (convertView == null) {
            // Inflating with the parent but without attaching lets the row's layout parameters
            // apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_info_04,
                    parent, false);
            holder = new TextInfoHolder();
            holder.dayText = (TextView) convertView.findViewById(R.id.date_day);
            holder.monthText = (TextView) convertView.findViewById(R.id.date_month);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.descText = (TextView) convertView.findViewById(R.id.desc);
            holder.sourceText = (TextView) convertView.findViewById(R.id.info_source);
            holder.iconView = (ImageView) convertView.findViewById(R.id.flag);
            holder.dividerView = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (TextInfoHolder) convertView.getTag();
        }

        InfoIndexResponse.InfoIndexData data = items.get(position);
        // crt_time is read as epoch milliseconds and compared only as month and day, so the year
        // plays no part. Two items at 10:00 and 08:00 on the same day format the same, and the
        // second row hides its date.
        if (position > 0) {
            InfoIndexResponse.InfoIndexData pastData = items.get(position - 1);
            holder.dividerView.setVisibility(View.VISIBLE);
            String current = DateUtil.format(new Date(data.crt_time), "MM月dd日");
            String past = DateUtil.format(new Date(pastData.crt_time), "MM月dd日");
            if (!current.equals(past)) {
                holder.setDateVisibility(View.VISIBLE);
            } else {
                holder.setDateVisibility(View.GONE);
            }
            holder.bind(data);
        } else {
            // The first row has nothing above it, so it gets no divider and always shows its date.
            holder.dividerView.setVisibility(View.GONE);
            holder.setDateVisibility(View.VISIBLE);
            holder.bind(data);
        }

        return convertView;
    }

    static final class TextInfoHolder {

        TextView dayText;
        TextView monthText;
        TextView timeText;
        TextView titleText;
        TextView descText;
        TextView sourceText;
        ImageView iconView;
        View dividerView;

        public void bind(InfoIndexResponse.InfoIndexData data) {
            Date now = new Date(System.currentTimeMillis());
            String today = DateUtil.format(now, "yyyy-MM-dd");
            // Today is matched as a yyyy-MM-dd substring of info_time, while other rows format
            // crt_time instead.
            if (data.info_time.contains(today)) {
                dayText.setText("今天");
                dayText.setEnabled(true);
                iconView.setImageBitmap(todayIcon);
            } else {
                dayText.setEnabled(false);
                dayText.setText(DateUtil.format(new Date(data.crt_time), "MM月dd日"));
                iconView.setImageBitmap(pastIcon);
            }
            // Takes the five characters that end three before the end, so an info_time ending in
            // 12:34:56 yields 12:34. It needs at least eight characters, or substring throws.
            String timeDesc = data.info_time
                    .substring(data.info_time.length() - 8, data.info_time.length() - 3);
            timeText.setText(timeDesc);

            titleText.setText(data.info_title);
            descText.setText(
                    StringUtil.isEmpty(data.info_desc) ? "" : Html.fromHtml(data.info_desc));
            // The source is wrapped in full-width brackets.
            sourceText.setText("【" + data.info_src + "】");
        }

        /**
         * The day and month labels are always shown or hidden together.
         */
        public void setDateVisibility(int visibility) {
            dayText.setVisibility(visibility);
            monthText.setVisibility(visibility);
        }

    }
}
