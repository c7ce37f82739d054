/*
 * Draws one filled area series on an XCL-Charts AreaChart and shows a callout for one point at a
 * time. setChartData copies the labels and values, configures the axes and padding, and places the
 * callout at the given index; tapping near a plotted point moves the callout there. The view size
 * feeds the chart range, and drawing goes through render. The xLabels and values lists are read by
 * setChartData, onTouchEvent and showAnchor, so they must stay aligned index by index.
 */
package com.velsaren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.AreaChart;
import org.xclcharts.chart.AreaData;
import org.xclcharts.chart.LineData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.info.AnchorDataPoint;

public class LineChart02View extends DemoView implements Runnable
{
	private String logTag = "LineChart02View";
	
	private AreaChart chart = new AreaChart();
	
	//标签集合
	private LinkedList<String> categories = new LinkedList<String>();
	/**
	 * Holds the full labels, one per point, for the callout text; categories holds the thinned
	 * labels shown on the axis.
	 */
	private LinkedList<String> xLabels = new LinkedList<String>();
	/**
	 * Holds the plotted values; setChartData appends one extra 0.0 after the caller's values.
	 */
	private LinkedList<Double> values = new LinkedList<Double>(); 
		
	public LineChart02View(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);

	}

	public LineChart02View(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
	}
	
	public LineChart02View(Context context)
	{
		super(context);
		
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The chart range follows the view's pixel size on every resize.
		super.onSizeChanged(w, h, oldw, oldh);
		//设置绘图区大小
		chart.setChartRange(w,h);
	}

	@Override
	public void render(Canvas canvas) 
	{
		try
		{
			// Chart exceptions are logged and not rethrown, so a failed frame does not propagate
			// out of render.
			chart.render(canvas);
		}catch (Exception e)
		{
			Log.e(logTag, e.toString());
		}
			
	}	

	@Override
	public void run() 
	{		
		try 
		{
			
			// run lets another thread reveal the axis, because showDataAxis redraws through
			// postInvalidate.
			showDataAxis();
		} catch (Exception e) 
		{
			Thread.currentThread().interrupt();
		}
	}
			
	/**
	 * 显示坐标轴
	 * */
	private void showDataAxis()
	{
		try {
			chart.getDataAxis().show();
			chart.getDataAxis().showAxisLabels();
			// postInvalidate is used because this method is also reached from run, off the UI
			// thread.
			this.postInvalidate();			
		} catch (Exception e) {
			Thread.currentThread().interrupt();
		}
	}
		
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{		
		// Only ACTION_UP is acted on, but returning true for every event keeps the rest of each
		// gesture coming to this view.
		super.onTouchEvent(event);	
		if (event.getAction() == MotionEvent.ACTION_UP) 
		{	
			if(chart.getDyLineVisible()){	
				chart.getDyLine().setCurrentXY(event.getX(),event.getY());	
				if(chart.getDyLine().isInvalidate()) invalidate();
			}
			

			List<LineData> lstLineData = chart.getDataSource();
			//当前坐标点集合
			for(LineData lData : lstLineData) 
			{
				// The bound on xLabels.size() excludes the trailing 0.0 point, which has no label.
				for (int i = 0; i < lData.mLinePointXY.size() && i < xLabels.size(); i++) 
				{
					// The first point within 25 pixels horizontally wins, and the int cast
					// truncates, so a distance of 24.9 matches and 25.0 does not.
					if( (int)(Math.abs( lData.mLinePointXY.get(i).X- event.getX())) < 25 )   // 25,tricky
					{
						showAnchor(i);
						return true;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * 显示指定点标示
	 * @param pos
	 */
	private void showAnchor(int pos)
	{
		List<AnchorDataPoint> lstAnchorDataPoint = new ArrayList<AnchorDataPoint>();
	
		AnchorDataPoint anchorDataPoit = new AnchorDataPoint(0,pos,XEnum.AnchorStyle.CAPRECT);		
		
		// The #0 pattern rounds away the fraction; for example, label Mon with 12.6 reads Mon,
		// 13%.
		DecimalFormat df = new DecimalFormat("#0");
		// pos must be valid for both values and xLabels, or get throws, and this call sits outside
		// any try.
		String text = df.format(values.get(pos));
		anchorDataPoit.setAnchor(xLabels.get(pos)+", "+ text + "%");
		anchorDataPoit.setAreaStyle(XEnum.DataAreaStyle.STROKE);
		anchorDataPoit.setLineStyle(XEnum.LineStyle.DOT);
		anchorDataPoit.setAnchorStyle(XEnum.AnchorStyle.CAPROUNDRECT);
		anchorDataPoit.setBgColor(Color.rgb(22, 150, 240));

		lstAnchorDataPoint.add(anchorDataPoit);
		
		// This replaces the whole anchor list, so only one callout is ever shown.
		chart.setAnchorDataPoint(lstAnchorDataPoint);
		
		invalidate();
	}
	
	/**
	 * 设置图表数据
	 * @param labels  标签
	 * @param values  值
	 * @param max     最大值
	 * @param steps   间隔
	 * @param defaultIndex anchor下标
	 */
	public final void setChartData(List<String> labels, LinkedList<Double> values,
			double max, double steps, int defaultIndex) {
		this.categories.clear();
		this.xLabels.clear();
		this.xLabels.addAll(labels);
		// Every second label is blanked on the axis; for example, labels a, b, c, d give
		// categories a, '', c, ''.
		for(int i = 0; i < labels.size(); i++) {
			if (i%2 == 0) {
				this.categories.add(labels.get(i));
			} else {
				this.categories.add("");
			}
		}
		
		LinkedList<AreaData> lstLineData = new LinkedList<AreaData>(); 
		
		this.values.clear();
		this.values.addAll(values);
		// The extra point makes values one longer than labels; for example, 7 labels give 8
		// points.
		this.values.add(0.0);
		AreaData siblingsLine = new AreaData("", this.values,
				Color.rgb(22, 150, 240),Color.rgb(232, 245, 254),Color.rgb(232, 245, 254));
		//得到是否线上有点(圆点)
		siblingsLine.setDotStyle(XEnum.DotStyle.DOT);
		lstLineData.add(siblingsLine);
		chart.setDataSource(lstLineData);
		
		try
		{		
			//设定所有间距
			int [] ltrb = getBarLnDefaultSpadding();
			// Left padding is fixed at 39 dp, and only top, right and bottom come from
			// getBarLnDefaultSpadding.
			chart.setPadding(DensityUtil.dip2px(getContext(), 39),ltrb[1],ltrb[2],ltrb[3]);

			
			chart.setCategories(categories);
			
			chart.setAreaAlpha(255);
			chart.getDataAxis().setAxisMax(max);
			chart.getDataAxis().setAxisSteps(steps);
			//轴标记附的标签显示详细坐标数据
			chart.getDataAxis().setDetailModeSteps(0.0);		
			
			//开始边距是否留空
			chart.setXCoordFirstTickmarksBegin(true);
			chart.getPlotGrid().showHorizontalLines();
			
			chart.getDataAxis().getAxisPaint().setStrokeWidth(1);  
			chart.getDataAxis().getTickMarksPaint().setStrokeWidth(1); 
			chart.getDataAxis().showAxisLabels();

			chart.getCategoryAxis().getAxisPaint().setStrokeWidth(1);  
			chart.getCategoryAxis().hideTickMarks();
			
			//是否闭合坐标轴不封闭状态下padding大小将影响图形显示效果,注意最上下端显示
			chart.setAxesClosed(false);
			chart.getClipExt().setExtRight(0);
			
			
			chart.disablePanMode();
			// This hide is undone by showDataAxis below, which shows the axis and its labels
			// again.
			chart.getDataAxis().hide();
			chart.getDataAxis().setLabelFormatter(new ChartLabelFormatter(this));
		}catch (Exception e)
		{
			Log.e(logTag, e.toString());		
		}
		
		// This runs after the try, so the axis is shown and the default callout placed even if
		// configuration threw.
		showDataAxis();
		showAnchor(defaultIndex);
	}
	
	/**
	 * 默认　,　距上 , 距右,距下间距
	 * @return int数组{l,t,r,b}
	 * */
	protected int[] getBarLnDefaultSpadding()
	{
		//距左间距 【如纵坐轴有值过大，可适当放大】
		int Left = DensityUtil.dip2px(getContext(), 40);
		//上间距
		int Top = DensityUtil.dip2px(getContext(), 50);
		//右间距
		int Right = DensityUtil.dip2px(getContext(), 20);
		//下间距 
		int Bottom = DensityUtil.dip2px(getContext(), 30);

		// The values are pixels converted from 40, 50, 20 and 30 dp, in left, top, right, bottom
		// order.
		return new int[]{Left,Top,Right,Bottom};
	}
}
