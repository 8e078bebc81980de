/*
 * Shows a profile's basic facts: ID, gender, height, marital status, self-description and three
 * verification badges. bindHomePageData fills all of them from one HomePageData. The generated
 * binding injects the views from the fragment_person_base_info layout. Tapping the ID copies it to
 * the clipboard using the data kept from the last bind, so bindHomePageData must run before that
 * tap.
 */
package com.oblevel.app.ui.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.HomePageData;
import app.base.core.ui.BaseFragment;

public class PersonBaseInfoFragment extends BaseFragment {

    /**
     * Holds the last data passed to bindHomePageData. It is null until then and is read by the ID
     * copy handler.
     */
    public HomePageData homePageData;
    @BindView(R.id.tv_uid)
    public TextView tvUid;
    @BindView(R.id.tv_height)
    public TextView tvHeight;
    @BindView(R.id.tv_gender)
    public TextView tvGender;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    @BindView(R.id.iv_human)
    public ImageView ivHuman;
    @BindView(R.id.tv_real_human)
    public TextView tvRealHuman;
    @BindView(R.id.iv_real_name)
    public ImageView ivRealName;
    @BindView(R.id.tv_real_name)
    public TextView tvRealName;
    @BindView(R.id.iv_real_phone)
    public ImageView ivRealPhone;
    @BindView(R.id.tv_real_phone)
    public TextView tvRealPhone;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_base_info;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.tv_uid
    })
    public void onClickViewed(View view) {
        // Only tv_uid is wired to this handler. Any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.tv_uid:
                // Copies the raw uid without the "ID：" prefix shown on screen, then shows a toast
                // saying the ID was copied.
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(homePageData.getUid());
                ToastUtils.showShort("ID号已复制到粘贴板，请使用");
                break;
        }
    }

    public void bindHomePageData(HomePageData data) {
        homePageData = data;
        tvUid.setText("ID：" + homePageData.getUid());
        // Sex "1" shows male, and any other value, such as "0" or "2", shows female. getSex and
        // getHeight must return non-null values, since equals is called on them.
        tvGender.setText("性别：" + (homePageData.getSex().equals("1") ? "男" : "女"));
        // Only the exact string "0" counts as not filled in. For example, "175" becomes
        // "身高：175cm".
        if (homePageData.getHeight().equals("0")) {
            tvHeight.setText("身高：未完善");
        } else {
            tvHeight.setText("身高：" + homePageData.getHeight() + "cm");
        }
        String maritalStatusStr = "未知";
        try {
            // For example, "2" parses to 2 and shows married. "4" parses but matches no case, and
            // "" or null make parseInt throw, which is caught; both cases leave the text as
            // unknown.
            int maritalStatus = Integer.parseInt(homePageData.getMaritalStatus());
            switch (maritalStatus) {
                case 1:
                    maritalStatusStr = "未婚";
                    break;
                case 2:
                    maritalStatusStr = "已婚";
                    break;
                case 3:
                    maritalStatusStr = "离异";
                    break;
            }
        } catch (Exception e) {
            // an unparsable status keeps the "unknown" text
        }

        tvMarried.setText("婚姻状态：" + maritalStatusStr);
        tvDesc.setText(TextUtils.isEmpty(homePageData.getDesc()) ? "此人很懒，什么都没留下" : homePageData.getDesc());

        // Each badge treats 1 as verified. A verified badge gets its icon selected, its own
        // background drawable and "已认证" text; any other value gets the shared fallback drawable
        // and "未认证".
        ivHuman.setSelected(homePageData.getHumanStatus() == 1);
        ivRealName.setSelected(homePageData.getIDStatus() == 1);
        ivRealPhone.setSelected(homePageData.getBindPhone() == 1);


        ivHuman.setBackgroundResource(homePageData.getHumanStatus() == 1 ? R.drawable.shape_e6ecff_14 : R.drawable.shape_e8e8e8_14);
        ivRealName.setBackgroundResource(homePageData.getIDStatus() == 1 ? R.drawable.shape_ffe5ec_14 : R.drawable.shape_e8e8e8_14);
        ivRealPhone.setBackgroundResource(homePageData.getBindPhone() == 1 ? R.drawable.shape_ffeadf_14 : R.drawable.shape_e8e8e8_14);

        tvRealHuman.setText(homePageData.getHumanStatus() == 1 ? "真人已认证" : "真人未认证");
        tvRealName.setText(homePageData.getIDStatus() == 1 ? "实名已认证" : "实名未认证");
        tvRealPhone.setText(homePageData.getBindPhone() == 1 ? "手机已认证" : "手机未认证");
    }
}
