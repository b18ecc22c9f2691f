package app.enrich

/**
 * Allows a component to be executed at a certain time
 */
internal interface Startable {
    /**
     * Runs the component; the caller decides when.
     */
    fun execute()
}
