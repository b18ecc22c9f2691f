/*
 * Front-page folder state: a loading flag, the folder found (null if none) and an error text left
 * empty when nothing failed.
 */
package app.frontpage2

import com.welrenia.android.app.common.model.StreamItem

data class FrontPageFolderState(
    val isLoading: Boolean = false,
    val folder: StreamItem?=null,
    val error: String = ""
)
{
    override fun toString(): String
    {
        return "FrontPageFolderLiveData(isLoading=$isLoading, folder=$folder, error=$error)"
    }
}
