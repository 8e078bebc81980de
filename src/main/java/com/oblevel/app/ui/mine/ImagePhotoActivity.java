/*
 * Shows the user's profile photos in a three-column grid and lets the user add, view or delete
 * them. initView fills mImages from two stored JSON lists, unaudited photos first and audited ones
 * after, then appends a placeholder item with URL "xxx" that stays last and acts as the add
 * button. Adding runs through pickImages, then uploadImage and uploadWithProgress for each file.
 * Each success inserts the new URL before the placeholder, and once every file in the batch has
 * succeeded, submitCover sends the audited list to UpdateUserCoverInfo. Deleting runs from a long
 * press through showImageMenu to submitCover with type 2.
 */
package com.oblevel.app.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.event.UpdateImageEvent;
import com.garlenor.love.project.module.common.ShowImageActivity;
import com.garlenor.love.project.module.mine.adapter.ImagePhotoAdapter;
import com.oblevel.app.ui.data.ImgInfoData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import app.biz.core.net.upload.UploadApi;
import app.biz.core.callback.UploadCallback;
import app.biz.core.utils.UploadUtils;
import lib.app.core.utils.FileUtils;
import app.rongim.NumberFormatUtils;
import lib.app.core.utils.PictureSelectUtils;
import app.rongim.RequestParamsUtils;
import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.DialogFactory;
import app.net.callback.HttpCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 形象照
 */
public class ImagePhotoActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    public ImagePhotoAdapter mAdapter;
    /**
     * Grid data shared with mAdapter: the real photos followed by exactly one placeholder, so the
     * photo count is size minus one.
     */
    public List<ImgInfoData> mImages = new ArrayList<>();
    /**
     * Successful uploads in the current batch; reset to 0 in the picker's result callback and
     * compared with mPendingTotal after each success.
     */
    public int mUploadedCount = 0;
    /**
     * Number of files picked in the current batch, set before any of them is uploaded.
     */
    public int mPendingTotal = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_image_photo;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only real photos react; the placeholder and any caught exception leave the long press
        // unconsumed by returning false.
        try {
            if (view.getId() == R.id.iv_pic) {
                if (!mImages.get(position).getUrl().equals("xxx")) {
                    if (mImages.get(position).isAudit()) {
                        ToastUtils.showShort("审核状态下不允许编辑");
                        // Returning true consumes the long press, so audited photos never open the
                        // menu.
                        return true;
                    }
                    showImageMenu(position);
                }
            }
        } catch (Exception e) {

        }

        return false;

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (view.getId() == R.id.iv_pic) {
                if (mImages.get(position).getUrl().equals("xxx")) {
                    // The size includes the placeholder, so below 7 means at most 5 photos; with 6
                    // photos plus the placeholder the size is 7 and the limit toast shows.
                    if (mImages.size() < 7) {
                        pickImages();
                    } else {
                        ToastUtils.showShort("最多选择6张形象照");
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void initView() {
        setCenterTitle("形象照");
        //人物形象照
        String imagesJson = SPStaticUtils.getString(NumberFormatUtils.KEY_IMAGES);
        //人物形象照审核
        String auditedImagesJson = SPStaticUtils.getString(NumberFormatUtils.KEY_AUDITED_IMAGES);
        // Grid order follows this load order, unaudited then audited, not upload time.
        if (ObjectUtils.isNotEmpty(imagesJson)) {
            List<String> images = RequestParamsUtils.parseList(imagesJson);
            for (int i = 0; i < images.size(); i++) {
                mImages.add(new ImgInfoData(images.get(i), false));
            }
        }
        if (ObjectUtils.isNotEmpty(auditedImagesJson)) {
            List<String> images = RequestParamsUtils.parseList(auditedImagesJson);
            for (int i = 0; i < images.size(); i++) {
                mImages.add(new ImgInfoData(images.get(i), true));
            }
        }
        // 末尾的占位项，点击后选择图片
        mImages.add(new ImgInfoData("xxx", false));
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ImagePhotoAdapter(mImages);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
    }

    @OnClick({R.id.tv_upload})
    public void onClickViewed(View view) {
        if (view.getId() == R.id.tv_upload) {
            if (mImages.size() < 7) {
                pickImages();
            } else {
                ToastUtils.showShort("最多选择6张形象照");
            }
        }
    }

    public final void pickImages() {
        // The picker limit is 6 minus the real photos; for example, 2 photos let up to 4 more be
        // picked.
        int n = 0;
        for (ImgInfoData info : mImages) {
            if (!info.getUrl().equals("xxx")) {
                n++;
            }
        }
        PictureSelectUtils.selectPictures(this, 6 - n, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(List<LocalMedia> result) {
                // Each pick starts a new batch, and the counters are set before any upload so that
                // uploadWithProgress can tell when the last file has finished.
                mPendingTotal = result.size();
                mUploadedCount = 0;
                for (LocalMedia media : result) {
                    // When new File(media.getPath()) doesn't exist, the Uri-parsed path is run
                    // through FileUtils.getFilePath and passed to media.setPath before the File is
                    // built again.
                    if (new File(media.getPath()).exists()) {
                        LogUtils.e(" file is exists");
                    } else {
                        media.setPath(FileUtils.getFilePath(ImagePhotoActivity.this, Uri.parse(media.getPath())));
                    }
                    uploadImage(new File(media.getPath()));
                }

            }
        }, false);
    }

    /**
     * Uploading takes two steps: UploadApi.uploadFile with "1" yields a string, which
     * UploadUtils.uploadFile then takes along with the file. The wait dialog stays up across both
     * steps and closes on an error or in submitCover.
     */
    public final void uploadImage(File file) {
        WaitDialog.show(ImagePhotoActivity.this, "上传中，请稍等...");
        UploadApi.uploadFile(this, "1", file, bindUntilDestroy(), new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String s) {
                uploadWithProgress(file, s);
            }

            @Override
            public void onHttpError(String errCode, String errorMessage) {
                // A failure at this first step ends this file without touching the counters, so
                // mUploadedCount never reaches mPendingTotal and the batch's cover update is not
                // sent.
                WaitDialog.dismiss();
                ToastUtils.showShort(errorMessage);
            }
        });
    }

    public final void showImageMenu(final int position) {
        // 图片菜单
        final CommonDialog dialog = DialogFactory.getInstance().createCenterDialog(this, R.layout.dialog_image_photo);
        TextView tvViewLarge = dialog.findViewById(R.id.tv2);
        TextView tvDelete = dialog.findViewById(R.id.tv3);
        tvViewLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder is last, so dropping it leaves every photo at the same index,
                // and position still points at the tapped photo in picUrls.
                ArrayList<String> picUrls = new ArrayList<>();
                for (int i = 0; i < mImages.size(); i++) {
                    if (!mImages.get(i).getUrl().equals("xxx")) {
                        picUrls.add(mImages.get(i).getUrl());
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("picUrls", picUrls);
                ActivityUtils.startActivity(bundle, ShowImageActivity.class);
                dialog.dismiss();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends the tapped photo's URL with type 2; the row is removed only after the
                // server reports success.
                submitCover(mImages.get(position).getUrl(), 2, position);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Type 1 puts every audited URL, joined, into Cover and keeps mImages as it is; any other type
     * sends fileName alone and removes the row at position on success, so position is read only
     * then and the upload path passes -1.
     */
    public final void submitCover(String fileName, final int type, final int position) {
        Map<String, String> params = RequestParamsUtils.createParams(this);
        params.put("type", "" + type);
        if (type == 1) {
            List<String> imgs = new ArrayList<>();
            for (int i = 0; i < mImages.size(); i++) {
                if (mImages.get(i).isAudit()) {
                    imgs.add(mImages.get(i).getUrl());
                }
            }
            params.put("Cover", RequestParamsUtils.joinList(imgs));
        } else {
            params.put("Cover", fileName);
        }
        // The signature is computed from the map as it stands, so type and Cover have to be put
        // before this line.
        params.put("sig", RequestParamsUtils.sign(params, "UpdateUserCoverInfo"));
        HttpPostRequest postRequest = ApiClient.createRequest("UpdateUserCoverInfo");
        postRequest.setParams(params);
        postRequest.bindLifecycle(bindUntilDestroy());
        postRequest.execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(Object o) {
                        if (type != 1) {
                            mImages.remove(position);
                        }
                        // The adapter is reset with the same list, and an UpdateImageEvent goes to
                        // any subscribers on the default EventBus.
                        mAdapter.setNewData(mImages);
                        EventBus.getDefault().post(new UpdateImageEvent());
                    }

                    @Override
                    public void onHttpError(String errCode, String errorMessage) {
                        ToastUtils.showShort(errorMessage);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after success or error and closes the wait dialog that the upload
                        // path left open.
                        WaitDialog.dismiss();
                    }
                });
    }

    /**
     * Second upload step for one file, where s is the string returned by the first step.
     */
    public final void uploadWithProgress(File file, String s) {
        UploadUtils.uploadFile(this, s, file, new UploadCallback() {
            @Override
            public void onProgress(long now, long max, String progress) {
                // Each progress tick shows the wait dialog again with the progress text and now /
                // max as the fraction; for example, now 512 and max 1024 give 0.5.
                WaitDialog.show(ImagePhotoActivity.this, "上传进度：" + progress, (float) now / max);
            }

            @Override
            public void onResult(int status, String uploadPath, String msg) {
                switch (status) {
                    case 0:
                        //上传成功
                        mUploadedCount++;
                        // Inserted just before the placeholder and marked audited, so it is part
                        // of the Cover list that submitCover builds for type 1.
                        mImages.add(mImages.size() - 1, new ImgInfoData(uploadPath, true));
                        // Only the success that brings the count up to the batch size sends the
                        // cover update; with 3 picked files, the third success calls submitCover.
                        if (mPendingTotal == mUploadedCount)
                            submitCover(uploadPath, 1, -1);
                        break;
                    default:
                        ToastUtils.showShort(msg);
                        WaitDialog.dismiss();
                        break;
                }
            }

            @Override
            public void onError(int reason, String errorMessage) {
                // Closes the dialog without a toast and without changing the counters.
                WaitDialog.dismiss();
            }
        });
    }
}
