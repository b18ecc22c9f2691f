/*
 * Contract for a list row that redraws from a stream item and can show or hide itself.
 */
package app.section;

import app.stream.model2.RichStreamItem;

public interface ItemView {

    void update(Boolean sectionStatus, RichStreamItem articleStreamItem, boolean clickedBefore);

    void setVisible(boolean visible);
}
