package app.stream.view2;

import com.welrenia.android.app.common.model.StreamItem;

/**
 * An interface defining methods used to assign and bind to {@link StreamItem} instances
 * to visual views.
 */
public interface StreamItemView {

	/**
	 * Sets the {@link StreamItem} instance to retrieve the displayed data from.
	 * @param value A stream item being bound to this view.
	 */
	void setViewModel(StreamItem value);
}
