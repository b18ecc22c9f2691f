/*
 * Marks a stream position as an ad: it carries no data and always reports StreamItemType.AD.
 */
package app.stream.ad;

import com.welrenia.android.app.common.model.StreamItem;
import com.welrenia.android.app.common.model.StreamItemType;

public class AdStreamItem implements StreamItem {
    @Override
    public StreamItemType getType() {
        return StreamItemType.AD;
    }
}
