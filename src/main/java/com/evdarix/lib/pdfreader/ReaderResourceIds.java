/*
 * Holds one R.id resource id as a constant for reader code.
 */
package com.evdarix.lib.pdfreader;

import com.welrenia.android.R;

public final class ReaderResourceIds {
    public static final int resId = R.id.ml_resreader_resources;

}
