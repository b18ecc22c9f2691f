/*
 * Binds a LinearLayout layout that combines an included button row, a content frame, a toolbar, a
 * title, a TabLayout and a ViewPager. inflate creates tab_pager detached, attaches it if
 * requested, and calls bind. bind finds the included row's root by id and passes it to
 * ButtonRowBinding.bind, which runs its own checks and casts that root to LinearLayout. bind then
 * resolves the remaining children in order, throwing with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welrenia.android.app.R;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding over the view found under the buttonRowInclude id; the row's button, frame
   * and texts are reached through this object.
   */
  @NonNull
  public final ButtonRowBinding headerInclude;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Filled from the pagerTabs id.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from the tabPager id.
   */
  @NonNull
  public final ViewPager viewPager;

  public TabPagerBinding(@NonNull LinearLayout rootView, @NonNull ButtonRowBinding headerInclude,
      @NonNull FrameLayout contentFrame, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull TextView titleText, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.contentFrame = contentFrame;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent, so the root is neither attached nor given parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the LinearLayout root and not the parent.
    View root = inflater.inflate(R.layout.tab_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonRowInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // A failure inside ButtonRowBinding.bind throws from there, naming an id inside the row
      // rather than one of this layout's ids, and stops before contentFrame is checked.
      ButtonRowBinding binding_headerInclude = ButtonRowBinding.bind(headerInclude);

      // If the row binds but the contentFrame lookup returns null, id holds the contentFrame id
      // and the four later lookups are skipped.
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.pagerTabs;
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

      id = R.id.tabPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the nested row binding and all five direct
      // children have resolved.
      return new TabPagerBinding((LinearLayout) rootView, binding_headerInclude, contentFrame,
          tabLayout, toolbar, titleText, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
