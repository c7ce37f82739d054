package org.xclcharts.chart;

import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the XCL-Charts line series (see AreaChart): it keeps its values and, once drawn, where each point went. */
public class LineData {
    final String key;
    final List<Double> values;
    final int lineColor;
    /** The drawn points, in value order. */
    public final List<Point> mLinePointXY = new ArrayList<Point>();

    public LineData(String key, List<Double> values, int lineColor) {
        this.key = key;
        this.values = values;
        this.lineColor = lineColor;
    }

    public void setDotStyle(XEnum.DotStyle style) {
    }

    public static class Point {
        public final float X;
        public final float Y;

        Point(float x, float y) {
            X = x;
            Y = y;
        }
    }
}
