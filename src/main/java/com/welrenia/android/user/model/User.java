/*
 * Holds a signed-in user's identity, credentials, flags, permission level and subscriptions, and
 * can pass them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor have to handle the fields in the same order, because a Parcel has no field names.
 * The permission is encoded as its enum ordinal, with -1 standing for null. Derived answers such
 * as the subscription type, the privilege check and the URI user type are all computed from the
 * permission value plus the connected and subscribe flags.
 */
package com.welrenia.android.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class User implements Parcelable {

    private String ssoId;
    private String evdarixId;
    private String emailAddress;
    private String token;
    private String password;
    private String firstName;
    private String lastName;
    private boolean connected = false;
    private boolean subscribe = false;
    private boolean hadOneMonthOffer = false;
    private String jwtId;
    private boolean isSubscriptionLinkedToSdv;
    private List<Subscription> subscriptions;
    /**
     * Starts as NO_PERMISSION rather than null, so methods that call into permissions work on a
     * default-built user.
     */
    private UserPermission permissions = UserPermission.NO_PERMISSION;

    public User() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. For example, jwtId comes
     * after the three booleans, and moving any read without moving the matching write shifts every
     * later value.
     */
    public User(Parcel in) {
        ssoId = in.readString();
        evdarixId = in.readString();
        emailAddress = in.readString();
        token = in.readString();
        password = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        connected = in.readByte() != 0;
        subscribe = in.readByte() != 0;
        hadOneMonthOffer = in.readByte() != 0;
        jwtId = in.readString();
        isSubscriptionLinkedToSdv = in.readByte() != 0;
        int tmpPermissions = in.readInt();
        // -1 restores a null permission. Any other value is used as an index into
        // UserPermission.values(), so parcels depend on the declaration order of the enum
        // constants.
        permissions = tmpPermissions == -1 ? null : UserPermission.values()[tmpPermissions];
        // readList adds into the given list, so it must exist first
        subscriptions = new ArrayList<>();
        in.readList(subscriptions, Subscription.class.getClassLoader());
    }

    public User(String ssoId, String evdarixId, String emailAddress, String token, String jwtId, String password,
                String firstName, String lastName, boolean connected, boolean subscribe, boolean hadOneMonthOffer,
                boolean isSubscriptionLinkedToSdv, UserPermission permissions, List<Subscription> subscriptions) {
        this.ssoId = ssoId;
        this.evdarixId = evdarixId;
        this.emailAddress = emailAddress;
        this.token = token;
        this.jwtId = jwtId;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.connected = connected;
        this.subscribe = subscribe;
        this.hadOneMonthOffer = hadOneMonthOffer;
        this.isSubscriptionLinkedToSdv = isSubscriptionLinkedToSdv;
        this.permissions = permissions;
        this.subscriptions = subscriptions;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFirstAndLastName() {
        // Returns an empty string unless both parts are set. For example, "A" and "B" give "A B",
        // while "A" and null give "".
        return (firstName != null && lastName != null ? firstName + " " + lastName : "");
    }

    public String getFirstName() {
        return firstName;
    }

    public String getJwtId() {
        return jwtId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEvdarixId() {
        return evdarixId;
    }

    public String getPassword() {
        return password;
    }

    public UserPermission getPermissions() {
        return permissions;
    }

    public String getSsoId() {
        return ssoId;
    }

    public int getSsoIdInt() {
        // Integer.parseInt throws NumberFormatException when the id is null or not a decimal
        // integer.
        return Integer.parseInt(ssoId);
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    /**
     * Maps three permission levels onto subscription types and returns null for every other level.
     */
    public SubscriptionType getSubsriptionType() {
        switch (getPermissions()) {
            case PERMISSION_1:
                return SubscriptionType.PRIVILEGE;
            case PERMISSION_13:
                return SubscriptionType.ADVISE;
            case PERMISSION_14:
                return SubscriptionType.ADVISE_NEWS;
            default:
                return null;
        }
    }

    public String getToken() {
        return token;
    }

    /**
     * Connection is checked first, so a disconnected user counts as anonymous even when subscribe
     * is true. A connected user who is not subscribed is reported as registered.
     */
    public String getUserTypeForUri() {
        if (!isConnected()) {
            return "anonyme";
        }
        if (isSubscribe()) {
            // A non-empty permission label is appended after an underscore to the subscribed
            // label. For example, a label L gives the subscribed label followed by "_L".
            if (permissions.getLabel() != null && !TextUtils.isEmpty(permissions.getLabel())) {
                return "Abonn\u00e9" + "_" + permissions.getLabel();
            } else {
                return "Abonn\u00e9";
            }
        } else {
            return "Inscrit";
        }
    }

    public boolean hadOneMonthOffer() {
        return hadOneMonthOffer;
    }

    public boolean hasSubscription() {
        // True when the permission grants either newspaper access or advice access.
        return permissions.hasAccessToNewspaper() || permissions.hasAccessToAdvice();
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isPrivilege() {
        // The null check lets this method return false for a user whose permission was unparcelled
        // as null.
        return (getPermissions() != null && getPermissions() == UserPermission.PERMISSION_1);
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public boolean isSubscriptionLinkedToSdv() {
        return isSubscriptionLinkedToSdv;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHadOneMonthOffer(boolean hadOneMonthOffer) {
        this.hadOneMonthOffer = hadOneMonthOffer;
    }

    public void setJwtId(String jwtId) {
        this.jwtId = jwtId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEvdarixId(String evdarixId) {
        this.evdarixId = evdarixId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPermissions(UserPermission permissions) {
        this.permissions = permissions;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public void setSubscriptionLinkedToSdv(boolean subscriptionLinkedToSdv) {
        isSubscriptionLinkedToSdv = subscriptionLinkedToSdv;
    }

    public void setSubscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Field order here is the contract for the Parcel constructor, and each boolean is stored as a
     * single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssoId);
        dest.writeString(evdarixId);
        dest.writeString(emailAddress);
        dest.writeString(token);
        dest.writeString(password);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeByte((byte) (connected ? 1 : 0));
        dest.writeByte((byte) (subscribe ? 1 : 0));
        dest.writeByte((byte) (hadOneMonthOffer ? 1 : 0));
        dest.writeString(jwtId);
        dest.writeByte((byte) (isSubscriptionLinkedToSdv ? 1 : 0));
        // Stores the enum ordinal, or -1 for null, which the constructor decodes back into a
        // value.
        dest.writeInt(permissions == null ? -1 : permissions.ordinal());
        // Written last, so the constructor reads the list after the permission int and fills it
        // into a newly created ArrayList.
        dest.writeList(subscriptions);
    }
}
