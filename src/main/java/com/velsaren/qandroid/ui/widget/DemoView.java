/*
 * A chart view that supplies default chart paddings, given in density-independent units and
 * converted to pixels for the current screen; the size-change override only delegates to the
 * parent.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.view.ChartView;

public class DemoView extends ChartView {

	
	public DemoView(Context context) {
		super(context);
	}

	public DemoView(Context context, AttributeSet attrs){
		super(context, attrs); 
	}
	
	public DemoView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle); 		
	}

	protected int[] getBarLnDefaultSpadding(){
		// Both arrays are ordered left, top, right, bottom; the pie version reserves more room at
		// the top (65 dp) than the bar and line version (50 dp).
		int []padding = new int[4];
		padding[0] = DensityUtil.dip2px(getContext(),40);  //left
		padding[1] = DensityUtil.dip2px(getContext(),50);    //top
		padding[2] = DensityUtil.dip2px(getContext(),20);   //right
		padding[3] = DensityUtil.dip2px(getContext(),30);    //bottom
		
		return padding;
	}
	
	protected int[] getPieDefaultSpadding(){
		int []padding = new int[4];
		padding[0] = DensityUtil.dip2px(getContext(),20); //left
		padding[1] = DensityUtil.dip2px(getContext(),65);   //top
		padding[2] = DensityUtil.dip2px(getContext(),20);  //right
		padding[3] = DensityUtil.dip2px(getContext(),20);   //bottom
		return padding;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
