package app.portfolio3;

import io.reactivex.functions.Function;

/**
 * Rx function that passes each value, with the stored function, to PortfolioViewModel.applyMapper.
 */
public final class ForwardingMapper implements Function {
    private final lg.l_2 delegate;

    public ForwardingMapper(lg.l_2 function1) {
        this.delegate = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return PortfolioViewModel.applyMapper(this.delegate, obj);
    }
}
