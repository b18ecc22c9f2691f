/*
 * Runnable that calls ArticleToolbar.refreshTtsIcon on the toolbar it was given.
 */
package app.pdf.toc;

public final class DeferredRunnable implements Runnable {
    public final ArticleToolbar owner;
    public DeferredRunnable(ArticleToolbar o) { owner = o; }
    @Override public final void run() { ArticleToolbar.refreshTtsIcon(owner); }
}
