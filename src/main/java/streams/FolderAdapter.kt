/*
 * Lists folder summaries as numbered rows and tracks one selected folder by its title. A tap on an
 * unselected folder sends the folder's id and row position to the optional listener. It then
 * records the title and redraws every row so the bold style follows the selection.
 */
package streams

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.advice.FolderSummaryItemModel
import app.ui.binding.TwoTextBinding

class FolderAdapter(private val listener: FolderSelectListener?) : RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {
    private var folders = emptyList<FolderSummaryItemModel>()
    /**
     * Selection is compared by title, not by id, so folders that share a title all appear
     * selected.
     */
    var selectedFolderId: String? = null

    inner class FolderViewHolder(val binding: TwoTextBinding) : RecyclerView.ViewHolder(binding.root)
    interface FolderSelectListener {
        fun onFolderSelected(l: Long, position: Int)
    }

    /**
     * Tapping the folder that is already selected does nothing. Otherwise the listener gets the
     * id, the title becomes selected and the whole list is rebound.
     */
    private fun handleFolderClick(folderAdapter: FolderAdapter, folderSummaryItemModel: FolderSummaryItemModel, position: Int, view: View) {
        if (folderAdapter.selectedFolderId != folderSummaryItemModel.title) {
            if (folderAdapter.listener != null) {
                folderAdapter.listener.onFolderSelected(folderSummaryItemModel.id, position)
            }
            folderAdapter.selectedFolderId = folderSummaryItemModel.title
            folderAdapter.notifyDataSetChanged()
        }
    }

    fun setFolders(folderSummaries: List<FolderSummaryItemModel>) {
        folders = folderSummaries
        notifyDataSetChanged()
    }

    public override fun onBindViewHolder(folderViewHolder: FolderViewHolder, i: Int) {
        val model = folders[i]
        val binding = folderViewHolder.binding

        // Rows are numbered from 1, so position 0 shows "1".
        binding.firstText.text = "${i + 1}"
        binding.secondText.text = model.title

        // When nothing is selected yet, row 0 stays in the default typeface, the same as
        // unselected rows. Only a matching title is bolded.
        if (selectedFolderId == null && i == 0) {
            binding.secondText.typeface = Typeface.DEFAULT
        } else if (selectedFolderId != null && selectedFolderId == model.title) {
            binding.secondText.typeface = Typeface.DEFAULT_BOLD
        } else {
            binding.secondText.typeface = Typeface.DEFAULT
        }

        // The click captures the model and the position i from bind time, and passes that i to the
        // listener.
        folderViewHolder.itemView.setOnClickListener { view: View -> handleFolderClick(this, model, i, view) }
    }

    public override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): FolderViewHolder {
        val binding = TwoTextBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return FolderViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return folders.size
    }
}
