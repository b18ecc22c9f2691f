/*
 * RxJava Action that, when run, calls the static GeoIspRepository.clearRequest on the repository
 * captured at construction; it takes no input.
 */
package enrich;

import io.reactivex.functions.Action;

//ClearRequestAction
public final class ClearRequestAction implements Action {
    public final GeoIspRepository repository;

    public ClearRequestAction(GeoIspRepository geoIspRepository) {
        this.repository = geoIspRepository;
    }

    @Override
    public final void run() {
        GeoIspRepository.clearRequest(repository);
    }
}
