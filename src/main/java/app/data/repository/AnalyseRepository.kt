/*
 * Turns the API's home analysis and selection responses into app model objects for the listing
 * service. fetchSnapshot passes the home response through HomeAnalyseMapper, which runs
 * AnalyseMapper. AnalyseMapper builds the large-cap, mid-cap, strategy-post and yield parts with
 * SummaryMapper, ComparisonMapper, ListMapper and MetricMapper. The three index-based mappers
 * share ValueMapper and AmountsMapper for their index and performance halves, and ListMapper uses
 * AccountMapper for authors. getListSelection maps each constituent with TransactionMapper, and
 * the mappers hold no state, so a new one is made wherever one is needed.
 */
package app.data.repository

import u9.AccountDto
import u9.AnalyseDto
import u9.Constituent
import u9.Indice as IndiceDto
import u9.LargeCap as LargeCapDto
import u9.MidCap as MidCapDto
import u9.Performances as PerformancesDto
import u9.StrategyPost as StrategyPostDto
import u9.Yield as YieldDto
import app.log.Log2
import app.market.api.ListingService
import app.model3.Author
import app.model3.HomePerformance
import app.model3.Indice
import app.model3.LargeCap
import app.model3.MidCap
import app.model3.Performances
import app.model3.Security
import app.model3.StrategyPost
import app.model3.Yield
import app.util.DateUtils2
import com.welrenia.android.investir10.data.remote.api.I10Api
import consent2.BaseConverter

class AnalyseRepository(
    private val api: I10Api
) : ListingService {

    /**
     * Used as the map function, so the API's home result is converted with a new AnalyseMapper and
     * the converted value is written to the debug log before being returned.
     */
    object HomeAnalyseMapper : (AnalyseDto) -> HomePerformance {
        override fun invoke(value: AnalyseDto): HomePerformance {
            return AnalyseMapper().convert(value).also {
                Log2.broadcaster.debug("convert: $it")
            }
        }
    }

    override fun fetchSnapshot() =
        api.getHomeAnalyse().map(HomeAnalyseMapper)

    object SelectionListMapper : (List<Constituent>) -> List<Security> {
        override fun invoke(value: List<Constituent>): List<Security> {
            // The bound reference creates one TransactionMapper per invoke call and reuses it for
            // every element; an empty list maps to an empty list.
            return value.map(TransactionMapper()::convert)
        }
    }

    override fun getListSelection(selection: String) =
        api.getListSelection(selection).map(SelectionListMapper)

    class TransactionMapper : BaseConverter<Constituent, Security>() {

        override fun convert(obj: Constituent): Security {
            return obj.run {
                // Null text fields become "" and null numbers become 0.0. The entry date is
                // parsed with the yyyy-MM-dd pattern.
                Security(
                    id ?: "",
                    instrumentType ?: "",
                    name ?: "",
                    mic ?: "",
                    symbol ?: "",
                    DateUtils2.parseToMillis("yyyy-MM-dd", entryDate),
                    entryPrice ?: 0.0,
                    isin ?: "",
                    entryIndex ?: 0.0,
                    comment ?: ""
                )
            }
        }
    }

    class ValueMapper : BaseConverter<IndiceDto, Indice>() {

        override fun convert(obj: IndiceDto): Indice {
            return obj.run {
                // A null number defaults to 0.0 and null text to "", so an index with missing
                // fields still yields an Indice.
                Indice(
                    creationDatePrice ?: 0.0,
                    id ?: "",
                    isin ?: "",
                    mic ?: "",
                    name ?: "",
                )
            }
        }
    }

    class AmountsMapper : BaseConverter<PerformancesDto, Performances>() {

        override fun convert(obj: PerformancesDto): Performances {
            return obj.run {
                // The first constructor parameter is the weekly performance.
                Performances(
                    week ?: 0.0,
                    creationToDate ?: 0.0,
                    yearToDate ?: 0.0
                )
            }
        }
    }

    /**
     * Both nested fields must be non-null, or the !! assertions throw a NullPointerException;
     * ComparisonMapper and MetricMapper follow the same rule and differ only in the model type
     * they build.
     */
    class SummaryMapper : BaseConverter<LargeCapDto, LargeCap>() {

        override fun convert(obj: LargeCapDto): LargeCap {
            val indice =
                ValueMapper().convert(obj.indice!!)
            val amounts = AmountsMapper().convert(obj.performances!!)
            return LargeCap(indice, amounts)
        }
    }

    class ComparisonMapper : BaseConverter<MidCapDto, MidCap>() {

        override fun convert(obj: MidCapDto): MidCap {

            val indice =
                ValueMapper().convert(obj.indice!!)
            val amounts = AmountsMapper().convert(obj.performances!!)
            return MidCap(indice, amounts)

        }
    }

    class MetricMapper : BaseConverter<YieldDto, Yield>() {

        override fun convert(obj: YieldDto): Yield {
            val indice =
                ValueMapper().convert(obj.indice!!)
            val amounts = AmountsMapper().convert(obj.performances!!)
            return Yield(indice, amounts)
        }
    }

    class ListMapper : BaseConverter<StrategyPostDto, StrategyPost>() {

        override fun convert(obj: StrategyPostDto): StrategyPost {
            return obj.run {
                // This inner return leaves convert directly with the built post, not just the run
                // block.
                return StrategyPost(
                    ArrayList<Author>().apply {
                        // A null authors list gives an empty author list and null entries are
                        // skipped, so the result holds only converted, non-null accounts; a
                        // missing id becomes 0.
                        authors?.forEach { accountDto ->
                            accountDto?.let { add(AccountMapper().convert(it)) }
                        }
                    },
                    id ?: 0,
                    publicationDate ?: "",
                    shortDescription ?: "",
                    title ?: "",
                )
            }
        }

    }

    class AccountMapper : BaseConverter<AccountDto, Author>() {

        override fun convert(obj: AccountDto): Author {
            return obj.run {
                // Every null field of the account becomes an empty string, so no account is
                // rejected.
                Author(
                    firstName ?: "",
                    id ?: "",
                    job ?: "",
                    lastName ?: "",
                    signature ?: "",
                    slug ?: "",
                    type ?: "",
                )
            }
        }

    }

    class AnalyseMapper : BaseConverter<AnalyseDto, HomePerformance>() {

        /**
         * All four sections are required: a null large-cap, mid-cap, strategy-post or yield part
         * throws at its !! in that order, before any HomePerformance is built.
         */
        override fun convert(obj: AnalyseDto): HomePerformance {
            val largeCap =
                SummaryMapper().convert(obj.largeCap!!)
            val midCap =
                ComparisonMapper().convert(obj.midCap!!)
            val strategyPost =
                ListMapper().convert(obj.strategyPost!!)
            val yield =
                MetricMapper().convert(obj.yield!!)
            return HomePerformance(
                largeCap,
                midCap,
                strategyPost,
                yield
            )
        }

    }
}
