package app.rawmaterial.state

import com.welrenia.android.rawmaterial.presentation.model.RawMaterialItemModel

/**
 * State of the raw-material list: loading, the rows, or an error text (empty when there is none).
 */
data class RawMaterialState(
    val isLoading: Boolean = false,
    val items: List<RawMaterialItemModel>? = null,
    val error: String = ""
)
