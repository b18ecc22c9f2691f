/*
 * A plain View that only carries public text, icon and customLayout fields for a caller to fill
 * in, adding no drawing or layout of its own.
 */
package app.tabs.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TabLayoutItem extends View {
  public CharSequence text;

  public Drawable icon;

  public int customLayout;

  public TabLayoutItem(Context context) {
    super(context);
  }

}
