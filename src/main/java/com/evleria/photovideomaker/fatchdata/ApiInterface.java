/*
 * Declares Retrofit calls that all target the same relative path, admin/app_api.php, resolved
 * against whatever base URL the Retrofit instance is built with. Each POST call sends one
 * form-encoded field named data. The server therefore tells requests apart only by that string's
 * content, and the client tells replies apart only by the declared response type. The one GET call
 * sends no field and expects a JSON array. Each Call runs only when executed or enqueued.
 */
package com.evleria.photovideomaker.fatchdata;

import com.evleria.photovideomaker.Model.AppInfo;
import com.evleria.photovideomaker.Model.CategoryCollection;
import com.evleria.photovideomaker.Model.ColorCollection;
import com.evleria.photovideomaker.Model.DownloadHdpics;
import com.evleria.photovideomaker.Model.FourColorCategoryList;
import com.evleria.photovideomaker.Model.HDPICS_Homescreen;
import com.evleria.photovideomaker.Model.HomeAllWallpapers;
import com.evleria.photovideomaker.Model.HomeScreen;
import com.evleria.photovideomaker.Model.SearchList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("admin/app_api.php")
    @Streaming
    Call<CategoryCollection> getcategory(@Field("data") String data);

    @FormUrlEncoded
    @POST("admin/app_api.php")
    @Streaming
    Call<HomeAllWallpapers> gethomewalllist(@Field("data") String data);
    @FormUrlEncoded
    @POST("admin/app_api.php")
    @Streaming
    Call<SearchList> get_searchlist(@Field("data") String data);
    @FormUrlEncoded
    @POST("admin/app_api.php")
    @Streaming
    Call<DownloadHdpics> getdownload(@Field("data") String data);

    @FormUrlEncoded
    @POST("admin/app_api.php")
    @Streaming
    Call<HomeScreen> gethomescreen(@Field("data") String data);

    @FormUrlEncoded
    @POST("admin/app_api.php")
    @Streaming
    Call<ColorCollection> getcolorlist(@Field("data") String data);
    @FormUrlEncoded
    @POST("admin/app_api.php")
    @Streaming
    Call<FourColorCategoryList> get_four_color(@Field("data") String data);
    /**
     * This shares its response type and path with get_four_color, so the data string alone decides
     * which list the server returns.
     */
    @FormUrlEncoded
    @POST("admin/app_api.php")
    @Streaming
    Call<FourColorCategoryList> get_four_category(@Field("data") String data);

    /**
     * This sends no form field, so the request carries no selector, and the response is parsed as
     * a list rather than a wrapper object.
     */
    @GET("admin/app_api.php")
    Call<List<HDPICS_Homescreen>> get_baner_pic();

    @FormUrlEncoded
    @POST("admin/app_api.php")
    @Streaming
    Call<AppInfo> get_appinfo_list(@Field("data") String data);
}
