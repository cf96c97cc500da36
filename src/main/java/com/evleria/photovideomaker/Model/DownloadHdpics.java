/*
 * Unlike the list wrappers, maps "HD_PICS" to a single Download object, so this response holds one
 * count, not an array.
 */
package com.evleria.photovideomaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadHdpics {
    @SerializedName("HD_PICS")
    @Expose
    private Download hDPICS;

    public Download getHDPICS() {
        return hDPICS;
    }

    public void setHDPICS(Download hDPICS) {
        this.hDPICS = hDPICS;
    }
}
