/*
 * Click listener that passes each click to ArticleToolbar.toggleSpeechOf, along with the toolbar
 * and Context captured at construction and the clicked view.
 */
package app.pdf.toc;

import android.content.Context;
import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ArticleToolbar owner;
    public final Context context;
    public ItemClickListener(ArticleToolbar o, Context ctx) { owner = o; context = ctx; }
    @Override public final void onClick(View view) { ArticleToolbar.toggleSpeechOf(owner, context, view); }
}
