/*
 * Shows a form for setting price alerts on one listing and hands the outcome back to the hosting
 * activity. The listing key and name come from the arguments built by newInstance. onCreateView
 * starts loading the listing, and bindViews wires the buttons and observes four view-model
 * streams. The listing stream writes the reference price into a text view, which createAlert later
 * parses back to check the thresholds against. createAlert then sends one upper alert, one lower
 * alert or a pair to the view model, and the matching stream finishes the activity with RESULT_OK
 * or RESULT_CANCELED.
 */
package alert2

import base.BaseFragment
import androidx.core.content.ContextCompat as ColorCompat
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.alerts.AlertManagerViewModel
import app.analytics2.AnalyticsTracker
import app.analytics2.triggerConnexion
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import app.log.Log2
import app.alert.network.AlertType
import app.migration.MigrationHidingParameter
import alert.AlertItemBody
import app.session.Cancellable
import app.util.DateUtils2
import app.util.UserSession
import com.google.gson.Gson
import com.welrenia.android.app.BaseApplication
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.UUID
import com.welrenia.android.R

class CreateAlertFragment : BaseFragment(), Cancellable {
    private var container: LinearLayout? = null
    private var contentView: View? = null
    private var emptyView: View? = null
    private var progressBar: ProgressBar? = null
    private var titleView: TextView? = null
    private var currentPriceView: TextView? = null
    private var thresholdInput: EditText? = null
    private var secondThresholdInput: EditText? = null
    private var submitButton: Button? = null
    private var subscribeLabel: TextView? = null
    /**
     * Scoped to this fragment through the viewModels delegate, so every stream observed in
     * bindViews comes from this one instance.
     */
    private val viewModel: AlertManagerViewModel by viewModels()
    /**
     * Set in onCreateView from the arguments, and force-unwrapped both when loading the listing
     * and when building every alert body.
     */
    private var listingKey: String? = null
    private var instrumentName: String? = null
    /**
     * Generated once, on first use, for each fragment instance, so all alert bodies sent from this
     * screen carry the same id, including both halves of a pair.
     */
    private val sessionId: String by lazy {
        UUID.randomUUID().toString()
    }

    companion object {
        private val TAG: String = CreateAlertFragment::class.java.canonicalName

        val tag: String
            get() = TAG

        /**
         * The bundle keys "listing_key" and "name" must match the keys read in onCreateView, or
         * those fields stay null and loadListing throws on the force-unwrap.
         */
        fun newInstance(listingKey: String, instrumentName: String): CreateAlertFragment {
            val bundle = Bundle()
            bundle.putString("listing_key", listingKey)
            bundle.putString("name", instrumentName)

            val fragment = CreateAlertFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_container_create_alert, parent, false)
        // requireArguments throws if the fragment was built without an arguments bundle, so
        // newInstance is the expected way to create it.
        listingKey = requireArguments().getString("listing_key")
        instrumentName = requireArguments().getString("name")

        // The listing must be requested before bindViews attaches its observer, so the observer
        // sees the loading state and then the quote.
        viewModel.loadListing(listingKey!!)
        bindViews(view)

        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so a change in the remote flag or in reachability takes effect
        // whenever the screen returns to the foreground.
        val remoteConfig = RemoteConfig.getInstance()
        val migrationHidingParameterJson = remoteConfig.getString("wfg_kill_switch_android_5")
        val migrationHidingParameter =
            Gson().fromJson(migrationHidingParameterJson, MigrationHidingParameter::class.java)
        val session = UserSession.getProfile()
        // A missing profile counts as offline, which shows the empty view instead of the form.
        val isNetworkReachable = session != null && session.isNetworkReachable
        showContentState(isNetworkReachable)
        // The kill-switch fragment replaces the container only when the network is reachable and
        // the remote flag asks to hide alerts; otherwise the form stays.
        if (!isNetworkReachable || !migrationHidingParameter.wfgMigrationHideAlerts) {
            return
        }
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.container, KillSwitchFragment.createFragment(), "HideCreateAlertFragment")
            .commit()
    }

    /**
     * Relies on bindViews having run, since both views are force-unwrapped.
     */
    private fun showContentState(connected: Boolean) {
        if (connected) {
            emptyView!!.visibility = View.GONE
            contentView!!.visibility = View.VISIBLE
        } else {
            emptyView!!.visibility = View.VISIBLE
            contentView!!.visibility = View.GONE
        }
    }

    /**
     * Satisfies Cancellable with fixed values: this fragment never reports itself cancelled, and
     * cancel does nothing.
     */
    override fun isCancelled(): Boolean {
        return false
    }

    override fun cancel() {}

    private fun bindViews(view: View) {
        container = view.findViewById(R.id.wfg_container)
        contentView = view.findViewById(R.id.content)
        emptyView = view.findViewById(R.id.empty_view)
        progressBar = view.findViewById(R.id.progressbar)
        titleView = view.findViewById(R.id.title)
        // instrumentName must already be read from the arguments, which onCreateView does before
        // calling this method.
        titleView!!.text = instrumentName
        currentPriceView = view.findViewById(R.id.current_price)
        thresholdInput = view.findViewById(R.id.threshold_input)
        secondThresholdInput = view.findViewById(R.id.second_threshold_input)

        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            AlertType.all()
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        submitButton = view.findViewById<Button>(R.id.submit).apply { setOnClickListener { onSubmitClick(it) } }

        subscribeLabel = view.findViewById(R.id.subscribe_label)
        view.findViewById<View>(R.id.subscribe_button).setOnClickListener { onSubscribeClick(it) }
        view.findViewById<View>(R.id.login_button).setOnClickListener { onLoginClick(it) }

        // Fills the subscription prompt's placeholder with the CFD label string.
        subscribeLabel!!.text = getString(
            R.string.wfg_subscribe_to_access_quotes,
            getString(R.string.wfg_cfd_label)
        )


        // A loading listing disables submit. An error is shown as a toast only and leaves the form
        // usable. A quote writes the formatted reference price, which createAlert parses as the
        // current price.
        viewModel.listing.observe(viewLifecycleOwner) { state ->
            if (state.isLoading) {
                setLoadingState(true)
            } else if (state.error.isNotEmpty()) {
                setLoadingState(false)
                Toast.makeText(requireContext(), state.error, Toast.LENGTH_SHORT).show()
            } else if (state.quote != null) {
                setLoadingState(false)
                currentPriceView!!.text = String.format(
                    resources.getString(R.string.alert_threshold_reference),
                    state.quote.lastValue
                )
            }
        }

        // Handles the pair created by observeAlertPair. The outcome is success only when both
        // items are present. A state without an error and with an item still missing changes
        // nothing on screen.
        viewModel.item.observe(viewLifecycleOwner) { state ->
            Log2.broadcaster.debug("item " + state.toString())
            if (state.isLoading) {
                setLoadingState(true)
            } else {
                if (state.error.isNotEmpty() && state.alertItem1 == null) {
                    setLoadingState(false)
                    returnErrorResult(
                        "L'alerte $instrumentName #hausse n'a pu être créée"
                    )
                } else if (state.error.isNotEmpty() && state.alertItem2 == null) {
                    setLoadingState(false)
                    returnErrorResult(
                        "L'alerte $instrumentName #baisse n'a pu être créée"
                    )
                } else if (state.error.isNotEmpty() && state.alertItem1 == null && state.alertItem2 == null) {
                    setLoadingState(false)
                    returnErrorResult(
                        "L'alerte $instrumentName #hausse #baisse n'a pu être créée"
                    )
                } else if (state.alertItem1 != null && state.alertItem2 != null) {
                    setLoadingState(false)
                    returnSuccessResult()
                }
            }
        }

        // Outcome of a single upper alert sent by loadAlertUp. Either result finishes the activity
        // through returnSuccessResult or returnErrorResult.
        viewModel.alertUp.observe(viewLifecycleOwner) { state ->
            if (state.isLoading) {
                setLoadingState(true)
            } else if (state.error.isNotEmpty()) {
                setLoadingState(false)
                returnErrorResult(
                    "L'alerte $instrumentName #hausse n'a pu être créée"
                )
            } else if (state.alert != null) {
                setLoadingState(false)
                returnSuccessResult()
            }
        }

        // Same handling as the upper stream, for a single lower alert sent by loadAlertDown.
        viewModel.alertDown.observe(viewLifecycleOwner) { state ->
            if (state.isLoading) {
                setLoadingState(true)
            } else if (state.error.isNotEmpty()) {
                setLoadingState(false)
                returnErrorResult(
                    "L'alerte $instrumentName #baisse n'a pu être créée"
                )
            } else if (state.alert != null) {
                setLoadingState(false)
                returnSuccessResult()
            }
        }
    }

    private fun onSubmitClick(view: View) {
        createAlert()
    }

    private fun onSubscribeClick(view: View) {
        // Logs the subscribe tap to analytics before opening the subscription screen with a
        // slide-up transition.
        AnalyticsTracker.getInstance()?.trackEvent("ajout_fiche_valeur_alerte_je_mabonne", 13, "alerte", "ajout_fiche_valeur_alerte")
        startActivity(SubscriptionActivity.createIntent(context))
        requireActivity().overridePendingTransition(R.anim.wfg_slide_up_enter, android.R.anim.fade_out)
    }

    private fun onLoginClick(view: View?) {
        // Records the login prompt under the same screen label used for the subscribe event, then
        // opens login.
        triggerConnexion("ajout_fiche_valeur_alerte")
        startActivity(LoginActivity.intents.createIntent(context))
    }

    // threshold is the upper alert level, thresholdSecond the lower one; 0.0 means unset
    private fun createAlert() {
        // An empty field becomes 0.0 and means that side is unset. Text that does not parse
        // becomes null. For example "12,5" becomes 12.5, while "1.234,5" turns into "1.234.5" and
        // gives null.
        val threshold =
            if (thresholdInput!!.text.isEmpty()) 0.0 else thresholdInput!!.text.toString()
                .replace(",", ".").toDoubleOrNull()
        val thresholdSecond =
            if (secondThresholdInput!!.text.isEmpty()) 0.0 else secondThresholdInput!!.text.toString()
                .replace(",", ".").toDoubleOrNull()
        // Example: "+12,34€" becomes 12.34. This is null if the quote has not yet filled this view
        // with a number.
        val currentPrice = currentPriceView!!.text.toString().replace("€", "").replace("+", "")
            .replace(",", ".").toDoubleOrNull()
        // Any unparseable threshold stops here with the "set" error, before the price is checked.
        if (threshold == null || thresholdSecond == null) {
            Toast.makeText(
                requireContext(),
                R.string.alert_form_error_threshold_set,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // With no parseable reference price the method returns without any message.
        if (currentPrice == null) {
            return
        }
        // Every alert expires one year from now, written as a UTC-style timestamp string.
        val calendar = GregorianCalendar().apply { add(Calendar.YEAR, 1) }
        val expireDate =
            DateUtils2.formatDate(calendar.time.time, "yyyy-MM-dd'T'HH:mm:ss'Z'", null)

        // The checks run in order, and the first match wins. With a price of 100: an upper of 95
        // gives the "inf" error, a lower of 105 gives "sup", and an upper of 110 with a lower of
        // 120 gives "same". Leaving both fields empty gives "set".
        if (threshold != 0.0 && threshold < currentPrice) {
            Toast.makeText(
                requireContext(),
                R.string.alert_form_error_threshold_inf,
                Toast.LENGTH_SHORT
            ).show()
        } else if (thresholdSecond != 0.0 && thresholdSecond > currentPrice) {
            Toast.makeText(
                requireContext(),
                R.string.alert_form_error_threshold_sup,
                Toast.LENGTH_SHORT
            ).show()
        } else if (thresholdSecond > threshold && threshold != 0.0) {
            Toast.makeText(
                requireContext(),
                R.string.alert_form_error_threshold_same,
                Toast.LENGTH_SHORT
            ).show()
        } else if (thresholdSecond == 0.0 && threshold == 0.0) {
            Toast.makeText(
                requireContext(),
                R.string.alert_form_error_threshold_set,
                Toast.LENGTH_SHORT
            ).show()
        } else if (threshold < currentPrice && thresholdSecond > currentPrice) {
            Toast.makeText(
                requireContext(),
                R.string.alert_form_error_threshold_set,
                Toast.LENGTH_SHORT
            ).show()
        } else if (threshold != 0.0 && thresholdSecond == 0.0) {
            // Only the upper field is filled, so a single UPPER alert is sent and its result comes
            // back on the alertUp stream.
            val alertItem = AlertItemBody(
                sessionId, expireDate, listingKey!!,
                "UPPER", "PRICE", "VALUE", true, threshold
            )
            viewModel.loadAlertUp(alertItem)

        } else if (threshold == 0.0 && thresholdSecond != 0.0) {
            // Only the lower field is filled, so a single LOWER alert is sent and its result comes
            // back on the alertDown stream.
            val alertItem = AlertItemBody(
                sessionId, expireDate, listingKey!!,
                "LOWER", "PRICE", "VALUE", true, thresholdSecond
            )
            viewModel.loadAlertDown(alertItem)

        } else if (threshold != 0.0 && thresholdSecond != 0.0 && threshold > thresholdSecond) {
            // Both fields are filled, for example an upper of 110 and a lower of 90 with a price
            // of 100. Both bodies are built first and sent together, and the result comes back on
            // the item stream. Equal non-zero values match no branch, so nothing is sent or shown.
            val alertItemSuperieurTemp = AlertItemBody(
                sessionId, expireDate, listingKey!!,
                "UPPER", "PRICE", "VALUE", true, threshold
            )
            val alertItemInferieurTemp = AlertItemBody(
                sessionId, expireDate, listingKey!!,
                "LOWER", "PRICE", "VALUE", true, thresholdSecond
            )

            viewModel.observeAlertPair(alertItemSuperieurTemp, alertItemInferieurTemp)

        }
    }

    /**
     * While loading, the submit button is disabled and tinted grey by multiplying its background,
     * which blocks a second submission. After loading, it is re-enabled and tinted blue.
     */
    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            progressBar!!.visibility = View.VISIBLE
            submitButton!!.isEnabled = false
            submitButton!!.background.setColorFilter(
                ColorCompat.getColor(BaseApplication.getAppContext(), R.color.grey_light),
                PorterDuff.Mode.MULTIPLY
            )

        } else {
            progressBar!!.visibility = View.GONE
            submitButton!!.isEnabled = true
            submitButton!!.background.setColorFilter(
                ColorCompat.getColor(BaseApplication.getAppContext(), R.color.blue),
                PorterDuff.Mode.MULTIPLY
            )
        }
    }

    /**
     * Both result methods finish the hosting activity, so the caller reads the "name" extra on
     * success or the "message" extra on failure from the returned intent.
     */
    private fun returnSuccessResult() {
        val intent = Intent()
        intent.putExtra("name", instrumentName)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    private fun returnErrorResult(message: String) {
        val intent = Intent()
        intent.putExtra("message", message)
        requireActivity().setResult(Activity.RESULT_CANCELED, intent)
        requireActivity().finish()
    }
}
