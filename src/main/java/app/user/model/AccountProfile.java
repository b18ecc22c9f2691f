/*
 * Holds a profile's account fields, all fixed at construction except evdarixId, which setEvdarixId
 * can fill in later. Several getters derive their values: the username is the email, the id is the
 * userId, and a subscriberId of 0 stands for none.
 */
package app.user.model;

/**
 * The account part of the profile. The paper (Evdarix) id arrives after the paper login.
 */
public class AccountProfile {
    private final String avatarUrl;
    private final int number;
    private final String echosConnectId;
    private final String email;
    private final String firstName;
    private final String lastName;
    private final int subscriberId;
    private final String userId;
    /**
     * The only non-final field, so it may be null until set and can change after construction.
     */
    private String evdarixId;

    public AccountProfile(String avatarUrl, int number, String echosConnectId, String email, String firstName, String lastName,
                          int subscriberId, String userId, String evdarixId) {
        this.avatarUrl = avatarUrl;
        this.number = number;
        this.echosConnectId = echosConnectId;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.subscriberId = subscriberId;
        this.userId = userId;
        this.evdarixId = evdarixId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getNumber() {
        return number;
    }

    public String getEchosConnectId() {
        return echosConnectId;
    }

    public String getEmail() {
        return email;
    }

    /** The login name is the e-mail address. */
    public String getUsername() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getSubscriberId() {
        return subscriberId;
    }

    /** Subscriber number as text, empty when the account has none. */
    public String getExternalId() {
        // A subscriberId of 4521 gives "4521" and 0 gives the empty string, so the result is never
        // null.
        return subscriberId != 0 ? String.valueOf(subscriberId) : "";
    }

    /** Subscriber number sent as dealer code; null when the account has none. */
    public String getCode() {
        // Same test as getExternalId, but 0 gives null, so callers must handle a missing code.
        return subscriberId != 0 ? String.valueOf(subscriberId) : null;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Another name for getUserId; both return the same field.
     */
    public String getId() {
        return userId;
    }

    public String getEvdarixId() {
        return evdarixId;
    }

    public void setEvdarixId(String evdarixId) {
        this.evdarixId = evdarixId;
    }

    /** The paper location is known once the paper account is; empty before. */
    public String getLocationId() {
        // Otherwise returns evdarixId unchanged, so the result is never null.
        return evdarixId == null ? "" : evdarixId;
    }
}
