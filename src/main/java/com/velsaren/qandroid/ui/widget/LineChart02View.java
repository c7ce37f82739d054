/*
 * Draws an area chart with the xclcharts AreaChart and lets the user tap near a point to show a
 * labelled anchor on it. Callers use refreshView, which sets the category labels, the data series
 * and the axis settings in that order, then shows the data axis and anchors one point. Three lists
 * carry the shared state: labels holds the axis text with every second entry blanked, showLabels
 * holds all labels for anchor text, and dataSeries1 holds the plotted values. An anchor index must
 * be valid in both showLabels and dataSeries1. Drawing goes through render, and onSizeChanged
 * keeps the chart range equal to the view size.
 */
package com.velsaren.qandroid.ui.widget;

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
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.info.AnchorDataPoint;

public class LineChart02View extends DemoView implements Runnable {

    private String TAG = "LineChart02View";
    private AreaChart chart = new AreaChart();
    private LinkedList<String> labels = new LinkedList<String>();
    private LinkedList<String> showLabels = new LinkedList<String>();//部分x轴
    /**
     * Plotted values. addView also reads them for the anchor text, so an anchor index must fall
     * inside this list.
     */
    LinkedList<Double> dataSeries1 = new LinkedList<Double>();


    public LineChart02View(Context context) {
        super(context);

    }

    public LineChart02View(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LineChart02View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    private void initView() {
        chartLabels();
        chartDataSet();
        chartRender();
        //启动线程
        new Thread(this).start();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the chart's drawing range equal to the view's new size.
        chart.setChartRange(w, h);
    }


    private void chartRender() {
        try {
            getBarLnDefaultSpadding();

            chart.setCategories(labels);
            chart.getDataAxis().setAxisMax(300);
            // The step is max/3 rounded down to a multiple of 50. For 300 that is 100 - 0 = 100; a
            // max of 200 would give 66.67 - 16.67 = 50.
            chart.getDataAxis().setAxisSteps(chart.getDataAxis().getAxisMax() / 3.0F
                    - chart.getDataAxis().getAxisMax() / 3.0F % 50.0F);
            chart.getDataAxis().setDetailModeSteps(0);
            chart.setXCoordFirstTickmarksBegin(true);
            chart.getPlotGrid().showHorizontalLines();

            chart.getDataAxis().getAxisPaint().setStrokeWidth(1);
            chart.getDataAxis().getTickMarksPaint().setStrokeWidth(1);
            chart.getDataAxis().showAxisLabels();


            chart.getCategoryAxis().getAxisPaint().setStrokeWidth(1);
            chart.getCategoryAxis().hideTickMarks();

            chart.setAxesClosed(false);
            chart.getClipExt().setExtRight(0);


            chart.disablePanMode();
            chart.getDataAxis().hide();
            chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack() {
                @Override
                public String textFormatter(String value) {
                    // Formats each axis label with the pattern #0, so "150.0" shows as "150" and
                    // "66.7" as "67".
                    Double d = Double.parseDouble(value);
                    String label = new DecimalFormat("#0").format(d).toString();
                    return label;
                }

            });

        } catch (Exception e) {
            // A failure is only logged, leaving the chart with whatever settings were applied
            // before it.
            Log.e(TAG, e.toString());
        }
    }


    private void chartDataSet() {

        LinkedList<LineData> chartData = new LinkedList<LineData>();
        dataSeries1.clear();
        dataSeries1.add(100d);
        dataSeries1.add(150d);
        dataSeries1.add(80d);
        dataSeries1.add(50d);
        dataSeries1.add(100d);
        dataSeries1.add(150d);
        dataSeries1.add(80d);
        dataSeries1.add(50d);
        LineData lineData = new LineData("", dataSeries1, Color.BLUE);
        lineData.setDotStyle(XEnum.DotStyle.DOT);
        chartData.add(lineData);

    }

    private void chartLabels() {
        labels.add("2006");
        labels.add("");
        labels.add("2008");
        labels.add("");
        labels.add("2006");
        labels.add("");
        labels.add("2008");
        labels.add("");

    }


    @Override
    public void render(Canvas canvas) {
        try {
            // Library exceptions are logged so that a drawing failure does not propagate out of
            // render.
            chart.render(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

    }

    @Override
    public void run() {
        try {
            // Runs on the thread started with this Runnable. chartAnimation uses postInvalidate,
            // which may be called off the UI thread.
            chartAnimation();
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
    }

    private void chartAnimation() {
        try {

            chart.getDataAxis().show();
            chart.getDataAxis().showAxisLabels();
            postInvalidate();
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }

    }


    //显示交叉轴
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // Only a finger lift is acted on. Returning true for every event keeps the view receiving
        // the rest of each gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //相应交叉点
            if (chart.getDyLineVisible()) {
                // When the dynamic line is enabled, it moves to the lift point, and the view
                // redraws only if isInvalidate reports true.
                chart.getDyLine().setCurrentXY(event.getX(), event.getY());
                if (chart.getDyLine().isInvalidate()) {
                    this.invalidate();
                }

            }

            for (LineData data : chart.getDataSource()) {
                // The bound on showLabels keeps addView's label lookup in range. The first point
                // within 25 px horizontally gets the anchor, and vertical distance is ignored:
                // points at x 100 and 140 with a lift at 118 give distances 18 and 22, so point 0
                // wins.
                for (int i = 0; i < data.mLinePointXY.size() && i < showLabels.size(); i++) {
                    int dis = (int) Math.abs(data.mLinePointXY.get(i).X - event.getX());
                    if (dis < 25) {
                        addView(i);

                        return true;
                    }
                }

            }
        }


        return true;
    }

    private void addView(int position) {
        List<AnchorDataPoint> listAnchor = new ArrayList();
        // Anchors series 0 at the given point index. The style passed here is replaced by the
        // setAnchorStyle call below.
        AnchorDataPoint anchor = new AnchorDataPoint(0, position, XEnum.AnchorStyle.CAPRECT);
        String value = new DecimalFormat("#0").format(dataSeries1.get(position)).toString();
        // The text is the full label plus the value rounded with #0; label "A" with value 12.4
        // gives "A, 12%".
        anchor.setAnchor(showLabels.get(position) + ", " + value + "%"); //在象限内的内容
        //通用属性配置
        anchor.setAreaStyle(XEnum.DataAreaStyle.STROKE);
        anchor.setLineStyle(XEnum.LineStyle.DOT);
        anchor.setAnchorStyle(XEnum.AnchorStyle.CAPROUNDRECT);
        anchor.setBgColor(Color.rgb(22, 150, 240));
        listAnchor.add(anchor);
        // Replaces the previous anchor list, so only one anchor shows at a time.
        chart.setAnchorDataPoint(listAnchor);
        invalidate();
    }

    public void clearAnchor() {
        ArrayList<AnchorDataPoint> listAnchor = new ArrayList<AnchorDataPoint>();
        // An empty list removes every anchor.
        chart.setAnchorDataPoint(listAnchor);
        invalidate();
    }

    public void setLabels(List<String> labelList) {
        labels.clear();
        showLabels.clear();
        showLabels.addAll(labelList);
        // Even indices keep their text and odd ones become blank on the axis, so [A, B, C] gives
        // [A, "", C], while showLabels keeps all three for anchors.
        for (int i = 0; i < labelList.size(); i++) {
            if (i % 2 == 0) {
                labels.add(labelList.get(i));
            } else {
                labels.add("");
            }
        }
    }

    public void chartDataSet(LinkedList<Double> dataList) {
        LinkedList<AreaData> chartData = new LinkedList<AreaData>();
        dataSeries1.clear();

        dataSeries1.addAll(dataList);
        // Appends one extra 0 after the caller's values, so the series has one more point than
        // dataList.
        dataSeries1.add(0d);

        // The line colour matches the anchor background set in addView.
        AreaData areaData = new AreaData("", dataSeries1, Color.rgb(22, 150, 240), Color.rgb(232, 245, 254), Color.rgb(232, 245, 254));
        areaData.setDotStyle(XEnum.DotStyle.DOT);
        chartData.add(areaData);
        chart.setDataSource(chartData);
    }

    public void chartRender(double axisMax, double axisSteps) {
        try {
            int[] ltrb = getBarLnDefaultSpadding();

            // The left padding is fixed at 39 dp converted to pixels. The other three sides come
            // from entries 1 to 3 of getBarLnDefaultSpadding.
            chart.setPadding(DensityUtil.dip2px(getContext(), 39),
                    ltrb[1], ltrb[2], ltrb[3]);

            chart.setCategories(labels);

            // Alpha 255 makes the area fill fully opaque.
            chart.setAreaAlpha(255);
            chart.getDataAxis().setAxisMax(axisMax);
            // Unlike the no-argument chartRender, this takes the step from the caller with no
            // rounding.
            chart.getDataAxis().setAxisSteps(axisSteps);
            chart.getDataAxis().setDetailModeSteps(0);
            chart.setXCoordFirstTickmarksBegin(true);
            chart.getPlotGrid().showHorizontalLines();

            chart.getDataAxis().getAxisPaint().setStrokeWidth(1);
            chart.getDataAxis().getTickMarksPaint().setStrokeWidth(1);
            chart.getDataAxis().showAxisLabels();


            chart.getCategoryAxis().getAxisPaint().setStrokeWidth(1);
            chart.getCategoryAxis().hideTickMarks();


            chart.setAxesClosed(false);
            chart.getClipExt().setExtRight(0);


            chart.disablePanMode();
            // Hidden here and shown again by chartAnimation, which refreshView calls next.
            chart.getDataAxis().hide();


            chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack() {
                @Override
                public String textFormatter(String value) {
                    Double d = Double.parseDouble(value);
                    String label = new DecimalFormat("#0").format(d).toString();
                    return label;
                }

            });

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public void refreshView(List<String> labelList, LinkedList<Double> dataList, double axisMax, double axisSteps, int index) {
        // Labels and data must be set before chartRender hands labels to the chart. addView then
        // needs index to be below both the label count and the data count.
        setLabels(labelList);
        chartDataSet(dataList);
        chartRender(axisMax, axisSteps);
        chartAnimation();
        addView(index);
    }
}
