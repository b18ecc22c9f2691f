/*
 * Collects the details of a buy or sell order for one instrument and returns them to the hosting
 * activity as a request object. bindViews reads the portfolio key, instrument key, mode, wallet
 * amount and held quantity from TransactionActivity and starts a quote load. The quote fills the
 * name and default price, and hides the percent row for EUR quotes. Text watchers and the fee-unit
 * spinner keep the shared fields quantity, price, fees, rate and total in step, and computeTotal
 * combines them. A button click checks the limits, builds the request with the chosen date, puts
 * it in a result Intent and finishes the activity.
 */
package com.welrenia.android.wallet.ui.transaction

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.AnalyticsTracker
import app.portfolio2.TransactionType
import app.portfolio2.WebFgTransactionRequest
import app.portfolio2.WebFgTransactionV1Request
import app.util.DateUtils2
import app.log.Log2
import com.welrenia.android.R
import injection.InjectableFragment
import injection.ValueQuoteViewModel
import java.util.Calendar

class TransactionFormFragment : InjectableFragment() {

    private val viewModel: ValueQuoteViewModel by viewModels()

    private var swipeRefresh: SwipeRefreshLayout? = null
    private var nameLabel: TextView? = null
    private var dateView: TextView? = null
    private var totalView: TextView? = null
    private var infoView: TextView? = null
    private var quantityInput: EditText? = null
    private var priceInput: EditText? = null
    private var feeInput: EditText? = null
    private var unitSpinner: Spinner? = null
    private var percentInput: EditText? = null
    private var percentLayout: LinearLayout? = null
    private var bottomButton: View? = null
    private var buttonLabel: TextView? = null
    private var transactionType: TransactionType? = null
    private var instrumentKey: String? = null
    /**
     * Holds the activity's ptfKey; only the buy result Intent returns it.
     */
    private var viewModelId: String? = null
    /**
     * Whole units parsed from the quantity field; 0 when the field is empty.
     */
    private var quantity: Int = 0
    /**
     * dayOfMonth, month and year are seeded in onCreate and replaced by onDateSet; month is
     * zero-based as in Calendar, and the picker opens on these values.
     */
    private var dayOfMonth: Int = 0
    private var month: Int = 0
    private var year: Int = 0
    /**
     * Fee-unit spinner position, read by feeWatcher, updateTotals and the spinner listener.
     */
    private var selectedIndex: Int = 0
    /**
     * Typed price, or the parsed hint (last quote value) when the field is empty; stays null until
     * updateTotals first runs.
     */
    private var price: Double? = null
    private var total: Double? = null
    /**
     * Wallet amount from the activity; a buy whose total exceeds it is refused.
     */
    private var maxTotal: Double? = null
    /**
     * Held quantity from the activity; a sell above it is refused.
     */
    private var maxQuantity: Int? = null
    private var fees: Double? = null
    /**
     * Fee rate in percent; starting at 0.0 gives a 0.0 fee hint and zero fees until a rate is
     * entered.
     */
    private var rate: Double? = 0.0
    /**
     * Seeded in onCreate so a request can be built without opening the date picker.
     */
    private var dateMillis: Long? = null

    /**
     * Shared by the quantity, price and percent fields; updateTotals runs from both onTextChanged
     * and afterTextChanged, so twice per edit.
     */
    private val inputWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            updateTotals()
        }

        override fun afterTextChanged(editable: Editable) {
            updateTotals()
        }
    }

    // Spinner index 0: the fee field holds a rate in percent; index 1: a fee amount.
    private val feeWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

        override fun afterTextChanged(editable: Editable) {
            // price stays null until a quantity or price edit has run updateTotals, so fee edits
            // before that change nothing.
            if (feeInput == null || price == null || rate == null) {
                return
            }
            if (selectedIndex == 0) {
                // An empty field falls back to the hint, which the spinner listener sets to the
                // current rate or fee amount; "1,5" is read as 1.5, and unparsable text returns
                // with the old values kept.
                rate = if (TextUtils.isEmpty(feeInput!!.text)) {
                    feeInput!!.hint.toString().toDouble()
                } else {
                    feeInput!!.text.toString().replace(",", ".").toDoubleOrNull() ?: return
                }
                fees = if (percentLayout!!.visibility == View.VISIBLE) {
                    // With the percent row shown, a non-empty percent value scales the rate; when
                    // it is empty the rate applies alone.
                    var d = rate!! / 100
                    if (percentInput!!.text.length != 0) {
                        d = percentInput!!.text.toString().toDouble() * rate!! / 100
                    }
                    // Example: quantity 10, price 20, rate 1.5 and percent 2 give d = 2 × 1.5 /
                    // 100 = 0.03, so fees = 10 × 20 × 0.03 = 6.0.
                    quantity * price!! * d
                } else {
                    // Example: 10 × 20 × 1.5 / 100 = 3.0.
                    quantity * price!! * rate!! / 100
                }
            } else {
                fees = if (TextUtils.isEmpty(feeInput!!.text)) {
                    feeInput!!.hint.toString().toDouble()
                } else {
                    feeInput!!.text.toString().replace(",", ".").toDoubleOrNull() ?: return
                }
                // Amount mode works backwards to the rate: fees 3, quantity 10, price 20 give 3 ×
                // 100 / 200 = 1.5, with the percent factor in the divisor when the row is shown.
                rate = if (percentLayout!!.visibility == View.VISIBLE) {
                    var d = 1.0
                    if (percentInput!!.text.length != 0) {
                        d = percentInput!!.text.toString().toDouble()
                    }
                    fees!! * 100 / (quantity * price!! * d)
                } else {
                    fees!! * 100 / (quantity * price!!)
                }
            }
            computeTotal()
            if (total != null) {
                // Uses the fees label format rather than the total label that updateTotals uses.
                totalView!!.text = String.format(getString(R.string.transaction_fees_label_1), total)
            }
        }
    }

    /**
     * Casts the host to TransactionActivity, so any other host fails with ClassCastException. Runs
     * from onCreateView, so every view field is set before any watcher or click handler can fire.
     */
    private fun bindViews(view: View) {
        swipeRefresh = view.findViewById(R.id.transaction_pull_to_refresh)
        swipeRefresh!!.setColorSchemeColors(
            ResourcesCompat.getColor(
                resources,
                R.color.mc_black,
                null
            )
        )
        // Only the colour is set; with the layout disabled, a pull gesture starts no refresh.
        swipeRefresh!!.isEnabled = false
        nameLabel = view.findViewById(R.id.transaction_view_name_label)
        val buttonTitle: TextView = view.findViewById(R.id.transaction_button_title)
        dateView = view.findViewById(R.id.transaction_view_date)
        dateView!!.setOnClickListener { onDateClick() }
        // Starts at now, matching the dateMillis seeded in onCreate.
        dateView!!.text =
            DateUtils2.formatDate(System.currentTimeMillis(), "dd MMM yyyy", null)
        quantityInput = view.findViewById(R.id.transaction_view_quantity)
        quantityInput!!.addTextChangedListener(inputWatcher)
        // An empty quantity counts as 0 in updateTotals; this hint is never parsed.
        quantityInput!!.hint = "0.0"
        priceInput = view.findViewById(R.id.transaction_view_price)
        priceInput!!.addTextChangedListener(inputWatcher)
        feeInput = view.findViewById(R.id.transaction_view_fees)
        feeInput!!.addTextChangedListener(feeWatcher)
        // The fee watcher parses this hint when the fee field is empty.
        feeInput!!.hint = rate.toString()
        infoView = view.findViewById(R.id.transaction_pru_label)
        unitSpinner = view.findViewById(R.id.transaction_unit_spinner)
        unitSpinner!!.onItemSelectedListener = itemSelectedListener
        totalView = view.findViewById(R.id.transaction_view_total)
        bottomButton = view.findViewById(R.id.button_bottom_container)
        buttonLabel = view.findViewById(R.id.button_bottom_label)
        percentInput = view.findViewById(R.id.transaction_percent)
        percentLayout = view.findViewById(R.id.transaction_view_percent)
        percentInput!!.addTextChangedListener(inputWatcher)
        viewModelId = (requireActivity() as TransactionActivity).ptfKey
        instrumentKey = (requireActivity() as TransactionActivity).instrumentKey
        transactionType = (requireActivity() as TransactionActivity).mode
        maxTotal = (requireActivity() as TransactionActivity).walletAmount
        maxQuantity = (requireActivity() as TransactionActivity).actionQuantity
        // The observer ignores loading, error and null-quote states, so the labels and hints keep
        // their layout defaults until a quote arrives.
        viewModel.loadValueQuote(instrumentKey!!)
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state.isLoading) {
                return@observe
            }
            if (state.error.isNotEmpty() || state.quote == null) {
                return@observe
            }
            nameLabel!!.text = state.quote!!.name
            // The quote's last value becomes the default price, parsed by updateTotals and both
            // click handlers whenever the price field is empty.
            priceInput!!.hint = state.quote!!.lastValue.toString()
            infoView!!.text = getString(R.string.transaction_pru_label, state.quote!!.lastValue)
            Log2.broadcaster.debug("value: " + state.quote!!.currency)
            // Hiding the row for EUR quotes makes computeTotal skip the percent factor and both
            // requests send null for it.
            if (state.quote!!.currency == "EUR") {
                percentLayout!!.visibility = View.GONE
            }
        }
        // The mode picks the title, button text, tint and click handler; any other mode leaves the
        // button without a handler.
        when (transactionType) {
            TransactionType.BUY -> {
                requireActivity().setTitle(getString(R.string.transaction_pft_buy_title))
                buttonTitle.text = String.format(
                    getString(R.string.transaction_pft_title_button),
                    getString(R.string.transaction_button_buy)
                )
                buttonLabel!!.setText(R.string.transaction_button_buy)
                // MULTIPLY tints the existing background drawable instead of replacing it.
                bottomButton!!.background.setColorFilter(
                    ContextCompat.getColor(
                        this.requireContext(),
                        R.color.mc_green
                    ), PorterDuff.Mode.MULTIPLY
                )
                bottomButton!!.setOnClickListener { onBuyClick() }
            }
            TransactionType.SELL -> {
                requireActivity().setTitle(getString(R.string.transaction_pft_sale_title))
                buttonTitle.text = String.format(
                    getString(R.string.transaction_pft_title_button),
                    getString(R.string.transaction_button_sale)
                )
                buttonLabel!!.setText(R.string.transaction_button_sale)
                bottomButton!!.background.setColorFilter(
                    ContextCompat.getColor(
                        this.requireContext(),
                        R.color.mc_red
                    ), PorterDuff.Mode.MULTIPLY
                )
                bottomButton!!.setOnClickListener { onSellClick() }
            }
            else -> {}
        }
    }

    /**
     * Switching units rewrites a non-empty fee field between the rate and the amount. setText
     * fires feeWatcher, which then recomputes under the new index. With rate 1.5 and fees 3.0,
     * choosing index 1 puts "3.0" in the field.
     */
    private val itemSelectedListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            adapterView: AdapterView<*>?,
            view: View,
            position: Int,
            l: Long
        ) {
            selectedIndex = position
            if (!TextUtils.isEmpty(feeInput!!.text)) {
                if (selectedIndex == 0) {
                    feeInput!!.setText(rate!!.toString())
                } else if (selectedIndex == 1) {
                    fees?.let { feeInput!!.setText(it.toString()) }
                }
            }
            // The hint shows the value for the chosen unit so that an empty field parses to it in
            // feeWatcher.
            feeInput!!.hint = if (selectedIndex == 0) {
                rate.toString()
            } else {
                fees.toString()
            }

        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {}
    }

    ///////////////////////////////////////////////////////////////////////////
    // EVENT LISTENER
    ///////////////////////////////////////////////////////////////////////////
    fun onDateClick() {
        showDatePicker()
    }

    fun onBuyClick() {
        // The wallet check runs first and is skipped while total is still null, before any edit.
        if (total != null && maxTotal != null && total!! > maxTotal!!) {
            showToast(R.string.transaction_no_buy_limit_label)
            return
        }
        if (quantity == 0) {
            quantityInput!!.error = resources.getString(R.string.transaction_no_buy_error)
            return
        }
        try {
            // Fees stay null until a watcher has run; the request needs a number.
            if (fees == null) {
                fees = 0.0
            }

            // Formatted with the picked date and the time of day captured when the calendar was
            // created.
            val date =
                DateUtils2.formatDate(dateMillis!!, "yyyy-MM-dd'T'HH:mm:ss'Z'", null)

            // "LISTING_ID" is passed as a literal string, together with the instrument key.
            val transactionBuy = WebFgTransactionRequest(
                "",
                (date),
                0.0,
                fees!!,
                instrumentKey!!,
                "LISTING_ID",
                (if (priceInput!!.text.length == 0) priceInput!!.hint.toString() else priceInput!!.text.toString().replace(
                    ",",
                    "."
                )).toDouble(),
                quantity,
                if (percentLayout!!.visibility == View.VISIBLE) (if (percentInput!!.text.isEmpty()) 1.0 else percentInput!!.text.toString()
                    .toDouble()) else null,
                TransactionType.BUY
            )

            val returnIntent = Intent()
            returnIntent.putExtra("transaction_result", transactionBuy)
            returnIntent.putExtra("instrument_key", instrumentKey!!)
            returnIntent.putExtra("view_model_id", viewModelId!!)
            requireActivity().setResult(Activity.RESULT_OK, returnIntent)
            requireActivity().finish()
        } catch (e: Exception) {
            Log2.broadcaster.debug("bottomButton!!.setOnClickListener TransactionType.BUY : $e")
            showError()
            requireActivity().finish()
        }
    }

    fun onSellClick() {
        // Blocks a sale larger than the held quantity before the zero check.
        if (quantity > maxQuantity!!) {
            showToast(R.string.transaction_no_sale_limit_label)
            return
        }
        if (quantity == 0) {
            quantityInput!!.error = resources.getString(R.string.transaction_no_buy_error)
            return
        }
        try {
            if (fees == null) {
                fees = 0.0
            }

            val date =
                DateUtils2.formatDate(dateMillis!!, "yyyy-MM-dd'T'HH:mm:ss'Z'", null)

            // This request type takes no instrument key; the key travels only in the Intent, and
            // view_model_id is not added for a sale.
            val transactionSale = WebFgTransactionV1Request(
                "",
                date,
                0.0,
                fees!!,
                if (priceInput!!.text.length == 0) priceInput!!.hint.toString()
                    .toDouble() else priceInput!!.text.toString().replace(",", ".").toDouble(),
                quantity,
                if (percentLayout!!.visibility == View.VISIBLE) (if (percentInput!!.text.isEmpty()) 1.0 else percentInput!!.text.toString()
                    .toDouble()) else null,
                TransactionType.SELL
            )

            val returnIntent = Intent()
            returnIntent.putExtra("transaction_result", transactionSale)
            returnIntent.putExtra("instrument_key", instrumentKey!!)
            requireActivity().setResult(Activity.RESULT_OK, returnIntent)
            requireActivity().finish()
        } catch (e: Exception) {
            Log2.broadcaster.debug("bottomButton!!.setOnClickListener TransactionType.SELL : $e")
            showError()
            requireActivity().finish()
        }
    }

    /**
     * Opens on the stored year, month and day; the selection goes to onDateSet.
     */
    private fun showDatePicker() {
        DatePickerDialog(
            requireContext(),
            { picker, pickedYear, pickedMonth, pickedDay -> onDateSet(picker, pickedYear, pickedMonth, pickedDay) },
            year,
            month,
            dayOfMonth
        ).show()
    }

    private fun showError() {
        Toast.makeText(context, getString(R.string.error_unknown), Toast.LENGTH_LONG).show()
    }

    /**
     * Called from onResume, so the screen is tracked again on every resume.
     */
    private fun updateForMode() {
        when (transactionType) {
            TransactionType.BUY -> updateBuyTitle()
            TransactionType.SELL -> updateSellTitle()
            else -> Unit
        }
    }

    private fun updateBuyTitle() {
        AnalyticsTracker.getInstance()!!
            .trackScreen("portefeuille_achat_titre", 10, "portefeuilles", "portefeuilles_achat_vente")
    }

    private fun updateSellTitle() {
        AnalyticsTracker.getInstance()!!
            .trackScreen("portefeuille_vente_titre", 10, "portefeuilles", "portefeuilles_achat_vente")
    }

    /**
     * Parses the quantity and price fields into the shared fields, derives fees from the rate and
     * refreshes the total. A quantity such as "2.5" makes toInt throw, and the catch then shows an
     * error and closes the activity.
     */
    private fun updateTotals() {
        try {
            if (quantityInput == null
                || quantityInput!!.text == null
                || priceInput == null
                || priceInput!!.text == null
            ) {
                showError()
                return
            }
            quantity = if (quantityInput!!.text.isEmpty()) 0 else quantityInput!!.text.toString()
                .toInt()
            price =
                if (priceInput!!.text.isEmpty()) priceInput!!.hint.toString()
                    .toDouble() else priceInput!!.text.toString().replace(",", ".").toDouble()
            // Fees from the rate for the current quantity; computeTotal below reads this value, and
            // the buy and sell requests send it.
            fees = (rate!! * (quantity * price!!) / 100)

            // In amount mode, the computed fee is written into the fee field, and setText also
            // fires feeWatcher.
            if (selectedIndex == 1) {
                feeInput?.let {
                    feeInput!!.hint = fees!!.toString()
                }
                feeInput?.setText(fees!!.toString())
            }

            // The total is computed before it is shown, so the text shows the total of this edit.
            computeTotal()
            if (total != null) {
                totalView?.let {
                    // The second format argument is the currency symbol.
                    totalView!!.text = String.format(getString(R.string.transaction_total_label), total, "\u20ac")
                }
            }

        } catch (e: Exception) {
            Log2.broadcaster.debug("error pft updateTotalView() : $e")
            showError()
            requireActivity().finish()
        }
    }

    fun showToast(i: Int) {
        Toast.makeText(requireContext(), i, Toast.LENGTH_LONG).show()
    }

    /**
     * Buy adds the fees and sell subtracts them; a shown percent row multiplies the price, and an
     * empty percent counts as 1. Example: buy, 10 × (20 × 2) + 6 = 406; sell without the row, 10 ×
     * 20 − 3 = 197. Other modes give 0.0. price and fees must already be set.
     */
    private fun computeTotal() {
        total = if (transactionType == TransactionType.SELL) {
            if (percentLayout!!.visibility == View.VISIBLE) {
                quantity * (price!! * if (percentInput!!.text.length == 0) 1.0 else percentInput!!.text.toString()
                    .toDouble()) - fees!!
            } else quantity * price!! - fees!!
        } else if (transactionType == TransactionType.BUY) {
            if (percentLayout!!.visibility == View.VISIBLE) {
                quantity * (price!! * if (percentInput!!.text.length == 0) 1.0 else percentInput!!.text.toString()
                    .toDouble()) + fees!!
            } else quantity * price!! + fees!!
        } else 0.0
    }

    private fun onDateSet(
        datePicker: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        this.dayOfMonth = dayOfMonth
        this.month = month
        this.year = year
        val calendar = Calendar.getInstance()
        // Kotlin's indexed set calls Calendar.set(year, month, dayOfMonth), so the time of day
        // stays as getInstance captured it.
        calendar[year, month] = dayOfMonth
        dateMillis = calendar.timeInMillis
        dateView!!.setText(
            DateUtils2.formatDate(
                calendar.timeInMillis, "dd MMM yyyy", null
            )
        )
        // Confirms the new date with a toast.
        showToast(R.string.transaction_date_label)
    }

    ///////////////////////////////////////////////////////////////////////////
    // LIFECYCLE
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds the date fields from now before any view exists, so both the picker and the
        // requests have defaults.
        val calendar = Calendar.getInstance()
        dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        month = calendar[Calendar.MONTH]
        year = calendar[Calendar.YEAR]
        dateMillis = calendar.timeInMillis
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // bindViews runs before the view is returned, so every view field is bound by the time a
        // listener fires.
        val view = inflater.inflate(R.layout.fragment_transaction, container, false)
        bindViews(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        updateForMode()
    }

    companion object {
        /**
         * Stores the mode in the arguments under "transaction_mode"; bindViews takes the mode from
         * the activity instead.
         */
        fun newInstance(mode: TransactionType?): TransactionFormFragment {
            val bundle = Bundle()
            bundle.putSerializable("transaction_mode", mode)
            val fragment = TransactionFormFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
