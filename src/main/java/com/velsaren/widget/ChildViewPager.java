/*
 * A ViewPager meant to sit inside another swipeable parent. While it handles a gesture it asks the
 * parent not to intercept touches, so drags page this pager instead of the outer one. On its last
 * page it always blocks the parent. Otherwise, with more than one child, it blocks from down until
 * up or cancel, then releases the parent and treats an up at the exact down point as a tap.
 */
package com.velsaren.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager
{
  private PointF downPoint=new PointF();
  private PointF movePoint=new PointF();
  
  public ChildViewPager(Context context)
  {
    super(context);
  }

  public ChildViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
      // Starts true, so the multi-child branch reports every event as consumed whatever super
      // returns.
      boolean handled = true;
      //处于最后一页时,禁止父控件拦截触摸事件
      if(getAdapter() != null && getCurrentItem() == (getAdapter().getCount() - 1)){
          getParent().requestDisallowInterceptTouchEvent(true);
          handled = super.onTouchEvent(ev);
      }
      else if(getChildCount() <=1){
          handled = super.onTouchEvent(ev);
      }

      else{
          movePoint.x=ev.getX();
          movePoint.y=ev.getY();
          if(ev.getAction()==MotionEvent.ACTION_DOWN){
              //down的时候就屏蔽父ViewPager的触摸
              downPoint.x=ev.getX();
              downPoint.y=ev.getY();
              getParent().requestDisallowInterceptTouchEvent(true);
          }
          if(ev.getAction()==MotionEvent.ACTION_MOVE){
              // 移动时继续屏蔽父ViewPager的拦截
              getParent().requestDisallowInterceptTouchEvent(true);
          }
          if(ev.getAction()==MotionEvent.ACTION_UP
                  || ev.getAction()==MotionEvent.ACTION_CANCEL){
              // 抬起或取消时释放父ViewPager的拦截
              getParent().requestDisallowInterceptTouchEvent(false);
              // 未发生移动视为点击,不再交给super处理
              if(downPoint.x==movePoint.x && downPoint.y==movePoint.y){
                  handled = true;
              }
              else{
                  super.onTouchEvent(ev);
              }
          }
          else{
              super.onTouchEvent(ev);
          }
      }
      return handled;
  }

}
