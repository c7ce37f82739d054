/*
 * Item click handler for MoreActDialog's list. It opens WebActivity on the clicked entry's
 * act_url, reading the dialog's entities and context at click time. Positions outside the list and
 * entries with an empty URL do nothing.
 */
package com.velsaren.widget.homead;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsaren.qandroid.io.http.response.HomeActResponse;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.util.StringUtil;

final class HomeActItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    HomeActItemClickListener(MoreActDialog moreactdialog)
    {
        dialog = moreactdialog;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // Checked against the current size of the same list the dialog holds.
        if(position >= 0 && position < dialog.entities.size())
        {
            HomeActResponse.HomeActEntity homeactentity = dialog.entities.get(position);
            if(!StringUtil.isEmpty(homeactentity.act_url))
            {
                Intent intent = new Intent(dialog.context, WebActivity.class);
                intent.putExtra("url", homeactentity.act_url);
                dialog.context.startActivity(intent);
                return;
            }
        }
    }

    private MoreActDialog dialog;
}
