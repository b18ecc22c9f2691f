/*
 * One call, returning an RxJava Single that emits the ReaderTokenResponse once or fails.
 */
package app.user.api

import app.data.entity.ReaderTokenResponse
import io.reactivex.Single

/**
 * The account calls the kiosk needs: a reader token for the issue of a date (yyyyMMdd) in a format
 * ("pdf").
 */
interface UserApi {
    fun fetchReaderToken(date: String, format: String): Single<ReaderTokenResponse>
}
