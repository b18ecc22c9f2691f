package app.pdf.viewer;

import app.pdf.view2.PdfReaderView;

import com.evdarix.lib.pdfreader.ui.ReaderView;

/**
 * Close listener that passes the held viewer to ReaderView.s.a whenever PdfReaderView requests a close.
 */
public final class ViewerCallbackAdapter implements PdfReaderView.OnCloseListener {

    public final ReaderView viewer;

    public ViewerCallbackAdapter(final ReaderView viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onCloseRequested() {
        ReaderView.s.a(this.viewer);
    }
}
