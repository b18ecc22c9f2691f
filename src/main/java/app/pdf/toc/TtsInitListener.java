/*
 * TextToSpeech init callback that passes the toolbar, the list given at construction and the init
 * status to ArticleToolbar.speakSegmentsOf.
 */
package app.pdf.toc;

import android.speech.tts.TextToSpeech;

import java.util.List;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final ArticleToolbar owner;
    public final List list;
    public TtsInitListener(ArticleToolbar o, List l) { owner = o; list = l; }
    @Override public final void onInit(int status) { ArticleToolbar.speakSegmentsOf(owner, list, status); }
}
