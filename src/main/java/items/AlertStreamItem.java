/*
 * Getters an adapter reads for an alert row. The badge colour comes from getLevelColor, separately
 * from the level number.
 */
package items;

import com.welrenia.android.app.common.model.StreamItem;

/**
 * A stream row with a title, a value, an optional description and a level shown in a coloured
 * badge.
 */
public interface AlertStreamItem extends StreamItem {
    String getTitle();

    String getValue();

    String getDescription();

    int getLevelColor();

    int getLevel();
}
