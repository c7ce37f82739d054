/*
 * ListView adapter for the search screen that renders one of three row kinds, chosen once by
 * viewType: leagues (1), matches (2) or teams (any other value). getView creates the matching
 * ViewHolder for a fresh row, inflates its layout, looks up its child views once and keeps the
 * holder as the row's tag, so recycled rows skip inflation and only rebind data. Each row gets an
 * ItemClickHandler carrying its position, which calls the package-visible listener. Items are held
 * as a generic list, and each holder casts them to the response type it expects.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.LeagueListResponse;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultAdapter<T> extends BaseAdapter {
   private Context context;
   private List<T> items;
   /**
    * Package-visible so ItemClickHandler can read it at click time; it may be null, and then
    * clicks are ignored.
    */
   ItemSelectListener listener;

   /**
    * Selects the row kind: 1 for leagues, 2 for matches, anything else for teams; MatchViewHolder
    * also reads it to hide some status text.
    */
   private int viewType = 0;

   public SearchResultAdapter(Context context, int viewType, List<T> items, ItemSelectListener listener) {
      this.viewType = viewType;
      this.context = context;
      this.listener = listener;
      this.setItems(items);
   }

   public final void setItems(List<T> items) {
      // A null list becomes an empty one so getCount and getItem never see null; a non-null list
      // is kept by reference, not copied.
      if(items != null) {
         this.items = items;
      } else {
         this.items = new ArrayList();
      }

      // Tells the attached list to redraw with the new data.
      this.notifyDataSetChanged();
   }

   public final int getCount() {
      return this.items.size();
   }

   public final Object getItem(int position) {
      return this.items.get(position);
   }

   public final long getItemId(int position) {
      // The position doubles as the id, so an id names a slot rather than a particular item across
      // setItems calls.
      return position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      Object holder;
      // A fresh row picks its holder from viewType; that holder stays with the view for as long as
      // the view is recycled.
      if(convertView == null) {
         if(viewType == 1) {
            holder = new LeagueViewHolder();
         } else if(2 == this.viewType) {
            holder = new MatchViewHolder();
         } else {
            holder = new TeamViewHolder();
         }

         // The holder supplies the layout, and bindViews must run before any bind because bind
         // writes into the views it looks up.
         convertView = LayoutInflater.from(this.context).inflate(((SearchResultAdapter.ViewHolder)holder).getLayoutId(), (ViewGroup)null);
         ((SearchResultAdapter.ViewHolder)holder).bindViews(convertView);
         convertView.setTag(((SearchResultAdapter.ViewHolder)holder));
      } else {
         // A recycled view already carries its holder as tag, so no view lookups are repeated.
         holder = (SearchResultAdapter.ViewHolder)convertView.getTag();
      }

      ((SearchResultAdapter.ViewHolder)holder).bind(this.items.get(position));
      // A new handler is set on every call because a recycled view may now show a different
      // position.
      convertView.setOnClickListener(new ItemClickHandler(this, position));
      return convertView;
   }

   /**
    * Contract for the three row kinds: getLayoutId names the layout to inflate, bindViews caches
    * child views once per row, and bind fills them for one item, possibly many times.
    */
   public abstract class ViewHolder {
      public abstract int getLayoutId();

      public abstract void bindViews(View view);

      public abstract void bind(T item);
   }

   /**
    * Match row showing league, match time, status, scores, team names and the analysis and live
    * tags, with what appears chosen from entity.status.
    */
   public final class MatchViewHolder extends ViewHolder {
      private TextView leagueName;
      private TextView statusText;
      private TextView extraLabel;
      private TextView badgeLabel;
      private TextView timeText;
      private TextView secondaryLabel;
      private TextView homeName;
      private TextView awayName;
      private ImageView statusIcon;
      private TextView halfScoreLabel;
      private TextView scoreText;
      private TextView rowMarker;
      private TextView awayTag;
      private TextView homeTag;
      private TextView animatedLabel;
      private TextView analysisTag;
      private TextView liveTag;
      private TextView infoLabel;
      private ImageView infoIcon;
      private View headerView;
      private View footerView;
      private View dividerView;
      private LinearLayout homeLayout;
      private LinearLayout awayLayout;

      private LinearLayout contentLayout;
      private RelativeLayout rootLayout;
      private SearchResultAdapter adapter;

      public MatchViewHolder() {
         // Keeps the enclosing adapter for its context and its viewType.
         this.adapter = SearchResultAdapter.this;
      }

      public final int getLayoutId() {
         return R.layout.item_search_match;
      }

      public final void bindViews(View v) {
         this.rootLayout = (RelativeLayout)v;
         this.headerView = v.findViewById(R.id.item_search_info);
         this.contentLayout = (LinearLayout)v.findViewById(R.id.match_info);
         v.findViewById(R.id.match_date_layout);
         this.halfScoreLabel = (TextView)v.findViewById(R.id.match_status_half);
         this.scoreText = (TextView)v.findViewById(R.id.match_status_goal);
         this.rowMarker = (TextView)v.findViewById(R.id.tv_row_count);
         this.leagueName = (TextView)v.findViewById(R.id.match_battle_name);
         this.statusText = (TextView)v.findViewById(R.id.match_status_type);
         this.timeText = (TextView)v.findViewById(R.id.battle_time);
         this.extraLabel = (TextView)v.findViewById(R.id.match_status_type_extra);
         this.animatedLabel = (TextView)v.findViewById(R.id.match_status_animation);
         this.secondaryLabel = (TextView)v.findViewById(R.id.match_status_second_half);
         this.homeName = (TextView)v.findViewById(R.id.match_host);
         this.awayName = (TextView)v.findViewById(R.id.match_away);
         this.awayTag = (TextView)v.findViewById(R.id.match_status_red_away);
         this.homeTag = (TextView)v.findViewById(R.id.match_status_red_host);
         this.badgeLabel = (TextView)v.findViewById(R.id.match_status_red);
         this.statusIcon = (ImageView)v.findViewById(R.id.iv_guanzhu);
         v.findViewById(R.id.divide_line);
         this.analysisTag = (TextView)v.findViewById(R.id.tip_analysis);
         this.liveTag = (TextView)v.findViewById(R.id.tip_video);
         this.homeLayout = (LinearLayout)v.findViewById(R.id.lin_host);
         this.awayLayout = (LinearLayout)v.findViewById(R.id.lin_remote);
         this.footerView = v.findViewById(R.id.match_bet_info);
         this.dividerView = v.findViewById(R.id.iv_occlusion);
         this.infoLabel = (TextView)v.findViewById(R.id.owner_prediction_tv);
         this.infoIcon = (ImageView)v.findViewById(R.id.owner_prediction_iv);
         // Both team names get a maximum width of 90 dp, passed through AndroidUtil.dp2px.
         this.awayName.setMaxWidth(AndroidUtil.dp2px(this.adapter.context, 90.0F));
         this.homeName.setMaxWidth(AndroidUtil.dp2px(this.adapter.context, 90.0F));
      }

      /**
       * The analysis string "解盘" makes the analysis tag visible; any other string, including "直播",
       * shows the live tag.
       */
      private void showTag(String tag) {
         if("解盘".equals(tag)) {
            this.analysisTag.setVisibility(View.VISIBLE);
         } else {
            this.liveTag.setVisibility(View.VISIBLE);
         }

      }

      public final void bind(T item) {
         MatchsEntity entity = (MatchsEntity)item;
         // Every view is first reset to a default visibility, text or animation because the holder
         // may come from a row that showed a different match; the branches below turn on only what
         // the current status needs.
         this.headerView.setVisibility(View.GONE);
         this.contentLayout.setVisibility(View.GONE);
         this.extraLabel.setVisibility(View.GONE);
         this.animatedLabel.setVisibility(View.GONE);
         this.animatedLabel.clearAnimation();
         this.rowMarker.setVisibility(View.GONE);
         this.statusText.setVisibility(View.INVISIBLE);
         this.statusText.setText("");
         this.secondaryLabel.setVisibility(View.GONE);
         this.homeTag.setVisibility(View.GONE);
         this.halfScoreLabel.setVisibility(View.INVISIBLE);
         this.timeText.setVisibility(View.GONE);
         this.badgeLabel.setVisibility(View.GONE);
         this.awayTag.setVisibility(View.GONE);
         this.analysisTag.setVisibility(View.GONE);
         this.liveTag.setVisibility(View.GONE);
         this.dividerView.setVisibility(View.GONE);
         this.statusIcon.setVisibility(View.INVISIBLE);
         this.infoLabel.setVisibility(View.GONE);
         this.infoIcon.setVisibility(View.GONE);
         this.homeLayout.setVisibility(View.GONE);
         this.awayLayout.setVisibility(View.GONE);
         this.footerView.setVisibility(View.VISIBLE);
         //联赛颜色
         if(!StringUtil.isEmpty(entity.l_style) && entity.l_style.contains("#")) {
            // Only an l_style containing '#' is handed to Color.parseColor; anything else,
            // including an empty value, falls back to the match_view_w_color resource.
            this.leagueName.setTextColor(Color.parseColor(entity.l_style));
         } else {
            this.leagueName.setTextColor(this.adapter.context.getResources().getColor(R.color.match_view_w_color));
         }
         //联赛名称
         this.leagueName.setText(entity.l_name);
         //背景color
         this.rootLayout.setBackgroundResource(R.color.match_playing);
         //比赛时间
         this.timeText.setVisibility(View.VISIBLE);
         // m_time is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as hours and minutes
         // only.
         this.timeText.setText(DateUtil.format(DateUtil.parse(entity.m_time, "yyyy-MM-dd HH:mm:ss"), "HH:mm"));

         int status = entity.status;
         // Statuses fall into three groups: 1, 6, 7, 10, 11 and 12 take the last branch with a
         // dash in the no-start style; 2, 3, 4, 8 and 9 show status text and the score; 5 shows
         // the half and full score; any other status skips all three branches.
         if(status != 1 && status != 7 && status != 12 && status != 6 && status != 10 && status != 11) {
            if(status != 2 && status != 3 && status != 4 && status != 8 && status != 9) {
               if(status == 5) {
                  this.statusText.setVisibility(View.VISIBLE);
                  // The label is looked up by name, so each status shown here needs a string
                  // resource named match_list_status_ followed by the status number.
                  this.statusText.setText(AppResource.getString(this.adapter.context, "match_list_status_" + status));
                  this.halfScoreLabel.setVisibility(View.VISIBLE);
                  this.scoreText.setVisibility(View.VISIBLE);

                  // Empty or null scores become 0: half scores "1" and "" give "(1-0)", and full
                  // scores "2" and "1" give "2-1".
                  String host_half = StringUtil.isEmpty(entity.h_first_score)?"0":entity.h_first_score;
                  String guest_half = StringUtil.isEmpty(entity.g_first_score)?"0":entity.g_first_score;
                  String guest = host_half + "-" + guest_half;


                  String host = StringUtil.isEmpty(entity.h_score)?"0":entity.h_score;
                     String guest_half_all = StringUtil.isEmpty(entity.g_score)?"0":entity.g_score;
                     String guest_all = host + "-" + guest_half_all;

                  this.halfScoreLabel.setText("(" + guest + ")");
                  this.scoreText.setText(guest_all);
                  this.scoreText.setTextColor(adapter.context.getResources().getColor(R.color.match_view_y));
                  this.scoreText.setTypeface(null, Typeface.BOLD);
                  this.scoreText.setTextSize(16);
                  //该列表类型下不显示比赛状态
                  if(status == 5 && this.adapter.viewType == 2) {
                     // With viewType 2 the status label set above is hidden again, leaving only
                     // the two scores; INVISIBLE keeps its space so the row layout does not shift.
                     this.statusText.setVisibility(View.INVISIBLE);
                  }

                  //直播
                  if(entity.is_video == 1) {
                     // Both tags can end up visible, since showTag only turns views on and the
                     // reset above hid them.
                     this.showTag("直播");
                  }
                  //解盘
                  if(entity.mark_analy == 1 || entity.mark_analy == 2) {
                     this.showTag("解盘");
                  }
               }
            } else {
               //解盘
               if(entity.mark_analy == 1 || entity.mark_analy == 2) {
                  this.showTag("解盘");
               }
               //直播
               if(entity.is_video == 1) {
                  this.showTag("直播");
               }

               this.statusText.setVisibility(View.VISIBLE);
               this.statusText.setText(AppResource.getString(this.adapter.context, "match_list_status_"+status));
               this.scoreText.setVisibility(View.VISIBLE);
               // When h_score is null the score shows "-" in the not-started style.
               if(entity.h_score == null)
               {
                  this.scoreText.setText("-");
                  this.scoreText.setTextColor(adapter.context.getResources().getColor(R.color.match_view_no_start_color));
                  this.scoreText.setTypeface(null, Typeface.BOLD);
                  this.scoreText.setTextSize(14);
               }
               else
               {
                  // Scores are shown as received, without the 0 default used for status 5.
                  this.scoreText.setText(entity.h_score + "-" + entity.g_score);
                  this.scoreText.setTextColor(adapter.context.getResources().getColor(R.color.match_view_w));
                  this.scoreText.setTypeface(null, Typeface.BOLD);
                  this.scoreText.setTextSize(16);
              }
            }
         } else {
            // Status 1 keeps the label invisible from the reset; the other statuses in this group
            // show their status name.
            if(status != 1) {
               this.statusText.setVisibility(View.VISIBLE);
               this.statusText.setText(AppResource.getString(this.adapter.context, "match_list_status_"+status));
            }
            // This group has no score yet, so a dash is shown in the no-start color at 14 sp,
            // smaller than the 16 sp used for real scores.
            this.scoreText.setText("-");
            this.scoreText.setTextColor(this.adapter.context.getResources().getColor(R.color.match_view_no_start_color));
            this.scoreText.setTypeface((Typeface)null, Typeface.BOLD);
            this.scoreText.setTextSize(14);
            if(status == 1 && this.adapter.viewType == 3) {
               this.statusText.setVisibility(View.INVISIBLE);
            }
            //解盘
            if(entity.mark_analy == 1 || entity.mark_analy == 2) {
               this.showTag("解盘");
            }
            //直播
            if(entity.is_video == 1) {
               this.showTag("直播");
            }
         }
         // Team names are set for every status, after whichever branch ran.
         this.homeName.setText(entity.h_name);
         this.awayName.setText(entity.g_name);
      }
   }

   /**
    * League row with a single name label.
    */
   public final class LeagueViewHolder extends ViewHolder {
      private TextView nameText;
      private SearchResultAdapter adapter;

      public LeagueViewHolder() {
         this.adapter = SearchResultAdapter.this;
      }

      public final int getLayoutId() {
         return R.layout.item_search_league;
      }

      /**
       * Only LeagueData items set the name; any other item type leaves the text untouched.
       */
      public final void bind(T item) {
         if(item instanceof LeagueListResponse.LeagueData) {
            LeagueListResponse.LeagueData data = (LeagueListResponse.LeagueData)item;
            this.nameText.setText(data.l_name);
         }

      }

      /**
       * Overrides the layout's text color, size (15 sp) and margins; the cast requires league_name
       * to sit inside a RelativeLayout.
       */
      public final void bindViews(View view) {
         this.nameText = (TextView)view.findViewById(R.id.league_name);
         this.nameText.setTextColor(this.adapter.context.getResources().getColor(R.color.color_30));
         this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.nameText.getLayoutParams();
         layoutParams.setMargins(0, 0, 0, 0);
         this.nameText.setLayoutParams(layoutParams);
      }
   }

   /**
    * Team row showing a name and a logo.
    */
   public final class TeamViewHolder extends ViewHolder {
      private TextView nameText;
      private ImageView logoView;
      

      public TeamViewHolder() {
      }

      public final int getLayoutId() {
         return R.layout.item_search_team;
      }

      public final void bind(T item) {
         // Only MatchsEntity items are shown, and the row uses the home-side fields h_name and
         // h_logo.
         if(item instanceof MatchsEntity) {
            MatchsEntity entity = (MatchsEntity)item;
            this.nameText.setText(entity.h_name);
            // An empty logo URL skips the ImageLoader request.
            if(!StringUtil.isEmpty(entity.h_logo)) {
            	ImageLoader.getInstance().displayImage(entity.h_logo, this.logoView);
            }
         }

      }

      public final void bindViews(View view) {
         this.nameText = (TextView)view.findViewById(R.id.match_team_name);
         this.logoView = (ImageView)view.findViewById(R.id.team_logo);
      }
   }

   /**
    * Receives the adapter position of a tapped row; LeagueSelectListener and TeamSelectListener
    * implement it.
    */
   interface ItemSelectListener {
      void onItemSelect(int position);
   }
}
