package graphic;

import android.os.Parcelable;

/**
 * The icon a quotation row carries; it travels in the row's parcel.
 */
public interface WatchListItemClickListener extends Parcelable {
}
