/*
 * Posts the session profile's purchase JSON and signature to the reconciliation endpoint and
 * reports the outcome as a Single<Boolean>. Because execute blocks, the call runs on whichever
 * thread subscribes. True means accepted, a refusal status gives false, and every other case
 * errors.
 */
package app.billing

import app.user.model.UserProfile
import app.util.UserSession
import com.android.billingclient.api.Purchase
import com.google.gson.JsonObject
import com.welrenia.android.user.user_token.data.remote.api.WebFgUserApi
import io.reactivex.SingleEmitter
import io.reactivex.Single

class SubscriptionReconciler
{
  interface ApiProvider
  {
    fun provideApi(): WebFgUserApi
  }

  // Resolved through ApiFactory on first access; the default lazy mode synchronizes that first
  // lookup.
  val api: WebFgUserApi by lazy(ApiFactory)

  fun reconcile(): Single<Boolean>
  {
    return Single.create { emitter: SingleEmitter<Boolean> ->
        this.emitReconciliation(
          emitter
        )
    }
    }

  private fun emitReconciliation(emitter: SingleEmitter<Boolean>)
  {
    try
    {
      val userProfile: UserProfile? = UserSession.getProfile()
      if (userProfile != null)
      {
        val purchase: Purchase? =
          userProfile.purchase
        // A profile without a purchase still sends a request, with both fields empty.
        val originalJson = purchase?.originalJson ?: ""
        val signature = purchase?.signature ?: ""
        val body = JsonObject()
        body.addProperty("originalJSON", originalJson)
        body.addProperty("signature", signature)
        val response = api.reconciliationSubscription(body).execute()
        if (response.isSuccessful)
        {
          // These statuses mean the server refused the reconciliation
          if (response.code() != 400 && response.code() != 401 && response.code() != 403 && response.code() != 503 && response.code() != 500)
          {
            // A 201, a 409 or any non-null body counts as accepted.
            if (response.code() == 201 || response.body() != null || response.code() == 409)
            {
              emitter.onSuccess(true)
            }
            else
            {
              emitter.tryOnError(Exception("Erreur à la réconciliation."))
            }
          }
          else
          {
            emitter.onSuccess(false)
          }
        }
        else
        {
          // Non-2xx responses and a missing profile both error with the same message.
          emitter.tryOnError(Exception("Erreur à la réconciliation."))
        }
      }
      else
      {
        emitter.tryOnError(Exception("Erreur à la réconciliation."))
      }
    }
    catch (e: Exception)
    {
      // tryOnError keeps the exception away from RxJavaPlugins if the subscriber has already
      // disposed.
      emitter.tryOnError(e)
    }
  }
}
