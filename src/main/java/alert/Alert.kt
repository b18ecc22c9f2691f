/*
 * Holds one alert as twelve immutable fields; as a data class it gets value-based equals, hashCode
 * and copy over all twelve.
 */
package alert

data class Alert(val alertKey: Int,
                 val comment: String,
                 val expiration: String,
                 val quote: String,
                 val field: String,
                 val useWebHook: Boolean,
                 val value: Double,
                 val type: String,
                 val status: String,
                 val listingKey: String,
                 val price: Double,
                 val name: String)
