/*
 * Holds one category record as Gson reads it from an API reply. Each field is bound to its JSON
 * key by @SerializedName, so a Java field can be renamed freely while the key string must match
 * the server. All values, the item count included, stay strings as the server sends them.
 */
package com.evleria.photovideomaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One category: its id, name, image name (joined to Constant.img_category), thumbnail URL and
 * the number of wallpapers in it.
 */
public class PIC_CATEGORY_COLLECTION {
    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("category_image")
    @Expose
    private String categoryImage;
    @SerializedName("category_image_thumb")
    @Expose
    private String categoryImageThumb;
    /**
     * Kept as text; the test data gives "8" for its second category, and a caller needing a number
     * parses it.
     */
    @SerializedName("item_count")
    @Expose
    private String itemCount;

    public String getCid() {
        return cid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryImageThumb() {
        return categoryImageThumb;
    }

    public String getItemCount() {
        return itemCount;
    }
}
