package app.viewmodel3;

import app.model.QuotationStreamItem;

/**
 * Implemented by views that receive their view model from outside.
 */
public interface ViewModelAware {

    /**
     * Supplies the {@link QuotationStreamItem} backing this view.
     *
     * @param viewModel the view model instance.
     */
    void setViewModel(QuotationStreamItem viewModel);

}
