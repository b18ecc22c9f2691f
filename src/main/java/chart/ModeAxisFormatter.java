/*
 * Chart axis formatter that labels each axis value with the MM/yy date pattern.
 */
package chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import app.util.DateUtils2;

import app.graphic.GraphicRange10;

public class ModeAxisFormatter extends ValueFormatter {

    public GraphicRange10 mode = GraphicRange10.CREATION;

    @Override
    public String getFormattedValue(float value){
        // The cast to long drops any fraction of the axis value.
        return DateUtils2.formatDate((long)value, "MM/yy", null);
    }

    public void setMode(GraphicRange10 mode){
        this.mode = mode;
    }

}
