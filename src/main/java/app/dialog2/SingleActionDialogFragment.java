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
 * {@link SingleActionDialogFragment} offers a single action; the caller listens to it via the
 * {@link SingleActionListener} interface.
 */
public class SingleActionDialogFragment extends DialogFragment {

    public static final String TAG = "e";
    private static final String PUT_ARG_INDEX_NAME = "index_name";

    /**
     * This plain field is not stored in the arguments, so a fragment rebuilt with the empty
     * constructor has no listener until setListener is called again.
     */
    public SingleActionListener mActionListener;


    public SingleActionDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Instantiate a new SingleActionDialogFragment
     *
     * @param indexName Title of the dialog confirmation
     *                  Could also be set with setArguments()
     * @return The SingleActionDialogFragment instance
     */
    public static SingleActionDialogFragment newInstance(String indexName) {
        Bundle args = new Bundle();
        args.putString(PUT_ARG_INDEX_NAME, indexName);
        SingleActionDialogFragment fragment = new SingleActionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set the {@link SingleActionListener}
     *
     * @param listener A listener that will manage the action's callback
     */
    public void setListener(SingleActionListener listener) {
        mActionListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog cannot be cancelled by back press or outside touch, so it closes only through
        // its action or a builder button.
        setCancelable(false);

        // This needs the arguments from newInstance; without them getArguments() returns null and
        // this throws.
        String mTitle = getArguments().getString(PUT_ARG_INDEX_NAME);
        TitleView titleView = new TitleView(getActivity());
        titleView.setTitle(mTitle);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm_auction, null);
        // Only the root layout is wired, so any tap on the content counts as the single action.
        contentView.findViewById(R.id.root_layout).setOnClickListener(this::onActionClicked);

        return new AlertDialog.Builder(getActivity(), R.style.DialogConfirm)
                .setCustomTitle(titleView)
                .setView(contentView)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void onActionClicked(View view) {
        // With no listener set, a tap does nothing and the dialog stays open, because dismiss() is
        // called only after the callback.
        if (mActionListener != null) {
            mActionListener.onAction();
            dismiss();
        }
    }

    public interface SingleActionListener {
        void onAction();
    }

}
