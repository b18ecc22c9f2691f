/*
 * Profile header for subscribers, built like the register header but without a subscribe button.
 * The constructors inflate the subscriber layout, set full-width, wrap-content LinearLayout
 * params, and attach close and settings listeners that call back through the static dispatch
 * methods. The handlers cast the view's Context to BaseActivity. Close finishes that activity with
 * a fade-in and leave-to-right pair, and settings opens the settings screen.
 */
package com.welrenia.android.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welrenia.android.R;
import com.welrenia.android.settings.ui.activity.SettingsActivity;

import com.welrenia.android.app.core.BaseActivity;
import profile.SubscriberProfileClickListener;
import profile.SubscriberProfileSecondClickListener;

public class HeaderProfileSubscriberView extends FrameLayout {

   public HeaderProfileSubscriberView(Context context, AttributeSet attrs) {
       // XML inflation calls this two-argument constructor, which delegates with -1 as
       // defStyleAttr.
       this(context, attrs, -1);
   }

   public HeaderProfileSubscriberView(Context context, AttributeSet attrs, int defStyleAttr) {
       super(context, attrs, defStyleAttr);
       // The layout must be inflated before initListeners, or findViewById finds no close or
       // settings views.
       initView();
       initListeners();
   }

   // Entry points used by the click listener classes.
   public static void dispatchCloseClick(HeaderProfileSubscriberView view, View clickedView) {
       view.onCloseClick(clickedView);
   }

   public static void dispatchSettingsClick(HeaderProfileSubscriberView view, View clickedView) {
       view.onSettingsClick(clickedView);
   }

   public final void initListeners() {
       findViewById(R.id.close).setOnClickListener(new SubscriberProfileClickListener(this));
       findViewById(R.id.settings).setOnClickListener(new SubscriberProfileSecondClickListener(this));

   }

   public final void initView() {
       LayoutInflater.from(getContext()).inflate(R.layout.investisseur_header_profile_subscriber, this, true);
       this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
   }

       /**
        * Throws ClassCastException if the view's Context is not a BaseActivity; the transition
        * must follow finish directly to apply.
        */
       public final void onCloseClick(View view) {
       ((BaseActivity) getContext()).finish();
       ((BaseActivity) getContext()).overridePendingTransition(android.R.anim.fade_in,  R.anim.leave_to_right);
   }

   public final void onSettingsClick(View view) {
       // The transition call that follows applies only because it comes immediately after
       // startActivity.
       getContext().startActivity(SettingsActivity.Companion.createIntent(getContext()));
       ((BaseActivity) getContext()).overridePendingTransition(2130772035, android.R.anim.fade_out);
   }


}
