package dao;

/**
 * DAO type of the SearchRoom table that AppDatabase lists among its DAOs.
 */
public interface DaoProvider {
}
