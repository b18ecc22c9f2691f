package app.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.titlebar.TitleView;

import com.welrenia.android.R;

/**
 * {@link ConfirmDialogFragment} allows the user to confirm or cancel an operation; the choice is
 * reported to the target fragment through {@link ConfirmActionListener}.
 */
public class ConfirmDialogFragment extends DialogFragment {

    public static final String TAG = "c";
    private static final String PUT_ARG_INDEX_NAME = "index_name";


    public ConfirmDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Instantiate a new ConfirmDialogFragment
     *
     * @param indexName Title of the dialog confirmation
     *                  Could also be set with setArguments()
     * @return The ConfirmDialogFragment instance
     */
    public static ConfirmDialogFragment newInstance(String indexName) {
        Bundle args = new Bundle();
        args.putString(PUT_ARG_INDEX_NAME, indexName);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps cannot close this dialog, so a click handler or a builder
        // button has to end it.
        setCancelable(false);

        // Arguments are set only by newInstance or an explicit setArguments(); without them
        // getArguments() returns null and this line throws.
        String mTitle = getArguments().getString(PUT_ARG_INDEX_NAME);
        TitleView titleView = new TitleView(getActivity());
        titleView.setTitle(mTitle);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm_auction, null);
        // A tap anywhere on the root layout confirms, while taps on the cancel view go to its own
        // listener.
        contentView.findViewById(R.id.root_layout).setOnClickListener(this::onPositiveClicked);
        contentView.findViewById(R.id.tv_confirm_auction_cancel).setOnClickListener(this::onNegativeClicked);

        return new AlertDialog.Builder(getActivity(), R.style.DialogConfirm)
                .setCustomTitle(titleView)
                .setView(contentView)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * The target fragment must be set and must implement ConfirmActionListener, otherwise this
     * throws before dismiss() runs.
     */
    private void onPositiveClicked(View view) {
        ((ConfirmActionListener) getTargetFragment()).onPositive();
        // Dismissing after the callback means the listener runs while the dialog is still showing.
        dismiss();
    }

    private void onNegativeClicked(View view) {
        ((ConfirmActionListener) getTargetFragment()).onNegative();
        dismiss();
    }

    public interface ConfirmActionListener {
        void onPositive();
        void onNegative();
    }

}
