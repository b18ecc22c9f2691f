/*
 * Holds a short article entry of a stream as an immutable, parcelable RichStreamItem with a title,
 * source, images, summary and flags. Its styling is simpler than a full article's: applyStyle and
 * buildSpannable both return the whole title in bold, whatever the sticky flag. Parceling writes
 * and reads the nine fields in one fixed order, and the pinned flag also serves as the expanded
 * state.
 */
package app.folder;

import android.graphics.Typeface;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.appcompat.widget.AppCompatTextView;

import com.welrenia.android.app.common.model.StreamItemType;

import app.stream.model2.RichStreamItem;
import app.util.DateUtils2;
import article.advice.ImageRef;

import java.util.ArrayList;
import java.util.List;

public class ShortArticleItem implements RichStreamItem {

	public final String itemId;

	public final String title;

	public final String source;

	public final List<ImageRef> images;

	public final String summary;

	public final Boolean hidden;

	public final Long timestamp;

	public final Boolean pinned;

	/**
	 * A plain string here, unlike the view-model meta that FullArticleItem carries.
	 */
	public final String meta;

	// note: the second argument is the source, the third the title
	public ShortArticleItem(String itemId, String source, String title, List<ImageRef> images, String summary
			, Boolean hidden, Long timestamp, Boolean pinned, String meta) {
		this.itemId = itemId;
		this.title = title;
		this.source = source;
		this.images = images;
		this.summary = summary;
		this.hidden = hidden;
		this.timestamp = timestamp;
		this.pinned = pinned;
		this.meta = meta;
	}

	@Override
	public String formatText(String pattern) {
		// A missing timestamp yields an empty string and never reaches DateUtils2.
		if (this.timestamp == null) {
			return "";
		}
		return DateUtils2.formatDate(this.timestamp, pattern, null);
	}

	@Override
	public String getSubtitle() {
		// Short articles have no subtitle.
		return null;
	}

	@Override
	public Boolean isPinned() {
		return this.pinned;
	}

	@Override
	public SpannableStringBuilder applyStyle(AppCompatTextView textView, boolean forceSpannable, boolean sticky) {
		// forceSpannable is passed on as buildSpannable's siteEnabled argument.
		return buildSpannable(forceSpannable, sticky);
	}

	@Override
	public SpannableStringBuilder buildSpannable(boolean siteEnabled, boolean sticky) {
		// Bold covers the full title for sticky and non-sticky calls alike.
		SpannableStringBuilder sb = new SpannableStringBuilder(this.title);
		sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return sb;
	}

	@Override
	public String getDescription() {
		return this.summary;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getMeta() {
		return this.meta;
	}

	public String getId() {
		return this.itemId;
	}

	@Override
	public String getImageUrl() {
		// URL of the first image, or an empty string when there are none.
		return this.images != null && this.images.size() > 0 ? this.images.get(0).getUrl() : "";
	}

	@Override
	public StreamItemType getType() {
		return StreamItemType.ARTICLE_SHORT;
	}

	@Override
	public Boolean isExpanded() {
		// The expanded state is the pinned flag, so it can be null like pinned.
		return this.pinned;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.itemId);
		dest.writeString(this.title);
		dest.writeString(this.source);
		dest.writeList(this.images);
		dest.writeString(this.summary);
		dest.writeValue(this.hidden);
		dest.writeValue(this.timestamp);
		dest.writeValue(this.pinned);
		dest.writeString(this.meta);
	}

	/**
	 * Reads fields in writeToParcel's order; the images list is allocated first so readList can
	 * fill it.
	 */
	public ShortArticleItem(Parcel in) {
		this.itemId = in.readString();
		this.title = in.readString();
		this.source = in.readString();
		this.images = new ArrayList<>();
		in.readList(this.images, ImageRef.class.getClassLoader());
		this.summary = in.readString();
		this.hidden = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
		this.pinned = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.meta = in.readString();
	}

	public static final Creator<ShortArticleItem> CREATOR = new Creator<ShortArticleItem>() {
		@Override
		public ShortArticleItem createFromParcel(Parcel source) {
			return new ShortArticleItem(source);
		}

		@Override
		public ShortArticleItem[] newArray(int size) {
			return new ShortArticleItem[size];
		}
	};

	@Override
	public String getLabel() {
		// Caption of the first image, or null when the list is null or empty.
		return this.images != null && this.images.size() > 0 ? this.images.get(0).getCaption() : null;
	}
}
