package app.injection2;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

/**
 * Forwards each emitted value, together with the stored function, to
 * QuoteDetailViewModel.dispatchOnError.
 */
public final class ProgressConsumer implements Consumer
{
    public final Function1 viewModel;

    public ProgressConsumer(Function1 viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object param)
    {
        QuoteDetailViewModel.dispatchOnError(viewModel, param);
    }
}
