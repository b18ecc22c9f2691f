package app.network;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;

import kotlin.jvm.functions.Function0;

/**
 * Transformer that applies NetworkErrorHandlerImpl.logErrorCompletable. The owner, flag and options
 * are fixed at construction and reused for every upstream it receives.
 */
public final class OptionsCompletableTransformer implements CompletableTransformer {

    public final NetworkErrorHandlerImpl owner;

    public final boolean flag;

    public final Function0 options;

    public OptionsCompletableTransformer(
            final NetworkErrorHandlerImpl owner,
            final boolean flag,
            final Function0 options
    ) {
        this.owner = owner;
        this.flag = flag;
        this.options = options;
    }

    @Override
    public final CompletableSource apply(final Completable upstream) {
        return this.owner.logErrorCompletable(this.flag, this.options).apply(upstream);
    }
}
