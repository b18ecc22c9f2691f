/*
 * Holds the ReaderTheme style id, which createArticleWebView applies to article web views.
 */
package com.evdarix.lib.pdfreader;

import com.welrenia.android.R;

public final class ReaderStyleIds {

    public static final int resId = R.style.ReaderTheme;

}
