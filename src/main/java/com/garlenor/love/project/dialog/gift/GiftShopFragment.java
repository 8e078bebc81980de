/*
 * Builds a gift picker from locally stored config: initView fills the gift grid from the gift
 * groups in the config database and the count choices from their own table, then wires every tap.
 * Two selections live side by side, selectedGift for the shop grid and selectedBag for the bag
 * list, and the send button uses whichever belongs to the visible list. The bag is fetched from
 * the server each time its tab opens and again on every UpdateBagEvent. Each reply replaces the
 * bag list while keeping the previous choice if its id is still present.
 */
package com.garlenor.love.project.dialog.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.data.UserBagData;
import com.garlenor.love.project.model.event.UpdateBagEvent;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.SysPrivateGiftCnt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseFragment;
import app.core.base.util.HttpClient;
import app.data.session.DaoSessionManager;
import app.net.callback.HttpCallback;
import app.rongim.GiftUtils;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;
import app.ui.dialog.GiftDialogFragment;
import app.ui.listener.GiftDialogListener;
import lib.base.core.http.request.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The gift sheet's content: the gifts of the system config or, on the "背包" tab, the user's bag
 * (GetUserBagData: name chosen here), a count from its count choices, the user's gold and a send
 * button, which hands the chosen gift to the listener.
 */
public class GiftShopFragment extends BaseFragment {
    /**
     * The shop adapter is built over this same list object, so it shows exactly what initView
     * added before creating it.
     */
    private final List<SysGiftData.ItemListBean> gifts = new ArrayList<>();
    private final List<SysPrivateGiftCnt> counts = new ArrayList<>();
    private GiftDialogListener listener;
    /**
     * Compared by reference in the grid's convert, so the highlight follows this exact object;
     * null until a cell is tapped.
     */
    private SysGiftData.ItemListBean selectedGift;
    /**
     * Count used by both tabs; starts at 1 and changes only when a count choice is tapped.
     */
    private int giftNum = 1;
    private TextView tvCount;
    /**
     * Count choices popup, toggled by tapping tvCount and hidden again as soon as a choice is
     * made.
     */
    private RecyclerView rvCnt;
    private final List<MultiItemEntity> bagItems = new ArrayList<>();
    /**
     * Compared by reference in the bag adapter, which is why showBagItems swaps in the matching
     * object from each new reply.
     */
    private UserBagData selectedBag;
    private ItemListAdapter bagAdapter;
    private RecyclerView recyclerView;
    private RecyclerView rvBag;
    private TextView tvTabGift;
    private TextView tvTabBag;

    /**
     * Stores the user id in the arguments under "USER_ID", so it is kept when the system recreates
     * the fragment.
     */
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
        // Reads every stored gift group; a group adds all of its items only when its show value is
        // 1, so other groups add nothing.
        for (SysGiftData data : DaoSessionManager.getInstance().getDaoSession().getSysGiftDataDao().loadAll()) {
            if (data.getShow() == 1) {
                gifts.addAll(data.getItem_list());
            }
        }
        // Count choices come unfiltered from their own table, in the order loadAll returns them.
        counts.addAll(DaoSessionManager.getInstance().getDaoSession().getPrivateGiftCntDao().loadAll());

        recyclerView = root.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        BaseQuickAdapter<SysGiftData.ItemListBean, BaseViewHolder> giftAdapter = new BaseQuickAdapter<SysGiftData.ItemListBean, BaseViewHolder>(R.layout.item_gift, gifts) {
            @Override
            protected void convert(BaseViewHolder helper, SysGiftData.ItemListBean item) {
                HttpClient.loadGiftImage(mContext, item.getGift_url(), (ImageView) helper.getView(R.id.iv_gift));
                helper.setText(R.id.tv_name, item.getGift_name());
                helper.setText(R.id.tv_price, item.getCoins() + "金币");
                // The selected cell gets the selected drawable and every other cell the plain one,
                // so a redraw after a tap also clears the old highlight.
                helper.setBackgroundRes(R.id.constraint_layout, item == selectedGift ? R.drawable.shape_recharge_item_selected : R.drawable.shape_recharge_item);
            }
        };
        recyclerView.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedGift = gifts.get(position);
            // A full redraw is needed because both the previously and newly selected cells change
            // background.
            giftAdapter.notifyDataSetChanged();
        });

        rvBag = root.findViewById(R.id.rv_bag);
        rvBag.setLayoutManager(new LinearLayoutManager(getContext()));
        bagAdapter = new ItemListAdapter() {
            @Override
            public void convert(BaseViewHolder helper, MultiItemEntity item) {
                super.convert(helper, item);
                // Background 0 removes any drawable, so after the full redraw only the chosen bag
                // row stays highlighted.
                helper.itemView.setBackgroundResource(item == selectedBag ? R.drawable.shape_recharge_item_selected : 0);
            }
        };
        rvBag.setAdapter(bagAdapter);
        bagAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast holds because showBagItems only ever puts UserBagData into bagItems.
            selectedBag = (UserBagData) bagItems.get(position);
            bagAdapter.notifyDataSetChanged();
        });
        tvTabGift = root.findViewById(R.id.tv_tab_gift);
        tvTabBag = root.findViewById(R.id.tv_tab_bag);
        tvTabGift.setOnClickListener(v -> showBag(false));
        tvTabBag.setOnClickListener(v -> showBag(true));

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
                // Selects by reference, so even two choices with the same count never light up
                // together; only the tapped row is marked.
                cnt.setSelect(cnt == counts.get(position));
            }
            // Example: tapping a choice whose cnt is 10 sets giftNum to 10 and the label to "x10".
            giftNum = counts.get(position).getCnt();
            tvCount.setText("x" + giftNum);
            cntAdapter.notifyDataSetChanged();
            rvCnt.setVisibility(View.GONE);
        });

        // Assigned after the count listener that uses it is set; that works because the listener
        // only runs on a later tap.
        tvCount = root.findViewById(R.id.tv_count);
        tvCount.setText("x" + giftNum);
        // Each tap on the count label shows the choices if hidden and hides them if shown.
        tvCount.setOnClickListener(v -> rvCnt.setVisibility(rvCnt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        ((TextView) root.findViewById(R.id.tv_gold_num)).setText("金币：" + NumberFormatUtils.getGoldNum());
        root.findViewById(R.id.tv_send).setOnClickListener(v -> {
            // The visible list decides which selection is sent, so switching tabs never clears
            // either choice.
            if (rvBag.getVisibility() == View.VISIBLE) {
                sendBagGift();
                return;
            }
            if (selectedGift == null) {
                ToastUtils.showShort("请选择礼物");
                return;
            }
            if (listener != null) {
                // The total is multiplied before it is joined to the string, since * binds tighter
                // than +; with 20 coins and giftNum 5 it passes "5" and "100". The final false
                // marks a shop gift, where sendBagGift passes true.
                listener.onGiftSendClicked((GiftDialogFragment) getParentFragment(), selectedGift, "" + giftNum,
                        "" + selectedGift.getCoins() * giftNum, NumberFormatUtils.getGoldNum(), false);
            }
        });
    }

    /**
     * Shows one list and hides the other, gives the active tab the app color, and fetches the bag
     * again each time its tab is opened.
     */
    private void showBag(boolean bag) {
        recyclerView.setVisibility(bag ? View.GONE : View.VISIBLE);
        rvBag.setVisibility(bag ? View.VISIBLE : View.GONE);
        tvTabGift.setTextColor(ColorUtils.getColor(bag ? R.color.color_6F6F6F : R.color.app_color));
        tvTabBag.setTextColor(ColorUtils.getColor(bag ? R.color.app_color : R.color.color_6F6F6F));
        if (bag) {
            loadBag();
        }
    }

    private void sendBagGift() {
        if (selectedBag == null) {
            ToastUtils.showShort("请选择礼物");
            return;
        }
        // The gift's data comes from GiftUtils by the bag entry's id, and the total multiplies its
        // coins by the same giftNum as the shop tab.
        SysGiftData.ItemListBean gift = GiftUtils.getGiftById(selectedBag.getId());
        if (listener != null) {
            listener.onGiftSendClicked((GiftDialogFragment) getParentFragment(), gift, "" + giftNum,
                    "" + gift.getCoins() * giftNum, NumberFormatUtils.getGoldNum(), true);
        }
    }

    public final void loadBag() {
        // The signature covers the base parameters and the method name, and is computed before sig
        // is added, so sig is not part of what it signs.
        Map<String, String> params = RequestParamsUtils.getBaseParams(getContext());
        params.put("sig", RequestParamsUtils.getSign(params, "GetUserBagData"));
        HttpRequest request = ApiClient.post("GetUserBagData");
        ((HttpPostRequest) request.formParams(params).compose(bindToLifecycle())).execute(new HttpCallback<List<UserBagData>>() {
            @Override
            public void onHttpSuccess(List<UserBagData> data) {
                showBagItems(data);
            }

            @Override
            public void onHttpSuccessEmpty() {
                // An empty reply goes through the same path as a normal one, clearing the list and
                // dropping the selection.
                showBagItems(new ArrayList<>());
            }

            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * The chosen bag gift stays chosen while the bag still holds it.
     */
    private void showBagItems(List<UserBagData> data) {
        // If several items share the selected id the last one wins; if none does, the selection
        // becomes null.
        UserBagData chosen = null;
        for (UserBagData item : data) {
            if (selectedBag != null && item.getId() == selectedBag.getId()) {
                chosen = item;
            }
        }
        // The new object replaces the old reference because the bag adapter highlights by
        // identity, not by id.
        selectedBag = chosen;
        bagItems.clear();
        bagItems.addAll(data);
        bagAdapter.setNewData(bagItems);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateBagEvent event) {
        // Runs on the main thread and refetches the bag on every UpdateBagEvent, even while the
        // bag tab is hidden.
        loadBag();
    }
}
