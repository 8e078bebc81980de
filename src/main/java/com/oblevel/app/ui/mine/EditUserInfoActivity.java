/*
 * Builds the profile-editing screen: it loads the user data, fills the rows, and sends each change
 * to the server as its own signed request. Age, marital status, height and city use one shared
 * option list (chooseList); a fill method must load that list before showPicker opens it, and the
 * picker reads it back when a choice is made. The avatar goes through a camera photo, two upload
 * steps and then updateUserInfo. A WaitDialog stays up across those steps until a failure callback
 * or the final onComplete closes it. Cover photos come from the user data or from stored values,
 * and the voice intro plays with a one-second countdown tied to the playing flag.
 */
package com.oblevel.app.ui.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elderix.libbase.weight.RoundedImageView;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.event.UpdateImageEvent;
import com.garlenor.love.project.module.common.ShowImageActivity;
import com.garlenor.love.project.module.mine.UpdateNickActivity;
import com.oblevel.app.ui.data.ChooseData;
import com.oblevel.app.ui.data.ImgInfoData;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.mine.adapter.InfoImgAdapter;
import com.oblevel.app.utils.RxTimer;

import app.base.core.ui.BaseActivity;
import app.base.core.config.ActivityConfig;
import app.base.core.http.ApiClient;
import app.base.core.http.json.JsonUtils;
import app.core.base.util.HttpClient;
import app.biz.core.callback.UploadCallback;
import app.biz.core.net.upload.UploadApi;
import app.biz.core.utils.CameraUtils;
import app.biz.core.utils.LocationUtils;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;
import app.biz.core.utils.SystemSettingUtils;
import app.biz.core.utils.UploadUtils;
import app.im.utils.audio.AudioPlayManager;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.DialogFactory;
import app.net.callback.HttpCallback;
import app.frame.core.lib.support.permission.PermissionHelper;

import io.rong.imkit.manager.IAudioPlayListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditUserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    RoundedImageView ivHead;

    @BindView(R.id.iv_audit)
    TextView ivAudit;

    @BindView(R.id.tv_nick)
    TextView tvNick;

    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.tv_age)
    TextView tvAge;

    @BindView(R.id.tv_married)
    TextView tvMarried;

    @BindView(R.id.tv_height)
    TextView tvHeight;

    @BindView(R.id.tv_city)
    TextView tvCity;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;

    @BindView(R.id.iv_voice_play)
    ImageView ivVoicePlay;
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.svga_voice)
    SVGAImageView svgaVoice;
    @BindView(R.id.tv_go_audio)
    TextView tvGoAudio;
    @BindView(R.id.iv_replay)
    LinearLayout ivReplay;
    @BindView(R.id.iv_desc_audit)
    ImageView ivDescAudit;
    @BindView(R.id.iv_name_audit)
    ImageView ivNameAudit;

    @BindView(R.id.recyclerview_photo)
    RecyclerView mRvPhoto;
    /**
     * Built again on every showPicker call; the OK button in the custom layout reads from the
     * current instance.
     */
    private OptionsPickerView pickerView;
    /**
     * Shared by every picker: a show*Options method fills it, showPicker shows it, and the
     * selection callback indexes into it by options1. If this list changed while a picker was
     * open, the chosen index would point at another entry.
     */
    private List<ChooseData> chooseList=new ArrayList<>();
    /**
     * Loaded in initView and read by almost every handler, so no handler here may run before
     * initView. Edits such as the new avatar id, city or pending-review flags are written into it
     * in place.
     */
    private UserData userData;

    private InfoImgAdapter imgAdapter;

    /**
     * Backs the photo adapter. Pending-review photos come first (audit flag true), then approved
     * ones, plus one entry whose URL is "xxx". That entry is not a real photo and is skipped when
     * the viewer list is built.
     */
    private List<ImgInfoData> imgList = new ArrayList<>();


    /**
     * True between the player's onStart and any stop, completion, pause or manual stop. The play
     * button uses it to choose between stopping and starting.
     */
    private boolean playing = false;
    /**
     * Set from the first comma-separated part of the audio description in refreshUserInfo;
     * playAudio refuses to play while it is empty.
     */
    private String audioUrl = "";
    /**
     * Parsed from the second comma-separated part of the audio description and shown by
     * formatDuration; the countdown subtracts tick values from it.
     */
    private int audioDuration;
    /**
     * Created in initView. playAudio's onStart calls it without a null check, so playback must not
     * start before initView.
     */
    private RxTimer voiceTimer;


    @Override
    public int getLayout() {
        return R.layout.activity_edit_info;
    }


    /**
     * Fills 43 entries for ages 18 through 60 inclusive, each tagged type 1. For example, age 25
     * gives the label "25岁" and the value "25"; the value is what updateUserInfo sends.
     */
    private final void showAgeOptions() {
        this.chooseList.clear();
        for (int age = 18; age <= 60; age++) {
            this.chooseList.add(new ChooseData(1, age + "岁", "" + age));
        }

    }

    /**
     * The first entry appears only when a city is already known; its value "1" makes the picker do
     * nothing. The value "2" starts the location permission flow and "3" opens the system
     * permission settings, so the list holds two or three entries.
     */
    private final void showCityOptions() {
        this.chooseList.clear();
        if (ObjectUtils.isNotEmpty(userData.getCityName())) {
            this.chooseList.add(new ChooseData(4, userData.getCityName(), "1"));
        }

        this.chooseList.add(new ChooseData(4, "获取定位", "2"));
        this.chooseList.add(new ChooseData(4, "关闭定位权限", "3"));
    }

    /**
     * The type selects both the picker title and what a selection does: 1 age, 2 marital status, 3
     * height, 4 city. Callers must fill chooseList before calling, because the list is bound when
     * the picker is built.
     */
    private final void showPicker(final int type) {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(EditUserInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                try {
                    // options1 is the index into chooseList; the label goes on screen and the
                    // value goes to the server. Any exception here is caught and dropped, so a bad
                    // index leaves the row unchanged.
                    String title = chooseList.get(options1).getDesc();
                    String content = chooseList.get(options1).getValue();
                    // The text and selected state change at once, before the server replies; if
                    // the request fails, only a toast follows.
                    switch (type) {
                        case 1:
                            tvAge.setText(title);
                            tvAge.setSelected(true);
                            updateUserInfo(NumberFormatUtils.KEY_AGE, content);
                            break;
                        case 2:
                            tvMarried.setText(title);
                            tvMarried.setSelected(true);
                            updateUserInfo(NumberFormatUtils.KEY_MARITAL_STATUS, content);
                            break;
                        case 3:
                            tvHeight.setText(title);
                            tvHeight.setSelected(true);
                            updateUserInfo(NumberFormatUtils.KEY_HEIGHT, content);
                            break;
                        case 4:
                            // The value "1" is the city already shown, so choosing it sends
                            // nothing.
                            if (!content.equals("1")) {
                                // 第四量交互框，点击定位
                                if (content.equals("2")) {
                                    requestLocationPermission();
                                } else if (content.equals("3")) {
                                    // 第四量交互框，关闭定位权限
                                    SystemSettingUtils.openPermissionSettings(EditUserInfoActivity.this);
                                }
                            }
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                }
            }
        });
        // The custom layout replaces the library's own buttons. OK must call returnData before
        // dismiss so that onOptionsSelect above runs with the chosen index.
        builder.setLayoutRes(R.layout.pickerview_custom_options, (view) -> {
            TextView ivOk = (TextView) view.findViewById(R.id.tv_finish);
            TextView ivCancel = (TextView) view.findViewById(R.id.iv_cancel);
            ivOk.setOnClickListener((v) -> {
                pickerView.returnData();
                pickerView.dismiss();
            });
            ivCancel.setOnClickListener((v) -> {
                pickerView.dismiss();
            });
            // The title view is looked up with the IM kit's resource id. Type 4 leaves the title
            // empty.
            TextView tvTitle = (TextView) view.findViewById(io.rong.imkit.R.id.tv_title);
            switch (type) {
                case 1:
                    tvTitle.setText("选择年龄");
                    break;
                case 2:
                    tvTitle.setText("婚姻状态");
                    break;
                case 3:
                    tvTitle.setText("设置身高");
                    break;
                case 4:
                    tvTitle.setText("");
                    break;
                default:
                    break;
            }
        });
        builder.setLineSpacingMultiplier(2.5F);
        builder.setOutSideCancelable(true);
        builder.setContentTextSize(18);
        builder.setItemVisibleCount(4);
        builder.setTextColorCenter(Color.parseColor("#ff262626"));
        builder.setDividerColor(Color.parseColor("#ffe7e7e7"));
        // The built picker is stored in the field before setPicker and show; the OK and cancel
        // lambdas read the field when they are clicked, so they act on this newest picker.
        this.pickerView = builder.build();
        this.pickerView.setPicker(this.chooseList);
        this.pickerView.show();
    }

    /**
     * Fills 51 entries for 150 through 200 cm inclusive. For example, 170 gives the label "170cm"
     * and the value "170".
     */
    private final void showHeightOptions() {
        this.chooseList.clear();
        for (int height = 150; height <= 200; height++) {
            this.chooseList.add(new ChooseData(3, height + "cm", "" + height));
        }

    }

    /**
     * Values 1 to 3 match the marital codes that refreshUserInfo maps back to text; the code "0"
     * there means nothing is chosen yet.
     */
    private final void showMarriedOptions() {
        this.chooseList.clear();
        this.chooseList.add(new ChooseData(2, "未婚", "1"));
        this.chooseList.add(new ChooseData(2, "已婚", "2"));
        this.chooseList.add(new ChooseData(2, "离异", "3"));
    }

    /**
     * Copies userData into the views. Each *_verst flag equal to 1 shows the matching
     * pending-review badge, and the click handlers block edits for that field while it is 1.
     */
    private final void refreshUserInfo() {
        HttpClient.loadImage(this, userData.getHeadUrl(), this.ivHead);
        this.ivAudit.setVisibility(userData.getHeadUrl_verst() == 1 ? View.VISIBLE : View.GONE);
        if (ObjectUtils.isNotEmpty(userData.getDesc())) {
            this.tvDesc.setText(userData.getDesc());
        } else {
            this.tvDesc.setText("简单的介绍下自己的交友目的");
        }
        this.tvNick.setText(userData.getName());
        // Any sex code other than "1" is shown as 女.
        this.tvSex.setText(userData.getSex().equals("1") ? "男" : "女");
        // A code outside 0 to 3 matches no branch, so the row keeps whatever text or hint the
        // layout gave it.
        if (userData.getMaritalStatus().equals("0")) {
            // 婚姻状态
            this.tvMarried.setHint("请选择婚姻状况");
        } else if (userData.getMaritalStatus().equals("1")) {
            this.tvMarried.setText("未婚");
            this.tvMarried.setSelected(true);
        } else if (userData.getMaritalStatus().equals("2")) {
            this.tvMarried.setText("已婚");
            this.tvMarried.setSelected(true);
        } else if (userData.getMaritalStatus().equals("3")) {
            this.tvMarried.setText("离异");
            this.tvMarried.setSelected(true);
        }
        // A height of "0" means not set and only a hint is shown; any other value is shown with a
        // "cm" suffix.
        if (userData.getHeight().equals("0")) {
            // 身高
            this.tvHeight.setHint("请选择身高");
        } else {
            this.tvHeight.setText(userData.getHeight() + "cm");
            this.tvHeight.setSelected(true);
        }

        this.tvAge.setText(userData.getAge() + "岁");
        this.tvAge.setSelected(true);

        // A pending voice intro takes priority over the recorded or empty states, whatever the
        // audio description holds.
        if (userData.getAudioDesc_verst() == 1) {
            // 待审核
            this.tvGoAudio.setText("审核中");
            this.tvGoAudio.setVisibility(View.VISIBLE);
            this.ivReplay.setVisibility(View.GONE);
            this.ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
            this.tvVoiceDuration.setVisibility(View.GONE);
        } else {
            if (ObjectUtils.isEmpty(userData.getAudioDesc())) {
                // 未录制
                this.tvGoAudio.setText("录制语音");
                this.tvGoAudio.setVisibility(View.VISIBLE);
                this.ivReplay.setVisibility(View.GONE);
                this.ivVoicePlay.setImageResource(R.drawable.ic_center_voice_play);
                this.tvVoiceDuration.setVisibility(View.GONE);
            } else {
                // 已上传
                this.tvGoAudio.setVisibility(View.GONE);
                this.ivReplay.setVisibility(View.VISIBLE);
                this.ivVoicePlay.setVisibility(View.VISIBLE);
                this.tvVoiceDuration.setVisibility(View.VISIBLE);
                // The audio description is split on commas into a URL and a duration. For example,
                // "<url>,15" gives audioUrl "<url>" and audioDuration 15, shown as "15S".
                audioUrl = userData.getAudioDesc().split(",")[0];
                try {
                    // If the duration part is missing or not a number, the exception is swallowed
                    // and audioDuration keeps its earlier value (0 on first load).
                    audioDuration = Integer.parseInt(userData.getAudioDesc().split(",")[1]);
                    tvVoiceDuration.setText(formatDuration(audioDuration));
                } catch (Exception e) {
                }
            }
        }

        this.ivDescAudit.setVisibility(userData.getDesc_verst() == 1 ? View.VISIBLE : View.GONE);
        this.ivNameAudit.setVisibility(userData.getName_verst() == 1 ? View.VISIBLE : View.GONE);

        // 如果有地址就显示
        if (ObjectUtils.isNotEmpty(userData.getCityName())) {
            this.tvCity.setText(userData.getCityName());
            this.tvCity.setSelected(true);
        } else {
            this.tvCity.setText("保密");
        }

    }

    // 定位
    private final void locateCity() {
        // Fixes with no city name are ignored. Otherwise the location is saved first, because
        // reportLocation then reads the saved location_* values to build its request.
        LocationUtils.startLocation((AMapLocation location) -> {
            if (ObjectUtils.isNotEmpty(location) && ObjectUtils.isNotEmpty(location.getCity())) {
                LocationUtils.saveLocation(location.getLongitude(), location.getLatitude(), location.getCity(), location.getProvince(), location.getCityCode());
                tvCity.setText(location.getCity());
                // 存起来给到个人信息
                userData.setCityName(location.getCity());
                reportLocation();
            }
        });
    }

    // 播放语音
    private final void playAudio() {
        // Every callback below updates views from the player's own thread of events; onStop and
        // onComplete dispose the countdown so it cannot keep ticking after playback ends.
        if (ObjectUtils.isNotEmpty(audioUrl)) {
            AudioPlayManager.getInstance().play(this, audioUrl, new IAudioPlayListener() {
                @Override
                public void onStop(Uri uri) {
                    LogUtils.e("AudioPlayManager onStop");
                    playing = false;
                    // A stop from outside (audio focus lost) ends the countdown and the playing
                    // look.
                    if (voiceTimer != null) {
                        voiceTimer.dispose();
                    }
                    if (tvVoiceDuration != null) {
                        tvVoiceDuration.setText(formatDuration(audioDuration));
                        ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
                        svgaVoice.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onComplete(Uri uri) {
                    // Unlike onStop, completion also brings back the replay control, and the view
                    // updates sit inside a try that swallows any exception.
                    LogUtils.e("AudioPlayManager onComplete");

                    if (voiceTimer != null) {
                        voiceTimer.dispose();
                    }
                    if (tvVoiceDuration != null) {
                        tvVoiceDuration.setText(formatDuration(audioDuration));
                    }
                    try {
                        playing = false;
                        ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
                        ivReplay.setVisibility(View.VISIBLE);
                        svgaVoice.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onStart(Uri uri) {
                    LogUtils.e("AudioPlayManager onComplete");
                    // The countdown starts only once the player reports onStart. Each tick shows
                    // audioDuration minus the tick value, so a 15-second clip shows "12S" when the
                    // tick value is 3.
                    ivVoicePlay.setImageResource(R.drawable.ic_center_voice_play);
                    svgaVoice.setVisibility(View.VISIBLE);
                    ivReplay.setVisibility(View.GONE);
                    playing = true;

                    voiceTimer.startInterval(1000L, new RxTimer.OnTickListener() {
                        @Override
                        public void action(long number) {
                            if (tvVoiceDuration != null) {
                                tvVoiceDuration.setText(formatDuration(audioDuration - number));
                            }
                        }
                    });
                }
            });
        } else {
            // No request is made when the URL is empty, for example when the audio description was
            // never set.
            ToastUtils.showShort("播放地址为空！");
        }
    }

    // 权限请求
    private final void requestLocationPermission() {
        // locateCity runs only from the granted callback, so a denied permission leaves the city
        // row as it was.
        PermissionHelper.requestLocation(this, () -> {
            locateCity();
        });
    }


    /**
     * The taken photo file goes to uploadPhoto, which starts the avatar upload chain through
     * uploadAvatar and updateUserInfo.
     */
    private final void requestCameraPermission() {
        PermissionHelper.requestCamera(this, () -> {
            CameraUtils.takePhoto(EditUserInfoActivity.this, file -> uploadPhoto(file));
        });
    }

    /**
     * Type 0 means the avatar, and url is then unused (callers pass null); any other type means a
     * cover photo identified by url. The same bottom dialog offers view-large, then either
     * change-avatar or delete, and cancel.
     */
    private final void showPhotoMenu(int type, String url) {
        CommonDialog dlg = DialogFactory.getInstance().createDialog(this, R.layout.item_info_edit_image, Gravity.BOTTOM);

        (dlg.findViewById(R.id.tv_see_big)).setOnClickListener((v) -> {
            ArrayList<String> picUrls = new ArrayList<>();
            int currentIndex = 0;
            if (type == 0) {
                // 头像
                picUrls.add(userData.getHeadUrl());
            } else {
                // The "xxx" entry is left out, so the viewer gets real photo URLs only. The start
                // index is where url falls in that filtered list, or 0 if it is not found.
                for (ImgInfoData img : imgList) {
                    if (!img.getUrl().equals("xxx")) {
                        picUrls.add(img.getUrl());
                    }
                }

                for (int j = 0; j < picUrls.size(); j++) {
                    if (picUrls.get(j).equals(url)) {
                        currentIndex = j;
                        break;
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", currentIndex);
            bundle.putStringArrayList("picUrls", picUrls);
            ActivityUtils.startActivity(
                    bundle,
                    ShowImageActivity.class
            );
            dlg.dismiss();
        });
        TextView deleteTxt = (TextView) dlg.findViewById(R.id.tv_delete);
        // For the avatar the second button opens the head-photo dialog instead of deleting.
        deleteTxt.setText(type == 0 ? "更换头像" : "删除");
        deleteTxt.setOnClickListener((v) -> {

            if (type == 0) {
                showHeadDialog();
            } else {
                // 删除
                deleteCoverImage(url);
            }
            dlg.dismiss();
        });
        (dlg.findViewById(io.rong.callkit.R.id.tv_cancel)).setOnClickListener((v) -> {
            dlg.dismiss();
        });
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        dlg.show();
    }


    /**
     * Confirming starts the camera permission request; the dialog is dismissed right after, while
     * the permission and camera flow carries on by itself.
     */
    private final void showHeadDialog() {
        // 申请弹窗
        CommonDialog dlg = DialogFactory.getInstance().createDialog(this, R.layout.dialog_head_tip, Gravity.BOTTOM);

        (dlg.findViewById(R.id.btn_sure)).setOnClickListener((v) -> {
            // 请求相机权限
            requestCameraPermission();
            dlg.dismiss();

        });
        (dlg.findViewById(io.rong.callkit.R.id.tv_cancel)).setOnClickListener((v) -> {
            dlg.dismiss();
        });

        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    /**
     * The signature is computed last, over all the other params and the method name
     * "ReportLocation", so any param added after the sign call would not be covered by it.
     */
    private final void reportLocation() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("longitude", SPStaticUtils.getString("location_longitude"));
        params.put("latitude", SPStaticUtils.getString("location_latitude"));
        params.put("city", SPStaticUtils.getString("location_city"));
        params.put("provin", SPStaticUtils.getString("location_province"));
        params.put("citycode", SPStaticUtils.getString("location_code"));
        params.put("sig", RequestParamsUtils.sign(params, "ReportLocation"));

        // 上报位置
        ApiClient.post("ReportLocation").params(params)
                .bindLifecycle(bindUntilDestroy())
                .execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpError(String code, String msg) {

                    }

                    @Override
                    public void onHttpSuccess(Object t) {
                    }

                    @Override
                    public void onComplete() {
                        // Location updates are stopped on completion whatever the outcome; success
                        // and error both do nothing else.
                        LocationUtils.stopLocation();
                    }
                });
    }

    // 根据不同字段更新数据
    private final void updateUserInfo(final String key, final String value) {
        // Sends exactly one field per request, as a JSON object such as {age: "25"} in the
        // "fields" param, signed after all the other params are set.
        Map fieldMap = new HashMap();
        fieldMap.put(key, value);

        Map<String, String> params = RequestParamsUtils.getBaseParams(this);

        params.put("fields", JsonUtils.toJson(fieldMap));

        params.put("sig", RequestParamsUtils.sign(params, "UpdateUserInfo"));

        // 更新资料
        ApiClient.post("UpdateUserInfo").params(params)
                .bindLifecycle(bindUntilDestroy())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onHttpError(String code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onHttpSuccess(String t) {
                    }


                    // This overload checks the server's result flag; the plain-String
                    // onHttpSuccess above is left empty.
                    @Override
                    public void onHttpSuccess(ApiResult<String> result) {
                        if (result.isResultSuccess()) {
                            // 上传头像
                            if (key.equals(NumberFormatUtils.KEY_HEAD_URL)) {
                                ivAudit.setVisibility(View.VISIBLE);
                                userData.setHeadUrl_verst(1);
                                SPStaticUtils.put(NumberFormatUtils.KEY_HEAD_URL_VERST, 1);
                                HttpClient.loadImage(EditUserInfoActivity.this, userData.getHeadUrl(), ivHead);
                            } else {
                                // Every other field is stored under its own key, so later screens
                                // reading SPStaticUtils see the new value.
                                SPStaticUtils.put(key, value);
                            }

                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Closes the WaitDialog opened by uploadPhoto; for plain field edits no
                        // dialog is open.
                        WaitDialog.dismiss();
                    }


                });
    }


    /**
     * Second upload step: url is the target returned by uploadPhoto. A result code of 0 gives
     * ossId, which becomes the new head URL and is then saved to the profile.
     */
    private final void uploadAvatar(final File file, String url) {
        UploadUtils.uploadFile(this, url, file, new UploadCallback() {
            @Override
            public void onResult(int code, String ossId, String msg) {
                if (code == 0) {
                    userData.setHeadUrl(ossId);
                    updateUserInfo(NumberFormatUtils.KEY_HEAD_URL, ossId);
                } else {
                    ToastUtils.showShort(msg);
                    // On failure the dialog is closed here, because updateUserInfo, whose
                    // onComplete would close it, is never reached.
                    WaitDialog.dismiss();
                }

            }

            @Override
            public void onError(int code, String msg) {
                WaitDialog.dismiss();
            }

            @Override
            public void onProgress(long current, long total, String progress) {
                // Reopens the WaitDialog with the progress text and a fraction: 512 of 2048 bytes
                // gives 0.25.
                WaitDialog.show(EditUserInfoActivity.this, "上传进度：" + progress, (float) current / total);
            }
        });
    }

    @Override
    public void initView() {
        setCenterTitle("编辑资料");
        // userData must be set before refreshUserInfo and the photo list below, both of which read
        // it.
        this.userData = NumberFormatUtils.getUserData();
        //初始化展示module
        this.refreshUserInfo();

        this.mRvPhoto.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(EditUserInfoActivity.this, LinearLayoutManager.HORIZONTAL, false);
        this.mRvPhoto.setLayoutManager(layoutManager);
        // 拿到数据
        imgList.clear();
        // 审核照片
        if (ObjectUtils.isNotEmpty(userData.getCover_wait())) {
            List<String> waitImgList = RequestParamsUtils.splitToList(userData.getCover_wait());
            for (int i = 0; i < waitImgList.size(); i++) {
                imgList.add(new ImgInfoData(waitImgList.get(i), true));
            }
        }
        // 正常照片
        if (ObjectUtils.isNotEmpty(userData.getCover())) {
            List<String> imgs = RequestParamsUtils.splitToList(userData.getCover());
            for (int i = 0; i < imgs.size(); i++) {
                imgList.add(new ImgInfoData(imgs.get(i), false));
            }
        }
        // 添加xxx
        imgList.add(new ImgInfoData("xxx", false));
        imgAdapter = new InfoImgAdapter(imgList);
        this.mRvPhoto.setAdapter(imgAdapter);
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // cl_tip opens the photo page; tapping a photo opens the edit menu unless that
                // photo is still pending review.
                if (view.getId() == R.id.cl_tip) {
                    // 跳转到照片页面
                    ActivityUtils.startActivity(ImagePhotoActivity.class);

                } else if (view.getId() == R.id.iv_pic) {
                    // 编辑没有审核的照片
                    if (imgList.get(position).isAudit()) {
                        ToastUtils.showShort("审核状态下不允许编辑");
                        return;
                    }
                    showPhotoMenu(1, imgList.get(position).getUrl());
                }
            }
        });
        // Created after the adapter setup but before any click can reach playAudio, whose onStart
        // uses it without a null check.
        voiceTimer = new RxTimer();
        this.fetchInviteCode();
    }

    @OnClick(value = {
            R.id.iv_head, R.id.ll_height,
            R.id.ll_code, R.id.ll_city,
            R.id.ll_age, R.id.ll_nick,
            R.id.ll_head, R.id.tv_desc,
            R.id.constraint_layout_desc,
            R.id.iv_voice_play,
            R.id.iv_replay,
            R.id.ll_sex, R.id.ll_married,
            R.id.ll_audio
    })
    public void onClickViewed(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_head:
                // 编辑查看头像
                if (SPStaticUtils.getInt(NumberFormatUtils.KEY_HEAD_URL_VERST) == 1) {
                    ToastUtils.showShort("审核状态下不允许编辑");
                    return;
                }
                showPhotoMenu(0, null);
                break;
            case R.id.ll_audio:
                // 录制语音
                if (userData.getAudioDesc_verst() == 0) {
                    bundle = new Bundle();
                    bundle.putBoolean("audio",true);
                    ActivityUtils.startActivityForResult(bundle,this, RecordVoiceGreetActivity.class,272);
                } else {
                    ToastUtils.showShort("审核状态下不允许编辑");
                }
                break;
            case R.id.iv_voice_play:
                // The countdown is disposed before toggling, so starting again never leaves two
                // timers running.
                if (voiceTimer != null) {
                    voiceTimer.dispose();
                }

                // 播放语音
                if (playing) {
                    if (tvVoiceDuration != null) {
                        tvVoiceDuration.setText(formatDuration(audioDuration));
                    }
                    playing = false;
                    ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
                    svgaVoice.setVisibility(View.GONE);
                    // The views are reset before stop is called, so they are already idle whether
                    // or not the player's onStop callback fires.
                    AudioPlayManager.getInstance().stop();

                } else {
                    playAudio();
                }
                break;
            // Replay always stops first and then starts from the beginning, whatever the current
            // state.
            case R.id.iv_replay:
                if (voiceTimer != null) {
                    voiceTimer.dispose();
                }

                if (tvVoiceDuration != null) {
                    tvVoiceDuration.setText(formatDuration(audioDuration));
                }

                playing = false;
                ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
                svgaVoice.setVisibility(View.GONE);
                AudioPlayManager.getInstance().stop();

                playAudio();
                break;
            case R.id.ll_head:
                // 编辑头像
                if (SPStaticUtils.getInt(NumberFormatUtils.KEY_HEAD_URL_VERST) == 1) {
                    ToastUtils.showShort("审核状态下不允许编辑");
                    return;
                }
                showHeadDialog();

                break;
            case R.id.ll_nick:
                // 编辑昵称
                if (userData.getName_verst() == 1) {
                    ToastUtils.showShort("审核状态下不允许编辑");
                    return;
                }
                bundle = new Bundle();
                bundle.putString("nick", userData.getName());
                // The nickname and intro screens share request code 1; onActivityResult tells them
                // apart by result code 2 or 8.
                ActivityUtils.startActivityForResult(bundle, this, UpdateNickActivity.class,1);
                break;
            case R.id.ll_sex:
                ToastUtils.showShort("性别不能修改");

                break;
            case R.id.ll_age:
                // Each picker row fills chooseList right before showPicker, because showPicker
                // binds whatever the list holds at that moment.
                showAgeOptions();
                showPicker(1);
                break;
            case R.id.ll_married:
                showMarriedOptions();
                showPicker(2);
                break;
            case R.id.ll_height:
                showHeightOptions();
                showPicker(3);
                break;
            case R.id.ll_city:
                showCityOptions();
                showPicker(4);
                break;
            case R.id.tv_desc:
            case R.id.constraint_layout_desc:
                // 编辑 签名
                if (userData.getDesc_verst() == 1) {
                    ToastUtils.showShort("审核状态下不允许编辑");
                    return;
                }
                bundle = new Bundle();
                bundle.putString("intro", userData.getDesc());
                ActivityUtils.startActivityForResult(
                        bundle,
                        this,
                        EditSignActivity.class,
                        1
                );
                break;
            case R.id.ll_code:
                //拿到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tvInviteCode.getText());
                ToastUtils.showShort("邀请码已复制到粘贴板，请使用");
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 2 returns a new nickname and result 8 a new intro. Both only update the view
        // and mark the field pending; no request is sent from here.
        if (requestCode == 1 && resultCode == 2) {
            if (data == null) {
                return;
            }
            String nick = data.getStringExtra("nick");
            this.tvNick.setText(nick);
            userData.setName_verst(1);
            this.ivNameAudit.setVisibility(View.VISIBLE);
        } else if (requestCode == 1 && resultCode == 8) {
            if (data == null) {
                return;
            }
            String intro = data.getStringExtra("intro");
            this.tvDesc.setText(intro);
            userData.setDesc_verst(1);
            this.ivDescAudit.setVisibility(View.VISIBLE);
        } else if (requestCode == 272 && resultCode == 274) {
            // 语音
            userData.setAudioDesc_verst(1);
            this.tvGoAudio.setVisibility(View.VISIBLE);
            tvGoAudio.setText("审核中");
        }
    }

    /**
     * Rebuilds the photo list from stored values instead of userData: pending photos first, then
     * approved ones, with the "xxx" entry inserted at index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateImageEvent event) {
        if (imgList != null && imgAdapter != null) {
            imgList.clear();
            String images = SPStaticUtils.getString(NumberFormatUtils.KEY_COVER);
            String waitCheckImages = SPStaticUtils.getString(NumberFormatUtils.KEY_COVER_WAIT);
            if (ObjectUtils.isNotEmpty(waitCheckImages)) {
                List<String> waitImgList = RequestParamsUtils.splitToList(waitCheckImages);
                for (int i = 0; i < waitImgList.size(); i++) {
                    imgList.add(new ImgInfoData(waitImgList.get(i), true));
                }
            }
            if (ObjectUtils.isNotEmpty(images)) {
                List<String> imgs = RequestParamsUtils.splitToList(images);
                for (int i = 0; i < imgs.size(); i++) {
                    imgList.add(new ImgInfoData(imgs.get(i), false));
                }
            }

            imgList.add(0, new ImgInfoData("xxx", false));
            // The same list object is passed back to the adapter after being cleared and refilled.
            imgAdapter.setNewData(imgList);
        }
    }

    /**
     * Leaving the screen stops any playing audio and its countdown, so playback never goes on in
     * the background. All of it sits in a try that swallows exceptions.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (playing) {
                playing = false;
                if (ivVoicePlay != null) {
                    ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
                }
                if (svgaVoice != null) {
                    svgaVoice.setVisibility(View.GONE);
                }
                AudioPlayManager.getInstance().stop();
                if (voiceTimer != null) {
                    voiceTimer.dispose();
                }
                if (tvVoiceDuration != null) {
                    // Here the duration is written with a lowercase "s" instead of going through
                    // formatDuration.
                    tvVoiceDuration.setText(audioDuration + "s");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void updateActivityConfig(ActivityConfig builder) {
        super.updateActivityConfig(builder);
        builder.setEventBusEnabled(true);
    }


    /**
     * Type "2" together with the cover URL makes up the delete request. On success the first list
     * entry with a matching URL is removed and the adapter is given the list again.
     */
    private void deleteCoverImage(String cover) {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("type", "2");
        params.put("Cover", cover);

        params.put("sig", RequestParamsUtils.sign(params, "UpdateUserCoverInfo"));
        // 删除照片
        ApiClient.post("UpdateUserCoverInfo").params(params)
                .bindLifecycle(bindUntilDestroy())
                .execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpError(String code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onHttpSuccess(Object t) {
                        int currentIndex = 0;
                        for (int j = 0; j < imgList.size(); j++) {
                            if (imgList.get(j).getUrl().equals(cover)) {
                                currentIndex = j;
                                break;
                            }
                        }
                        imgList.remove(currentIndex);
                        imgAdapter.setNewData(imgList);
                    }

                    @Override
                    public void onComplete() {
                        WaitDialog.dismiss();
                    }
                });
    }

    /**
     * Appends "S" to the raw number, so 15 becomes "15S" and a negative countdown value would show
     * as, for example, "-1S".
     */
    private String formatDuration(long duration) {
        return duration + "S";
    }


    /**
     * Sends only the base params and their signature. On success the text is shown in the invite
     * row; errors are ignored, so the row keeps its layout text.
     */
    private final void fetchInviteCode() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("sig", RequestParamsUtils.sign(params, "GetInviteCode"));

        // 获取邀请码
        ApiClient.post("GetInviteCode").params(params)
                .bindLifecycle(bindUntilDestroy())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onHttpError(String code, String msg) {
                    }

                    @Override
                    public void onHttpSuccess(String t) {
                        tvInviteCode.setText(t);
                    }
                });
    }

    /**
     * First upload step: opens the WaitDialog and uploads the file with type "3". The returned URL
     * is passed to uploadAvatar together with the same file.
     */
    private final void uploadPhoto(final File file) {
        WaitDialog.show(this, "上传中，请稍等...");

        UploadApi.uploadFile(this, "3", file, bindUntilDestroy(), new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String url) {
                // 获取的url
                // 上传头像
                uploadAvatar(file, url);
            }

            @Override
            public void onHttpError(String code, String msg) {
                WaitDialog.dismiss();
                ToastUtils.showShort(msg);
            }
        });
    }
}
