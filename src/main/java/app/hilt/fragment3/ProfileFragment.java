package app.hilt.fragment3;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.R;
import com.welrenia.android.advice.ui.activity.AdviceActivity;
import com.welrenia.android.alert.presentation.activity.AlertsPulseActivity;
import com.welrenia.android.bookmark.ui.activity.BookmarkListActivity;
import com.welrenia.android.investir10.presentation.home.I10Activity;
import com.welrenia.android.newsletter.presentation.activity.NewsletterActivity;
import com.welrenia.android.paper.ui.activity.PaperActivity;
import com.welrenia.android.search.presentation.activity.SearchStoryActivity;
import com.welrenia.android.settings.ui.activity.SettingsActivity;
import com.welrenia.android.user.ui.activity.SubscriptionActivity;
import com.welrenia.android.user.ui.view.HeaderProfileDefaultView;
import com.welrenia.android.user.ui.view.HeaderProfileRegisterView;
import com.welrenia.android.user.ui.view.HeaderProfileSubscriberView;
import com.welrenia.android.user.user_token.ui.login.LoginActivity;

import app.user.model.UserProfile;

/**
 * The profile tab ("Espace+"): a header for the account state (anonymous, signed in, subscriber)
 * and the entries to the other screens. Login entries show while no account is signed in, and
 * subscribe entries while the account has no offer.
 */
public class ProfileFragment extends HiltFragment {

    public static final String TAG = ProfileFragment.class.getSimpleName();

    public ProfileViewModel viewModel;
    private FrameLayout header;
    private View root;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    // Entry points used by the click forwarders.
    public static void forwardAdviceClick(ProfileFragment fragment, View view) {
        fragment.startActivity(AdviceActivity.Companion.createIntent(fragment.requireContext()));
    }

    public static void forwardAlertsClick(ProfileFragment fragment, View view) {
        fragment.startActivity(AlertsPulseActivity.Companion.createIntent(fragment.requireContext()));
    }

    public static void forwardBookmarksClick(ProfileFragment fragment, View view) {
        fragment.startActivity(BookmarkListActivity.Companion.createIntent(fragment.requireContext()));
    }

    public static void forwardI10Click(ProfileFragment fragment, View view) {
        fragment.startActivity(I10Activity.Companion.createIntent(fragment.requireContext()));
    }

    public static void forwardNewsletterClick(ProfileFragment fragment, View view) {
        fragment.startActivity(NewsletterActivity.Companion.createIntent(fragment.requireContext()));
    }

    public static void forwardPaperClick(ProfileFragment fragment, View view) {
        fragment.startActivity(PaperActivity.Companion.createIntent(fragment.requireContext()));
    }

    public static void forwardSearchClick(ProfileFragment fragment, View view) {
        fragment.startActivity(SearchStoryActivity.Companion.createIntent(fragment.requireContext(), null));
    }

    public static void forwardSettingsClick(ProfileFragment fragment, View view) {
        fragment.startActivity(SettingsActivity.Companion.createIntent(fragment.requireContext()));
    }

    public static void forwardLoginClick(ProfileFragment fragment, View view) {
        fragment.startActivity(LoginActivity.Companion.createIntent(fragment.requireContext()));
    }

    public static void forwardLoginBannerClick(ProfileFragment fragment, View view) {
        forwardLoginClick(fragment, view);
    }

    public static void forwardSubscribeClick(ProfileFragment fragment, View view) {
        fragment.startActivity(SubscriptionActivity.createIntent(fragment.requireContext()));
    }

    public static void forwardSubscribeBannerClick(ProfileFragment fragment, View view) {
        forwardSubscribeClick(fragment, view);
    }

    public static void forwardSubscriptionPlanClick(ProfileFragment fragment, View view) {
        forwardSubscribeClick(fragment, view);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_profile, container, false);
        header = root.findViewById(R.id.profile_header);
        root.findViewById(R.id.profile_advice).setOnClickListener(new AdviceClickForwarder(this));
        root.findViewById(R.id.profile_alerts).setOnClickListener(new AlertsClickForwarder(this));
        root.findViewById(R.id.profile_bookmarks).setOnClickListener(new BookmarksClickForwarder(this));
        root.findViewById(R.id.profile_i10).setOnClickListener(new I10ClickForwarder(this));
        root.findViewById(R.id.profile_newsletter).setOnClickListener(new NewsletterClickForwarder(this));
        root.findViewById(R.id.profile_paper).setOnClickListener(new PaperClickForwarder(this));
        root.findViewById(R.id.profile_search).setOnClickListener(new SearchClickForwarder(this));
        root.findViewById(R.id.profile_settings).setOnClickListener(new SettingsClickForwarder(this));
        root.findViewById(R.id.profile_login).setOnClickListener(new LoginClickForwarder(this));
        root.findViewById(R.id.profile_login_banner).setOnClickListener(new LoginBannerClickForwarder(this));
        root.findViewById(R.id.profile_subscribe).setOnClickListener(new SubscribeClickForwarder(this));
        root.findViewById(R.id.profile_subscribe_banner).setOnClickListener(new SubscribeBannerClickForwarder(this));
        root.findViewById(R.id.profile_subscription_plan).setOnClickListener(new SubscriptionPlanClickForwarder(this));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        viewModel.getProfileLiveData().observe(getViewLifecycleOwner(), state -> showAccount(state.getUserProfile()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The account may have signed in, out or subscribed on another screen.
        viewModel.refreshProfile();
    }

    private void showAccount(UserProfile profile) {
        boolean loggedIn = profile != null && profile.isLoggedIn();
        boolean subscriber = profile != null && profile.isNetworkReachable();
        header.removeAllViews();
        if (subscriber) {
            header.addView(new HeaderProfileSubscriberView(requireContext(), null));
        } else if (loggedIn) {
            header.addView(new HeaderProfileRegisterView(requireContext(), null));
        } else {
            header.addView(new HeaderProfileDefaultView(requireContext()));
        }
        int login = loggedIn ? View.GONE : View.VISIBLE;
        root.findViewById(R.id.profile_login).setVisibility(login);
        root.findViewById(R.id.profile_login_banner).setVisibility(login);
        int subscribe = subscriber ? View.GONE : View.VISIBLE;
        root.findViewById(R.id.profile_subscribe).setVisibility(subscribe);
        root.findViewById(R.id.profile_subscribe_banner).setVisibility(subscribe);
        root.findViewById(R.id.profile_subscription_plan).setVisibility(subscriber ? View.VISIBLE : View.GONE);
    }
}
