/*
 * Contract for reading and changing favorites through RxJava: one-shot results come back as
 * Single, deletion as Completable, and ongoing updates as an Observable. Every operation except
 * the symbol lookup is keyed by a long id.
 */
package app.favorite;

import com.welrenia.android.favorite.model.Favorite;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public interface FavoriteStore {
  Single<Long> findIdBySymbol(String symbol);
  Single<Boolean> isFavorite(long id);
  Single<Favorite> findFavorite(long id);
  Single<Favorite> loadFavorite(long id);
  Single<Boolean> renameFavorite(long id, String newName);
  Single<Boolean> saveFavorite(long id, String name, String symbol, String isin);
  Completable deleteFavorite(long id);
  Observable<Favorite> observeFavorite(long id, int event);
}
