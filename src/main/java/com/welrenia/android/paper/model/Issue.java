package com.welrenia.android.paper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.user.model.UserProfile;
import app.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Built by Gson from the JSON keys below, or rebuilt from a Parcel.
 */
public class Issue implements Parcelable {

    @SerializedName("date")
    private final String date;
    @SerializedName("mid")
    private final String evdarixId;
    @SerializedName("number")
    private Integer number;
    @SerializedName("price")
    private final String price;
    @SerializedName("product_ids")
    private final List<String> productIds;
    @SerializedName("has_right")
    private final Boolean hasRight;
    @SerializedName("is_free")
    private final Boolean isFree;

    public static final Creator<Issue> CREATOR = new Creator<Issue>() {

        @Override
        public Issue createFromParcel(Parcel source) {
            return new Issue(source);
        }

        @Override
        public Issue[] newArray(int size) {
            return new Issue[size];
        }
    };

    /**
     * Must read fields in exactly the order writeToParcel writes them: evdarixId, date, price,
     * productIds, hasRight, isFree.
     */
    public Issue(Parcel source) {
        evdarixId = source.readString();
        date = source.readString();
        price = source.readString();
        productIds = new ArrayList<>();
        source.readStringList(productIds);
        // readValue keeps a null Boolean as null, unlike a primitive read.
        hasRight = (Boolean) source.readValue(Boolean.class.getClassLoader());
        isFree = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    /**
     * @return The date
     */
    public String getDate() {
        return date;
    }

    /**
     * @return The evdarixId
     */
    public String getEvdarixId() {
        return evdarixId;
    }

    /**
     * @return The number
     */
    public Integer getNumber() {
        return number;
    }


    /**
     * @return The price
     */
    public String getPrice() {
        return price;
    }

    /**
     * @return The productId
     */
    public String getProductId() {
        // Returns "" when there are no product ids, otherwise only the first one.
        if (productIds == null || productIds.isEmpty()) {
            return "";
        }
        return productIds.get(0);
    }

    /**
     * @return {@code true} if the user has the right to access this {@link Issue}, {@code false} otherwise
     */
    public Boolean hasright() {
        // Access is granted when the signed-in profile has newspaper access or the issue's own
        // flag is true. A null flag counts as false.
        boolean hasRightValue = hasRight != null ? hasRight : false;
        UserProfile profile = UserSession.INSTANCE.getProfile();
        return (profile != null &&
                profile.getPermission().hasAccessToNewspaper()) || hasRightValue;
    }

    /**
     * @return {@code true} if this {@link Issue} is free, {@code false} otherwise
     */
    public Boolean isFree() {
        // A missing JSON value counts as not free.
        return isFree != null ? isFree : false;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        return "Issue: " + getDate();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(evdarixId);
        dest.writeString(date);
        dest.writeString(price);
        dest.writeStringList(productIds);
        dest.writeValue(hasRight);
        dest.writeValue(isFree);
    }
}
