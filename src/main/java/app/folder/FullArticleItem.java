/*
 * Holds one full article entry of a stream as an immutable, parcelable RichStreamItem. Fields are
 * set once, either by the field-by-field constructor or by the Parcel constructor, which must read
 * them in the same order writeToParcel writes them. The styling methods build title text for a
 * text view: applyStyle can prefix the uppercased quotation label and put an icon after the title,
 * while buildSpannable only decides whether the title is bold. getType reports a folder instead of
 * a full article whenever folderId is non-empty.
 */
package app.folder;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welrenia.android.R;
import com.welrenia.android.app.BaseApplication;
import com.welrenia.android.app.common.model.StreamItem;
import com.welrenia.android.app.common.model.StreamItemType;
import com.welrenia.android.article.data.model.sub.Category;
import com.welrenia.android.quotation.model.QuotationIdentifierEntity;

import app.stream.model2.RichStreamItem;
import app.util.DateUtils2;
import article.advice.ArticleAdviceViewModel;
import article.advice.AuthorRef;
import article.advice.ImageRef;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class FullArticleItem implements RichStreamItem {

	public final String itemId;

	public final String kind;

	@Nullable
	public final String summary;

	public final String caption;

	public final Long timestamp;

	public final Long updatedAt;

	public final Boolean paid;

	public final String title;

	public final String label;

	public final List<ImageRef> images;

	@Nullable
	public final String categoryLabel;

	public final List<AuthorRef> authors;

	/**
	 * When present, its label, uppercased and followed by ": ", is put before the title in
	 * applyStyle.
	 */
	@Nullable
	public final QuotationIdentifierEntity quotation;

	public final ArticleAdviceViewModel meta;

	@Nullable
	public final List<StreamItem> streamItems;

	public final List<QuotationIdentifierEntity> quotations;

	/**
	 * Parcelled as its enum ordinal, with -1 standing for null.
	 */
	@Nullable
	public final Category category;

	public final String source;

	/**
	 * A non-empty folderId makes getType return FOLDER; null or empty gives ARTICLE_FULL.
	 */
	@Nullable
	public final String folderId;

	@Nullable
	public final List<StreamItem> children;

	@Nullable
	public final Boolean hidden;

	@Nullable
	public final Boolean pinned;

	public FullArticleItem(String itemId, String kind, String summary, String caption, Long timestamp,
						   Long updatedAt, Boolean paid, String title, String label, List<ImageRef> images,
						   String categoryLabel, List<AuthorRef> authors, QuotationIdentifierEntity quotation, ArticleAdviceViewModel meta,
						   List<StreamItem> streamItems, List<QuotationIdentifierEntity> quotations, Category category,
						   String source, String folderId, List<StreamItem> children, Boolean hidden, Boolean pinned) {
		this.itemId = itemId;
		this.kind = kind;
		this.summary = summary;
		this.caption = caption;
		this.timestamp = timestamp;
		this.updatedAt = updatedAt;
		this.paid = paid;
		this.title = title;
		this.label = label;
		this.images = images;
		this.categoryLabel = categoryLabel;
		this.authors = authors;
		this.quotation = quotation;
		this.meta = meta;
		this.streamItems = streamItems;
		this.quotations = quotations;
		this.category = category;
		this.source = source;
		this.folderId = folderId;
		this.children = children;
		this.hidden = hidden;
		this.pinned = pinned;
	}

	@Override
	public String formatText(String pattern) {
		// Formats the stored timestamp with the caller's pattern through DateUtils2.
		return DateUtils2.formatDate(this.timestamp, pattern, null);
	}

	@Override
	public String getSubtitle() {
		return this.label;
	}

	@Override
	public Boolean isPinned() {
		return this.pinned;
	}

	@Override
	public SpannableStringBuilder applyStyle(AppCompatTextView textView, boolean forceSpannable, boolean sticky) {
		final SpannableStringBuilder sb = new SpannableStringBuilder();
		// The icon path needs forceSpannable and a hidden flag that is explicitly false; a null or
		// true hidden falls through to the plain title path below.
		if (forceSpannable && getHidden() != null && !(getHidden())) {
			final Drawable drawable = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_gain);
			// trailing spaces leave room for the icon placed on the last character
			final String post = this.title + "   ";

			if (quotation != null) {
				sb.append(quotation.getLabel().toUpperCase());
				sb.append(": ");
				sb.append(post);
				// Sticky rendering leaves the text without bold.
				if (!sticky) {
					// With label "abc" and title "Hi", sb is "ABC: Hi   " of length 10, so the
					// start is 10 - (2 + 4) = 4: the bold covers the space after the colon, the
					// title and its three trailing spaces.
					sb.setSpan(new StyleSpan(Typeface.BOLD), sb.length() - (this.title.length() + 4), sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
			} else {
				sb.append(post);
				if (!sticky) {
					sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
			// If the drawable cannot be loaded, the title keeps its trailing spaces but gets no
			// icon.
			if (drawable != null) {
				// An ImageSpan draws within the drawable's bounds, so they are set to its
				// intrinsic size.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				final ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
				// The icon replaces the last trailing space, leaving two spaces between the title
				// and the icon.
				sb.setSpan(span, sb.length() - 1, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		} else {
			if (quotation != null) {
				sb.append(quotation.getLabel().toUpperCase());
				sb.append(": ");
				sb.append(this.title);
				if (!sticky) {
					// Only the title is bold here; the "LABEL: " prefix stays regular.
					sb.setSpan(new StyleSpan(Typeface.BOLD), sb.length() - this.title.length(), sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
			} else {
				sb.append(this.title);
				if (!sticky) {
					sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
		}

		return sb;
	}

	@Override
	public SpannableStringBuilder buildSpannable(boolean siteEnabled, boolean sticky) {
		// Non-sticky calls get the whole title in bold; sticky calls get the title with no span.
		if (!sticky) {
			final SpannableStringBuilder sb = new SpannableStringBuilder();
			sb.append(this.title);
			sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

			return sb;
		} else {
			return new SpannableStringBuilder(this.title);
		}
	}

	@Override
	public String getDescription() {
		return this.summary;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ArticleAdviceViewModel getMeta() {
		return this.meta;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!(obj instanceof FullArticleItem)) return false;

		if (this == obj) return true;

		// Two items are equal when their itemId strings are equal, whatever their other fields
		// hold.
		return this.itemId.equals(((FullArticleItem) obj).itemId);
	}

	/**
	 * Joins author names with ", ", e.g. authors A and B give "A, B"; an empty list gives "".
	 */
	public String getAuthorNames() {
		final StringBuilder sb = new StringBuilder();

		for (int i = 0; i < this.authors.size(); i++) {
			if (i != 0) {
				sb.append(", ");
			}
			sb.append(this.authors.get(i).getName());
		}

		return sb.toString();
	}

	public String getId() {
		return this.itemId;
	}

	@Override
	public String getImageUrl() {
		// URL of the first image, or an empty string when the list is null or empty.
		return this.images != null && this.images.size() > 0 ? this.images.get(0).getUrl() : "";
	}

	@Override
	public StreamItemType getType() {
		// TextUtils.isEmpty treats both null and "" as empty.
		if (!TextUtils.isEmpty(this.folderId)) {
			return StreamItemType.FOLDER;
		}
		return StreamItemType.ARTICLE_FULL;
	}

	@Nullable
	public Category getCategory() {
		return this.category;
	}

	public String getCategoryLabel() {
		return this.categoryLabel;
	}

	public Long getTimestamp() {
		return this.timestamp;
	}

	@Nullable
	public String getFolderId() {
		return this.folderId;
	}

	public List<QuotationIdentifierEntity> getQuotations() {
		return this.quotations;
	}

	public List<StreamItem> getStreamItems() {
		return this.streamItems;
	}

	public String getSource() {
		return this.source;
	}

	public Long getUpdatedAt() {
		return this.updatedAt;
	}

	public QuotationIdentifierEntity getQuotation() {
		return this.quotation;
	}

	public Boolean getHidden() {
		return this.hidden;
	}

	public Boolean isEnquete() {
		// Putting the constant first makes this return false, not throw, when kind is null.
		return "ENQUETE".equals(this.kind);
	}

	@Override
	public Boolean isExpanded() {
		// Full articles always report themselves as not expanded.
		return false;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.itemId);
		dest.writeString(this.kind);
		dest.writeString(this.summary);
		dest.writeString(this.caption);
		dest.writeValue(this.timestamp);
		dest.writeValue(this.updatedAt);
		dest.writeValue(this.paid);
		dest.writeString(this.title);
		dest.writeString(this.label);
		dest.writeList(this.images);
		dest.writeString(this.categoryLabel);
		dest.writeList(this.authors);
		dest.writeParcelable(this.quotation, flags);
		dest.writeSerializable(this.meta);
		dest.writeList(this.streamItems);
		dest.writeTypedList(this.quotations);
		// Stores the enum ordinal instead of the object; -1 marks a missing category.
		dest.writeInt(this.category == null ? -1 : this.category.ordinal());
		dest.writeString(this.source);
		dest.writeString(this.folderId);
		dest.writeList(this.children);
		dest.writeValue(this.hidden);
		dest.writeValue(this.pinned);
	}

	public FullArticleItem(Parcel in) {
		this.itemId = in.readString();
		this.kind = in.readString();
		this.summary = in.readString();
		this.caption = in.readString();
		this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
		this.updatedAt = (Long) in.readValue(Long.class.getClassLoader());
		this.paid = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.title = in.readString();
		this.label = in.readString();
		// Each list is allocated here because readList adds its entries into an existing list.
		this.images = new ArrayList<>();
		in.readList(this.images, ImageRef.class.getClassLoader());
		this.categoryLabel = in.readString();
		this.authors = new ArrayList<>();
		in.readList(this.authors, AuthorRef.class.getClassLoader());
		this.quotation = in.readParcelable(QuotationIdentifierEntity.class.getClassLoader());
		this.meta = (ArticleAdviceViewModel) in.readSerializable();
		this.streamItems = new ArrayList<>();
		in.readList(this.streamItems, StreamItem.class.getClassLoader());
		// Pairs with writeTypedList; the entity's CREATOR rebuilds each entry.
		this.quotations = in.createTypedArrayList(QuotationIdentifierEntity.CREATOR);
		int tmpCategory = in.readInt();
		// Maps -1 back to null; any other value indexes Category.values(), so the enum order must
		// match between writer and reader.
		this.category = tmpCategory == -1 ? null : Category.values()[tmpCategory];
		this.source = in.readString();
		this.folderId = in.readString();
		this.children = new ArrayList<>();
		// Child entries are loaded with ShortArticleItem's class loader.
		in.readList(this.children, ShortArticleItem.class.getClassLoader());
		this.hidden = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.pinned = (Boolean) in.readValue(Boolean.class.getClassLoader());
	}

	/**
	 * Lets the platform rebuild instances from a Parcel; createFromParcel defers to the Parcel
	 * constructor.
	 */
	public static final Creator<FullArticleItem> CREATOR = new Creator<FullArticleItem>() {
		@Override
		public FullArticleItem createFromParcel(Parcel source) {
			return new FullArticleItem(source);
		}

		@Override
		public FullArticleItem[] newArray(int size) {
			return new FullArticleItem[size];
		}
	};

	@Override
	public String getLabel() {
		// Caption of the first image; unlike getImageUrl, it returns null, not an empty string,
		// when there are no images.
		return this.images != null && this.images.size() > 0 ? this.images.get(0).getCaption() : null;
	}
}
