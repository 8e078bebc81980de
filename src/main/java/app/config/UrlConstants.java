/*
 * Absolute URLs of the app's H5 pages. Each is built once, when the class loads, by ApiClient.url
 * from a relative path.
 */
package app.config;

import app.base.core.http.ApiClient;

/**
 * The H5 pages the app opens, served beside the backend.
 */
public class UrlConstants {
    public static final String USER_AGREEMENT_URL = ApiClient.url("h5/user_agreement");
    public static final String PRIVACY_POLICY_URL = ApiClient.url("h5/privacy_policy");
    public static final String VIP_URL = ApiClient.url("h5/vip");
    /**
     * Alias of VIP_URL; both hold the same string.
     */
    public static final String URL_VIP = VIP_URL;
    public static final String PAY_URL = ApiClient.url("h5/pay");
    public static final String PAY_URL_ALT = ApiClient.url("h5/pay_alt");
    public static final String URL_INCOME = ApiClient.url("h5/income");
    public static final String URL_INVITE = ApiClient.url("h5/invite");
    public static final String URL_HELP = ApiClient.url("h5/help");
    public static final String URL_RECHARGE = ApiClient.url("h5/recharge");
    public static final String URL_RECHARGE_AGREEMENT = ApiClient.url("h5/recharge_agreement");
}
