/*
 * Shows the quote screen for one index listing. It reads the listing key, label and marketplace
 * from the arguments that newInstance stores, then sets up the toolbar and the tabbed pager and
 * asks IndexMainViewModel to load the quote. Each successful state fills the header and the
 * activity title, and stores the quote name in symbol. The add menu item opens
 * SingleActionDialogFragment with that symbol. When the dialog's action fires, onAction logs an
 * analytics event and opens AddValueActivity in watchlist mode for the same listing key.
 */
package app.di.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import app.dialog2.SingleActionDialogFragment
import app.settings.adapter.SettingsPagerAdapter
import app.ui.binding.IndexDetailBinding as FragmentIndexMainBinding
import com.welrenia.android.R
import com.welrenia.android.add_value.presentation.AddValueActivity
import com.welrenia.android.quotation.model.AddingMode

class IndexMainFragment : HiltFragment(R.layout.fragment_index_main),
    SingleActionDialogFragment.SingleActionListener {

    private val binding by viewBinding(FragmentIndexMainBinding::bind)
    private val viewModel by viewModels<IndexMainViewModel>()

    private var listingKey: String? = null
    private lateinit var label: String
    private lateinit var marketPlace: String
    /**
     * Holds the name of the latest successful quote; stays null until the first quote arrives, in
     * which case onAction passes an empty name.
     */
    private var symbol: String? = null
    private lateinit var adapter: SettingsPagerAdapter

    companion object {

        /**
         * The bundle keys here must match the ones read back in onViewCreated.
         */
        fun newInstance(listingKey: String, label: String, marketPlace: String): IndexMainFragment {
            return IndexMainFragment().also {
                val bundle = Bundle()
                bundle.putString("listingKey", listingKey)
                bundle.putString("label", label)
                bundle.putString("marketPlace", marketPlace)
                it.arguments = bundle

            }
        }
    }

    private fun showSymbolDialog() {
        // This fragment registers itself as the listener, so the dialog's action comes back
        // through onAction.
        val wifiDialog = SingleActionDialogFragment.newInstance(symbol)
        wifiDialog.setListener(this)
        wifiDialog.show(requireFragmentManager(), SingleActionDialogFragment.TAG)
    }

    private fun setupToolbarAndPager() {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never called, and
        // the add item does not appear.
        setHasOptionsMenu(true)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        val actionBar1 = (requireActivity() as AppCompatActivity).supportActionBar!!
        actionBar1.setHomeAsUpIndicator(R.drawable.picto_back_arrow_2)
        adapter = SettingsPagerAdapter(
            requireContext(),
            requireFragmentManager()
        )
        binding.viewPager.adapter = adapter
        // The tab titles come from the adapter that was just attached to the pager.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.index_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // The up arrow finishes the whole host activity rather than popping only this
            // fragment.
            android.R.id.home -> {
                requireActivity().finish()
                true
            }

            R.id.add -> {
                showSymbolDialog()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarAndPager()
        // If an argument is missing, toString() turns it into the text "null" instead of null, so
        // the !! in loadQuote and onAction does not throw.
        listingKey = arguments?.get("listingKey").toString()
        label = arguments?.get("label").toString()
        marketPlace = arguments?.get("marketPlace").toString()
        viewModel.loadQuote(listingKey = listingKey!!)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Loading and
        // error states leave the header unchanged.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (!state.isLoading && state.error.isEmpty()) {
                state.quoteItem?.let { item ->
                    binding.headerView.setViewModel(item)
                    requireActivity().title = item.name
                    symbol = item.name
                }
            }
        }
    }

    /**
     * Called by the dialog through the listener that showSymbolDialog sets.
     */
    override fun onAction() {
        AnalyticsTracker.getInstance()!!.trackEvent(
            label = "ajout_liste_top",
            marketplace = 5,
            listId = "actions",
            listingId = ""
        )
        startActivity(
            AddValueActivity.createIntentWithListing(
                context = requireContext(),
                mode = AddingMode.WATCHLIST,
                listingKey = listingKey!!,
                name = symbol ?: ""
            )
        )
    }
}
