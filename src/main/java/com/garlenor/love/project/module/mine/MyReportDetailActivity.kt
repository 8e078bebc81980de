/*
 * Shows the progress of one report the user filed, chosen by the "report_id" intent extra.
 * initView starts loadReportDetail, which posts a signed GetReportDataInfo request. On success,
 * showReportDetail fills the text fields, an image grid and a status panel, and rebuilds the
 * appeal timeline in appealItems, the list the adapter displays. The revoke button and the
 * timeline's img_state child lead to dialogs that call sendRevokeState with a state code. Each
 * successful state change reloads the detail, so the screen is always redrawn from the server
 * record.
 */
package com.garlenor.love.project.module.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.ycxfg.dasdfde.R
import com.garlenor.love.project.model.data.MyReportProssAppeal
import com.garlenor.love.project.model.data.ReportRecordDataList
import com.garlenor.love.project.module.ItemListAdapter
import com.garlenor.love.project.module.common.ShowImageActivity
import com.garlenor.love.project.module.mine.adapter.SupplyImageAdapter
import app.base.core.ui.BaseActivity
import app.base.core.http.ApiClient
import app.base.core.http.post.HttpPostRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.net.callback.ProgressHttpCallback
import app.ui.dialog.DialogFactory
import app.rongim.RequestParamsUtils
import kotlinx.android.synthetic.main.activity_myreport_detail.*

//我的举报进度界面
class MyReportDetailActivity : BaseActivity(), View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener {


    override fun getLayout(): Int {
        return R.layout.activity_myreport_detail
    }

    // Timeline adapter, null until initView creates it, so every use below goes through ?. and is
    // skipped while it is null.
    var adapter: ItemListAdapter? = null
    // Backing list for the timeline, handed to the adapter by setNewData; showReportDetail clears
    // and refills it on each load.
    var appealItems = mutableListOf<MultiItemEntity>()

    override fun initView() {
        setCenterTitle("举报进度")
        // reportId is null when the intent has no extras and 0 when the key is absent; a null
        // reportId is sent as the text "null" because toString on a null Int? gives that.
        reportId = intent.extras?.getInt("report_id", 0)
        loadReportDetail()
        imgRevoke.setOnClickListener(this)
        adapter = ItemListAdapter()
        recycleviewPross.setHasFixedSize(true)
        recycleviewPross.layoutManager = LinearLayoutManager(this)
        recycleviewPross.adapter = adapter
        adapter?.setNewData(appealItems)
        adapter?.setOnItemChildClickListener(this)

    }




    // Renders one report record; a null record leaves every view untouched. Times from the server
    // are treated as seconds and multiplied by 1000 before formatting, e.g. 1700000000 becomes
    // 1700000000000 ms. The !! on report_time, report_image, update_time and appeal_data throws if
    // the server leaves them null.
    fun showReportDetail(reportData: ReportRecordDataList?) {
        if (reportData != null) {
            tv_nick.text = reportData.report_dst_name
            tv_id.text = "（ID:${reportData.report_dst_uid}）"
            tv_report_reason.text = reportData.report_type
            tv_report_desc.text = reportData.report_content
            tv_time.text = TimeUtils.millis2String(
                (reportData.report_time!! * 1000),
                "yyyy-MM-dd HH:mm"
            )
            recyclerview.setHasFixedSize(true)
            // Five thumbnails per grid row.
            recyclerview.layoutManager = GridLayoutManager(this, 5)
            val images = mutableListOf<String>()
            // Image URLs arrive as one comma-separated string, so "a,b" yields two entries in
            // order.
            val report_images = reportData.report_image!!.split(",")
            for (s in report_images) {
                images.add(s)
            }
            val imageAdapter = SupplyImageAdapter(images)
            recyclerview.adapter = imageAdapter
            // Tapping a thumbnail opens the viewer with the whole list, starting at the tapped
            // index.
            imageAdapter.setOnItemClickListener { adapter, view, position ->
                showImages(images, adapter, view, position)
            }
            // status picks the panel: 0 shows the in-progress panel; 1, 2 and 3 show the result
            // panel with their own label, colour, reply text and update time; any other value
            // leaves both panels as they were.
            when (reportData.status) {
                0 -> {
                    //处理中
                    conDealing.visibility = View.VISIBLE
                    conDealed.visibility = View.GONE
                }
                1 -> {
                    //处理成功
                    conDealing.visibility = View.GONE
                    conDealed.visibility = View.VISIBLE
                    tvStatue.text = "举报成功"
                    tvStatue.setTextColor(ColorUtils.getColor(R.color.color_22C295))
                    tvReply.text = reportData.reply_content
                    tv_reply_time.text =
                        TimeUtils.millis2String(
                            (reportData.update_time!! * 1000),
                            "yyyy-MM-dd HH:mm"
                        )
                }
                2 -> {
                    //处理失败
                    conDealing.visibility = View.GONE
                    conDealed.visibility = View.VISIBLE
                    tvStatue.text = "举报失败"
                    tvStatue.setTextColor(ColorUtils.getColor(R.color.color_ED2424))
                    tvReply.text = reportData.reply_content
                    tv_reply_time.text =
                        TimeUtils.millis2String(
                            (reportData.update_time!! * 1000),
                            "yyyy-MM-dd HH:mm"
                        )
                }
                3 -> {
                    //已关闭
                    conDealing.visibility = View.GONE
                    conDealed.visibility = View.VISIBLE
                    tvStatue.text = "举报关闭"
                    tvStatue.setTextColor(ColorUtils.getColor(R.color.color_A0A1A8))
                    tvReply.text = reportData.reply_content
                    tv_reply_time.text = TimeUtils.millis2String(
                        (reportData.update_time!! * 1000),
                        "yyyy-MM-dd HH:mm"
                    )
                }

            }

            //显示滞停，发起，同意撤回的过程
            when (reportData.appeal_state) {
                // appeal_state 0 hides the timeline; any other value, including null, shows it and
                // goes on to rebuild the steps.
                0 -> {
                    //未申诉
                    conPross.visibility = View.GONE
                }
                else -> {
                    //其他 至少含有一种情况，
                    conPross.visibility = View.VISIBLE

                    // Clearing first keeps reloads after a retry or a state change from stacking
                    // duplicate steps.
                    appealItems.clear()
                    // appeal_data is a comma-separated pair: index 0 feeds the request step and
                    // index 1 feeds the reply step, each parsed with toInt. Too few pieces or
                    // non-numeric text throws. For states 2 and 3, the reply step is added before
                    // the request step, so it is listed first. For example, "100,200" in state 3
                    // gives a reply step carrying 200 and a request step carrying 100.
                    when (reportData.appeal_state) {
                        3 -> {
                            //已拒绝撤回本次举报
                            val split = reportData.appeal_data!!.split(",")
                            val replyStep = MyReportProssAppeal(
                                "已拒绝撤回本次举报",
                                split[1].toInt(),
                                3,
                                null,
                                null
                            )
                            appealItems.add(replyStep)
                            val requestStep = MyReportProssAppeal(
                                "对方要求撤回举报，是否同意撤回？",
                                split[0].toInt(),
                                3,
                                reportData.report_dst_name,
                                reportData.report_dst_uid
                            )
                            appealItems.add(requestStep)
                            adapter?.setNewData(appealItems)
                        }
                        // Same two steps as state 3, differing only in the reply wording and the
                        // state value 2.
                        2 -> {
                            val split = reportData.appeal_data!!.split(",")
                            val replyStep = MyReportProssAppeal(
                                "已同意撤回本次举报",
                                split[1].toInt(),
                                2,
                                null,
                                null
                            )
                            appealItems.add(replyStep)
                            val requestStep = MyReportProssAppeal(
                                "对方要求撤回举报，是否同意撤回？",
                                split[0].toInt(),
                                2,
                                reportData.report_dst_name,
                                reportData.report_dst_uid
                            )
                            appealItems.add(requestStep)
                            adapter?.setNewData(appealItems)
                        }
                        // Only index 0 is read here, so a single value in appeal_data is enough
                        // for this state.
                        1 -> {
                            //已发起
                            val split = reportData.appeal_data!!.split(",")
                            // The state value 1 stored in this step is what makes onItemChildClick
                            // open the agree dialog for it.
                            val requestStep = MyReportProssAppeal(
                                "对方要求撤回举报，是否同意撤回？",
                                split[0].toInt(),
                                1,
                                reportData.report_dst_name,
                                reportData.report_dst_uid
                            )
                            appealItems.add(requestStep)
                            adapter?.setNewData(appealItems)
                        }
                    }

                }

            }

        }
    }

    // Filled in initView and sent as report_id by both requests in this class.
    var reportId: Int? = 0
    // Builds the common parameters plus report_id. It signs them with the action name and only
    // then adds sig, so the signature never covers itself. The request is bound to the activity
    // lifecycle until destroy. On success the content view is shown and the record is rendered. On
    // error a toast appears and the screen switches to the retry state, whose onRetry calls this
    // again.
    fun loadReportDetail() {
        val params = RequestParamsUtils.getCommonParams(this)
        params.put("report_id", reportId.toString())
        val sig = RequestParamsUtils.sign(params, "GetReportDataInfo")
        params.put("sig", sig)
        val request = ApiClient.post("GetReportDataInfo")
        request.params(params)
        // The cast throws ClassCastException if ApiClient.post returns a different request type.
        val postRequest = request as HttpPostRequest
        postRequest.bindLifecycle(bindUntilDestroy())
        postRequest.execute(object :
            ProgressHttpCallback<ReportRecordDataList>(
                this
            ) {
            override fun onHttpSuccess(t: ReportRecordDataList?) {
                showContent()
                showReportDetail(t)
            }

            override fun onHttpError(code: String, msg: String) {
                ToastUtils.showShort(msg)
                showRetry()
            }
        })
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // The revoke button only asks for confirmation; the request is sent from the dialog.
            R.id.imgRevoke -> {
                showRevokeConfirmDialog("是否确认撤回举报？")
            }
        }
    }

    override fun onRetry() {
        loadReportDetail()
    }

    // Posts RebackAppealReportData with report_id and report_state. In this class, 1 comes from
    // the revoke dialog, 2 from agreeing and 3 from refusing. It is signed the same way as
    // loadReportDetail. On success the whole detail is reloaded so status and timeline match the
    // server; on error only a toast is shown and nothing local changes.
    fun sendRevokeState(report_state: Int) {
        val params = RequestParamsUtils.getCommonParams(this)
        params.put("report_id", reportId.toString())
        params.put("report_state", report_state.toString())
        val sig = RequestParamsUtils.sign(params, "RebackAppealReportData")
        params.put("sig", sig)
        val request = ApiClient.post("RebackAppealReportData")
        request.params(params)
        val postRequest = request as HttpPostRequest
        postRequest.bindLifecycle(bindUntilDestroy())
        postRequest.execute(object :
            ProgressHttpCallback<ReportRecordDataList>(
                this
            ) {
            override fun onHttpSuccess(t: ReportRecordDataList?) {
                loadReportDetail()
            }

            override fun onHttpError(code: String, msg: String) {
                ToastUtils.showShort(msg)
            }
        })
    }


    //确定撤回申请
    private fun showRevokeConfirmDialog(des: String) {
        // Reuses the dialog_logout layout and blanks its title so only the question text shows.
        val dialog = DialogFactory.getInstance().createCenterDialog(this, R.layout.dialog_logout)
        val tv_title = dialog.findViewById<TextView>(R.id.tv_title)
        val tv_des = dialog.findViewById<TextView>(R.id.tv_content)
        tv_title.text = ""
        tv_des.text = des
        // In this dialog, tv_cancel submits report_state 1 and closes, while tv_confirm only
        // closes.
        dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener { v ->
            sendRevokeState(1)
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.tv_confirm).setOnClickListener { v -> dialog.dismiss() }
        dialog.show()
    }

    private fun showAgreeRevokeDialog() {
        // Asks whether to accept the other side's withdrawal request, mapping the two buttons to
        // states 3 and 2.
        val dialog = DialogFactory.getInstance().createCenterDialog(this, R.layout.dialog_agree)
        val tv_title = dialog.findViewById<TextView>(R.id.tv_title)
        val tv_des = dialog.findViewById<TextView>(R.id.tv_content)
        tv_title.text = ""
        tv_des.text = "是否同意撤回该举报？"
        //不同意
        dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener { v ->
            sendRevokeState(3)
            dialog.dismiss()
        }
        //同意
        dialog.findViewById<View>(R.id.tv_confirm).setOnClickListener { v ->
            sendRevokeState(2)
            dialog.dismiss()
        }
        dialog.show()
    }


    // Only a tap on img_state of a MyReportProssAppeal step whose appeal_state is 1 opens the
    // agree dialog. Steps from states 2 and 3, null states and other views do nothing.
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        when (view?.id) {
            R.id.img_state -> {
                //同意取消举报或者取消取消举报
                if (adapter.data[position] is MyReportProssAppeal) {
                    val dst = adapter.data[position] as MyReportProssAppeal
                    val appeal_state = dst.appeal_state
                    if (appeal_state != null) {
                        if (appeal_state == 1) {
                            showAgreeRevokeDialog()
                        }
                    }
                }

            }
        }
    }

    companion object {
        fun showImages(
            picUrls: MutableList<String>,
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            position: Int
        ) {
            // Copied into a java.util.ArrayList because putStringArrayList takes that type; the
            // viewer receives the list under "picUrls" and the start index under "position".
            val strings = java.util.ArrayList(picUrls)
            val supportBundle = Bundle()
            supportBundle.putInt("position", position)
            supportBundle.putStringArrayList("picUrls", strings)
            ActivityUtils.startActivity(supportBundle, ShowImageActivity::class.java)
        }
    }


}
