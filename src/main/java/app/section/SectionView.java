/*
 * Contract for a titled section whose listener hears when an article has loaded and when the
 * section closes.
 */
package app.section;

import app.folder.FullArticleItem;

public interface SectionView {

    void setSectionTitle(String title);

    interface SectionListener {
        void onSectionLoaded(FullArticleItem fullArticleItem);

        void onClose();
    }

    void setListener(SectionListener sectionListener);
}
