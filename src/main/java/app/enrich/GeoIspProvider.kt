/*
 * Declares an internal source of geo and ISP information.
 */
package app.enrich

import com.welredor.android.event.api.model.GeoIspInformation
import io.reactivex.Single

internal interface GeoIspProvider {
    fun getGeoIspInformation(): Single<GeoIspInformation>
}
