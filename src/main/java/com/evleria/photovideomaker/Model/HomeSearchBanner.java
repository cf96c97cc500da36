/*
 * One banner entry in the home-screen payload, holding a full image string and a thumbnail string
 * from two JSON keys.
 */
package com.evleria.photovideomaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeSearchBanner {
    /**
     * The same key also appears as a field of APP_INFO_COLLECTION; the two classes decode it
     * independently.
     */
    @SerializedName("app_home_search_banner")
    @Expose
    private String appHomeSearchBanner;
    @SerializedName("app_home_search_banner_thumb")
    @Expose
    private String appHomeSearchBannerThumb;

    public String getAppHomeSearchBanner() {
        return appHomeSearchBanner;
    }

    public void setAppHomeSearchBanner(String appHomeSearchBanner) {
        this.appHomeSearchBanner = appHomeSearchBanner;
    }

    public String getAppHomeSearchBannerThumb() {
        return appHomeSearchBannerThumb;
    }

    public void setAppHomeSearchBannerThumb(String appHomeSearchBannerThumb) {
        this.appHomeSearchBannerThumb = appHomeSearchBannerThumb;
    }
}
