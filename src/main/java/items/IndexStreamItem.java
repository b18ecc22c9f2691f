/*
 * Getters for an index row that, unlike index.IndexStreamItem, carries a level badge instead of a
 * variation.
 */
package items;

import com.welrenia.android.app.common.model.StreamItem;

/**
 * A stream row with a title, its source, a summary and a level shown in a coloured badge.
 */
public interface IndexStreamItem extends StreamItem {
    String getTitle();

    String getSource();

    String getDescription();

    int getLevelColor();

    int getLevel();
}
