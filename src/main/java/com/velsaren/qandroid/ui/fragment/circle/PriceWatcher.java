/*
 * Keeps the edit screen's price field within the user's level cap, and clears the current
 * selection on every edit.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.text.Editable;
import android.text.TextWatcher;

final class PriceWatcher
  implements TextWatcher
{
  private EditRecommendActivity activity;

  PriceWatcher(EditRecommendActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    this.activity.clearSelection();
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    String input = this.activity.priceEdit.getText().toString();
    int price = 0;
    try
    {
      price = Integer.parseInt(input);
    }
    catch (Exception ignored)
    {
    }
    // A cap of 0 is replaced by the option for the user's level. With expertLevel 2 and options
    // 10, 20, 30 the cap is 20, so typing 25 resets the field to 20.
    if (this.activity.maxPrice == 0)
      this.activity.maxPrice = this.activity.priceOptions[(-1 + this.activity.expertLevel)];
    if (price > this.activity.maxPrice)
    {
      this.activity.showMessage("您当前等级发起价格必须 <= " + this.activity.maxPrice);
      // setText runs this watcher again; the second pass reads the cap itself and stops.
      this.activity.priceEdit.setText("" + this.activity.maxPrice);
      this.activity.priceEdit.setSelection(this.activity.priceEdit.getText().toString().length());
    }
  }
}
