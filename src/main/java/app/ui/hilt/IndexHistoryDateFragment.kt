/*
 * Edits the history settings, a granularity plus a start and end date, held in the activity-scoped
 * IndexHistoryViewModel. Observing settingsLiveData drives applyState, which copies the settings
 * into the lateinit fields; the date pickers and frequency dialog then change only those fields
 * and call refreshLabels. Apply publishes a new HistorySettings built from the fields and pops the
 * back stack, while Back pops without publishing. Every view callback is a small named class in
 * the companion that holds the fragment and forwards to one of its private handlers.
 */
package app.ui.hilt

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.RadioGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.R
import app.binding.viewBinding
import app.log.Log2
import app.quotation5.Granularity
import app.util.DateUtils2
import app.ui.binding.ToolbarScreenBinding as FragmentIndexHistoryDateBinding
import app.ui.binding.RadioGroupBinding
import java.util.Calendar

class IndexHistoryDateFragment : HiltBaseFragment(R.layout.fragment_index_history_date) {

    /**
     * ToolbarScreenBinding under a local alias; its generic view names get their roles in
     * setupViews and refreshLabels.
     */
    val binding by viewBinding(FragmentIndexHistoryDateBinding::bind)

    private val viewModel by activityViewModels<IndexHistoryViewModel>()

    /**
     * These three are set only by applyState, so refreshLabels and the click handlers need the
     * LiveData to have delivered a value first; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentGranularity: Granularity
    private lateinit var currentStartDate: Calendar
    private lateinit var currentEndDate: Calendar
    private var title: String? = null

    private fun setupViews() = binding.run {
        toolbar.setNavigationIcon(R.drawable.primary_back)
        // Back leaves without writing anything to the view model.
        toolbar.setNavigationOnClickListener(BackClickListener(this@IndexHistoryDateFragment))
        thirdText.text = resources.getString(R.string.common_save)
        // Shows the title passed through newInstance.
        secondText.text = title

        // secondLayout opens the frequency dialog, thirdLayout the start date picker and
        // firstLayout the end date picker, while button applies.
        secondLayout.setOnClickListener(FrequencyClickListener(this@IndexHistoryDateFragment))
        thirdLayout.setOnClickListener(StartDateClickListener(this@IndexHistoryDateFragment))

        firstLayout.setOnClickListener(EndDateClickListener(this@IndexHistoryDateFragment))
        button.setOnClickListener(ApplyClickListener(this@IndexHistoryDateFragment))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when no arguments were set, so the fragment must be built
        // through newInstance; a missing title key gives null.
        title = requireArguments().getString("title", null)

        setupViews()

        // Bound to viewLifecycleOwner, the observer stops with the view; once the view is started
        // it receives the current value, if any, which first fills the fields.
        viewModel.settingsLiveData.observe(viewLifecycleOwner, SettingsStateObserver(this))
    }

    private fun onApplyClicked(view: View) {
        // setValue notifies active observers synchronously, so SettingsStateObserver runs
        // applyState at once and replaces the fields with clones, leaving the published Calendars
        // unshared with any later edits.
        viewModel.settingsLiveData.value = IndexHistoryViewModel.HistorySettings(
                currentGranularity,
                currentStartDate,
                currentEndDate
        )

        Log2.debug("value: ${viewModel.settingsLiveData.value}")

        // The previous screen reads the new settings from the same activity-scoped view model.
        requireFragmentManager().popBackStack()
    }

    private fun onStartDateClicked(view: View) {
        // Opens on the stored start date; the choice arrives in onStartDateSet through
        // StartDateListener.
        DatePickerDialog(
                requireContext(),
                StartDateListener(this),
                currentStartDate.get(Calendar.YEAR),
                currentStartDate.get(Calendar.MONTH),
                currentStartDate.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun onEndDateClicked(view: View) {
        DatePickerDialog(
                requireContext(),
                EndDateListener(this),
                currentEndDate.get(Calendar.YEAR),
                currentEndDate.get(Calendar.MONTH),
                currentEndDate.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun onStartDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // Calendar months are zero-based, as DatePickerDialog reports them, so month is stored
        // unchanged; the time of day already in the Calendar is kept.
        currentStartDate.set(Calendar.YEAR, year)
        currentStartDate.set(Calendar.MONTH, month)
        currentStartDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        refreshLabels()
    }

    private fun onEndDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // Changes only the end date copy, in the same way as onStartDateSet.
        currentEndDate.set(Calendar.YEAR, year)
        currentEndDate.set(Calendar.MONTH, month)
        currentEndDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        refreshLabels()
    }

    fun refreshLabels() {
        // The when is an expression over the Granularity enum, so it must cover every value; a new
        // value added to that enum stops compilation here until it is handled.
        binding.subtitleText.text = when (currentGranularity) {
            Granularity.MONTH -> {
                requireContext().resources.getString(R.string.indexes_history_activity_select_period_button_monthly)
            }
            Granularity.DAY -> {
                requireContext().resources.getString(R.string.indexes_history_activity_select_period_button_daily)
            }
            Granularity.WEEK -> {
                requireContext().resources.getString(R.string.indexes_history_activity_select_period_button_weekly)
            }
            Granularity.YEAR -> {
                requireContext().resources.getString(R.string.indexes_history_activity_select_period_button_yearly)
            }
        }
        // firstText shows the start date and titleText the end date, both as day/month/year.
        binding.firstText.text =
            DateUtils2.formatDate(currentStartDate.timeInMillis, "dd/MM/yyyy", null)
        binding.titleText.text = DateUtils2.formatDate(currentEndDate.timeInMillis, "dd/MM/yyyy", null)
    }

    private fun onBackClicked(view: View) {
        requireFragmentManager().popBackStack()
    }

    private fun onFrequencyClicked(view: View) {
        presentFrequencyDialog(view.context)
    }

    private fun onFrequencySelected(
        binding: RadioGroupBinding,
        dialog: AlertDialog,
        view: RadioGroup,
        checkedId: Int
    ) {
        // Radio ids map to positions in Granularity.values(), so the result depends on that enum's
        // declaration order: optionOne is index 0, optionThree 1, optionTwo 2 and optionFour 3. An
        // id matching none leaves the granularity unchanged but still refreshes the labels and
        // closes the dialog.
        if (checkedId == binding.optionOne.id) {
            currentGranularity = Granularity.values()[0]
        } else if (checkedId == binding.optionThree.id) {
            currentGranularity = Granularity.values()[1]
        } else if (checkedId == binding.optionTwo.id) {
            currentGranularity = Granularity.values()[2]
        } else if (checkedId == binding.optionFour.id) {
            currentGranularity = Granularity.values()[3]
        }

        refreshLabels()

        dialog.dismiss()
    }

    fun presentFrequencyDialog(context: Context) {
        val binding = RadioGroupBinding.inflate(LayoutInflater.from(context))

        // The option is checked by constant name here (DAY optionOne, WEEK optionThree, MONTH
        // optionTwo, YEAR optionFour) while onFrequencySelected reads back by index, so the two
        // agree only while values() lists DAY, WEEK, MONTH, YEAR in that order.
        when (currentGranularity) {
            Granularity.MONTH -> {
                binding.optionTwo.isChecked = true
            }
            Granularity.WEEK -> {
                binding.optionThree.isChecked = true
            }
            Granularity.YEAR -> {
                binding.optionFour.isChecked = true
            }
            Granularity.DAY -> {
                binding.optionOne.isChecked = true
            }
        }

        val dialog = AlertDialog
            .Builder(context)
            .setTitle(R.string.EXPORTDATA_ERROR_TITLE_PERFORMANCEEXPORTFREQUENCY)
            .setView(binding.root)
            .create()
        // The listener is attached after the initial check, so pre-selecting the current option
        // does not fire onFrequencySelected and close the dialog at once.
        binding.optionGroup.setOnCheckedChangeListener(
            RadioCheckListener(
                binding,
                this,
                dialog
            )
        )

        // The dialog stays open until an option is picked or it is cancelled; cancelling keeps the
        // current granularity.
        dialog.show()
    }

    companion object Factory {
        /**
         * Stores the title under the key onViewCreated reads.
         */
        fun newInstance(title: String) = IndexHistoryDateFragment().apply {
            arguments = Bundle().apply {
                putString("title", title)
            }
        }

        /**
         * A class nested in the companion may call private members of the fragment, so each
         * listener only holds the fragment and forwards its callback.
         */
        private class StartDateListener(private val fragment: IndexHistoryDateFragment) : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                view: DatePicker?,
                year: Int,
                month: Int,
                dayOfMonth: Int
            ) {
                fragment.onStartDateSet(view, year, month, dayOfMonth)
            }
        }

        private class EndDateListener(private val fragment: IndexHistoryDateFragment) : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                view: DatePicker?,
                year: Int,
                month: Int,
                dayOfMonth: Int
            ) {
                fragment.onEndDateSet(view, year, month, dayOfMonth)
            }
        }

        private class BackClickListener(val fragment: IndexHistoryDateFragment): View.OnClickListener {
            override fun onClick(v: View) {
                fragment.onBackClicked(v)
            }
        }

        private class FrequencyClickListener(val fragment: IndexHistoryDateFragment): View.OnClickListener {
            override fun onClick(v: View) {
                fragment.onFrequencyClicked(v)
            }
        }

        private class StartDateClickListener(val fragment: IndexHistoryDateFragment): View.OnClickListener {
            override fun onClick(v: View) {
                fragment.onStartDateClicked(v)
            }
        }

        private class EndDateClickListener(val fragment: IndexHistoryDateFragment): View.OnClickListener {
            override fun onClick(v: View) {
                fragment.onEndDateClicked(v)
            }
        }

        private class ApplyClickListener(val fragment: IndexHistoryDateFragment): View.OnClickListener {
            override fun onClick(v: View) {
                fragment.onApplyClicked(v)
            }
        }

        /**
         * Receives each settings value while the view is started, including the one this fragment
         * publishes on Apply, and hands it to applyState.
         */
        private class SettingsStateObserver(private val fragment: IndexHistoryDateFragment): Observer<IndexHistoryViewModel.HistorySettings> {
            override fun onChanged(value: IndexHistoryViewModel.HistorySettings) {
                fragment.applyState(value)
            }
        }

        /**
         * Carries the dialog binding and the dialog so the handler can compare the checked id with
         * the option ids and dismiss the dialog.
         */
        private class RadioCheckListener(val binding: RadioGroupBinding, val fragment: IndexHistoryDateFragment, val dialog: AlertDialog): RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(
                group: RadioGroup,
                checkedId: Int
            ) {
                fragment.onFrequencySelected(binding, dialog, group, checkedId)
            }
        }
    }

    /**
     * The fields hold copies of the Calendar objects in the received state. Picking a date changes
     * only the copies until Apply.
     */
    private fun applyState(state: IndexHistoryViewModel.HistorySettings) {
        currentGranularity = state.granularity
        currentStartDate = state.startDate.clone() as Calendar
        currentEndDate = state.endDate.clone() as Calendar

        refreshLabels()
    }
}
