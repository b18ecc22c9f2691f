/*
 * Seeds the SDK's stored query states, rebuilds the SDK instance through the application, and
 * waits until the server's answer shows up in currentActivations. The expected map shows that only
 * numeric cohorts whose query holds are sent. Each ad network gets its own segment names for them,
 * in stored order.
 */
package audience

import android.content.Context
import com.welrenia.android.app.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.AppStart

/**
 * The classification call of the audience SDK as the app runs it: the Welredor that BaseApplication builds reads the
 * user's stored query states and asks the replacement server (POST /clm/v1/segment) for the segments of each ad network.
 */
@RunWith(AppStart.Runner::class)
class ClassificationTest {
    @Test
    fun activeNumericCohortsOfTheStoredQueryStatesComeBackAsTheSegmentsOfEachAdNetwork() {
        val app = BaseApplication.getInstance()
        // Builds one stored state whose result field is the given boolean. The other fields are
        // fixed.
        fun state(result: Boolean) = """{"checksum":"c","result":{"result":$result},"activations":{}}"""
        // As the SDK stores them: [user id, states by cohort]; cohorts whose query holds are sent if their id is numeric.
        app.getSharedPreferences("welredor-00000000-0000-0000-0000-000000000000", Context.MODE_PRIVATE).edit().putString("queryStates",
            """["user-1",{"12":${state(true)},"7":${state(true)},"sports":${state(true)},"3":${state(false)}}]""").commit()
        // The edit uses commit, not apply, so the states are written synchronously before the
        // rebuild reads them.
        app.rebuildWelredor(false)

        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for dfp segments. Cohort 3 (result false) and sports (not numeric) must
        // be missing from the expected map.
        while (app.welredor.currentActivations["dfp"].isNullOrEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(mapOf("dfp" to listOf("gam_12", "gam_7"), "appnexus_adserver" to listOf("xs12", "xs7")), app.welredor.currentActivations)
    }
}
