/*
 * Fills the rows of a single RecyclerView adapter that serves many different lists: each item
 * reports a numeric row type, the constructor maps that number to a layout, onCreateDefViewHolder
 * inflates it, and convert() sends the item to a bind method chosen by the same number after
 * checking the item's class. The bind methods only write into a recycled view holder: text,
 * colours, images, visibility, and which child views forward clicks. This is why many branches set
 * a view both shown and hidden, clearing whatever an earlier row left behind. Images load through
 * HttpClient, and numbers and times pass through the shared format helpers. Clicks on registered
 * child views go to the adapter's owner, while a few rows act on clicks themselves by opening the
 * picture viewer or toggling their own selection. Some rows take their look from their position in
 * the list, such as timeline connectors and striped backgrounds.
 */
package com.garlenor.love.project.module;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.elderix.libbase.weight.RoundedImageView;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.data.BindPayRecordDataList;
import com.garlenor.love.project.model.data.BindRecordDataList;
import com.garlenor.love.project.model.data.CallRecordData;
import com.garlenor.love.project.model.data.CarenderData;
import com.garlenor.love.project.model.data.CoinLogsData;
import com.garlenor.love.project.model.data.DynamicNoticeData;
import com.garlenor.love.project.model.data.LikeMineData;
import com.garlenor.love.project.model.data.MyReportProssAppeal;
import com.garlenor.love.project.model.data.ProssAppeal;
import com.garlenor.love.project.model.data.ReportRecordDataList;
import com.garlenor.love.project.model.data.SysLoverSpaceMedal;
import com.garlenor.love.project.model.data.SysLoverSpaceTask;
import com.garlenor.love.project.model.data.UserBagData;
import com.garlenor.love.project.module.common.ShowImageActivity;
import com.garlenor.love.project.module.discovery.adapter.DynamicPicAdapter;
import com.garlenor.love.project.module.mine.adapter.SupplyImageAdapter;
import com.garlenor.love.project.widget.ExpandableTextView;
import com.oblevel.app.ui.data.AccostedData;
import com.oblevel.app.ui.data.BlackData;
import com.oblevel.app.ui.data.DynamicData;
import com.oblevel.app.ui.data.ExpendRecordData;
import com.oblevel.app.ui.data.FriendData;
import com.oblevel.app.ui.data.IncomeRecordData;
import com.oblevel.app.ui.data.MineLikeData;
import com.oblevel.app.ui.data.PaySysData;
import com.oblevel.app.ui.data.RecommendListData;
import com.oblevel.app.ui.data.SearchData;
import com.oblevel.app.ui.data.SeeMineData;
import com.oblevel.app.ui.data.SignData;
import com.oblevel.app.ui.data.SysFavorsData;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.SysPrivateGiftCnt;
import com.oblevel.app.ui.data.SysTaskData;
import com.oblevel.app.ui.data.WithdrawRecordData;

import com.chad.library.adapter.base.BaseViewHolder;
import app.core.base.util.HttpClient;
import app.data.session.UserPrefs;
import app.data.widget.GridSpacingItemDecoration;
import app.rongim.FavorFormatUtils;
import app.rongim.GiftUtils;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;
import app.rongim.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

/**
 * One adapter for many list screens. Items must implement MultiItemEntity, and their getItemType()
 * value picks both the layout and the bind method.
 */
public class ItemListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Passing null as the initial data makes the adapter start with no rows; the list is filled
     * later through the base adapter.
     */
    public ItemListAdapter() {
        super(null);
        // getItemType takes the row type straight from the item. So every type an item can report
        // needs a layout registered below and a matching case in convert().
        MultiTypeDelegate<MultiItemEntity> diff = new MultiTypeDelegate<MultiItemEntity>() {
            @Override
            public int getItemType(MultiItemEntity listItem) {
                return listItem.getItemType();
            }
        };
        //Item类型一定要与data一一对应，否则后果自负
        diff.registerItemType(1, R.layout.item_coins_goods);
        diff.registerItemType(2, R.layout.layout_recommend_boys);
        diff.registerItemType(3, R.layout.layout_recommend_girls);

        diff.registerItemType(5, R.layout.layout_mine_like);
        diff.registerItemType(6, R.layout.layout_like_mine);
        diff.registerItemType(7, R.layout.layout_diamond);
        diff.registerItemType(8, R.layout.layout_diamond_money);
        diff.registerItemType(9, R.layout.layout_seen_mine);
        diff.registerItemType(13, R.layout.layout_black_list);
        diff.registerItemType(16, R.layout.layout_coins_logs);
        diff.registerItemType(20, R.layout.layout_search_item);
        diff.registerItemType(21, R.layout.layout_intimacy_item);
        diff.registerItemType(22, R.layout.layout_dynamic_item);
        diff.registerItemType(23, R.layout.layout_dynamic_notice_item);
        diff.registerItemType(28, R.layout.layout_back_pack_item);
        diff.registerItemType(29, R.layout.layout_withdraw_record_item);
        diff.registerItemType(31, R.layout.layout_call_record_item);
        // Types 38 and 39 share one layout; income and expense rows differ only in the bind method
        // convert() picks, which writes a plus or a minus sign.
        diff.registerItemType(38, R.layout.layout_item_expend_log);
        diff.registerItemType(39, R.layout.layout_item_expend_log);
        diff.registerItemType(40, R.layout.layout_item_task);
        diff.registerItemType(41, R.layout.layout_gift_cnt);
        diff.registerItemType(42, R.layout.layout_dynamic_percenter_item);
        // Types 43 and 44 use different layouts but are bound by the same method, bindSignDay.
        diff.registerItemType(43, R.layout.layout_item_sign);
        diff.registerItemType(44, R.layout.layout_item_sign_last);
        diff.registerItemType(45, R.layout.layout_item_accosted_data);
        diff.registerItemType(46, R.layout.item_level_information);


        diff.registerItemType(47, R.layout.item_bind_record);
        diff.registerItemType(48, R.layout.item_bindpay_record);
        diff.registerItemType(49, R.layout.item_report_record);
        diff.registerItemType(50, R.layout.item_proess_report);
        diff.registerItemType(51, R.layout.item_my_proess_report);
        diff.registerItemType(52, R.layout.itme_lover_album);
        diff.registerItemType(53, R.layout.item_lover_task1);
        diff.registerItemType(54, R.layout.item_lover_task2);
        diff.registerItemType(55, R.layout.item_lover_calender);
        diff.registerItemType(56, R.layout.layout_lover_item);

        // The delegate must be in place before the first view holder is created, because
        // onCreateDefViewHolder reads layout ids from it.
        setMultiTypeDelegate(diff);
    }


    /**
     * Binds a recharge option (type 1): an offer badge, a title, optional HTML tips and the price
     * text.
     */
    public final void bindRecharge(BaseViewHolder helper, PaySysData.RechargeData item) {
        // foffer selects the badge: 0 hides it, 1 shows the first-purchase image and 2 shows the
        // yearly VIP image.
        if (item.getFoffer() == 0) {
            helper.setGone(R.id.iv_offer, false);
        } else if (item.getFoffer() == 1) {
            helper.setGone(R.id.iv_offer, true);
            helper.setImageResource(R.id.iv_offer, R.drawable.ic_pay_first);
        } else if (item.getFoffer() == 2) {
            helper.setGone(R.id.iv_offer, true);
            helper.setImageResource(R.id.iv_offer, R.drawable.ic_year_vip_pay);
        }
        helper.setText(io.rong.imkit.R.id.tv_title, item.getTitle());
        // The tips are parsed as HTML, so markup from the item is rendered as styled text; empty
        // tips hide the line completely.
        if (ObjectUtils.isEmpty(item.getTips())) {
            helper.setGone(R.id.tv_desc, false);
        } else {
            helper.setGone(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, Html.fromHtml(item.getTips()));
        }
        helper.setText(R.id.tv_price, item.getPay_rmb());
    }


    /**
     * Binds a recommended-user row (type 2) with avatar, name, location and age, chat button, VIP
     * styling, description, and wealth and charm values.
     */
    public final void bindRecommendCity(BaseViewHolder helper, RecommendListData.RecommendListBean item, int viewType) {
        HttpClient.loadImage(mContext, item.getHeadUrl(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());

        // The active-time label takes up space only while the user is online (online == 1);
        // otherwise it is removed from the layout.
        helper.setGone(R.id.tv_active_time, item.getOnline() == 1);
        String cName = item.getCity_name();
        if (ObjectUtils.isNotEmpty(cName)) {
            // Every occurrence of the character 市 is removed from the city name. For example, a
            // city of 杭州市 and an age of 25 gives "杭州 | 25岁"; without a city the text is just
            // "25岁".
            cName = cName.replaceAll("市", "");
            helper.setText(R.id.tv_work_age_height, cName + " | " + item.getAge() + "岁");
        } else {
            helper.setText(R.id.tv_work_age_height, item.getAge() + "岁");
        }
        helper.addOnClickListener(R.id.iv_conversation);
        helper.setImageResource(R.id.iv_conversation, R.drawable.select_home_dzh);
        // The chat button is hidden, not removed, on the current user's own row, so the layout
        // keeps its slot; other rows mark it selected when chatStatus is 1.
        if (UserPrefs.getInstance().getUserId().equals(item.getUid())) {
            helper.setVisible(R.id.iv_conversation, false);
        } else {
            helper.setVisible(R.id.iv_conversation, true);
            helper.getView(R.id.iv_conversation).setSelected(item.getChatStatus() == 1);
        }
        // A VIP (vipStatus 1) gets the badge and an orange name; anyone else loses the badge and
        // gets the default dark name colour, so recycled rows are reset.
        if (item.getVipStatus() == 1) {
            helper.setGone(R.id.iv_vip, true);
            helper.setTextColor(R.id.tv_nick, ColorUtils.getColor(R.color.color_ED6D17));
            helper.getView(R.id.iv_vip).setSelected(item.getVipStatus() == 1);
        } else {
            helper.setGone(R.id.iv_vip, false);
            helper.setTextColor(R.id.tv_nick, ColorUtils.getColor(R.color.color_323232));
        }
        // The description is removed from the layout when empty and made visible again otherwise,
        // because the holder may come from an empty row.
        if (TextUtils.isEmpty(item.getDesc())) {
            helper.setGone(R.id.tv_desc, false);
        } else {
            helper.setVisible(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, item.getDesc());
        }
        // A negative wealth or charm value stands for a hidden figure and is shown as 保密 instead
        // of a formatted number.
        if (item.getGold_value() < 0) {
            helper.setText(R.id.tv_cfz, "财富:" + "保密");
        } else {
            helper.setText(R.id.tv_cfz, "财富:" + NumberFormatUtils.formatGold(item.getGold_value()));
        }
        if (item.getCharm() < 0) {
            helper.setText(R.id.tv_mlz, "魅力:" + "保密");
        } else {
            helper.setText(R.id.tv_mlz, "魅力:" + NumberFormatUtils.formatGold(item.getCharm()));
        }

    }


    /**
     * Binds a recommended-user row with photos (type 3): the profile fields of bindRecommendCity
     * plus up to three cover images and a "more" button.
     */
    public final void bindRecommendCover(BaseViewHolder helper, RecommendListData.RecommendListBean item) {
        HttpClient.loadImage(mContext, item.getHeadUrl(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());

        helper.setGone(R.id.tv_active_time, item.getOnline() == 1);
        // Height is added only when positive. For example, age 24 and height 165 give "24岁 |
        // 165cm"; a height of 0 gives just "24岁".
        if (item.getHeight() > 0) {
            helper.setText(R.id.tv_work_age_height, item.getAge() + "岁" + " | " + item.getHeight() + "cm");
        } else {
            helper.setText(R.id.tv_work_age_height, item.getAge() + "岁");
        }
        helper.addOnClickListener(R.id.iv_conversation);
        // The uid is joined with an empty string so it is compared as text against the stored user
        // id.
        if (UserPrefs.getInstance().getUserId().equals(item.getUid() + "")) {
            helper.setVisible(R.id.iv_conversation, false);
        } else {
            helper.setVisible(R.id.iv_conversation, true);
            helper.getView(R.id.iv_conversation).setSelected(item.getChatStatus() == 1);
        }
        // The real-person badge is present only when humanStatus is 1.
        helper.setGone(R.id.iv_real, item.getHumanStatus() == 1);
        if (item.getVipStatus() == 1) {
            helper.setGone(R.id.iv_vip, true);
            helper.setTextColor(R.id.tv_nick, ColorUtils.getColor(R.color.color_ED6D17));
            helper.getView(R.id.iv_vip).setSelected(item.getVipStatus() == 1);
        } else {
            helper.setGone(R.id.iv_vip, false);
            helper.setTextColor(R.id.tv_nick, ColorUtils.getColor(R.color.color_323232));
        }
        if (TextUtils.isEmpty(item.getDesc())) {
            helper.setGone(R.id.tv_desc, false);
        } else {
            helper.setVisible(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, item.getDesc());
        }
        RoundedImageView iv1 = helper.getView(R.id.iv1);
        RoundedImageView iv2 = helper.getView(R.id.iv2);
        RoundedImageView iv3 = helper.getView(R.id.iv3);

        // The "more" button is hidden first, so a recycled row that showed it loses it unless this
        // item again has three or more covers.
        List<String> list = RequestParamsUtils.toList(item.getCover());
        helper.setGone(R.id.iv_more, false);
        // The number of cover URLs picks how many of the three image slots show. For example, 2
        // covers fill iv1 and iv2 and remove iv3.
        if (list.size() == 0) {
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            HttpClient.loadImage(mContext, list.get(0), iv1);
        } else if (list.size() == 2) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.GONE);
            HttpClient.loadImage(mContext, list.get(0), iv1);
            HttpClient.loadImage(mContext, list.get(1), iv2);
        } else {
            // Three or more covers fill all slots with the first three URLs and show the clickable
            // "more" button. Five covers, for example, show covers 0–2 and the button.
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            HttpClient.loadImage(mContext, list.get(0), iv1);
            HttpClient.loadImage(mContext, list.get(1), iv2);
            HttpClient.loadImage(mContext, list.get(2), iv3);
            helper.setVisible(R.id.iv_more, true);
            helper.addOnClickListener(R.id.iv_more);
        }
    }

    /**
     * Binds a search result (type 20): avatar, name, ID line, a chat button and a like button
     * whose label shows whether is_fans is 1.
     */
    public final void bindSearchResult(BaseViewHolder helper, SearchData.SearchListBean item) {
        HttpClient.loadImage(mContext, item.getHeadUrl(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_user_id, "ID：" + item.getUid());
        helper.addOnClickListener(R.id.iv_chat);
        helper.setText(R.id.tv_concern, item.getIs_fans() == 1 ? "已喜欢" : "喜欢");
        helper.addOnClickListener(R.id.tv_concern);
    }


    /**
     * Binds a "who viewed me" row (type 9). A missing description is replaced with a fixed
     * placeholder sentence, and sex 1 selects the male icon, any other value the female icon.
     */
    public final void bindSeeMine(BaseViewHolder helper, SeeMineData item) {
        HttpClient.loadHead(mContext, item.getHeadUrl(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_intro, TextUtils.isEmpty(item.getDesc()) ? "此人很懒，什么都没留下" : item.getDesc());
        helper.setText(R.id.tv_age, item.getAge() + "岁");
        helper.setImageResource(R.id.iv_sex, item.getSex() == 1 ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
        helper.setVisible(R.id.iv_real, item.getHumanStatus() == 1);
        // The item time is in seconds, so it is multiplied by 1000 before TimeUtils turns it into
        // a relative span from now.
        helper.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.getTime() * 1000L));
    }


    /**
     * Binds one day of the sign-in strip (types 43 and 44): a day label, a check mark when signed,
     * and a reward line built from type and cnt.
     */
    public final void bindSignDay(BaseViewHolder helper, SignData.SignSysData item) {
        helper.setText(R.id.tv_top, "第" + item.getDay() + "天");
        helper.setVisible(R.id.img_is_sign, item.isSign());
        // A selected day and a signed day both get the selected background; only a day that is
        // neither selected nor signed gets the normal one.
        helper.setBackgroundRes(R.id.top_con, item.isSelect() ? R.drawable.bg_sign_item_selected : (item.isSign() ?
                R.drawable.bg_sign_item_selected : R.drawable.bg_sign_item_normal));

        // The reward type picks the number formatter and the wording; any type outside 2, 3 and 4
        // falls to the default coin wording.
        switch (item.getType()) {
            case 2://金币
                helper.setText(R.id.tv_name, "+" + NumberFormatUtils.formatScore(item.getCnt()) + "金币");
                break;
            case 3://钻石
                helper.setText(R.id.tv_name, "钻石x" + NumberFormatUtils.formatDiamond(item.getCnt()));
                break;
            case 4://礼物
                // Gift rewards look up the gift by id in GiftUtils. If no gift is found, the name
                // text is left as the holder last had it.
                SysGiftData.ItemListBean data = GiftUtils.getGiftById(item.getId());
                if (data != null) {
                    helper.setText(R.id.tv_name, data.getGift_name() + "x" + item.getCnt());
                }
                break;

            default://金币
                helper.setText(R.id.tv_name, "金币X" + NumberFormatUtils.formatGold(item.getCnt()));
                break;
        }
    }

    /**
     * Turns an integer of the form HHMM into "HH:MM" text. For example, 930 gives "09:30", 1415
     * gives "14:15", 0 gives "00:00", 45 gives "00:45" and 5 gives "00:05".
     */
    public String formatTimeOfDay(int timeOfDay) {
        if (timeOfDay > 99) {
            // 将时间转化为24小时格式
            String str = timeOfDay + "";
            // For values above 99, the last two digits are the minutes and whatever is in front is
            // the hour; a one-digit hour is padded with a leading zero.
            String min = str.substring(str.length() - 2, str.length());
            String hour = str.substring(0, str.length() - 2);
            if (hour.length() == 1) {
                hour = "0" + hour;
            }
            return hour + ":" + min;
        } else if (timeOfDay == 0) {
            return "00:00";
        } else {
            // Values from 1 to 99 have no hour part, so they become minutes after "00:", padded to
            // two digits when below 10.
            return "00:" + (timeOfDay < 10 ? "0" : "") + timeOfDay;
        }
    }


    /**
     * 亲密度等级
     */
    public final void bindFavorLevel(BaseViewHolder helper, SysFavorsData item) {
        // Binds one step of a vertical intimacy-level ladder (type 46). The connector above the
        // first row and the one below the last row are hidden, so the chain has open ends.
        if (helper.getAbsoluteAdapterPosition() == 0) {
            helper.setVisible(R.id.line_top, false);
        } else {
            helper.setVisible(R.id.line_top, true);
        }
        // The last-row test reads the adapter's current item count, so the ladder must be bound
        // within this adapter for the bottom line to disappear at the end.
        if (helper.getAbsoluteAdapterPosition() == helper.getBindingAdapter().getItemCount() - 1) {
            helper.setVisible(R.id.line_bottom, false);
        } else {
            helper.setVisible(R.id.line_bottom, true);
        }

        helper.setText(R.id.tv_level, "LV." + item.getLevel());
        helper.setGone(io.rong.callkit.R.id.tv_content, true);
        // The tag image shows only when content_image is non-empty. Otherwise it is removed, so
        // the row closes up around the text.
        if (item.getContent_image().isEmpty()) {
            helper.setGone(R.id.img_tag, false);
        } else {
            helper.setVisible(R.id.img_tag, true);
            HttpClient.loadImage(mContext, item.getContent_image(), helper.getView(R.id.img_tag));
        }
        helper.setText(io.rong.callkit.R.id.tv_content, item.getContent1());

        TextView tvFavorsNeed = helper.getView(R.id.tv_favors_need);
        // The requirement text uses min_value, the intimacy needed for this level, formatted with
        // the intimacy formatter and a ℃ suffix.
        tvFavorsNeed.setText("亲密度达到" + NumberFormatUtils.formatFavors("" + item.getMin_value()) + "℃");
        // A level counts as locked when the user's current level is below it and it is not marked
        // as the current level. Locked rows get grey lines, a white card, a lock icon and pink
        // text.
        if (item.getCurLevel() < item.getLevel() && !item.isCurrentLevel()) {
            helper.setBackgroundColor(R.id.line_bottom, ColorUtils.getColor(R.color.color_ADADAD));
            helper.setBackgroundColor(R.id.line_top, ColorUtils.getColor(R.color.color_ADADAD));
            helper.setBackgroundRes(R.id.img_bg, R.drawable.shape_white_4);

            helper.setImageResource(R.id.img1, R.drawable.ic_suo);

            helper.setTextColor(R.id.tv_level, ColorUtils.getColor(R.color.color_FE61BF));
            helper.setTextColor(io.rong.callkit.R.id.tv_content, ColorUtils.getColor(R.color.color_FE61BF));

            tvFavorsNeed.setTextColor(ColorUtils.getColor(R.color.white));
            tvFavorsNeed.setBackgroundResource(R.drawable.shape_level_text_bg2);
        } else {
            helper.setBackgroundColor(R.id.line_bottom, ColorUtils.getColor(R.color.color_9C53FF));
            helper.setBackgroundColor(R.id.line_top, ColorUtils.getColor(R.color.color_9C53FF));

            // Reached levels cycle through four card backgrounds by layout position. For example,
            // position 5 gives 5 % 4 = 1, which is the second background.
            switch (helper.getLayoutPosition() % 4) {
                case 0:
                    helper.setBackgroundRes(R.id.img_bg, R.drawable.shape_level_bg1);
                    break;
                case 1:
                    helper.setBackgroundRes(R.id.img_bg, R.drawable.shape_level_bg2);
                    break;
                case 2:
                    helper.setBackgroundRes(R.id.img_bg, R.drawable.shape_level_bg3);
                    break;
                default:
                    helper.setBackgroundRes(R.id.img_bg, R.drawable.shape_level_bg4);
                    break;
            }
            // The lock icon serves as both placeholder and error image, so a level whose image
            // fails to load still shows the lock.
            HttpClient.loadImageWithPlaceholder(mContext, item.getImage(), helper.getView(R.id.img1), R.drawable.ic_suo, R.drawable.ic_suo);

            helper.setTextColor(R.id.tv_level, ColorUtils.getColor(R.color.white));
            helper.setTextColor(io.rong.callkit.R.id.tv_content, ColorUtils.getColor(R.color.white));

            tvFavorsNeed.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
            tvFavorsNeed.setBackgroundResource(R.drawable.shape_level_text_bg1);
        }

        // The current level is tagged as unlocked. The next level is tagged as well, and its top
        // line is forced purple even when the row is locked, which joins it to the reached part of
        // the ladder.
        if (item.isCurrentLevel()) {
            helper.setText(R.id.tv_le, "当前解锁");
            helper.setGone(R.id.tv_le, true);
        } else if (item.isNextLevel()) {
            helper.setText(R.id.tv_le, "下一等级");
            helper.setGone(R.id.tv_le, true);
            helper.setBackgroundColor(R.id.line_top, ColorUtils.getColor(R.color.color_9C53FF));
        } else {
            helper.setGone(R.id.tv_le, false);
        }
    }

    /**
     * 任务信息
     */
    public final void bindSysTask(BaseViewHolder helper, SysTaskData.SysDataListBean item) {
        // Binds a task row (type 40): name, description and icon, a reward line whose icon and
        // unit depend on award_type, and an action button showing completion.
        helper.setText(R.id.tv_task_name, item.getTask_name());
        helper.setText(R.id.tv_task_desc, item.getTask_desc());
        HttpClient.loadImage(mContext, item.getImage(), helper.getView(R.id.img_head));
        // Award types 1, 2 and 3 are coins, points and diamonds, each with its own icon and
        // formatter. Type 4 is a gift, and any other type shows only "+" and the count.
        switch (item.getAward_type()) {
            case 1:
                helper.setImageResource(R.id.iv_type, R.drawable.ic_gold_small);
                helper.setText(R.id.tv_task_reward, "+" + NumberFormatUtils.formatGold(item.getAward_cnt()) + "金币");
                break;
            case 2:
                helper.setImageResource(R.id.iv_type, R.drawable.ic_score);
                helper.setText(R.id.tv_task_reward, "+" + NumberFormatUtils.formatScore(item.getAward_cnt()) + "积分");
                break;
            case 3:
                helper.setImageResource(R.id.iv_type, R.drawable.ic_diamond_small);
                helper.setText(R.id.tv_task_reward, "+" + NumberFormatUtils.formatDiamond(item.getAward_cnt()) + "钻石");
                break;
            case 4:
                // For a gift reward, both the reward icon and the name come from the GiftUtils
                // lookup; when the gift is unknown, neither is updated.
                SysGiftData.ItemListBean data = GiftUtils.getGiftById(item.getAward_id());
                if (data != null) {
                    helper.setText(R.id.tv_task_reward, "+" + item.getAward_cnt() + data.getGift_name());
                    HttpClient.loadImage(mContext, data.getGift_url(), helper.getView(R.id.iv_type));
                }
                break;
            default:
                helper.setText(R.id.tv_task_reward, "+" + item.getAward_cnt());
                break;
        }
        //finish
        if (item.getStatus() / 10000 >= item.getRepeat_cnt()) {
            // The task counts as finished when status divided by 10000 reaches repeat_cnt. For
            // example, status 20000 with repeat_cnt 2 gives 2 ≥ 2, which is done, while 15000
            // gives 1, which is not.
            helper.setText(R.id.btn_sure, "已完成");
            helper.setTextColor(R.id.btn_sure, ColorUtils.getColor(R.color.color_9D9D9D));
            helper.setBackgroundRes(R.id.btn_sure, R.drawable.ic_task_finish_bg);
        } else {
            helper.setText(R.id.btn_sure, "前往");
            helper.setTextColor(R.id.btn_sure, ColorUtils.getColor(io.rong.imkit.R.color.app_white));
            helper.setBackgroundRes(R.id.btn_sure, R.drawable.ic_task_todo_bg);
        }
        // The button forwards clicks in both states, so the click handler has to check the item's
        // status itself.
        helper.addOnClickListener(R.id.btn_sure);
    }


    /**
     * Binds a backpack entry (type 28) with card image, name and an "x" count.
     */
    public final void bindBackpackItem(BaseViewHolder helper, UserBagData item) {
        HttpClient.loadImage(mContext, item.getImage_url(), helper.getView(R.id.iv_card));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_count, "x" + item.getGift_num());
    }

    /**
     * Binds a withdrawal record (type 29): amount in yuan, log time converted from seconds, and a
     * coloured state label.
     */
    public final void bindWithdrawRecord(BaseViewHolder helper, WithdrawRecordData.WithdrawsBean item) {
        helper.setText(R.id.tv_total_price, item.getRmb_value() + "元");
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getLog_time() * 1000L));
        // Status 0 is under review, 1 is approved and 2 is rejected. Any other status leaves the
        // label as the holder last had it.
        switch (item.getStatus()) {
            case 0:
                helper.setText(R.id.tv_state, "审核中");
                helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_7D60F5));
                break;
            case 1:
                helper.setText(R.id.tv_state, "审核通过");
                helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_A0A1A8));
                break;
            case 2:
                helper.setText(R.id.tv_state, "已驳回");
                helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_F24D6F));
                break;
        }
    }

    /**
     * Chooses the bind method by the item's row type. The instanceof check guards each cast, so an
     * item whose class does not match its type leaves the recycled row unbound instead of
     * throwing.
     */
    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                if (item instanceof PaySysData.RechargeData) {
                    bindRecharge(helper, (PaySysData.RechargeData) item);
                }
                break;
            case 2:
                if (item instanceof RecommendListData.RecommendListBean) {
                    // The viewType argument passed here is the same number as the case, which is
                    // 2.
                    bindRecommendCity(helper, (RecommendListData.RecommendListBean) item, item.getItemType());
                }
                break;
            case 3:
                if (item instanceof RecommendListData.RecommendListBean) {
                    bindRecommendCover(helper, (RecommendListData.RecommendListBean) item);
                }
                break;
            case 5:
                if (item instanceof MineLikeData) {
                    bindMineLike(helper, (MineLikeData) item);
                }
                break;
            case 6:
                if (item instanceof LikeMineData) {
                    bindLikeMine(helper, (LikeMineData) item);
                }
                break;
            case 7:
                if (item instanceof PaySysData.SysDiamondGoldData) {
                    bindDiamondGold(helper, (PaySysData.SysDiamondGoldData) item);
                }
                break;
            case 8:
                if (item instanceof PaySysData.SysDiamondCashData) {
                    bindDiamondCash(helper, (PaySysData.SysDiamondCashData) item);
                }
                break;
            case 9:
                if (item instanceof SeeMineData) {
                    bindSeeMine(helper, (SeeMineData) item);
                }
                break;
            case 13:
                if (item instanceof BlackData) {
                    bindBlackItem(helper, (BlackData) item);
                }
                break;
            case 16:
                if (item instanceof CoinLogsData.CoinsLogsBean) {
                    bindCoinLog(helper, (CoinLogsData.CoinsLogsBean) item);
                }
                break;
            case 20:
                if (item instanceof SearchData.SearchListBean) {
                    bindSearchResult(helper, (SearchData.SearchListBean) item);
                }
                break;
            case 21:
                if (item instanceof FriendData.FriendListData) {
                    bindIntimacyFriend(helper, (FriendData.FriendListData) item);
                }
                break;
            case 22:
                if (item instanceof DynamicData.DynamicListBean) {
                    bindDynamic(helper, (DynamicData.DynamicListBean) item);
                }
                break;
            case 23:
                if (item instanceof DynamicNoticeData.NotificationListBean) {
                    bindDynamicNotice(helper, (DynamicNoticeData.NotificationListBean) item);
                }
                break;
            case 28:
                if (item instanceof UserBagData) {
                    bindBackpackItem(helper, (UserBagData) item);
                }
                break;
            case 29:
                if (item instanceof WithdrawRecordData.WithdrawsBean) {
                    bindWithdrawRecord(helper, (WithdrawRecordData.WithdrawsBean) item);
                }
                break;
            case 31:
                if (item instanceof CallRecordData.UserCallListBean) {
                    bindCallRecord(helper, (CallRecordData.UserCallListBean) item);
                }
                break;
            case 38:
                if (item instanceof IncomeRecordData.IncomeRecordBean) {
                    bindIncomeRecord(helper, (IncomeRecordData.IncomeRecordBean) item);
                }
                break;
            case 39:
                if (item instanceof ExpendRecordData.ExpendRecordBean) {
                    bindExpendRecord(helper, (ExpendRecordData.ExpendRecordBean) item);
                }
                break;
            case 40:
                if (item instanceof SysTaskData.SysDataListBean) {
                    bindSysTask(helper, (SysTaskData.SysDataListBean) item);
                }
                break;
            case 41:
                if (item instanceof SysPrivateGiftCnt) {
                    bindGiftCount(helper, (SysPrivateGiftCnt) item);
                }
                break;
            case 42:
                if (item instanceof DynamicData.DynamicListBean) {
                    bindDynamicPercenter(helper, (DynamicData.DynamicListBean) item);
                }
                break;
            case 43://签到
            // The sign-in day types 43 and 44 fall through to one binder; only their layouts
            // differ.
            case 44:
                if (item instanceof SignData.SignSysData) {
                    bindSignDay(helper, (SignData.SignSysData) item);
                }
                break;
            case 45:
                if (item instanceof AccostedData) {
                    bindAccosted(helper, (AccostedData) item);
                }
                break;
            case 46:
                if (item instanceof SysFavorsData) {
                    bindFavorLevel(helper, (SysFavorsData) item);
                }
                break;
            case 47:
                if (item instanceof BindRecordDataList) {
                    bindBindRecord(helper, (BindRecordDataList) item);
                }
                break;
            case 48:
                if (item instanceof BindPayRecordDataList) {
                    bindPayRecord(helper, (BindPayRecordDataList) item);
                }
                break;
            case 49:
                if (item instanceof ReportRecordDataList) {
                    bindReportRecord(helper, (ReportRecordDataList) item);
                }
                break;
            case 50:
                if (item instanceof ProssAppeal) {
                    bindReportAppeal(helper, (ProssAppeal) item);
                }
                break;
            case 51:
                if (item instanceof MyReportProssAppeal) {
                    bindMyReportAppeal(helper, (MyReportProssAppeal) item);
                }
                break;
            case 52:
                if (item instanceof SysLoverSpaceMedal) {
                    bindLoverMedal(helper, (SysLoverSpaceMedal) item);
                }
                break;
            case 53:
                if (item instanceof SysLoverSpaceTask) {
                    bindLoverProgressTask(helper, (SysLoverSpaceTask) item);
                }
                break;
            // Types 53 and 54 carry the same lover-space task class but show it two ways: as a
            // progress bar or as a timed count task.
            case 54:
                if (item instanceof SysLoverSpaceTask) {
                    bindLoverCountTask(helper, (SysLoverSpaceTask) item);
                }
                break;
            case 55:
                if (item instanceof CarenderData) {
                    bindCalendar(helper, (CarenderData) item);
                }
                break;
            // Type 56 uses the same friend class as type 21 but binds it with the lover layout and
            // the days-together text.
            case 56:
                if (item instanceof FriendData.FriendListData) {
                    bindLoverFriend(helper, (FriendData.FriendListData) item);
                }
                break;
        }
    }

    /**
     * Inflates the layout that the delegate registered for viewType and wraps it in a plain
     * BaseViewHolder.
     */
    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent,
               int viewType) {
        View view = getItemView(getMultiTypeDelegate().getLayoutId(viewType), parent);
        return new BaseViewHolder(view);
    }


    /**
     * Binds a selectable user row (type 45). The checkbox mirrors the item's selected flag, and
     * tapping the row toggles it.
     */
    public final void bindAccosted(BaseViewHolder helper, AccostedData item) {
        HttpClient.loadImage(mContext, item.getHeadUrl(), helper.getView(R.id.img));
        helper.setText(R.id.tv_name, item.getName());

        CheckBox checkBox = helper.getView(cn.udesk.R.id.checkbox);
        checkBox.setChecked(item.isSelected());

        // A new listener replaces the old one at every bind, so the closure always holds the item
        // currently shown in this holder.
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.setSelected(!item.isSelected());
                // The whole list is rebound after a toggle so the checkbox is redrawn from the
                // item's updated flag.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds one calendar cell (type 55). Signed days show either a check image or a count, plus
     * the day in the signed-day text view; unsigned days show only the plain day number.
     */
    public final void bindCalendar(BaseViewHolder helper, CarenderData item) {
        if (item.isSign()) {//签到
            // A signed day with num 0 shows the check image. A positive num hides it and shows the
            // number instead, for example "3".
            if (item.getNum() == 0) {
                helper.setGone(R.id.img_sign, true);
                helper.setGone(R.id.lin_sign, false);
            } else {
                helper.setGone(R.id.img_sign, false);
                helper.setGone(R.id.lin_sign, true);
                helper.setText(R.id.tv_num, "" + item.getNum());
            }
            helper.setGone(R.id.tv_day, false);
            helper.setGone(R.id.tv_day1, true);
            helper.setText(R.id.tv_day1, "" + item.getDay());
        } else {//未签到
            helper.setGone(R.id.img_sign, false);
            helper.setGone(R.id.tv_day1, false);
            helper.setGone(R.id.lin_sign, false);
            helper.setGone(R.id.tv_day, true);
            helper.setText(R.id.tv_day, "" + item.getDay());
        }
    }

    /**
     * Medals show image2 once is_get is 1 and image1 otherwise.
     */
    public final void bindLoverMedal(BaseViewHolder helper, SysLoverSpaceMedal item) {
        if (item.is_get() == 1) {
            HttpClient.loadImage(mContext, item.getImage2(), helper.getView(R.id.img));
        } else {
            HttpClient.loadImage(mContext, item.getImage1(), helper.getView(R.id.img));
        }
    }


    /**
     * Binds a lover-space progress task (type 53): title, task image as a clickable button, and a
     * progress bar of favor against need_cnt.
     */
    public final void bindLoverProgressTask(BaseViewHolder helper, SysLoverSpaceTask item) {
        helper.setText(io.rong.imkit.R.id.tv_title, item.getTitle());
        ZzHorizontalProgressBar zzHorizontalProgressBar = helper.getView(R.id.progress_bar);
        HttpClient.loadImage(mContext, item.getImage(), helper.getView(R.id.imgTask));

        // Both values are divided by 100 before reaching the bar. For example, need_cnt 1000 and
        // favor 250 give a maximum of 10 and a progress of 2.
        zzHorizontalProgressBar.setMax(item.getNeed_cnt() / 100);
        zzHorizontalProgressBar.setProgress(item.getFavor() / 100);

        helper.addOnClickListener(R.id.imgTask);
    }


    /**
     * Binds a timed lover-space task (type 54). It shows the intimacy reward and the daily time
     * window, and shows the action button only while the task is unfinished and the current time
     * is inside the window.
     */
    public final void bindLoverCountTask(BaseViewHolder helper, SysLoverSpaceTask item) {
        helper.setText(io.rong.imkit.R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_num, "+" + FavorFormatUtils.format(item.getAdd_favor()) + "亲密度");
        try {
            // begin_time and end_time are HHMM integers passed through formatTimeOfDay. For
            // example, 930 and 2200 give the label "限时：09:30-22:00".
            helper.setText(R.id.tv_time, "限时：" + formatTimeOfDay(item.getBegin_time()) + "-" + formatTimeOfDay(item.getEnd_time()));

            // The window is rebuilt on today's date each time the row binds, so the open or
            // expired state is decided at bind time and not refreshed while the row stays on
            // screen.
            String currDate = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
            long beginTime = TimeUtils.string2Millis(currDate + " " + formatTimeOfDay(item.getBegin_time()) + ":00", "yyyy-MM-dd HH:mm");
            long endTime = TimeUtils.string2Millis(currDate + " " + formatTimeOfDay(item.getEnd_time()) + ":00", "yyyy-MM-dd HH:mm");
            // A status of exactly 10000 marks the task complete. The button is hidden, "done" text
            // is shown, and the click is not registered.
            if (item.getStatus() == 10000) {
                helper.setVisible(R.id.linTask, false);
                helper.setVisible(R.id.tv_shixiao, true);
                helper.setText(R.id.tv_shixiao, "已完成");
            } else {
                //进行中
                if (TimeUtils.getNowMills() >= beginTime && TimeUtils.getNowMills() <= endTime) {
                    // Inside the window, inclusive at both ends, the button shows. Before or after
                    // it, the button is hidden and expired text is shown.
                    helper.setVisible(R.id.linTask, true);
                    helper.setVisible(R.id.tv_shixiao, false);
                } else {//未开始或者失效
                    helper.setVisible(R.id.linTask, false);
                    helper.setVisible(R.id.tv_shixiao, true);
                    helper.setText(R.id.tv_shixiao, "已失效");
                }
                //按钮图标
                if (item.getNeed_type() == 6 || item.getNeed_type() == 7) {//video
                    // need_type 6 or 7 gives the button the video icon; all others get the send
                    // icon.
                    helper.setImageResource(R.id.imgTask, R.drawable.lover_send_video);
                } else {
                    helper.setImageResource(R.id.imgTask, R.drawable.task_send);
                }
                // The button forwards clicks whenever the task is unfinished, even when the button
                // is currently hidden because the window has expired.
                helper.addOnClickListener(R.id.linTask);
            }
        } catch (Exception e) {
            // If building or parsing the times throws, the row falls back to a bare time label and
            // shows the button.
            e.printStackTrace();
            helper.setText(R.id.tv_time, "限时");
            helper.setVisible(R.id.linTask, true);
            helper.setVisible(R.id.tv_shixiao, false);
        }
    }

    /**
     * 我的申诉
     */
    public final void bindMyReportAppeal(BaseViewHolder helper, MyReportProssAppeal item) {
        // Binds one entry of the user's own appeal timeline (type 51). The dot and line style
        // depend on the row's position, and an optional target line and state icon show when the
        // entry names someone.
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getUpdate_time() * 1000L, "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_desc, item.getDesc());
        // With a single row there is no line, and the dot is blue with dark text. The first of
        // several rows is blue with a line below, the last is grey with no line, and middle rows
        // are grey with a line.
        if (helper.getBindingAdapter().getItemCount() == 1) {  //上升线
            helper.setGone(R.id.line, false);
            helper.setTextColor(R.id.tv_desc, ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
            helper.setBackgroundRes(R.id.view_dot, R.drawable.icon_blue_dot8);
        } else if (helper.getAbsoluteAdapterPosition() == 0) {  //上升线
            helper.setGone(R.id.line, true);
            helper.setTextColor(R.id.tv_desc, ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
            helper.setBackgroundRes(R.id.view_dot, R.drawable.icon_blue_dot8);
        } else if (helper.getAbsoluteAdapterPosition() == helper.getBindingAdapter().getItemCount() - 1) { //最后需要预留不显示图标
            helper.setGone(R.id.line, false);
            helper.setTextColor(R.id.tv_desc, ColorUtils.getColor(R.color.color_6F6F6F));
            helper.setBackgroundRes(R.id.view_dot, R.drawable.icon_9c9c9c_dot8);
        } else {
            helper.setGone(R.id.line, true);
            helper.setTextColor(R.id.tv_desc, ColorUtils.getColor(R.color.color_6F6F6F));
            helper.setBackgroundRes(R.id.view_dot, R.drawable.icon_9c9c9c_dot8);
        }
        // Only entries with a name get the target line, which shows the name and the ID in a
        // highlight colour, together with the state icon; the rest hide both.
        if (ObjectUtils.isNotEmpty(item.getName())) {
            helper.setGone(R.id.lin_taget, true);
            SpanUtils.with(helper.getView(R.id.tv_name))
                    .append("举报对象：").setForegroundColor(ColorUtils.getColor(R.color.color_6F6F6F))
                    .append(item.getName()).setForegroundColor(ColorUtils.getColor(R.color.color_6F6F6F))
                    .append("（ID:" + item.getId() + "）").setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_E523D8))
                    .create();
            //处理状态
            if (helper.getAbsoluteAdapterPosition() == 0) {
                // Description colour is set again here by position alone, so for named entries it
                // overrides the colour picked by the timeline branch above.
                helper.setTextColor(R.id.tv_desc, ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
            } else {
                helper.setTextColor(R.id.tv_desc, ColorUtils.getColor(R.color.color_6F6F6F));
            }
            helper.setGone(R.id.img_state, true);
            // appeal_state 1, 2 and 3 pick the pending, agreed and rejected icons; other values
            // keep the icon the holder last had.
            if (item.getAppeal_state() == 1) {
                helper.setImageResource(R.id.img_state, R.drawable.img_go_deal);
            } else if (item.getAppeal_state() == 2) {
                helper.setImageResource(R.id.img_state, R.drawable.img_agree);
            } else if (item.getAppeal_state() == 3) {
                helper.setImageResource(R.id.img_state, R.drawable.img_dis_agree);
            }
        } else {
            helper.setGone(R.id.lin_taget, false);
            helper.setGone(R.id.img_state, false);
        }
        //申诉申请
        helper.addOnClickListener(R.id.img_state);
    }

    /**
     * Binds a payout record row (type 48): name, uid, value and a coloured status, on a striped
     * background.
     */
    public final void bindPayRecord(BaseViewHolder helper, BindPayRecordDataList item) {
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvID, "" + item.getUid());
        helper.setText(R.id.tvMoney, "" + item.getValue());
        // Status 1 is awaiting reissue and 2 is reissued; other values leave the status text as it
        // was.
        if (item.getStatus() == 1) {//待补发
            helper.setText(R.id.tvStatue, "待补发");
            helper.setTextColor(R.id.tvStatue, ColorUtils.getColor(io.rong.imkit.R.color.color_E523D8));
        } else if (item.getStatus() == 2) {//则已补发
            helper.setText(R.id.tvStatue, "已补发");
            helper.setTextColor(R.id.tvStatue, ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
        }
        // Even positions get white and odd positions light grey, for example rows 0, 2, 4 are
        // white and rows 1, 3 are grey.
        if (helper.getAbsoluteAdapterPosition() % 2 == 0) {

            helper.setBackgroundColor(R.id.lin_title, ColorUtils.getColor(R.color.white));
        } else {
            helper.setBackgroundColor(R.id.lin_title, ColorUtils.getColor(R.color.color_F3F3F3));
        }
    }


    /**
     * Binds a binding-dispute record (type 47). It shows name, ID and avatar, an audit icon for
     * status 1 to 3, a reason only for failures, and a five-column grid of attached pictures.
     */
    public final void bindBindRecord(BaseViewHolder helper, BindRecordDataList item) {
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvId, "ID：" + item.getUid());
        HttpClient.loadImage(mContext, item.getHead_url(), helper.getView(R.id.imgHead));

        if (item.getStatus() == 1) {//审核中
            helper.setImageResource(R.id.imgAuditStatue, R.drawable.ic_audit_ing);
        } else if (item.getStatus() == 2) {//则调解成功
            helper.setImageResource(R.id.imgAuditStatue, R.drawable.ic_audit_success);
        } else if (item.getStatus() == 3) {//则调解失败
            helper.setImageResource(R.id.imgAuditStatue, R.drawable.ic_audit_fail);
        }
        // The reason line appears only for status 3, so it is removed on recycled rows of any
        // other status.
        if (item.getStatus() == 3) {
            helper.setGone(R.id.tvReason, true);
            helper.setText(R.id.tvReason, item.getReason());
        } else {
            helper.setGone(R.id.tvReason, false);
        }
        /*展示图片列表*/
        RecyclerView pics = helper.getView(R.id.recyclerview);
        // The nested list gets a new layout manager and a new SupplyImageAdapter on every bind, so
        // it always reflects this item's images.
        pics.setHasFixedSize(true);
        pics.setLayoutManager(new GridLayoutManager(mContext, 5));
        List<String> imageUrls = new ArrayList<String>();
        // Images arrive as one comma-separated string. For example, "a.jpg,b.jpg" gives two
        // entries, while an empty string gives one empty entry because split keeps a single
        // element.
        String[] urls = item.getImages().split(",");
        for (String pic : urls) {
            imageUrls.add(pic);
        }
        BaseQuickAdapter<String, BaseViewHolder> imageAdapter = new SupplyImageAdapter(imageUrls);

        pics.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer receives a copy of the URL list and the tapped index through the
                // "position" and "picUrls" extras of ShowImageActivity.
                ArrayList<String> picUrls = new ArrayList<>(imageUrls);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("picUrls", picUrls);
                ActivityUtils.startActivity(bundle, ShowImageActivity.class);
            }
        });
    }

    /**
     * 某条申诉
     */
    public final void bindReportAppeal(BaseViewHolder helper, ProssAppeal item) {
        // Binds one entry of an appeal-progress timeline (type 50): time, description and state
        // text, with the same position-based dot and line rules as bindMyReportAppeal.
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getUpdate_time() * 1000L, "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_desc, item.getDesc());
        helper.setText(R.id.tv_state, item.getDescState());
        if (helper.getBindingAdapter().getItemCount() == 1) {  //上升线
            helper.setGone(R.id.line, false);
            helper.setTextColor(R.id.tv_desc, ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
            helper.setBackgroundRes(R.id.view_dot, R.drawable.icon_blue_dot8);
        } else if (helper.getAbsoluteAdapterPosition() == 0) {  //上升线
            helper.setGone(R.id.line, true);
            helper.setTextColor(R.id.tv_desc, ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
            helper.setBackgroundRes(R.id.view_dot, R.drawable.icon_blue_dot8);
        } else if (helper.getAbsoluteAdapterPosition() == helper.getBindingAdapter().getItemCount() - 1) { //最后需要预留不显示图标
            helper.setGone(R.id.line, false);
            helper.setTextColor(R.id.tv_desc, ColorUtils.getColor(R.color.color_6F6F6F));
            helper.setBackgroundRes(R.id.view_dot, R.drawable.icon_9c9c9c_dot8);
        } else {
            helper.setGone(R.id.line, true);
            helper.setTextColor(R.id.tv_desc, ColorUtils.getColor(R.color.color_6F6F6F));
            helper.setBackgroundRes(R.id.view_dot, R.drawable.icon_9c9c9c_dot8);
        }

        //处理状态
        if ("已处理".equals(item.getDescState())) {
            // The state text turns green only when it equals 已处理 exactly; any other text is shown
            // in the pink-purple colour.
            helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_22C295));
        } else {
            helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_E422D7));
        }
    }

    /**
     * Binds a report record (type 49). It builds a styled line with the counterpart's name and ID,
     * a status image, the reason, the content and the time, a picture grid, and a click on the
     * progress area.
     */
    public final void bindReportRecord(BaseViewHolder helper, ReportRecordDataList item) {
        // Type 1 labels the counterpart as the reported person; any other type labels them as the
        // reporter.
        SpanUtils.with(helper.getView(R.id.tv_nick))
                .append(item.getType() == 1 ? "举报对象：" : "举报人:").setForegroundColor(ColorUtils.getColor(R.color.color_6F6F6F))
                .append(item.getReport_dst_name()).setBold().setForegroundColor(ColorUtils.getColor(R.color.color_323232))
                .append("（ID:" + item.getReport_dst_uid() + "）").setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A))
                .create();
        // Status 0 shows the in-progress image; every other status shows the finished image.
        if (item.getStatus() == 0) {
            helper.setImageResource(R.id.tv_state, R.drawable.report_dealing);
        } else {
            helper.setImageResource(R.id.tv_state, R.drawable.icon_deal_end);
        }
        helper.setText(R.id.tv_report_reason, item.getReport_type());
        helper.setText(R.id.tv_report_desc, item.getReport_content());
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getReport_time() * 1000L, "yyyy-MM-dd HH:mm"));

        /*展示图片列表*/
        RecyclerView pics = helper.getView(R.id.recyclerview);
        pics.setHasFixedSize(true);
        pics.setLayoutManager(new GridLayoutManager(mContext, 5));
        List<String> imageUrls = new ArrayList<String>();
        // The report images are split on commas and shown in a five-column grid that opens the
        // picture viewer on tap, the same way as bindBindRecord.
        String[] urls = item.getReport_image().split(",");
        for (String pic : urls) {
            imageUrls.add(pic);
        }
        BaseQuickAdapter<String, BaseViewHolder> imageAdapter = new SupplyImageAdapter(imageUrls);

        pics.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> picUrls = new ArrayList<>(imageUrls);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("picUrls", picUrls);
                ActivityUtils.startActivity(bundle, ShowImageActivity.class);
            }
        });
        helper.addOnClickListener(R.id.lin_pross);
    }

    /**
     * Binds a block-list row (type 13). The block time is in seconds and is shown as a relative
     * span, and the remove button forwards clicks.
     */
    public final void bindBlackItem(BaseViewHolder helper, BlackData item) {
        HttpClient.loadHead(mContext, item.getHeadUrl(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_time, "拉黑时间：" + TimeUtils.getFriendlyTimeSpanByNow(item.getTime() * 1000L));
        helper.addOnClickListener(R.id.tv_remove);
    }

    /**
     * Binds a call record (type 31). chat_type 1 picks the voice icons and label; every other
     * value picks the video ones.
     */
    public final void bindCallRecord(BaseViewHolder helper, CallRecordData.UserCallListBean item) {
        HttpClient.loadHead(mContext, item.getAvatar(), helper.getView(R.id.iv_head));
        if (item.getChat_type() == 1) {//语音通话
            helper.setImageResource(R.id.iv_call_type, R.drawable.ic_call_record_voice_left);
            helper.setText(R.id.tv_total_dur, "语音 " + TimeFormatUtils.formatDuration(item.getDuration_time()));
            helper.setImageResource(R.id.iv_recall, R.drawable.ic_call_record_voice_big);
        } else {
            helper.setImageResource(R.id.iv_call_type, R.drawable.ic_call_record_video_left);
            helper.setText(R.id.tv_total_dur, "视频 " + TimeFormatUtils.formatDuration(item.getDuration_time()));
            helper.setImageResource(R.id.iv_recall, R.drawable.ic_call_record_video_big);
        }
        helper.setText(R.id.tv_nick, item.getNickname());
        helper.addOnClickListener(R.id.iv_recall);
        // hang_time is in seconds and is converted to milliseconds, then shown as month, day and
        // time.
        helper.setText(R.id.tv_call_time, TimeFormatUtils.formatMillis(item.getHang_time() * 1000L, "MM-dd HH:mm:ss"));
    }


    /**
     * Binds a coin log (type 16). Date and time are joined with a space, and the change amount is
     * signed and coloured by its sign.
     */
    public final void bindCoinLog(BaseViewHolder helper, CoinLogsData.CoinsLogsBean item) {
        helper.setText(R.id.tv_desc, item.getInfo());
        helper.setText(R.id.tv_time, item.getCreated_at() + " " + item.getTime_at());
        // effect_coins is a string parsed as a double. A positive value gets a "+" prefix and dark
        // text; zero or negative values are shown as given in red. Text that is not a number makes
        // parseDouble throw.
        if (Double.parseDouble(item.getEffect_coins()) > 0) {
            helper.setText(R.id.tv_price, "+" + item.getEffect_coins());
            helper.setTextColor(R.id.tv_price, ColorUtils.getColor(R.color.color_323232));
        } else {
            helper.setText(R.id.tv_price, item.getEffect_coins());
            helper.setTextColor(R.id.tv_price, ColorUtils.getColor(R.color.color_F24D6F));
        }
        helper.setText(R.id.tv_total_price, "余额:" + item.getCoins());
    }

    /**
     * Both values are divided by ten for display. For example, need_value 500 and exc_value 100
     * give "50钻石" and "10".
     */
    public final void bindDiamondGold(BaseViewHolder helper, PaySysData.SysDiamondGoldData item) {
        helper.setText(io.rong.callkit.R.id.tv_diamond_num, (item.getNeed_value() / 10) + "钻石");
        helper.setText(R.id.tv_price, "" + (item.getExc_value() / 10));
    }

    /**
     * Only the diamond count is divided by ten here; the cash value is shown exactly as stored.
     */
    public final void bindDiamondCash(BaseViewHolder helper, PaySysData.SysDiamondCashData item) {
        helper.setText(io.rong.callkit.R.id.tv_diamond_num, (item.getNeed_value() / 10) + "钻石");
        helper.setText(R.id.tv_price, item.getExc_value());
    }

    /**
     * Binds a like notification on a post (type 23). The post's first image is shown if there is
     * one; otherwise its text is shown. The avatar, cover and text all forward clicks.
     */
    public final void bindDynamicNotice(BaseViewHolder helper, DynamicNoticeData.NotificationListBean item) {
        HttpClient.loadHead(mContext, item.getF_headUrl(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getF_name());
        helper.setText(R.id.tv_time, TimeFormatUtils.formatPublishTime((long) item.getLike_time() * 1000));
        // m_image is split on commas, and only the first entry matters. For example, "x.jpg,y.jpg"
        // shows x.jpg, while an empty string gives one empty entry and falls to the text branch.
        String[] urls = item.getM_image().split(",");
        if (urls.length > 0) {
            if (TextUtils.isEmpty(urls[0])) {//为空就显示文字
                helper.setVisible(R.id.tv_desc, true);
                helper.setGone(R.id.iv_cover, false);
                helper.setText(R.id.tv_desc, item.getM_text());
            } else {
                helper.setGone(R.id.tv_desc, false);
                helper.setVisible(R.id.iv_cover, true);
                HttpClient.loadImage(mContext, urls[0], helper.getView(R.id.iv_cover));
            }

        } else {
            // Split drops trailing empty strings, so this branch is reached only when m_image
            // holds nothing but commas; the cover is then removed.
            helper.setGone(R.id.iv_cover, false);
        }
        helper.addOnClickListener(R.id.iv_head);
        helper.addOnClickListener(R.id.iv_cover);
        helper.addOnClickListener(R.id.tv_desc);
    }

    /***
     * 个人动态
     */
    public final void bindDynamicPercenter(BaseViewHolder helper, DynamicData.DynamicListBean item) {
        // Binds a post on a personal page (type 42). It is the same as bindDynamic except that the
        // chat button is replaced by a "more" button.
        HttpClient.loadImage(mContext, item.getHeadUrl(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_age, item.getAge());

        // Sex 2 picks the female icon; any other value gets the male icon.
        if (item.getSex() == 2) {
            helper.setBackgroundRes(R.id.iv_sex, R.drawable.ic_gender_female);
        } else {
            helper.setBackgroundRes(R.id.iv_sex, R.drawable.ic_gender_male);
        }
        helper.setGone(R.id.iv_real, item.getHumanStatus() == 1);
        helper.setText(R.id.tv_publish_time, TimeFormatUtils.formatPublishTime((long) item.getPub_time() * 1000));

        // The expandable text view is removed when the post has no text, so posts without text
        // take no space for it.
        if (ObjectUtils.isNotEmpty(item.getText())) {
            helper.setGone(R.id.expand_tv, true);
            ExpandableTextView textView = helper.getView(R.id.expand_tv);
            textView.setText(item.getText());
        } else {
            helper.setGone(R.id.expand_tv, false);
        }
        //点赞状态
        helper.getView(R.id.iv_dianzan).setSelected(item.getIsLike() == 1);
        // The like count is written as plain text; the heart's selected state above reflects
        // whether isLike is 1.
        helper.setText(R.id.tv_dianzan, "" + item.getLikes());

        // A single image goes in the large cover view. Two or more go into a three-column grid,
        // and the cover is removed.
        if (ObjectUtils.isNotEmpty(item.getImages())) {
            List<String> imageUrls = RequestParamsUtils.toList(item.getImages());
            if (imageUrls.size() == 1) {
                helper.setGone(R.id.iv_cover, true);
                helper.setGone(R.id.recyclerview, false);
                HttpClient.loadImage(mContext, imageUrls.get(0), helper.getView(R.id.iv_cover));
            } else {
                helper.setGone(R.id.iv_cover, false);
                helper.setGone(R.id.recyclerview, true);

                RecyclerView pics = helper.getView(R.id.recyclerview);
                pics.setHasFixedSize(true);
                pics.setLayoutManager(new GridLayoutManager(mContext, 3));
                // The spacing decoration is added only when none exists, because the nested list
                // is reused across binds and each added decoration would stack more spacing.
                if (pics.getItemDecorationCount() == 0) {
                    pics.addItemDecoration(new GridSpacingItemDecoration());
                }
                DynamicPicAdapter imageAdapter = new DynamicPicAdapter(imageUrls);
                pics.setAdapter(imageAdapter);
            }

            // The cover click always opens the viewer at index 0 with a copy of all the post's
            // image URLs.
            helper.getView(R.id.iv_cover).setOnClickListener(v -> {
                ArrayList<String> picUrls = new ArrayList<>(imageUrls);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putStringArrayList("picUrls", picUrls);
                ActivityUtils.startActivity(bundle, ShowImageActivity.class);
            });
        } else {
            helper.setGone(R.id.iv_cover, false);
            helper.setGone(R.id.recyclerview, false);
        }
        //vipa状态
        helper.setGone(R.id.iv_vip, item.getVipState() == 1);
        //点击
        helper.addOnClickListener(R.id.iv_head);
        // These registered child views forward clicks to the adapter's child-click listener; the
        // owner tells them apart by view id.
        helper.addOnClickListener(R.id.iv_more);
        helper.addOnClickListener(R.id.iv_dianzan);
        helper.addOnClickListener(R.id.tv_dianzan);
    }


    /**
     * Binds a post in the main feed (type 22): author details, text, likes, chat state, one cover
     * image or an image grid, and the VIP badge.
     */
    public final void bindDynamic(BaseViewHolder helper, DynamicData.DynamicListBean item) {
        HttpClient.loadImage(mContext, item.getHeadUrl(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_age, item.getAge());

        if (item.getSex() == 2) {
            helper.setBackgroundRes(R.id.iv_sex, R.drawable.ic_gender_female);
        } else {
            helper.setBackgroundRes(R.id.iv_sex, R.drawable.ic_gender_male);
        }
        helper.setGone(R.id.iv_real, item.getHumanStatus() == 1);
        helper.setText(R.id.tv_publish_time, TimeFormatUtils.formatPublishTime((long) item.getPub_time() * 1000));

        if (ObjectUtils.isNotEmpty(item.getText())) {
            helper.setGone(R.id.expand_tv, true);
            ExpandableTextView textView = helper.getView(R.id.expand_tv);
            textView.setText(item.getText());
        } else {
            helper.setGone(R.id.expand_tv, false);
        }

        //点赞状态
        helper.getView(R.id.iv_dianzan).setSelected(item.getIsLike() == 1);
        helper.setText(R.id.tv_dianzan, "" + item.getLikes());
        //发消息状态
        helper.getView(R.id.iv_conversation).setSelected(item.getChatStatus() == 1);
        // Image layout follows the same rule as in bindDynamicPercenter: one URL fills the cover,
        // and more URLs fill a three-column grid whose spacing decoration is added only once.
        if (ObjectUtils.isNotEmpty(item.getImages())) {
            List<String> imageUrls = RequestParamsUtils.toList(item.getImages());
            if (imageUrls.size() == 1) {
                helper.setGone(R.id.iv_cover, true);
                helper.setGone(R.id.recyclerview, false);
                HttpClient.loadImage(mContext, imageUrls.get(0), helper.getView(R.id.iv_cover));
            } else {
                helper.setGone(R.id.iv_cover, false);
                helper.setGone(R.id.recyclerview, true);

                RecyclerView pics = helper.getView(R.id.recyclerview);
                pics.setHasFixedSize(true);
                pics.setLayoutManager(new GridLayoutManager(mContext, 3));
                if (pics.getItemDecorationCount() == 0) {
                    pics.addItemDecoration(new GridSpacingItemDecoration());
                }
                DynamicPicAdapter imageAdapter = new DynamicPicAdapter(imageUrls);
                pics.setAdapter(imageAdapter);
            }

            helper.getView(R.id.iv_cover).setOnClickListener(v -> {
                ArrayList<String> picUrls = new ArrayList<>(imageUrls);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putStringArrayList("picUrls", picUrls);
                ActivityUtils.startActivity(bundle, ShowImageActivity.class);
            });
        } else {
            helper.setGone(R.id.iv_cover, false);
            helper.setGone(R.id.recyclerview, false);
        }
        //vipa状态
        helper.setGone(R.id.iv_vip, item.getVipState() == 1);
        //点击
        helper.addOnClickListener(R.id.iv_head);
        // The chat button forwards clicks here, and its selected state above reflects chatStatus
        // 1.
        helper.addOnClickListener(R.id.iv_conversation);
        helper.addOnClickListener(R.id.iv_dianzan);
        helper.addOnClickListener(R.id.tv_dianzan);
    }


    /**
     * Binds an expense record (type 39), with a minus-signed change and the resulting balance in
     * the currency named by cur_type.
     */
    public final void bindExpendRecord(BaseViewHolder helper, ExpendRecordData.ExpendRecordBean item) {
        helper.setText(io.rong.imkit.R.id.tv_title, item.getTitle());
        TextView tvUser = helper.getView(R.id.tv_user);
        // A to_uid of "0" means there is no counterpart, so the ID line is removed; any other
        // value shows it, highlighted.
        if (item.getTo_uid().equals("0")) {
            tvUser.setVisibility(View.GONE);
        } else {
            helper.setGone(R.id.tv_user, true);
            tvUser.setVisibility(View.VISIBLE);
            SpanUtils.with(tvUser)
                    .append("对方ID：").append(item.getTo_uid()).setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_E523D8))
                    .create();
        }
        // cur_type 1, 2 and 3 are coins, points and diamonds. Any other type leaves the value and
        // balance texts as the holder last had them.
        switch (item.getCur_type()) {
            case 1:
                helper.setText(io.rong.callkit.R.id.tv_value, "-" + NumberFormatUtils.formatGold(item.getChange_value()) + "金币");
                helper.setText(R.id.tv_total_value, "余额：" + NumberFormatUtils.formatGold(item.getCurr_value()) + "金币");
                break;
            case 2:
                helper.setText(io.rong.callkit.R.id.tv_value, "-" + NumberFormatUtils.formatScore(item.getChange_value()) + "积分");
                helper.setText(R.id.tv_total_value, "余额：" + NumberFormatUtils.formatScore(item.getCurr_value()) + "积分");
                break;
            case 3:
                helper.setText(io.rong.callkit.R.id.tv_value, "-" + NumberFormatUtils.formatDiamond(item.getChange_value()) + "钻石");
                helper.setText(R.id.tv_total_value, "余额：" + NumberFormatUtils.formatDiamond(item.getCurr_value()) + "钻石");
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getLog_time() * 1000L, "yyyy-MM-dd HH:mm"));
    }


    /**
     * Binds a gift quantity option (type 41); the selected option gets a highlight background.
     */
    public final void bindGiftCount(BaseViewHolder helper, SysPrivateGiftCnt item) {
        helper.setText(R.id.tv_cnt, "" + item.getCnt());
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.frm_bg, R.drawable.gift_select_cnt_bg);
        } else {

            // A resource id of 0 clears the background, so a recycled row loses the highlight when
            // this option is not selected.
            helper.setBackgroundRes(R.id.frm_bg, 0);
        }
    }


    /**
     * Binds an income record (type 38). It mirrors bindExpendRecord, but the change is shown with
     * a plus sign.
     */
    public final void bindIncomeRecord(BaseViewHolder helper, IncomeRecordData.IncomeRecordBean item) {
        helper.setText(io.rong.imkit.R.id.tv_title, item.getTitle());
        TextView tvUser = helper.getView(R.id.tv_user);
        if (item.getTo_uid().equals("0")) {
            tvUser.setVisibility(View.GONE);
        } else {
            helper.setGone(R.id.tv_user, true);
            tvUser.setVisibility(View.VISIBLE);
            SpanUtils.with(tvUser)
                    .append("对方ID：").append(item.getTo_uid()).setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_E523D8))
                    .create();
        }
        switch (item.getCur_type()) {
            case 1:
                helper.setText(io.rong.callkit.R.id.tv_value, "+" + NumberFormatUtils.formatGold(item.getChange_value()) + "金币");
                helper.setText(R.id.tv_total_value, "余额：" + NumberFormatUtils.formatGold(item.getCurr_value()) + "金币");
                break;
            case 2:
                helper.setText(io.rong.callkit.R.id.tv_value, "+" + NumberFormatUtils.formatScore(item.getChange_value()) + "积分");
                helper.setText(R.id.tv_total_value, "余额：" + NumberFormatUtils.formatScore(item.getCurr_value()) + "积分");
                break;
            case 3:
                helper.setText(io.rong.callkit.R.id.tv_value, "+" + NumberFormatUtils.formatDiamond(item.getChange_value()) + "钻石");
                helper.setText(R.id.tv_total_value, "余额：" + NumberFormatUtils.formatDiamond(item.getCurr_value()) + "钻石");
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getLog_time() * 1000L, "yyyy-MM-dd HH:mm"));
    }

    /**
     * Binds an intimacy friend row (type 21): avatar, name, age, intimacy with ℃, a description or
     * placeholder, the online label and the real-person badge.
     */
    public final void bindIntimacyFriend(BaseViewHolder helper, FriendData.FriendListData item) {
        HttpClient.loadHead(mContext, item.getHeadUrl(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_age, item.getAge());
        helper.setText(io.rong.imkit.R.id.tv_intimacy, NumberFormatUtils.formatFavors(item.getFavors()) + "℃");
        helper.setText(R.id.tv_chat_time, TextUtils.isEmpty(item.getDesc()) ? "此人很懒，什么都没留下" : item.getDesc());
        helper.setGone(R.id.tv_active_time, item.getOnline() == 1);
        helper.setGone(R.id.iv_real, item.getHumanStatus() == 1);
    }

    /**
     * Binds a "likes me" row (type 6). It is the same as the viewed-me row except that the time
     * shows only hours and minutes, and the real-person badge is removed from the layout instead
     * of being made invisible.
     */
    public final void bindLikeMine(BaseViewHolder helper, LikeMineData item) {
        HttpClient.loadHead(mContext, item.getHeadUrl(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_intro, TextUtils.isEmpty(item.getDesc()) ? "此人很懒，什么都没留下" : item.getDesc());
        helper.setText(R.id.tv_age, item.getAge() + "岁");
        helper.setImageResource(R.id.iv_sex, item.getSex() == 1 ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
        helper.setGone(R.id.iv_real, item.getHumanStatu() == 1);
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getTime() * 1000L, "HH:mm"));
    }


    /**
     * Binds a lover row (type 56): profile fields, intimacy, a sex badge with its own background,
     * the online label, and a styled count of days as a couple.
     */
    public final void bindLoverFriend(BaseViewHolder helper, FriendData.FriendListData item) {
        HttpClient.loadImage(mContext, item.getHeadUrl(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_age, item.getAge());
        helper.setText(io.rong.imkit.R.id.tv_intimacy, NumberFormatUtils.formatFavors(item.getFavors()) + "℃");

        if (item.getSex() == 2) {
            helper.setBackgroundRes(R.id.ll_sex, R.drawable.ic_sex_female_bg);
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_female_sex);
        } else {
            helper.setBackgroundRes(R.id.ll_sex, R.drawable.ic_sex_male_bg);
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_male_sex);
        }

        helper.setGone(R.id.tv_active_time, item.getOnline() == 1);


        TextView tvLoverTime = helper.getView(R.id.tv_lover_time);
        // lover_time is in seconds. The day count is the whole number of days between it and now,
        // so a pairing made 36 hours ago shows 1.
        String day = String.valueOf(TimeUtils.getTimeSpan(System.currentTimeMillis(), item.getLover_time() * 1000L, TimeConstants.DAY));
        SpanUtils.with(tvLoverTime)
                .append("和ta成为情侣已经").setForegroundColor(ColorUtils.getColor(R.color.color_6F6F6F))
                .append(day).setForegroundColor(ColorUtils.getColor(R.color.color_2668FF))
                .append("天").setForegroundColor(ColorUtils.getColor(R.color.color_6F6F6F))
                .create();
    }


    /**
     * Binds a "my likes" row (type 5): avatar, name, description or placeholder, age, sex icon,
     * real-person badge, and the like time as hours and minutes.
     */
    public final void bindMineLike(BaseViewHolder helper, MineLikeData item) {
        HttpClient.loadHead(mContext, item.getHeadUrl(), helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_intro, TextUtils.isEmpty(item.getDesc()) ? "此人很懒，什么都没留下" : item.getDesc());
        helper.setText(R.id.tv_age, item.getAge() + "岁");
        helper.setImageResource(R.id.iv_sex, item.getSex() == 1 ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
        helper.setVisible(R.id.iv_real, item.getHumanStatus() == 1);
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getTime() * 1000L, "HH:mm"));
    }


}
