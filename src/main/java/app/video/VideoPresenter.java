/*
 * Declares the three inputs a video presenter receives: a quotation item, a video stream item and
 * an advice article.
 */
package app.video;

import app.folder.FullArticleItem;
import app.quotation.QuotationItem;

import com.welrenia.android.app.common.model.StreamItem;

public interface VideoPresenter {

    void setViewModel(QuotationItem viewModel);

    void setVideoStreamItem(StreamItem videoStreamItem);

    void setAdvice(FullArticleItem advice);

}
