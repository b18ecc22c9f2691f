/*
 * Converts a nullable segmentation response into the two activation lists held by the container.
 */
package app.classification.activations

import com.welredor.android.classificationmodels.api.model.ClmSegmentationResponse

/**
 * Map API response to [ClassificationModelActivations].
 */
internal fun toActivations(response: ClmSegmentationResponse?): ClassificationModelActivations {
    // A null response or null field yields an empty list, so the result never holds null lists.
    return ClassificationModelActivations(
        gamActivations = response?.gam.orEmpty(),
        xandrActivations = response?.xandrSsp.orEmpty()
    )
}
