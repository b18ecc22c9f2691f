package backend

import com.welrenia.android.alert.web.service.AlertValueService
import com.welrenia.android.favorite.web.service.FavoriteService
import com.welrenia.android.frontpage.ticker.data.remote.api.FrontPageTickerApi
import com.welrenia.android.frontpage.web.service.FrontPageSdvService
import com.welrenia.android.quotation.model.response.IndexShortResponse
import com.welrenia.android.quotation.web.service.IndexService
import com.welrenia.android.search.web.service.SearchAtosService
import com.welrenia.android.user.web.service.UserService
import com.welrenia.android.wallet.web.service.WalletService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's Retrofit interfaces that are in the build, against the replacement server started on a
 * free port; base URLs are the app's own ones with welrenia.server's scheme and host.
 */
class ReplacementServerTest {
    companion object {
        lateinit var server: Backend

        @BeforeClass @JvmStatic
        fun start() {
            server = Backend.start(0)
            System.setProperty("welrenia.server", server.url())
        }

        @AfterClass @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("welrenia.server")
        }

        inline fun <reified T> api(path: String): T = Retrofit.Builder()
            .baseUrl(System.getProperty("welrenia.server") + path)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(T::class.java)
    }

    @Test
    fun marketQuotesAreComputedFromTheHeldPrices() {
        val indices = IndexShortResponse.getIndexShortList(api<IndexService>("/bourse/").getIndexList("android").execute().body()!!)
        val cac = indices.first { it.name == "CAC 40" }
        assertEquals(7612.4, cac.value, 0.0)
        assertEquals((7612.4 / 7588.9 - 1) * 100, cac.variation, 0.001)
        val ticker = api<FrontPageTickerApi>("/").getTicker("998033-1594-814,274207-801-333", "LISTING_ID", listOf("M_NAME", "LVAL_NORM")).execute().body()!!
        assertEquals(listOf("CAC 40", "Pétrole Brent"), ticker.indexEntity.map { it.field!!.mName!!.v })
    }

    @Test
    fun searchFindsInstrumentsByName() {
        val result = api<SearchAtosService>("/").search("saint", null, "android").execute().body()!!
        assertEquals(1L, result.count)
        assertEquals("Banque Saint-Roch", result.resultList[0].name)
    }

    @Test
    fun contentListsTheLatestArticles() {
        @Suppress("UNCHECKED_CAST")
        val page = api<FrontPageSdvService>("/v4/").getFrontPageSdvContent("android").execute().body() as Map<String, List<Map<String, Any>>>
        assertEquals("107", page["articles"]!![0]["Id"])
    }

    @Test
    fun aCreatedSelectionKeepsItsValues() {
        val favorites = api<FavoriteService>("/espace-perso/")
        val id = favorites.createFavorite("Suivi", "android").execute().body()!!
        assertTrue(favorites.addToFavorite(id, "FR0010100020", "ISIN", "025", "android").execute().isSuccessful)
        val favorite = favorites.getFavorite(id, "android").execute().body()!!
        assertEquals("Suivi", favorite.name)
        assertEquals("Maison Verlaine", favorite.itemsList.single().name)
        assertEquals(1, favorite.nbNegativeItems)
    }

    @Test
    fun aWalletIsValuedAtTheLastPrices() {
        val wallets = api<WalletService>("/espace-perso/")
        val id = wallets.createWallet("PEA", 1000, "EUR", "android").execute().body()!!
        assertTrue(wallets.purchase(id, "ISIN", "025", "FR0010100012", "01/12/2026", 2.0, null, 10, 50.0, "android").execute().isSuccessful)
        assertEquals(422, wallets.sell(id, "ISIN", "025", "FR0010100012", "02/12/2026", 0.0, null, 11, 60.0, "android").execute().code())
        @Suppress("UNCHECKED_CAST")
        val wallet = wallets.getWallet(id, "android").execute().body() as Map<String, Any>
        assertEquals(1000 - 502.0, wallet["liquidites"] as Double, 1e-9)
        assertEquals(584.2, wallet["valorisation"] as Double, 1e-9)
    }

    @Test
    fun legacyAlertsAreStoredPerValue() {
        val alerts = api<AlertValueService>("/")
        assertTrue(alerts.addAlert("1001", "025", "ISIN", "FR0010100038", 180.0, null, null, null, "android").execute().isSuccessful)
        @Suppress("UNCHECKED_CAST")
        val list = alerts.getList("android").execute().body() as List<Map<String, Any>>
        assertEquals(180.0, list.single()["hausse"])
        assertTrue(alerts.deleteAlert("025", "ISIN", "FR0010100038", "android").execute().isSuccessful)
        assertEquals(404, alerts.deleteAlert("025", "ISIN", "FR0010100038", "android").execute().code())
    }

    @Test
    fun paperTokenNeedsASubscription() {
        val users = api<UserService>("/v4/")
        assertTrue(users.getIssueToken("demo@example.org", "demo1234", "2026-12-12", "pdf").execute().body()!!.token.isNotEmpty())
        assertEquals(403, users.getIssueToken("lecteur@example.org", "lecteur1", "2026-12-12", "pdf").execute().code())
    }
}
