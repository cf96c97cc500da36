/*
 * Decodes search results: the "HD_PICS" array becomes a list of Wallpaper, identical in shape to
 * HomeAllWallpapers.
 */
package com.evleria.photovideomaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchList {

    @SerializedName("HD_PICS")
    @Expose
    private List<Wallpaper> hDPICS = null;

    public List<Wallpaper> getHDPICS() {
        return hDPICS;
    }

    public void setHDPICS(List<Wallpaper> hDPICS) {
        this.hDPICS = hDPICS;
    }

}
