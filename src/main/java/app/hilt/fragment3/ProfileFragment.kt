/*
 * Each entry view gets its own click listener object (AdviceClickForwarder and the like) built
 * around this fragment, and the companion's forward*Click methods each start one screen from the
 * clicked view's context. The profile arrives through ProfileViewModel's LiveData, which is
 * reloaded on every resume. showProfile then rebuilds the header and sets the banners' visibility
 * from two flags, loggedIn and subscriber, derived from that profile.
 */
package app.hilt.fragment3

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.user.model.UserProfile
import com.welrenia.android.R
import com.welrenia.android.advice.ui.activity.AdviceActivity
import com.welrenia.android.alert.presentation.activity.AlertsPulseActivity
import com.welrenia.android.bookmark.ui.activity.BookmarkListActivity
import com.welrenia.android.investir10.presentation.home.I10Activity
import com.welrenia.android.newsletter.presentation.activity.NewsletterActivity
import com.welrenia.android.paper.ui.activity.PaperActivity
import com.welrenia.android.search.presentation.activity.SearchStoryActivity
import com.welrenia.android.settings.ui.activity.SettingsActivity
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.ui.view.HeaderProfileDefaultView
import com.welrenia.android.user.ui.view.HeaderProfileRegisterView
import com.welrenia.android.user.ui.view.HeaderProfileSubscriberView
import com.welrenia.android.user.user_token.ui.login.LoginActivity

/**
 * The fifth tab: a header for the user's state (signed out, signed in, subscriber), login and
 * subscription banners, and the entries to the user's screens.
 */
class ProfileFragment : HiltFragment(R.layout.fragment_profile) {

    companion object {
        const val TAG = "ProfileFragment"

        /**
         * No arguments bundle: everything the tab shows comes from the view model.
         */
        fun newInstance() = ProfileFragment()

        @JvmStatic
        fun forwardAdviceClick(fragment: ProfileFragment, view: View) =
            fragment.startActivity(AdviceActivity.createIntent(view.context))

        @JvmStatic
        fun forwardAlertsClick(fragment: ProfileFragment, view: View) =
            fragment.startActivity(AlertsPulseActivity.createIntent(view.context))

        @JvmStatic
        fun forwardBookmarksClick(fragment: ProfileFragment, view: View) =
            fragment.startActivity(BookmarkListActivity.createIntent(view.context))

        @JvmStatic
        fun forwardI10Click(fragment: ProfileFragment, view: View) =
            fragment.startActivity(I10Activity.createIntent(view.context))

        /**
         * The login banner and the login entry open the same screen with the same intent.
         */
        @JvmStatic
        fun forwardLoginBannerClick(fragment: ProfileFragment, view: View) =
            fragment.startActivity(LoginActivity.createIntent(view.context))

        @JvmStatic
        fun forwardLoginClick(fragment: ProfileFragment, view: View) =
            fragment.startActivity(LoginActivity.createIntent(view.context))

        @JvmStatic
        fun forwardNewsletterClick(fragment: ProfileFragment, view: View) =
            fragment.startActivity(NewsletterActivity.createIntent(view.context))

        @JvmStatic
        fun forwardPaperClick(fragment: ProfileFragment, view: View) =
            fragment.startActivity(PaperActivity.createIntent(view.context))

        @JvmStatic
        fun forwardSearchClick(fragment: ProfileFragment, view: View) =
            fragment.startActivity(SearchStoryActivity.createIntent(view.context))

        @JvmStatic
        fun forwardSettingsClick(fragment: ProfileFragment, view: View) =
            fragment.startActivity(SettingsActivity.createIntent(view.context))

        /**
         * The banner passes type 2 and the plan entry type 0, while the plain subscribe entry uses
         * createIntent with no type.
         */
        @JvmStatic
        fun forwardSubscribeBannerClick(fragment: ProfileFragment, view: View) =
            fragment.startActivity(SubscriptionActivity.createIntentWithType(view.context, 2))

        @JvmStatic
        fun forwardSubscribeClick(fragment: ProfileFragment, view: View) =
            fragment.startActivity(SubscriptionActivity.createIntent(view.context))

        @JvmStatic
        fun forwardSubscriptionPlanClick(fragment: ProfileFragment, view: View) =
            fragment.startActivity(SubscriptionActivity.createIntentWithType(view.context, 0))
    }

    /**
     * Created lazily on first access and scoped to this fragment, so it outlives view recreation
     * and configuration changes.
     */
    private val viewModel: ProfileViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh set of listeners is attached each time the view is created, and each one holds
        // this fragment.
        view.findViewById<View>(R.id.profile_advice).setOnClickListener(AdviceClickForwarder(this))
        view.findViewById<View>(R.id.profile_alerts).setOnClickListener(AlertsClickForwarder(this))
        view.findViewById<View>(R.id.profile_bookmarks).setOnClickListener(BookmarksClickForwarder(this))
        view.findViewById<View>(R.id.profile_i10).setOnClickListener(I10ClickForwarder(this))
        view.findViewById<View>(R.id.profile_login_banner).setOnClickListener(LoginBannerClickForwarder(this))
        view.findViewById<View>(R.id.profile_login).setOnClickListener(LoginClickForwarder(this))
        view.findViewById<View>(R.id.profile_newsletter).setOnClickListener(NewsletterClickForwarder(this))
        view.findViewById<View>(R.id.profile_paper).setOnClickListener(PaperClickForwarder(this))
        view.findViewById<View>(R.id.profile_search).setOnClickListener(SearchClickForwarder(this))
        view.findViewById<View>(R.id.profile_settings).setOnClickListener(SettingsClickForwarder(this))
        view.findViewById<View>(R.id.profile_subscribe_banner).setOnClickListener(SubscribeBannerClickForwarder(this))
        view.findViewById<View>(R.id.profile_subscribe).setOnClickListener(SubscribeClickForwarder(this))
        view.findViewById<View>(R.id.profile_plan).setOnClickListener(SubscriptionPlanClickForwarder(this))
        // Tied to viewLifecycleOwner, so the observer ends with the view and recreating the view
        // adds no duplicate. Every emission, null included, redraws.
        viewModel.profileLiveData.observe(viewLifecycleOwner) { showProfile(view, it) }
    }

    /** On each return to the tab, so a login or logout made on another screen shows at once. */
    override fun onResume() {
        super.onResume()
        // Nothing loads in onViewCreated, so the first resume also makes the first load.
        viewModel.loadProfile()
    }

    private fun showProfile(view: View, profile: UserProfile?) {
        // A null profile counts as signed out.
        val loggedIn = profile != null && profile.isLoggedIn
        // The !! cannot fail, because loggedIn is true only when profile is non-null. Since
        // subscriber requires loggedIn, a subscriber flag on a signed-out profile is ignored.
        val subscriber = loggedIn && profile!!.isSubscriber
        val header = view.findViewById<ViewGroup>(R.id.profile_header)
        // Cleared first so each emission replaces the header instead of stacking another one.
        header.removeAllViews()
        header.addView(
            when {
                subscriber -> HeaderProfileSubscriberView(view.context, null)
                loggedIn -> HeaderProfileRegisterView(view.context, null)
                else -> HeaderProfileDefaultView(view.context)
            }
        )
        // Example: a signed-in user without a subscription has both login views hidden, both
        // subscribe views shown and the plan entry hidden.
        view.findViewById<View>(R.id.profile_login_banner).visibility = if (loggedIn) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.profile_login).visibility = if (loggedIn) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.profile_subscribe_banner).visibility = if (subscriber) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.profile_subscribe).visibility = if (subscriber) View.GONE else View.VISIBLE
        // The plan entry is the inverse of the subscribe views: shown only to subscribers.
        view.findViewById<View>(R.id.profile_plan).visibility = if (subscriber) View.VISIBLE else View.GONE
    }
}
