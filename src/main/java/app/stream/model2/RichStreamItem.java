/*
 * Contract for a parcelable stream item that exposes display text fields and an image URL. Its
 * pinned and expanded flags are boxed Booleans that may be null, and it has methods that turn raw
 * text into formatted strings or styled spannables.
 */
package app.stream.model2;

import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import androidx.appcompat.widget.AppCompatTextView;

import com.welrenia.android.app.common.model.StreamItem;

public interface RichStreamItem extends Parcelable, StreamItem {

    String getDescription();

    String getLabel();

    String getImageUrl();

    Boolean isPinned();

    Boolean isExpanded();

    SpannableStringBuilder buildSpannable(boolean isExpanded, boolean isLineBreakForced);

    String formatText(String raw);

    String getSubtitle();

    SpannableStringBuilder applyStyle(AppCompatTextView labelStyle, boolean isSelfTag,
            boolean isFormatTab);
}
