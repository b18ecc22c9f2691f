/*
 * Builds the top toolbar of the article view: a close button, optional menu, text-to-speech, share
 * and expand buttons, two font size buttons and thin divider lines, all positioned by hand in
 * onMeasure. Which optional buttons exist depends on whether the device counts as a tablet and on
 * configuration flags, and absent ones stay null. The font buttons reach the visible page through
 * the reader view and ArticlePager.getCurrentArticleWebView. Speech runs through one TextToSpeech
 * instance held in tts: toggleSpeech starts or stops it, speakSegments queues the article text,
 * and the utterance callbacks flip speaking and post icon refreshes to the main thread.
 */
package app.pdf.toc;

import androidx.core.content.res.ResourcesCompat;
import codec.Base64Codec;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.contents.Article;
import app.speech.TextChunker;
import app.util2.DisplayUtils;

import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity;
import com.evdarix.lib.pdfreader.ui.articles.ArticleWebView;

import java.util.List;
import java.util.Locale;

public class ArticleToolbar extends FrameLayout {
    public final PdfReader reader;
    public final ImageView menuButton;
    public final ImageView closeButton;
    /**
     * Holds the speech state that refreshTtsIcon reads to choose the pause or play icon. It is set
     * true when an utterance starts and false on done, on error or when the user stops speech.
     */
    public boolean speaking = false;
    /**
     * This is null unless articleTTSEnabled is on; refreshTtsIcon needs it to be non-null.
     */
    public ImageView ttsButton;
    /**
     * On phones only rightDivider exists, and on tablets only leftDivider; the other one stays
     * null.
     */
    public final View leftDivider;
    public final View rightDivider;
    public final View bottomDivider;
    public final ImageView fontIncreaseButton;
    public final ImageView fontDecreaseButton;
    public ImageView shareButton;
    public final ImageView expandButton;

    /**
     * This is null until toggleSpeech starts speech, and toggleSpeech sets it back to null when it
     * stops speech.
     */
    public TextToSpeech tts;

    public ArticleToolbar(final Context context, final PdfReader reader) {
        super(context);

        this.reader = reader;

        // add background
        setBackgroundColor(Color.WHITE);

        // add close button
        this.closeButton = new ImageView(this.getContext());
        this.closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.closeButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), reader.getConfiguration().getCloseIcon(), null));
        // Gives press feedback with a translucent dark background while the finger is down,
        // cleared on up or cancel. Returning false leaves the event unconsumed, so the click
        // listener still fires. The other buttons repeat this pattern.
        this.closeButton.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ArticleToolbar.this.closeButton.setBackgroundColor(0x19000000);

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {

                    ArticleToolbar.this.closeButton.setBackgroundColor(0x00000000);
                }

                return false;
            }
        });
        this.closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // With no activity the tap does nothing; otherwise the activity's e() is called.
                final PdfReaderActivity activity = ArticleToolbar.this.reader.getActivity();
                if (activity != null)
                    activity.e();

            }
        });
        this.addView(this.closeButton);

        // add menu button
        if (DisplayUtils.isNotTablet(context)) {
            this.menuButton = new ImageView(this.getContext());
            this.menuButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.menuButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), reader.getConfiguration().getMenuIcon(), null));
            this.menuButton.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ArticleToolbar.this.menuButton.setBackgroundColor(0x19000000);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        ArticleToolbar.this.menuButton.setBackgroundColor(0x00000000);
                    }

                    return false;
                }
            });
            this.menuButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PdfReaderActivity activity = ArticleToolbar.this.reader.getActivity();
                    if (activity != null)
                        activity.U();
                }
            });
            this.addView(this.menuButton);
        } else {
            this.menuButton = null;
        }

        // add tts button
        if (reader.getConfiguration().articleTTSEnabled()) {
            this.ttsButton = new ImageView(this.getContext());
            this.ttsButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.ttsButton.setImageDrawable(
                    ResourcesCompat.getDrawable(getResources(), reader.getConfiguration().getPlayArticleTextButton(), null));
            // Unlike the other buttons, this one has no press highlight.
            this.ttsButton.setOnClickListener(new ItemClickListener(this, context));
            this.addView(this.ttsButton);
        }

        // add font decrease button
        this.fontDecreaseButton = new ImageView(this.getContext());
        this.fontDecreaseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Uses the same capital icon as the increase button; onMeasure gives this button larger
        // vertical padding, so the icon draws smaller.
        this.fontDecreaseButton.setImageDrawable(
                ResourcesCompat.getDrawable(getResources(), reader.getConfiguration().getCapitalIcon(), null));
        this.fontDecreaseButton.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ArticleToolbar.this.fontDecreaseButton.setBackgroundColor(0x19000000);

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {

                    ArticleToolbar.this.fontDecreaseButton.setBackgroundColor(0x00000000);
                }

                return false;
            }
        });
        this.fontDecreaseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Any link in the chain from reader to the current web view may be null, and the
                // tap is dropped at the first missing one.
                final com.evdarix.lib.pdfreader.ui.ReaderView readerView = ArticleToolbar.this.reader.getReaderView();
                if (readerView != null) {
                    ArticlePager articlesViewPager = readerView.getArticlesViewPager();
                    if (articlesViewPager != null) {
                        ArticleWebView articleWebView = articlesViewPager.getCurrentArticleWebView();
                        if (articleWebView != null)
                            articleWebView.decreaseFontSize();
                    }

                }
            }
        });
        this.addView(this.fontDecreaseButton);

        // add font increase button
        this.fontIncreaseButton = new ImageView(this.getContext());
        this.fontIncreaseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.fontIncreaseButton.setImageDrawable(
                ResourcesCompat.getDrawable(getResources(), reader.getConfiguration().getCapitalIcon(), null));
        this.fontIncreaseButton.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ArticleToolbar.this.fontIncreaseButton.setBackgroundColor(0x19000000);

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {

                    ArticleToolbar.this.fontIncreaseButton.setBackgroundColor(0x00000000);
                }

                return false;
            }
        });
        this.fontIncreaseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                final com.evdarix.lib.pdfreader.ui.ReaderView readerView = ArticleToolbar.this.reader.getReaderView();
                if (readerView != null) {
                    ArticlePager articlesViewPager = readerView.getArticlesViewPager();
                    if (articlesViewPager != null) {
                        ArticleWebView articleWebView = articlesViewPager.getCurrentArticleWebView();
                        if (articleWebView != null)
                            articleWebView.increaseFontSize();
                    }
                }
            }
        });
        this.addView(this.fontIncreaseButton);


        if (reader.getConfiguration().isArticlesSharingEnabled()) {

            // add share button
            this.shareButton = new ImageView(this.getContext());
            this.shareButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.shareButton.setImageDrawable(
                    ResourcesCompat.getDrawable(getResources(), reader.getConfiguration().getShareArticleIcon(), null));
            this.shareButton.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        ArticleToolbar.this.shareButton.setBackgroundColor(0x19000000);

                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                            || event.getAction() == MotionEvent.ACTION_UP) {

                        ArticleToolbar.this.shareButton.setBackgroundColor(0x00000000);
                    }

                    return false;
                }

            });
            this.shareButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Sharing needs both an activity and a current article from N(); that
                    // article's name, URI and title are copied into a PdfReader.Article.
                    if (ArticleToolbar.this.reader.getActivity() != null
                            && ArticleToolbar.this.reader.getActivity().N() != null) {
                        Article article = ArticleToolbar.this.reader.getActivity().N();
                        PdfReader.Article a = new PdfReader.Article();
                        a.mid = article.getName();
                        a.uri = article.getUri();
                        a.title = article.getTitle();
                        // The edition title and subtitle are filled only when the reader has
                        // material; otherwise they keep their defaults.
                        if (ArticleToolbar.this.reader.getMaterial() != null) {
                            a.editionTitle = ArticleToolbar.this.reader.getMaterial().getTitle();
                            a.editionSubtitle = ArticleToolbar.this.reader.getMaterial().getSubtitle();
                        }
                        ArticleToolbar.this.reader.getConfiguration().shareArticleContent(a, ArticleToolbar.this.reader.getActivity());
                    }
                }
            });
            this.addView(this.shareButton);
        }

        // add expand button
        if (!DisplayUtils.isNotTablet(context)) {
            this.expandButton = new ImageView(this.getContext());
            this.expandButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The initial icon follows Q(): the collapse icon when Q() returns true, the expand
            // icon otherwise. With no activity the button starts without an image.
            if (reader.getActivity() != null)
                this.expandButton.setImageDrawable(
                        reader.getActivity().Q() ?
                                ResourcesCompat.getDrawable(getResources(), reader.getConfiguration().getCollapseIcon(), null) :
                                ResourcesCompat.getDrawable(getResources(), reader.getConfiguration().getExpandIcon(), null));
            this.expandButton.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        ArticleToolbar.this.expandButton.setBackgroundColor(0x19000000);

                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                            || event.getAction() == MotionEvent.ACTION_UP) {

                        ArticleToolbar.this.expandButton.setBackgroundColor(0x00000000);
                    }

                    return false;
                }
            });
            this.expandButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Calls U() or l() depending on Q(), then reads Q() again so the icon matches
                    // the state after the call.
                    if (ArticleToolbar.this.reader.getActivity().Q()) {
                        ArticleToolbar.this.reader.getActivity().U();
                    } else {
                        ArticleToolbar.this.reader.getActivity().l();
                    }

                    ArticleToolbar.this.expandButton.setImageDrawable(
                            ArticleToolbar.this.reader.getActivity().Q() ?
                                    ResourcesCompat.getDrawable(getResources(), reader.getConfiguration().getCollapseIcon(), null) :
                                    ResourcesCompat.getDrawable(getResources(), reader.getConfiguration().getExpandIcon(), null));
                }
            });
            this.addView(this.expandButton);
        } else {
            this.expandButton = null;
        }

        // add divider
        if (DisplayUtils.isNotTablet(context)) {
            this.leftDivider = null;
            this.rightDivider = new View(this.getContext());
            this.rightDivider.setLayoutParams(new ViewGroup.LayoutParams(1, LayoutParams.MATCH_PARENT));
            this.rightDivider.setBackgroundColor(0xFFDDDDDD);
            this.addView(this.rightDivider);

        } else {
            this.rightDivider = null;
            this.leftDivider = new View(this.getContext());
            this.leftDivider.setLayoutParams(new ViewGroup.LayoutParams(1, LayoutParams.MATCH_PARENT));
            this.leftDivider.setBackgroundColor(0xFFDDDDDD);
            this.addView(this.leftDivider);
        }

        // add bottom divider
        this.bottomDivider = new View(this.getContext());
        this.bottomDivider.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        this.bottomDivider.setBackgroundColor(0xFFDDDDDD);
        this.addView(this.bottomDivider);
    }

    /**
     * Static bridges used by DeferredRunnable, ItemClickListener and TtsInitListener.
     */
    public static void refreshTtsIcon(ArticleToolbar toolbar) {
        toolbar.refreshTtsIcon();
    }

    public static void toggleSpeechOf(ArticleToolbar toolbar, Context context, View view) {
        toolbar.toggleSpeech(context, view);
    }

    public static void speakSegmentsOf(ArticleToolbar toolbar, List<String> segments, int status) {
        toolbar.speakSegments(segments, status);
    }

    /**
     * Picks the pause icon while speaking and the play icon otherwise.
     */
    public final void refreshTtsIcon() {
        ttsButton.setImageDrawable(speaking ?
                ResourcesCompat.getDrawable(getResources(), reader.getConfiguration().getPauseTTSArticleButton(), null) :
                ResourcesCompat.getDrawable(getResources(), reader.getConfiguration().getPlayArticleTextButton(), null));
    }

    /**
     * Turns an article into the text for speech. A PdfReader.Article built from the article's
     * name, URI and title supplies the content, the head section is cut out, and the rest is
     * passed through Base64Codec.encode.
     */
    public final String buildArticleHtml(Article article) {
        PdfReader.Article a = new PdfReader.Article();
        a.mid = article.getName();
        a.uri = article.getUri();
        a.title = article.getTitle();

        String rawHtml = a.getContent();

        // Remove content where the <head></head> starts and ends
        int start = rawHtml.indexOf("<head>");
        int close = rawHtml.indexOf("</head>");
        int end = close + "</head>".length();
        String text = start >= 0 && close >= start ? rawHtml.substring(0, start) + rawHtml.substring(end) : rawHtml;

        return Base64Codec.encode(text, 0).toString().replace("[\\n\\r\\t]+", "");
    }

    /**
     * Segments are built from the current article before the branch, so they are rebuilt on every
     * tap, whether speech then starts or stops.
     */
    public final void toggleSpeech(Context context, View v) {
        List<String> segments = TextChunker.Companion.splitText(buildArticleHtml(
                this.reader.getActivity().N()));

        // Stopping checks both the engine and the flag, so a tap between segments, when the flag
        // may briefly be false, still stops speech while the engine reports speaking. Shutting
        // down and clearing tts means the next tap creates a fresh engine.
        if (tts != null && (tts.isSpeaking() || speaking)) {
            speaking = false;
            scheduleTtsRefresh();

            tts.stop();
            tts.shutdown();
            tts = null;
        } else {
            // The engine starts asynchronously, and TtsInitListener receives its init callback
            // together with the segments to speak.
            tts = new TextToSpeech(context, new TtsInitListener(this, segments));
        }
    }

    /**
     * Needs tts to be non-null and segments to be non-empty, since segments.get(0) is read without
     * a check.
     */
    public final void speakSegments(List<String> segments, int STATUS) {
        tts.setLanguage(Locale.getDefault());
        // The callbacks fire once per queued utterance and may arrive off the main thread, so each
        // one posts the icon change through scheduleTtsRefresh. Between segments, speaking turns
        // false and then true again.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onDone(String s) {
                speaking = false;
                scheduleTtsRefresh();
            }

            @Override
            public void onError(String s) {
                Log.e("onError", s);
                speaking = false;
                scheduleTtsRefresh();
            }

            @Override
            public void onStart(String s) {
                speaking = true;
                scheduleTtsRefresh();
            }
        });

        // QUEUE_FLUSH drops anything still queued from an earlier run, and the remaining segments
        // are appended with QUEUE_ADD so they play in order. For example, three segments give one
        // flush call and then two add calls.
        tts.speak(segments.get(0), TextToSpeech.QUEUE_FLUSH, null, "");

        for (int i = 1; i < segments.size(); i++) {
            tts.speak(segments.get(i), TextToSpeech.QUEUE_ADD, null, "");
        }
    }

    /**
     * Acts only while the engine reports speaking. The icon refresh is posted before stopping and
     * runs later on the main thread, using whatever speaking holds at that time.
     */
    public void stopSpeaking() {
        if (tts != null && tts.isSpeaking()) {
            scheduleTtsRefresh();
            tts.stop();
            tts.shutdown();
        }
    }

    /**
     * Posting to the main looper lets callers on any thread update the icon, since views may only
     * be changed on the main thread.
     */
    public final void scheduleTtsRefresh() {
        new Handler(Looper.getMainLooper()).post(
                new Runnable() {
                    public void run() {
                        refreshTtsIcon();
                    }
                });
    }

    /**
     * Every button is square, with a side equal to the toolbar height and padding of a quarter of
     * it. Sizes are written into the layout params before super.onMeasure, so FrameLayout measures
     * the children at those sizes.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // check if the reader is closed
        if (this.reader.isClosed()) {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            return;
        }

        // retrieve size
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // layout close button
        final int buttonPadding = height / 4;
        final int buttonHeight = height;
        // getLayoutParams is non-null because addView gave each button default params. The close
        // button keeps its default x of 0, at the left edge.
        this.closeButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        this.closeButton.getLayoutParams().width = buttonHeight;
        this.closeButton.getLayoutParams().height = buttonHeight;

        // layout menu button
        if (this.menuButton != null) {
            this.menuButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            this.menuButton.getLayoutParams().width = buttonHeight;
            this.menuButton.getLayoutParams().height = buttonHeight;
            this.menuButton.setX(buttonHeight);
        }

        // room taken by the expand and share buttons on the right
        int fontSizeAddX = 0;
        if (this.expandButton != null) {
            fontSizeAddX += buttonHeight;
        }
        if (this.shareButton != null) {
            fontSizeAddX += buttonHeight;
        }

        // layout font increase button
        this.fontIncreaseButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        this.fontIncreaseButton.getLayoutParams().width = buttonHeight;
        this.fontIncreaseButton.getLayoutParams().height = buttonHeight;
        this.fontIncreaseButton.setX(width - buttonHeight - fontSizeAddX);

        // layout font decrease button
        this.fontDecreaseButton.setPadding(buttonPadding, Math.round(1.77f * buttonPadding), buttonPadding, Math.round(1.13f * buttonPadding));
        this.fontDecreaseButton.getLayoutParams().width = buttonHeight;
        this.fontDecreaseButton.getLayoutParams().height = buttonHeight;
        this.fontDecreaseButton.setX(width - 2 * buttonHeight - fontSizeAddX);

        // layout tts button
        if (this.ttsButton != null) {
            this.ttsButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            this.ttsButton.getLayoutParams().width = buttonHeight;
            this.ttsButton.getLayoutParams().height = buttonHeight;
            // TTS sits left of the decrease button; when TTS is disabled, that slot stays empty.
            this.ttsButton.setX(width - 3 * buttonHeight - fontSizeAddX);
        }

        // layout share button
        if (this.shareButton != null) {
            this.shareButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            this.shareButton.getLayoutParams().width = buttonHeight;
            this.shareButton.getLayoutParams().height = buttonHeight;
            // Share sits just left of expand when expand exists, and at the far right otherwise,
            // matching the room reserved in fontSizeAddX.
            this.shareButton.setX(width - buttonHeight - (this.expandButton != null ?  buttonHeight : 0));
        }

        // layout expand button
        if (this.expandButton != null) {
            this.expandButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            this.expandButton.getLayoutParams().width = buttonHeight;
            this.expandButton.getLayoutParams().height = buttonHeight;
            this.expandButton.setX(width - buttonHeight);
        }

        // layout divider
        if (this.rightDivider != null) {
            this.rightDivider.setX(buttonHeight);
        }
        if (this.leftDivider != null) {
            this.leftDivider.setX(width - buttonHeight);
        }
        // layout bottom divider
        this.bottomDivider.setY(height - 1);

        // call on measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
