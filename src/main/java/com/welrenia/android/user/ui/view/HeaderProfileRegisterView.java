/*
 * Profile header for users who can still subscribe. Both constructors inflate the register layout
 * into this FrameLayout, give it full-width, wrap-content LinearLayout params, and then attach
 * listener objects to the close, settings and subscribe buttons. These listeners call back through
 * the static dispatch methods into the instance handlers. Every handler casts the view's Context
 * to BaseActivity, so the view must be created with such an activity as its context. Close
 * finishes that activity, while settings and subscribe start new screens with a slide-in
 * animation.
 */
package com.welrenia.android.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welrenia.android.R;
import com.welrenia.android.settings.ui.activity.SettingsActivity;
import com.welrenia.android.user.ui.activity.SubscriptionActivity;

import com.welrenia.android.app.core.BaseActivity;
import profile.RegisterProfileClickListener;
import profile.RegisterProfileSecondClickListener;
import profile.RegisterProfileThirdClickListener;

public class HeaderProfileRegisterView extends FrameLayout {

    public HeaderProfileRegisterView(Context context, AttributeSet attrs) {
        // This two-argument form is the constructor that XML layout inflation calls.
        this(context, attrs, -1);
    }

    public HeaderProfileRegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must come first: findViewById only finds the buttons once the layout has been
        // inflated into this view.
        initView();
        initListeners();
    }

    // Entry points used by the click listener classes.
    public static void dispatchCloseClick(HeaderProfileRegisterView view, View clickedView) {
        view.onCloseClick(clickedView);
    }

    public static void dispatchSettingsClick(HeaderProfileRegisterView view, View clickedView) {
        view.onSettingsClick(clickedView);
    }

    public static void dispatchSubscribeClick(HeaderProfileRegisterView view, View clickedView) {
        view.onSubscribeClick(clickedView);
    }

    public final void initListeners() {

        findViewById(R.id.close).setOnClickListener(new RegisterProfileClickListener(this));
        findViewById(R.id.settings).setOnClickListener(new RegisterProfileSecondClickListener(this));
        ((Button) findViewById(R.id.subscribeButton)).setOnClickListener(new RegisterProfileThirdClickListener(this));
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.investisseur_header_profile_register, this, true);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

        /**
         * If the Context is not a BaseActivity, the cast throws ClassCastException. The exit
         * transition is applied right after finish so that it takes effect.
         */
        public final void onCloseClick(View view) {
        ((BaseActivity) getContext()).finish();
        ((BaseActivity) getContext()).overridePendingTransition(android.R.anim.fade_in,  R.anim.leave_to_right);
    }

    public final void onSettingsClick(View view) {
        // The transition on the next line must directly follow startActivity to apply to the
        // screen being opened.
        getContext().startActivity(SettingsActivity.Companion.createIntent(getContext()));
        ((BaseActivity) getContext()).overridePendingTransition(R.anim.enter_from_right, android.R.anim.fade_out);
    }

    public final void onSubscribeClick(View view) {
        // Passes typeOffer 2, the same value SubscriptionActivity.createIntent uses.
        getContext().startActivity(SubscriptionActivity.createIntentWithType(getContext(), 2));
        ((BaseActivity) getContext()).overridePendingTransition(R.anim.enter_from_right, android.R.anim.fade_out);
    }

}
