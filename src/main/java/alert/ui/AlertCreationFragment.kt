/*
 * Shows a form for creating a price or performance alert on one instrument and sends it through
 * the view model. The type spinner shows one of two input sections, the direction spinner sets a
 * fallback direction, the switches keep the channel list, and the date view holds the expiry,
 * which starts one day ahead. The container layout acts as the submit control: its background
 * follows isValid, and a click builds an AlertJson and passes it to the view model. Observed view
 * model state shows progress, shows an error toast, or shows a success toast and closes the
 * activity.
 */
package alert.ui

import app.alert.model.AlertJson
import app.alert.model.AlertThresholdJson
import app.alert.network.AlertType
import app.alert2.AlertViewModel
import app.alerts2.AddAlertPulseLiveData as AddAlertPulseState
import app.analytics2.AnalyticsTracker
import app.session.Cancellable
import androidx.core.content.ContextCompat as ColorCompat
import refresh.Refreshable
import ui.dialog.DatePickerFragment
import com.welrenia.android.alert.presentation.activity.AddAlertPulseActivity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels

import java.util.Calendar
import com.welrenia.android.R

class AlertCreationFragment : FragmentComponentBase(), Cancellable, Refreshable, DatePickerFragment.DateListener {
    private lateinit var typeSpinner: AppCompatSpinner
    private lateinit var directionSpinner: AppCompatSpinner
    /**
     * Used as the submit control, so its background shows whether a submit will go through:
     * rounded_bg when it will, top_only_rounded_bg when it won't.
     */
    private var containerLayout: FrameLayout? = null

    private lateinit var priceEditText: AppCompatEditText
    private lateinit var percentEditText: AppCompatEditText
    private var dateTextView: TextView? = null

    private var priceSection: View? = null
    private var performanceSection: View? = null


    /**
     * The viewModels delegate creates the view model on first access and scopes it to this
     * fragment.
     */
    private val viewModel by viewModels<AlertViewModel>()

    /**
     * title, symbol and initialPrice are filled from the host activity in onCreate, and are empty
     * strings when the activity gives null.
     */
    private var title = ""
    private var symbol = ""
    private var initialPrice = ""
    /**
     * Starts with "push". The switches add and remove entries, and the list goes into the request
     * as its notifications.
     */
    private var channels = mutableListOf("push")
    /**
     * Set by the type spinner: position 0 gives PRICE, and any other position gives PERFORMANCE.
     */
    private var alertType = AlertType.PRICE
    /**
     * Set by the direction spinner. It is used in performance mode, and in price mode only when
     * initialPrice is empty.
     */
    private var direction = "upper"
    /**
     * The text watchers and the channel toggles all write isValid and the container background
     * together. The watchers check their field; the toggles check the channels and the shown field.
     */
    private var isValid = true

    override fun isCancelled() = false

    /**
     * Sends an analytics event. Nothing is sent when getInstance returns null.
     */
    override fun cancel() {
        val tracker = AnalyticsTracker.getInstance()
        tracker?.track("creation_alerte", 17, "", "")
    }

    override fun refresh() {
    }

    /**
     * Called back by DatePickerFragment. buildAlertRequest later parses this text with the
     * dd/MM/yyyy pattern.
     */
    override fun onDateChosen(date: String) {
        dateTextView?.text = date
    }


    /**
     * The view is inflated with attachToRoot false, because the fragment manager attaches it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mView = inflater.inflate(R.layout.fragment_create_alert, container, false)
        initViews(mView)
        return mView
    }

    private fun initViews(view: View) {

        val progressContainer = view.findViewById<View>(R.id.progressContainer)
        priceSection = view.findViewById(R.id.priceSection)
        performanceSection = view.findViewById(R.id.performanceSection)
        val nameTextView = view.findViewById<TextView>(R.id.nameTxt)
        nameTextView.text = title
        containerLayout = view.findViewById(R.id.container)
        priceEditText = view.findViewById(R.id.priceEditText)
        // The initial price is set before the watcher is attached, so no watcher runs for it. The
        // check below sets the starting validity instead.
        priceEditText.setText(initialPrice)
        // Example: with no initial price, isValid starts false and the container gets the top-only
        // background until a value is typed.
        if (initialPrice.isEmpty()) {
            isValid = false
            containerLayout?.background = ColorCompat.getDrawable(requireContext(), R.drawable.top_only_rounded_bg)
        }
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. The
        // cast assumes every emitted value is an AddAlertPulseState. The branches are checked in
        // order, so loading wins over an error, and an error wins over success.
        viewModel.state.observe(viewLifecycleOwner, ObserverWrapper {
            val state = it as AddAlertPulseState
            when {
                state.isLoading -> progressContainer.visibility = View.VISIBLE
                state.error.isNotEmpty() -> {
                    progressContainer.visibility = View.GONE
                    Toast.makeText(context, state.error, Toast.LENGTH_SHORT).show()
                }
                state.success != null -> {
                    Toast.makeText(context, getString(R.string.alert_added_success), Toast.LENGTH_SHORT).show()
                    requireActivity().finish()
                }
            }
        })



        // Revalidates on every edit of the price field, using that field and the channel list.
        priceEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty() || channels.isEmpty()) {
                    isValid = false
                    containerLayout?.background =
                        ColorCompat.getDrawable(requireContext(), R.drawable.top_only_rounded_bg)
                } else {
                    isValid = true
                    containerLayout?.background = ColorCompat.getDrawable(requireContext(), R.drawable.rounded_bg)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        percentEditText = view.findViewById(R.id.percentEditText)
        // Revalidates the same way for the percent field.
        percentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty() || channels.isEmpty()) {
                    isValid = false
                    containerLayout?.background =
                        ColorCompat.getDrawable(requireContext(), R.drawable.top_only_rounded_bg)
                } else {
                    isValid = true
                    containerLayout?.background = ColorCompat.getDrawable(requireContext(), R.drawable.rounded_bg)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        typeSpinner = view.findViewById(R.id.typeSpinner)
        // The type spinner reads its order from R.array.alert_types. Its listener maps position 0
        // to PRICE.
        var adapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.alert_types,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        typeSpinner.adapter = adapter

        directionSpinner = view.findViewById(R.id.directionSpinner)
        // The adapter variable is reused for the direction spinner. Position 0 of
        // R.array.directions maps to "upper", and any other position to "lower".
        adapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.directions,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        directionSpinner.adapter = adapter

        directionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 0) {
                    direction = "upper"
                } else {
                    direction = "lower"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        typeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val tv = parent.getChildAt(0) as TextView
                tv.setTextColor(ColorCompat.getColor(requireContext(), R.color.whitePulse))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        // Switches which section is shown and revalidates against the field that is now visible.
        typeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 0) {
                    alertType = AlertType.PRICE
                } else {
                    alertType = AlertType.PERFORMANCE
                }
                updateSectionVisibility()
                // An empty field of the new type can't be submitted.
                updateSubmitState()

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Date picker
        val calendar = Calendar.getInstance()
        val date = calendar.time
        dateTextView = view.findViewById(R.id.dateTextView)
        // The default expiry is now plus 24*60*60*1000 = 86,400,000 ms, which is one day ahead,
        // formatted as dd/MM/yyyy. The product fits in an Int before it is added to the Long time.
        dateTextView!!.text = app.util.DateUtils2.formatDate(date.time + 24 * 60 * 60 * 1000, "dd/MM/yyyy", null)
        // A tap on the date opens the date picker, which writes back through onDateChosen.
        dateTextView!!.setOnClickListener {
            showTimePicker(it)
        }

        // Toggles
        val toggleSwitchPush = view.findViewById<SwitchCompat>(R.id.toggleSwitchPush)
        val toggleSwitchEmail = view.findViewById<SwitchCompat>(R.id.toggleSwitchEmail)

        // These listeners fire only when a switch changes. The switches' starting state is never
        // read into channels.
        toggleSwitchPush.setOnCheckedChangeListener { buttonView, isChecked ->
            onPushToggled(buttonView, isChecked)
        }

        toggleSwitchEmail.setOnCheckedChangeListener { buttonView, isChecked ->
            onEmailToggled(buttonView, isChecked)
        }
        // A tap on the container submits the form.
        containerLayout?.setOnClickListener {
            onSubmitClicked(it)
        }
    }

    /**
     * Adds or removes "email" and then revalidates, so unticking the last channel blocks
     * submission.
     */
    private fun onEmailToggled(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            channels.add("email")
            updateSubmitState()
        } else {
            channels.remove("email")
            updateSubmitState()
        }
    }

    /**
     * Does nothing while isValid is false. Otherwise it sends the built request together with the
     * current alertType, and results come back through the observed state.
     */
    private fun onSubmitClicked(view: View) {
        if (isValid) {
            val alertRequest = buildAlertRequest(
                priceEditText.text.toString(),
                percentEditText.text.toString(),
                dateTextView?.text.toString()
            )
            viewModel.sendAlert(
                alertRequest,
                alertType
            )
        }
    }

    /**
     * Shows a DatePickerFragment with this fragment as its listener, using the activity's fragment
     * manager.
     */
    private fun showTimePicker(view: View) {
        val newFragment = DatePickerFragment(this)
        newFragment.show(requireActivity().supportFragmentManager, "AlertTimePicker")
    }

    /**
     * Adds or removes "push" and then revalidates.
     */
    private fun onPushToggled(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            channels.add("push")
            updateSubmitState()
        } else {
            channels.remove("push")
            updateSubmitState()
        }
    }

    /**
     * The inputs for the chosen type must parse as floats, or toFloat throws. In price mode,
     * a non-empty initialPrice must parse as well.
     */
    fun buildAlertRequest(price: String, percent: String, date: String): AlertJson {
        // Only the field for the current type is parsed, so the hidden field may hold anything.
        val threshold = if (alertType == AlertType.PRICE) {
            price.toFloat()
        } else {
            percent.toFloat()
        }
        // In price mode the direction comes from the target, not the spinner. Example: initial 100
        // and target 110 give "upper". A target of 100 or 90 gives "lower", since a tie counts as
        // lower. With no initial price, the spinner's direction is used.
        val direction = if (alertType == AlertType.PRICE) {
            if (initialPrice.isEmpty()) {
                this.direction
            } else if (initialPrice.toFloat() < price.toFloat()) {
                "upper"
            } else {
                "lower"
            }
        } else {
            this.direction
        }
        // Turns the shown dd/MM/yyyy text into the yyyy-MM-dd'T'HH:mm:ss'Z' form. The !! below
        // throws if the conversion returns null.
        val formattedDate = app.util.DateUtils2.stringDateToDate(date, "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'", null)
        return AlertJson(
            instrumentId = symbol,
            threshold = AlertThresholdJson(
                type = direction,
                value = threshold
            ),
            notifications = channels,
            expirationDate = formattedDate!!
        )
    }


    /**
     * Shows the price section for PRICE and the performance section otherwise, so only one section
     * is visible at a time.
     */
    private fun updateSectionVisibility() {
        if (alertType == AlertType.PRICE) {
            priceSection?.visibility = View.VISIBLE
            performanceSection?.visibility = View.GONE
        } else {
            priceSection?.visibility = View.GONE
            performanceSection?.visibility = View.VISIBLE
        }
    }

    /**
     * Submission needs at least one channel and a value in the shown field. Unticking both
     * switches disables it.
     */
    private fun updateSubmitState() {
        val field = if (alertType == AlertType.PRICE) priceEditText else percentEditText
        if (channels.isEmpty() || field.text.isNullOrEmpty()) {
            isValid = false
            containerLayout?.background = ColorCompat.getDrawable(requireContext(), R.drawable.top_only_rounded_bg)
        } else {
            isValid = true
            containerLayout?.background = ColorCompat.getDrawable(requireContext(), R.drawable.rounded_bg)
        }
    }


    /**
     * Runs before onCreateView, so title, symbol and initialPrice are set before initViews reads
     * them. The casts throw if the host activity is not an AddAlertPulseActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = (requireActivity() as AddAlertPulseActivity).alertName ?: ""
        symbol = (requireActivity() as AddAlertPulseActivity).sixTriplet ?: ""
        initialPrice = (requireActivity() as AddAlertPulseActivity).alertValue ?: ""
    }


    companion object {
        private val TAG = AlertListFragment::class.java.canonicalName

        fun getTag(): String {
            return TAG
        }

        /**
         * Takes no arguments, because the fragment reads its data from the host activity in
         * onCreate.
         */
        fun newInstance(): AlertCreationFragment {
            return AlertCreationFragment()
        }
    }
}
