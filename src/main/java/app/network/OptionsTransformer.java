package app.network;

import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.Single;

import kotlin.jvm.functions.Function0;

/**
 * Transformer that applies the owner's logError transformer. The owner, flag and options
 * are fixed at construction and reused for every upstream it receives.
 */
public final class OptionsTransformer implements SingleTransformer {

    public final NetworkErrorHandlerImpl owner;

    public final boolean flag;

    public final Function0 options;

    public OptionsTransformer(
            final NetworkErrorHandlerImpl owner,
            final boolean flag,
            final Function0 options
    ) {
        this.owner = owner;
        this.flag = flag;
        this.options = options;
    }

    @Override
    public final SingleSource apply(final Single upstream) {
        return this.owner.logError(this.flag, this.options).apply(upstream);
    }
}
