/*
 * Holds the reader activity layout resource id as a single constant.
 */
package com.evdarix.lib.pdfreader;

import com.welrenia.android.R;

public final class ReaderLayoutIds {
    public static final int resId = R.layout.ml_res_reader_activity;

}
