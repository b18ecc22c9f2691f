/*
 * RxJava Function holding a string and a PersistenceMappers instance; each item is mapped through
 * PersistenceMappers.PersistenceQuery.applyQuery with the string first, then the mappers, then the
 * item.
 */
package enrich;

import io.reactivex.functions.Function;

//PersistenceQueryMapper
public final class PersistenceQueryMapper implements Function {
    public final String str;
    public final PersistenceMappers mappers;

    public PersistenceQueryMapper(String str, PersistenceMappers mappers) {
        this.str = str;
        this.mappers = mappers;
    }

    @Override
    public final Object apply(Object obj) {
        return PersistenceMappers.PersistenceQuery.applyQuery(str, mappers, obj);
    }
}
