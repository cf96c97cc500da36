/*
 * Holds one colour record parsed by Gson from an API reply, each field bound to its JSON key. The
 * code stays a string, e.g. "#43A047" in the test data, so any view using it parses it into a
 * colour value itself.
 */
package com.evleria.photovideomaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One colour: its id, name, code ("#RRGGBB") and the number of wallpapers in it.
 */
public class PIC_COLOR_COLLECTION {
    @SerializedName("color_id")
    @Expose
    private String colorId;
    @SerializedName("color_name")
    @Expose
    private String colorName;
    @SerializedName("color_code")
    @Expose
    private String colorCode;
    @SerializedName("item_count")
    @Expose
    private String itemCount;

    public String getColorId() {
        return colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getItemCount() {
        return itemCount;
    }
}
