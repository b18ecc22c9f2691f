/*
 * Binds a CoordinatorLayout layout that holds a toolbar, a title, a TabLayout, a ViewPager and a
 * content frame into final fields. Callers use inflate, with or without a parent, or bind on an
 * existing view. Every path ends in bind, which resolves the five children in order and throws
 * with the name of the first one absent. The binding itself only holds references and wires
 * nothing together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welrenia.android.app.R;

public final class CoordinatorTabsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  public CoordinatorTabsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull TextView titleText, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null gives the inflater no parent, so the root gets no parent-derived layout
    // parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the CoordinatorLayout itself; adding to
    // parent, when requested, happens on the next line instead.
    View root = inflater.inflate(R.layout.coordinator_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorTabsBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first required view that is missing.
    int id;
    // If contentFrame and the tabLayout resolve but the toolbar lookup returns null, id holds the
    // toolbar id when the break reaches the throw, and titleText and viewPager are not looked up.
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // Assigning to TabLayout casts the looked-up view, so a different view type under this id
      // throws ClassCastException here.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all five children are found.
      return new CoordinatorTabsBinding((CoordinatorLayout) rootView, contentFrame, tabLayout,
          toolbar, titleText, viewPager);
    }
    // Resolves the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
