/*
 * Gathers system configuration in one object: several scalar settings plus lists of banners, charm
 * levels, favors levels, wealth levels, gift groups and private gift counts, and one private
 * message price object. All members start null or 0 and are filled only by the setters or by
 * direct writes to the public fields, and the getters hand back the stored references with no
 * copies or defaults. Two setters, setSysGiftData and setGift_config_list, write the same gift
 * field, so getSysGiftData returns whichever was called last.
 */
package com.oblevel.app.ui.data;

import java.util.List;

public class SysData {

    /**
     * sys_strange_uncheck, sys_channel_client_call and sys_message_clear_hour are ints, while
     * sys_strange_reg and sys_strange_on_time are kept as Strings and are not parsed here.
     */
    public int sys_strange_uncheck;
    public String sys_strange_reg;
    public String sys_strange_on_time;
    public int sys_channel_client_call;
    public int sys_message_clear_hour;
    /**
     * These three counts sit beside the list of SysFavorsData levels but are stored separately and
     * never derived from it.
     */
    public int sysMessageAudioFavors;
    public int sysMessageImageFavors;
    public int sysMessageVideoFavors;
    public List<SysBannerData> sysBannerData;
    public List<SysCharmLevelData> sysCharmLevelData;
    public List<SysFavorsData> sysFavorsData;
    public List<SysWealthLevelData> sysWealthLevelData;
    public List<SysGiftData> sysGiftData;
    /**
     * Unlike the members around it this is a single object, not a list; the prices themselves live
     * in its msg, video and voice lists.
     */
    public SysPrivateMessagePriceData sysPrivateMessagePrice;
    public List<SysPrivateGiftCnt> sysPrivateGiftCnt;

    public List<SysBannerData> getSysBannerData() {
        return sysBannerData;
    }

    public List<SysCharmLevelData> getSysCharmLevelData() {
        return sysCharmLevelData;
    }

    public List<SysFavorsData> getSysFavorsData() {
        return sysFavorsData;
    }

    public List<SysGiftData> getSysGiftData() {
        return sysGiftData;
    }

    public int getSysMessageAudioFavors() {
        return sysMessageAudioFavors;
    }

    public int getSysMessageImageFavors() {
        return sysMessageImageFavors;
    }

    public int getSysMessageVideoFavors() {
        return sysMessageVideoFavors;
    }

    public List<SysPrivateGiftCnt> getSysPrivateGiftCnt() {
        return sysPrivateGiftCnt;
    }

    public SysPrivateMessagePriceData getSysPrivateMessagePrice() {
        return sysPrivateMessagePrice;
    }

    public List<SysWealthLevelData> getSysWealthLevelData() {
        return sysWealthLevelData;
    }

    public int getSys_channel_client_call() {
        return sys_channel_client_call;
    }

    public int getSys_message_clear_hour() {
        return sys_message_clear_hour;
    }

    public String getSys_strange_on_time() {
        return sys_strange_on_time;
    }

    public String getSys_strange_reg() {
        return sys_strange_reg;
    }

    public int getSys_strange_uncheck() {
        return sys_strange_uncheck;
    }

    // alternative key for the gift list
    public void setGift_config_list(List<SysGiftData> gift_config_list) {
        // Because this assigns sysGiftData, gift data set under either setter name ends up in one
        // field; for example, calling setGift_config_list(a) and then setSysGiftData(b) leaves
        // getSysGiftData returning b.
        this.sysGiftData = gift_config_list;
    }

    public void setSysBannerData(List<SysBannerData> sysBannerData) {
        this.sysBannerData = sysBannerData;
    }

    public void setSysCharmLevelData(List<SysCharmLevelData> sysCharmLevelData) {
        this.sysCharmLevelData = sysCharmLevelData;
    }

    public void setSysFavorsData(List<SysFavorsData> sysFavorsData) {
        this.sysFavorsData = sysFavorsData;
    }

    public void setSysGiftData(List<SysGiftData> sysGiftData) {
        this.sysGiftData = sysGiftData;
    }

    public void setSysMessageAudioFavors(int sysMessageAudioFavors) {
        this.sysMessageAudioFavors = sysMessageAudioFavors;
    }

    public void setSysMessageImageFavors(int sysMessageImageFavors) {
        this.sysMessageImageFavors = sysMessageImageFavors;
    }

    public void setSysMessageVideoFavors(int sysMessageVideoFavors) {
        this.sysMessageVideoFavors = sysMessageVideoFavors;
    }

    public void setSysPrivateGiftCnt(List<SysPrivateGiftCnt> sysPrivateGiftCnt) {
        this.sysPrivateGiftCnt = sysPrivateGiftCnt;
    }

    public void setSysPrivateMessagePrice(SysPrivateMessagePriceData sysPrivateMessagePrice) {
        this.sysPrivateMessagePrice = sysPrivateMessagePrice;
    }

    public void setSysWealthLevelData(List<SysWealthLevelData> sysWealthLevelData) {
        this.sysWealthLevelData = sysWealthLevelData;
    }

    public void setSys_channel_client_call(int sys_channel_client_call) {
        this.sys_channel_client_call = sys_channel_client_call;
    }

    public void setSys_message_clear_hour(int sys_message_clear_hour) {
        this.sys_message_clear_hour = sys_message_clear_hour;
    }

    public void setSys_strange_on_time(String sys_strange_on_time) {
        this.sys_strange_on_time = sys_strange_on_time;
    }

    public void setSys_strange_reg(String sys_strange_reg) {
        this.sys_strange_reg = sys_strange_reg;
    }

    public void setSys_strange_uncheck(int sys_strange_uncheck) {
        this.sys_strange_uncheck = sys_strange_uncheck;
    }

}
