/*
 * Shows the lover-space medals for the user in the "uid" argument and lets the user end the
 * relationship. initData fetches the medals, sorts them with SpaceMedalComparator into the shared
 * medals list behind a four-column grid, and writes the unlocked count. Unbinding runs in order:
 * btn_unbind calls loadLoverSpaceData, a positive lover_time opens showUnbindDialog, and tapping
 * the dialog's tv_cancel calls unbindLover. A successful unbind rewrites the cached chat user info
 * for uid and posts refresh events on EventBus.
 */
package app.lover.space

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.base.core.http.ApiClient
import app.base.core.http.json.JsonUtils as JsonConverter
import app.base.core.http.post.HttpPostRequest
import app.base.core.ui.BaseFragment
import app.net.callback.HttpCallback
import app.rongim.IntimacyUtils
import app.rongim.RequestParamsUtils
import app.ui.dialog.DialogFactory
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.ycxfg.dasdfde.R
import com.garlenor.love.project.model.data.SysLoverSpaceData
import com.garlenor.love.project.model.data.SysLoverSpaceMedal
import com.garlenor.love.project.model.event.LoverSpaceData
import com.garlenor.love.project.model.event.MessageListRefresh
import com.garlenor.love.project.model.event.VideoEvent
import com.garlenor.love.project.module.ItemListAdapter
import io.rong.imkit.RongIM
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.UserInfo
import kotlinx.android.synthetic.main.fragment_album.*
import org.greenrobot.eventbus.EventBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

class LoverSpaceFragment() : BaseFragment() {

    companion object Factory {
        /**
         * uid goes in the arguments, so a fragment the system recreates keeps it. Until newInstance
         * puts it there, it is an empty string.
         */
        fun newInstance(uid: String): LoverSpaceFragment {
            val fragment = LoverSpaceFragment()
            fragment.arguments = Bundle().apply { putString("uid", uid) }
            return fragment
        }
    }

    /**
     * Read from the arguments on every access rather than cached, so it is an empty string in a
     * fragment not built through newInstance.
     */
    val uid: String get() = arguments?.getString("uid", "") ?: ""
    /**
     * Same list object the adapter shows through setNewData; initData appends to it, so items
     * already in it stay.
     */
    private var medals: MutableList<MultiItemEntity> = mutableListOf()
    private var adapter: ItemListAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_album
    }

    /**
     * 取消情侣关系对话框
     */
    private fun showUnbindDialog(days: Long, clockInDays: Int) {
        val dialog = DialogFactory.getInstance().createDialog(
            context, R.layout.dialog_unbind_lover,
            Gravity.CENTER
        )
        val tvCancel: TextView = dialog.findViewById(io.rong.callkit.R.id.tv_cancel)
        val tvConfirm: TextView = dialog.findViewById(io.rong.callkit.R.id.tv_confirm)
        val tvDays: TextView = dialog.findViewById(R.id.tv_day)
        val tvClockInDays: TextView = dialog.findViewById(R.id.tv_signday)
        tvDays.text = days.toString()
        tvClockInDays.text = clockInDays.toString()
        // tv_confirm only closes the dialog; the unbind request is sent only from the tv_cancel
        // listener below.
        tvConfirm.setOnClickListener { v: View? -> dialog.dismiss() }
        tvCancel.setOnClickListener { v: View? ->
            unbindLover()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 取消情侣关系
     */
    private fun unbindLover() {
        val params: MutableMap<String, String> = RequestParamsUtils.getBaseParams(context)
        params["to_uid"] = uid
        // getSign receives the map after to_uid is put, so a param added after this line would not
        // be part of what it was given.
        params["sig"] = RequestParamsUtils.getSign(params, "CloseClearLoverSpaceData")
        val httpPostRequest: HttpPostRequest =
            ApiClient.post<HttpPostRequest>("CloseClearLoverSpaceData")
                .params(params)
        httpPostRequest.bindLifecycle(lifecycleProvider())
        httpPostRequest.execute(object : HttpCallback<Any>() {
            override fun onHttpSuccess(data: Any) {
                val userInfo: UserInfo =
                    RongUserInfoManager.getInstance().getUserInfo(uid)
                // The cached user info for uid is reused, not refetched; favors falls back to "0"
                // when its extra JSON has no such key.
                val favors: String = JsonUtils.getString(userInfo.extra,"favors","0")
                // The new extra holds only favors, lover_space set to 0 and title_image, so any
                // other keys in the old extra are dropped when it is written back.
                val map: MutableMap<String, Any?> = HashMap()
                map["favors"] = favors
                map["lover_space"] = 0

                val favorCount: Int? = favors.toIntOrNull()
                // A non-numeric favors value maps to 0. For example, "120" gives
                // getTitleImage(120) and "abc" gives getTitleImage(0).
                map["title_image"] = IntimacyUtils.getTitleImage(favorCount ?: 0)
                userInfo.extra = JsonConverter.toJson(map)
                // The rebuilt info goes into the RongIM cache before the events are posted, so
                // EventBus subscribers that read the cache get the new values.
                RongIM.getInstance().refreshUserInfoCache(userInfo)
                EventBus.getDefault().post(MessageListRefresh())
                EventBus.getDefault().post(VideoEvent(100))
                ToastUtils.showShort("您已成功解除情侣关系！")
            }

            override fun onHttpError(code: String, msg: String) {
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun initView() {
        adapter = ItemListAdapter()
        val emptyView: View =
            LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.base_empty, null)
        // BaseQuickAdapter shows this view while its data is empty, which holds until initData's
        // response is added to medals.
        adapter?.setEmptyView(emptyView)
        recycler_view.setHasFixedSize(true)
        recycler_view.layoutManager = GridLayoutManager(recycler_view.context, 4)
        recycler_view.adapter = adapter
        adapter?.setNewData(medals)
        // Taps on items that are not SysLoverSpaceMedal do nothing; a medal tap only shows
        // "title：content" in a toast.
        adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            if (adapter.data[position] is SysLoverSpaceMedal) {
                val sysLoverSpaceMedal =
                    adapter.data[position] as SysLoverSpaceMedal
                val title = sysLoverSpaceMedal.title
                ToastUtils.showShort("$title：${sysLoverSpaceMedal.content}")
            }
        }
        // The button does not unbind at once: it first fetches lover_time and clock_in_days, which
        // the confirmation dialog needs.
        btn_unbind.setOnClickListener { loadLoverSpaceData() }
    }

    override fun initData() {
        super.initData()
        val map: MutableMap<String, String> = RequestParamsUtils.getBaseParams(context)
        map["to_uid"] = uid
        map["sig"] = RequestParamsUtils.getSign(map, "GetSysLoverSpaceMedalData")
        val httpPostRequest: HttpPostRequest =
            ApiClient.post<HttpPostRequest>("GetSysLoverSpaceMedalData")
                .params(map)
        httpPostRequest.bindLifecycle(lifecycleProvider())
        httpPostRequest.execute(object : HttpCallback<SysLoverSpaceData>() {
            override fun onHttpSuccess(data: SysLoverSpaceData) {
                // Medals with is_get 1 are placed before those with 0 within this batch before it
                // is appended.
                medals.addAll(data.sysLoverSpaceMedalList.sortedWith(SpaceMedalComparator()))
                // Each element is cast to SysLoverSpaceMedal, so the list must hold only medals;
                // only is_get equal to 1 is counted.
                val count =
                    data.sysLoverSpaceMedalList.filter { o: Any? -> (o as SysLoverSpaceMedal).is_get == 1 }.size

                // The total is the size of the whole medals list; for example 3 earned out of 10
                // returned gives "已解锁3/10".
                tv_count.text = "已解锁" + count + "/" + medals.size
                adapter?.setNewData(medals)
            }

            override fun onHttpError(code: String, msg: String) {
                ToastUtils.showShort(msg)
            }
        })
    }

    private fun loadLoverSpaceData() {
        val params: MutableMap<String, String> = RequestParamsUtils.getBaseParams(context)
        params["to_uid"] = uid
        params["sig"] = RequestParamsUtils.getSign(params, "GetLoverSpaceData")
        val httpPostRequest: HttpPostRequest =
            ApiClient.post<HttpPostRequest>("GetLoverSpaceData").params(params)
        httpPostRequest.bindLifecycle(lifecycleProvider())
        httpPostRequest.execute(object : HttpCallback<LoverSpaceData>() {
            override fun onHttpSuccess(spaceData: LoverSpaceData) {
                // A lover_time of 0 or less opens no dialog, so the button then has no visible
                // effect.
                if (spaceData.lover_time > 0) {
                    // Whole days between now and lover_time (seconds)
                    val days: Long = TimeUtils.getTimeSpan(
                        TimeUtils.getNowMills(), spaceData.lover_time * 1000, 1000 * 60 * 60 * 24
                    )
                    // One is added so the first day counts as day 1: within 24 hours of lover_time
                    // the span is 0 and the dialog shows 1; after 36 hours it is 1 and shows 2.
                    showUnbindDialog(days + 1, spaceData.clock_in_days)
                }
            }

            override fun onHttpError(code: String, msg: String) {
                ToastUtils.showShort(msg)
            }
        })
    }


}
