/*
 * Collects a user report. A two-column grid of six fixed categories sets mType, a text box holds
 * the reason with a live length counter, and a three-column grid holds up to three screenshots
 * plus an add placeholder. Tapping the placeholder asks for permission, opens a picker limited to
 * the free slots, and uploads each picked file in two requests before addPhotoUrl inserts the
 * returned URL on the main thread. Submitting rebuilds imgList from the grid, requires a reason
 * and at least one image, then posts a signed request naming the user id taken from the launching
 * intent.
 */
package com.oblevel.app.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.module.mine.adapter.UserDetailPhotoAdapter;
import com.oblevel.app.ui.data.UserDetailPhotoData;
import com.oblevel.app.ui.mine.adapter.ReportAdapter;

import app.base.core.ui.BaseActivity;
import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.frame.core.lib.support.permission.PermissionHelper;
import app.net.callback.HttpCallback;
import app.net.callback.ProgressHttpCallback;
import app.ui.dialog.CommonDialogs;
import app.callback.DismissCallback;
import app.biz.core.callback.UploadCallback;
import app.biz.core.net.upload.UploadApi;
import lib.app.core.utils.PictureSelectUtils;
import app.rongim.RequestParamsUtils;
import app.biz.core.utils.UploadUtils;
import lib.app.core.utils.FileUtils;

import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Report form: pick a category, write a reason, attach one to three screenshots and submit.
 * onItemClick handles category taps and onItemChildClick handles taps inside the screenshot grid.
 */
public class ReportActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.edit_content)
    public EditText mEtContent;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    /**
     * Category labels, filled in initView; their positions match the category grid's positions, so
     * onItemClick can index this list directly.
     */
    public List<String> list = new ArrayList<>();
    /**
     * Starts as the first category, so a report sent without tapping any category uses it.
     */
    public String mType = "色情低俗";

    /**
     * Id of the reported user, read from the USER_ID extra; stays null when the bundle exists but
     * lacks that key.
     */
    public String userId;
    public ReportAdapter mAdapter;

    @BindView(R.id.rv_img)
    public RecyclerView rvImg;
    public UserDetailPhotoAdapter imgsAdapter;
    /**
     * Shared placeholder entry of type 2; the code finds and removes it by contains and remove, so
     * this same instance has to be reused everywhere.
     */
    public UserDetailPhotoData addBtnData;
    /**
     * Backing list of the screenshot grid: uploaded images (type 1) in upload order, followed by
     * the placeholder while fewer than three images exist.
     */
    public List<UserDetailPhotoData> dataList = new ArrayList<>();
    /**
     * URLs sent as report_image. It is rebuilt from dataList's type 1 entries after each upload
     * and again before submitting, so a deletion only reaches it at submit time.
     */
    public List<String> imgList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_report;
    }


    @Override
    public void initView() {
        setCenterTitle("举报");

        // Without extras there is no user to report, so the screen closes before any view is set
        // up; finish does not stop this method, hence the return.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        userId = bundle.getString("USER_ID");
        list.add("色情低俗");
        list.add("诈骗欺诈");
        list.add("隐私泄漏");
        list.add("政治敏感");
        list.add("性别不符");
        list.add("垃圾广告");

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new ReportAdapter(list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(list);
        mAdapter.setOnItemClickListener(this);


        rvImg.setLayoutManager(new GridLayoutManager(this,3));
        // type 2 is the "add image" placeholder item
        addBtnData = new UserDetailPhotoData("",2);
        // The grid starts with only the placeholder, so the first tap on it opens the picker.
        dataList.add(addBtnData);
        imgsAdapter = new UserDetailPhotoAdapter(dataList);
        rvImg.setAdapter(imgsAdapter);
        // Child clicks are used rather than item clicks, so the image and its delete button inside
        // one cell are told apart by view id in onItemChildClick.
        imgsAdapter.setOnItemChildClickListener(this);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 100; for example "abc" gives 3/100, and an
                // empty field shows 0/100. The count includes spaces, while submit trims them.
                if (ObjectUtils.isEmpty(s.toString())){
                    tvCount.setText("0/100");
                }else {
                    tvCount.setText(s.toString().length()+"/100");
                }
            }
        });
    }

    @OnClick(R.id.tv_save)
    public void onClickViewed(View v) {
        int id = v.getId();
        if (id == R.id.tv_save) {
            // Trimmed, so a reason made only of spaces counts as empty and is rejected.
            String content = getReportContent();
            if (ObjectUtils.isEmpty(content)){
                ToastUtils.showShort("请填写举报理由");
                return;
            }
            // imgList is rebuilt from the grid right before submit, so screenshots deleted since
            // the last upload are not sent.
            if (imgList != null){
                imgList.clear();
            }
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getType() == 1)
                    imgList.add(dataList.get(i).getUrl());
            }
            // At least one uploaded screenshot is required; the placeholder (type 2) does not
            // count toward it.
            if (imgList != null && imgList.size() == 0){
                ToastUtils.showShort("请至少上传一张截图证明");
                return;
            }
            submitReport();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Choosing a category only records its label and highlights it; nothing is sent until
        // submit.
        mType = list.get(position);
        mAdapter.setSelectedPosition(position);
    }

    public final String getReportContent(){
        return mEtContent.getText().toString().trim();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.iv) {
            // Only the placeholder opens the picker; taps on an uploaded image do nothing here.
            if (dataList.get(position).getType() == 2) {
                PermissionHelper.requestPermission(this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // Counts uploaded images so the picker allows only the free slots: with
                        // one image present, 3 - 1 = 2 more may be picked.
                        int count = 0 ;
                        for (UserDetailPhotoData data : dataList) {
                            if (data.getType() != 2)
                                count ++;
                        }
                        PictureSelectUtils.selectPictures(ReportActivity.this, 3 - count,new OnResultCallbackListener<LocalMedia>(){

                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Each picked file is uploaded on its own, so several uploads can
                                // run at once and each adds its URL when it finishes.
                                for (LocalMedia media : result) {
                                    File srcFile = new File(media.getPath());
                                    // If the picked path is not an existing file, it is treated as
                                    // a URI string and resolved through FileUtils.getFilePath
                                    // before upload.
                                    if (srcFile.exists()) {
                                        LogUtils.e(" file is exists");
                                    } else {
                                        media.setPath(FileUtils.getFilePath(ReportActivity.this, Uri.parse(media.getPath())));
                                    }
                                    uploadPhoto(new File(media.getPath()));

                                }

                            }

                            @Override
                            public void onCancel() {

                            }
                        },false);
                    }
                });
            }
        } else if (id == R.id.iv_delete) {

            // Removing an image frees a slot: with three images and no placeholder, deleting one
            // leaves two, so the placeholder is appended again at the end.
            dataList.remove(position);
            if (dataList.size() < 3 && !dataList.contains(addBtnData)){
                dataList.add(addBtnData);
            }
            imgsAdapter.setNewData(dataList);
        }
    }

    /**
     * Uploading takes two steps: UploadApi returns a string that UploadUtils then needs to send
     * the file. Only the final URL from the second step lands in the grid.
     */
    public final void uploadPhoto(final File file){
        // The wait dialog stays up across both requests: on success here it is left open for
        // uploadFile, and on error it is dismissed because no second step follows.
        WaitDialog.show(this,"上传中，请稍等...");
        UploadApi.uploadFile(this, "9", file, bindUntilDestroy(), new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String result) {
                uploadFile(file, result);
            }

            @Override
            public void onHttpError(String errCode, String msg) {
                WaitDialog.dismiss();
                ToastUtils.showShort(msg);
            }
        });
    }

    public final void uploadFile(File file,String uploadUrl){
        UploadUtils.uploadFile(this, uploadUrl, file, new UploadCallback() {
            @Override
            public void onProgress(long currentSize, long totalSize, String progress) {
                // The cast applies to currentSize before the division, so this is float division:
                // 512 of 1024 bytes gives 0.5, not integer 0.
                WaitDialog.show(ReportActivity.this,"上传进度：" + progress, (float) currentSize / totalSize);
            }

            @Override
            public void onResult(int code, String url, String errorMsg) {
                // Code 0 means success and the URL goes to the grid; otherwise the error is shown.
                // The dialog is dismissed either way.
                if (code == 0){
                    addPhotoUrl(url);
                }else {
                    ToastUtils.showShort(errorMsg);
                }
                WaitDialog.dismiss();
            }

            @Override
            public void onError(int code, String errorMsg) {
                WaitDialog.dismiss();
                ToastUtils.showShort(errorMsg);
            }
        });

    }

    public final void addPhotoUrl(String url){

        // subscribeOn io with observeOn mainThread delivers the URL on the main thread, so
        // dataList and the adapter are only changed there, whatever thread the upload callback
        // used.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(url);
                emitter.onComplete();
            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(String info) {
                        // Null or empty URLs are ignored, leaving the grid unchanged, and so is
                        // any URL once three images have taken the placeholder's place.
                        if (info != null && ObjectUtils.isNotEmpty(info) && dataList.contains(addBtnData)){
                            // The new image goes just before the placeholder, which is last.
                            // Example: [img1, img2, add] becomes [img1, img2, img3, add], size 4,
                            // so the placeholder is removed and three images remain.
                            dataList.add(dataList.size()-1,new UserDetailPhotoData(info,1));
                            if (dataList.size() < 3 && !dataList.contains(addBtnData)){
                                dataList.add(dataList.size()-1,addBtnData);
                            }else if (dataList.size() > 3){
                                dataList.remove(addBtnData);
                            }
                            // imgList is refreshed to mirror the grid after every accepted upload.
                            if (imgList != null){
                                imgList.clear();
                            }
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getType() == 1)
                                imgList.add(dataList.get(i).getUrl());
                            }
                            imgsAdapter.setNewData(dataList);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public final void submitReport() {
        // Common request params come first, then the report fields are added, and the signature is
        // computed over all of them before sig itself is put in.
        Map<String, String> signParams = RequestParamsUtils.getCommonParams(this);
        signParams.put("report_type", mType);
        signParams.put("report_dstUid", userId);
        signParams.put("report_content", getReportContent());
        // All uploaded URLs are sent as a single string built by listToString.
        signParams.put("report_image", RequestParamsUtils.listToString(imgList));
        String sign = RequestParamsUtils.sign(signParams, "CommitReportData");
        signParams.put("sig", sign);
        HttpPostRequest postRequest = ApiClient.post("CommitReportData");
        postRequest.params(signParams);
        // Like the upload request, this one is tied to the activity's lifetime through
        // bindUntilDestroy.
        postRequest.bindLifecycle(bindUntilDestroy());
        postRequest.execute(new ProgressHttpCallback<Object>(this) {
                    @Override
                    public void onHttpSuccess(ApiResult<Object> result) {

                        // Two codes get a dialog instead of a toast: 4095 says there were too many
                        // reports today, 4096 says this user was already reported today.
                        // onHttpError checks the same pair for when the codes arrive as errors.
                        if (result.isResultSuccess()) {
                            ToastUtils.showShort("举报成功,等待官方核实处理");
                            // The screen closes only on success; after any failure the form stays
                            // filled for another try.
                            ReportActivity.this.finish();
                        } else {
                            if (result.getCode() == 4095){
                                CommonDialogs.showTipDialog(ReportActivity.this, "温馨提示", "举报失败，今日举报频次过多，请明天再来", "确认", true, new DismissCallback() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }else if(result.getCode() == 4096){
                                CommonDialogs.showTipDialog(ReportActivity.this, "温馨提示", "你今天已经举报过该用户，请明天再来", "确认", true, new DismissCallback() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onHttpSuccess(Object o) {
                    }

                    @Override
                    public void onHttpError(String errCode, String msg) {
                        // Error codes other than 4095 and 4096 show their message.
                        if (errCode.equals("4095")){
                            CommonDialogs.showTipDialog(ReportActivity.this, "温馨提示", "举报失败，今日举报频次过多，请明天再来", "确认", true, new DismissCallback() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                        }else if(errCode.equals("4096")){
                            CommonDialogs.showTipDialog(ReportActivity.this, "温馨提示", "你今天已经举报过该用户，请明天再来", "确认", true, new DismissCallback() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                        }else {
                            ToastUtils.showShort(msg);
                        }

                    }
                });
    }

}
