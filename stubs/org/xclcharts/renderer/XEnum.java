package org.xclcharts.renderer;

/** Stand-in for the XCL-Charts styles (see org.xclcharts.chart.AreaChart): the plain shapes draw all of them alike. */
public class XEnum {
    public enum DotStyle { DOT }

    public enum AnchorStyle { CAPRECT, CAPROUNDRECT }

    public enum DataAreaStyle { STROKE }

    public enum LineStyle { DOT }
}
