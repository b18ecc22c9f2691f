/*
 * Feeds advice-of-the-day, story and folder-story rows into a RecyclerView and groups them under
 * sticky day headers. getHeaderId works out each row's header lazily and caches the owning
 * position and timestamp in headerDates. onBindHeaderViewHolder later reads that cache to label
 * the header. Null items become an indeterminate progress row under view type 300. appendItems
 * calls ListHelper.addHeaders only once until replaceItems calls removeHeaders and clears the
 * cache, so header ids are rebuilt for the new list. Clicks on the three content types are passed
 * to the optional StoryClickListener.
 */
package streams

import android.content.Context
import android.text.format.DateUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import app.advice.AdviceOfDayItemModel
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

class AdviceStreamAdapter(context: Context, private val listener: StoryStreamAdapter.StoryClickListener?) : BaseStreamAdapter(context), HeaderProvider<SimpleViewHolder> {
    /**
     * Finds the header id by calendar day, checking the row's type from the innermost branch
     * outward: folder story, story, then advice of the day. Each branch formats the timestamp as
     * yyyyMMdd and scans the cached headers for the same day. On a match it returns that header's
     * key position. On a miss it stores this position as a new header and returns it. For example,
     * if position 0 was cached first, a later row 4 from the same day returns 0. Results depend on
     * which positions were queried first, because this method writes to headerDates.
     */
    override fun getHeaderId(i: Int): Long {

        // Positions at or past the end of the list get id 0 and do not touch the cache.
        if (i < items.size) {
            val itemModel = items[i]
            if (itemModel == null || itemModel.type != StreamItemType.ADVICE_OF_THE_DAY) {
                return if (itemModel == null || itemModel.type != StreamItemType.STORY) {
                    // Null items and any other item type get -1.
                    if (itemModel == null || itemModel.type != StreamItemType.FOLDER_STORY) {
                        -1L
                    } else {
                        val folderStoryItemModel = itemModel as StoryFolderItemModel?
                        val formattedString = DateUtils2.formatDate(folderStoryItemModel!!.publicationTimestamp, "yyyyMMdd", null)
                        // This is a linear scan over every cached header, comparing day strings
                        // rather than raw millis, so different times on the same day match.
                        for (i2 in 0 until headerDates.size()) {
                            val headerDate = headerDates[headerDates.keyAt(i2)]
                            if (formattedString == DateUtils2.formatDate(headerDate, "yyyyMMdd", null)) {
                                return headerDates.keyAt(i2).toLong()
                            }
                        }
                        // This is the first row seen for this day, so its position becomes both
                        // the SparseArray key and the header id.
                        headerDates.put(i, folderStoryItemModel.publicationTimestamp)
                        return i.toLong()
                    }
                } else {
                    // Stories use publicationMillisOrZero, so a story without a publication time
                    // is grouped under the day of millis 0.
                    val storyItemModel = itemModel as StoryItemModel?
                    val formattedString = DateUtils2.formatDate(storyItemModel!!.publicationMillisOrZero, "yyyyMMdd", null)
                    for (i2 in 0 until headerDates.size()) {
                        val headerDate = headerDates[headerDates.keyAt(i2)]
                        if (formattedString == DateUtils2.formatDate(headerDate, "yyyyMMdd", null)) {
                            return headerDates.keyAt(i2).toLong()
                        }
                    }
                    headerDates.put(i, storyItemModel.publicationMillisOrZero)
                    return i.toLong()
                }
            } else {
                // Advice items are reached only when the type is ADVICE_OF_THE_DAY.
                val adviceOfDayItemModel = itemModel as AdviceOfDayItemModel?
                val formattedString = DateUtils2.formatDate(adviceOfDayItemModel!!.getPublicationTimestamp(), "yyyyMMdd", null)
                for (i2 in 0 until headerDates.size()) {
                    val headerDate = headerDates[headerDates.keyAt(i2)]
                    if (formattedString == DateUtils2.formatDate(headerDate, "yyyyMMdd", null)) {
                        return headerDates.keyAt(i2).toLong()
                    }
                }
                headerDates.put(i, adviceOfDayItemModel.getPublicationTimestamp())
                return i.toLong()
            }
        } else {
            return 0L
        }
    }

    private val context4: Context
    /**
     * Maps each header's owning position to its publication millis. It is filled by getHeaderId
     * and read by onBindHeaderViewHolder.
     */
    private val headerDates = SparseArray<Long>()
    /**
     * Stays true after the first append so later pages do not get headers added again. It is reset
     * by replaceItems.
     */
    var headersLoaded = false
    /**
     * Looks up the item by the holder's current adapter position at click time, not the position
     * it was bound at. Rows can move after binding.
     */
    private fun dispatchClick(adviceStreamAdapter: AdviceStreamAdapter, simpleViewHolder: StreamViewHolder, view: View) {
        if (adviceStreamAdapter.listener != null) {
            val clickedPosition = simpleViewHolder.getAdapterPosition()
            // getAdapterPosition returns -1 (NO_POSITION) while the holder is detached or an
            // update is pending, so the click is dropped.
            if (clickedPosition < 0) return
            adviceStreamAdapter.listener.onStoryClick(adviceStreamAdapter.items[clickedPosition])
        }
    }

    override fun appendItems(streamItemList: List<StreamItem>) {
        super.appendItems(streamItemList)
        if (!headersLoaded) {
            ListHelper.addHeaders(items)
            headersLoaded = true
        }
    }

    /**
     * A click handler is attached only to advice, story and folder-story rows. Other rows,
     * including the null loading row, get none here.
     */
    public override fun onBindViewHolder(simpleViewHolder: StreamViewHolder, i: Int) {
        super.onBindViewHolder(simpleViewHolder, i)
        val itemModel = items[i]
        if (itemModel != null && (itemModel.type == StreamItemType.ADVICE_OF_THE_DAY || itemModel.type == StreamItemType.STORY || itemModel.type == StreamItemType.FOLDER_STORY)) {
            simpleViewHolder.itemView.setOnClickListener { view -> dispatchClick(this@AdviceStreamAdapter, simpleViewHolder, view) }
        }
    }

    public override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): StreamViewHolder {
        // 300 is the view type of the loading row
        return if (i == 300) {
            val progressBar = ProgressBar(viewGroup.context)
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            progressBar.layoutParams = ViewGroup.LayoutParams(-1, -2)
            progressBar.isIndeterminate = true
            StreamViewHolder(progressBar)
        } else {
            super.onCreateViewHolder(viewGroup, i)
        }
    }

    override fun getItemViewType(i: Int): Int {
        // A null slot in items marks the loading row and maps to view type 300, which
        // onCreateViewHolder turns into a spinner.
        return if (items[i] != null) {
            super.getItemViewType(i)
        } else {
            300
        }
    }

    /**
     * The list is replaced first, then headers are stripped and the day cache is cleared, so old
     * positions cannot label the new rows.
     */
    override fun replaceItems(streamItemList: List<StreamItem>) {
        super.replaceItems(streamItemList)
        ListHelper.removeHeaders(items)
        headersLoaded = false
        headerDates.clear()
    }

    /**
     * Here i is a header id from getHeaderId, which is the key of headerDates. Ids with no cached
     * millis leave the view as it was.
     */
    override fun onBindHeaderViewHolder(simpleViewHolder: SimpleViewHolder, i: Int) {
        if (headerDates[i] != null) {
            val millis = headerDates[i]!!
            // A header for the current day shows the latest_articles string. Other days show a
            // weekday, day number and month name.
            if (DateUtils.isToday(millis)) {
                (simpleViewHolder.itemView as TextStreamView).setView(context4.getString(R.string.latest_articles))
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
        context4 = context
    }
}
