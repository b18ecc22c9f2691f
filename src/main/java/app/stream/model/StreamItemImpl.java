package app.stream.model;

import com.welrenia.android.app.common.model.StreamItem;

import java.io.Serializable;

/**
 * Has no fields, so a serialized instance carries no state.
 */
public abstract class StreamItemImpl implements StreamItem, Serializable {

    /**
     * The text an alert row shows as its title.
     */
    public abstract String getImpression();
}
