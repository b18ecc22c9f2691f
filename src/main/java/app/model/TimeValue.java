/*
 * Parcelable label paired with an hour and a minute, each formatted for display as a two-digit
 * string padded with a leading zero. Parceling writes the label, hours and minutes in that order,
 * and the Parcel constructor reads them back in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeValue implements Parcelable {
    public final String label;
    public final Integer hours;
    public final Integer minutes;

    public TimeValue(final String label, final Integer hours, final Integer minutes) {

        this.label = label;
        this.hours = hours;
        this.minutes = minutes;
    }

    public String getLabel() {
        return label;
    }

    public String getPaddedHours() {
        // Pads single digits only, e.g. 7 gives "07" and 12 stays "12". hours must not be null,
        // since the comparison unboxes it.
        return hours >= 10 ? String.valueOf(hours) : "0" + hours;
    }

    public String getPaddedMinutes() {
        // Same padding as hours, e.g. 5 gives "05".
        return minutes >= 10 ? String.valueOf(minutes) : "0" + minutes;
    }

    public String getSubLabel() {
        // The padded time in the app's hour style, e.g. 7 and 5 give "07h05".
        return getPaddedHours() + "h" + getPaddedMinutes();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        // writeValue keeps the boxed Integer, null included, and must be read back with readValue
        // in the same order.
        dest.writeValue(hours);
        dest.writeValue(minutes);
    }

    public TimeValue(Parcel in) {
        label = in.readString();
        hours = (Integer) in.readValue(Integer.class.getClassLoader());
        minutes = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<TimeValue> CREATOR = new Parcelable.Creator<TimeValue>() {
        @Override
        public TimeValue createFromParcel(Parcel source) {
            return new TimeValue(source);
        }

        @Override
        public TimeValue[] newArray(int size) {
            return new TimeValue[size];
        }
    };
}
