/*
 * Extends ResponseResult, so besides its own fields it also carries logId and jsonRes. It adds one
 * string, two doubles and two ints, each with a plain accessor and no checks. Unset numbers stay
 * at 0 or 0.0 and idcardImage stays null.
 */
package com.oblevel.app.ui.data;

public class LivenessVsIdcardResult extends ResponseResult {

    public String idcardImage;
    public double faceliveness;
    public int riskLevel;
    public double score;
    public int verifyStatus;

    public double getFaceliveness() {
        return faceliveness;
    }

    public String getIdcardImage() {
        return idcardImage;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public double getScore() {
        return score;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setFaceliveness(double faceliveness) {
        this.faceliveness = faceliveness;
    }

    public void setIdcardImage(String idcardImage) {
        this.idcardImage = idcardImage;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
