package org.xclcharts.chart;

import java.util.List;

/** Stand-in for the XCL-Charts area series (see AreaChart): a line series filled below. */
public class AreaData extends LineData {
    final int areaColor;

    public AreaData(String key, List<Double> values, int lineColor, int areaColor, int gradientColor) {
        super(key, values, lineColor);
        this.areaColor = areaColor;
    }
}
