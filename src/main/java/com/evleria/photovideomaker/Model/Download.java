/*
 * Carries the "download_count" value as a String. It arrives nested under "HD_PICS" inside
 * DownloadHdpics.
 */
package com.evleria.photovideomaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Download {
    @SerializedName("download_count")
    @Expose
    private String downloadCount;

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }
}
