/*
 * Holds one session user: fixed server data plus store state that callers change after
 * construction (the store offer, the purchase, and the link and synchro flags). Every access check
 * goes through getPermission. That method prefers the store offer if it opens anything, and
 * otherwise takes the first enum offer named by the account's rights. Several getters return the
 * same value under a second name and agree by construction. isReadyForSync and getSyncCode combine
 * sign-in, purchase and synchroDone to tell whether reconciliation is still due.
 */
package app.user.model;

import com.android.billingclient.api.Purchase;
import com.welrenia.android.user.model.UserPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as kept in the session: the account from the server and what the store
 * purchase added. Access comes from one offer (a UserPermission): the one set from a store
 * purchase, else the one named by the account's rights, else NO_PERMISSION.
 */
public class UserProfile {
    private final List<Integer> bookmarks;
    private final List<String> newsletters;
    private final UserPreferences preferences;
    private final AccountProfile profile;
    private final List<UserRight> rights;
    private final List<SubscriptionItem> subscriptions;
    /**
     * Not final: setStorePermission replaces it after construction. It may hold an offer that
     * opens nothing, which getPermission then passes over.
     */
    private UserPermission permission;
    private final List<Object> topics;
    private boolean subscriptionLinkedToSdv;
    private final boolean subscriber;
    private Purchase purchase;
    /**
     * Left null by the constructor until setSynchroDone is called; isReadyForSync treats null like
     * false.
     */
    private Boolean synchroDone;

    public UserProfile(List<Integer> bookmarks, List<String> newsletters, UserPreferences preferences, AccountProfile profile,
                       List<UserRight> rights, List<SubscriptionItem> subscriptions, UserPermission permission, List<Object> topics,
                       boolean subscriptionLinkedToSdv, boolean subscriber, Purchase purchase) {
        this.bookmarks = bookmarks;
        this.newsletters = newsletters;
        this.preferences = preferences;
        this.profile = profile;
        this.rights = rights;
        this.subscriptions = subscriptions;
        this.permission = permission;
        this.topics = topics;
        this.subscriptionLinkedToSdv = subscriptionLinkedToSdv;
        this.subscriber = subscriber;
        this.purchase = purchase;
    }

    public List<Integer> getBookmarks() {
        return bookmarks;
    }

    public List<String> getNewsletters() {
        return newsletters;
    }

    public UserPreferences getPreferences() {
        return preferences;
    }

    public AccountProfile getProfile() {
        return profile;
    }

    public List<UserRight> getRights() {
        return rights;
    }

    public List<Object> getTopics() {
        return topics;
    }

    /** The offer in force; never null. A store offer that opens nothing leaves the account's rights in force. */
    public UserPermission getPermission() {
        if (permission != null && permission.hasPermission()) {
            return permission;
        }
        if (rights != null) {
            // Enum declaration order wins, not the order of the rights. If the rights name two
            // offers that both open access, the one declared first in UserPermission is returned.
            // Named offers that open nothing are skipped.
            for (UserPermission candidate : UserPermission.values()) {
                for (UserRight right : rights) {
                    // Compares the offer's label with the right's code; the right's label and site
                    // id play no part.
                    if (candidate.hasPermission() && candidate.getLabel().equals(right.getCode())) {
                        return candidate;
                    }
                }
            }
        }
        return UserPermission.NO_PERMISSION;
    }

    public UserPermission getAccessRights() {
        return getPermission();
    }

    /** The offer bought in the store; null when the store has no subscription. */
    public UserPermission getStorePermission() {
        return permission;
    }

    public void setStorePermission(UserPermission storePermission) {
        this.permission = storePermission;
    }

    /** An account is signed in (a store-only profile has no user id). */
    public boolean isLoggedIn() {
        // An empty user id counts as signed out, just like a missing profile or id.
        return profile != null && profile.getUserId() != null && !profile.getUserId().isEmpty();
    }

    /** A known user: a signed-in account, or a profile holding store rights (the store-only profile of the billing check). */
    public boolean isNetworkReachable() {
        // Reads the store field directly, so account rights alone don't make a profile known here;
        // they need a signed-in account.
        return isLoggedIn() || (permission != null && permission.hasPermission());
    }

    public boolean hasAdviceAccess() {
        return getPermission().hasAccessToAdvice();
    }

    public boolean hasNewsletterAccess() {
        return getPermission().hasAccessToNewsletter();
    }

    public boolean hasInvestir10Access() {
        return getPermission().hasAccessToi10();
    }

    public boolean isPremiumAccess() {
        return getPermission().hasAccessToi10();
    }

    public boolean isActive() {
        return isNetworkReachable();
    }

    public List<SubscriptionItem> getSubscriptions() {
        // Never null. A missing list gives a fresh empty list each call, so items added to it are
        // not kept.
        return subscriptions == null ? new ArrayList<>() : subscriptions;
    }

    /** The publisher's own (not store) subscriptions. */
    public List<SubscriptionItem> getGliSubscriptions() {
        return getSubscriptions();
    }

    public List<SubscriptionItem> getUserPermissionFromStore() {
        return getSubscriptions();
    }

    public List<String> getSubscriptionNames() {
        List<String> names = new ArrayList<>();
        // One entry per subscription in list order; an entry is null when that item has no label.
        for (SubscriptionItem item : getSubscriptions()) {
            names.add(item.getName());
        }
        return names;
    }

    /** Codes of the account's rights. */
    public List<String> getProductKeys() {
        List<String> keys = new ArrayList<>();
        if (rights != null) {
            for (UserRight right : rights) {
                keys.add(right.getCode());
            }
        }
        return keys;
    }

    public boolean isSubscriber() {
        // True from the server flag, or as soon as any subscription is listed, even with the flag
        // false.
        return subscriber || !getSubscriptions().isEmpty();
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public Purchase getStorePurchase() {
        return purchase;
    }

    /** The access comes with a store purchase. */
    public boolean isStoreLinked() {
        // Only the presence of a purchase counts here, not whether it grants any access.
        return purchase != null;
    }

    /** The server has been told about the store subscription. */
    public boolean isSubscriptionLinkedToSdv() {
        return subscriptionLinkedToSdv;
    }

    public void setSubscriptionLinkedToSdv(boolean subscriptionLinkedToSdv) {
        this.subscriptionLinkedToSdv = subscriptionLinkedToSdv;
    }

    public Boolean isSynchroDone() {
        return synchroDone;
    }

    public void setSynchroDone(Boolean synchroDone) {
        this.synchroDone = synchroDone;
    }

    /** A signed-in account with a store purchase that has not been reconciled yet. */
    public boolean isReadyForSync() {
        // Example: signed in, purchase set and synchroDone still null gives true; after
        // setSynchroDone(true) it gives false.
        return isLoggedIn() && purchase != null && !Boolean.TRUE.equals(synchroDone);
    }

    /** 1 with a store purchase (crash report "hasValidSubscriptionFromReceipt"), else 0. */
    public int getSchemaVersion() {
        return purchase != null ? 1 : 0;
    }

    /** 1 while the account still has to be reconciled with the store purchase, else 0. */
    public int getSyncCode() {
        return isReadyForSync() ? 1 : 0;
    }

    public String getAudienceLabel() {
        // Uses the effective offer, so account rights count even without a store purchase. A
        // signed-in account with no access gets inscrit, and everyone else gets anonyme.
        if (getPermission().hasPermission()) {
            return "abonné";
        }
        return isLoggedIn() ? "inscrit" : "anonyme";
    }
}
