/*
 * Holds the drawable resource id of the reader's close icon.
 */
package com.evdarix.lib.pdfreader;

import com.welrenia.android.R;

/**
 * Icons of the reader's own buttons.
 */
public final class ReaderIcons {
    public static final int close = R.drawable.ms_ic_close_toc;
}
