package com.evleria.photovideomaker.Util;

import android.net.Uri;

import com.evleria.photovideomaker.Model.Wallpaper;

import java.util.ArrayList;

/**
 * Values shared between screens. BASE_URL is the API server; the "stub.port" setting points it
 * at the stand-in server on this machine. img and img_category are where the server keeps the
 * full images whose names the lists carry.
 */
public class Constant {
    public static String BASE_URL = "http://localhost:" + System.getProperty("stub.port", "8089") + "/";
    public static String img = BASE_URL + "images/";
    public static String img_category = BASE_URL + "images/category/";

    /**
     * The list the detail screen swipes through; each list screen refills it before opening it.
     */
    public static ArrayList<Wallpaper> arrayList = new ArrayList<>();
    /**
     * Where the detail screen's own paging goes on: pos 1 latest, 2 popular, 3 a category, 4 a
     * colour (with id), from page.
     */
    public static int pos, page;
    public static String id;
    public static String search_item;
    public static Uri uri_setwall;
}
