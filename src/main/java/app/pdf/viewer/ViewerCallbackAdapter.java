package app.pdf.viewer;

import app.pdf.view2.PdfReaderView;

import com.evdarix.lib.pdfreader.ui.a_2;

/**
 * Close listener that passes the held viewer to a_2.s.a whenever PdfReaderView requests a close.
 */
public final class ViewerCallbackAdapter implements PdfReaderView.OnCloseListener {

    public final a_2 viewer;

    public ViewerCallbackAdapter(final a_2 viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onCloseRequested() {
        a_2.s.a(this.viewer);
    }
}
