/*
 * Declares a view that shows an advice article and toggles its visibility.
 */
package app.video;

import app.folder.FullArticleItem;

public interface VideoOverlay {

    void showAdvice(FullArticleItem advice, boolean threeQuarterMode);

    void setVisible(boolean visible);

}
