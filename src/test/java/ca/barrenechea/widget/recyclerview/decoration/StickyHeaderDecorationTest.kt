/*
 * Lays out a RecyclerView of fixed-height rows under a StickyHeaderDecoration. The row tops show
 * where the decoration reserved header space, and the adapter's bound list shows which positions
 * had a header bound.
 */
package ca.barrenechea.widget.recyclerview.decoration

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StickyHeaderDecorationTest {

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /** Rows 0-2 share the header of row 0, row 3 has none, rows 4-5 share the header of row 4 (ids as the app's date adapters give them). */
    private class Adapter : RecyclerView.Adapter<Holder>(), StickyHeaderAdapter<Holder> {
        /**
         * Positions passed to onBindHeaderViewHolder, recorded so the test can see which headers
         * were bound.
         */
        val bound = mutableListOf<Int>()
        /**
         * -1 marks a row with no header. Every other id groups the rows that share it.
         */
        private val ids = longArrayOf(0, 0, 0, -1, 4, 4)
        override fun getItemCount() = ids.size
        /**
         * Rows are 50 px high and headers 20 px; the expected tops are built from these two
         * heights.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(View(parent.context).apply { minimumHeight = 50 })
        override fun onBindViewHolder(holder: Holder, position: Int) {}
        override fun getHeaderId(position: Int) = ids[position]
        override fun onCreateHeaderViewHolder(parent: ViewGroup) = Holder(View(parent.context).apply { minimumHeight = 20 })
        override fun onBindHeaderViewHolder(holder: Holder, position: Int) {
            bound += position
        }
    }

    @Test
    fun eachSectionGetsItsHeaderAboveItsFirstRow() {
        val adapter = Adapter()
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        list.addItemDecoration(StickyHeaderDecoration(adapter))
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 1000)

        // Row 0 starts below a 20 px header at 20. Rows 1 and 2 follow at 70 and 120, and row 3 at
        // 170 with no header. Row 4 sits at 170 + 50 + 20 = 240 after the second header, and row 5
        // at 290.
        assertEquals(listOf(20, 70, 120, 170, 240, 290), (0 until 6).map { list.getChildAt(it).top })
        // Compared as a set, so only which positions were bound matters, not how often each one
        // was bound.
        assertEquals(setOf(0, 4), adapter.bound.toSet())
    }
}
