/*
 * Keeps RecommendSection's three tabs in step with its ViewPager: on each page selection it
 * unchecks all tabs, calls onSelected on the section at that index, checks the matching tab,
 * resets pageIndex to "1" and reloads data.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.support.v4.view.ViewPager;

// 实现ViewPager.OnPageChangeListener接口，监听当前页
class RecommendItemView$3
  implements ViewPager.OnPageChangeListener
{
  /**
   * The section whose tabs, tab sections and page index are updated.
   */
  private RecommendSection owner;

  RecommendItemView$3(RecommendSection paramRecommendSection)
  {
      owner = paramRecommendSection;
  }

  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
    owner.tabFirst.setChecked(false);
    owner.tabSecond.setChecked(false);
    owner.tabThird.setChecked(false);
    // paramInt must be a valid index into tabSections; a page past 2 would still get onSelected
    // but no checked tab and no reload.
    owner.tabSections[paramInt].onSelected();
    if (paramInt == 0) {
        owner.tabFirst.setChecked(true);
        owner.pageIndex = "1";
        RecommendSection.loadRecommendData(owner, owner.pageIndex);
    } else if (paramInt == 1){
        owner.tabSecond.setChecked(true);
        owner.pageIndex = "1";
        RecommendSection.loadRecommendData(owner, owner.pageIndex);
    } else if (paramInt == 2) {
        owner.tabThird.setChecked(true);
        owner.pageIndex = "1";
        RecommendSection.loadRecommendData(owner, owner.pageIndex);
    }
  }

}
