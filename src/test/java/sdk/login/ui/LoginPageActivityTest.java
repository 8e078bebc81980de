package sdk.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.CheckBox;

import cc.quicklogin.sdk.R;

import app.rongim.ImTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import sdk.login.auth.core.BroadcastHelper;
import sdk.login.auth.core.QuickLoginSdk;

/** The SDK's part: it opens the page with the carrier and number, and hears the page's codes. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageActivityTest {
    private final List<Integer> codes = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            codes.add(intent.getIntExtra("code", -1));
        }
    };

    @Before
    public void setUp() {
        QuickLoginSdk.getInstance().init(RuntimeEnvironment.getApplication());
        BroadcastHelper.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver,
                new IntentFilter("cc.bitlib.quicklogin.MAIN_ACTION"));
    }

    @After
    public void tearDown() {
        BroadcastHelper.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
    }

    private LoginPageActivity open(String operatorType, String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginPageActivity.class)
                .putExtra("operatorType", operatorType).putExtra("mobile", mobile);
        ActivityController<LoginPageActivity> controller = Robolectric.buildActivity(LoginPageActivity.class, intent).setup();
        return controller.get();
    }

    /** Login needs the ticked box: untapped it only toasts; ticked it sends 50104 once. */
    @Test
    public void loginSendsItsCodeOnlyWithTheBoxTicked() {
        LoginPageActivity page = open("CM", "139****5678");
        assertNotNull(ImTestSupport.findText(page.rootLayout, "中国移动提供认证服务"));
        assertNotNull(ImTestSupport.findText(page.rootLayout, "139****5678"));

        page.findViewById(R.id.quick_login_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先同意条款", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), codes);

        ((CheckBox) page.findViewById(R.id.quick_login_privacy_checkbox)).setChecked(true);
        page.findViewById(R.id.quick_login_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(50104), codes);
        assertFalse(page.findViewById(R.id.quick_login_login_btn).isEnabled());
    }

    /** Back reports 50102, 其他登录 reports 50103; both close the page. */
    @Test
    public void backAndOtherLoginReportAndClose() {
        LoginPageActivity cu = open("cu", "186****0001");
        assertNotNull(ImTestSupport.findText(cu.rootLayout, "中国联通提供认证服务"));
        cu.onBackPressed();
        LoginPageActivity ct = open("ct", "133****0002");
        assertNotNull(ImTestSupport.findText(ct.rootLayout, "中国电信提供认证服务"));
        ImTestSupport.findText(ct.rootLayout, "其他登录").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(50102, 50103), codes);
        assertTrue(cu.isFinishing());
        assertTrue(ct.isFinishing());
    }

    @Test
    public void emptyMobileClosesThePage() {
        assertTrue(open("cm", "").isFinishing());
    }
}
