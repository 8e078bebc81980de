/*
 * Robolectric tests that drive LoginPageActivity as the SDK would. setUp initialises the shared
 * QuickLoginSdk and registers a receiver for the MAIN_ACTION broadcast through BroadcastHelper.
 * Each test opens the page with open(), acts on its views, and idles the main looper so queued
 * broadcasts and toasts arrive. It then checks codes and the page's state. tearDown unregisters
 * the receiver and restores the PageConfig fields the tests change, because the config belongs to
 * the singleton and would otherwise carry into later tests.
 */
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
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.quicklogin.sdk.R;

import app.rongim.ImTestSupport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
    /**
     * Codes in the order the receiver heard them; JUnit builds a new test instance per test, so
     * each test starts with an empty list.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "code" extra still shows up, as -1.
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
        // The defaults come from a fresh PageConfig, so these four fields return to their initial
        // values whatever a test set.
        PageConfig config = QuickLoginSdk.getInstance().getConfig(), defaults = new PageConfig();
        config.agreementName1 = defaults.agreementName1;
        config.agreementName2 = defaults.agreementName2;
        config.privacyMiddle2 = defaults.privacyMiddle2;
        config.backTop = defaults.backTop;
    }

    private LoginPageActivity open(String operatorType, String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginPageActivity.class)
                .putExtra("operatorType", operatorType).putExtra("mobile", mobile);
        // setup() runs the activity through create, start and resume, so its views exist when the
        // test reads them.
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
        // Without idling, the toast and any broadcast posted to the main looper would not have
        // arrived before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先同意条款", ShadowToast.getTextOfLatestToast());
        // The unticked box blocks login entirely: a toast, but no code.
        assertEquals(List.of(), codes);

        ((CheckBox) page.findViewById(R.id.quick_login_privacy_checkbox)).setChecked(true);
        page.findViewById(R.id.quick_login_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(50104), codes);
        // After the one 50104 the button is disabled, so a second tap cannot send another code.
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
        // Both pages report to the same receiver: first cu's back press (50102), then ct's 其他登录
        // (50103). The lowercase carrier types still select their carrier text, as the asserts
        // above show.
        assertEquals(List.of(50102, 50103), codes);
        assertTrue(cu.isFinishing());
        assertTrue(ct.isFinishing());
    }

    /** Both agreement names are whole links, though the second's connector 以及 is longer than 和. */
    @Test
    public void agreementLinksCoverTheirNames() {
        PageConfig config = QuickLoginSdk.getInstance().getConfig();
        config.agreementName1 = "用户协议";
        config.agreementName2 = "隐私政策";
        config.privacyMiddle2 = "以及";
        Spanned text = (Spanned) ((TextView) open("CM", "139****5678").findViewById(R.id.quick_login_privacy_textview)).getText();
        Set<String> links = new HashSet<>();
        // Collects the exact text each ClickableSpan covers; containsAll allows other links
        // besides the two names.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            links.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        }
        // On failure, the message lists the link texts actually found.
        assertTrue(links.toString(), links.containsAll(List.of("《用户协议》", "《隐私政策》")));
    }

    /** With its top left unset, the back button stays on the page. */
    @Test
    public void backButtonWithUnsetTopIsOnThePage() {
        QuickLoginSdk.getInstance().getConfig().backTop = PageConfig.UNSET;
        LoginPageActivity page = open("CM", "139****5678");
        // The root is measured and laid out by hand at 1080×1920, so getTop() reflects a real
        // layout.
        page.rootLayout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.rootLayout.layout(0, 0, 1080, 1920);
        // Index 2 depends on the order the page adds its children; reordering them breaks this
        // lookup.
        View back = page.rootLayout.getChildAt(2); // added after the scroll view and the toolbar
        assertTrue(String.valueOf(back.getTop()), back.getTop() >= 0);
    }

    @Test
    public void emptyMobileClosesThePage() {
        // With an empty mobile, the page is already finishing by the end of setup().
        assertTrue(open("cm", "").isFinishing());
    }
}
