/*
 * Wraps the alert pulse API in RxJava Singles for the app's repository interface. Adding picks an
 * endpoint by alert type and reduces any result to true. Deleting runs a blocking call when
 * subscribed. Listing maps product DTOs to domain items. Exceptions thrown while a request is
 * being built come back as errors on the returned Single and are not rethrown.
 */
package alert.remote

import alert.AlertPulse
import app.alert.model.AlertJson
import app.alert.network.AlertType
import com.welrenia.android.alert.data.remote.AlertPulseApi
import dto.AlertPulseResultDto
import dto.ProductDto
import io.reactivex.Single
import io.reactivex.SingleEmitter
import mapper4.ModelMapper
import app.alert.repository.AlertPulseRepository as AlertPulseRepositoryImpl

class AlertPulseRepository(private val alertPulseApi: AlertPulseApi) :
    AlertPulseRepositoryImpl {

    /**
     * Any type other than PRICE goes to the performance endpoint.
     */
    override fun addAlertPulse(alert: AlertJson, type: AlertType): Single<Boolean> {
        return try {
            if (type == AlertType.PRICE) {
                alertPulseApi.addPriceAlertPulse(alert).map(PriceAlertResultMapper)
            } else {
                alertPulseApi.addPerformanceAlertPulse(alert).map(PerformanceAlertResultMapper)
            }
        } catch (e: Exception) {
            // Only exceptions thrown synchronously by the API call land here; failures inside the
            // returned Single still reach the subscriber through it.
            Single.create {
                it.onError(e)
            }
        }
    }

    override fun deleteNewsAlertPulse(id: String): Single<Boolean> {
        return Single.create { emitter: SingleEmitter<Boolean> ->
            try {
                // execute() is synchronous, so the request runs on whichever scheduler subscribes
                // to this Single.
                val response = alertPulseApi.deleteNewsAlertPulse(id).execute()
                if (response.isSuccessful) {
                    emitter.onSuccess(true)
                } else {
                    // A non-successful response becomes an error whose message is only the status
                    // code, e.g. "404".
                    emitter.onError(Exception(response.code().toString()))
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    override fun getAlertPulseList(): Single<List<AlertPulse>> {
        return try {
            val response = alertPulseApi.getAlertPulseList()
            // A null result from the API becomes an empty list rather than an error.
            if (response != null) {
                response.map(AlertPulseListMapper)
            } else {
                Single.create {
                    it.onSuccess(emptyList())
                }
            }
        } catch (e: Exception) {
            Single.create {
                it.onError(e)
            }
        }
    }

    /**
     * The DTO contents are ignored, so every successful response maps to true.
     */
    object PriceAlertResultMapper : (AlertPulseResultDto) -> Boolean {
        override fun invoke(dto: AlertPulseResultDto): Boolean {
            return true
        }
    }

    object PerformanceAlertResultMapper : (AlertPulseResultDto) -> Boolean {
        override fun invoke(dto: AlertPulseResultDto): Boolean {
            return true
        }
    }

    object AlertPulseListMapper : (List<ProductDto>) -> List<AlertPulse> {
        override fun invoke(dto: List<ProductDto>): List<AlertPulse> {
            return ModelMapper().convert(dto)
        }
    }

}
