/*
 * Three string settings read through getters; the switch is held as text, not as a boolean.
 */
package com.garlenor.love.project.model.data;

public class PayTypeConfigData {
    public String sys_pay_dis_switch;
    public String sys_pay_dis_pfs;
    public String sys_pay_dis_tips;

    public String getSys_pay_dis_switch() {
        return sys_pay_dis_switch;
    }

    public String getSys_pay_dis_pfs() {
        return sys_pay_dis_pfs;
    }

    public String getSys_pay_dis_tips() {
        return sys_pay_dis_tips;
    }
}
