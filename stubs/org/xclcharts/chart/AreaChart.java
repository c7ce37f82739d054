package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.renderer.info.AnchorDataPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XCL-Charts area chart, a renderer no registry serves: it keeps the categories,
 * series, axis settings and anchors it is given and draws them as plain shapes (filled area, line,
 * dots, grid lines, labels, anchor boxes).
 */
public class AreaChart {
    private float width;
    private float height;
    private final float[] padding = new float[4];
    private List<String> categories = new ArrayList<String>();
    private List<AreaData> data = new ArrayList<AreaData>();
    private List<AnchorDataPoint> anchors = new ArrayList<AnchorDataPoint>();
    private int areaAlpha = 100;
    private final Axis dataAxis = new Axis();
    private final Axis categoryAxis = new Axis();
    private final PlotGrid plotGrid = new PlotGrid();
    private final ClipExt clipExt = new ClipExt();
    private final DyLine dyLine = new DyLine();

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setDataSource(List<AreaData> data) {
        this.data = data;
    }

    public List<LineData> getDataSource() {
        return new ArrayList<LineData>(data);
    }

    public void setAnchorDataPoint(List<AnchorDataPoint> anchors) {
        this.anchors = anchors;
    }

    public void setAreaAlpha(int alpha) {
        areaAlpha = alpha;
    }

    public Axis getDataAxis() {
        return dataAxis;
    }

    public Axis getCategoryAxis() {
        return categoryAxis;
    }

    public PlotGrid getPlotGrid() {
        return plotGrid;
    }

    public ClipExt getClipExt() {
        return clipExt;
    }

    /**
     * The flag is ignored in this stub, and the first point is always drawn at the left padding
     * edge; XCL-Charts uses it to choose where the first category tick begins.
     */
    public void setXCoordFirstTickmarksBegin(boolean begin) {
    }

    public void setAxesClosed(boolean closed) {
    }

    /**
     * Empty in this stub, which has no touch or pan handling at all, so there is nothing to turn
     * off; in XCL-Charts this switches off dragging the plot.
     */
    public void disablePanMode() {
    }

    /**
     * This stub always answers false and has no way to show the cross-hair, unlike XCL-Charts,
     * which reports whether the dynamic line was switched on.
     */
    public boolean getDyLineVisible() {
        return false;
    }

    public DyLine getDyLine() {
        return dyLine;
    }

    public boolean render(Canvas canvas) {
        float left = padding[0], top = padding[1], right = width - padding[2], bottom = height - padding[3];
        if (right <= left || bottom <= top) {
            return false;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(24);
        double max = dataAxis.max > 0 ? dataAxis.max : 1;
        if (plotGrid.horizontalLines && dataAxis.steps > 0) {
            paint.setColor(Color.LTGRAY);
            for (double v = 0; v <= max; v += dataAxis.steps) {
                float y = (float) (bottom - v / max * (bottom - top));
                canvas.drawLine(left, y, right, y, paint);
                if (dataAxis.visible && dataAxis.labels) {
                    String label = String.valueOf(v);
                    canvas.drawText(dataAxis.formatter != null ? dataAxis.formatter.textFormatter(label) : label, 0, y, paint);
                }
            }
        }
        int count = categories.size();
        for (AreaData series : data) {
            count = Math.max(count, series.values.size());
        }
        float step = (right - left) / Math.max(1, count - 1);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < categories.size(); i++) {
            canvas.drawText(categories.get(i), left + i * step, height - 4, paint);
        }
        for (AreaData series : data) {
            series.mLinePointXY.clear();
            Path area = new Path();
            area.moveTo(left, bottom);
            for (int i = 0; i < series.values.size(); i++) {
                float x = left + i * step;
                float y = (float) (bottom - series.values.get(i) / max * (bottom - top));
                series.mLinePointXY.add(new LineData.Point(x, y));
                area.lineTo(x, y);
            }
            area.lineTo(left + (series.values.size() - 1) * step, bottom);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(series.areaColor);
            paint.setAlpha(areaAlpha);
            canvas.drawPath(area, paint);
            paint.setColor(series.lineColor);
            for (int i = 0; i < series.mLinePointXY.size(); i++) {
                LineData.Point p = series.mLinePointXY.get(i);
                if (i > 0) {
                    LineData.Point q = series.mLinePointXY.get(i - 1);
                    canvas.drawLine(q.X, q.Y, p.X, p.Y, paint);
                }
                canvas.drawCircle(p.X, p.Y, 4, paint);
            }
        }
        for (AnchorDataPoint anchor : anchors) {
            if (anchor.getDataSeriesID() < data.size() && anchor.getDataChildID() < data.get(anchor.getDataSeriesID()).mLinePointXY.size()) {
                LineData.Point p = data.get(anchor.getDataSeriesID()).mLinePointXY.get(anchor.getDataChildID());
                float textWidth = paint.measureText(anchor.getAnchor());
                paint.setColor(anchor.getBgColor());
                canvas.drawRoundRect(new RectF(p.X - textWidth / 2 - 8, p.Y - 44, p.X + textWidth / 2 + 8, p.Y - 12), 6, 6, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(anchor.getAnchor(), p.X - textWidth / 2, p.Y - 20, paint);
            }
        }
        return true;
    }

    /** An axis: its range, steps and how its labels show. */
    public static class Axis {
        double max;
        double steps;
        boolean visible = true;
        boolean labels;
        IFormatterTextCallBack formatter;
        private final Paint axisPaint = new Paint();
        private final Paint tickMarksPaint = new Paint();

        public void setAxisMax(double max) {
            this.max = max;
        }

        public double getAxisMax() {
            return max;
        }

        public void setAxisSteps(double steps) {
            this.steps = steps;
        }

        /**
         * Ignored in this stub: grid lines and labels follow only the value given to setAxisSteps.
         */
        public void setDetailModeSteps(double steps) {
        }

        public Paint getAxisPaint() {
            return axisPaint;
        }

        public Paint getTickMarksPaint() {
            return tickMarksPaint;
        }

        public void showAxisLabels() {
            labels = true;
        }

        public void hideTickMarks() {
        }

        public void show() {
            visible = true;
        }

        public void hide() {
            visible = false;
        }

        public void setLabelFormatter(IFormatterTextCallBack formatter) {
            this.formatter = formatter;
        }
    }

    /** The grid behind the plot. */
    public static class PlotGrid {
        boolean horizontalLines;

        public void showHorizontalLines() {
            horizontalLines = true;
        }
    }

    /** The room kept beside the plot. */
    public static class ClipExt {
        /**
         * Ignored in this stub: the plot's right edge is always width minus the right padding,
         * with no extra room.
         */
        public void setExtRight(float ext) {
        }
    }

    /** The cross-hair line, which this chart never shows. */
    public static class DyLine {
        public void setCurrentXY(float x, float y) {
        }

        public boolean isInvalidate() {
            return false;
        }
    }
}
