/*
 * Chart marker view that shows the bound data point's value as text in a single label.
 */
package app.ui2;

import chart.MarkerBase;

import chartdata.DataPoint;

import chartselection.Selection;

import android.content.Context;
import android.widget.TextView;

import com.welrenia.android.R;

public class TextRowView extends MarkerBase
{
    public final TextView label;

    public TextRowView(Context context, int layout)
    {
        super(context, layout);

        // The layout passed in must contain a TextView with id label, or bind fails on a null
        // label.
        label = (TextView) findViewById(R.id.label);
    }

    @Override
    public void bind(DataPoint item, Selection selection)
    {
        super.bind(item, selection);

        label.setText(String.valueOf(item.getValue()));
    }
}
