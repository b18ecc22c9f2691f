/*
 * Shows the detail screen for one catalogue issue: title, cover image, monthly subscription price
 * and a buy button, and passes purchase actions to an IssuePurchasePresenter. onCreate builds the
 * presenter, onCreateView inflates the layout and binds the views, and onViewCreated hands the
 * fragment to the presenter. onViewCreated then reads the CarouselViewModel that newInstance
 * stored in the arguments, starts the purchase and asks BillingProcessor for the subscription
 * price. The price text is set right away when the presenter already has a value, or later through
 * onPriceLoaded. finishWithResult returns the issue's evdarixId to the calling activity.
 */
package app.catalogue

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.analytics2.AnalyticsTracker
import app.analytics2.triggerConnexion
import base.BaseFragment
import app.billing.BillingProcessor
import com.android.billingclient.api.ProductDetails as BillingProductDetails
import app.carousel.CarouselViewModel
import androidx.core.content.res.ResourcesCompat as ImageRequestOptions
import app.issues2.BillingPresenter
import issuepurchase.IssuePurchaseView
import app.listeners.AlreadySubscribedDialogFragment
import app.purchase.IssuePurchasePresenter
import app.session.Cancellable
import app.user.model.UserProfile
import app.util.SettingsPrefs
import app.util.UserSession

import com.bumptech.glide.Glide
import com.welrenia.android.R
import web.service.WebService
import com.welrenia.android.user.model.SubscriptionType
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity

import java.util.Locale

class CatalogueDetailFragment : BaseFragment(), IssuePurchaseView, Cancellable, BillingProcessor.PriceListener {

    /**
     * Created in onCreate and dereferenced with !! in the later callbacks, so those callbacks rely
     * on onCreate having run first.
     */
    private var presenter: IssuePurchasePresenter? = null

    private var titleView: TextView? = null
    private var priceView: TextView? = null
    private var subtitleView: TextView? = null
    private var coverView: ImageView? = null

    private var subscribeButton: Button? = null
    private var buyButton: Button? = null

    /**
     * Set in onViewCreated and read by finishWithResult and cancel; cancel checks it for null,
     * finishWithResult does not.
     */
    private var issueViewModel: CarouselViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = IssuePurchasePresenter(BillingPresenter())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_catalogue_detail, container, false)
        bindViews(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onViewCreated calls setValue(this) again whenever a new view is created after this.
        presenter!!.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands this fragment to the presenter before bindIssue calls startPurchase.
        presenter!!.setValue(this)

        val args = requireArguments()
        // The !! throws if the fragment was built without newInstance or with a null view model.
        val viewModel = args.getParcelable<CarouselViewModel>("arg_issue_view_model")!!
        this.issueViewModel = viewModel

        bindIssue(viewModel)

        // The listener is registered before the query, so a price returned by the query can reach
        // onPriceLoaded.
        BillingProcessor.getInstance().setBillingPriceListener(this)
        BillingProcessor.getInstance().queryProductDetails(SubscriptionType.ADVISE_NEWS)

        // When this is null, priceView keeps its layout text until onPriceLoaded supplies a price,
        // which is formatted with the same per_month string.
        val price = presenter!!.getSubscriptionName(SubscriptionType.ADVISE_NEWS)
        if (price != null) {
            priceView!!.text = getString(R.string.per_month, price)
        }
    }

    private fun bindViews(view: View) {
        // The close control finishes the hosting activity rather than popping the fragment.
        view.findViewById<View>(R.id.togepage).setOnClickListener { this.closeOnBack(it) }

        this.titleView = view.findViewById<View>(R.id.tv_page_title) as TextView
        this.coverView = view.findViewById(R.id.iv_page_cover_img)
        this.priceView = view.findViewById<View>(R.id.tv_page_price) as TextView
        this.subtitleView = view.findViewById<View>(R.id.tv_page_subTitle) as TextView

        // Tapping the top cover area leads to onSubscribeClicked, while the subscribe button leads
        // to the login flow.
        view.findViewById<View>(R.id.layout_cover_page_top).setOnClickListener { this.onSubscribeClicked(it) }

        this.subscribeButton = view.findViewById<View>(R.id.btn_cover_page_subscribe) as Button
        subscribeButton!!.setOnClickListener { this.onLoginClicked(it) }

        this.buyButton = view.findViewById(R.id.btn_cover_page_buy)
        buyButton!!.setOnClickListener { this.onDownloadClicked(it) }

        val profile: UserProfile? = UserSession.profile
        // The button stays visible when there is no profile or isNetworkReachable is false.
        if (profile != null && profile.isNetworkReachable) {
            subscribeButton!!.visibility = View.GONE
        }
    }

    private fun closeOnBack(view: View) {
        requireActivity().finish()
        // The transition is overridden after finish() so that it applies to the closing activity;
        // context!! throws if the fragment is detached.
        val context = context as AppCompatActivity?
        context!!.overridePendingTransition(android.R.anim.fade_in, R.anim.fade_out_slide_y)
    }

    private fun onSubscribeClicked(view: View) {
        val profile: UserProfile? = UserSession.profile
        // Becomes true only when the profile, its permission and hasPermission() are all present
        // and positive.
        var hasPermission = false
        if (profile != null) {
            val permission = profile.permission
            if (permission != null && permission.hasPermission()) {
                hasPermission = true
            }
        }

        if (hasPermission) {
            // A user who already has permission gets a dialog, and no tracking or navigation
            // happens.
            val dialog = AlreadySubscribedDialogFragment()
            dialog.show(requireActivity().supportFragmentManager, "AlreadySubscribedDialog")
            return
        }

        val tracker = AnalyticsTracker.get()!!
        tracker.trackEvent(
            "detail_catalogue_je_mabonne",
            13, "catalogue",
            "detail_catalogue"
        )
        val intent = SubscriptionActivity.createIntentWithType(context, 2)
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.fade_out_slide_x, android.R.anim.fade_out)
    }

    private fun onLoginClicked(view: View?) {
        triggerConnexion("detail_catalogue")

        val intent = LoginActivity.intents.createIntent(context)
        startActivityForResult(intent, 2346)
        requireActivity().overridePendingTransition(R.anim.fade_in_slide_y, android.R.anim.fade_out)
    }

    private fun onDownloadClicked(view: View) {
        // The presenter gets the product from the startPurchase call made in bindIssue.
        presenter!!.launchBilling(requireActivity())
    }

    fun loadCover(issueId: String) {
        // The suffix chooses the image size. For example, a 600 px wide view against a 400 px
        // threshold loads the large cover. Before layout the width is 0, so the standard cover is
        // used.
        val baseUrl = WebService.serverUrl("https://static.evdarix.com/thumbnail/issue/$issueId")
        // Use the large cover when the view is wider than the threshold
        val suffix = if (coverView!!.width > resources.getDimensionPixelSize(R.dimen.cover_large)) {
            "/front/catalog-cover-large.png"
        } else {
            "/front/catalog-cover.png"
        }

        // The same drawable is shown as the placeholder while loading and as the image on error.
        val options = ImageRequestOptions.getDrawable(resources, R.drawable.bg_cover_placeholder,
                                                 null
                                                )
        Glide.with(requireContext()).load(
            "$baseUrl$suffix"
        ).placeholder(options).error(options).into(coverView!!)
    }

    fun bindIssue(viewModel: CarouselViewModel) {
        // The device UUID is read, or created on first use, and passed with the issue id, price
        // and product id.
        presenter!!.startPurchase(
            SettingsPrefs.getOrCreateDeviceUuid(context), viewModel.evdarixId,
            viewModel.price, viewModel.productId
        )

        titleView!!.text = viewModel.title
        val evdarixId = viewModel.evdarixId
        loadCover(evdarixId)
    }

    /**
     * The caller gets RESULT_FIRST_USER and the issue's evdarix id.
     */
    override fun finishWithResult() {
        // Relies on onViewCreated having stored issueViewModel; the !! throws otherwise.
        val data = Intent()
        data.putExtra("extra_result_evdarix_id", issueViewModel!!.evdarixId)
        requireActivity().setResult(Activity.RESULT_FIRST_USER, data)
        requireActivity().finish()
    }

    /**
     * Rights updates cause no change on this screen.
     */
    override fun onRightsUpdated() {

    }

    /**
     * Always reports not cancelled.
     */
    override fun isCancelled(): Boolean {
        return false
    }

    override fun showProductDetails(productDetails: BillingProductDetails) {
        // Shows "0" when the product has no one-time purchase offer.
        buyButton!!.text = String.format(Locale.getDefault(), resources.getString(
            R.string.buy_release),
                                         (productDetails.oneTimePurchaseOfferDetails?.formattedPrice ?: "0")
                                        )
    }

    override fun showToast(messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
    }

    override fun onPriceLoaded(price: String, type: SubscriptionType) {
        // Ignores prices for other subscription types and calls that arrive before priceView is
        // bound.
        if (type == SubscriptionType.ADVISE_NEWS && priceView != null) {
            priceView!!.text = getString(R.string.per_month, price)
        }
    }

    override fun cancel() {
        if (issueViewModel != null) {
            // The event name ends with the issue's date, so each issue is tracked separately;
            // nothing is tracked before onViewCreated sets the view model.
            val eventName = "achat_journal_numero_" + issueViewModel!!.issue.date
            val tracker = AnalyticsTracker.get()!!
            tracker.trackPurchase(
                eventName, 14, "achat_journal",
                ""
            )
        }
    }

    companion object {
        private val TAG: String = CatalogueDetailFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * Stores the view model under the key onViewCreated reads; a null value is accepted here
         * but makes onViewCreated throw.
         */
        fun newInstance(issueViewModel: CarouselViewModel?): CatalogueDetailFragment {
            val args = Bundle()
            args.putParcelable("arg_issue_view_model", issueViewModel)

            val fragment = CatalogueDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
