/*
 * When a match is picked in the recommend match list, opens the edit screen for that match id and
 * waits for its result under the activity's editRequestCode.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Intent;

final class MatchSelectionListener
  implements RecommendMatchAdapter.OnMatchClickListener
{
  private RecommendMatchActivity2 activity;

  MatchSelectionListener(RecommendMatchActivity2 activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onMatchSelected(String matchId)
  {
    Intent intent = new Intent(this.activity.mContent, EditRecommendActivity.class);
    intent.putExtra("match_id", matchId);
    this.activity.mContent.startActivityForResult(intent, this.activity.editRequestCode);
  }
}
