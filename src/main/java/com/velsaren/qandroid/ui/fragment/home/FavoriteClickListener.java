/*
 * Toggles whether a match row is followed when its star is tapped. Without an access token the
 * user is sent to the login screen and nothing changes. Otherwise is_favorte flips between 1 and 0
 * and the star icon updates at once, before the row's changeFavorite is called with the new value.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.StringUtil;

final class FavoriteClickListener implements View.OnClickListener {
    private MatchItemView holder;

    FavoriteClickListener(MatchItemView matchItemView) {
        this.holder = matchItemView;
    }

    @Override
    public final void onClick(View v) {
        // 判断是否登录，只有登录了才能关注
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            Toast.makeText(holder.context, "请先登录", 1000).show();
            Intent intent = new Intent(holder.context,
                    LoginIndexActivity.class);
            holder.context.startActivity(intent);
        } else {

            // Any value other than 1, including 0 or an unexpected code, counts as not followed
            // and becomes 1.
            if (holder.match.is_favorte == 1) {
                holder.match.is_favorte = 0;
                holder.favoriteIcon.setImageResource(R.drawable.ic_star_border_main);
                holder.changeFavorite(0);
            } else {
                holder.match.is_favorte = 1;
                holder.favoriteIcon.setImageResource(R.drawable.ic_star_main);
                holder.changeFavorite(1);
            }
        }
    }
}
