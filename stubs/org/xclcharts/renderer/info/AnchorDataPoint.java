package org.xclcharts.renderer.info;

import org.xclcharts.renderer.XEnum;

/** Stand-in for the XCL-Charts anchor (see org.xclcharts.chart.AreaChart): a label on one point of one series. */
public class AnchorDataPoint {
    private final int seriesId;
    private final int childId;
    private String anchor = "";
    private int bgColor;

    /**
     * The style argument is dropped: AreaChart draws every anchor as the same rounded box.
     */
    public AnchorDataPoint(int seriesId, int childId, XEnum.AnchorStyle style) {
        this.seriesId = seriesId;
        this.childId = childId;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setAreaStyle(XEnum.DataAreaStyle style) {
    }

    public void setLineStyle(XEnum.LineStyle style) {
    }

    public void setAnchorStyle(XEnum.AnchorStyle style) {
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public int getDataSeriesID() {
        return seriesId;
    }

    public int getDataChildID() {
        return childId;
    }

    public String getAnchor() {
        return anchor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
