/*
 * Serves market data by calling two remote APIs and turning each response into app-facing models
 * through nested mapper classes. Each one-shot method returns a Single that maps its response
 * once. The three polling methods build an Observable from interval(0, 30 s) and flatMap a fresh
 * request onto every tick. The mappers fill absent fields with fixed defaults such as 0.0, 0, "",
 * "ND", "NA" or "EUR". List mappers delegate each element to a per-item mapper. Failures from a
 * request, a `!!` or a `first()` reach subscribers as onError.
 */
package app.rx.mapping

import app.analysis.model.TradingEntity
import app.api.MarketDataApi
import app.financial.model.CofisemResponse
import app.financial.model.Event2
import app.financial.model.MemberEntity
import app.financial.model.Shareholder
import app.index.model.IndexChartPrice
import app.index.model.IndexComposition
import app.index.model.IndexHistoricalData
import app.index.model.IndexIndicatorItem
import app.index.model.IndexQuoteValueItem
import app.model3.QuoteI10 as Quote
import app.model.history.HistoricalResponseEntity
import app.model.history.PriceIndexValue
import app.market.index.IndexQuoteEntity
import app.quote.history.QuoteHistoryEntity as QuoteHistory
import app.quote.model.QuoteEntity
import app.quote.model.QuoteResponseEntity
import app.sched.QuoteOrderItemEntity
import app.story.Story
import u9.Quote as QuoteI10Entity
import u9.QuoteI10Response
import chart.ChartDataResponse
import chart.ChartPriceEntity
import com.welrenia.android.value_detail.valueAZ.data.remote.api.NewsAndAdvicesApi
import com.welrenia.android.value_detail.valueAZ.data.remote.api.ValueApi
import app.constituent.QuoteIndexCompositionResponse as CompositionResponse
import app.constituent.ConstituentComposition
import consent2.BaseConverter
import finance.organization.Organization
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import mapper.ContentMapper
import quote.ChartPrice
import quote.Cofisem
import quote.Employee
import quote.EventItem
import quote.Member
import quote.OrderItem
import quote.QuoteChartItem
import quote.QuoteEstimateItem
import quote.QuoteHistoryItem
import quote.QuoteItem
import quote.QuoteOrderItem
import quote.QuoteTradingItem
import quote.ShareHolder

/**
 * The two API clients are the only state. Every method creates new mapper instances inside its map
 * lambda, and none of the nested mappers have fields, so nothing carries over between calls.
 */
class ValueRepository(
    private val valueApi: ValueApi,
    private val newsAndAdvicesApi: NewsAndAdvicesApi
) : MarketDataApi {

    /**
     * The keys are joined into one comma-separated argument, so ["A","B"] becomes "A,B". The
     * result follows the order of quotes in the response, and a null entry in that list makes
     * ShareholderListMapper throw, failing the Single.
     */
    override fun getBatchQuotes(listingKey: List<String>): Single<List<Quote>> {
        return valueApi.getQuoteI10(listingKey.joinToString(",")).map { ShareholderListMapper().convert(it) }
    }

    override fun getStockFinancials(
        listingKey: String,
        keyType: String,
        from: String,
        to: String,
        frequency: String
    ): Single<QuoteChartItem> {
        // The five range and frequency strings are passed through unchanged. SummaryMapper keeps
        // the series name and its price points.
        return valueApi.getHistoricalChartData(listingKey, keyType, from, to, frequency).map { SummaryMapper().convert(it) }
    }

    override fun getStockEarnings(listingKey: String): Single<QuoteHistoryItem> {
        // Only the first quote is mapped. A null quotes list or a null first element throws on
        // `!!`, and an empty list throws from first(). Inside map, each of these becomes an
        // onError of the Single.
        return valueApi.getQuoteHistoryValue(listingKey).map { FinancialsMapper().convert(it.quotes!!.first()!!) }
    }

    override fun getStockSplits(listingKey: String): Single<QuoteItem> {
        // ItemListMapper maps every returned quote, and first() then keeps one. An empty response
        // ends in NoSuchElementException, delivered as onError.
        return valueApi.getQuoteValue(listingKey).map { ItemListMapper().convert(it).first() }
    }

    override fun getStockDividends(listingKey: String): Single<Cofisem> {
        // Maps the company record from getCofisem into a single Cofisem, including its directors,
        // shareholders, calendar events and headcounts.
        return valueApi.getCofisem(listingKey).map { CompanyProfileMapper().convert(it) }
    }

    override fun getStockRatings(listingKey: String): Single<QuoteTradingItem> {
        // ListingSummaryMapper reduces the response to a summary text, support and resistance
        // levels, two opinions and two distances.
        return valueApi.getTradingValue(listingKey).map { ListingSummaryMapper().convert(it) }
    }

    override fun getStockSummary(listingKey: String): Single<QuoteEstimateItem> {
       // ProfileMapper copies the estimate and opinion fields, defaulting each absent one.
       return valueApi.getEstimatedValue(listingKey).map { ProfileMapper().convert(it) }
    }


    // Polls the order book right away and then every 30 seconds
    override fun getStockProfile(listingKey: String): Observable<QuoteOrderItem> {
      // On each tick, flatMap subscribes to a new request. A response slower than 30 s can
      // therefore overlap the next one. A failed request, or a null or empty quotes list, errors
      // the whole stream and polling stops. Polling also ends when the subscriber disposes.
      return Observable.interval(0,30L, TimeUnit.SECONDS).flatMap { valueApi.getQuoteOrderValue(listingKey).map { ShareholdingMapper().convert(it.getQuotes()!!.first()) }.toObservable() }
    }

    override fun getStockPrices(
        listingKey: String,
        instruments: Int
    ): Single<List<IndexComposition>> {
        // The composition is requested with size fixed at 1000. LinkedListMapper then maps every
        // constituent it receives.
        return valueApi.getQuoteIndexComposition(listingKey, size = 1000).map { LinkedListMapper().convert(it) }
    }

    override fun getStockNews(id: String): Single<List<Story>> {
        // A null items list becomes empty and null entries are dropped, so ContentMapper only ever
        // receives non-null items.
        return newsAndAdvicesApi.getNewsAndAdvices(id).map { ContentMapper().convert(it.items.orEmpty().filterNotNull()) }

    }

    override fun getStockHistory(
        listingKey: String,
        keyType: String,
        from: String,
        to: String,
        frequency: String
    ): Single<IndexHistoricalData> {
        // The literal "VOL" goes in as the third argument. ListingDetailMapper keeps the series
        // name and each point's close and date.
        return valueApi.getIndexChartData(listingKey, keyType, "VOL", from, to, frequency).map {
            ListingDetailMapper().convert(it)
        }
    }

    // Polls the index quote right away and then every 30 seconds
    override fun getStockDetails(listingKey: String): Observable<IndexQuoteValueItem> {
        // Follows the same polling rules as getStockProfile. Each tick maps the first index quote
        // through ValueStatusMapper, and a null or empty quotes list ends the stream.
        return Observable.interval(0,30L,TimeUnit.SECONDS).flatMap { valueApi.getQuoteIndexValue(listingKey).map { ValueStatusMapper().convert(it.quotes!!.first()) }.toObservable() }
    }

    // Polls the quote right away and then every 30 seconds
    override fun getStockStatus(listingKey: String): Observable<QuoteItem> {
        // Follows the same polling rules. Each tick keeps only the first mapped quote, so an empty
        // response ends the stream.
        return Observable.interval(0,30L,TimeUnit.SECONDS).flatMap { valueApi.getQuoteValue(listingKey).map { ItemListMapper().convert(it).first() }.toObservable() }
    }

    override fun getIndexFinancials(
        listingKey: String,
        keyType: String,
        from: String,
        to: String,
        frequency: String
    ): Single<QuoteChartItem> {
        // Uses the same mapping as getStockFinancials, but requests through getChartData with
        // "VOL" inserted before the range arguments.
        return valueApi.getChartData(listingKey, keyType, "VOL", from, to, frequency).map { SummaryMapper().convert(it) }
    }

    override fun getIndexNews(id: String): Single<List<Story>> {
      // Null items are dropped before ContentMapper, just as in getStockNews.
      return newsAndAdvicesApi.getNewsAndAdvices(id).map { ContentMapper().convert(it.items.orEmpty().filterNotNull()) }

    }

    override fun getBatchIndexes(listingKeys: List<String>): Single<List<QuoteItem>> {
       // Unlike getStockStatus, every mapped quote is kept, in response order. A null quote-entity
       // list yields an empty list.
       return valueApi.getQuoteValue(listingKeys.joinToString(",")).map { ItemListMapper().convert(it) }
    }

    override fun getIndexDetails(listingKey: String): Single<IndexQuoteValueItem> {
       // Issues the same request and mapping as one tick of getStockDetails.
       return valueApi.getQuoteIndexValue(listingKey).map { ValueStatusMapper().convert(it.quotes!!.first()) }
    }

    override fun getIndexHistory(
        listingKey: String,
        keyType: String,
        from: String,
        to: String,
        frequency: String
    ): Single<IndexHistoricalData> {
       // Takes a different endpoint from getStockHistory and passes no "VOL" argument, but maps
       // through the same ListingDetailMapper.
       return valueApi.getIndexHistoricalChartData(listingKey, keyType, from, to, frequency).map { ListingDetailMapper().convert(it) }
    }

    override fun getIndexSummary(listingKey: String): Single<IndexIndicatorItem> {
       // Issues the same request as getIndexDetails, but keeps only the four indicator values of
       // the first quote.
       return valueApi.getQuoteIndexValue(listingKey).map { ValueSummaryMapper().convert(it.quotes!!.first()) }
    }

    class RatioMapper : BaseConverter<ChartPriceEntity?, ChartPrice>() {
        override fun convert(entity: ChartPriceEntity?): ChartPrice {
            // A null entity yields ChartPrice(0.0, "", 0.0). Each missing field defaults on its
            // own, so a point with only a date keeps that date.
            return ChartPrice(entity?.value ?: 0.00, entity?.date ?: "", entity?.volume ?: 0.00)
        }
    }

    class SummaryMapper : BaseConverter<ChartDataResponse,QuoteChartItem>() {
        override fun convert(entity: ChartDataResponse): QuoteChartItem {
            // A null name becomes "" and null prices become an empty list. The list is handed to
            // the list form of RatioMapper's convert, as the call compiles with a list argument.
            return QuoteChartItem(entity.name ?: "", RatioMapper().convert(entity.prices ?: emptyList()) )
        }

    }

    /**
     * Builds four lists first, then reads the identification and activity fields. A null company
     * leaves every list empty and every text at its default.
     */
    class CompanyProfileMapper : BaseConverter<CofisemResponse, Cofisem>() {
        override fun convert(entity: CofisemResponse): Cofisem {
            val companyProfileResponse = entity.company
            val directors = arrayListOf<Member>()
            // Null members, shareholders and events are skipped, so each list only holds converted
            // non-null entries.
            companyProfileResponse?.executiveofficers?.member?.forEach {
                if (it != null) {
                    directors.add(EventMapper().convert(it))
                }
            }
            val shareholders = arrayListOf<ShareHolder>()
            companyProfileResponse?.shareholders?.shareholder?.forEach {
                if (it != null) {
                    shareholders.add(DividendMapper().convert(it))
                }
            }
            val infos = arrayListOf<EventItem>()
            companyProfileResponse?.calendar?.event?.forEach {
                if (it != null) {
                    infos.add(ShareholderMapper().convert(it))
                }
            }
            // Headcount at the end of each reported period
            val employees = arrayListOf<Employee>()
            // Periods are not null-filtered. Each period adds one Employee, whose count stays 0
            // unless both the block name and the account name match exactly.
            companyProfileResponse?.financialstatements?.financialstatement?.periods?.period?.forEach {
                // A period without datemillenium is still added, with year "".
                val year = it.datemillenium ?: ""
                val selectedNumber =
                    it.blocs?.bloc?.find { it.blockName == "Ratios et Autres informations" }
                        ?.accounts?.account?.find { it?.accountName == "Effectif en fin de période" }
                        ?.amount?.toInt() ?: 0
                employees.add(Employee(year, selectedNumber))
            }

            val companyInfo = companyProfileResponse?.identification
            val companyActivity = companyProfileResponse?.detailprofile?.year
            val description = companyActivity?.description ?: ""
            val domain = companyActivity?.activityType ?: ""
            val companyName = companyInfo?.companyname ?: ""
            // Only the first address is read. The address line is a string template, so a missing
            // part prints as "null": with addr null, city "Paris" and country "France", it reads
            // "null Paris France".
            val addressObject = companyInfo?.addresses?.address?.get(0)
            val address = "${addressObject?.addr} ${addressObject?.city} ${addressObject?.country}"
            val fax = addressObject?.fax ?: ""
            val phone = addressObject?.tel ?: ""
            val linkedSector = companyInfo?.sectors?.sector?.libelle ?: ""
            val stock = companyInfo?.shareholdersmeeting ?: ""

            val website = companyInfo?.website ?: ""

            val imgUrl = companyInfo?.logoUrl?: ""
            // Both values come from the first stock entry. srd falls back to "NA", while market
            // falls back to "".
            val srd = companyInfo?.stocks?.stock?.get(0)?.srdeligible?:"NA"
            val market = companyInfo?.stocks?.stock?.get(0)?.tradingmarket?:""
            // The arguments are positional and many adjacent ones are Strings. A change in their
            // order still compiles but silently moves values into the wrong fields.
            return Cofisem(
                imgUrl,
                description,
                domain,
                companyName,
                address,
                fax,
                phone,
                linkedSector,
                stock,
                website,
                directors,
                srd,
                market,
                shareholders,
                infos,
                employees
            )
        }
    }

    class DividendMapper : BaseConverter<Shareholder, ShareHolder>() {
        override fun convert(entity: Shareholder): ShareHolder {
            // An absent company name becomes "NA" and an absent holding percentage becomes 0.0.
            return ShareHolder(
                entity.companyname ?: "NA",
                entity.history?.item?.shareholderSharespercentage ?: 0.0
            )
        }

    }

       class ValueSummaryMapper :BaseConverter<IndexQuoteEntity, IndexIndicatorItem>() {
           override fun convert(entity: IndexQuoteEntity): IndexIndicatorItem {
              // Each of the four indicators defaults to 0.0 when absent, so an absent value cannot
              // be told apart from a true zero.
              val field = entity.fields
              val mm20 = field?.mm20?.value ?:0.00
              val mm50 = field?.mm50?.value ?:0.00
              val mm100 = field?.mm100?.value ?:0.00
              val rsi14 = field?.rsi14?.value ?:0.00
               return IndexIndicatorItem(mm20, mm50, mm100, rsi14)
           }

       }

       class ListingDetailMapper : BaseConverter<HistoricalResponseEntity, IndexHistoricalData>() {
           override fun convert(entity: HistoricalResponseEntity): IndexHistoricalData {
               // name and prices are passed without defaults. The prices go through the list form
               // of QuoteMapper's convert.
               return IndexHistoricalData(entity.name, QuoteMapper().convert(entity.prices))
           }

       }


        class QuoteMapper : BaseConverter<PriceIndexValue, IndexChartPrice>() {
            override fun convert(entity: PriceIndexValue): IndexChartPrice {
                // Only the close and date of each point survive the mapping.
                return IndexChartPrice(entity.close, entity.date)
            }

        }

        class ListingSummaryMapper : BaseConverter<TradingEntity, QuoteTradingItem>() {
            override fun convert(entity: TradingEntity): QuoteTradingItem {
              // The summary comes from a deep chain of nested fields and becomes "" if any link in
              // the chain is null.
              val summary = entity.items?.article?.analysis?.content?.header?.media?.value ?:""
                val resistance_1 = entity.resistance1 ?: 0.00
                val support_1 = entity.support1 ?:0.00
                // The two opinions default to the integer 0, while the levels and distances
                // default to 0.0.
                val lt_opinion = entity.opinionMt ?:0
                val tc_opinion = entity.opinionSt?:0
                val rl_resistance = entity.distanceResistance?:  0.00
                val rl_support = entity.distanceSupport ?:0.00

                return QuoteTradingItem(summary, resistance_1, support_1, lt_opinion, tc_opinion, rl_resistance, rl_support)
            }

        }

       class NewsItemMapper : BaseConverter<ConstituentComposition, IndexComposition>() {
           override fun convert(entity: ConstituentComposition): IndexComposition {
               val field = entity.fields
               // displayName wins only when it is non-empty. Otherwise marketName is used, then
               // "". For example, displayName "" with marketName "X" gives "X".
               val name = field?.displayName?.value.takeIf { !it.isNullOrEmpty() }?: field?.marketName?.getValue() ?: ""
               val price = field?.lastValueNorm?.value ?: 0.00
               // open is read from nc2PriceNorm. closeDate comes from the same lastValueNorm field
               // as price, so the two always describe one observation.
               val open = field?.nc2PriceNorm?.getValue() ?:0.00
               val closeDate = field?.lastValueNorm?.date ?:""
               val listingKey =  entity.listingKey ?: ""
               val isin =  field?.isin?.value ?:""
               val symbol = field?.marketSymbol?.getValue() ?:""
               val mic = field?.mic?.value ?:""
               return IndexComposition(name, price, open, closeDate,listingKey,isin,symbol,mic)
           }

       }

       class EventMapper : BaseConverter<MemberEntity, Member>() {
           override fun convert(entity: MemberEntity): Member {
              // First and last names are joined with one space and no trimming.
              val fullname = entity.firstname + " " + entity.lastname
              // The title comes from the first mandate only, and is "ND" when it is absent.
              val title = entity.mandates?.mandate?.get(0)?.titlemember ?: "ND"
              return Member(fullname,title)
           }

       }

     class ProfileMapper : BaseConverter<Organization, QuoteEstimateItem>() {
         override fun convert(entity: Organization): QuoteEstimateItem {
              val div_pr = entity.divAnneePrecedente ?: 0.0
             val div = entity.divAnneeCourante ?:0.0
             // per defaults to the string "0", unlike the numeric fields, which default to 0.0. nb
             // defaults to 0.
             val per = entity.perAnneeEstimee ?:"0"
             val eps = entity.ePSMedianEstimate0?: 0.0
             val ca = entity.caAnneeCourante?:0.0
             val nb = (entity.nbActions?:0)
             val rn = entity.rdtNetAnneeCourante?:0.0
             val resultatneg = entity.opinionNegative ?:0.0
             val neutral = entity.opinionNeutre ?:0.0
             val positive = entity.opinionPositive?:0.0
             val currency = entity.estimatesCurrency ?:""
             val resultat_pr = entity.resultatNetAnneePrecedente ?:0.0
             val resultat = entity.resultatNetAnneeCourante ?:0.0
             val rn_pr =entity.rdtNetAnneePrecedente?:0.0
             val fp = entity.fondsPropres?:0.0
             val e = entity.endettementNet?: 0.0
             val ef = entity.endettementNetFp?:0.0
             // indice and dateDividendeLcb fall back to "ND" rather than an empty string.
             val i = entity.indice ?:"ND"
             val dateDividende = entity.dateDividendeLcb?:"ND"

             // The arguments are positional, so their order must match QuoteEstimateItem's
             // constructor. The low and high target prices come last, each defaulting to 0.0.
             return QuoteEstimateItem(div_pr,div,per,eps,ca,nb,rn,resultatneg,neutral,positive,currency,resultat_pr,resultat,rn_pr,fp,e,ef,i,dateDividende,
                     entity.targetPriceLow ?: 0.0, entity.targetPriceHigh ?: 0.0)
         }

     }

    class ShareholderMapper : BaseConverter<Event2, EventItem>() {
        override fun convert(entity: Event2): EventItem {

            // An absent date becomes "" and an absent type becomes "ND".
            val date = entity.date ?: ""
            val label = entity.type ?: "ND"
            return EventItem(date, label)
        }

    }

    class FundamentalsMapper : BaseConverter<QuoteEntity, QuoteItem>() {
        override fun convert(entity: QuoteEntity): QuoteItem {
            val listingKey =   entity.getListingKey() ?: ""
            val field = entity.getFields()
            val isin = field?.isin?.value ?: ""
            val instrStatus = field?.instrStatus?.value ?: ""
            val symbol = field?.symbol?.getValue() ?:""
            // The name follows the same fallback as NewsItemMapper, preferring a non-empty
            // displayName over name.
            val name = field?.displayName?.value.takeIf { !it.isNullOrEmpty() } ?: field?.name?.getValue() ?: ""

            val mic = field?.mic?.value ?:""
            val price =field?.normPrice?.getValue() ?:0.00
            val srd = field?.srd?.getValue() ?:""
            val lval = field?.lvalNorm?.value ?:0.00
            val date = field?.lvalNorm?.date ?:""
            val high = field?.high?.value ?:0.00
            val capexRatio = field?.capexRatio?.value ?:0.00
            val open = field?.open?.getValue() ?:0.00
            val yearLow = field?.yearLow?.value ?:0.00
            val high52week = field?.high52Week?.value ?:0.00
            val low52week = field?.low52Week?.value ?:0.00
            val adjClose = field?.closeAdjNorm?.value ?:0.00
            val volume = field?.volume?.value ?:0.00
            val dayLow = field?.low?.value ?:0.00
            val trade = field?.trade?.value ?:0.00
            val shareOutstanding = field?.sharesOutstanding?.getValue() ?:0.00
            val adjePrice = field?.ipClose?.value ?:0.00
            val mcap = field?.mcapTk?.getValue() ?:0.00
            // currency falls back to "EUR", while every other absent text falls back to "".
            val currency = field?.currency?.value ?:"EUR"

            val dividend = field?.dividend?.value ?:0.00

            val ldividend = field?.lastDividend?.value ?:0.00
            val per1 = field?.per1?.getValue() ?:0.00
            // The arguments are positional. yearLow, low52week and high52week go in that order, so
            // the constructor's order must match it.
            return QuoteItem(listingKey,isin,instrStatus,symbol,name,mic,price,srd,lval,date,high,capexRatio,open,yearLow,low52week,high52week, adjClose,volume,dayLow,trade,shareOutstanding,adjePrice,mcap,currency, dividend,ldividend,per1)
        }
    }


        class FinancialsMapper : BaseConverter<QuoteHistory, QuoteHistoryItem>() {
            override fun convert(entity: QuoteHistory): QuoteHistoryItem {
               // Keeps the listing key and six performance values. An absent value becomes 0.0.
               val listingKey =  entity.listingKey ?: ""
               val field = entity.fields
               val perf1W = field?.wPERFPR?.v ?:0.00
                val perf4W = field?.mPERFPR?.v ?:0.00
                val perf52W = field?.yPERFPR?.v ?:0.00
                val ytdPerf = field?.yTDPERFPR?.v ?:0.00
                val perf3Y = field?.threeYPERFPR?.v ?:0.00
                val perf5Y = field?.fiveYPERFPR?.v ?:0.00
               return QuoteHistoryItem(listingKey, perf1W, perf4W, perf52W, ytdPerf, perf3Y, perf5Y)


            }

        }

    class ShareholderItemMapper : BaseConverter<QuoteI10Entity, Quote>() {
        override fun convert(entity: QuoteI10Entity): Quote {
            // Keeps only the listing key, the last normalized value, the one-week performance and
            // the year-to-date performance.
            val listingKey = entity.listingKey ?: ""
            val field = entity.fields
            val lval= field?.lvalNorm?.value ?:0.00
            val value = field?.perf1W?.v ?:0.00

            val ov = field?.ytdPerf?.v ?:0.00
            return Quote(listingKey, lval, value, ov)
        }

    }

    class ShareholdingMapper : BaseConverter<QuoteOrderItemEntity, QuoteOrderItem>() {
        override fun convert(entity: QuoteOrderItemEntity): QuoteOrderItem {
            // Builds four ask levels and four bid levels. Each level takes its quantity from the
            // *Qty field, its count from the price field's zValue and its price from that field's
            // value. Missing fields turn into zeros, so both lists always hold four entries.
            val listingKey = entity.getListingKey() ?: ""
            val field = entity.getFields()

            // toInt() turns each value into an Int before it is stored in the OrderItem.
            val firstAskQty =    field?.firstAskQty?.value?.toInt() ?:0
            val firstAsk1Num = field?.firstAsk?.zValue?.toInt() ?:0
            val firstSell = field?.firstAsk?.value ?:0.00
            val first_ask = OrderItem(firstAskQty,firstAsk1Num, firstSell)

            val secondAskQty =    field?.secondAskQty?.value?.toInt() ?:0
            val secondAsk1Num = field?.secondAsk?.zValue?.toInt() ?:0
            val secondAskSell = field?.secondAsk?.value ?:0.00
            val second_ask = OrderItem(secondAskQty,secondAsk1Num, secondAskSell)

            val thirdAskQty =    field?.thirdAskQty?.value?.toInt() ?:0
            val thirdAsk1Num = field?.thirdAsk?.zValue?.toInt() ?:0
            val thirdAskPrice = field?.thirdAsk?.value ?:0.00
            val third_Ask = OrderItem(thirdAskQty,thirdAsk1Num, thirdAskPrice)

            val fourthAskQty =    field?.fourthAskQty?.value?.toInt() ?:0
            val fourthAsk1Num = field?.fourthAsk?.zValue?.toInt() ?:0
            val fourthAskPrice = field?.fourthAsk?.value ?:0.00

            val fourthAsk = OrderItem(fourthAskQty,fourthAsk1Num,fourthAskPrice)

           // The ask levels are ordered first to fourth, and the bid list below uses the same
           // ordering.
           val sell_orders = listOf(first_ask,second_ask,third_Ask,fourthAsk)


            val firstBidQty =    field?.firstBidQty?.value?.toInt() ?:0
            val firstBid1Num = field?.firstBid?.zValue?.toInt() ?:0
            val firstBidPrice = field?.firstBid?.value ?:0.00

            val firstBid = OrderItem(firstBidQty,firstBid1Num,firstBidPrice)

            val secondBidQty =    field?.secondBidQty?.value?.toInt() ?:0
            val secondBid1Num = field?.secondBid?.zValue?.toInt() ?:0
            val secondBidPrice = field?.secondBid?.value ?:0.00

            val secondBid = OrderItem(secondBidQty,secondBid1Num, secondBidPrice)

            val thirdBidQty =    field?.thirdBidQty?.value?.toInt() ?:0
            val thirdBid1Num = field?.thirdBid?.zValue?.toInt() ?:0
            val thirdBidPrice = field?.thirdBid?.value ?:0.00

            val thirdBid = OrderItem(thirdBidQty,thirdBid1Num, thirdBidPrice)


            // Despite its local variable names, this fourth level reads only the fourthBidQty and
            // fourthBid fields.
            val fourthQty =    field?.fourthBidQty?.value?.toInt() ?:0
            val thirdBid0Num = field?.fourthBid?.zValue?.toInt() ?:0
            val fourthPrice = field?.fourthBid?.value ?:0.00

            val fourthBid = OrderItem(fourthQty,thirdBid0Num,fourthPrice)

            val buy_orders = listOf(firstBid,secondBid,thirdBid,fourthBid)

           // The sell orders are passed before the buy orders.
           return QuoteOrderItem(listingKey, sell_orders,buy_orders)
        }

    }

    class ItemListMapper : BaseConverter<QuoteResponseEntity, List<QuoteItem>>() {
        override fun convert(entity: QuoteResponseEntity): List<QuoteItem> {
            val list = arrayListOf<QuoteItem>()
            // A null entity list returns an empty list. Entries are handed to FundamentalsMapper
            // without a null check.
            entity.getQuoteEntities()?.forEach {
                list.add(FundamentalsMapper().convert(it))
            }
            return list
        }

    }

    class ShareholderListMapper : BaseConverter<QuoteI10Response,List<Quote>>() {
        override fun convert(entity: QuoteI10Response): List<Quote> {
            val list = arrayListOf<Quote>()
            // A null quotes list yields an empty list. A null entry throws on `!!`, which fails
            // the calling Single. The index is ignored.
            entity.quotes?.forEachIndexed { _, quote ->
                list.add(ShareholderItemMapper().convert(quote!!))

            }
            return list

        }

    }

  class LinkedListMapper : BaseConverter<CompositionResponse, List<IndexComposition>>() {
        override fun convert(entity: CompositionResponse): List<IndexComposition> {
          // Delegates to the list form of NewsItemMapper's convert, so the output keeps one
          // IndexComposition per constituent.
          return NewsItemMapper().convert(entity.compositions)
        }

    }

    class ValueStatusMapper :BaseConverter<IndexQuoteEntity, IndexQuoteValueItem>() {
        override fun convert(entity: IndexQuoteEntity): IndexQuoteValueItem {
            val listingKey = entity.listingKey ?: ""
            val field = entity.fields
            val marketSymbol = field?.mSymb?.getValue() ?:""
            val isin = field?.isin?.value ?:""
            // The market name prefers a non-empty displayName, then mName, then "".
            val marketName = field?.displayName?.value.takeIf { !it.isNullOrEmpty() } ?: field?.mName?.getValue() ?:""
            val mic = field?.mic?.value ?:""

            val nc2PriceNorm = field?.nc2PrNorm?.getValue() ?: 0.00
            val lvalNorm = field?.lvalNorm?.value ?: 0.00

            val lvalDate = field?.lvalNorm?.date ?:""

            val open = field?.open?.getValue() ?: 0.00
            val adjustedClose = field?.closeAdjNorm?.value ?: 0.00
            val dayLow = field?.low?.value ?:0.00

            val dayHigh = field?.high?.value ?:0.00
            val low52week = field?.low52w?.value ?:0.00
            val high52week = field?.high52w?.value ?:0.00
            val per = field?.per1?.getValue() ?:0.00
            // The arguments are positional, and high52week is passed before low52week here. The
            // constructor's order must match it.
            return IndexQuoteValueItem(listingKey, isin,marketSymbol,marketName,mic,nc2PriceNorm,lvalNorm,lvalDate,open,adjustedClose,dayLow,dayHigh,high52week,low52week,per)
        }

    }
}
