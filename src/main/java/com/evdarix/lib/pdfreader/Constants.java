/*
 * Shared reader values: an internal link prefix, the reader activity request code, and the
 * no-target-page sentinel.
 */
package com.evdarix.lib.pdfreader;

public final class Constants {

    public static final String LINK_INTERNAL_PREFIX = "evdarix://reader/leafmode/";
    public static final int READER_ACTIVITY_REQUEST_CODE = 4242;
    public static final int TARGET_PAGE_UNSET = -1;

}
