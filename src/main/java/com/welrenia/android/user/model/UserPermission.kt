/*
 * Describes each permission label as a fixed set of access flags, read through one getter per
 * flag, plus checks on the label itself. The getters return the flag given in the constructor, so
 * the table of entries alone decides access. hasPermission, isUltima and hasNewAccount compare
 * label text rather than flags.
 */
package com.welrenia.android.user.model

enum class UserPermission(
    var label: String,
    private val accessToAdvice: Boolean,
    private val accessToNewspaper: Boolean,
    private val accessToSurvey: Boolean,
    private val accessToNewsletter: Boolean,
    private val accessToi10: Boolean,
    private val accessToFundShop: Boolean
) {
    PERMISSION_1("INWPRIV", true, true, false, true, true, false),
    PERMISSION_2("INWPDF", true, true, false, false, false, false),
    PERMISSION_3("INWWEB", true, true, false, false, false, false),
    PERMISSION_4("ESSAIINW", true, true, false, false, false, false),
    PERMISSION_5("ABO PAP", false, false, false, false, false, false),
    PERMISSION_6("ULTIMA", true, true, true, true, true, false),
    PERMISSION_7("ULTIPDF", false, true, true, false, false, false),
    PERMISSION_8("ULTIWEB", true, true, true, false, false, false),
    PERMISSION_9("ULTIJOU", false, false, true, false, false, false),
    PERMISSION_10("MEMBRE", false, false, false, false, false, false),
    PERMISSION_11("PRIVFUND", true, true, false, true, true, true),
    PERMISSION_12("PDFFUND", false, true, false, false, false, true),

    //Permissions for new investir account
    PERMISSION_13("INWCONS", true, false, false, false, false, false),
    PERMISSION_14("INWPONS", true, true, false, false, false, false),
    /**
     * As declared, this is the only entry with an empty label, so only it makes hasPermission
     * return false; PERMISSION_5 and PERMISSION_10 still return true even though every flag is
     * false.
     */
    NO_PERMISSION("", false, false, false, false, false, false);

    fun hasAccessToAdvice(): Boolean {
        return accessToAdvice
    }

    fun hasAccessToFundshop(): Boolean {
        return accessToFundShop
    }

    fun hasAccessToNewsletter(): Boolean {
        return accessToNewsletter
    }

    fun hasAccessToNewspaper(): Boolean {
        return accessToNewspaper
    }

    fun hasAccessToSurvey(): Boolean {
        return accessToSurvey
    }

    fun hasAccessToi10(): Boolean {
        return accessToi10
    }

    fun hasPermission(): Boolean {
        return label != ""
    }

    fun isUltima(): Boolean {
        return label == "ULTIMA"
    }

    /**
     * Matches the labels of PERMISSION_13, PERMISSION_14 and PERMISSION_1 only.
     */
    fun hasNewAccount(): Boolean {
        return label == "INWCONS" || label == "INWPONS" || label == "INWPRIV"
    }
}
