/*
 * Identifies one quoted instrument by code, codification, market place and a mutable label. It can
 * be carried through Gson (capitalised keys), Java serialization and Android Parcels. equals
 * compares all four fields while hashCode uses only the three final ones, so equal objects still
 * hash alike and setLabel leaves the hash unchanged. The Parcel constructor reads fields in the
 * order writeToParcel writes them.
 */
package com.welrenia.android.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuotationIdentifierEntity
        implements Serializable, Parcelable
{

    /**
     * The id computed before hashCode was added, so stored search history stays readable.
     */
    private static final long serialVersionUID = -4139670181957135415L;

    @SerializedName( "Code" )
    private final String code;

    @SerializedName( "Codif" )
    private final String codification;

    @SerializedName( "Label" )
    private String label;

    @SerializedName( "Place" )
    private final String marketPlace;


    public QuotationIdentifierEntity( String label, String code, String codification, String marketPlace )
    {

        this.label = label;
        this.code = code;
        this.codification = codification;
        this.marketPlace = marketPlace;
    }

    /**
     * No file descriptors are written into the Parcel, so 0 is returned.
     */
    @Override public int describeContents()
    {
        return 0;
    }

    /**
     * Null and other types give false before the identity check. The field comparisons call equals
     * on this object's fields, so all four must be non-null here.
     */
    @Override public boolean equals( Object obj )
    {
        if ( obj == null )
        {
            return false;
        }

        if ( !( obj instanceof QuotationIdentifierEntity ) )
        {
            return false;
        }

        if ( obj == this )
        {
            return true;
        }

        QuotationIdentifierEntity
                identifier = ( QuotationIdentifierEntity ) obj;

        // The label takes part in equality, so two entries for the same instrument with different
        // labels are not equal even though their hashes match.
        return ( this.label.equals( identifier.getLabel() ) &&
                this.marketPlace.equals( identifier.marketPlace ) &&
                this.codification.equals( identifier.codification ) &&
                this.code.equals( identifier.code )
        );
    }

    /**
     * Combines code, codification and market place with a multiplier of 31, and a null field
     * contributes 0. For example, all three null gives 0.
     */
    @Override public int hashCode()
    {
        int result = ( code != null ) ? code.hashCode() : 0;
        result = 31 * result + ( ( codification != null ) ? codification.hashCode() : 0 );
        result = 31 * result + ( ( marketPlace != null ) ? marketPlace.hashCode() : 0 );
        return result;
    }

    public String getCode()
    {
        return code;
    }

    public String getCodification()
    {
        return codification;
    }

    public String getLabel()
    {
        return label;
    }

    public String getMarketPlace()
    {
        return marketPlace;
    }

    /**
     * Changing the label changes equals results but not hashCode, so equality with other entries
     * can flip while the object sits in a hashed collection.
     */
    public void setLabel( String label )
    {
        this.label = label;
    }


    @Override public void writeToParcel( Parcel dest, int flags )
    {
        // The write order (label, code, codification, market place) must stay in step with the
        // Parcel constructor, which reads by position.
        dest.writeString( label );
        dest.writeString( code );
        dest.writeString( codification );
        dest.writeString( marketPlace );
    }


    // Using the `in` variable, we can retrieve the values that
    // we originally wrote into the `Parcel`
    public QuotationIdentifierEntity( Parcel in )
    {
        // The final fields are assigned here in the write order; reordering either side would swap
        // values silently rather than fail.
        this.label = in.readString();
        this.code = in.readString();
        this.codification = in.readString();
        this.marketPlace = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<QuotationIdentifierEntity> CREATOR = new Parcelable
            .Creator<QuotationIdentifierEntity>()
    {
        @Override
        public QuotationIdentifierEntity createFromParcel( Parcel source )
        {
            return new QuotationIdentifierEntity( source );
        }

        @Override
        public QuotationIdentifierEntity[] newArray( int size )
        {
            return new QuotationIdentifierEntity[size];
        }
    };

}
