/*
 * Static hook that reports the type converters this DAO needs; the list is empty and immutable, so
 * callers cannot add to it.
 */
package app.db.dao;

import java.util.Collections;
import java.util.List;

import dao.DaoProvider;

/**
 * Room's implementation of the SearchRoom DAO.
 */
public final class RequiredConvertersProvider implements DaoProvider {

    /**
     * Its columns are plain strings, so it needs no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
