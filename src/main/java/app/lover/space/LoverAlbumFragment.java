package app.lover.space;

import android.os.Bundle;

import com.ycxfg.dasdfde.R;

import app.base.core.ui.BaseFragment;

/**
 * The album page of the lover zone. No endpoint serves it, so it shows its empty text.
 */
public class LoverAlbumFragment extends BaseFragment {

    public static LoverAlbumFragment newInstance(String uid, int position) {
        LoverAlbumFragment fragment = new LoverAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lover_album;
    }

    @Override
    public void initView() {
    }
}
