/*
 * Callable that, on each call, runs the static GeoIspRepository.startRequest on the captured
 * repository and returns its result.
 */
package enrich;

import java.util.concurrent.Callable;

//StartRequestCallable
public final class StartRequestCallable implements Callable {
    public final GeoIspRepository repository;

    public StartRequestCallable(GeoIspRepository geoIspRepository) {
        this.repository = geoIspRepository;
    }

    @Override
    public final Object call() {
        return GeoIspRepository.startRequest(repository);
    }
}
