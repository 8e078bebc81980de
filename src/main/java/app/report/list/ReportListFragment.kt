/*
 * Shows a paged list of report records of the kind given by the "type" argument, with
 * pull-to-refresh and load-more. requestReportList(false) starts from next_index 0 and replaces
 * the list, while requestReportList(true) continues from the next_index of the last response,
 * where 0 means no further page. initData and reload both start over, and the callbacks switch
 * between content, error and empty states. A tap on lin_pross opens MyReportDetailActivity for
 * type 1 and OtherReportDetailActivity for any other type.
 */
package app.report.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.core.http.ApiClient
import app.base.core.http.post.HttpPostRequest
import app.base.core.ui.BaseFragment
import app.net.callback.HttpCallback
import app.rongim.RequestParamsUtils
import com.blankj.utilcode.util.ActivityUtils
import com.ycxfg.dasdfde.R
import com.garlenor.love.project.model.data.ReportRecordData
import com.garlenor.love.project.model.data.ReportRecordDataList
import com.garlenor.love.project.module.ItemListAdapter
import com.garlenor.love.project.module.mine.MyReportDetailActivity
import com.garlenor.love.project.module.mine.OtherReportDetailActivity
import kotlinx.android.synthetic.main.fragment_my_report.*
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

class ReportListFragment() : BaseFragment(), BaseQuickAdapter.OnItemChildClickListener {

    // The type goes in the arguments, so a fragment the system recreates keeps it; the fragment
    // must be created through newInstance.
    companion object Factory {
        fun newInstance(type: Int): ReportListFragment {
            val fragment = ReportListFragment()
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }

    private var reportList: MutableList<MultiItemEntity> = mutableListOf()
    /**
     * Paging cursor sent as next_index; reset to 0 on refresh and taken from each successful
     * non-empty response.
     */
    private var nextIndex: Int = 0
    /**
     * Falls back to 1 when the argument is missing.
     */
    private val type get() = arguments?.getInt("type", 1) ?: 1
    private var adapter: ItemListAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_my_report
    }

    /**
     * 初始化View
     */
    override fun initView() {
        mRefreshLayout.setOnRefreshListener { requestReportList(false) }
        mRefreshLayout.setOnLoadMoreListener { requestReportList(true) }

        adapter = ItemListAdapter()
        val emptyView: View =
            LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.base_empty, null)
        adapter?.setEmptyView(emptyView)
        recyclerview.setHasFixedSize(true)
        recyclerview.layoutManager = LinearLayoutManager(recyclerview.context)
        recyclerview.adapter = adapter
        adapter?.setNewData(reportList)
        adapter?.setOnItemChildClickListener(this)
    }


    fun requestReportList(isLoad: Boolean) {
        if (!isLoad) {
            nextIndex = 0
        }
        // Base params come from the top activity, not this fragment's context; sig is computed
        // last, after next_index and type are in the map.
        val params: MutableMap<String, String> =
            RequestParamsUtils.getBaseParams(ActivityUtils.getTopActivity())
        params["next_index"] = nextIndex.toString()
        params["type"] = type.toString()
        params["sig"] = RequestParamsUtils.getSign(params, "GetReportDataList")
        val httpPostRequest: HttpPostRequest =
            ApiClient.post<HttpPostRequest>("GetReportDataList")
                .params(params)
        httpPostRequest.bindLifecycle(lifecycleProvider())
        httpPostRequest.execute(object : HttpCallback<ReportRecordData>() {
            override fun onHttpSuccess(records: ReportRecordData) {
                showContent()
                nextIndex = records.next_index
                if (isLoad) {
                    mRefreshLayout.finishLoadMore()
                } else {
                    // The old rows are cleared only when the refresh response arrives, so they
                    // stay on screen while the request runs.
                    reportList.clear()
                    mRefreshLayout.finishRefresh()
                }
                // A next_index of 0 marks the last page; a response with next_index 20 leaves
                // load-more open, and the next pull-up sends 20.
                if (nextIndex == 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData()
                }
                for (data in records.list) {
                    // Each record is given this fragment's type before it is added.
                    data.type = type
                }
                reportList.addAll(records.list)
                adapter?.setNewData(reportList)
            }

            // A failed load-more keeps the rows shown and nextIndex unchanged; only a failed
            // refresh switches to the error state.
            override fun onHttpError(code: String, msg: String) {
                if (isLoad) {
                    mRefreshLayout.finishLoadMore()
                } else {
                    mRefreshLayout.finishRefresh()
                    showError()
                }
            }

            // An empty response changes neither nextIndex nor the list; the empty state is shown
            // only for a refresh.
            override fun onHttpSuccessEmpty() {
                if (isLoad) {
                    mRefreshLayout.finishLoadMore()
                } else {
                    mRefreshLayout.finishRefresh()
                    showEmpty()
                }
            }
        })
    }

    override fun initData() {
        showLoading()
        requestReportList(false)
    }

    override fun reload() {
        requestReportList(false)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        if (view != null && view.id == R.id.lin_pross && adapter.data[position] is ReportRecordDataList) {
            if (type == 1) {
                val data = adapter.data[position] as ReportRecordDataList
                val bundle = Bundle()
                // A null report_id is sent as 0.
                bundle.putInt("report_id", data.report_id ?: 0)
                ActivityUtils.startActivity(bundle, MyReportDetailActivity::class.java)
            } else {
                val data = adapter.data[position] as ReportRecordDataList
                val bundle = Bundle()
                bundle.putInt("report_id", data.report_id ?: 0)
                ActivityUtils.startActivity(bundle, OtherReportDetailActivity::class.java)
            }

        }

    }
}
