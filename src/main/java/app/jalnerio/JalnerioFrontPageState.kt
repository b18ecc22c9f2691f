/*
 * Immutable snapshot of the Jalnerio front page screen, combining a loading flag, nullable item
 * list and error text.
 */
package app.jalnerio

import app.ralrelia.model.JalnerioItem

data class JalnerioFrontPageState(
    val isLoading: Boolean = false,
    val values: List<JalnerioItem>? = emptyList(),
    val error: String = ""
) {
    override fun toString(): String {
        return "JalnerioFrontPageLiveData(isLoading=$isLoading, values=$values, error=$error)"
    }
}
