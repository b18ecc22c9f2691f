/*
 * Shows a full-screen notice whose title and message come from remote configuration, with a fixed
 * icon and a button that finishes the host activity. onCreateView inflates the layout and passes
 * it to bindViews, which looks up the four views, reads and parses the configured JSON, and fills
 * them in.
 */
package alert2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.migration.MigrationHidingParameter
import com.google.gson.Gson
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import androidx.core.content.ContextCompat as ColorCompat
import base.BaseFragment
import com.welrenia.android.R

class KillSwitchFragment : BaseFragment() {

    var iconView: ImageView? = null
    var titleText: TextView? = null
    var messageText: TextView? = null
    var closeButton: Button? = null

    /**
     * Expects the freshly inflated, non-null view and an attached fragment, because it calls
     * requireContext and requireActivity; the four view fields are reassigned on every inflation.
     */
    private fun bindViews(view: View?) {
        closeButton = view!!.findViewById(R.id.migrationCloseButton)
        titleText = view.findViewById(R.id.migrationTitleTextView)
        messageText = view.findViewById(R.id.migrationMessageTextView)
        iconView = view.findViewById(R.id.migrationImageView)
        val preferenceString: String = RemoteConfig.getInstance().getString("wfg_kill_switch_android_5")
        // The remote string is parsed as JSON into MigrationHidingParameter, and its two text
        // fields become the title and the message.
        val preference: MigrationHidingParameter = Gson().fromJson(preferenceString, MigrationHidingParameter::class.java)
        titleText!!.text = preference.wfgMigrationTitle
        messageText!!.text = preference.wfgMigrationDescription
        iconView!!.setImageDrawable(ColorCompat.getDrawable(requireContext(), R.drawable.ic_wfg))
        // Closing leaves the whole activity
        closeButton!!.setOnClickListener { requireActivity().finish() }
    }

    companion object {
        fun createFragment(): KillSwitchFragment {
            return KillSwitchFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_alert, container, false)
        bindViews(view)
        return view
    }
}
