package app.classification.activations

import reactive.Observable

/**
 * Provides clm [ClassificationModelActivations].
 */
interface ActivationsProvider {

    /**
     * Observe current models activations.
     */
    fun observeActivations(): Observable<ClassificationModelActivations>
}
