package app.lover.space;

import android.os.Bundle;

import com.ycxfg.dasdfde.R;

import app.base.core.ui.BaseFragment;

/**
 * The diary page of the lover zone. No endpoint serves it, so it shows its empty text.
 */
public class LoverDairyFragment extends BaseFragment {

    public static LoverDairyFragment newInstance(String uid) {
        LoverDairyFragment fragment = new LoverDairyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lover_dairy;
    }

    @Override
    public void initView() {
    }
}
