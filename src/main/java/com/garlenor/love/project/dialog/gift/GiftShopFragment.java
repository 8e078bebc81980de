package com.garlenor.love.project.dialog.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.SysPrivateGiftCnt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.base.core.ui.BaseFragment;
import app.core.base.util.HttpClient;
import app.data.session.DaoSessionManager;
import app.rongim.NumberFormatUtils;
import app.ui.dialog.GiftDialogFragment;
import app.ui.listener.GiftDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift sheet's content: the gifts of the system config, a count from its count choices, the
 * user's gold and a send button, which hands the chosen gift to the listener.
 */
public class GiftShopFragment extends BaseFragment {
    private final List<SysGiftData.ItemListBean> gifts = new ArrayList<>();
    private final List<SysPrivateGiftCnt> counts = new ArrayList<>();
    private GiftDialogListener listener;
    private SysGiftData.ItemListBean selectedGift;
    private int giftNum = 1;
    private TextView tvCount;
    private RecyclerView rvCnt;

    public static GiftShopFragment newInstance(String userId) {
        GiftShopFragment fragment = new GiftShopFragment();
        Bundle args = new Bundle();
        args.putString("USER_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(GiftDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_shop;
    }

    @Override
    public void initView() {
        View root = getView();
        for (SysGiftData data : DaoSessionManager.getInstance().getDaoSession().getSysGiftDataDao().loadAll()) {
            if (data.getShow() == 1) {
                gifts.addAll(data.getItem_list());
            }
        }
        counts.addAll(DaoSessionManager.getInstance().getDaoSession().getPrivateGiftCntDao().loadAll());

        RecyclerView recyclerView = root.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        BaseQuickAdapter<SysGiftData.ItemListBean, BaseViewHolder> giftAdapter = new BaseQuickAdapter<SysGiftData.ItemListBean, BaseViewHolder>(R.layout.item_gift, gifts) {
            @Override
            protected void convert(BaseViewHolder helper, SysGiftData.ItemListBean item) {
                HttpClient.loadGiftImage(mContext, item.getGift_url(), (ImageView) helper.getView(R.id.iv_gift));
                helper.setText(R.id.tv_name, item.getGift_name());
                helper.setText(R.id.tv_price, item.getCoins() + "金币");
                helper.setBackgroundRes(R.id.constraint_layout, item == selectedGift ? R.drawable.shape_recharge_item_selected : R.drawable.shape_recharge_item);
            }
        };
        recyclerView.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedGift = gifts.get(position);
            giftAdapter.notifyDataSetChanged();
        });

        rvCnt = root.findViewById(R.id.rv_cnt);
        rvCnt.setLayoutManager(new GridLayoutManager(getContext(), 4));
        BaseQuickAdapter<SysPrivateGiftCnt, BaseViewHolder> cntAdapter = new BaseQuickAdapter<SysPrivateGiftCnt, BaseViewHolder>(R.layout.layout_gift_cnt, counts) {
            @Override
            protected void convert(BaseViewHolder helper, SysPrivateGiftCnt item) {
                helper.setText(R.id.tv_cnt, item.getCnt() + " " + item.getText());
                helper.setBackgroundRes(R.id.frm_bg, item.isSelect() ? R.drawable.gift_select_cnt_bg : 0);
            }
        };
        rvCnt.setAdapter(cntAdapter);
        cntAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (SysPrivateGiftCnt cnt : counts) {
                cnt.setSelect(cnt == counts.get(position));
            }
            giftNum = counts.get(position).getCnt();
            tvCount.setText("x" + giftNum);
            cntAdapter.notifyDataSetChanged();
            rvCnt.setVisibility(View.GONE);
        });

        tvCount = root.findViewById(R.id.tv_count);
        tvCount.setText("x" + giftNum);
        tvCount.setOnClickListener(v -> rvCnt.setVisibility(rvCnt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        ((TextView) root.findViewById(R.id.tv_gold_num)).setText("金币：" + NumberFormatUtils.getGoldNum());
        root.findViewById(R.id.tv_send).setOnClickListener(v -> {
            if (selectedGift == null) {
                ToastUtils.showShort("请选择礼物");
                return;
            }
            if (listener != null) {
                listener.onGiftSendClicked((GiftDialogFragment) getParentFragment(), selectedGift, "" + giftNum,
                        "" + selectedGift.getCoins() * giftNum, NumberFormatUtils.getGoldNum(), false);
            }
        });
    }
}
