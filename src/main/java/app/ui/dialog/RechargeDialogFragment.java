/*
 * Shows a recharge screen as a full-width dialog at the bottom of the screen, hosting a
 * RechargeFragment as a child fragment. It extends SafeDialogFragment, so show adds it with a
 * commit that tolerates state loss, and it reports show and dismiss to the listener field. The
 * cancelable value from the constructor controls both back-key and outside-touch closing, and
 * onCreate reads it back from the arguments.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.ui.listener.RechargeDialogListener;

import com.garlenor.love.project.dialog.RechargeFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.rong.imkit.R;

public class RechargeDialogFragment extends SafeDialogFragment {
    /**
     * Also kept in the arguments, so a dialog the system recreates stays as its caller made it. It
     * stays true when the no-arg constructor is used.
     */
    public boolean cancelable = true;
    
    public RechargeFragment rechargeFragment;
    /**
     * There is no setter, so this field must be assigned before show for onDialogShow to fire.
     */
    public RechargeDialogListener listener;

    /**
     * The framework uses this no-arg constructor when it recreates the fragment, which is why
     * cancelable is restored from the arguments.
     */
    public RechargeDialogFragment() {
    }

    public RechargeDialogFragment(boolean cancelable) {
        this.cancelable = cancelable;
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        setArguments(args);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // With cancelable false, neither the back key nor an outside touch closes the dialog, and
        // only a dismiss call from code does.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.gravity = Gravity.BOTTOM;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Example: new RechargeDialogFragment(false) stores false, so a recreated dialog is
            // still non-cancelable. The no-arg path has no arguments and keeps true.
            cancelable = getArguments().getBoolean("cancelable", true);
        }
        // The theme comes from the IM kit R imported above, while the layout below uses the app R.
        setStyle(STYLE_NO_FRAME, R.style.Custom_Progress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.ycxfg.dasdfde.R.layout.framelayout_container, container, false);
        // A new RechargeFragment is created unless a recreated dialog got it back with its restored
        // child fragments.
        rechargeFragment = (RechargeFragment) getChildFragmentManager().findFragmentById(io.rong.callkit.R.id.container);
        if (rechargeFragment == null) {
            // The child gets no arguments and no listener. The dialog's listener only hears about
            // show and dismiss.
            rechargeFragment = new RechargeFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(io.rong.callkit.R.id.container, rechargeFragment);
            // The add tolerates state loss instead of throwing when state has already been saved.
            transaction.commitAllowingStateLoss();
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDialogDismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show is SafeDialogFragment's reflective show, so onDialogShow follows a
        // commitAllowingStateLoss add.
        super.show(manager, tag);
        if (listener != null) {
            listener.onDialogShow();
        }
    }
}
