/*
 * Carries a favorite's id, label, quotation entries and time source as a stream item of the
 * FAVORITE type, and flattens it into an Android Parcel and back. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and CREATOR calls that constructor when
 * the platform rebuilds the item.
 */
package app.favorites.model;

import app.stream.quotation.QuotationStreamItem;
import favoriteitem.FavoriteQuotationItem;
import app.model.TimeValue;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrenia.android.app.common.model.StreamItemType;
import com.welrenia.android.quotation.model.QuotationIdentifierEntity;

import java.util.List;

public class FavoriteStreamItem implements Parcelable, QuotationStreamItem {

	public final Long favoriteId;
	public final String label;
	public final List<FavoriteQuotationItem> entries;
	public final TimeValue source;

	public FavoriteStreamItem(
			Long favoriteId,
			String label,
			List<FavoriteQuotationItem> data,
			TimeValue source
	) {
		this.favoriteId = favoriteId;
		this.label = label;
		this.entries = data;
		this.source = source;
	}

	public List<FavoriteQuotationItem> getEntries() {
		return entries;
	}

	/**
	 * Favorite items have no quotation identifier, so callers going through QuotationStreamItem
	 * get null here.
	 */
	@Override
	public QuotationIdentifierEntity getQuotationIdentifier() {
		return null;
	}

	public TimeValue getSource() {
		return source;
	}

	public String getName() {
		return label;
	}

	@Override
	public StreamItemType getType() {
		return StreamItemType.FAVORITE;
	}

	public Long getFavoriteId() {
		return favoriteId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written as id, label, entries, source, and the Parcel constructor reads them
		// back in that same order; reordering either side makes later reads pick up the wrong
		// data. writeValue records the type with the value, so a null id also round-trips.
		dest.writeValue(favoriteId);
		dest.writeString(label);
		dest.writeList(entries);
		dest.writeParcelable(source, flags);
	}

	public FavoriteStreamItem(Parcel parcel) {
		// readValue hands back whatever writeValue stored, null included, and it is cast back to
		// Long.
		favoriteId = (Long) parcel.readValue(Long.class.getClassLoader());
		label = parcel.readString();
		// This always yields an ArrayList, whatever List type was written; elements are loaded
		// with FavoriteQuotationItem's class loader.
		entries = parcel.readArrayList(FavoriteQuotationItem.class.getClassLoader());
		// The source is read back through TimeValue's own Parcelable creator, using that class's
		// loader.
		source = parcel.readParcelable(TimeValue.class.getClassLoader());
	}

	public static final Creator<FavoriteStreamItem> CREATOR = new Creator<FavoriteStreamItem>() {
		@Override
		public FavoriteStreamItem createFromParcel(Parcel in) {
			return new FavoriteStreamItem(in);
		}

		@Override
		public FavoriteStreamItem[] newArray(int size) {
			return new FavoriteStreamItem[size];
		}
	};
}
