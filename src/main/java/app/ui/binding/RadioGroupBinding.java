/*
 * inflate builds radio_group with no parent and passes it to bind. bind checks the four options in
 * the order four, one, three, two, and throws naming the first one missing. The root serves as
 * both rootView and optionGroup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.R;

/**
 * View binding of layout radio_group: the group itself and its four options.
 */
public final class RadioGroupBinding implements ViewBinding {
  @NonNull
  public final RadioGroup rootView;

  @NonNull
  public final RadioButton optionFour;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RadioButton optionOne;

  @NonNull
  public final RadioButton optionThree;

  @NonNull
  public final RadioButton optionTwo;

  public RadioGroupBinding(@NonNull RadioGroup rootView, @NonNull RadioButton optionFour,
      @NonNull RadioGroup optionGroup, @NonNull RadioButton optionOne,
      @NonNull RadioButton optionThree, @NonNull RadioButton optionTwo) {
    this.rootView = rootView;
    this.optionFour = optionFour;
    this.optionGroup = optionGroup;
    this.optionOne = optionOne;
    this.optionThree = optionThree;
    this.optionTwo = optionTwo;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not applied.
    return bind(inflater.inflate(R.layout.radio_group, null, false));
  }

  @NonNull
  public static RadioGroupBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, with optionFour and optionOne found but
    // optionThree missing, the message names optionThree.
    missingId: {
      id = R.id.optionFour;
      RadioButton optionFour = ViewBindings.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      // optionGroup is the root itself, not a looked-up child, so it needs no null check. The cast
      // throws ClassCastException if the root is not a RadioGroup.
      RadioGroup optionGroup = (RadioGroup) rootView;

      id = R.id.optionOne;
      RadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.optionThree;
      RadioButton optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = R.id.optionTwo;
      RadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      // rootView and optionGroup end up as the same object.
      return new RadioGroupBinding((RadioGroup) rootView, optionFour, optionGroup, optionOne, optionThree, optionTwo);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
