/*
 * Holds one app-configuration record that Gson decodes from JSON. Each private String field is
 * bound to a snake_case key through @SerializedName, and a public getter and setter read and
 * replace it. Fields and accessors are interleaved, but decoding matches by key name, so their
 * order has no effect. Every value stays a String, including limits and order-by settings, so
 * callers parse numbers themselves. AppInfo wraps a list of these records under the "HD_PICS" key.
 */
package com.evleria.photovideomaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class has no no-argument constructor, so Gson creates instances without running the
 * eight-argument constructor. Fields then hold only what the JSON supplies, and any absent key
 * leaves its field null.
 */
public class APP_INFO_COLLECTION {
    /**
     * The id is kept as a String like every other field, so comparing it with a numeric id needs
     * parsing or a string comparison.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("app_api_key")
    @Expose
    private String appApiKey;
    @SerializedName("onesignal_app_id")
    @Expose
    private String onesignalAppId;

    /**
     * Builds a record by hand with only the eight ad fields, assigned in parameter order; for
     * example, the fourth argument becomes interstitalAd. Every other field, including id and
     * appName, stays null until its setter is called. All parameters are Strings, so swapping two
     * arguments compiles without complaint.
     */
    public APP_INFO_COLLECTION(String adUnitId, String nativeId, String nativeAdId, String interstitalAd, String interstitalAdId, String interstitalAdClick, String bannerAd, String bannerAdId) {
        this.adUnitId = adUnitId;
        this.nativeId = nativeId;
        this.nativeAdId = nativeAdId;
        this.interstitalAd = interstitalAd;
        this.interstitalAdId = interstitalAdId;
        this.interstitalAdClick = interstitalAdClick;
        this.bannerAd = bannerAd;
        this.bannerAdId = bannerAdId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOnesignalAppId() {
        return onesignalAppId;
    }

    public void setOnesignalAppId(String onesignalAppId) {
        this.onesignalAppId = onesignalAppId;
    }

    /**
     * Reads a field declared further down. Java field scope covers the whole class, so where the
     * declaration sits does not matter.
     */
    public String getOnesignalRestKey() {
        return onesignalRestKey;
    }

    public void setOnesignalRestKey(String onesignalRestKey) {
        this.onesignalRestKey = onesignalRestKey;
    }
    @SerializedName("onesignal_rest_key")
    @Expose
    private String onesignalRestKey;
    @SerializedName("package_name")
    @Expose
    private String packageName;
    @SerializedName("app_name")
    @Expose
    private String appName;
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    @SerializedName("app_logo")
    @Expose
    private String appLogo;
    @SerializedName("app_email")
    @Expose
    private String appEmail;
    public String getAppApiKey() {
        return appApiKey;
    }

    public void setAppApiKey(String appApiKey) {
        this.appApiKey = appApiKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppEmail() {
        return appEmail;
    }

    public void setAppEmail(String appEmail) {
        this.appEmail = appEmail;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getAppDevelopedBy() {
        return appDevelopedBy;
    }

    public void setAppDevelopedBy(String appDevelopedBy) {
        this.appDevelopedBy = appDevelopedBy;
    }

    public String getAppPrivacyPolicy() {
        return appPrivacyPolicy;
    }

    public void setAppPrivacyPolicy(String appPrivacyPolicy) {
        this.appPrivacyPolicy = appPrivacyPolicy;
    }

    public String getAppHomeSearchBanner() {
        return appHomeSearchBanner;
    }

    public void setAppHomeSearchBanner(String appHomeSearchBanner) {
        this.appHomeSearchBanner = appHomeSearchBanner;
    }

    /**
     * Returns the limit exactly as received. A caller needing a count must parse it and handle
     * null or non-numeric text; "10", for example, becomes 10 only after Integer.parseInt.
     */
    public String getHomeLatestLimit() {
        return homeLatestLimit;
    }

    public void setHomeLatestLimit(String homeLatestLimit) {
        this.homeLatestLimit = homeLatestLimit;
    }
    @SerializedName("app_version")
    @Expose
    private String appVersion;
    @SerializedName("app_description")
    @Expose
    private String appDescription;
    @SerializedName("app_developed_by")
    @Expose
    private String appDevelopedBy;
    @SerializedName("app_privacy_policy")
    @Expose
    private String appPrivacyPolicy;
    @SerializedName("app_home_search_banner")
    @Expose
    private String appHomeSearchBanner;
    /**
     * Like the other limit fields, this is stored as text rather than a number.
     */
    @SerializedName("home_latest_limit")
    @Expose
    private String homeLatestLimit;

    public String getHomeLimit() {
        return homeLimit;
    }

    public void setHomeLimit(String homeLimit) {
        this.homeLimit = homeLimit;
    }

    public String getApiLatestLimit() {
        return apiLatestLimit;
    }

    public void setApiLatestLimit(String apiLatestLimit) {
        this.apiLatestLimit = apiLatestLimit;
    }

    public String getApiPopularLimit() {
        return apiPopularLimit;
    }

    public void setApiPopularLimit(String apiPopularLimit) {
        this.apiPopularLimit = apiPopularLimit;
    }

    public String getApiCatOrderBy() {
        return apiCatOrderBy;
    }

    public void setApiCatOrderBy(String apiCatOrderBy) {
        this.apiCatOrderBy = apiCatOrderBy;
    }

    public String getApiCatPostOrderBy() {
        return apiCatPostOrderBy;
    }

    public void setApiCatPostOrderBy(String apiCatPostOrderBy) {
        this.apiCatPostOrderBy = apiCatPostOrderBy;
    }
    /**
     * No range check is applied; whatever string the server sends, including an empty one, is kept
     * unchanged.
     */
    @SerializedName("home_limit")
    @Expose
    private String homeLimit;
    @SerializedName("api_latest_limit")
    @Expose
    private String apiLatestLimit;
    @SerializedName("api_popular_limit")
    @Expose
    private String apiPopularLimit;
    /**
     * Both order-by settings are kept as the raw strings the server sends and are passed through
     * unchanged.
     */
    @SerializedName("api_cat_order_by")
    @Expose
    private String apiCatOrderBy;
    @SerializedName("api_cat_post_order_by")
    @Expose
    private String apiCatPostOrderBy;
    /**
     * The first of the eight ad fields that the hand-built constructor fills.
     */
    @SerializedName("ad_unit_id")
    @Expose
    private String adUnitId;
    @SerializedName("native_id")
    @Expose
    private String nativeId;

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public String getNativeAdId() {
        return nativeAdId;
    }

    public void setNativeAdId(String nativeAdId) {
        this.nativeAdId = nativeAdId;
    }

    public String getInterstitalAd() {
        return interstitalAd;
    }

    public void setInterstitalAd(String interstitalAd) {
        this.interstitalAd = interstitalAd;
    }

    public String getInterstitalAdId() {
        return interstitalAdId;
    }

    public void setInterstitalAdId(String interstitalAdId) {
        this.interstitalAdId = interstitalAdId;
    }

    public String getInterstitalAdClick() {
        return interstitalAdClick;
    }

    public void setInterstitalAdClick(String interstitalAdClick) {
        this.interstitalAdClick = interstitalAdClick;
    }

    public String getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(String bannerAd) {
        this.bannerAd = bannerAd;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public void setBannerAdId(String bannerAdId) {
        this.bannerAdId = bannerAdId;
    }
    @SerializedName("native_ad_id")
    @Expose
    private String nativeAdId;
    /**
     * The annotation value must match the server key character for character. Gson ignores unknown
     * keys, so a mismatch leaves this field null without any error.
     */
    @SerializedName("interstital_ad")
    @Expose
    private String interstitalAd;
    @SerializedName("interstital_ad_id")
    @Expose
    private String interstitalAdId;
    /**
     * Kept as a String; how it is read, as a flag or as a count, is left to the caller.
     */
    @SerializedName("interstital_ad_click")
    @Expose
    private String interstitalAdClick;
    @SerializedName("banner_ad")
    @Expose
    private String bannerAd;
    /**
     * The last ad field; like the others, it is null when the response omits its key.
     */
    @SerializedName("banner_ad_id")
    @Expose
    private String bannerAdId;
}
