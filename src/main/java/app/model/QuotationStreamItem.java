/*
 * Row model for a quoted instrument in a stream, holding its identifier, display name, currency,
 * price and percent change, plus a parcelable listener. The getters feed the display, turning a
 * missing currency into an empty label and the sign of the change into one of two color and icon
 * resources. writeToParcel and the Parcel constructor must keep the same field order, since the
 * constructor reads values back by position only. Android uses CREATOR to rebuild instances.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrenia.android.app.common.model.StreamItemType;
import com.welrenia.android.quotation.model.Currency;
import com.welrenia.android.quotation.model.QuotationIdentifierEntity;

import graphic.WatchListItemClickListener;

public class QuotationStreamItem implements Parcelable, app.stream.quotation.QuotationStreamItem {

    public final QuotationIdentifierEntity identifier;
    public final StreamItemType type;
    public final String name;
    public final Currency currency;
    public final Double price;
    public final Double changePercent;
    public final WatchListItemClickListener icon;

    public QuotationStreamItem(final QuotationIdentifierEntity id,
                               final StreamItemType type,
                               final String name,
                               final Currency currency,
                               final Double price,
                               final Double changePercent,
                               final WatchListItemClickListener icon) {
        this.identifier = id;
        this.type = type;
        this.name = name;
        this.currency = currency;
        this.price = price;
        this.changePercent = changePercent;
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public QuotationIdentifierEntity getQuotationIdentifier() {
        return identifier;
    }

    public WatchListItemClickListener getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getCurrencyLabel() {
        // A null currency gives an empty label instead of failing.
        return currency != null ? currency.getLabel() : "";
    }

    public Double getPrice() {
        return price;
    }

    @Override
    public StreamItemType getType() {
        return type;
    }

    public Double getChangePercent() {
        return changePercent;
    }

    public int getChangeColorRes() {
        // Only a strictly positive change picks the first id; null, zero and negative values all
        // pick the second, e.g. 0.0 and -1.2 give the same result.
        return changePercent != null && changePercent > 0.0 ? 2131099740 : 2131099741;
    }

    public int getChangeIconRes() {
        // Uses the same sign rule as getChangeColorRes, so the icon and color always agree.
        return changePercent != null && changePercent > 0.0 ? 2131231038 : 2131231037;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.identifier, flags);
        // Enums are written as ordinals, with -1 for null, so the order of the enum constants must
        // match on the writing and reading sides.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.name);
        dest.writeInt(this.currency == null ? -1 : this.currency.ordinal());
        // writeValue tags the type and accepts null, unlike writeDouble, so a missing price
        // survives the round trip.
        dest.writeValue(this.price);
        dest.writeValue(this.changePercent);
        dest.writeParcelable(this.icon, flags);
    }

    public QuotationStreamItem(Parcel in) {
        this.identifier = in.readParcelable(QuotationIdentifierEntity.class.getClassLoader());
        int tmpType = in.readInt();
        // The ordinal indexes values() directly, so any stored value other than -1 must be a valid
        // constant index.
        this.type = tmpType == -1 ? null : StreamItemType.values()[tmpType];
        this.name = in.readString();
        int tmpCurrency = in.readInt();
        this.currency = tmpCurrency == -1 ? null : Currency.values()[tmpCurrency];
        // readValue returns null for a value written as null, which keeps price optional.
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.changePercent = (Double) in.readValue(Double.class.getClassLoader());
        this.icon = in.readParcelable(WatchListItemClickListener.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuotationStreamItem> CREATOR = new Parcelable.Creator<QuotationStreamItem>() {
        @Override
        public QuotationStreamItem createFromParcel(Parcel source) {
            return new QuotationStreamItem(source);
        }

        @Override
        public QuotationStreamItem[] newArray(int size) {
            return new QuotationStreamItem[size];
        }
    };
}
