/*
 * Serves as the lazy initializer for SubscriptionReconciler.api, so the Hilt lookup runs only when
 * api is first used.
 */
package app.billing

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import com.welrenia.android.app.BaseApplication
import com.welrenia.android.user.user_token.data.remote.api.WebFgUserApi

// Resolves WebFgUserApi through the application's entry point.
object ApiFactory : () -> WebFgUserApi
{
  override fun invoke(): WebFgUserApi
  {
    val ctx: Context = BaseApplication.getAppContext()
    // Hilt returns ApiProvider here only if it is declared as an application-level entry point.
    return EntryPointAccessors.fromApplication(ctx, SubscriptionReconciler.ApiProvider::class.java).provideApi()
  }
}
