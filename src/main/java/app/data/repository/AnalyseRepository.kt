package app.data.repository

import u9.AccountDto
import u9.AnalyseDto
import u9.Constituent
import app.data.dto.Indice as IndiceDto
import app.data.dto.LargeCap as LargeCapDto
import app.data.dto.MidCap as MidCapDto
import app.data.dto.Performances as PerformancesDto
import app.data.dto.StrategyPost as StrategyPostDto
import app.data.dto.Yield as YieldDto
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

    object HomeAnalyseMapper : (AnalyseDto) -> HomePerformance {
        override fun invoke(value: AnalyseDto): HomePerformance {
            return AnalyseMapper().convert(value).also {
                Log2.broadcaster.debug("convert: $it")
            }
        }
    }

    override fun fetchSnapshot() =
        api.homeAnalyse.map(HomeAnalyseMapper)

    object SelectionListMapper : (List<Constituent>) -> List<Security> {
        override fun invoke(value: List<Constituent>): List<Security> {
            // The bound reference creates a single TransactionMapper, shared by every element in
            // the list.
            return value.map(TransactionMapper()::convert)
        }
    }

    override fun getListSelection(selection: String) =
        api.getListSelection(selection).map(SelectionListMapper)

    class TransactionMapper : BaseConverter<Constituent, Security>() {

        override fun convert(obj: Constituent): Security {
            return obj.run {
                // Null text fields become "" and null numbers become 0.0. The date in b() is
                // parsed with the yyyy-MM-dd pattern.
                Security(
                    e() ?: "",
                    f() ?: "",
                    i() ?: "",
                    h() ?: "",
                    j() ?: "",
                    DateUtils2.parseToMillis("yyyy-MM-dd", b()),
                    d() ?: 0.0,
                    g() ?: "",
                    c() ?: 0.0,
                    a() ?: ""
                )
            }
        }
    }

    class ValueMapper : BaseConverter<IndiceDto, Indice>() {

        override fun convert(obj: IndiceDto): Indice {
            return obj.run {
                Indice(
                    a() ?: 0.0,
                    b() ?: "",
                    c() ?: "",
                    d() ?: "",
                    e() ?: "",
                )
            }
        }
    }

    class AmountsMapper : BaseConverter<PerformancesDto, Performances>() {

        override fun convert(obj: PerformancesDto): Performances {
            return obj.run {
                // The order is b, a, c, so the first constructor parameter receives b(), not a().
                Performances(
                    b() ?: 0.0,
                    a() ?: 0.0,
                    c() ?: 0.0
                )
            }
        }
    }

    class SummaryMapper : BaseConverter<LargeCapDto, LargeCap>() {

        override fun convert(obj: LargeCapDto): LargeCap {
            val indice =
                ValueMapper().convert(obj.a()!!)
            val amounts = AmountsMapper().convert(obj.b()!!)
            return LargeCap(indice, amounts)
        }
    }

    class ComparisonMapper : BaseConverter<MidCapDto, MidCap>() {

        override fun convert(obj: MidCapDto): MidCap {

            val indice =
                ValueMapper().convert(obj.a()!!)
            val amounts = AmountsMapper().convert(obj.b()!!)
            return MidCap(indice, amounts)

        }
    }

    class MetricMapper : BaseConverter<YieldDto, Yield>() {

        override fun convert(obj: YieldDto): Yield {
            val indice =
                ValueMapper().convert(obj.a()!!)
            val amounts = AmountsMapper().convert(obj.b()!!)
            return Yield(indice, amounts)
        }
    }

    class ListMapper : BaseConverter<StrategyPostDto, StrategyPost>() {

        override fun convert(obj: StrategyPostDto): StrategyPost {
            return obj.run {
                return StrategyPost(
                    ArrayList<Author>().apply {
                        // A null author list gives an empty list, and null entries inside it are
                        // skipped rather than mapped.
                        a()?.forEach { accountDto ->
                            accountDto?.let { add(AccountMapper().convert(it)) }
                        }
                    },
                    b() ?: 0,
                    c() ?: "",
                    d() ?: "",
                    e() ?: "",
                )
            }
        }

    }

    class AccountMapper : BaseConverter<AccountDto, Author>() {

        override fun convert(obj: AccountDto): Author {
            return obj.run {
                Author(
                    a() ?: "",
                    b() ?: "",
                    c() ?: "",
                    d() ?: "",
                    e() ?: "",
                    f() ?: "",
                    g() ?: "",
                )
            }
        }

    }

    class AnalyseMapper : BaseConverter<AnalyseDto, HomePerformance>() {

        override fun convert(obj: AnalyseDto): HomePerformance {
            // All four sections are mandatory. Any null section throws, so the whole home snapshot
            // fails rather than rendering partially.
            val largeCap =
                SummaryMapper().convert(obj.a()!!)
            val midCap =
                ComparisonMapper().convert(obj.b()!!)
            val strategyPost =
                ListMapper().convert(obj.c()!!)
            val yield =
                MetricMapper().convert(obj.d()!!)
            return HomePerformance(
                largeCap,
                midCap,
                strategyPost,
                yield
            )
        }

    }
}
