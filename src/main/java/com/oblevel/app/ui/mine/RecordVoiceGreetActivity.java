/*
 * Records a short voice clip with MediaRecorder, lets the user replay it, and then uploads it and
 * saves its address either as the user's audio description or as a voice greeting. A single button
 * runs a four-state machine through handleRecordClick, which works on state shared by the whole
 * class: recordState, mediaRecorder, recordFile, audioPath, recordedSeconds and one RxTimer.
 * Saving is a chain of calls: uploadRecording gets an upload path, uploadAudio sends the file
 * there, and handleUploadedPath passes the final URL to updateAudioDesc or submitGreeting on the
 * main thread. A wait dialog is shown when the chain starts, and the error and result callbacks
 * dismiss it.
 */
package com.oblevel.app.ui.mine;

import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblevel.app.utils.RxTimer;

import app.net.callback.HttpCallback;
import app.frame.core.lib.support.permission.PermissionHelper;
import app.data.session.UserPrefs;
import app.ui.dialog.CommonDialogs;
import app.base.core.config.ActivityConfig;
import app.base.core.http.ApiClient;
import app.base.core.http.json.JsonUtils;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.biz.core.callback.UploadCallback;
import app.biz.core.net.upload.UploadApi;
import app.biz.core.utils.UploadUtils;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.callkit.R;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.IAudioPlayListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 录制语音打招呼
 */
public class RecordVoiceGreetActivity extends BaseActivity {

    /**
     * Seconds counted by the timer for the current take, from 0 up to maxSeconds. It is sent with
     * the URL as "url,seconds", and playback counts down from it.
     */
    public int recordedSeconds = 0;
    /**
     * One timer serves both the recording count-up and the playback countdown. States 2 and 4
     * never hold at the same time, so only one of the two uses it at once.
     */
    public RxTimer recordTimer;
    /**
     * MediaRecorder goes back to its initial state after reset() and must be configured again
     * before it can record. This is why the reset paths call prepareRecorder before the next take.
     */
    public MediaRecorder mediaRecorder;
    /**
     * The file the current recorder writes to. Its path is copied into audioPath only when a take
     * is accepted.
     */
    public File recordFile;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(com.ycxfg.dasdfde.R.id.iv_record_reload)
    public ImageView ivRecordReload;
    @BindView(com.ycxfg.dasdfde.R.id.tv_time)
    public TextView tvTime;
    @BindView(com.ycxfg.dasdfde.R.id.iv_state)
    public ImageView ivState;
    @BindView(com.ycxfg.dasdfde.R.id.view_bg)
    public View viewBg;
    @BindView(com.ycxfg.dasdfde.R.id.tv_state)
    public TextView tvState;
    @BindView(com.ycxfg.dasdfde.R.id.iv_record_save)
    public ImageView ivRecordSave;

    /**
     * 1 未录制
     * 2 录制中
     * 3 已录制，未播放
     * 4 播放录制中
     */
    public int recordState = 1;

    /**
     * A take the user stops with fewer counted seconds than this is thrown away. For example,
     * stopping at 4 seconds resets to state 1, while stopping at 5 keeps the take.
     */
    public int minSeconds = 5;

    /**
     * When a tick finds recordedSeconds already at this value, the take ends by itself, so the
     * longest take counts 30 seconds.
     */
    public int maxSeconds = 30;

    /**
     * Empty means no take has been accepted yet. The save button does nothing while it is empty.
     */
    public String audioPath = "";
    /**
     * 是否来自音频签名
     */
    public boolean isAudioMode;
    /**
     * 是否是修改
     */
    public boolean isUpdate;
    /**
     * Sent as "id" to SetUserSetCalls when isUpdate is set. Otherwise "0" is sent.
     */
    public String audioId = "";

    @Override
    public void initView() {
        recordTimer = new RxTimer();
        if (this.ivBack != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(this.ivBack);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isAudioMode = extras.getBoolean("audio", false);
            isUpdate = extras.getBoolean("is_update", false);
            if (isUpdate) {
                audioId = extras.getString("audio_id", "");
            }
        }
        handleRecordClick(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A transparent status bar, together with the top margin added to ivBack, keeps the back
        // button below the status bar.
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @OnClick({R.id.iv_back, com.ycxfg.dasdfde.R.id.iv_record_reload, com.ycxfg.dasdfde.R.id.iv_record_save, com.ycxfg.dasdfde.R.id.iv_state})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case com.ycxfg.dasdfde.R.id.iv_record_reload:
                // Reload stops any playback and replaces the recorder. prepareRecorder also picks
                // a new output file, so the next take never writes over the discarded one.
                if (AudioPlayManager.getInstance().isPlaying()) {
                    AudioPlayManager.getInstance().stopPlay();
                }
                // mediaRecorder stays null until the permission callback has run once.
                if (mediaRecorder != null) {
                    mediaRecorder.reset();
                    prepareRecorder();
                }
                recordTimer.dispose();
                this.ivRecordReload.setVisibility(View.GONE);
                this.ivRecordSave.setVisibility(View.GONE);
                // Returns to state 1 and clears the path and the count, so save is refused until a
                // new take is accepted.
                this.recordState = 1;
                this.audioPath = "";
                this.recordedSeconds = 0;
                this.ivState.setImageResource(com.ycxfg.dasdfde.R.drawable.ic_record_state1);
                this.tvState.setText("点击录制");
                this.tvTime.setText("录制一段5～30秒的声音");
                break;
            case com.ycxfg.dasdfde.R.id.iv_record_save:
                // Nothing to upload until a take has set audioPath.
                if (ObjectUtils.isEmpty(audioPath))
                    return;
                File file = new File(audioPath);
                if (file.exists()) {
                    uploadRecording(file);
                } else {
                    ToastUtils.showShort("文件不存在，请重新录制");
                }
                break;
            case com.ycxfg.dasdfde.R.id.iv_state:
                // In greeting mode the user must have passed real-name checks and have auth status
                // 1 before recording. Audio-description mode skips both checks.
                if (!isAudioMode) {
                    if (!UserPrefs.getInstance().isRealNameAuthed()) {
                        CommonDialogs.showRealNameDialog(this);
                        return;
                    }
                    // With no stored value the default 0 is used. That counts as neither approved
                    // nor pending, so the verification dialog is shown.
                    int authStatus = SPStaticUtils.getInt(NumberFormatUtils.AUTH_STATUS_KEY, 0);
                    //1.审核成功，2审核中
                    if (authStatus != 1) {
                        if (authStatus == 2) {
                            ToastUtils.showShort("真人认证审核中，通过后可提交");
                        } else {
                            CommonDialogs.showHumanVerifyDialog(this);
                        }
                        return;
                    }
                }
                handleRecordClick(true);
                break;
            default:
                break;
        }
    }

    /**
     * 上传音频录制
     */
    public final void uploadRecording(File file) {
        // The upload type is chosen by isAudioMode. bindUntilDestroy ties the request to this
        // activity's lifecycle.
        WaitDialog.show(this, "上传中，请稍等...");
        String fileType = isAudioMode ? "6" : "5";
        //上传文件
        UploadApi.uploadFile(this, fileType, file, bindUntilDestroy(), new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String url) {
                // The string returned by the first step is the target path used by the second
                // step.
                uploadAudio(file, url);
            }

            @Override
            public void onHttpError(String errorCode, String errorMessage) {
                WaitDialog.dismiss();
                ToastUtils.showShort(errorMessage);
            }
        });
    }

    /**
     * Every call releases the last recorder and builds a new one and a new empty file named
     * "<current millis>.aac", so each take goes to its own file.
     */
    public final void prepareRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        // MediaRecorder needs its source and output format set before the encoder, bit rate and
        // output file, and all of them before prepare(), which handleRecordClick calls when a take
        // starts.
        mediaRecorder = new MediaRecorder();
        /* 设置声道数 */
        mediaRecorder.setAudioChannels(1);
        /* 设置为音频源 */
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //设置采样率与输出格式
        mediaRecorder.setAudioSamplingRate(1);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mediaRecorder.setAudioSamplingRate(44100);
        /* 设置音频编码 */
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        //音频编码比特率
        mediaRecorder.setAudioEncodingBitRate(96000);
        // Takes are kept in a "Record" folder in public external storage, which is created if it
        // is missing.
        File dir = Environment.getExternalStoragePublicDirectory("Record");
        //创建文件
        recordFile = new File(dir, System.currentTimeMillis() + ".aac");
        //创建存储的文件夹
        try {
            if (ObjectUtils.isNotEmpty(recordFile.getParentFile())) {
                if (!recordFile.getParentFile().exists()) {
                    recordFile.getParentFile().mkdirs();
                }
            }
            recordFile.createNewFile();
        } catch (Exception e) {
        }
        // setOutputFile(File) exists only from API 26. Older devices are given the absolute path
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaRecorder.setOutputFile(recordFile);
        } else {
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
        }
        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

            @Override
            public void onError(MediaRecorder recorder, int what, int extra) {
                ToastUtils.showShort("录音出错了哦");
                recordedSeconds = 0;
                ivState.setImageResource(com.ycxfg.dasdfde.R.drawable.ic_record_state1);
                tvState.setText("点击录制");

            }
        });
    }

    /**
     * 点击录制动作
     */
    public final void handleRecordClick(boolean mustRecord) {
        // Every action runs only after the permission callback. With mustRecord false it only
        // prepares a recorder. With true it acts on recordState: 1 starts a take, 2 stops it, 3
        // plays it back and 4 stops playback.
        PermissionHelper.request(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                if (!mustRecord) {
                    prepareRecorder();
                    return;
                }
                // Covers a first tap when no recorder was prepared at start-up.
                if (mediaRecorder == null) {
                    prepareRecorder();
                }
                if (recordState == 1) {
                    recordState = 2;
                    viewBg.setVisibility(View.VISIBLE);
                    tvState.setText("录制中，点击完成");
                    ivState.setImageResource(com.ycxfg.dasdfde.R.drawable.ic_record_state3);
                    recordedSeconds = 0;
                    try {
                        // Reload and save stay hidden while recording, so a take cannot be
                        // discarded or uploaded half-written.
                        ivRecordReload.setVisibility(View.GONE);
                        ivRecordSave.setVisibility(View.GONE);
                        mediaRecorder.prepare();
                        mediaRecorder.start();
                    } catch (Exception e) {
                        // A take that cannot start counts no seconds: back to "tap to record"
                        // with a fresh recorder.
                        ToastUtils.showShort("录音出错了哦");
                        prepareRecorder();
                        recordState = 1;
                        ivState.setImageResource(com.ycxfg.dasdfde.R.drawable.ic_record_state1);
                        viewBg.setVisibility(View.INVISIBLE);
                        tvState.setText("点击录制");
                        return;
                    }
                    // Ticks every 1000 ms. Each tick below the limit adds one second, so the 12th
                    // tick shows "00:12". On the tick after the count reaches 30, the take ends:
                    // the recorder is reset, the state moves to 3, the path is published, both
                    // buttons are shown and the timer stops itself.
                    recordTimer.startInterval(1000, new RxTimer.OnTickListener() {
                        @Override
                        public void action(long number) {
                            try {
                                if (recordedSeconds < maxSeconds) {
                                    recordedSeconds++;
                                    if (tvTime != null) {
                                        tvTime.setText(formatSeconds(recordedSeconds));
                                    }
                                } else {
                                    ToastUtils.showShort("最多录制" + maxSeconds + "秒");
                                    try {
                                        // reset() ends the take and returns the recorder to its
                                        // initial state.
                                        mediaRecorder.reset();
                                    } catch (Exception e) {
                                    }
                                    recordState = 3;
                                    if (ivState != null) {
                                        ivState.setImageResource(com.ycxfg.dasdfde.R.drawable.ic_record_state2);
                                    }
                                    if (tvState != null) {
                                        tvState.setText("点击试听");
                                    }
                                    audioPath = recordFile.getAbsolutePath();
                                    ivRecordReload.setVisibility(View.VISIBLE);
                                    ivRecordSave.setVisibility(View.VISIBLE);
                                    recordTimer.dispose();
                                }
                            } catch (Exception e) {

                            }
                        }
                    });

                } else if (recordState == 2) {
                    // The user stopped the take. The recorder is reset and counting stops before
                    // the length is judged against minSeconds.
                    mediaRecorder.reset();
                    recordTimer.dispose();
                    if (recordedSeconds >= minSeconds) {
                        ivRecordReload.setVisibility(View.VISIBLE);
                        ivRecordSave.setVisibility(View.VISIBLE);
                        audioPath = recordFile.getAbsolutePath();
                        recordState = 3;
                        ivState.setImageResource(com.ycxfg.dasdfde.R.drawable.ic_record_state2);
                        viewBg.setVisibility(View.VISIBLE);
                        tvState.setText("点击试听");
                    } else {
                        // A take that is too short is dropped. A new recorder and file are
                        // prepared and the UI returns to state 1 showing "00:00".
                        prepareRecorder();
                        ToastUtils.showShort("为了更好的展现自己，请录制" + minSeconds + "秒以上的招呼语音");
                        ivRecordReload.setVisibility(View.GONE);
                        ivRecordSave.setVisibility(View.GONE);
                        recordState = 1;
                        audioPath = "";
                        recordedSeconds = 0;
                        tvTime.setText("00:00");
                        ivState.setImageResource(com.ycxfg.dasdfde.R.drawable.ic_record_state1);
                        viewBg.setVisibility(View.INVISIBLE);
                        tvState.setText("点击录制");
                    }
                } else if (recordState == 3) {
                    // Moves to state 4 before playback starts, so a second tap stops playback
                    // instead of starting it again.
                    recordState = 4;
                    ivState.setImageResource(com.ycxfg.dasdfde.R.drawable.ic_record_state3);
                    viewBg.setVisibility(View.VISIBLE);
                    tvState.setText("试听中");
                    if (ObjectUtils.isNotEmpty(audioPath)) {
                        AudioPlayManager.getInstance().startPlay(RecordVoiceGreetActivity.this, Uri.parse(audioPath), new IAudioPlayListener() {
                            @Override
                            public void onStart(Uri uri) {
                                recordTimer.startInterval(1000, new RxTimer.OnTickListener() {
                                    @Override
                                    public void action(long number) {
                                        try {
                                            // Counts down from the recorded length. With
                                            // recordedSeconds 12 and tick 3 it shows "00:09". When
                                            // the tick reaches 12 the timer stops itself.
                                            if (number < recordedSeconds) {
                                                tvTime.setText(formatSeconds(recordedSeconds - (int) number));
                                            } else {
                                                recordTimer.dispose();
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onStop(Uri uri) {
                            }

                            @Override
                            public void onComplete(Uri uri) {
                                // At the end of playback the full length is shown again and the
                                // state returns to 3, so the next tap replays the clip.
                                tvTime.setText(formatSeconds(recordedSeconds));
                                ivState.setImageResource(com.ycxfg.dasdfde.R.drawable.ic_record_state2);
                                viewBg.setVisibility(View.VISIBLE);
                                tvState.setText("点击试听");
                                recordState = 3;
                            }
                        });
                    }
                } else if (recordState == 4) {
                    // The user stopped playback. The state returns to 3, the countdown stops and
                    // the full length is shown again.
                    recordState = 3;
                    ivState.setImageResource(com.ycxfg.dasdfde.R.drawable.ic_record_state2);
                    viewBg.setVisibility(View.VISIBLE);
                    tvState.setText("点击试听");
                    AudioPlayManager.getInstance().stopPlay();
                    recordTimer.dispose();
                    tvTime.setText(formatSeconds(recordedSeconds));
                }


            }
        });
    }

    /**
     * 将秒数格式化为 00:ss
     */
    public final String formatSeconds(int second) {
        // Shows seconds after a fixed "00:" minute part: 7 gives "00:07" and 25 gives "00:25".
        // This is enough because a take counts at most 30 seconds.
        return second < 10 ? "00:0" + second : "00:" + second;
    }


    @Override
    public void onDestroy() {
        // Stops playback and the timer before releasing the recorder, so no tick or player
        // callback touches views after the activity is gone.
        if (AudioPlayManager.getInstance().isPlaying()) {
            AudioPlayManager.getInstance().stopPlay();
        }
        if (recordTimer != null) {
            recordTimer.dispose();
        }
        if (this.mediaRecorder != null) {
            this.mediaRecorder.release();
        }
        super.onDestroy();
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        // The title bar is hidden because the screen uses its own ivBack button.
        config.setTitleBarVisible(false);
    }

    @Override
    public int getLayout() {
        return com.ycxfg.dasdfde.R.layout.activity_record_voice_greet;
    }

    public final void handleUploadedPath(final String path) {
        // Emits the URL on an IO thread and receives it on the main thread, where the request and
        // the views are handled. An empty URL is not passed on.
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        emitter.onNext(path);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (ObjectUtils.isNotEmpty(s)) {
                            if (isAudioMode) {
                                updateAudioDesc(s);
                            } else {
                                submitGreeting(s);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 更新录音签名
     */
    public final void updateAudioDesc(String s) {
        Map<String, String> requestData = new HashMap<>();
        // The description is stored as "url,seconds". For example, URL u with a 12-second take
        // gives "u,12", sent inside a JSON "fields" object.
        requestData.put("AudioDesc", s + "," + recordedSeconds);
        Map<String, String> params = RequestParamsUtils.baseParams(this);
        params.put("fields", JsonUtils.toJson(requestData));
        // The signature is computed over all other parameters, including fields, so it must be
        // added last.
        params.put("sig", RequestParamsUtils.sign(params, "UpdateUserInfo"));
        HttpPostRequest postRequest = ApiClient.post("UpdateUserInfo");
        postRequest.setParams(params);
        postRequest.bindLifecycle(bindUntilDestroy());
        postRequest.enqueue(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(ApiResult<Object> apiResult) {
                        WaitDialog.dismiss();
                        if (apiResult.isResultSuccess()) {
                            // Uses a different result code from submitGreeting's before closing.
                            setResult(274);
                            finish();
                        } else {
                            ToastUtils.showShort(apiResult.getMsg());
                        }
                    }

                    @Override
                    public void onHttpSuccess(Object o) {

                    }

                    @Override
                    public void onHttpError(String code, String err) {
                        WaitDialog.dismiss();
                        ToastUtils.showShort(err);
                    }
                });
    }

    /**
     * 提交打招呼语音
     */
    public final void submitGreeting(String s) {
        Map<String, String> requestData = RequestParamsUtils.baseParams(this);
        // Flat parameters: "audio" type, content in "url,seconds" form, and an id that is audioId
        // when updating and "0" otherwise. sig is again added after every other field.
        requestData.put("id", isUpdate ? audioId : "0");
        requestData.put("type", "audio");
        requestData.put("content", s + "," + recordedSeconds);
        requestData.put("sig", RequestParamsUtils.sign(requestData, "SetUserSetCalls"));
        HttpPostRequest postRequest = ApiClient.post("SetUserSetCalls");
        postRequest.setParams(requestData);
        postRequest.bindLifecycle(bindUntilDestroy());
        postRequest.enqueue(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(Object o) {
                    }

                    @Override
                    public void onHttpSuccess(ApiResult<Object> apiResult) {
                        WaitDialog.dismiss();
                        if (apiResult.isResultSuccess()) {
                            // On success the activity sets its result code and closes. A failed
                            // result keeps the screen open and shows the server message.
                            setResult(273);
                            finish();
                        } else {
                            ToastUtils.showShort(apiResult.getMsg());
                        }
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMessage) {
                        WaitDialog.dismiss();
                        ToastUtils.showShort(errorMessage);
                    }
                });
    }

    /**
     * 上传音频的地址
     *
     * @param file     上传文件
     * @param realPath 上传后的地址
     */
    public final void uploadAudio(File file, String realPath) {
        // Second upload step: the file is sent to the path returned by UploadApi. A result code
        // of 0 means success and carries the final URL.
        UploadUtils.uploadFile(this, realPath, file, new UploadCallback() {
            @Override
            public void onResult(int code, String url, String msg) {
                if (code == 0) {
                    handleUploadedPath(url);
                } else {
                    ToastUtils.showShort(msg);
                    WaitDialog.dismiss();
                }
            }

            @Override
            public void onProgress(long offset, long total, String filePath) {

            }

            @Override
            public void onError(int code, String msg) {
                // Shows the error code with the message and dismisses the wait dialog, so the user
                // can tap save again.
                ToastUtils.showShort(code + "  " + msg);
                WaitDialog.dismiss();
            }
        });
    }
}
