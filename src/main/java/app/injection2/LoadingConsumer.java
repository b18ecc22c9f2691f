/*
 * Adapts a Kotlin function to RxJava's Consumer so a subscription can send each emitted item
 * straight to it; the return value is ignored.
 */
package app.injection2;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

/**
 * Passes each emitted value to the stored function.
 */
public final class LoadingConsumer implements Consumer
{
    public final Function1 viewModel;

    public LoadingConsumer(Function1 viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object param)
    {
        viewModel.invoke(param);
    }
}
