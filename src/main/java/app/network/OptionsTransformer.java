package app.network;

import io.reactivex.D_2;
import io.reactivex.E_2;
import io.reactivex.z_2;

import lg.a_2;

/**
 * Transformer that applies NetworkErrorHandlerImpl.logErrorsSingle. The owner, flag and options
 * are fixed at construction and reused for every upstream it receives.
 */
public final class OptionsTransformer implements E_2 {

    public final NetworkErrorHandlerImpl owner;

    public final boolean flag;

    public final a_2 options;

    public OptionsTransformer(
            final NetworkErrorHandlerImpl owner,
            final boolean flag,
            final a_2 options
    ) {
        this.owner = owner;
        this.flag = flag;
        this.options = options;
    }

    @Override
    public final D_2 a(final z_2 upstream) {
        return NetworkErrorHandlerImpl.logErrorsSingle(this.owner, this.flag, this.options,
                upstream);
    }
}
