/*
 * Top-level home-screen response. Its "HD_PICS" key holds one HDPICS_Homescreen object rather than
 * an array, and that object carries the lists.
 */
package com.evleria.photovideomaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeScreen {
    @SerializedName("HD_PICS")
    @Expose
    private HDPICS_Homescreen hDPICS;

    public HDPICS_Homescreen getHDPICS() {
        return hDPICS;
    }

    public void setHDPICS(HDPICS_Homescreen hDPICS) {
        this.hDPICS = hDPICS;
    }
}
