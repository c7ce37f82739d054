package com.velsaren.widget;

import java.text.DecimalFormat;

import org.xclcharts.common.IFormatterTextCallBack;

/**
 * Labels of LineChart02View's data axis: the value as a whole number.
 */
final class ChartLabelFormatter implements IFormatterTextCallBack {

	private LineChart02View chartView;

	ChartLabelFormatter(LineChart02View chartView) {
		this.chartView = chartView;
	}

	@Override
	public String textFormatter(String value) {
		// value must be numeric text or parseDouble throws. Rounding is half to even, so "12.5"
		// gives "12" and "13.5" gives "14".
		Double d = Double.parseDouble(value);
		return new DecimalFormat("#0").format(d);
	}
}
