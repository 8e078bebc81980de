/*
 * Shows a LoverZoneFragment inside a full-width dialog at the bottom of the screen, with no frame.
 * The uid and favor level set by the caller go to the child when it is created. The child is also
 * given a DismissListener that closes this dialog through getDialog, and an outside touch closes
 * the dialog as well.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ycxfg.dasdfde.R;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import app.lover.space.LoverZoneFragment;

public final class WrapperDialogFragment extends DialogFragment {
    public String uid = "";
    public int favorLevel;

    /**
     * setFavorLevel and setUid must be called before onCreateView, which passes both to
     * LoverZoneFragment (a recreated dialog takes back its restored one, which keeps both in its
     * arguments). The defaults are 0 and "".
     */
    public final void setFavorLevel(int favorLevel) {
        this.favorLevel = favorLevel;
    }
    public final void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so the window setup is
        // skipped in that case.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                wl.gravity = Gravity.BOTTOM;
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with theme 0, as in GiftDialogFragment.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framelayout_container, container, false);

        // The listener looks up the dialog only when it is called, so it closes the current dialog
        // and does nothing when there is none.
        LoverZoneFragment.DismissListener listener = new LoverZoneFragment.DismissListener() {
            @Override
            public void dismiss() {
                Dialog dialog = getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };

        // A recreated dialog gets its LoverZoneFragment back with the restored child fragments.
        LoverZoneFragment fragment = (LoverZoneFragment) getChildFragmentManager().findFragmentById(io.rong.callkit.R.id.container);
        if (fragment == null) {
            fragment = LoverZoneFragment.Companion.newInstance(this.uid, this.favorLevel, listener);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(io.rong.callkit.R.id.container, fragment);
            // commitAllowingStateLoss adds the child even after state is saved, where commit would
            // throw.
            transaction.commitAllowingStateLoss();
        }
        // Set on both the new child and a restored child, so a restored one is also tied to this
        // instance's listener.
        fragment.setDismissListener(listener);
        return view;
    }
}
