/*
 * ChartView subclass that adds two padding providers, each returning a left, top, right, bottom
 * array of dp values converted to pixels for the current density; its constructors and
 * onSizeChanged only delegate to ChartView.
 */
package com.velsaren.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.view.ChartView;

/***
 * 构建图表
 */
public class DemoView extends ChartView {
	
	public DemoView(Context context) {
		super(context);
	}
	
	public DemoView(Context context, AttributeSet attrs){
		super(context, attrs);		
	}	
	
	public DemoView(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs,defStyle);	
	}

	protected int[] getBarLnDefaultSpadding() {
		//留出顶部的图示区
		int[] ltrb = new int[4];
		ltrb[0] = DensityUtil.dip2px(getContext(), 40);
		ltrb[1] = DensityUtil.dip2px(getContext(), 50);
		ltrb[2] = DensityUtil.dip2px(getContext(), 20);
		ltrb[3] = DensityUtil.dip2px(getContext(), 30);
		return ltrb;
	}

	protected int[] getPieDefaultSpadding() {
		//饼图的使用有所不同
		int [] ltrb = new int[4];
		ltrb[0] = DensityUtil.dip2px(getContext(), 20);
		// The sides stay at 20dp, but the top gets 65dp, more than the 50dp used for bar and line
		// charts.
		ltrb[1] = DensityUtil.dip2px(getContext(), 65);
		ltrb[2] = DensityUtil.dip2px(getContext(), 20);
		ltrb[3] = DensityUtil.dip2px(getContext(), 20);
		return ltrb;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
