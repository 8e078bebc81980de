/*
 * Groups payment setup data: three lists of nested item types, plus pay-type ints and a freeze
 * count and time. Each nested class implements MultiItemEntity and returns a fixed item type,
 * which a multi-type adapter uses to pick a layout per row. The list getters return the stored
 * list itself, not a copy, so changes made through them show up here. Any list stays null until
 * set.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PaySysData {

    public List<RechargeData> sysRechargeData;
    public List<SysDiamondCashData> sysDiamond_cash;
    public List<SysDiamondGoldData> sysDiamond_gold;

    public int ali_pay_type;
    public int freeze_cnt;
    /**
     * Kept as long while every other scalar here is int, so large values such as epoch timestamps
     * fit without overflow.
     */
    public long freeze_time;
    public int wx_pay_type;

    public int getAli_pay_type() {
        return ali_pay_type;
    }

    public int getFreeze_cnt() {
        return freeze_cnt;
    }

    public long getFreeze_time() {
        return freeze_time;
    }

    public List<SysDiamondCashData> getSysDiamond_cash() {
        return sysDiamond_cash;
    }

    public List<SysDiamondGoldData> getSysDiamond_gold() {
        return sysDiamond_gold;
    }

    public List<RechargeData> getSysRechargeData() {
        return sysRechargeData;
    }

    public int getWx_pay_type() {
        return wx_pay_type;
    }

    public void setAli_pay_type(int ali_pay_type) {
        this.ali_pay_type = ali_pay_type;
    }

    public void setFreeze_cnt(int freeze_cnt) {
        this.freeze_cnt = freeze_cnt;
    }

    public void setFreeze_time(long freeze_time) {
        this.freeze_time = freeze_time;
    }

    public void setSysDiamond_cash(List<SysDiamondCashData> sysDiamond_cash) {
        this.sysDiamond_cash = sysDiamond_cash;
    }

    public void setSysDiamond_gold(List<SysDiamondGoldData> sysDiamond_gold) {
        this.sysDiamond_gold = sysDiamond_gold;
    }

    public void setSysRechargeData(List<RechargeData> sysRechargeData) {
        this.sysRechargeData = sysRechargeData;
    }

    public void setWx_pay_type(int wx_pay_type) {
        this.wx_pay_type = wx_pay_type;
    }

    /**
     * Always reports item type 7, distinct from 8 and 1 below and from the 2 or 3 used by
     * RecommendListBean. Rows of these kinds can therefore share one adapter without clashing.
     */
    public static class SysDiamondGoldData implements MultiItemEntity {

        /**
         * Both values here are ints, whereas SysDiamondCashData keeps exc_value as a String.
         */
        public int exc_value;
        public int need_value;

        @Override
        public int getItemType() {
            return 7;
        }

        public int getExc_value() {
            return exc_value;
        }

        public int getNeed_value() {
            return need_value;
        }

        public void setExc_value(int exc_value) {
            this.exc_value = exc_value;
        }

        public void setNeed_value(int need_value) {
            this.need_value = need_value;
        }
    }

    /**
     * Always reports item type 8. Its exc_value is a String, so it is shown as given rather than
     * used in arithmetic.
     */
    public static class SysDiamondCashData implements MultiItemEntity {

        public String exc_value;
        public int need_value;

        @Override
        public int getItemType() {
            return 8;
        }

        public String getExc_value() {
            return exc_value;
        }

        public int getNeed_value() {
            return need_value;
        }

        public void setExc_value(String exc_value) {
            this.exc_value = exc_value;
        }

        public void setNeed_value(int need_value) {
            this.need_value = need_value;
        }
    }

    /**
     * Every amount here is a String. Any arithmetic on gold_value or pay_rmb needs parsing first,
     * and a non-numeric value would fail at that point.
     */
    public static class RechargeData implements MultiItemEntity {

        public String title;
        public String gold_value;
        public String pay_rmb;
        public String pay_id;
        public String tips;
        public int foffer;

        public int getFoffer() {
            return foffer;
        }

        @Override
        public int getItemType() {
            return 1;
        }

        public String getGold_value() {
            return gold_value;
        }

        public String getPay_id() {
            return pay_id;
        }

        public String getPay_rmb() {
            return pay_rmb;
        }

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public void setFoffer(int foffer) {
            this.foffer = foffer;
        }

        public void setGold_value(String gold_value) {
            this.gold_value = gold_value;
        }

        public void setPay_id(String pay_id) {
            this.pay_id = pay_id;
        }

        public void setPay_rmb(String pay_rmb) {
            this.pay_rmb = pay_rmb;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
