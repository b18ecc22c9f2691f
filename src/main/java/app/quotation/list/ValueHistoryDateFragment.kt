/*
 * Lets the user choose a granularity and a start and end date for the value history, then hands
 * the choice to the activity-scoped ValueHistoryViewModel. onViewCreated wires the click handlers
 * and observes the view model, whose settings fill three local fields. The granularity dialog and
 * the two date pickers change only those fields and refresh the labels. Only the confirm button
 * writes them back into the view model, and then it goes back.
 */
package app.quotation.list

import base.BaseFragment
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import app.binding.viewBinding
import app.quotation5.Granularity
import app.ui.binding.ToolbarLayoutBinding as FragmentValueHistoryDateBinding
import app.ui.binding.RadioGroupBinding
import app.util.formatDate
import java.util.Calendar
import com.welrenia.android.R

class ValueHistoryDateFragment : BaseFragment(R.layout.fragment_value_history_date) {
    private val binding: FragmentValueHistoryDateBinding by viewBinding(FragmentValueHistoryDateBinding::bind)

    /**
     * These fields hold the working copy of the settings. Only the settings observer sets them, so
     * they must be set before any handler or label refresh reads them.
     */
    private lateinit var currentGranularity: Granularity
    private lateinit var currentStartDate: Calendar
    private lateinit var currentEndDate: Calendar

    private val viewModel: ValueHistoryViewModel by activityViewModels()

    /**
     * Shows the granularity in subtitleText, the start date in titleText and the end date in
     * menuText, each date as dd/MM/yyyy. It is called after every change so that the labels match
     * the fields.
     */
    private fun updateDateLabels() {
        val labelMode = when (currentGranularity) {
            Granularity.DAY -> resources.getString(R.string.show_amount_per_day)
            Granularity.MONTH -> resources.getString(R.string.show_amount_per_month)
            Granularity.WEEK -> resources.getString(R.string.show_amount_per_week)
            Granularity.YEAR -> resources.getString(R.string.show_amount_per_year)
        }
        binding.subtitleText.setText(labelMode)
        binding.titleText.setText(currentStartDate.timeInMillis.formatDate("dd/MM/yyyy", null))
        binding.menuText.setText(currentEndDate.timeInMillis.formatDate("dd/MM/yyyy", null))
    }

    private fun showFrequencyDialog(context: Context) {
        val frequencyView = RadioGroupBinding.inflate(LayoutInflater.from(context))
        // Pre-checks the radio button that matches the current granularity, so the dialog opens
        // showing the choice already in force.
        when (currentGranularity) {
            Granularity.DAY -> frequencyView.optionOne.isChecked = true
            Granularity.MONTH -> frequencyView.optionTwo.isChecked = true
            Granularity.WEEK -> frequencyView.optionThree.isChecked = true
            Granularity.YEAR -> frequencyView.optionFour.isChecked = true
        }
        val alertDialog: AlertDialog = AlertDialog.Builder(context)
            .setTitle(R.string.show_amount_title)
            .setView(frequencyView.root)
            .create()
        // The listener is set after create() so it can dismiss this dialog. Picking an option
        // applies it and closes the dialog at once, with no OK button.
        frequencyView.optionGroup.setOnCheckedChangeListener { _, checkedId ->
            onFrequencySelected(frequencyView, alertDialog, checkedId)
        }
        alertDialog.show()
    }

    /**
     * Turns the checked button id into an enum constant by its position in Granularity.values().
     * An id that matches no case leaves the granularity as it was, but the labels still refresh
     * and the dialog still closes.
     */
    private fun onFrequencySelected(frequencyView: RadioGroupBinding, alertDialog: AlertDialog, checkedId: Int) {
        when (checkedId) {
            frequencyView.optionOne.id -> currentGranularity = Granularity.values()[0]
            frequencyView.optionThree.id -> currentGranularity = Granularity.values()[1]
            frequencyView.optionTwo.id -> currentGranularity = Granularity.values()[2]
            frequencyView.optionFour.id -> currentGranularity = Granularity.values()[3]
        }
        updateDateLabels()
        alertDialog.dismiss()
    }

    private fun onFrequencyClick(view: View) {
        val context = view.context
        showFrequencyDialog(context)
    }

    private fun navigateBack(view: View) {
        requireFragmentManager().popBackStack()
    }

    private fun showStartDatePicker(view: View) {
        val context = requireContext()
        // The picker opens at the current start date. Its callback month is zero-based, as
        // Calendar.MONTH is, so the third month arrives as 2 and is stored unchanged. Only the
        // date fields are set, so the time of day stays as it was.
        DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                currentStartDate.set(Calendar.YEAR, year)
                currentStartDate.set(Calendar.MONTH, month)
                currentStartDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateDateLabels()
            },
            currentStartDate.get(Calendar.YEAR),
            currentStartDate.get(Calendar.MONTH),
            currentStartDate.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun showEndDatePicker(view: View) {
        val context = requireContext()
        // Works the same way as the start picker, but on currentEndDate.
        DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                currentEndDate.set(Calendar.YEAR, year)
                currentEndDate.set(Calendar.MONTH, month)
                currentEndDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateDateLabels()
            },
            currentEndDate.get(Calendar.YEAR),
            currentEndDate.get(Calendar.MONTH),
            currentEndDate.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun bindListeners() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_32dp)
        binding.toolbar.setNavigationOnClickListener { view ->
            navigateBack(view)
        }
        binding.messageText.setText(resources.getString(R.string.value_history_chart))
        binding.bodyLayout.setOnClickListener { view ->
            onFrequencyClick(view)
        }
        binding.footerLayout.setOnClickListener { view ->
            showStartDatePicker(view)
        }
        binding.headerLayout.setOnClickListener { view ->
            showEndDatePicker(view)
        }
        // This is the only place where local edits reach the view model. The new HistorySettings
        // holds the local Calendar objects themselves.
        binding.confirmButton.setOnClickListener { view ->
            viewModel.settings.setValue(
                ValueHistoryViewModel.HistorySettings(currentGranularity, currentStartDate, currentEndDate)
            )
            activity?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        // Each error emission carries a string resource id, and it is shown in backText.
        viewModel.errorMessageLiveData.observe(viewLifecycleOwner) { messageRes ->
            binding.backText.setText(messageRes)
        }
        // Cloning lets the pickers edit local copies, so the view model's calendars stay unchanged
        // until confirm. Each emission, including the one LiveData redelivers to a recreated view,
        // replaces any local edits that were not confirmed.
        viewModel.settings.observe(viewLifecycleOwner) { settings ->
            currentGranularity = settings.granularity
            currentStartDate = settings.startDate.clone() as Calendar
            currentEndDate = settings.endDate.clone() as Calendar
            updateDateLabels()
        }
    }

    companion object {
        fun newInstance() = ValueHistoryDateFragment()
    }
}
