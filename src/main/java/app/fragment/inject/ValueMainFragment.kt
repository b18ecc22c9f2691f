/*
 * Shows one listing's detail screen: a toolbar, a tabbed pager and a header filled from the quote
 * and news streams of QuoteViewModel, all keyed by the listing key passed in the arguments.
 * onViewCreated sets up the bar and the pager, reads the key, starts both loads and observes them.
 * The quote observer stores the name and last value that the dialog callbacks later pass to the
 * add-value and alert screens. The toolbar's alert item opens a confirm dialog whose three buttons
 * lead to wallet, watchlist or alert creation, and the tab argument picks the starting page.
 */
package app.fragment.inject

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import app.dialog2.ConfirmDialogFragment2
import app.home.TabsPagerAdapter
import app.util.UserSession
import com.welrenia.android.R
import com.welrenia.android.add_value.presentation.AddValueActivity
import com.welrenia.android.alert.presentation.activity.AddAlertPulseActivity
import app.ui.binding.ValueDetailBinding as FragmentValueMainBinding
import com.welrenia.android.quotation.model.AddingMode
import app.advice.AdviceOfDayItemModel
import app.advice.StoryEventItemModel
import app.advice.StoryFolderItemModel
import app.advice.StoryItemModel
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity

/**
 * The fragment is its own dialog listener: showAlertDialog registers this instance, so the three
 * click callbacks below run on button presses.
 */
class ValueMainFragment : FragmentInjectBase(R.layout.fragment_value_main), ConfirmDialogFragment2.ConfirmDialogListener {

    private val binding by viewBinding(FragmentValueMainBinding::bind)

    /**
     * Scoped to this fragment, so the model and its loaded states outlive a view rebuild such as a
     * rotation.
     */
    private val quoteViewModel: QuoteViewModel by viewModels()

    /**
     * Assigned only in setupActionBarAndPager; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: TabsPagerAdapter

    /**
     * Set in onViewCreated from the arguments. Because that line calls toString on a possibly null
     * value, a missing argument gives the text "null" rather than null, so the later !! checks do
     * not throw after onViewCreated.
     */
    private var listingKey: String? = null
    /**
     * Stays null until the first loaded quote reaches the header observer.
     */
    private var listingName: String? = null
    private var listingId : String = ""
    /** The quote's last value, the alert form's starting price (lvalNorm). */
    private var lastValue : String = ""

    /**
     * Registered in a field initializer because the Activity Result API needs registration before
     * the fragment is started; each result is passed to onAddValueResult.
     */
    private val activityResultLauncher = registerForActivityResult(StartActivityForResult()) {
        onAddValueResult(it)
    }

    private fun setupActionBarAndPager() {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)

        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)

        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar
        // The !! cannot fail here, because setSupportActionBar just above installs the toolbar as
        // the support action bar.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        val actionBar2 = (requireActivity() as AppCompatActivity).supportActionBar
        actionBar2!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_light)

        // The adapter supplies the page fragments; requireFragmentManager gives the manager that
        // holds this fragment, not its child manager.
        adapter = TabsPagerAdapter(requireContext(), requireFragmentManager())

        binding.viewPager.adapter = adapter
        // The tabs are built from the adapter's pages, so this must run after the adapter is set.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun onPositiveClicked() {
        // getInstance()!! throws if no tracker instance exists; the event is logged before the add
        // screen opens.
        AnalyticsTracker.getInstance()!!.trackEvent(
            "ajout_ptf_top",
            5,
            "actions",
            ""
        )

        // listingKey is required here; listingName falls back to "" until the header observer
        // sets it.
        startActivity(AddValueActivity.createIntentWithListing(requireContext(), AddingMode.WALLET,listingKey!!, listingName ?: ""))
    }

    override fun onNegativeClicked() {
        AnalyticsTracker.getInstance()!!.trackEvent(
            "ajout_liste_top",
            5,
            "actions",
            ""
        )
        // Same flow as the positive choice, but the add screen opens in watchlist mode.
        startActivity(AddValueActivity.createIntentWithListing(requireContext(), AddingMode.WATCHLIST,listingKey!!, listingName ?: ""))
    }

    override fun onNeutralClicked() {
        AnalyticsTracker.getInstance()!!.trackEvent(
            "ajout_alerte_top",
            5,
            "actions",
            ""
        )
        // Unlike the other two choices, a missing key also falls back to "" instead of being
        // required.
        startActivity(AddAlertPulseActivity.createIntent(requireContext(), listingName ?: "", listingKey ?: "", lastValue))
    }

    private fun showAlertDialog() {

      // listingName may still be null here if the quote has not loaded yet.
      val dialog = ConfirmDialogFragment2.newInstance(listingName)
        dialog.setListener(this)
        dialog.show(requireFragmentManager(), ConfirmDialogFragment2.TAG)
    }

    companion object {

        /**
         * Stores tab and listingKey under the same keys that onViewCreated reads back.
         */
        fun newInstance(tab: String, listingKey: String): ValueMainFragment {
            val fragmentFirst = ValueMainFragment()
            val args = Bundle()
            args.putString("tab", tab)
            args.putString("listingKey", listingKey)
            fragmentFirst.arguments = args
            return fragmentFirst
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops any items the activity or other fragments added, so the bar shows
        // only this menu.
        menu.clear()
        inflater.inflate(R.menu.actionbar_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up finishes the whole hosting activity instead of popping back within it.
                requireActivity().finish()
                true
            }

            R.id.alert_setting_action_bar -> {
                showAlertDialog()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupActionBarAndPager()

        // Example: with no "listingKey" argument, null.toString() yields "null", and that text is
        // the key sent to both loads.
        listingKey = arguments?.get("listingKey").toString()
        quoteViewModel.loadQuote(listingKey!!)
        // Bound to the view lifecycle, so updates stop when the view is destroyed. The loading and
        // error branches do nothing, so the header keeps whatever it last showed.
        quoteViewModel.header.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoading -> {
                    // TODO : SHOW LOADING STATE
                }
                state.error.isNotEmpty() -> {
                    // TODO : SHOW ERROR STATE
                }
                else -> {
                    // A null value leaves the stored name, id and last value unchanged.
                    state.value?.let {
                        listingId = it.id.toString()
                        lastValue = it.lastValue.toString()
                        binding.headerView.setHeader(it)
                        // The activity title follows the quote name, not a fixed string.
                        requireActivity().setTitle(it.name)
                        listingName = it.name
                    }
                }
            }
        }

        quoteViewModel.loadNews(listingKey!!)
        quoteViewModel.news.observe(viewLifecycleOwner) {
            when {
                it.isLoading -> {
                    // TODO : SHOW LOADING STATE
                }
                it.error.isNotEmpty() -> {
                    // TODO : SHOW ERROR STATE
                }
                else -> {
                    it.storyList?.let {
                        // An empty list still updates the header: the advice view is set with no
                        // item, using the user's access flag.
                        if (it.isEmpty()) {
                            val hasAccess = UserSession.getProfile()?.hasAdviceAccess() == true
                            binding.headerView.setAdviceItemView(null, hasAccess)
                        } else {
                            // Keep only the items whose advice has content
                            val adviceList = it.filter {
                                // The last branch casts anything that is not one of the three
                                // named types to StoryItemModel, so an item of any other type
                                // fails the cast.
                                when (it) {
                                    is StoryEventItemModel -> it.getAdvice().label.isNotEmpty()
                                    is StoryFolderItemModel -> it.advice.label.isNotEmpty()
                                    is AdviceOfDayItemModel -> it.advice.label.isNotEmpty()
                                    else -> (it as StoryItemModel).advice.label.isNotEmpty()

                                }
                            }
                            if (adviceList.isNotEmpty()) {
                                // Only the first item with a non-empty label is shown. Example:
                                // the list [event with an empty label, folder with a label]
                                // filters down to the folder, so setTrendItemView is used.
                                when (adviceList[0]) {
                                    is StoryItemModel -> {
                                        val hasAccess =
                                            UserSession.getProfile()?.hasAdviceAccess() == true
                                        binding.headerView.setPremiumItemView(
                                            adviceList[0] as StoryItemModel,
                                            hasAccess
                                        )
                                    }
                                    is StoryFolderItemModel -> {
                                        val hasAccess =
                                            UserSession.getProfile()?.hasAdviceAccess() == true
                                        binding.headerView.setTrendItemView(
                                            adviceList[0] as StoryFolderItemModel,
                                            hasAccess
                                        )
                                    }
                                    is StoryEventItemModel -> {
                                        val hasAccess =
                                            UserSession.getProfile()?.hasAdviceAccess() == true
                                        binding.headerView.setOpinionItemView(
                                            adviceList[0] as StoryEventItemModel,
                                            hasAccess
                                        )
                                    }
                                    is AdviceOfDayItemModel -> {
                                        val hasAccess =
                                            UserSession.getProfile()?.hasAdviceAccess() == true
                                        binding.headerView.setStoryItemView(
                                            adviceList[0] as AdviceOfDayItemModel,
                                            hasAccess
                                        )
                                    }
                                    else -> {
                                        val hasAccess =
                                            UserSession.getProfile()?.hasAdviceAccess() == true
                                        // Handled like the StoryItemModel branch above.
                                        binding.headerView.setPremiumItemView(
                                            adviceList[0] as StoryItemModel,
                                            hasAccess
                                        )
                                    }
                                }
                            } else {
                                // Reached when every item's advice label is empty.
                                val hasAccess = UserSession.getProfile()?.hasAdviceAccess() == true
                                binding.headerView.setAdviceUnknownItemView(hasAccess)
                            }
                        }
                    }
                }
            }
        }

        // Runs after the pager setup, so the adapter exists. ACTU opens page 1, HISTORY page 2 and
        // SOCIETY page 3, all with smooth scrolling; any other value, including a missing tab,
        // jumps to page 0 without animation.
        when(arguments?.get("tab")) {
            ValueActivity.AlertType.ACTU_TAB.tab -> binding.viewPager.setCurrentItem(1, true)
            ValueActivity.AlertType.HISTORY_TAB.tab -> binding.viewPager.setCurrentItem( 2, true)
            ValueActivity.AlertType.SOCIETY_TAB.tab -> binding.viewPager.setCurrentItem(3, true)

            else -> binding.viewPager.setCurrentItem(0, false)
        }
    }

    /**
     * Shows a toast only when the result carries data: on OK it shows the "name" extra inside the
     * value_added string, and on CANCELED it shows the "message" extra. Any other code, or a
     * result with no data, shows nothing.
     */
    private fun onAddValueResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            Toast.makeText(
                requireContext(),
                getString(R.string.value_added, result.data!!.getStringExtra("name")),
                Toast.LENGTH_SHORT
            ).show()
        } else if (result.resultCode == Activity.RESULT_CANCELED && result.data != null) {
            val message = result.data!!.getStringExtra("message")
            // If the extra is absent, toString turns null into the text "null", so that text is
            // what the toast shows.
            Toast.makeText(requireContext(), message.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
