/*
 * Shows the progress of one report the user filed against another user. initView reads report_id
 * from the intent extras and fetches the report through GetReportDataInfo. showReportDetail then
 * fills in the target's name and ID, the reason, description, time, image grid, handling status
 * and the withdrawal-appeal timeline. The revoke button posts CommitAppealReportData for the same
 * ID and redraws the page from the reply, while the talk button opens a conversation using the
 * nickname and uid kept from the last successful fetch. A failed fetch shows a retry view, and its
 * onRetry repeats the fetch.
 */
package com.garlenor.love.project.module.mine

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.ycxfg.dasdfde.R
import com.garlenor.love.project.model.data.ProssAppeal
import com.garlenor.love.project.model.data.ReportRecordDataList
import com.garlenor.love.project.module.ItemListAdapter
import com.garlenor.love.project.module.common.ShowImageActivity
import com.garlenor.love.project.module.mine.adapter.SupplyImageAdapter
import kotlinx.android.synthetic.main.activity_otherreport_detail.*
import app.net.callback.ProgressHttpCallback
import lib.common.core.util.DisplayUtils
import app.rongim.RequestParamsUtils
import app.rongim.RongIMUtils
import app.base.core.ui.BaseActivity
import app.base.core.http.ApiClient
import app.base.core.http.post.HttpPostRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

class OtherReportDetailActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private var adapter: ItemListAdapter? = null
    /**
     * Holds 0 when the extras lack report_id; if there are no extras at all it becomes null, and
     * the request then sends the text "null".
     */
    private var reportId: Int? = 0

    private var nickName: String? = ""
    /**
     * Filled only by a successful fetch, so before that the talk button routes with "0" and an
     * empty name.
     */
    private var uid: Int? = 0
    override fun initView() {
        setCenterTitle("举报进度")
        reportId = intent.extras?.getInt("report_id", 0)
        // The fetch starts before the timeline adapter exists. showReportDetail reaches the
        // adapter only through adapter?, and items added early are still shown by the setNewData
        // call below.
        requestReportDetail()


        imgRevoke.setOnClickListener(this)
        imgTalk.setOnClickListener(this)
        adapter = ItemListAdapter()
        recycleviewPross.setHasFixedSize(true)
        recycleviewPross.layoutManager = LinearLayoutManager(this)
        recycleviewPross.adapter = adapter
        // Binds the shared items list. Each redraw clears and refills this same list and hands it
        // back to the adapter.
        adapter?.setNewData(items)
        adapter?.setOnItemChildClickListener(this)
    }

    private val items: MutableList<MultiItemEntity> = ArrayList()
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {

    }

    fun showReportDetail(reportData: ReportRecordDataList?) {
        if (reportData != null) {
            tv_nick.text = reportData.report_dst_name
            tv_id.text = "（ID:" + reportData.report_dst_uid + "）"
            tv_report_reason.text = reportData.report_type
            tv_report_desc.text = reportData.report_content
            // report_time is in seconds and needs millis, e.g. 90 becomes 90000. It must be
            // non-null or this throws.
            tv_time.text = TimeUtils.millis2String(reportData.report_time!! * 1000, "yyyy-MM-dd HH:mm")
            recyclerview.setHasFixedSize(true)
            // Five thumbnails per row.
            recyclerview.layoutManager = GridLayoutManager(this, 5)
            val imgs: MutableList<String?> = ArrayList()
            // An image string of "a,b" gives two cells. An empty string gives none. A null
            // report_image throws.
            val images = reportData.report_image!!.split(",").toTypedArray()
            for (s in images) {
                if (s.isNotEmpty()) imgs.add(s)
            }
            val imageAdapter = SupplyImageAdapter(imgs)
            recyclerview.adapter = imageAdapter
            // The preview gets the whole filtered list and the tapped index; the index matches
            // because the adapter was built from imgs.
            imageAdapter.setOnItemClickListener { adapter, view, position ->
                openImagePreview(imgs, adapter, view, position)
            }

            // Status 0 shows the pending panel, and 1 to 3 show the handled panel with a label,
            // colour and reply. Any other value leaves both panels as the layout set them. States
            // 1 to 3 require a non-null update_time.
            when (reportData.status) {
                0 -> {
                    conDealing.visibility = View.VISIBLE
                    conDealed.visibility = View.GONE
                }
                1 -> {
                    conDealing.visibility = View.GONE
                    conDealed.visibility = View.VISIBLE
                    tvStatue.text = "举报成功"
                    tvStatue.setTextColor(ColorUtils.getColor(R.color.color_22C295))
                    tvReply.text = reportData.reply_content
                    tv_reply_time.text = DisplayUtils.formatTime(reportData.update_time!!)
                }
                2 -> {
                    conDealing.visibility = View.GONE
                    conDealed.visibility = View.VISIBLE
                    tvStatue.text = "举报失败"
                    tvStatue.setTextColor(ColorUtils.getColor(R.color.color_ED2424))
                    tvReply.text = reportData.reply_content
                    tv_reply_time.text = DisplayUtils.formatTime(reportData.update_time!!)
                }
                3 -> {
                    conDealing.visibility = View.GONE
                    conDealed.visibility = View.VISIBLE
                    tvStatue.text = "举报关闭"
                    tvStatue.setTextColor(DisplayUtils.getColor(R.color.color_A0A1A8))
                    tvReply.text = reportData.reply_content
                    tv_reply_time.text = DisplayUtils.formatTime(reportData.update_time!!)
                }
                else -> {
                }
            }

            //0=无申请 1=申请中 2=同意 3=拒绝
            if (reportData.appeal_state == 0) {
                // No appeal yet, so the revoke button stays active and the timeline is hidden.
                imgRevoke.isClickable = true
                imgRevoke.setImageResource(R.drawable.apply_revoke)
                conPross.visibility = View.GONE
            } else {
                // Any non-zero state disables revoking and shows the timeline. A state outside 1
                // to 3 leaves the timeline empty after the clear below.
                imgRevoke.isClickable = false
                imgRevoke.setImageResource(R.drawable.app_revoke_gray)
                conPross.visibility = View.VISIBLE
                // Clearing stops entries from doubling when the page is redrawn after submitAppeal
                // or a retry.
                items.clear()
                when (reportData.appeal_state) {
                    1 -> {
                        // appeal_data is a comma-separated list of integer times: index 0 is the
                        // request and index 1 is the reply. For "100,250" the request is 100 and
                        // the reply is 250. State 1 reads only index 0, and text that is not a
                        // number throws in toInt.
                        var appealTimes =
                            reportData.appeal_data!!.split(",").toTypedArray()
                        var prossAppeal = ProssAppeal(
                            "已申请撤回举报，请等待对方回复",
                            if (reportData.status == 0) "处理中" else "已处理", appealTimes[0].toInt(),  1
                        )
                        items.add(prossAppeal)
                        adapter?.setNewData(items)
                    }
                    2 -> {
                        var appealTimes =
                            reportData.appeal_data!!.split(",").toTypedArray()
                        // The newest entry comes first, so the reply at index 1 is added before
                        // the request at index 0, and the request row gets an empty status.
                        var prossAppeal = ProssAppeal(
                            "对方已同意撤回",
                            "已处理",
                            appealTimes[1].toInt(),  2
                        )
                        items.add(prossAppeal)
                        val prossAppeal1 = ProssAppeal(
                            "已申请撤回举报，请等待对方回复",
                            "",
                            appealTimes[0].toInt(),  1
                        )
                        items.add(prossAppeal1)
                        adapter?.setNewData(items)
                    }
                    3 -> {
                        var appealTimes =
                            reportData.appeal_data!!.split(",").toTypedArray()
                        // A refused withdrawal still reports processing or processed according to
                        // the report status.
                        var prossAppeal = ProssAppeal(
                            "已被拒绝撤回，转交平台处理",
                            if (reportData.status == 0) "处理中" else "已处理",
                            appealTimes[1].toInt(),  3
                        )
                        items.add(prossAppeal)
                        val prossAppeal1 = ProssAppeal(
                            "已申请撤回举报，请等待对方回复",
                            "",
                            appealTimes[0].toInt(),  1
                        )
                        items.add(prossAppeal1)
                        adapter?.setNewData(items)
                    }
                    else -> {
                    }
                }
            }
        }

    }

    fun requestReportDetail() {
        // sig is computed over the params gathered so far, so report_id must be set before
        // signing.
        val params: MutableMap<String, String> = RequestParamsUtils.getParams(this)
        params["report_id"] = reportId.toString()
        params["sig"] = RequestParamsUtils.sign(params, "GetReportDataInfo")
        // The request is tied to this activity's lifecycle through bindUntilDestroy.
        ApiClient.create<HttpPostRequest>("GetReportDataInfo")
            .params(params)
            .bindLifecycle(bindUntilDestroy())
            .execute(object : ProgressHttpCallback<ReportRecordDataList?>(this) {
                override fun onHttpSuccess(reportData: ReportRecordDataList?) {
                    showContent()
                    // Stores the target's name and uid for the talk button before drawing.
                    setNickName(reportData?.report_dst_name)
                    setUid(reportData?.report_dst_uid)
                    showReportDetail(reportData)
                }


                override fun onHttpError(code: String, msg: String) {
                    ToastUtils.showShort(msg)
                    // Shows the retry view, whose action leads to onRetry and a new fetch.
                    showRetry()
                }
            })
    }

    /**
     * The reply is parsed as the same report type and redrawn. On error only a toast appears and
     * the current page stays unchanged.
     */
    fun submitAppeal() {
        val params: MutableMap<String, String> = RequestParamsUtils.getParams(this)
        params["report_id"] = reportId.toString()
        params["sig"] = RequestParamsUtils.sign(params, "CommitAppealReportData")
        ApiClient.create<HttpPostRequest>("CommitAppealReportData")
            .params(params)
            .bindLifecycle(bindUntilDestroy())
            .execute(object : ProgressHttpCallback<ReportRecordDataList?>(this) {
                override fun onHttpSuccess(reportData: ReportRecordDataList?) {
                    // The new appeal state in the reply disables the revoke button and fills the
                    // timeline.
                    showReportDetail(reportData)
                }

                override fun onHttpError(code: String, msg: String) {
                    ToastUtils.showShort(msg)
                }
            })
    }


    companion object {
        private fun openImagePreview(
            urList: MutableList<String?>,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Copied into an ArrayList because putStringArrayList accepts only that type.
            val picUrls = ArrayList<String?>(urList)
            val bundle = Bundle()
            // The tapped index tells the preview which image to open first.
            bundle.putInt("position", position)
            bundle.putStringArrayList("picUrls", picUrls)
            ActivityUtils.startActivity(bundle, ShowImageActivity::class.java)
        }
    }


    override fun getLayout(): Int {
        return R.layout.activity_otherreport_detail
    }

    override fun onRetry() {
        // Repeats the full fetch, including storing the name and uid again.
        requestReportDetail()
    }

    //设置对方称呼
    fun setNickName(name: String?) {
        nickName = name
    }
    //设置对方uid
    fun setUid(uid: Int?) {
        this.uid = uid
    }


    override fun onClick(v: View?) {
        // Once an appeal exists, imgRevoke is made non-clickable by showReportDetail, so taps no
        // longer reach submitAppeal.
        when (v?.id) {
            R.id.imgRevoke -> submitAppeal()
            R.id.imgTalk -> {
                // uid.toString() gives "0" before any fetch and "null" if the server sent no uid.
                RongIMUtils.routeToConversation(this,uid.toString(), nickName)
            }

        }
    }
}
