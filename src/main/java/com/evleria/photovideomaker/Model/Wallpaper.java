/*
 * Describes one wallpaper as Gson decodes it from an "HD_PICS" or home-screen list entry. It holds
 * identifiers, names, dates, a count, tags, colours and image strings, each bound to a snake_case
 * JSON key. A nine-argument constructor builds an entry in code but leaves imageDate, image,
 * picsColors and createdDate null. Every value except the tag list is a String, so counts and
 * dates must be parsed by the caller.
 */
package com.evleria.photovideomaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The class has no no-argument constructor, so Gson allocates instances without running the
 * constructor. Each field therefore keeps only what the JSON supplies and is null for absent keys.
 */
public class Wallpaper {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("pics_name")
    @Expose
    private String picsName;
    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("image_date")
    @Expose
    private String imageDate;

    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The count arrives as text, for example "12", and must be parsed before any arithmetic.
     */
    @SerializedName("download_count")
    @Expose
    private String downloadCount;

    /**
     * A JSON array of strings. The getter returns this same list, not a copy, so changes made
     * through it alter this object.
     */
    @SerializedName("pics_tags")
    @Expose
    private List<String> picsTags = null;
    /**
     * picsColors and picsColorsName come from separate keys. The constructor sets only the name,
     * so picsColors stays null for hand-built entries.
     */
    @SerializedName("pics_colors")
    @Expose
    private String picsColors;
    @SerializedName("pics_colors_name")
    @Expose
    private String picsColorsName;
    @SerializedName("created_date")
    @Expose
    private String createdDate;
    @SerializedName("category_name")
    @Expose
    private String categoryName;

    /**
     * Assigns arguments in order: downloadCount is the fourth, and the last two are the full image
     * and the thumbnail. All but picsTags are Strings, so swapped arguments still compile.
     */
    public Wallpaper(String id, String picsName, String catId, String downloadCount, List<String> picsTags, String picsColorsName, String categoryName, String wallpaperImage, String wallpaperImageThumb) {
        this.id = id;
        this.picsName = picsName;
        this.catId = catId;
        this.downloadCount = downloadCount;
        this.picsTags = picsTags;
        this.picsColorsName = picsColorsName;
        this.categoryName = categoryName;
        this.wallpaperImage = wallpaperImage;
        this.wallpaperImageThumb = wallpaperImageThumb;
    }

    /**
     * Declared after the constructor that assigns it, which Java allows because field scope covers
     * the whole class.
     */
    @SerializedName("wallpaper_image")
    @Expose
    private String wallpaperImage;
    @SerializedName("wallpaper_image_thumb")
    @Expose
    private String wallpaperImageThumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicsName() {
        return picsName;
    }

    public void setPicsName(String picsName) {
        this.picsName = picsName;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getImageDate() {
        return imageDate;
    }

    public void setImageDate(String imageDate) {
        this.imageDate = imageDate;
    }
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the raw string; a null value means the key was absent or nothing has set it yet.
     */
    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    /**
     * The returned list may be null when "pics_tags" was absent or the constructor received null.
     */
    public List<String> getPicsTags() {
        return picsTags;
    }

    public void setPicsTags(List<String> picsTags) {
        this.picsTags = picsTags;
    }

    public String getPicsColors() {
        return picsColors;
    }

    public void setPicsColors(String picsColors) {
        this.picsColors = picsColors;
    }

    public String getPicsColorsName() {
        return picsColorsName;
    }

    public void setPicsColorsName(String picsColorsName) {
        this.picsColorsName = picsColorsName;
    }


    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Holds the full-size image string; the thumbnail is kept separately in wallpaperImageThumb.
     */
    public String getWallpaperImage() {
        return wallpaperImage;
    }

    public void setWallpaperImage(String wallpaperImage) {
        this.wallpaperImage = wallpaperImage;
    }

    public String getWallpaperImageThumb() {
        return wallpaperImageThumb;
    }

    public void setWallpaperImageThumb(String wallpaperImageThumb) {
        this.wallpaperImageThumb = wallpaperImageThumb;
    }
}
