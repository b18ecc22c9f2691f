package app.classification.activations

/**
 * Container for clm data.
 */
data class ClassificationModelActivations(
    val gamActivations: List<String>,
    val xandrActivations: List<String>
)
