/*
 * List adapter that shows match comments in three row layouts: other users' comments, the user's
 * own comments, and every other message type. setComments replaces the items and notifies the
 * list, and getItemViewType picks the layout. getView inflates or reuses a row through a
 * ViewHolder and fills in the nickname, content, time and portrait. It also gives the portrait a
 * new CommentUserClickListener for the current position, so a recycled row never keeps a stale
 * position.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.MatchComments;
import com.velsaren.qandroid.ui.adapter.BaseListAdapter;
import com.velsaren.qandroid.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class MatchCommentAdapter2 extends BaseListAdapter<MatchComments> {
    public MatchCommentAdapter2(Context context) {
        super((context));
    }

    /**
     * A null list is ignored and the current rows stay; an empty list clears all rows.
     */
    public void setComments(List<MatchComments> comments) {
        if (null == comments) {
            return;
        }
        items.clear();
        items.addAll(comments);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        MatchComments comment = items.get(position);
        // 0他人发的评论 1自己发的评论 2其他类型消息
        return comment.comment_type == 0 && comment.is_self == 0 ? 0 : comment.comment_type == 0 && comment.is_self != 0 ? 1 : 2;
    }

    @Override
    public int getViewTypeCount() {
        // This count must cover the three values getItemViewType returns, so that a row is only
        // recycled into a row of the same type.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = null;
        // A new row is inflated from the layout for its type. A recycled convertView already has
        // the matching layout, because recycling is per view type, and its holder comes from the
        // tag.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.list_item_match_comment_yours, null);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.list_item_match_comment_mine, null);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.list_item_match_comment_other, null);
                    break;
            }

            holder = new ViewHolder();
            holder.nickname = (TextView) convertView.findViewById(R.id.match_comment_nickname);
            // The nickname text from the inflated layout is kept, so a type 1 row can restore it
            // after the view was reused for a row that showed a user's nickname.
            holder.defaultNickname = holder.nickname.getText();
            holder.content = (TextView) convertView.findViewById(R.id.match_comment_content);
            holder.portrait = (ImageView) convertView.findViewById(R.id.match_comment_portrait);
            holder.timeDesc = (TextView) convertView.findViewById(R.id.text_match_comment_time_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MatchComments comment = items.get(position);
        if (comment != null && holder != null) {
            // Type 1 messages show the nickname the layout was inflated with.
            if (comment.comment_type != 1) {
                holder.nickname.setText(comment.nickname);
            } else {
                holder.nickname.setText(holder.defaultNickname);
            }
            holder.content.setText(comment.content);
            // An empty time_desc sets an empty string, which clears any time text left over from a
            // reused row.
            if (!StringUtil.isEmpty(comment.time_desc)) {
                holder.timeDesc.setText(comment.time_desc);
            } else {
                holder.timeDesc.setText("");
            }
            // Rows that are not type 1 load portrait_pic through ImageLoader or fall back to
            // default_head.
            if (comment.comment_type != 1) {
                if (!StringUtil.isEmpty(comment.portrait_pic)) {
                    ImageLoader.getInstance().displayImage(comment.portrait_pic, holder.portrait);
                } else {
                    holder.portrait.setImageResource(R.drawable.default_head);
                }
            } else {
                // 类型为1的消息显示固定头像
                holder.portrait.setImageResource(R.drawable.default_robot);
            }
        }

        // 头像点击事件
        holder.portrait.setOnClickListener(new CommentUserClickListener(this, position));
        return convertView;
    }

    /**
     * Holds one row's views; they are looked up once at inflation and stored as the row's tag.
     */
    final class ViewHolder {
        public TextView timeDesc;
        public TextView nickname;
        public CharSequence defaultNickname;
        public TextView content;
        public ImageView portrait;
    }
}
