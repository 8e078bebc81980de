// Stands in for the quick-login SDK's PageConfig (sdk.login.ui), which no registry serves: how the
// app asks LoginPageActivity to look, as plain fields read by getters. Colours are colour resource
// ids, drawables by name are the app's drawables, positions and sizes are in dp (sp for text) and
// UNSET (Integer.MIN_VALUE) leaves the page's own default.
package sdk.login.ui;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import java.util.List;

import cc.quicklogin.sdk.R;
import sdk.login.auth.core.CustomViewItem;

public class PageConfig {
    public static final int UNSET = Integer.MIN_VALUE;

    /** What a tap on an agreement link does instead of (or after) the SDK's AgreementDialog. */
    public interface AgreementListener {
        void onAgreementClick(View view, String url);
    }

    public boolean dialogMode, immersive, toolbarHidden, toolbarTransparent, backHidden, logoHidden, otherHidden;
    public boolean checkboxHidden, checkboxChecked, privacyAlignBottom, privacyGravityLeft, agreementInDialog;
    public int dialogWidth = UNSET, dialogHeight = UNSET, dialogX, dialogY, dialogGravity = Gravity.CENTER;
    public float dialogDimAmount = 0.5f;
    public int statusBarColor = R.color.nav_bg, toolbarColor = R.color.nav_bg, titleColor = android.R.color.white;
    public Integer navigationBarColor, navigationBarDividerColor;
    public int backgroundColor = android.R.color.white, phoneColor = android.R.color.black;
    public int sloganColor = android.R.color.darker_gray, linkColor = R.color.nav_bg, privacyColor = android.R.color.darker_gray;
    public int loginTextColor = android.R.color.white, otherTextColor = android.R.color.black;
    public Drawable backgroundDrawable, backDrawable, logoDrawable, loginBackground;
    public String backgroundName = "", backName = "quick_login_back", logoName = "", checkboxName = "quick_login_checkbox";
    public String loginBackgroundName = "quick_login_login_bg";
    public String title = "一键登录", loginText = "本机号码一键登录", otherText = "其他登录", toastText = "请先同意条款";
    public int titleSize = 17, phoneTextSize = UNSET, sloganSize = UNSET, loginTextSize = UNSET, otherTextSize = UNSET;
    public int privacyTextSize = UNSET;
    public Integer sloganPaintFlags;
    public int backWidth = UNSET, backHeight = UNSET, backLeft = 12, backTop = 12, backRight = UNSET, backBottom = UNSET;
    public int logoWidth = UNSET, logoHeight = UNSET, logoLeft = UNSET, logoTop = 50, logoRight = UNSET, logoBottom = UNSET;
    public int logoPaddingTop = UNSET, logoPaddingBottom = UNSET;
    public int phoneWidth = UNSET, phoneHeight = UNSET, phoneLeft = UNSET, phoneTop = 150, phoneRight = UNSET, phoneBottom = UNSET;
    public int sloganLeft = UNSET, sloganTop = 190, sloganRight = UNSET, sloganBottom = UNSET;
    public int loginWidth = UNSET, loginHeight = UNSET, loginLeft = 30, loginTop = 230, loginRight = 30, loginBottom = UNSET;
    public int otherLeft = UNSET, otherTop = 295, otherRight = UNSET, otherBottom = UNSET;
    public int privacyLeft = 30, privacyTop = UNSET, privacyRight = 30, privacyBottom = 30;
    public String privacyPrefix = "登录即同意", privacyMiddle1 = "和", privacyMiddle2 = "、", privacySuffix = "";
    public String agreementName1 = "", agreementUrl1 = "", agreementName2 = "", agreementUrl2 = "";
    public AgreementListener mainAgreementListener, firstAgreementListener, secondAgreementListener;
    public View.OnClickListener loginClickListener, otherClickListener;
    public List<CustomViewItem> customViews;
    public View progressView;
    public int toastDuration, toastOffsetX, toastOffsetY;
    public Integer toastGravity;
    public Float toastMarginX;
    public float toastMarginY;

    public boolean isDialogMode() { return dialogMode; }
    public boolean isImmersive() { return immersive; }
    public boolean isToolbarHidden() { return toolbarHidden; }
    public boolean isToolbarTransparent() { return toolbarTransparent; }
    public boolean isBackHidden() { return backHidden; }
    public boolean isLogoHidden() { return logoHidden; }
    public boolean isOtherHidden() { return otherHidden; }
    public boolean isCheckboxHidden() { return checkboxHidden; }
    public boolean isCheckboxChecked() { return checkboxChecked; }
    public boolean isPrivacyAlignBottom() { return privacyAlignBottom; }
    public boolean isPrivacyGravityLeft() { return privacyGravityLeft; }
    public boolean isAgreementInDialog() { return agreementInDialog; }
    public int getDialogWidth() { return dialogWidth; }
    public int getDialogHeight() { return dialogHeight; }
    public int getDialogX() { return dialogX; }
    public int getDialogY() { return dialogY; }
    public int getDialogGravity() { return dialogGravity; }
    public float getDialogDimAmount() { return dialogDimAmount; }
    public int getStatusBarColor() { return statusBarColor; }
    public int getToolbarColor() { return toolbarColor; }
    public int getTitleColor() { return titleColor; }
    public Integer getNavigationBarColor() { return navigationBarColor; }
    public Integer getNavigationBarDividerColor() { return navigationBarDividerColor; }
    public int getBackgroundColor() { return backgroundColor; }
    public int getPhoneColor() { return phoneColor; }
    public int getSloganColor() { return sloganColor; }
    public int getLinkColor() { return linkColor; }
    public int getPrivacyColor() { return privacyColor; }
    public int getLoginTextColor() { return loginTextColor; }
    public int getOtherTextColor() { return otherTextColor; }
    public Drawable getBackgroundDrawable() { return backgroundDrawable; }
    public Drawable getBackDrawable() { return backDrawable; }
    public Drawable getLogoDrawable() { return logoDrawable; }
    public Drawable getLoginBackground() { return loginBackground; }
    public String getBackgroundName() { return backgroundName; }
    public String getBackName() { return backName; }
    public String getLogoName() { return logoName; }
    public String getCheckboxName() { return checkboxName; }
    public String getLoginBackgroundName() { return loginBackgroundName; }
    public String getTitle() { return title; }
    public String getLoginText() { return loginText; }
    public String getOtherText() { return otherText; }
    public String getToastText() { return toastText; }
    public int getTitleSize() { return titleSize; }
    public int getPhoneTextSize() { return phoneTextSize; }
    public int getSloganSize() { return sloganSize; }
    public int getLoginTextSize() { return loginTextSize; }
    public int getOtherTextSize() { return otherTextSize; }
    public int getPrivacyTextSize() { return privacyTextSize; }
    public Integer getSloganPaintFlags() { return sloganPaintFlags; }
    public int getBackWidth() { return backWidth; }
    public int getBackHeight() { return backHeight; }
    public int getBackLeft() { return backLeft; }
    public int getBackTop() { return backTop; }
    public int getBackRight() { return backRight; }
    public int getBackBottom() { return backBottom; }
    public int getLogoWidth() { return logoWidth; }
    public int getLogoHeight() { return logoHeight; }
    public int getLogoLeft() { return logoLeft; }
    public int getLogoTop() { return logoTop; }
    public int getLogoRight() { return logoRight; }
    public int getLogoBottom() { return logoBottom; }
    public int getLogoPaddingTop() { return logoPaddingTop; }
    public int getLogoPaddingBottom() { return logoPaddingBottom; }
    public int getPhoneWidth() { return phoneWidth; }
    public int getPhoneHeight() { return phoneHeight; }
    public int getPhoneLeft() { return phoneLeft; }
    public int getPhoneTop() { return phoneTop; }
    public int getPhoneRight() { return phoneRight; }
    public int getPhoneBottom() { return phoneBottom; }
    public int getSloganLeft() { return sloganLeft; }
    public int getSloganTop() { return sloganTop; }
    public int getSloganRight() { return sloganRight; }
    public int getSloganBottom() { return sloganBottom; }
    public int getLoginWidth() { return loginWidth; }
    public int getLoginHeight() { return loginHeight; }
    public int getLoginLeft() { return loginLeft; }
    public int getLoginTop() { return loginTop; }
    public int getLoginRight() { return loginRight; }
    public int getLoginBottom() { return loginBottom; }
    public int getOtherLeft() { return otherLeft; }
    public int getOtherTop() { return otherTop; }
    public int getOtherRight() { return otherRight; }
    public int getOtherBottom() { return otherBottom; }
    public int getPrivacyLeft() { return privacyLeft; }
    public int getPrivacyTop() { return privacyTop; }
    public int getPrivacyRight() { return privacyRight; }
    public int getPrivacyBottom() { return privacyBottom; }
    public String getPrivacyPrefix() { return privacyPrefix; }
    public String getPrivacyMiddle1() { return privacyMiddle1; }
    public String getPrivacyMiddle2() { return privacyMiddle2; }
    public String getPrivacySuffix() { return privacySuffix; }
    public String getAgreementName1() { return agreementName1; }
    public String getAgreementUrl1() { return agreementUrl1; }
    public String getAgreementName2() { return agreementName2; }
    public String getAgreementUrl2() { return agreementUrl2; }
    public AgreementListener getMainAgreementListener() { return mainAgreementListener; }
    public AgreementListener getFirstAgreementListener() { return firstAgreementListener; }
    public AgreementListener getSecondAgreementListener() { return secondAgreementListener; }
    public View.OnClickListener getLoginClickListener() { return loginClickListener; }
    public View.OnClickListener getOtherClickListener() { return otherClickListener; }
    public List<CustomViewItem> getCustomViews() { return customViews; }
    public View getProgressView() { return progressView; }
    public int getToastDuration() { return toastDuration; }
    public int getToastOffsetX() { return toastOffsetX; }
    public int getToastOffsetY() { return toastOffsetY; }
    public Integer getToastGravity() { return toastGravity; }
    public Float getToastMarginX() { return toastMarginX; }
    public float getToastMarginY() { return toastMarginY; }
}
