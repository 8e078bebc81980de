/*
 * Robolectric tests of the profile edit screen and the screens it opens, run as user 10001 after a
 * real phone login against the local backend. Each test changes one thing through the UI
 * (nickname, love declaration, photos, avatar or voice intro), then checks both the screen and the
 * user's profile in backend state, which `me` references. Child screens started for a result are
 * built from edit's recorded request, and answer feeds their result back to edit by hand. Pickers
 * are answered by calling PictureSelectionConfig.listener directly, and recorder time runs on a
 * TestScheduler installed through RxJavaPlugins.
 */
package com.oblevel.app.ui.mine;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.latestToast;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlenor.love.project.module.mine.UpdateNickActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.oblevel.app.ui.login.LoginByPhoneActivity;
import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {
    private BackendServer backend;
    /**
     * The backend's own record for 10001. Profile changes made through the API show up in it, so
     * tests assert on it directly.
     */
    private BackendState.User me;
    /**
     * Every controller built through open goes here so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
        backend.stop();
        // Undoes the TestScheduler hook that recorderClock installs.
        RxJavaPlugins.reset();
    }

    /**
     * Builds, sets up and registers the activity; intent may be null when the screen needs none.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** 林小雨 logs in by phone (which keeps her user data) and, from the mine tab, opens the edit screen. */
    private EditUserInfoActivity openEdit() throws Exception {
        backend = ImTestSupport.startBackend();
        me = backend.getState().users.get("10001");
        LoginByPhoneActivity login = open(LoginByPhoneActivity.class, null);
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000001");
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> backend.getState().smsCode("13800000001") != null);
        ((EditText) login.findViewById(R.id.edit_code)).setText(backend.getState().smsCode("13800000001"));
        login.findViewById(R.id.tv_login).performClick();
        // Waits only until the login has started a screen. That intent is consumed but never
        // built, and the edit screen is opened directly instead.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        return open(EditUserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class));
    }

    /** Opens what edit started for a result; returns it with that request, to answer edit once it finishes. */
    private <T extends Activity> T openForResult(EditUserInfoActivity edit, Class<T> type, ShadowActivity.IntentForResult[] request) {
        // Consumes edit's next for-result start and keeps it in request[0] for answer.
        request[0] = shadowOf(edit).getNextStartedActivityForResult();
        return open(type, request[0].intent);
    }

    /**
     * Waits for the child to finish, then hands edit the child's result code and data under the
     * original request intent, the way the framework would on return.
     */
    private static void answer(EditUserInfoActivity edit, ShadowActivity.IntentForResult request, Activity done) {
        waitFor(done::isFinishing);
        shadowOf(edit).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** The picker open (the gallery's or the camera's) answers with a new image file, as once one is picked or taken. */
    private static void answerPicker() throws IOException {
        // A temporary .jpg with a few bytes stands in for the picked or taken image.
        File picked = File.createTempFile("photo", ".jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setRealPath(picked.getPath());
        // listener is the static callback left by the picker the app last opened, so this must run
        // after the tap that opens a picker.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    /** The microphone allowed, and the recorder's seconds ticking on the returned clock. */
    private static TestScheduler recorderClock() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes this clock, so the recorder's seconds advance only
        // through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return clock;
    }

    /** A tap on a ButterKnife-bound view, then the main thread runs (its click guard is lifted there). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An empty nickname is refused; a new one is saved and shown. */
    @Test
    public void nicknameIsSavedAndShown() throws Exception {
        EditUserInfoActivity edit = openEdit();
        edit.findViewById(R.id.ll_nick).performClick();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        UpdateNickActivity nick = openForResult(edit, UpdateNickActivity.class, request);
        EditText field = nick.findViewById(R.id.edit_nick);
        // A lone space is refused as an empty nickname, so the value is checked after whitespace
        // is trimmed.
        field.setText(" ");
        nick.findViewById(R.id.base_title_right).performClick();
        assertEquals("昵称不能为空", latestToast());

        field.setText("小雨");
        nick.findViewById(R.id.base_title_right).performClick();
        answer(edit, request[0], nick);
        assertEquals("小雨", edit.tvNick.getText().toString());
        assertEquals("小雨", me.profile.get("Name").getAsString());
    }

    /** A new love declaration is saved and shown as the intro. */
    @Test
    public void loveDeclarationIsSavedAndShown() throws Exception {
        EditUserInfoActivity edit = openEdit();
        edit.findViewById(R.id.constraint_layout_desc).performClick();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        EditSignActivity sign = openForResult(edit, EditSignActivity.class, request);
        sign.mEditIntro.setText("想找个一起旅行的人");
        // The counter shows the 9 characters typed against a limit of 30.
        assertEquals("9/30", sign.tvSignCount.getText().toString());
        sign.findViewById(R.id.base_title_right).performClick();
        answer(edit, request[0], sign);
        assertEquals("想找个一起旅行的人", ((TextView) edit.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("想找个一起旅行的人", me.profile.get("Desc").getAsString());
    }

    /** The photo strip's add tile opens the photos; a picked photo is uploaded and waits for review; a long-pressed one is deleted. */
    @Test
    public void photoIsUploadedAndOneDeleted() throws Exception {
        EditUserInfoActivity edit = openEdit();
        findText(edit.mRvPhoto, "");
        // The view at position 3 of the photo strip is the one whose cl_tip tap opens the photos
        // screen.
        edit.mRvPhoto.getLayoutManager().findViewByPosition(3).findViewById(R.id.cl_tip).performClick();
        ImagePhotoActivity photos = open(ImagePhotoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The photos screen holds 4 images at first. One upload makes it 5, and deleting position
        // 0 brings it back to 4.
        assertEquals(4, photos.mImages.size());

        photos.findViewById(R.id.tv_upload).performClick();
        answerPicker();
        // The uploaded photo goes to Cover_wait, where it waits for review; Cover is left as it
        // was.
        waitFor(() -> me.profile.has("Cover_wait") && me.profile.get("Cover_wait").getAsString().contains("/files/"));
        assertEquals(5, photos.mImages.size());

        findText(photos.mRecyclerView, "");
        photos.mRecyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_pic).performLongClick();
        // The long press opens a dialog, whose tv3 entry deletes the photo.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv3).performClick();
        waitFor(() -> photos.mImages.size() == 4);
        // Cover loses only its first URL, leaving the two remaining URLs in order.
        assertEquals("https://img.example.com/u/10001/p2.jpg,https://img.example.com/u/10001/p3.jpg", me.profile.get("Cover").getAsString());
    }

    /** 更换头像 takes a photo (the camera's picker needs its image engine); it becomes the avatar, under review, which a tap may not change. */
    @Test
    public void avatarIsReplacedAndWaitsForReview() throws Exception {
        PictureSelectionConfig.imageEngine = null; // as at launch, before any gallery has been opened
        // The camera permission is granted up front so no permission prompt interrupts taking the
        // photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EditUserInfoActivity edit = openEdit();
        tap(edit.ivHead);
        // The first dialog's tv_delete entry and the next dialog's btn_sure lead to the camera
        // picker, which answerPicker then answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        answerPicker();
        waitFor(() -> edit.ivAudit.getVisibility() == View.VISIBLE);
        assertTrue(me.profile.get("HeadUrl").getAsString().contains("/files/"));
        tap(edit.ivHead);
        // Once the avatar is under review, a second tap on it is refused with this toast.
        assertEquals("审核状态下不允许编辑", latestToast());
    }

    /** A 3 s take is refused; a 6 s take is uploaded and saved as the voice intro, which then waits for review. */
    @Test
    public void voiceIntroIsRecordedAndSaved() throws Exception {
        TestScheduler clock = recorderClock();
        EditUserInfoActivity edit = openEdit();
        edit.findViewById(R.id.ll_audio).performClick();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        RecordVoiceGreetActivity record = openForResult(edit, RecordVoiceGreetActivity.class, request);

        tap(record.ivState);
        // A 3 s take: the timer reads 00:03, and stopping it then is refused with the toast asking
        // for more than 5 s.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        waitFor(() -> "00:03".contentEquals(record.tvTime.getText()));
        tap(record.ivState);
        assertEquals("为了更好的展现自己，请录制5秒以上的招呼语音", latestToast());
        tap(record.ivState);
        // A 6 s take is long enough, so stopping switches the screen to playback.
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        waitFor(() -> "00:06".contentEquals(record.tvTime.getText()));
        tap(record.ivState);
        assertEquals("点击试听", record.tvState.getText().toString());
        record.ivRecordSave.performClick();
        answer(edit, request[0], record);
        // AudioDesc holds the uploaded file's URL and the length in seconds, comma-separated, here
        // ending in 6.
        assertTrue(me.profile.get("AudioDesc").getAsString().matches(".*/files/.*,6"));
        // After the result comes back, edit marks the voice intro as under review.
        assertEquals("审核中", edit.tvGoAudio.getText().toString());
    }

    /** Saves the server fails (HTTP 500) are told: a picked marital status, and a voice intro, whose wait dialog closes. */
    @Test
    public void failedSavesAreTold() throws Exception {
        TestScheduler clock = recorderClock();
        EditUserInfoActivity edit = openEdit();
        // From here every UpdateUserInfo call throws in the backend, which the app shows as a
        // failed save with the text Internal Server Error.
        backend.user("UpdateUserInfo", call -> {
            throw new IllegalStateException("database down");
        });
        // Picking a marital status is followed by tv_finish, which submits the failing save.
        tap(edit.findViewById(R.id.ll_married));
        edit.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0 && "Internal Server Error".equals(latestToast()));

        // The toast count is taken now so the next wait matches only a toast shown after it.
        int toasts = ShadowToast.shownToastCount();
        tap(edit.findViewById(R.id.ll_audio));
        // The request is thrown away because this take is never answered back to edit.
        RecordVoiceGreetActivity record = openForResult(edit, RecordVoiceGreetActivity.class, new ShadowActivity.IntentForResult[1]);
        tap(record.ivState);
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        waitFor(() -> "00:06".contentEquals(record.tvTime.getText()));
        tap(record.ivState);
        record.ivRecordSave.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts && "Internal Server Error".equals(latestToast()));
        // Each poll runs 100 ms of main-looper time so the wait dialog can be dismissed. The test
        // ends once the upload text is gone from the recorder's window.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return findText(record.getWindow().getDecorView(), "上传中，请稍等...") == null;
        });
    }
}
