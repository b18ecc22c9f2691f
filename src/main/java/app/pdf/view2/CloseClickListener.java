/*
 * Click listener that holds its reader view and passes each click, with the clicked view, to
 * PdfReaderView.dispatchCloseClick.
 */
package app.pdf.view2;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final PdfReaderView owner;

    public CloseClickListener(PdfReaderView readerView) {
        this.owner = readerView;
    }

    @Override
    public final void onClick(View view) {
        PdfReaderView.dispatchCloseClick(this.owner, view);
    }
}
