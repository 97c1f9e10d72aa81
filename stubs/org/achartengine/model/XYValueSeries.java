/*
 * Small stand-in for AChartEngine, written for this project. It covers only what
 * fr.renbevia.school.activities.S09ExerciseStatisticsActivity calls.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** An XY series where each point also carries a value (used as bubble size). */
public class XYValueSeries extends XYSeries {
    private final List<Double> values = new ArrayList<Double>();

    public XYValueSeries(String title) {
        super(title);
    }

    public void add(double x, double y, double value) {
        super.add(x, y);
        values.add(value);
    }

    /** Points added through add(x, y) get the value 0. */
    @Override
    public void add(double x, double y) {
        add(x, y, 0);
    }

    public double getValue(int index) {
        return values.get(index);
    }

    public double getMaxValue() {
        double max = 0;
        for (Double v : values) {
            max = Math.max(max, v);
        }
        return max;
    }
}
