/*
 * Immutable stream item holding a quotation identifier, a name, a code and a type. Equality and
 * hashing depend on the identifier alone, so two items with the same identifier but different
 * names count as equal. It can be serialized or written to a Parcel; the Parcel constructor must
 * read fields in the order writeToParcel writes them: identifier, name, code, then type ordinal.
 */
package app.stream9;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrenia.android.app.common.model.StreamItemType;
import com.welrenia.android.quotation.model.QuotationIdentifierEntity;

import java.io.Serializable;

/**
 * Parcelable stream item that identifies a quotation.
 */
public class QuotationStreamItem implements Serializable, Parcelable, app.stream.quotation.QuotationStreamItem {
    /**
     * The id computed before hashCode was added, so stored search history stays readable.
     */
    private static final long serialVersionUID = -7351410689685981134L;

    public final QuotationIdentifierEntity identifier;
    public final String name;
    public final String code;
    public final StreamItemType type;

    public QuotationStreamItem(QuotationIdentifierEntity identifier, String name, String code, StreamItemType type) {
        this.identifier = identifier;
        this.name = name;
        this.code = code;
        this.type = type;
    }

    @Override
    public QuotationIdentifierEntity getQuotationIdentifier() {
        return identifier;
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so the flags are 0.
        return 0;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // isInstance also accepts subclasses; identifier must be non-null for the comparison
        // below.
        if (!QuotationStreamItem.class.isInstance(obj)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        QuotationStreamItem other = (QuotationStreamItem) obj;
        return identifier.equals(other.identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    public String getMarketPlaceName() {
        return identifier.getMarketPlace();
    }

    public String getName() {
        return name;
    }

    @Override
    public StreamItemType getType() {
        return type;
    }

    /**
     * Parcelable creator that Android uses to rebuild items through the Parcel constructor.
     */
    public static final Creator<QuotationStreamItem> CREATOR = new Creator<QuotationStreamItem>() {
        @Override
        public QuotationStreamItem createFromParcel(Parcel in) {
            return new QuotationStreamItem(in);
        }

        @Override
        public QuotationStreamItem[] newArray(int size) {
            return new QuotationStreamItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(identifier, flags);
        dest.writeString(name);
        dest.writeString(code);
        // The type is stored as its ordinal, with -1 for null; reordering the StreamItemType
        // constants changes what stored parcels decode to.
        dest.writeInt(type == null ? -1 : type.ordinal());
    }

    public QuotationStreamItem(Parcel in) {
        identifier = in.readParcelable(QuotationIdentifierEntity.class.getClassLoader());
        name = in.readString();
        code = in.readString();
        int tmpType = in.readInt();
        // Example: -1 gives null, and 2 gives the third StreamItemType constant.
        type = tmpType == -1 ? null : StreamItemType.values()[tmpType];
    }

}
