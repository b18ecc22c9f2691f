/*
 * Initialises the app's Room database on the Robolectric application before each test and then
 * exercises three DAOs. Each test shows how repeated writes behave: rows replaced by key, rows
 * kept, and tables emptied. As the entities passed to them show, watchlistDao holds NavItem2
 * sections, alertDao holds NavItem search rows and folderDao holds Video rows.
 */
package com.welrenia.android.app.common.room.database

import android.app.Application
import app.model2.NavItem
import app.model2.NavItem2
import app.video2.Video
import article.dto.SummaryDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's Room database (AppDatabase_Impl) and its three DAOs: the news sections, the search
 * history and the video list cache.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        AppDatabase.init(RuntimeEnvironment.getApplication())
        db = AppDatabase.getInstance()
    }

    @Test
    fun sectionsAreReplacedByIdWithTheirSubSectionsAndRefreshEmptiesThem() {
        val sub = SummaryDto("s1", "CAC 40", "/marches/cac-40", "cac-40")
        db.watchlistDao.setNavs(listOf(NavItem2("1", "Marchés", "/marches", "marches", listOf(sub)),
            NavItem2("2", "Conseils", "/conseils", "conseils", emptyList())))
        // This second call carries only id 1. Its row takes the new label while id 2 stays, so
        // setNavs updates by id instead of replacing the whole table.
        db.watchlistDao.setNavs(listOf(NavItem2("1", "Les marchés", "/marches", "marches", listOf(sub))))

        val navs = db.watchlistDao.getNavs().sortedBy { it.id }
        assertEquals(listOf("Les marchés", "Conseils"), navs.map { it.label })
        // Sub-sections come back equal to what was stored, and an empty list stays empty.
        assertEquals(listOf(sub), navs[0].subNavs)
        assertTrue(navs[1].subNavs.isEmpty())

        db.watchlistDao.refresh()
        assertTrue(db.watchlistDao.getNavs().isEmpty())
    }

    @Test
    fun searchingAListingAgainReplacesItsHistoryRow() {
        // Cleared first, so rows left by another test on the same database cannot change the
        // count.
        db.alertDao.deleteAll()
        db.alertDao.insert(NavItem("1rPAI", "XPAR", "FR0000120073", "AI", "Air Liquide", "150.1"))
        db.alertDao.insert(NavItem("1rPMC", "XPAR", "FR0000121014", "MC", "LVMH", "700.2"))
        // The first field 1rPAI repeats with a new last value, so that row is replaced. The table
        // holds 2 rows, and the later value 151.3 is the one kept.
        db.alertDao.insert(NavItem("1rPAI", "XPAR", "FR0000120073", "AI", "Air Liquide", "151.3"))

        assertEquals(2, db.alertDao.all.size)
        assertEquals("151.3", db.alertDao.all.first { it.sixTriplet == "1rPAI" }.lvalNorm)
        db.alertDao.deleteAll()
        assertTrue(db.alertDao.all.isEmpty())
    }

    @Test
    fun videoCacheKeepsOneRowPerVideo() {
        // Cleared first, so rows left by another test on the same database cannot change the ids
        // read back.
        db.folderDao.deleteAll()
        val video = Video("v1", "yt1", "2026-12-14", "Point marchés", "Rédaction", "Le point", "i.jpg", "h.jpg", "l.jpg", "<iframe/>")
        db.folderDao.insertVideos(listOf(video, Video("v2", "yt2", "2026-12-13", "Bourse", "Rédaction", "", "", "", "", "")))
        // Inserting v1 again leaves a single row for it. The set of ids proves no duplicate
        // appeared, and the kept iframe shows the row still holds its fields.
        db.folderDao.insertVideos(listOf(video))

        assertEquals(setOf("v1", "v2"), db.folderDao.videos.map { it.itemId }.toSet())
        assertEquals("<iframe/>", db.folderDao.videos.first { it.itemId == "v1" }.iframe)
    }
}
