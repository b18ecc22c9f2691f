package com.welrenia.android.app.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * Stream item types, each with its own bit flag.
 */
public enum StreamItemType implements Serializable {

    /**
     * Other item type
     */
    OTHER(0x1),

    /**
     * Index.
     */
    @SerializedName("indice")
    INDEX(0x2),

    /**
     * Action.
     */
    @SerializedName("action")
    VALUE(0x4),

    /**
     * Raw material.
     */
    @SerializedName("matiere")
    RAW_MATERIAL(0x8),

    /**
     * Currency.
     */
    @SerializedName("devise")
    CURRENCY(0x10),

    /**
     * Ad
     */
    AD(0x20),

    /**
     * Full Article
     */
    ARTICLE_FULL(0x40),

    /**
     * Short Article
     */
    ARTICLE_SHORT(0x80),

    /**
     * Bookmark Item
     */
    BOOKMARK(0x100),

    /**
     * Wallet Item
     */
    WALLET(0x200),

    /**
     * Favorite Item
     */
    FAVORITE(0x400),

    /**
     * Alert Item
     */
    ALERT(0x800),

    /**
     * Folder Item
     */
    FOLDER(0x1000),

    /**
     * Video Item
     */
    VIDEO(0x2000),

    /**
     * Quote Item
     */
    QUOTE_ITEM(0x4000),

    /**
     * Watch List Item
     */
    WATCH_LIST_ITEM(0x8000),

    /**
     * Watch List detail Item
     */
    WATCH_LIST_DETAIL_ITEM(0x10000),

    /**
     * Add Item
     */
    ADD_ITEM(0x20000),

    /**
     * Story Item
     */
    STORY(0x40000),

    /**
     * Video story Item
     */
    VIDEO_STORY(0x80000),

    /**
     * Search Item
     */
    SEARCH_ITEM(0x100000),

    /**
     * Remove History Search Item
     */
    REMOVE_HISTORY_SEARCH(0x200000),

    /**
     * Show more search result Item
     */
    MORE_RESULT_SEARCH(0x400000),


    /**
     * Currency Item
     */
    CURRENCY_ITEM(0x800000),

    /**
     * RawMaterial Item
     */
    RAW_MATERIAL_ITEM(0x1000000),

    /**
     * Folder Story Item
     */
    FOLDER_STORY(0x2000000),

    /**
     * Event story Item
     */
    EVENT_STORY(0x4000000),

    /**
     * Advice of the day Item
     */
    ADVICE_OF_THE_DAY(0x8000000),

    /**
     * Item without data (a placeholder)
     */
    EMPTY(0x10000000);

    /**
     * Current stream item flag.
     */
    public final long flag;


    /**
     * Private full constructor.
     *
     * @param flag stream item flag
     */
    private StreamItemType(long flag) {
        // Each constant's flag is a distinct single bit, so several types can be packed into one
        // long mask and tested with AND. A new constant needs the next unused bit.
        this.flag = flag;
    }

    /**
     * Returns all item available flags.
     */
    public static long allFlags() {
        long flags = 0;

        // ORs every constant's bit together. Bits 0x1 through 0x10000000 are all in use, so the
        // result is 0x1FFFFFFF.
        for (StreamItemType type : values()) {
            flags |= type.flag;
        }

        return flags;
    }

    /**
     * Returns the item types whose flag is set in the given flags.
     *
     * @param flags stream item flags
     */
    public static EnumSet<StreamItemType> getFlags(long flags) {
        // Stays empty when flags is 0 or holds only bits that no constant uses.
        EnumSet<StreamItemType> result = EnumSet.noneOf(StreamItemType.class);

        for (StreamItemType type : StreamItemType.values()) {
            // A type is included when its own bit is set, whatever the other bits are. For
            // example, 0x6 yields INDEX and VALUE.
            if ((type.flag & flags) != 0) {
                result.add(type);
            }
        }

        return result;
    }

}
