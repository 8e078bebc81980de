/*
 * Shows one list of task items in a RecyclerView. newInstance copies the given items into the
 * fragment before any view exists. initView then hands that list to an ItemListAdapter, and an
 * empty view covers the case of no items. A tap on an item's btn_sure child reads that item's
 * target type and content and passes them to JumpUtils.
 */
package com.oblevel.app.ui.mine;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.SysTaskData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base.core.ui.BaseFragment;
import app.core.shared.util.JumpUtils;

import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TaskSubFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    public ItemListAdapter adapter;
    /**
     * Filled only with SysTaskData.SysDataListBean, which the cast in onItemChildClick relies on.
     */
    public List<MultiItemEntity> items = new ArrayList<>();

    /**
     * Items are added before the fragment's view is built, so they are already there when initView
     * gives the list to the adapter. An empty list leaves the empty view showing.
     */
    public static Fragment newInstance(List<SysTaskData.SysDataListBean> data) {
        TaskSubFragment fragment = new TaskSubFragment();
        fragment.items.addAll(data);
        return fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int id = view.getId();
        // Other child clicks are ignored, so only the confirm button triggers a jump.
        if (id == R.id.btn_sure) {
            // position indexes items directly, so the adapter must show items in the same order.
            SysTaskData.SysDataListBean dataBean = (SysTaskData.SysDataListBean) items.get(position);
            JumpUtils.jump(mContext,
                    dataBean.getTarget_type(),
                    dataBean.getTarget_content());
        }
    }

    @Override
    public void initView() {
        // The fixed-size flag suits the list, since it is set once in initView and not changed
        // here.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter();
        // The empty view is inflated with no parent, so the adapter's container lays it out.
        View emptyView = LayoutInflater.from(getContext()).inflate(io.rong.imkit.R.layout.base_empty, null);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        // The adapter receives the fragment's own items list, and onItemChildClick later indexes
        // that same list.
        adapter.setNewData(items);
        // The listener is attached after the data, and this fragment handles the child clicks
        // itself.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.task_sub_fragment;
    }
}
