/*
 * Wraps the list of APP_INFO_COLLECTION records that Gson reads from the "HD_PICS" array. The list
 * stays null if that key is absent.
 */
package com.evleria.photovideomaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppInfo {
    @SerializedName("HD_PICS")
    @Expose
    private List<APP_INFO_COLLECTION> hDPICS = null;

    public List<APP_INFO_COLLECTION> getHDPICS() {
        return hDPICS;
    }

    public void setHDPICS(List<APP_INFO_COLLECTION> hDPICS) {
        this.hDPICS = hDPICS;
    }
}
