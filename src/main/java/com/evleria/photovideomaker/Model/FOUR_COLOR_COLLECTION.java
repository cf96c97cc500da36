/*
 * A Gson-decoded entry with two image strings, one from the "image" key and one from
 * "wallpaper_image_thumb", each with a getter and setter. FourColorCategoryList collects these
 * under "HD_PICS".
 */
package com.evleria.photovideomaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FOUR_COLOR_COLLECTION {
    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWallpaperImageThumb() {
        return wallpaperImageThumb;
    }

    public void setWallpaperImageThumb(String wallpaperImageThumb) {
        this.wallpaperImageThumb = wallpaperImageThumb;
    }

    /**
     * Declared after its accessors; Gson matches by key name, so placement does not matter.
     */
    @SerializedName("wallpaper_image_thumb")
    @Expose
    private String wallpaperImageThumb;
}
