/*
 * Holds five public values with plain getters and setters and no logic. Because the fields are
 * public, they can also be read or written directly without the accessors. The ints default to 0
 * and pf to null until filled.
 */
package com.oblevel.app.ui.data;

public class LastOrderInfoData {

    public String pf;
    public int fir_value;
    public int status;
    public int gold_value;
    public int dis_value;

    public int getDis_value() {
        return dis_value;
    }

    public int getFir_value() {
        return fir_value;
    }

    public int getGold_value() {
        return gold_value;
    }

    public String getPf() {
        return pf;
    }

    public int getStatus() {
        return status;
    }

    public void setDis_value(int dis_value) {
        this.dis_value = dis_value;
    }

    public void setFir_value(int fir_value) {
        this.fir_value = fir_value;
    }

    public void setGold_value(int gold_value) {
        this.gold_value = gold_value;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
