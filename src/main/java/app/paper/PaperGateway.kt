/*
 * Declares the asynchronous operations for paper versions, issues, tickets and purchases. Each
 * returns an RxJava Single that emits one result or one error.
 */
package app.paper

import com.welrenia.android.paper.model.Issue
import com.welrenia.android.paper.model.Ticket
import com.welrenia.android.paper.model.Version
import io.reactivex.Single

interface PaperGateway {

    fun fetchVersions(locationId: String, pos: String): Single<List<Version>>

    fun fetchIssues(versions: List<Version>, locationId: String, pos: String, limit: Int): Single<List<Issue>>

    fun fetchTicket(productCode: String, issueId: String, ticketId: String): Single<Ticket>

    fun purchase(productCode: String, issueId: String, ticketNumber: String, ticketValue: String, locationID: String, paymentCardID: String): Single<Boolean>

}
