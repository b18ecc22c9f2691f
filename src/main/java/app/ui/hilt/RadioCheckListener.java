/*
 * Forwards each checked change of a RadioGroup to IndexHistoryDateFragment.handleFrequencyChecked.
 * The binding, fragment and dialog captured at construction are passed along, so the static
 * handler receives all three together with the group and the checked id.
 */
package app.ui.hilt;

import android.app.AlertDialog;
import android.widget.RadioGroup;

import app.ui.binding.RadioGroupBinding;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final RadioGroupBinding binding;
    public final IndexHistoryDateFragment fragment;
    public final AlertDialog dialog;

    public RadioCheckListener(RadioGroupBinding binding, IndexHistoryDateFragment fragment, AlertDialog dialog) {
        this.binding = binding;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        IndexHistoryDateFragment.handleFrequencyChecked(this.binding, this.fragment, this.dialog, group, checkedId);
    }
}
