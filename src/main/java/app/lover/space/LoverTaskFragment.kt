/*
 * Lists the lover-space tasks for the user in the "uid" argument and turns taps on a task into
 * EventBus events. initData fetches the tasks and appends them to tasks, the list the adapter is
 * bound to. The fragment is its own child-click listener: on a task, linTask and imgTask act the
 * same, posting a VideoEvent carrying need_type for need types 5, 6 and 7 and a GiftEvent for any
 * other type.
 */
package app.lover.space

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.core.http.ApiClient
import app.base.core.http.post.HttpPostRequest
import app.base.core.ui.BaseFragment
import app.net.callback.HttpCallback
import app.rongim.RequestParamsUtils
import com.blankj.utilcode.util.ToastUtils
import com.ycxfg.dasdfde.R
import com.garlenor.love.project.model.data.SysLoverSpaceData
import com.garlenor.love.project.model.data.SysLoverSpaceTask
import com.garlenor.love.project.model.event.GiftEvent
import com.garlenor.love.project.model.event.VideoEvent
import com.garlenor.love.project.module.ItemListAdapter
import kotlinx.android.synthetic.main.fragment_lover_task.*
import org.greenrobot.eventbus.EventBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

class LoverTaskFragment() : BaseFragment(), BaseQuickAdapter.OnItemChildClickListener {

    companion object Factory {
        /**
         * uid goes in the arguments, so a fragment the system recreates keeps it; it must be there
         * before initData builds the request.
         */
        fun newInstance(uid: String): LoverTaskFragment {
            val fragment = LoverTaskFragment()
            fragment.arguments = Bundle().apply { putString("uid", uid) }
            return fragment
        }
    }

    /**
     * Read from the arguments on each access; an empty string when the fragment was not built
     * through newInstance.
     */
    val uid: String get() = arguments?.getString("uid", "") ?: ""
    private var adapter: ItemListAdapter? = null
    /**
     * Same list object the adapter shows; each successful response is appended to it rather than
     * replacing it.
     */
    private var tasks: MutableList<MultiItemEntity> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.fragment_lover_task
    }

    override fun initView() {
        adapter = ItemListAdapter()
        val emptyView: View =
            LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.base_empty, null)
        adapter?.setEmptyView(emptyView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        adapter?.setNewData(tasks)
        // Child-view clicks go to this fragment's onItemChildClick; no whole-item click listener
        // is set.
        adapter?.setOnItemChildClickListener(this)
    }

    override fun initData() {
        super.initData()
        val map: MutableMap<String, String> = RequestParamsUtils.getBaseParams(context)
        map["to_uid"] = uid
        // sig is computed from the map only after to_uid has been put in it.
        map["sig"] = RequestParamsUtils.getSign(map, "GetSysLoverSpaceTaskData")
        val httpPostRequest: HttpPostRequest =
            ApiClient.post<HttpPostRequest>("GetSysLoverSpaceTaskData").params(map)
        httpPostRequest.bindLifecycle(lifecycleProvider())
        httpPostRequest.execute(object : HttpCallback<SysLoverSpaceData>() {
            override fun onHttpSuccess(data: SysLoverSpaceData) {
                // Tasks keep the order the server sends; unlike the medals, they are not sorted.
                tasks.addAll(data.sysLoverSpaceTaskList)
                adapter?.setNewData(tasks)
            }

            override fun onHttpError(code: String, msg: String) {
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Items of any other type are ignored, as are taps on views other than linTask and
        // imgTask.
        if (adapter.data[position] is SysLoverSpaceTask) {
            val sysLoverSpaceTask = adapter.data[position] as SysLoverSpaceTask
            when (view?.id) {
                R.id.linTask -> {
                    // For example, need_type 6 posts VideoEvent(6), while need_type 1 posts a
                    // GiftEvent.
                    if (sysLoverSpaceTask.need_type == 5 || sysLoverSpaceTask.need_type == 6 || sysLoverSpaceTask.need_type == 7) {
                        EventBus.getDefault().post(VideoEvent(sysLoverSpaceTask.need_type))
                    } else {
                        EventBus.getDefault().post(GiftEvent())
                    }

                }
                // Same dispatch as linTask, so tapping the image or the row produces the same
                // event.
                R.id.imgTask -> {
                    if (sysLoverSpaceTask.need_type == 5 || sysLoverSpaceTask.need_type == 6 || sysLoverSpaceTask.need_type == 7) {
                        EventBus.getDefault().post(VideoEvent(sysLoverSpaceTask.need_type))
                    } else {
                        EventBus.getDefault().post(GiftEvent())
                    }

                }
            }
        }
    }
}
