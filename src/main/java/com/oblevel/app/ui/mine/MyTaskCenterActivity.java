/*
 * Loads the system tasks with GetSysTaskData and shows either the newcomer list or the daily list
 * in a TaskSubFragment inside fl_task. The two tab views choose the list through showTab, which
 * does nothing until a reply has been stored in taskData. A successful reply opens tab 0. A
 * failure shows a toast and the retry state, and onRetry runs the whole load again.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.oblevel.app.ui.data.SysTaskData;
import com.ycxfg.dasdfde.R;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.net.callback.HttpCallback;
import app.rongim.RequestParamsUtils;

import java.util.List;
import java.util.Map;

/**
 * 任务中心: the newcomer tasks and the daily tasks, one tab each.
 */
public class MyTaskCenterActivity extends BaseActivity {

    /**
     * Null until the first successful reply, which is why showTab returns early without it.
     */
    private SysTaskData taskData;
    private View tvTask;
    private View tvTaskDaily;

    @Override
    public int getLayout() {
        return R.layout.activity_my_task_center;
    }

    @Override
    public void initView() {
        setCenterTitle("任务中心");
        tvTask = findViewById(R.id.tv_task);
        tvTaskDaily = findViewById(R.id.tv_task_daily);
        tvTask.setOnClickListener(v -> showTab(0));
        tvTaskDaily.setOnClickListener(v -> showTab(1));
    }

    @Override
    public void initData() {
        showLoading();
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("sig", RequestParamsUtils.sign(params, "GetSysTaskData"));
        HttpPostRequest request = ApiClient.post("GetSysTaskData");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<SysTaskData>() {
            @Override
            public void onHttpSuccess(SysTaskData data) {
                showContent();
                taskData = data;
                showTab(0);
            }

            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
                showRetry();
            }
        });
    }

    @Override
    public void onRetry() {
        initData();
    }

    private void showTab(int tab) {
        if (taskData == null) {
            return;
        }
        // tab 0 marks tvTask as selected and picks sys_task; tab 1 marks tvTaskDaily and picks
        // sys_task_daily.
        tvTask.setSelected(tab == 0);
        tvTaskDaily.setSelected(tab == 1);
        List<SysTaskData.SysDataListBean> tasks = tab == 0 ? taskData.getSys_task() : taskData.getSys_task_daily();
        // replace swaps out any earlier list fragment in fl_task, so switching tabs never stacks
        // fragments. Each switch builds a new fragment from the stored data.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_task, TaskSubFragment.newInstance(tasks))
                .commit();
    }
}
