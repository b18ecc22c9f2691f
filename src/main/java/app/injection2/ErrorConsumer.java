package app.injection2;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

/**
 * Forwards each emitted value, together with the stored function, to
 * QuoteDetailViewModel.dispatchOnComplete.
 */
public final class ErrorConsumer implements Consumer
{
    public final Function1 viewModel;

    public ErrorConsumer(Function1 viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object param)
    {
        QuoteDetailViewModel.dispatchOnComplete(viewModel, param);
    }
}
