/*
 * Feeds story and folder-story rows into a RecyclerView with sticky headers, one per calendar day.
 * getHeaderId fills headerDates with the first position seen for each day and its millis.
 * onBindHeaderViewHolder reads that cache back to render the header text. Null items are shown as
 * a spinner row (view type 300). Headers are added once on the first append and removed on
 * replace, which also resets the cache. It also declares StoryClickListener, which receives
 * clicked items.
 */
package streams

import android.content.Context
import android.text.format.DateUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import app.advice.StoryFolderItemModel
import app.advice.StoryItemModel
import app.market.tabs.BaseStreamAdapter
import app.market.tabs.BaseStreamAdapter.SimpleViewHolder
import app.market.tabs.BaseStreamAdapter.StreamViewHolder
import app.stream.view.SimpleTextView
import app.stream.view2.TextStreamView
import app.util.DateUtils2
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import helpers.ListHelper
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter as HeaderProvider
import com.welrenia.android.R

class StoryStreamAdapter(context: Context, private val listener: StoryClickListener?) : BaseStreamAdapter(context), HeaderProvider<SimpleViewHolder> {
    /**
     * A folder story or story finds its day (yyyyMMdd) among cached headers and returns the owning
     * position. Otherwise it registers itself as a new header. For example, if rows 2 and 5 share
     * a day and row 2 is queried first, both return 2. Null and other types return -1, and
     * out-of-range positions return 0.
     */
    override fun getHeaderId(position: Int): Long {
        if (position < items.size) {
            val itemModel = items[position]
            if (itemModel == null || itemModel.type != StreamItemType.STORY) {
                return if (itemModel == null || itemModel.type != StreamItemType.FOLDER_STORY) {
                    -1L
                } else {
                    val folderStoryItemModel = itemModel as StoryFolderItemModel?
                    val formattedString = DateUtils2.formatDate(folderStoryItemModel!!.publicationTimestamp, "yyyyMMdd", null)
                    // Cached millis are reformatted on every comparison, so the cost grows with
                    // the number of distinct days seen.
                    for (i in 0 until headerDates.size()) {
                        val headerDate = headerDates[headerDates.keyAt(i)]
                        if (formattedString == DateUtils2.formatDate(headerDate, "yyyyMMdd", null)) {
                            return headerDates.keyAt(i).toLong()
                        }
                    }
                    // On a cache miss, the position is cached with its folder timestamp so that
                    // later rows from the same day reuse this id.
                    headerDates.put(position, folderStoryItemModel.publicationTimestamp)
                    position.toLong()
                }
            } else {
                val storyItemModel = itemModel as StoryItemModel?
                val formattedString = DateUtils2.formatDate(storyItemModel!!.publicationMillisOrZero, "yyyyMMdd", null)
                for (i in 0 until headerDates.size()) {
                    val headerDate = headerDates[headerDates.keyAt(i)]
                    if (formattedString == DateUtils2.formatDate(headerDate, "yyyyMMdd", null)) {
                        return headerDates.keyAt(i).toLong()
                    }
                }
                headerDates.put(position, storyItemModel.publicationMillisOrZero)
                return position.toLong()
            }
        } else {
            return 0L
        }
    }

    /**
     * Receives the StreamItem behind a tapped story or folder-story row. AdviceStreamAdapter uses
     * it as well.
     */
    interface StoryClickListener {
        fun onStoryClick(streamItem: StreamItem)
    }

    private val context2: Context
    /**
     * Key is the header-owning position and value is its publication millis. It is written by
     * getHeaderId and cleared by replaceItems.
     */
    private val headerDates = SparseArray<Long>()
    var headersLoaded = false
    /**
     * Reads the holder's live adapter position at click time and ignores -1, which is returned
     * when the holder has no current position.
     */
    private fun dispatchClick(storyStreamAdapter: StoryStreamAdapter, simpleViewHolder: StreamViewHolder, view: View) {
        if (storyStreamAdapter.listener != null) {
            val clickedPosition = simpleViewHolder.getAdapterPosition()
            if (clickedPosition < 0) return
            storyStreamAdapter.listener.onStoryClick(storyStreamAdapter.items[clickedPosition])
        }
    }

    /**
     * Headers are added only on the first append after construction or a replace. Later pages skip
     * this step.
     */
    override fun appendItems(streamItemList: List<StreamItem>) {
        super.appendItems(streamItemList)
        if (!headersLoaded) {
            ListHelper.addHeaders(items)
            headersLoaded = true
        }
    }

    public override fun onBindViewHolder(simpleViewHolder: StreamViewHolder, i: Int) {
        super.onBindViewHolder(simpleViewHolder, i)
        val itemModel = items[i]
        // Only story and folder-story rows get a click handler.
        if (itemModel != null && (itemModel.type == StreamItemType.STORY || itemModel.type == StreamItemType.FOLDER_STORY)) {
            simpleViewHolder.itemView.setOnClickListener { view -> dispatchClick(this@StoryStreamAdapter, simpleViewHolder, view) }
        }
    }

    public override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): StreamViewHolder {
        // 300 is the view type of the loading row
        return if (i == 300) {
            val progressBar = ProgressBar(viewGroup.context)
            // Fills the parent's width (-1, MATCH_PARENT) and wraps its height (-2, WRAP_CONTENT).
            progressBar.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
            progressBar.isIndeterminate = true
            StreamViewHolder(progressBar)
        } else {
            super.onCreateViewHolder(viewGroup, i)
        }
    }

    /**
     * Null entries are placeholders for the loading row. All other items use the base adapter's
     * type.
     */
    override fun getItemViewType(i: Int): Int {
        return if (items[i] != null) {
            super.getItemViewType(i)
        } else {
            300
        }
    }

    /**
     * Order matters: the items are swapped, headers removed, then the flag and cache are reset so
     * the next append adds headers again.
     */
    override fun replaceItems(streamItemList: List<StreamItem>) {
        super.replaceItems(streamItemList)
        ListHelper.removeHeaders(items)
        headersLoaded = false
        headerDates.clear()
    }

    /**
     * i is the header id, which is the cached position key. With no cached millis the header view
     * is left untouched.
     */
    override fun onBindHeaderViewHolder(simpleViewHolder: SimpleViewHolder, i: Int) {
        if (headerDates[i] != null) {
            val millis = headerDates[i]!!
            if (DateUtils.isToday(millis)) {
                (simpleViewHolder.itemView as TextStreamView).setView(context2.getString(R.string.latest_articles))
            } else {
                val textStreamView = simpleViewHolder.itemView as TextStreamView
                textStreamView.setView(DateUtils2.formatDate(
                        headerDates[i], "EEEE dd MMMM", null))
            }
        }
    }

    public override fun onCreateHeaderViewHolder(viewGroup: ViewGroup): SimpleViewHolder {
        return SimpleViewHolder(SimpleTextView(viewGroup.context))
    }

    init {
        context2 = context
    }
}
