/*
 * Shows a gift shop as a full-width dialog at the bottom of the screen, hosting a GiftShopFragment
 * as a child fragment. onCreate reads the target user id from the USER_ID argument, and the id is
 * passed to the shop when the shop is first created. The listener set through setListener is
 * passed to the shop in onCreateView and is told when the dialog is shown and dismissed. For that
 * reason setListener must be called before onCreateView for the shop to get the listener.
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

import app.ui.listener.GiftDialogListener;

import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.dialog.gift.GiftShopFragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class GiftDialogFragment extends DialogFragment {
    public GiftDialogListener listener;
    public GiftShopFragment giftShopFragment;
    /**
     * Stays empty when there are no arguments or USER_ID is missing.
     */
    public String userId = "";

    public void setListener(GiftDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // An outside touch dismisses the dialog, which reaches onDismiss and the listener.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // These fields request full width, bottom placement and a height that fits the
            // content.
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.gravity = Gravity.BOTTOM;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with theme 0 leaves the choice of theme to DialogFragment.
        setStyle(STYLE_NO_FRAME, 0);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("USER_ID", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framelayout_container, container, false);
        // A recreated dialog gets its shop back with the restored child fragments.
        giftShopFragment = (GiftShopFragment) getChildFragmentManager().findFragmentById(io.rong.callkit.R.id.container);
        if (giftShopFragment == null) {
            giftShopFragment = GiftShopFragment.newInstance(userId);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(io.rong.callkit.R.id.container, giftShopFragment);
            // commitAllowingStateLoss avoids the IllegalStateException that commit throws once
            // state has been saved.
            transaction.commitAllowingStateLoss();
        }
        // Runs for a new shop and a restored shop alike, so either one gets the listener this
        // dialog currently holds.
        giftShopFragment.setListener(listener);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // Runs after the framework's dismissal, whether the dialog was closed by an outside
            // touch, the back key or code.
            listener.onGiftDisMiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The listener hears onShowDialog once the show transaction is committed, not once the
        // dialog is actually on screen.
        super.show(manager, tag);
        if (listener != null) {
            listener.onShowDialog();
        }
    }
}
