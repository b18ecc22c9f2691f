/*
 * Chart axis formatter whose date pattern follows the GraphicRange set through setTimeRange, which
 * is ONE_DAY until changed.
 */
package chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import app.util.DateUtils2;

import app.graphic.GraphicRange;

public class TimeRangeAxisFormatter extends ValueFormatter {

    public GraphicRange timeRange = GraphicRange.ONE_DAY;

    @Override
    public String getFormattedValue(float value){
        // ONE_DAY shows the time of day, ONE_YEAR the month and year, and FIVE_YEAR the year
        // alone. Every other range uses dd/MM. A null range throws NullPointerException here.
        switch(timeRange){
            case ONE_DAY: return DateUtils2.formatDate((long)value, "HH'h'mm", null);
            case ONE_YEAR: return DateUtils2.formatDate((long)value, "MMM yy", null);
            case FIVE_YEAR: return DateUtils2.formatDate((long)value, "yyyy", null);
            default: return DateUtils2.formatDate((long)value, "dd/MM", null);
        }

    }

    public void setTimeRange(GraphicRange timeRange){
        this.timeRange = timeRange;
    }

}
