/*
 * Gives the card's bet button a click handler that does nothing; the card passed in is ignored.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.view.View;

final class MatchCardNoopClickListener implements View.OnClickListener {
    MatchCardNoopClickListener(MatchCardView matchCardView) {
    }

    @Override
    public final void onClick(View v) {
        // 不作任何事
    }
}
