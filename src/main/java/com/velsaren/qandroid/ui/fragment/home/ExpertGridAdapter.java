/*
 * Feeds a grid of up to seven experts followed by a trailing "more" cell, and keeps a read-state
 * cache of experts as Gson JSON in Config under "experts". setExperts copies the list and carries
 * isRead over from cached entries with the same user_no. It appends users the cache lacks and
 * saves the merged cache. getView binds each cell through ExpertViewHolder, which uses recom_num
 * and isRead to decide the unread dot, and the last cell gets the caller's more-click listener.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse.QryExperts.ExpertData;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ExpertGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * After setExperts this points at the same list as experts. bind uses it only to decide
     * whether an expert's isRead flag applies to the dot.
     */
    private List<ExpertData> shownExperts;
    /**
     * The adapter's own copy of the data, cleared and refilled on each setExperts, so the caller's
     * list object is not kept.
     */
    private List<ExpertData> experts = new ArrayList<SpecialistSearchResponse.QryExperts.ExpertData>();
    private OnClickListener moreClickListener;
    /**
     * When true, the expert_from line is shown and the tip hidden. When false, the tip is shown
     * and the from line hidden.
     */
    private boolean compact = false;

    public ExpertGridAdapter(Context context, List<ExpertData> experts,
            boolean compact, OnClickListener moreClickListener) {
        this.context = context;
        this.compact = compact;
        this.moreClickListener = moreClickListener;
        setExperts(experts);
    }

    /**
     * 设置显示的数据
     */
    public void setExperts(final List<ExpertData> experts) {
        // A null list keeps the previous data and shownExperts untouched.
        if (experts != null) {
            this.experts.clear();
            this.experts.addAll(experts);
            // 并获取缓存中的数据，修改阅读状态
            List<ExpertData> currentShownExperts = this.experts;
            String cacheJson = Config.getConfigCache(false, "experts");
            List<ExpertData> cacheExpertList = null;
            if (!StringUtil.isEmpty(cacheJson)) {
                Gson gson = new Gson();
                // The TypeToken subclass captures List<ExpertData>, so Gson builds typed
                // ExpertData items from the cached JSON.
                Type listType = new ExpertListTypeToken2(this).getType();
                cacheExpertList = gson.fromJson(cacheJson, listType);
            }
            // An empty new list skips all cache work. A missing or empty cache is simply seeded
            // with the current list.
            if (currentShownExperts.size() != 0) {
                if (cacheExpertList == null || cacheExpertList.size() == 0) {
                    // 缓存的数据为空
                    saveExpertCache(currentShownExperts);
                } else {
                    // 缓存的数据不为空
                    boolean is_old_user = false;
                    // For each shown expert, the cache is scanned for the same user_no. isRead is
                    // copied only if recom_num hasn't grown past the cached value: a cached read
                    // entry with recom_num 3 makes a current 3 read, but a current 5 stays unread.
                    // is_old_user is reset on every non-matching cache entry, so a full scan
                    // without a match appends the expert to the cache. An empty user_no leaves the
                    // flag as the previous expert set it.
                    for (int i = 0; i < currentShownExperts.size(); i++) {
                        String user_no = currentShownExperts.get(i).user_no;
                        int recom_num = currentShownExperts.get(i).recom_num;
                        for (int j = 0; j < cacheExpertList.size(); j++) {
                            if (!StringUtil.isEmpty(user_no)) {
                                if (user_no.equals(cacheExpertList.get(j).user_no)) {
                                    is_old_user = true;
                                    if (recom_num <= cacheExpertList.get(j).recom_num) {
                                        currentShownExperts.get(i).isRead = cacheExpertList.get(j).isRead;
                                    }
                                    break;
                                }
                                is_old_user = false;
                            }
                        }
                        if (!is_old_user) {
                            // 新用户 添加到缓存中
                            cacheExpertList.add(currentShownExperts.get(i));
                        }
                    }
                    // The merged cache, including any appended users, is written back on every
                    // call, changed or not.
                    saveExpertCache(cacheExpertList);
                }
            }
            this.shownExperts = currentShownExperts;
        }
    }

    @Override
    public int getCount() {
        // 3 experts give 4 cells (three plus "more"). 10 experts give 8 cells, the eighth being
        // "more".
        return experts.size() > 7 ? 8 : experts.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return experts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpertViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_expert, null);
            holder = new ExpertViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExpertViewHolder) convertView.getTag();
        }
        // Positions below the smaller of the size and 8 get their expert. bind still renders the
        // last position as "more", so with 10 experts position 7 shows "more" even though it has
        // data.
        if (position < (experts.size() < 8 ? experts.size() : 8)) {
            holder.bind(experts.get(position), position);
        } else {
            holder.bind(null, position);
        }
        // Only the final position has moreClickListener attached.
        if (position == getCount() - 1) {
            convertView.setOnClickListener(moreClickListener);
        }
        return convertView;
    }

    /**
     * 保存显示到列表的红人数据到缓存
     */
    private static void saveExpertCache(List<ExpertData> experts) {
        // Null or empty lists are never written, so the cache is not replaced by an empty one. Any
        // exception from serializing or storing is swallowed.
        if (experts != null && experts.size() != 0) {
            try {
                Gson gson = new Gson();
                String expertListJson = gson.toJson(experts);
                Config.putConfigCache(false, "experts", expertListJson);
                Config.updateConfigCache(false);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Caches a cell's child views. bind resets visibilities on every call because a recycled view
     * may previously have been an expert cell or the "more" cell.
     */
    final class ExpertViewHolder {
        CircularImageView avatar;
        TextView nameText;
        TextView fromText;
        TextView moreText;
        TextView tipText;
        ImageView unreadDot;
        private ExpertGridAdapter outer = ExpertGridAdapter.this;

        public final void bindViews(View view) {
            this.avatar = (CircularImageView) view
                    .findViewById(R.id.headPicture);
            this.nameText = (TextView) view.findViewById(R.id.nameText);
            this.fromText = (TextView) view.findViewById(R.id.fromText);
            this.tipText = (TextView) view.findViewById(R.id.tipText);
            this.unreadDot = (ImageView) view.findViewById(R.id.unreadDot);
            this.moreText = (TextView) view.findViewById(R.id.moreTextView);
            view.findViewById(R.id.holdLayout);
        }

        public final void bind(ExpertData expert, int position) {
            // These defaults come first so a view recycled from the "more" cell gets back its
            // compact-dependent visibility.
            this.fromText.setVisibility(outer.compact ? View.VISIBLE
                    : View.GONE);
            this.tipText.setVisibility(outer.compact ? View.GONE : View.VISIBLE);
            this.moreText.setVisibility(View.GONE);
            if (expert != null && position != (outer.getCount() - 1)) {
                this.nameText.setVisibility(View.VISIBLE);
                this.avatar.setImageResource(R.drawable.fdefaultphoto);
                if (!StringUtil.isEmpty(expert.portrait_pic)) {
                    ImageLoader.getInstance()
                            .displayImage(expert.portrait_pic, this.avatar);
                }
                if (!StringUtil.isEmpty(expert.nick_name)) {

                    String name = expert.nick_name.replace("\n", "").replace(
                            "\r", "\r");
                    this.nameText.setText(name);
                } else {
                    this.nameText.setText("");
                }
                if (!StringUtil.isEmpty(expert.tip)) {
                    this.tipText.setVisibility(View.VISIBLE);
                    this.tipText.setText(expert.tip);
                } else {
                    // Without a tip, non-compact mode uses INVISIBLE so the tip line still takes
                    // its space, while compact mode removes it.
                    this.tipText.setVisibility(outer.compact ? View.GONE
                            : View.INVISIBLE);
                }
                this.fromText.setText("");
                if (!StringUtil.isEmpty(expert.expert_from)) {
                    this.fromText.setText(expert.expert_from);
                }
                // If shownExperts doesn't cover this position, the dot depends on recom_num alone.
                // Otherwise a true isRead also hides it.
                if (outer.shownExperts == null
                        || outer.shownExperts.size() == 0
                        || outer.shownExperts.size() <= position) {
                    if (expert.recom_num != 0) {
                        this.unreadDot.setVisibility(View.VISIBLE);
                    } else {
                        this.unreadDot.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (expert.recom_num == 0 || expert.isRead) {
                        this.unreadDot.setVisibility(View.INVISIBLE);
                    } else {
                        this.unreadDot.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // The "more" cell shows the ic_more image and the more text only, with the unread
                // dot hidden.
                this.avatar.setImageResource(R.drawable.ic_more);
                this.nameText.setVisibility(View.GONE);
                this.fromText.setVisibility(View.GONE);
                this.tipText.setVisibility(View.GONE);
                this.moreText.setVisibility(View.VISIBLE);
                this.unreadDot.setVisibility(View.INVISIBLE);
            }

        }
    }
}
