/*
 * Shows a notice screen whose title and subtitle come from a Remote Config value parsed as JSON
 * with Gson. newInstance stores two flags in the arguments. onCreateView copies them into fields
 * and only then calls bindViews, which reads those fields to pick the icon and to either hide the
 * button or make it finish the host activity.
 */
package com.welrenia.android.add_value.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.migration.MigrationHidingParameter
import com.google.gson.Gson
import com.welrenia.android.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import androidx.core.content.ContextCompat as ColorCompat
import base.BaseFragment

class AddValueFragment2: BaseFragment() {

    /**
     * These defaults are overwritten in onCreateView from the arguments, where a missing key reads
     * as false.
     */
    private var isWallet = true
    private var buttonHidden = true
    private lateinit var button: Button
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var iconView: ImageView


    private fun bindViews(view: View) {
        button = view.findViewById(R.id.btn_continue_installation)
        titleView = view.findViewById(R.id.tv_alert_title)
        subtitleView = view.findViewById(R.id.tv_alert_subtitle)
        iconView = view.findViewById(R.id.iv_logo)
        val json = RemoteConfig.getInstance().getString("wfg_kill_switch_android_5")
        val value = Gson().fromJson(json, MigrationHidingParameter::class.java)
        titleView.text = value.wfgMigrationTitle
        subtitleView.text = value.wfgMigrationDescription
        if (isWallet) {
            iconView.setImageDrawable(ColorCompat.getDrawable(requireContext(), R.drawable.ic_wallet))
        } else {
            iconView.setImageDrawable(ColorCompat.getDrawable(requireContext(), R.drawable.ic_wallet_transp_compte))
        }

        // INVISIBLE keeps the button's space in the layout, so nothing around it shifts, and no
        // click listener is attached in that case.
        if (buttonHidden) {
            button.visibility = View.INVISIBLE
        } else {
            button.visibility = View.VISIBLE
            button.setOnClickListener { v -> closeActivity(this, v) }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view =  inflater.inflate(R.layout.fragment_add_value2, container, false)
        // requireArguments throws when the fragment has no arguments, so it must be created
        // through newInstance.
        isWallet = requireArguments().getBoolean("is_wallet")
        buttonHidden = requireArguments().getBoolean("btn_hiding")
        bindViews(view)
        return view
    }

    companion object {

        /**
         * The keys written here must match the ones read in onCreateView.
         */
        fun newInstance(isWallet: Boolean, buttonHiding: Boolean) : AddValueFragment2 {
            val params = Bundle()
            params.putBoolean("is_wallet", isWallet)
            params.putBoolean("btn_hiding", buttonHiding)
            val instance = AddValueFragment2()
            instance.arguments = params
            return instance
        }
        fun closeActivity(fragment: AddValueFragment2, view: View) {
            fragment.requireActivity().finish()
        }
    }
}
