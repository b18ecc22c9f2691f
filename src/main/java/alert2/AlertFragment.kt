/*
 * Lets the user edit two numeric thresholds for one AlertItem and sends valid values to
 * AlertViewModel. newInstance stores the item under "alert", and onCreate reads it back before
 * onCreateView binds views, fills the fields and starts observing the view model. uiState drives
 * the loading look, the error toast and closing, and a true refreshNeeded also closes the host
 * activity with RESULT_OK.
 */
package alert2

import base.BaseFragment
import alert.AlertItem
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.alerts.AlertViewModel
import app.analytics2.AnalyticsTracker
import androidx.core.content.ContextCompat as ColorCompat
import app.session.Cancellable
import com.welrenia.android.R
import com.welrenia.android.app.BaseApplication

/** Screen for editing the lower and upper price bounds of an alert. */
class AlertFragment : BaseFragment(), Cancellable {

    /**
     * Never reports cancellation; cancel only sends an analytics event.
     */
    override fun isCancelled(): Boolean = false
    override fun cancel() { AnalyticsTracker.instance()?.track("modification_alerte", 17, "", "") }

    private val viewModel: AlertViewModel by viewModels()

    /**
     * Set once in onCreate and later read with !!, so the fragment must be created with an "alert"
     * argument, as newInstance does.
     */
    private var alert: AlertItem? = null

    /**
     * View references are filled in bindViews and read with !!, so helpers that use them must run
     * only after onCreateView.
     */
    private var container: FrameLayout? = null
    private var progressBar: ProgressBar? = null
    private var nameView: TextView? = null
    private var balanceView: TextView? = null

    private var lowerField: EditText? = null
    private var upperField: EditText? = null

    private var dirty = false
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { dirty = true }
        override fun afterTextChanged(s: Editable) {}
    }

    private var submitButton: Button? = null
    private var infoView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no arguments were set; a missing key leaves alert null, and
        // bindViews then fails on alert!!.
        alert = requireArguments().getParcelable("alert")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.alert_fragment, container, false).also { bindViews(it) }
    }

    private fun bindViews(view: View) {
        container = view.findViewById(R.id.container)
        progressBar = view.findViewById(R.id.loading_view)
        nameView = view.findViewById(R.id.name)
        nameView!!.text = alert!!.name
        balanceView = view.findViewById(R.id.balanceTxt)
        // Written with Double.toString, and submit parses this same text back as the current
        // price.
        balanceView!!.text = alert!!.price.toString()
        lowerField = view.findViewById(R.id.valueDown)
        upperField = view.findViewById(R.id.valueUP)

        val lower = if (alert?.value?.valueUp != 0.0) alert!!.value!!.valueUp else 0.0
        val upper = if (alert?.value?.valueDown != 0.0) alert!!.value!!.valueDown else 0.0
        lowerField!!.setText(lower.toString())
        upperField!!.setText(upper.toString())

        // Watchers are added after setText, so the prefilled values are not counted as user edits.
        lowerField!!.addTextChangedListener(textWatcher)
        upperField!!.addTextChangedListener(textWatcher)

        submitButton = view.findViewById(R.id.submitBtn)
        submitButton!!.setOnClickListener { submit() }
        infoView = view.findViewById(R.id.bottomTargetPriceHint)
        infoView!!.text = getString(R.string.GOAL, getString(R.string.CURRENT_PRICE))

        // Only the first matching branch runs, so a state that is loading shows as loading even if
        // it also has an error or an alert.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoading -> setLoading(true)
                state.error.isNotEmpty() -> { setLoading(false); showToast(R.string.something_is_not_working) }
                state.alert != null -> { setLoading(false); finishWithResult() }
            }
        }
        // Observed apart from uiState, so a refresh request closes the screen even while uiState
        // reports loading.
        viewModel.refreshNeeded.observe(viewLifecycleOwner) { needed ->
            if (needed) finishWithResult()
        }
    }

    private fun showToast(messageId: Int) {
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_LONG).show()
    }

    private fun finishWithResult() {
        val data = Intent().apply { putExtra("name", "") }
        requireActivity().setResult(Activity.RESULT_OK, data)
        requireActivity().finish()
    }

    /**
     * Switches the spinner and the button together, so the button can't be tapped while loading;
     * MULTIPLY tints the existing background toward the dark accent, and later back toward the
     * plain accent.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            progressBar!!.visibility = View.VISIBLE
            submitButton!!.isEnabled = false
            submitButton!!.background.setColorFilter(
                ColorCompat.getColor(BaseApplication.getAppContext(), R.color.colorAccentDark),
                PorterDuff.Mode.MULTIPLY
            )
        } else {
            progressBar!!.visibility = View.GONE
            submitButton!!.isEnabled = true
            submitButton!!.background.setColorFilter(
                ColorCompat.getColor(BaseApplication.getAppContext(), R.color.colorAccent),
                PorterDuff.Mode.MULTIPLY
            )
        }
    }

    /** Parse user input, check it against the current price and submit the alert. */
    private fun submit() {
        // An empty field becomes 0.0, which the checks below treat as no bound; text that is not a
        // number gives null and stops submission with a toast.
        val lower = if (lowerField!!.text.isEmpty()) 0.0 else lowerField!!.text.toString().toDoubleOrNull()
        val upper = if (upperField!!.text.isEmpty()) 0.0 else upperField!!.text.toString().toDoubleOrNull()
        if (lower == null || upper == null) {
            showToast(R.string.alert_form_error_threshold_set)
            return
        }
        // This is the alert's price from when the screen was built, not a live value.
        val current = balanceView!!.text.toString().toDouble()

        // The first matching branch wins. With current 100: lower 90 is refused as too low; lower
        // 0 with upper 120 is refused as too high; lower 110 with upper 90 passes every check and
        // is submitted. So an accepted non-zero lower is at least the price, and an accepted
        // non-zero upper is at most the price.
        when {
            lower != 0.0 && lower < current ->
                Toast.makeText(requireContext(), requireContext().getString(R.string.too_low_value), Toast.LENGTH_SHORT).show()
            upper != 0.0 && upper > current ->
                Toast.makeText(requireContext(), requireContext().getString(R.string.too_high_value), Toast.LENGTH_SHORT).show()
            upper > lower && lower != 0.0 ->
                Toast.makeText(requireContext(), requireContext().getString(R.string.valueDownSuptoAlert), Toast.LENGTH_SHORT).show()
            lower < current && upper > current ->
                Toast.makeText(requireContext(), requireContext().getString(R.string.valueDownEtUp), Toast.LENGTH_SHORT).show()
            else -> viewModel.submitAlert(alert!!, lower, upper)
        }
    }

    companion object {
        val TAG: String = AlertFragment::class.java.canonicalName

        /** Create a new instance with the alert to display / edit. */
        fun newInstance(alert: AlertItem) = AlertFragment().apply {
            arguments = Bundle().apply {
                putParcelable("alert", alert)
            }
        }
    }
}
