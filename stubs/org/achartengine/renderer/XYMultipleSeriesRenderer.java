/*
 * Small stand-in for AChartEngine, written for this project. It covers only what
 * fr.renbevia.school.activities.S09ExerciseStatisticsActivity calls.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

/** Settings of an XY chart: axis ranges, titles, colours, labels, grid, bar spacing. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private String xTitle = "";
    private String yTitle = "";
    private double xAxisMin = Double.NaN;
    private double xAxisMax = Double.NaN;
    private double yAxisMin = Double.NaN;
    private double yAxisMax = Double.NaN;
    private int axesColor = Color.LTGRAY;
    private int marginsColor = Color.TRANSPARENT;
    private int xLabels = 5;
    private int yLabels = 5;
    private boolean showGrid;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private double barSpacing;

    public void setXTitle(String title) {
        this.xTitle = title;
    }

    public String getXTitle() {
        return xTitle;
    }

    public void setYTitle(String title) {
        this.yTitle = title;
    }

    public String getYTitle() {
        return yTitle;
    }

    public void setXAxisMin(double min) {
        this.xAxisMin = min;
    }

    /** @return the set minimum, or NaN when it is to be taken from the data */
    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMax(double max) {
        this.xAxisMax = max;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setYAxisMin(double min) {
        this.yAxisMin = min;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMax(double max) {
        this.yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setAxesColor(int color) {
        this.axesColor = color;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setMarginsColor(int color) {
        this.marginsColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    /** @param count approximate number of labels on the X axis */
    public void setXLabels(int count) {
        this.xLabels = count;
    }

    public int getXLabels() {
        return xLabels;
    }

    /** @param count approximate number of labels on the Y axis */
    public void setYLabels(int count) {
        this.yLabels = count;
    }

    public int getYLabels() {
        return yLabels;
    }

    public void setShowGrid(boolean show) {
        this.showGrid = show;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setXLabelsAlign(Paint.Align align) {
        this.xLabelsAlign = align;
    }

    public Paint.Align getXLabelsAlign() {
        return xLabelsAlign;
    }

    public void setYLabelsAlign(Paint.Align align) {
        this.yLabelsAlign = align;
    }

    public Paint.Align getYLabelsAlign() {
        return yLabelsAlign;
    }

    /** @param spacing gap between bars, as a fraction of a bar's width */
    public void setBarSpacing(double spacing) {
        this.barSpacing = spacing;
    }

    public double getBarSpacing() {
        return barSpacing;
    }
}
