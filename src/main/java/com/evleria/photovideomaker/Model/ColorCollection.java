/*
 * Decodes the "HD_PICS" array into PIC_COLOR_COLLECTION entries. The list is null until Gson or
 * setHDPICS fills it.
 */
package com.evleria.photovideomaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColorCollection {
    @SerializedName("HD_PICS")
    @Expose
    private List<PIC_COLOR_COLLECTION> hDPICS = null;

    public List<PIC_COLOR_COLLECTION> getHDPICS() {
        return hDPICS;
    }

    public void setHDPICS(List<PIC_COLOR_COLLECTION> hDPICS) {
        this.hDPICS = hDPICS;
    }
}
