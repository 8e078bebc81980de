/*
 * Holds a user's profile and account values as public fields, each with a getter and setter that
 * read and write that same field, so either form can be used. There is no constructor and no
 * checking, so any field never set stays null or 0, and no field depends on another. Several
 * counts are strings while Gold, Wealth, Diamond and Charm are ints.
 */
package com.oblevel.app.ui.data;

public class UserData {

    /**
     * Stored as text, not a number, like FollowedCnt, FansCnt and BeVisitedCnt. It must be parsed,
     * for instance with Integer.parseInt, before any arithmetic, and a null or non-numeric value
     * throws at that point.
     */
    public String BeVisitedAddCnt;
    public String FollowedCnt;
    public int Gold;
    public int Wealth;
    /**
     * HeadUrl, Name, Desc and AudioDesc each have a companion int ending in _verst, and setting
     * one of a pair never changes the other.
     */
    public String HeadUrl;
    public int HeadUrl_verst;
    public String Name;
    public int Name_verst;
    /**
     * Sex, Age and Height are strings, so an unset value is null rather than 0.
     */
    public String Sex;
    public String Age;
    public String Height;
    public int HumanStatus;
    public int Charm;
    public int Score;
    public String Desc;
    /**
     * The accessors use this field name exactly as it stands, so a rename has to change the field,
     * the getter and the setter together.
     */
    public String FisrtPay;
    public int Diamond;
    public String Cover_wait;
    public String Cover;
    public String FansCnt;
    public int VipState;
    public int BindPhone;
    public int IDStatus;
    public int Desc_verst;
    public int AudioDesc_verst;
    public String Phone;
    public String IdCardName;
    /**
     * CreateTime and logoff_time are the only long fields, so they alone can hold values wider
     * than 32 bits.
     */
    public long CreateTime;
    public String BeVisitedCnt;
    public String AlipayAccount;
    public int moments_notice_dot;
    public String MaritalStatus;
    public int Young_model;
    public String CityName;
    public String AudioDesc;
    /**
     * logoff_time and logoff_cnt are set independently, and neither setter updates the other.
     */
    public long logoff_time;
    public int logoff_cnt;

    /**
     * Returns the stored text unchanged, which is null when it was never set.
     */
    public String getBeVisitedAddCnt() {
        return BeVisitedAddCnt;
    }

    public void setBeVisitedAddCnt(String BeVisitedAddCnt) {
        this.BeVisitedAddCnt = BeVisitedAddCnt;
    }

    public String getFollowedCnt() {
        return FollowedCnt;
    }

    public void setFollowedCnt(String FollowedCnt) {
        this.FollowedCnt = FollowedCnt;
    }

    public int getGold() {
        return Gold;
    }

    public void setGold(int Gold) {
        this.Gold = Gold;
    }

    public int getWealth() {
        return Wealth;
    }

    public void setWealth(int Wealth) {
        this.Wealth = Wealth;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String HeadUrl) {
        this.HeadUrl = HeadUrl;
    }

    public int getHeadUrl_verst() {
        return HeadUrl_verst;
    }

    public void setHeadUrl_verst(int HeadUrl_verst) {
        this.HeadUrl_verst = HeadUrl_verst;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getName_verst() {
        return Name_verst;
    }

    public void setName_verst(int Name_verst) {
        this.Name_verst = Name_verst;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String Age) {
        this.Age = Age;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String Height) {
        this.Height = Height;
    }

    public int getHumanStatus() {
        return HumanStatus;
    }

    public void setHumanStatus(int HumanStatus) {
        this.HumanStatus = HumanStatus;
    }

    public int getCharm() {
        return Charm;
    }

    public void setCharm(int Charm) {
        this.Charm = Charm;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public String getFisrtPay() {
        return FisrtPay;
    }

    public void setFisrtPay(String FisrtPay) {
        this.FisrtPay = FisrtPay;
    }

    public int getDiamond() {
        return Diamond;
    }

    public void setDiamond(int Diamond) {
        this.Diamond = Diamond;
    }

    public String getCover_wait() {
        return Cover_wait;
    }

    public void setCover_wait(String Cover_wait) {
        this.Cover_wait = Cover_wait;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String Cover) {
        this.Cover = Cover;
    }

    public String getFansCnt() {
        return FansCnt;
    }

    public void setFansCnt(String FansCnt) {
        this.FansCnt = FansCnt;
    }

    public int getVipState() {
        return VipState;
    }

    public void setVipState(int VipState) {
        this.VipState = VipState;
    }

    public int getBindPhone() {
        return BindPhone;
    }

    public void setBindPhone(int BindPhone) {
        this.BindPhone = BindPhone;
    }

    public int getIDStatus() {
        return IDStatus;
    }

    public void setIDStatus(int IDStatus) {
        this.IDStatus = IDStatus;
    }

    public int getDesc_verst() {
        return Desc_verst;
    }

    public void setDesc_verst(int Desc_verst) {
        this.Desc_verst = Desc_verst;
    }

    public int getAudioDesc_verst() {
        return AudioDesc_verst;
    }

    public void setAudioDesc_verst(int AudioDesc_verst) {
        this.AudioDesc_verst = AudioDesc_verst;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getIdCardName() {
        return IdCardName;
    }

    public void setIdCardName(String IdCardName) {
        this.IdCardName = IdCardName;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getBeVisitedCnt() {
        return BeVisitedCnt;
    }

    public void setBeVisitedCnt(String BeVisitedCnt) {
        this.BeVisitedCnt = BeVisitedCnt;
    }

    public String getAlipayAccount() {
        return AlipayAccount;
    }

    public void setAlipayAccount(String AlipayAccount) {
        this.AlipayAccount = AlipayAccount;
    }

    public int getMoments_notice_dot() {
        return moments_notice_dot;
    }

    public void setMoments_notice_dot(int moments_notice_dot) {
        this.moments_notice_dot = moments_notice_dot;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        // The parameter differs from the field only in case, so the bare assignment reaches the
        // field without this. The same holds for the three setters below.
        MaritalStatus = maritalStatus;
    }

    public int getYoung_model() {
        return Young_model;
    }

    public void setYoung_model(int young_model) {
        Young_model = young_model;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getAudioDesc() {
        return AudioDesc;
    }

    public void setAudioDesc(String audioDesc) {
        AudioDesc = audioDesc;
    }

    public long getLogoff_time() {
        return logoff_time;
    }

    public void setLogoff_time(long logoff_time) {
        this.logoff_time = logoff_time;
    }

    public int getLogoff_cnt() {
        return logoff_cnt;
    }

    public void setLogoff_cnt(int logoff_cnt) {
        this.logoff_cnt = logoff_cnt;
    }
}
