package org.xclcharts.common;

/** Stand-in for the XCL-Charts label formatter (see org.xclcharts.chart.AreaChart). */
public interface IFormatterTextCallBack {
    String textFormatter(String value);
}
