/*
 * Adapts a Single by passing it, together with the stored owner, to the static
 * NetworkErrorHandlerImpl.retryWhenConnectedSingle and returning whatever source that call builds.
 */
package app.network;

import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.Single;

public final class CompositeTransformer implements SingleTransformer {

    public final NetworkErrorHandlerImpl owner;

    public CompositeTransformer(final NetworkErrorHandlerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final SingleSource apply(final Single upstream) {
        return NetworkErrorHandlerImpl.retryWhenConnectedSingle(this.owner, upstream);
    }
}
