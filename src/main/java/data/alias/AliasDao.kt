/*
 * Room implements the abstract queries. fetchTagsFromBase chains two of them: it reads the expired
 * tags, then deletes exactly that list, so its result names the removed aliases.
 */
package data.alias

import data.alias.model.AliasInfo
import io.reactivex.Flowable

/**
 * Room DAO of the aliases table (AliasDaoImpl is its generated implementation).
 */
abstract class AliasDao {
    abstract fun observeAliases(): Flowable<List<AliasInfo>>

    abstract fun deleteAlias(tag: String)

    abstract fun deleteAliases(tags: List<String>)

    abstract fun getExpiredTags(currentTime: Long): List<String>

    /**
     * Returns one row id per inserted alias.
     */
    abstract fun insertAliases(vararg aliases: AliasInfo): List<Long>

    /**
     * Deletes the aliases expired at currentTime and returns their tags.
     */
    open fun fetchTagsFromBase(currentTime: Long): List<String> =
        getExpiredTags(currentTime).also { deleteAliases(it) }
}
