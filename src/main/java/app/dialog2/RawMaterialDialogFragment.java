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
 * {@link RawMaterialDialogFragment} allows the user to confirm or cancel an operation; the choice
 * is reported to the target fragment through {@link RawMaterialActionListener}.
 */
public class RawMaterialDialogFragment extends DialogFragment {
    public static final String TAG = "h";
    private static final String PUT_ARG_RAW_MATERIAL_NAME = "raw_material_name";

    public RawMaterialDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Instantiate a new RawMaterialDialogFragment
     *
     * @param rawMaterialName Title of the dialog confirmation
     *                      Could also be set with setArguments()
     * @return The RawMaterialDialogFragment instance
     */
    public static RawMaterialDialogFragment newInstance(String rawMaterialName) {
        Bundle args = new Bundle();
        args.putString(PUT_ARG_RAW_MATERIAL_NAME, rawMaterialName);
        RawMaterialDialogFragment fragment = new RawMaterialDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps cannot close this dialog, so a click handler or a builder
        // button has to end it.
        setCancelable(false);

        // This needs the arguments from newInstance; without them getArguments() returns null and
        // this throws.
        String mTitle = getArguments().getString(PUT_ARG_RAW_MATERIAL_NAME);
        TitleView titleView = new TitleView(getActivity());
        titleView.setTitle(mTitle);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm_auction, null);
        // A tap on the root layout confirms, while taps on the cancel view go to its own listener.
        contentView.findViewById(R.id.root_layout).setOnClickListener(this::onPositiveClicked);
        contentView.findViewById(R.id.tv_confirm_auction_cancel).setOnClickListener(this::onNegativeClicked);

        return new AlertDialog.Builder(getActivity(), R.style.DialogConfirm)
                .setCustomTitle(titleView)
                .setView(contentView)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * The target fragment must be set and must implement RawMaterialActionListener, otherwise this
     * throws and the dialog stays open.
     */
    private void onPositiveClicked(View view) {
        ((RawMaterialActionListener) getTargetFragment()).onPositive();
        // Dismissing after the callback means the listener runs while the dialog is still showing.
        dismiss();
    }

    private void onNegativeClicked(View view) {
        ((RawMaterialActionListener) getTargetFragment()).onNegative();
        dismiss();
    }

    public interface RawMaterialActionListener {
        void onPositive();

        void onNegative();
    }
}
