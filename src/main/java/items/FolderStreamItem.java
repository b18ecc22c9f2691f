/*
 * Getters for a folder row; the count, the level and the badge colour are each a plain int.
 */
package items;

import com.welrenia.android.app.common.model.StreamItem;

/**
 * A stream row with a description, a count and a level shown in a coloured badge.
 */
public interface FolderStreamItem extends StreamItem {
    String getDescription();

    int getCount();

    int getLevelColor();

    int getLevel();
}
