/*
 * Looks up the layout's views once in onViewCreated, then redraws them from every state that
 * CofisemViewModel emits. The error text is visible only when it is non-empty. The name,
 * description, info lines, officers and shareholder adapter are filled only when the state carries
 * a quote item; otherwise they keep their last values. Loading starts last, for the symbol of the
 * hosting activity.
 */
package quote2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.home.ItemAdapter
import base.BaseFragment
import com.welrenia.android.R
import com.welrenia.android.quotation.ui.view.CompanyContactListView
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity

/**
 * Company tab of the stock detail: identity, activity, contact details, officers and shareholders
 * of the stock that the hosting ValueActivity shows, from CofisemViewModel.
 */
class CompanyDetailFragment : BaseFragment(R.layout.fragment_company_detail) {

    /**
     * Scoped to this fragment, so the state survives configuration changes but not the fragment
     * itself.
     */
    private val viewModel by viewModels<CofisemViewModel>()

    companion object {
        fun newInstance() = CompanyDetailFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = view.findViewById<TextView>(R.id.companyName)
        val description = view.findViewById<TextView>(R.id.companyDescription)
        val info = view.findViewById<TextView>(R.id.companyInfo)
        val members = view.findViewById<CompanyContactListView>(R.id.companyMembers)
        val shareholders = ItemAdapter()
        view.findViewById<RecyclerView>(R.id.companyShareholders).adapter = shareholders
        val error = view.findViewById<TextView>(R.id.companyError)
        // Observing with the view's lifecycle stops the updates once the view is destroyed, so
        // they never reach stale views.
        viewModel.cofisemState.observe(viewLifecycleOwner) { state ->
            error.visibility = if (state.error.isNotEmpty()) View.VISIBLE else View.GONE
            error.text = state.error
            state.quoteItem?.let {
                name.text = it.companyname
                description.text = it.description
                // Empty parts are dropped before joining: sector "Banks", address "", tel "01" and
                // website "" give "Banks\n01".
                info.text = listOf(it.sector, it.address, it.tel, it.website).filter { s -> s.isNotEmpty() }.joinToString("\n")
                members.setListMember(it.members)
                shareholders.setItems(it.shareHolder)
            }
        }
        // The fragment must be hosted by ValueActivity, or the cast throws ClassCastException; the
        // observer is already registered when loading starts.
        viewModel.loadCofisem((requireActivity() as ValueActivity).symbol)
    }
}
