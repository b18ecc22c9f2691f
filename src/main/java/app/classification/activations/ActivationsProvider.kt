package app.classification.activations

import kotlinx.coroutines.flow.Flow

/**
 * Provides clm [ClassificationModelActivations].
 */
interface ActivationsProvider {

    /**
     * Observe current models activations.
     */
    fun observeActivations(): Flow<ClassificationModelActivations>
}
