/*
 * Groups three string resource ids for reader messages: the generic unavailable-article message
 * and two text-to-speech messages, one for an error and one for a finished download.
 */
package com.evdarix.lib.pdfreader;

import com.welrenia.android.R;

public final class ReaderStringIds {
    public static final int primaryResId = R.string.ml_resreader_pager_article_unavailable_genericmessage;
    public static final int secondaryResId = R.string.ml_resreader_article_text_to_speech_unavailable_error;
    public static final int tertiaryResId = R.string.ml_resreader_article_text_to_speech_successful_download_message;

}
