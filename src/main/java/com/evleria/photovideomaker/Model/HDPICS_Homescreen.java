/*
 * Holds the home-screen payload nested under "HD_PICS" in HomeScreen. It carries a list of search
 * banners and two Wallpaper lists, latest and popular, each bound to its own JSON key.
 */
package com.evleria.photovideomaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HDPICS_Homescreen {
    @SerializedName("home_search_banner")
    @Expose
    private List<HomeSearchBanner> homeSearchBanner = null;
    /**
     * All three lists start null and stay null if the response omits their key. An empty JSON
     * array gives an empty list instead, so check each one separately.
     */
    @SerializedName("latest_wallpaper")
    @Expose
    private List<Wallpaper> latestWallpaper = null;
    @SerializedName("popular_wallpaper")
    @Expose
    private List<Wallpaper> popularWallpaper = null;

    public List<HomeSearchBanner> getHomeSearchBanner() {
        return homeSearchBanner;
    }

    public void setHomeSearchBanner(List<HomeSearchBanner> homeSearchBanner) {
        this.homeSearchBanner = homeSearchBanner;
    }

    public List<Wallpaper> getLatestWallpaper() {
        return latestWallpaper;
    }

    public void setLatestWallpaper(List<Wallpaper> latestWallpaper) {
        this.latestWallpaper = latestWallpaper;
    }

    public List<Wallpaper> getPopularWallpaper() {
        return popularWallpaper;
    }

    public void setPopularWallpaper(List<Wallpaper> popularWallpaper) {
        this.popularWallpaper = popularWallpaper;
    }
}
