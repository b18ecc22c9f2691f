/*
 * Converts data-layer models (search results, quotations, articles, videos, favorites, company
 * data) into the view and stream items the app displays, using stateless static methods. Each
 * single-object mapper returns null for null input and otherwise copies getters into a
 * constructor. Each list mapper returns null for a null list, and otherwise a new list of the same
 * length built with the matching single-object mapper. Composite mappers such as mapValueFull,
 * mapArticleEntity and mapFavorite call many smaller mappers, so a null sub-object becomes a null
 * field in the result rather than an exception.
 */
package app.mapping2;

import quotation.PositionItem;
import quotation.ValueDetails;

import article.advice.ArticleAdviceViewModel;
import article.advice.AuthorRef;
import article.advice.ImageRef;

import com.welrenia.android.app.common.model.StreamItem;
import com.welrenia.android.app.common.model.StreamItemType;
import com.welrenia.android.article.data.model.ArticleEntity;
import com.welrenia.android.article.data.model.ArticleShortEntity;
import com.welrenia.android.article.data.model.sub.AdviceEntity;
import com.welrenia.android.article.data.model.sub.AuthorEntity;
import com.welrenia.android.article.data.model.sub.ImageEntity;
import com.welrenia.android.favorite.model.Favorite;
import com.welrenia.android.favorite.model.FavoriteItem;
import com.welrenia.android.paper.model.Issue;
import com.welrenia.android.quotation.model.Currency;
import com.welrenia.android.quotation.model.QuotationIdentifierEntity;
import com.welrenia.android.quotation.model.ValueFull;
import com.welrenia.android.quotation.model.ValueShort;
import com.welrenia.android.quotation.model.sub.CompanyContact;
import com.welrenia.android.quotation.model.sub.CompanyEvent;
import com.welrenia.android.quotation.model.sub.CompanyProfile;
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationConsensusEntity;
import com.welrenia.android.quotation.model.sub.FinancialInformation;
import com.welrenia.android.quotation.model.sub.HistoricalVariation;
import com.welrenia.android.quotation.model.sub.Information;
import com.welrenia.android.quotation.model.sub.QuotationTransaction;
import com.welrenia.android.quotation.model.sub.TechnicalAnalyse;
import com.welrenia.android.search.model.SearchAtosEntry;
import com.welrenia.android.search.model.SearchAtosResult;
import com.welrenia.android.search.model.SearchSdvEntry;
import com.welrenia.android.search.model.SearchSdvResult;

import java.util.ArrayList;
import java.util.List;

import app.quotation5.QuotationIdentifier;

import quotationinfo.InformationSummary;
import quotationinfo.TechnicalAnalysisSummary;
import quotationinfo.VariationSummary;

import app.article.model.Advice;
import app.article.model.Article;
import app.article.model.Author;
import app.article.model.Image;

import app.quotation.PairedLists;
import app.quotation.QuotationRow;
import app.quotation.QuotationItem;
import app.quotation.QuotationGroup;
import app.quotation.Label;
import app.quotation.Sizes;
import quotationdetail.FinancialSummary;

import app.stream9.QuotationStreamItem;
import app.model.TimeValue;
import favoriteitem.FavoriteQuotationItem;
import app.favorites.model.FavoriteStreamItem;
import app.folder.FullArticleItem;
import app.folder.ShortArticleItem;
import app.video.model.Video;
import app.model.video.VideoViewModel;

import company.DialogOwner;
import company.DialogResultListener;

import app.carousel.CarouselViewModel;

/**
 * Has no fields, so results depend only on the arguments and the methods can be called in any
 * order.
 */
public class EntityMapper {
    /**
     * Copies six variation periods in order: week, month, current year, one year, three years,
     * five years. A null input gives null, which mapValueFull then passes on as the
     * historical-variation part.
     */
    public static VariationSummary mapHistoricalVariation(HistoricalVariation variation) {
        if (variation != null) {
            return new VariationSummary(variation.getWeek(),
                    variation.getMonth(),
                    variation.getThisYear(),
                    variation.getYear(),
                    variation.getThreeYear(),
                    variation.getFiveYear());
        }
        return null;
    }

    /**
     * Builds an ImageRef from a stored image entity in the order path, caption, thumbnail.
     * mapImageDto does the same for the Image model, so both article paths produce the same view
     * type.
     */
    public static ImageRef mapImage(ImageEntity imageEntity) {
        if (imageEntity != null) {
            return new ImageRef(imageEntity.getPath(), imageEntity.getCaption(), imageEntity.getThumbnail());
        }
        return null;
    }

    /**
     * Same mapping as mapImage but for the Image model used by mapArticleDto and
     * mapArticleShortDto.
     */
    public static ImageRef mapImageDto(Image imageEntity) {
        if (imageEntity != null) {
            return new ImageRef(imageEntity.getPath(), imageEntity.getCaption(), imageEntity.getThumbnail());
        }
        return null;
    }

    /**
     * A null list gives null and an empty list gives a new empty list. A null element becomes a
     * null ImageRef at the same position, so three inputs always give three outputs.
     */
    public static List<ImageRef> mapImages(List<ImageEntity> imageEntities) {
        if (imageEntities != null) {
            List<ImageRef> imageRefs = new ArrayList<>();
            for (ImageEntity imageEntity : imageEntities) {
                imageRefs.add(mapImage(imageEntity));
            }
            return imageRefs;
        }
        return null;
    }

    /**
     * Same contract as mapImages for Image lists: null stays null, size is kept, and null elements
     * stay null.
     */
    public static List<ImageRef> mapImageDtos(List<Image> imageEntities) {
        if (imageEntities != null) {
            List<ImageRef> imageRefs = new ArrayList<>();
            for (Image imageEntity : imageEntities) {
                imageRefs.add(mapImageDto(imageEntity));
            }
            return imageRefs;
        }
        return null;
    }

    /**
     * Copies eight quote figures in this order: opening, last close, day high, day low, day
     * quantity, capital rotation, year high, year low. mapValueFull and mapFavoriteItem both use
     * it, so a null info gives a null summary in either result.
     */
    public static InformationSummary mapQuotationInformation(Information information) {
        if (information != null) {
            return new InformationSummary(information.getOpeningValue(),
                    information.getLastClosingValue(),
                    information.getMaxValueDay(),
                    information.getMinValueDay(),
                    information.getQuantityDay(),
                    information.getCapitalRotation(),
                    information.getMaxValueYear(),
                    information.getMinValueYear());
        }
        return null;
    }

    /**
     * Always returns a PairedLists, even when both inputs are null; in that case both inner lists
     * are null. Sales go in the first slot and purchases in the second.
     */
    public static PairedLists mapSaleAndPurchase(List<QuotationTransaction> quotationSaleTransactions, List<QuotationTransaction> quotationPurchaseTransactions) {
        return new PairedLists(mapTransactions(quotationSaleTransactions), mapTransactions(quotationPurchaseTransactions));
    }

    /**
     * Has no null check and passes the issue straight to the CarouselViewModel constructor, so a
     * null input reaches that constructor unchanged.
     */
    public static CarouselViewModel mapIssue(Issue paperEntity) {
        return new CarouselViewModel(paperEntity);
    }

    /**
     * A null list gives null. Otherwise each issue, including a null one, is wrapped by mapIssue,
     * so the result has the same size as the input.
     */
    public static List<CarouselViewModel> mapIssues(List<Issue> paperEntityList) {
        if (paperEntityList != null) {
            List<CarouselViewModel> paperStreamItems = new ArrayList<>();
            for (Issue paperEntity : paperEntityList) {
                paperStreamItems.add(mapIssue(paperEntity));
            }
            return paperStreamItems;
        }
        return null;
    }

    /**
     * Turns the app-side identifier back into the entity form used by FullArticleItem. The label
     * becomes the name argument of createQuotationIdentifier.
     */
    public static QuotationIdentifierEntity mapQuotationIdentifier(QuotationIdentifier quotationIdentifier) {
        if (quotationIdentifier == null) {
            return null;
        }
        return createQuotationIdentifier(quotationIdentifier.getLabel(),
                quotationIdentifier.getCode(),
                quotationIdentifier.getCodif(),
                quotationIdentifier.getPlace());
    }

    /**
     * A null list gives null, and size is kept. A null element becomes a null entity because
     * mapQuotationIdentifier returns null for it.
     */
    public static List<QuotationIdentifierEntity> mapQuotationIdentifiers(List<QuotationIdentifier> quotationIdentifierList) {
        if (quotationIdentifierList == null) {
            return null;
        }

        List<QuotationIdentifierEntity> quotationIdentifierEntityList = new ArrayList<>();
        for (QuotationIdentifier q : quotationIdentifierList) {
            quotationIdentifierEntityList.add(mapQuotationIdentifier(q));
        }

        return quotationIdentifierEntityList;
    }

    /**
     * Maps one order-book line to a row in the order order, quantity, value. A null transaction
     * gives a null row.
     */
    public static QuotationRow mapTransaction(QuotationTransaction transaction) {
        if (transaction != null) {
            return new QuotationRow(transaction.getOrder(),
                    transaction.getQuantity(),
                    transaction.getValue());
        }
        return null;
    }

    /**
     * Used twice by mapSaleAndPurchase, once per side. Null stays null, empty gives an empty list,
     * and null transactions give null rows at the same positions.
     */
    public static List<QuotationRow> mapTransactions(List<QuotationTransaction> transactions) {
        if (transactions != null) {
            List<QuotationRow> transactionList = new ArrayList<>();
            for (QuotationTransaction q : transactions) {
                transactionList.add(mapTransaction(q));
            }
            return transactionList;
        }

        return null;
    }

    /**
     * Each entry's own search type chooses its stream type through toStreamItemType. For example,
     * an entry with "INDEX" gives an INDEX item and one with "BONDS" gives VALUE. getResultList
     * must not be null, because a for-each over null throws NullPointerException.
     */
    public static List<QuotationStreamItem> mapAtosSearchResult(SearchAtosResult searchAtosResult) {
        if (searchAtosResult != null) {
            List<QuotationStreamItem> result = new ArrayList<>();

            // The entry name is used twice: as the identifier name and as the display name.
            // codeMnemo is the third constructor argument.
            for (SearchAtosEntry value : searchAtosResult.getResultList()) {
                result.add(new QuotationStreamItem(
                        createQuotationIdentifier(value.getName(), value.getCode(), value.getCodif(), value.getMarketPlace()),
                        value.getName(),
                        value.getCodeMnemo(),
                        toStreamItemType(value.getSearchType())));

            }

            return result;
        }
        return null;
    }

    /**
     * There is no null check on the list, so a null list throws NullPointerException when the loop
     * starts. Every entry is typed VALUE whatever kind it is, unlike mapAtosSearchResult, which
     * reads each entry's search type.
     */
    public static List<QuotationStreamItem> mapAtosSearchEntries(List<SearchAtosEntry> searchAtosentries) {
        List<QuotationStreamItem> result = new ArrayList<>();

        for (SearchAtosEntry value : searchAtosentries) {
            result.add(new QuotationStreamItem(
                    createQuotationIdentifier(value.getName(), value.getCode(), value.getCodif(), value.getMarketPlace()),
                    value.getName(),
                    value.getCodeMnemo(),
                    StreamItemType.VALUE));
        }

        return result;
    }

    /**
     * Flattens four category lists into one list in a fixed order: indexes, values, raw materials,
     * currencies. Each item gets the type of its category. For example, 2 indexes and 1 currency
     * give 3 items, the first two INDEX and the last CURRENCY. Each of the four getters must
     * return a non-null list, because a for-each over null throws.
     */
    public static List<QuotationStreamItem> mapSdvSearchResult(SearchSdvResult searchListDto) {
        if (searchListDto != null) {
            List<QuotationStreamItem> result = new ArrayList<>();

            // The four loops differ only in the source list and the StreamItemType. Changing their
            // order changes the order users see in the combined result.
            for (SearchSdvEntry value : searchListDto.getIndexes()) {
                result.add(new QuotationStreamItem(
                        createQuotationIdentifier(value.getName(), value.getCode(), value.getCodif(), value.getMarketPlace()),
                        value.getName(),
                        value.getCodeMnemo(),
                        StreamItemType.INDEX));
            }

            for (SearchSdvEntry value : searchListDto.getValues()) {
                result.add(new QuotationStreamItem(
                        createQuotationIdentifier(value.getName(), value.getCode(), value.getCodif(), value.getMarketPlace()),
                        value.getName(),
                        value.getCodeMnemo(),
                        StreamItemType.VALUE));
            }

            for (SearchSdvEntry value : searchListDto.getRawMaterials()) {
                result.add(new QuotationStreamItem(
                        createQuotationIdentifier(value.getName(), value.getCode(), value.getCodif(), value.getMarketPlace()),
                        value.getName(),
                        value.getCodeMnemo(),
                        StreamItemType.RAW_MATERIAL));
            }

            for (SearchSdvEntry value : searchListDto.getCurrencies()) {
                result.add(new QuotationStreamItem(
                        createQuotationIdentifier(value.getName(), value.getCode(), value.getCodif(), value.getMarketPlace()),
                        value.getName(),
                        value.getCodeMnemo(),
                        StreamItemType.CURRENCY));
            }

            return result;
        }
        return null;
    }

    /**
     * The match is exact and case-sensitive, so "commodities" in lower case falls through to
     * VALUE. A null searchType throws NullPointerException, because Java's switch on a String
     * calls hashCode on it.
     */
    public static StreamItemType toStreamItemType(String searchType) {
        switch (searchType) {
            case "COMMODITIES":
                return StreamItemType.RAW_MATERIAL;
            case "CURRENCIES":
                return StreamItemType.CURRENCY;
            case "INDEX":
                return StreamItemType.INDEX;
            // Any string not listed, including an empty one, is treated as a plain VALUE, so a new
            // search category shows as a value until a case is added here.
            default:
                return StreamItemType.VALUE;
        }
    }

    /**
     * Copies the chart URL, the first support with its distance from the value, the first
     * resistance with its distance, then the short-term and medium-term trends. A null input gives
     * null.
     */
    public static TechnicalAnalysisSummary mapTechnicalAnalysis(TechnicalAnalyse technicalAnalyse) {
        if (technicalAnalyse != null) {
            return new TechnicalAnalysisSummary(technicalAnalyse.getUrlChart(),
                    technicalAnalyse.getFirstSupport(),
                    technicalAnalyse.getDistanceValueFirstSupport(),
                    technicalAnalyse.getFirstResistance(),
                    technicalAnalyse.getDistanceValueFirstResistance(),
                    technicalAnalyse.getShortTermTrend(),
                    technicalAnalyse.getMediumTermTrend());
        }
        return null;
    }

    /**
     * Builds the full quote screen model from one ValueFull. Each section (information, order
     * book, variations, financials, consensus, technical analysis, company) comes from its own
     * mapper and may be null on its own. The only exception is the order book: mapSaleAndPurchase
     * always returns an object.
     */
    public static ValueDetails mapValueFull(ValueFull valueFull) {
        if (valueFull != null) {

            // The identifier and the QuotationItem below both take code, codification and market
            // place from the same ValueFull. The currency is passed three times: to ValueDetails,
            // to the QuotationItem and to the financial summary.
            return new ValueDetails(createQuotationIdentifier(valueFull.getName(),
                    valueFull.getCode(),
                    valueFull.getCodification(),
                    valueFull.getMarketPlace()),
                    valueFull.getName(),
                    valueFull.getCurrency(),
                    buildValueDetails(valueFull.getCode(),
                            valueFull.getCodification(),
                            valueFull.getMarketPlace(),
                            valueFull.getCodeMnemo(),
                            valueFull.getName(),
                            valueFull.getState(),
                            valueFull.getSRDNegotiable(),
                            valueFull.getDate(),
                            valueFull.getValue(),
                            valueFull.getVariation(),
                            valueFull.getCurrency()),
                    mapQuotationInformation(valueFull.getInfo()),
                    mapSaleAndPurchase(valueFull.getSale(), valueFull.getPurchase()),
                    mapHistoricalVariation(valueFull.getHistoricalVariation()),
                    mapFinancialInformation(valueFull.getFinancialInformation(),valueFull.getCurrency()),
                    mapConsensus(valueFull.getConsensus()),
                    mapTechnicalAnalysis(valueFull.getTechnicalAnalyse()),
                    mapCompanyDetails(valueFull.getProfile(), valueFull.getEventList()));
        }

        return null;
    }

    /**
     * Builds a compact position row. Here the identifier's place comes from getPlace, while
     * ValueFull uses getMarketPlace. The constructor order after the identifier is name, mnemonic
     * code, date, variation, value, currency.
     */
    public static PositionItem mapValueShort(ValueShort entity) {
        if (entity != null) {
            return new PositionItem(createQuotationIdentifier(entity.getName(),
                    entity.getCode(),
                    entity.getCodification(),
                    entity.getPlace()),
                    entity.getName(),
                    entity.getCodeMnemo(),
                    entity.getDate(),
                    entity.getVariation(),
                    entity.getValue(),
                    entity.getCurrency());
        }

        return null;
    }

    /**
     * Collects PositionItem results into a List<StreamItem>, so they can be mixed with other
     * stream items. Null list gives null, and null elements stay null at their positions.
     */
    public static List<StreamItem> mapValueShorts(List<ValueShort> valueShorts) {
        if (valueShorts != null) {
            List<StreamItem> streamItems = new ArrayList<>();
            for (ValueShort valueShort : valueShorts) {
                streamItems.add(mapValueShort(valueShort));
            }
            return streamItems;
        }
        return null;
    }

    // The target constructor takes the mnemonic code before the place.
    public static QuotationItem buildValueDetails(String code, String codification, String place, String codeMnemo, String name, String state, Boolean hasSrd, Long date, Double value, Double variation, Currency currency) {
        // Only reorders arguments and has no null handling: boxed Boolean, Long and Double values,
        // null included, reach QuotationItem unchanged.
        return new QuotationItem(code,
                codification,
                codeMnemo,
                place,
                name,
                state,
                hasSrd,
                date,
                value,
                variation,
                currency);
    }

    /**
     * Returns the VideoViewModel as a StreamItem so video lists can join generic streams. Ten
     * fields are copied in order, ending with the three image sizes and the iframe.
     */
    public static StreamItem mapStreamItem(Video entity) {
        if (entity != null) {
            return new VideoViewModel(entity.getId(),
                    entity.getVideoId(),
                    entity.getPublicationDate(),
                    entity.getTitle(),
                    entity.getAuthor(),
                    entity.getDescription(),
                    entity.getImage(),
                    entity.getImageHigh(),
                    entity.getImageLarge(),
                    entity.getIframe());
        }
        return null;
    }

    /**
     * Null list gives null; otherwise a new list with one entry per video, null videos giving null
     * entries.
     */
    public static List<StreamItem> mapStreamItems(List<Video> entities) {
        if (entities != null) {
            List<StreamItem> coreList = new ArrayList<>();
            for (Video entity : entities) {
                coreList.add(mapStreamItem(entity));
            }
            return coreList;
        }
        return null;
    }

    /**
     * Central factory for identifiers; argument order is name, code, codification, place. Every
     * search, value, short value and favorite mapper goes through it, so this is the one place to
     * change if the entity's constructor changes.
     */
    public static QuotationIdentifierEntity createQuotationIdentifier(String name, String code, String codification, String place) {
        return new QuotationIdentifierEntity(name, code, codification, place);
    }

    /**
     * Reads advice-of-day through getAdviceOfDay. mapAdviceEntity is identical except it uses
     * isAdviceOfDay, so the two source models give the same view model.
     */
    public static ArticleAdviceViewModel mapAdviceDto(Advice entity) {
        if (entity != null) {
            return new ArticleAdviceViewModel(entity.getAdviceLabel(),
                    entity.getContent(),
                    entity.getHeader(),
                    entity.getCompany(),
                    entity.getSource(),
                    entity.getQuotationAtAdviceTime(),
                    entity.getAdviceOfDay(),
                    entity.getDateInMillis());
        }
        return null;
    }

    /**
     * The AdviceEntity counterpart of mapAdviceDto, used by mapArticleEntity. A null advice gives
     * null, which leaves the article's advice field empty.
     */
    public static ArticleAdviceViewModel mapAdviceEntity(AdviceEntity entity) {
        if (entity != null) {
            return new ArticleAdviceViewModel(entity.getAdviceLabel(),
                    entity.getContent(),
                    entity.getHeader(),
                    entity.getCompany(),
                    entity.getSource(),
                    entity.getQuotationAtAdviceTime(),
                    entity.isAdviceOfDay(),
                    entity.getDateInMillis());
        }
        return null;
    }

    public static FullArticleItem mapArticleEntity(ArticleEntity entity, Boolean isPremium) {
        if (entity != null) {
            // Related value and related quotations are passed as they are, because the entity
            // already holds the entity form. mapArticleDto converts them with
            // mapQuotationIdentifier(s) instead. Images, authors, advice, related articles and
            // sub-articles each go through their own list or single mapper, so a null in any of
            // them stays null.
            return new FullArticleItem(entity.getId(),
                    entity.getProfil(),
                    entity.getSource(),
                    entity.getLabel(),
                    entity.getDateTime(),
                    entity.getUpdateDateTime(),
                    entity.isHighlight(),
                    entity.getTitle(),
                    entity.getHeader(),
                    mapImages(entity.getImages()),
                    entity.getContent(),
                    mapAuthorEntities(entity.getAuthors()),
                    entity.getRelatedValue(),
                    mapAdviceEntity(entity.getAdvice()),
                    mapArticleShortEntities(entity.getRelatedArticles()),
                    entity.getRelatedQuotations(),
                    entity.getCategory(),
                    entity.getUrl(),
                    entity.getFolderId(),
                    mapArticleShortEntities(entity.getSubArticles()),
                    entity.getFreeaccess(),
                    isPremium);
        }
        return null;
    }

    // isPremium is not used: articles built from this source are never premium.
    public static FullArticleItem mapArticleDto(Article entity, Boolean isPremium) {
        // Related articles are read from Article objects and mapped with mapArticleShortDtos,
        // while sub-articles are mapped with mapArticleShortEntities, so the two getters return
        // different element types.
        if (entity != null) {
            return new FullArticleItem(entity.getId(),
                    entity.getProfil(),
                    entity.getSource(),
                    entity.getLabel(),
                    entity.getDateTime(),
                    entity.getUpdateDateTime(),
                    entity.getHighlight(),
                    entity.getTitle(),
                    entity.getHeader(),
                    mapImageDtos(entity.getImages()),
                    entity.getContent(),
                    mapAuthorDtos(entity.getAuthors()),
                    mapQuotationIdentifier(entity.getRelatedValue()),
                    mapAdviceDto(entity.getAdvice()),
                    mapArticleShortDtos(entity.getRelatedArticles()),
                    mapQuotationIdentifiers(entity.getRelatedQuotations()),
                    entity.getCategory(),
                    entity.getUrl(),
                    entity.getFolderId(),
                    mapArticleShortEntities(entity.getSubArticles()),
                    entity.getFreeaccess(),
                    false);
        }
        return null;
    }

    /**
     * Passes the same isPremium flag to every article in the list. Null list gives null, and null
     * articles become null items at the same positions.
     */
    public static List<StreamItem> mapArticleEntities(List<ArticleEntity> entities, Boolean isPremium) {
        if (entities != null) {
            List<StreamItem> PaperEntityList = new ArrayList<>();
            for (ArticleEntity entity : entities) {
                PaperEntityList.add(mapArticleEntity(entity, isPremium));
            }

            return PaperEntityList;

        }
        return null;
    }

    /**
     * Takes no premium flag and passes false for every article, matching the rule stated on
     * mapArticleDto.
     */
    public static List<StreamItem> mapArticleDtos(List<Article> articles) {
        if (articles != null) {
            List<StreamItem> PaperEntityList = new ArrayList<>();
            for (Article entity : articles) {
                PaperEntityList.add(mapArticleDto(entity, false));
            }
            return PaperEntityList;

        }
        return null;
    }


    /**
     * Builds the compact article card: id, profile, title, images, source, highlight flag, date,
     * advice flag and folder id.
     */
    public static ShortArticleItem mapArticleShortEntity(ArticleShortEntity entity) {
        if (entity != null) {
            return new ShortArticleItem(entity.getId(),
                    entity.getProfil(),
                    entity.getTitle(),
                    mapImages(entity.getImages()),
                    entity.getSource(),
                    entity.isHighlight(),
                    entity.getDate(),
                    entity.isAdvice(),
                    entity.getFolderId());
        }
        return null;
    }

    /**
     * Fills the card's date slot from getDateTime, because Article has no separate short date.
     * Highlight is read through getHighlight rather than an is-getter.
     */
    public static ShortArticleItem mapArticleShortDto(Article entity) {
        if (entity != null) {
            return new ShortArticleItem(entity.getId(),
                    entity.getProfil(),
                    entity.getTitle(),
                    mapImageDtos(entity.getImages()),
                    entity.getSource(),
                    entity.getHighlight(),
                    entity.getDateTime(),
                    entity.isAdvice(),
                    entity.getFolderId());
        }
        return null;
    }


    /**
     * Used for both related articles and sub-articles of entity articles. Null gives null, and the
     * size and positions of null elements are kept.
     */
    public static List<StreamItem> mapArticleShortEntities(List<ArticleShortEntity> entities) {
        if (entities != null) {
            List<StreamItem> paperEntityList = new ArrayList<>();
            for (ArticleShortEntity entity : entities) {
                paperEntityList.add(mapArticleShortEntity(entity));
            }
            return paperEntityList;

        }
        return null;
    }


    /**
     * The Article counterpart of mapArticleShortEntities, with the same null and size rules.
     */
    public static List<StreamItem> mapArticleShortDtos(List<Article> articles) {
        if (articles != null) {
            List<StreamItem> paperEntityList = new ArrayList<>();
            for (Article entity : articles) {
                paperEntityList.add(mapArticleShortDto(entity));
            }
            return paperEntityList;

        }
        return null;
    }

    /**
     * Only the signature is kept, so any other author data is dropped in the view.
     */
    public static AuthorRef mapAuthorEntity(AuthorEntity entity) {
        if (entity != null) {
            return new AuthorRef(entity.getSignature());
        }
        return null;
    }

    /**
     * Same single-field mapping as mapAuthorEntity for the Author model.
     */
    public static AuthorRef mapAuthorDto(Author entity) {
        if (entity != null) {
            return new AuthorRef(entity.getSignature());
        }
        return null;
    }

    /**
     * Null list gives null; each author, including a null one, produces one entry in order.
     */
    public static List<AuthorRef> mapAuthorEntities(List<AuthorEntity> entities) {
        if (entities != null) {
            List<AuthorRef> paperEntityList = new ArrayList<>();
            for (AuthorEntity entity : entities) {
                paperEntityList.add(mapAuthorEntity(entity));
            }
            return paperEntityList;

        }
        return null;
    }

    /**
     * Same contract as mapAuthorEntities, for Author models from mapArticleDto.
     */
    public static List<AuthorRef> mapAuthorDtos(List<Author> authors) {
        if (authors != null) {
            List<AuthorRef> paperEntityList = new ArrayList<>();
            for (Author entity : authors) {
                paperEntityList.add(mapAuthorDto(entity));
            }
            return paperEntityList;

        }
        return null;
    }


    /**
     * Passes job first and name second to the DialogOwner constructor.
     */
    public static DialogOwner mapCompanyContact(CompanyContact entity) {
        if (entity != null) {
            return new DialogOwner(entity.getJob(), entity.getName());
        }
        return null;
    }

    /**
     * Contacts come from the company profile, not from a separate list. A null list gives null and
     * the size is kept.
     */
    public static List<DialogOwner> mapCompanyContacts(List<CompanyContact> entities) {
        if (entities != null) {
            List<DialogOwner> header = new ArrayList<>();
            for (CompanyContact entity : entities) {
                header.add(mapCompanyContact(entity));
            }
            return header;

        }
        return null;
    }

    /**
     * Passes date first and name second.
     */
    public static DialogResultListener mapCompanyEvent(CompanyEvent entity) {
        if (entity != null) {
            return new DialogResultListener(entity.getDate(), entity.getName());
        }
        return null;
    }

    /**
     * Null list gives null; otherwise one entry per event, null events giving null entries.
     */
    public static List<DialogResultListener> mapCompanyEvents(List<CompanyEvent> entities) {
        if (entities != null) {
            List<DialogResultListener> paperEntityList = new ArrayList<>();
            for (CompanyEvent entity : entities) {
                paperEntityList.add(mapCompanyEvent(entity));
            }
            return paperEntityList;

        }
        return null;
    }

    /**
     * Depends on the profile: a null profile gives null even when events are present, so the
     * events are then not shown. With a profile and a null event list, the group is built with a
     * null events field.
     */
    public static QuotationGroup mapCompanyDetails(CompanyProfile companyProfile, List<CompanyEvent> companyEventList) {
        if (companyProfile != null) {
            return new QuotationGroup(mapCompanyProfile(companyProfile),
                    mapCompanyContacts(companyProfile.getContacts()),
                    mapCompanyEvents(companyEventList));
        }
        return null;
    }

    /**
     * Maps description, industry and sector in that order. A non-null profile always gets a Label
     * here, because mapCompanyDetails has already checked it.
     */
    public static Label mapCompanyProfile(CompanyProfile entity) {
        if (entity != null) {
            return new Label(entity.getDescription(), entity.getIndustry(), entity.getSector());
        }
        return null;
    }

    /**
     * Keeps the three consensus counts in the order positive, neutral, negative.
     */
    public static Sizes mapConsensus(QuotationConsensusEntity entity) {
        if (entity != null) {
            return new Sizes(entity.getPositive(), entity.getNeutral(), entity.getNegative());
        }
        return null;
    }

    /**
     * The favorite's name is used twice: as the list title and as the label of the counts object.
     * Items are mapped one by one, and a null item list gives a null items field.
     */
    public static FavoriteStreamItem mapFavorite(Favorite entity) {
        if (entity != null) {
            return new FavoriteStreamItem(entity.getId(),
                    entity.getName(),
                    mapFavoriteItems(entity.getItemsList()),
                    createFavoriteCounts(entity.getName(), entity.getNbPositiveItems(), entity.getNbNegativeItems()));
        }

        return null;
    }

    /**
     * Wraps the name with the positive and negative counts. Both counts are primitive ints, so the
     * caller supplies concrete numbers.
     */
    public static TimeValue createFavoriteCounts(String name, int positive, int negative) {
        return new TimeValue(name, positive, negative);
    }

    /**
     * Builds the identifier from name, code, codif and place, then copies type, name, currency,
     * value and variation. A null info gives a null information summary through
     * mapQuotationInformation.
     */
    public static FavoriteQuotationItem mapFavoriteItem(FavoriteItem entity) {
        if (entity != null) {
            return new FavoriteQuotationItem(
                    createQuotationIdentifier(entity.getName(), entity.getCode(), entity.getCodif(), entity.getPlace()),
                    entity.getType(),
                    entity.getName(),
                    entity.getCurrency(),
                    entity.getValue(),
                    entity.getVariation(),
                    mapQuotationInformation(entity.getInfo()));
        }

        return null;
    }

    /**
     * Null list gives null; each favorite item, including a null one, produces one entry in the
     * same order.
     */
    public static List<FavoriteQuotationItem> mapFavoriteItems(List<FavoriteItem> entities) {
        if (entities != null) {
            List<FavoriteQuotationItem> streamItems = new ArrayList<>();

            for (FavoriteItem favoriteItem : entities) {
                streamItems.add(mapFavoriteItem(favoriteItem));
            }

            return streamItems;
        }

        return null;
    }

    /**
     * When financialInformation is non-null, currency must be non-null too, because its label is
     * read with no check. The label goes first, followed by the eight figures in constructor
     * order, ending with the dividend.
     */
    public static FinancialSummary mapFinancialInformation(FinancialInformation financialInformation, Currency currency) {
        if (financialInformation != null) {
            return new FinancialSummary(
                    currency.getLabel(),
                    financialInformation.getNetAffair(),
                    financialInformation.getEstimateResult(),
                    financialInformation.getResultPerAction(),
                    financialInformation.getPER(),
                    financialInformation.getCapitalisation(),
                    financialInformation.getPreviousDividend(),
                    financialInformation.getPerformance(),
                    financialInformation.getDividend()
            );
        }
        return null;
    }
}
