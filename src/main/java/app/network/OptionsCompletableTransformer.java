package app.network;

import io.reactivex.b_2;
import io.reactivex.f_2;
import io.reactivex.g_2;

import lg.a_2;

/**
 * Transformer that applies NetworkErrorHandlerImpl.logErrorsFlowable. The owner, flag and options
 * are fixed at construction and reused for every upstream it receives.
 */
public final class OptionsCompletableTransformer implements g_2 {

    public final NetworkErrorHandlerImpl owner;

    public final boolean flag;

    public final a_2 options;

    public OptionsCompletableTransformer(
            final NetworkErrorHandlerImpl owner,
            final boolean flag,
            final a_2 options
    ) {
        this.owner = owner;
        this.flag = flag;
        this.options = options;
    }

    @Override
    public final f_2 a(final b_2 upstream) {
        return NetworkErrorHandlerImpl.logErrorsFlowable(this.owner, this.flag, this.options,
                upstream);
    }
}
