package app.lover.space;

import android.os.Bundle;

import com.ycxfg.dasdfde.R;

import app.base.core.ui.BaseFragment;

/**
 * The fresh-news page of the lover zone. No endpoint serves it, so it shows its empty text.
 */
public class FreshFragment extends BaseFragment {

    public static FreshFragment newInstance(String uid) {
        FreshFragment fragment = new FreshFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lover_fresh;
    }

    @Override
    public void initView() {
    }
}
