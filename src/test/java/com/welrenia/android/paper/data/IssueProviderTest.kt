/*
 * Exercises the issue content provider through the application's content resolver under
 * Robolectric. Rows go in with insert and come back with query, sorted by id. The test checks that
 * a second insert with an existing id replaces that row rather than adding one. The provider has
 * to be registered under the contract's authority before the first call, so each test sets it up
 * first.
 */
package com.welrenia.android.paper.data

import android.app.Application
import android.content.ContentValues
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.IssuesContract

/**
 * The issue store as the app reaches it, through the content resolver.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IssueProviderTest {
    /**
     * One resolver serves the whole test, and its calls reach whichever provider is registered for
     * the URI's authority.
     */
    private val resolver = RuntimeEnvironment.getApplication().contentResolver

    /**
     * Inserts a row with only the id and content columns and returns the URI the provider answers
     * with.
     */
    private fun save(id: String, content: String) = resolver.insert(IssuesContract.CONTENT_URI,
        ContentValues().apply { put("id", id); put("content", content) })

    /**
     * Reads only the content column, ordered by id, so the list comes in a fixed order.
     * List(c.count) moves the cursor once per element, and use closes the cursor. The non-null
     * assertion fails the test if no cursor comes back.
     */
    private fun contents(uri: android.net.Uri, selection: String? = null, args: Array<String>? = null): List<String> =
        resolver.query(uri, arrayOf("content"), selection, args, "id")!!.use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    @Test
    fun savingAnIssueAgainReplacesItsRowAndIssuesAreFoundById() {
        Robolectric.setupContentProvider(IssueProvider::class.java, IssuesContract.AUTHORITY)

        assertEquals(IssuesContract.buildIssueUri("INV-1"), save("INV-1", "{\"mid\":\"INV-1\"}"))
        save("INV-2", "{\"mid\":\"INV-2\"}")
        // This has the same id as the first save, so the full listing below expects two rows, with
        // this newer content for INV-1.
        save("INV-1", "{\"mid\":\"INV-1\",\"number\":1}")

        assertEquals(listOf("{\"mid\":\"INV-1\",\"number\":1}", "{\"mid\":\"INV-2\"}"), contents(IssuesContract.getIssuesUri()))
        assertEquals(listOf("{\"mid\":\"INV-2\"}"), contents(IssuesContract.buildIssueUri("INV-2")))
        // The id URI is combined with a selection here; the INV-2 content has no number field, so
        // the extra condition leaves no row.
        assertEquals(emptyList<String>(), contents(IssuesContract.buildIssueUri("INV-2"), "content LIKE ?", arrayOf("%number%")))
    }
}
