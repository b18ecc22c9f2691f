/*
 * Bridges the alert API and the app's alert repository interface. Request bodies are turned into
 * Gson JsonObjects, and response DTOs are mapped into Alert objects with defaults for missing
 * fields. Get, update and create apply a mapper to the API's Singles. Delete wraps a blocking call
 * in Single.create.
 */
package alert.remote

import alert.Alert
import alert.AlertItemBody
import com.google.gson.JsonObject
import com.welrenia.android.alert.data.remote.AlertApi
import consent2.BaseConverter
import dto.AlertDto
import dto.AlertListDto
import io.reactivex.Single
import io.reactivex.SingleEmitter
import app.alert.repository.AlertRepository as AlertRepositoryImpl

class AlertRepository(private val api: AlertApi) :
    AlertRepositoryImpl {

    override fun getAlerts(): Single<List<Alert>> = api.getAlerts().map(AlertListMapper)

    override fun updateAlert(alertKey: Int, alert: AlertItemBody): Single<Alert> =
        api.updateAlert(alertKey, alert.toJsonBody()).map(UpdateAlertMapper)

    override fun createAlert(alert: AlertItemBody): Single<Alert> =
        api.createAlert(alert.toJsonBody()).map(CreateAlertMapper)

    /**
     * On success the subscriber receives the placeholder string "Yay", which carries meaning only
     * as a success signal.
     */
    override fun deleteAlert(alertKey: Int): Single<Any> {
        return Single.create { emitter: SingleEmitter<Any> ->
            try {
                val response = api.deleteAlert(alertKey).execute()
                if (response.isSuccessful) {
                    emitter.onSuccess("Yay")
                } else {
                    // A failed HTTP response is reported with just its status code as the message.
                    emitter.onError(Exception(response.code().toString()))
                }
            } catch (e: Exception) {
                // tryOnError drops the exception if the subscriber is already disposed, instead of
                // passing it to RxJava's global error handler.
                emitter.tryOnError(e)
            }
        }
    }

    /**
     * Writes all eight fields under fixed JSON keys, and Gson's addProperty stores a null value as
     * JSON null rather than leaving the key out.
     */
    fun AlertItemBody.toJsonBody(): JsonObject {
        val jsonBody = JsonObject()
        jsonBody.addProperty("comment", comment)
        jsonBody.addProperty("expiration", expiration)
        jsonBody.addProperty("listingKey", listingKey)
        jsonBody.addProperty("type", type)
        jsonBody.addProperty("quote", quote)
        jsonBody.addProperty("field", field)
        jsonBody.addProperty("useWebHook", useWebHook)
        jsonBody.addProperty("value", value)

        return jsonBody
    }


    object AlertListMapper : (AlertListDto) -> List<Alert> {
        override fun invoke(alertListDto: AlertListDto): List<Alert> {
            return AlertListDtoMapper().convert(alertListDto)
        }
    }

    /**
     * Update and create share the same conversion, and each builds a new AlertDtoMapper per call.
     */
    object UpdateAlertMapper : (AlertDto) -> Alert {
        override fun invoke(alertDto: AlertDto): Alert {
            return AlertDtoMapper().convert(alertDto)
        }
    }

    object CreateAlertMapper : (AlertDto) -> Alert {
        override fun invoke(alertDto: AlertDto): Alert {
            return AlertDtoMapper().convert(alertDto)
        }
    }

    class AlertDtoMapper : BaseConverter<AlertDto, Alert>() {
        override fun convert(obj: AlertDto): Alert {
            // Missing fields fall back to 0, empty string, false or 0.0, except status, which
            // defaults to "ACTIVE". For example, a DTO holding only alertKey 7 yields an active
            // alert with key 7 and empty text fields.
            return Alert(
                obj.alertKey ?: 0,
                obj.comment ?: "",
                obj.expiration ?: "",
                obj.quote ?: "",
                obj.field ?: "",
                obj.useWebHook ?: false,
                obj.price ?: 0.0,
                obj.type ?: "",
                obj.status ?: "ACTIVE",
                obj.listingKey ?: "",
                obj.value ?: 0.0,
                obj.name ?: ""
            )
        }
    }

    class AlertListDtoMapper : BaseConverter<AlertListDto, List<Alert>>() {
        override fun convert(obj: AlertListDto): List<Alert> {
            val mappedList = ArrayList<Alert>()
            // A null alerts list yields an empty list, not an error.
            obj.alerts?.forEach { mappedList.add(AlertDtoMapper().convert(it)) }
            return mappedList
        }
    }
}
