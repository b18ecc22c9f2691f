package app.network;

import io.reactivex.D_2;
import io.reactivex.E_2;
import io.reactivex.z_2;

/**
 * Transformer that applies NetworkErrorHandlerImpl.retryWhenConnectedSingle with its owner to each
 * upstream it receives.
 */
public final class CompositeTransformer implements E_2 {

    public final NetworkErrorHandlerImpl owner;

    public CompositeTransformer(final NetworkErrorHandlerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final D_2 a(final z_2 upstream) {
        return NetworkErrorHandlerImpl.retryWhenConnectedSingle(this.owner, upstream);
    }
}
