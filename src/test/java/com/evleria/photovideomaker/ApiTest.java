/*
 * Calls every ApiInterface method through ApiClient against the stub server that AppTest starts,
 * and checks the replies against that server's data. request builds each "data" value with the
 * real Methods.getAPIRequest, so the request format the screens send is covered as well. The
 * assertions pin paging, with pages past the end coming back empty, filtering by category, colour
 * and search text, the mapping of JSON keys onto the model getters, and the server's download
 * counter.
 */
package com.evleria.photovideomaker;

import static org.junit.Assert.assertEquals;

import com.evleria.photovideomaker.Model.FOUR_COLOR_COLLECTION;
import com.evleria.photovideomaker.Model.HDPICS_Homescreen;
import com.evleria.photovideomaker.Model.PIC_CATEGORY_COLLECTION;
import com.evleria.photovideomaker.Model.PIC_COLOR_COLLECTION;
import com.evleria.photovideomaker.Model.Wallpaper;
import com.evleria.photovideomaker.Util.Methods;
import com.evleria.photovideomaker.fatchdata.ApiClient;
import com.evleria.photovideomaker.fatchdata.ApiInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Every ApiInterface call through ApiClient, answered by the stub server from its data file.
 */
public class ApiTest extends AppTest {

    /**
     * groupId goes in 5th place, sent as cat_id, and search in 6th as search_text; the 4th and
     * trailing arguments are not sent.
     */
    static String request(String method, int page, String wallpaperId, String groupId, String search) {
        return new Methods(RuntimeEnvironment.getApplication()).getAPIRequest(method, page, wallpaperId, "", groupId, search,
                "", "", "", "", "", "", "0", "", "");
    }

    @Test
    public void everyCallIsAnswered() throws Exception {
        // execute() runs each call synchronously on the test thread, so no looper has to be run,
        // unlike the enqueued calls in the activities.
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

        // Page 2 of latest is ten rows in descending id order, 14 down to 5, in this data.
        List<Wallpaper> latest2 = api.gethomewalllist(request("get_all_latest", 2, "", "", "")).execute().body().getHDPICS();
        assertEquals(Arrays.asList("14", "13", "12", "11", "10", "9", "8", "7", "6", "5"), HomeTest.ids(latest2));
        // Page 4 is past the end of the data and comes back empty, the reply that stops the
        // screens' paging.
        assertEquals(0, api.gethomewalllist(request("get_all_latest", 4, "", "", "")).execute().body().getHDPICS().size());
        // With page 0 this returns all 24 wallpapers of the data.
        assertEquals(24, api.gethomewalllist(request("home_all_wallpapers", 0, "", "", "")).execute().body().getHDPICS().size());
        // Colour id 1 on page 2 holds only ids 4 and 2, a partly filled last page.
        assertEquals(Arrays.asList("4", "2"),
                HomeTest.ids(api.gethomewalllist(request("get_color_all_images", 2, "", "1", "")).execute().body().getHDPICS()));
        assertEquals(Arrays.asList("20", "19", "18", "17", "16", "15", "14", "13"),
                HomeTest.ids(api.gethomewalllist(request("get_category_all_images", 1, "", "2", "")).execute().body().getHDPICS()));

        // The first row of page 2 checks the model getters against the JSON: the tags as a list
        // and the image as a full URL.
        Wallpaper first = latest2.get(0);
        assertEquals("Night Bridge", first.getPicsName());
        assertEquals("City", first.getCategoryName());
        assertEquals("Blue", first.getPicsColorsName());
        assertEquals(Arrays.asList("bridge", "night"), first.getPicsTags());
        // The expected URL uses the same stub.port setting as Constant.BASE_URL, so the check
        // holds on any port.
        assertEquals("http://localhost:" + Integer.getInteger("stub.port", 8089) + "/images/w14.png", first.getWallpaperImage());

        HDPICS_Homescreen home = api.gethomescreen(request("home_screen", 0, "", "", "")).execute().body().getHDPICS();
        assertEquals(10, home.getLatestWallpaper().size());
        assertEquals("15", home.getPopularWallpaper().get(0).getId());
        // get_baner_pic takes no data and replies with a list; its banner must equal the one
        // inside the home_screen reply.
        HDPICS_Homescreen banner = api.get_baner_pic().execute().body().get(0);
        assertEquals(home.getHomeSearchBanner().get(0).getAppHomeSearchBanner(), banner.getHomeSearchBanner().get(0).getAppHomeSearchBanner());

        List<PIC_CATEGORY_COLLECTION> categories = api.getcategory(request("get_all_category", 1, "", "", "")).execute().body().getHDPICS();
        assertEquals("City", categories.get(1).getCategoryName());
        assertEquals("8", categories.get(1).getItemCount());
        assertEquals("c2.png", categories.get(1).getCategoryImage());
        // Page 2 of categories is empty, so all categories fit on page 1.
        assertEquals(0, api.getcategory(request("get_all_category", 2, "", "", "")).execute().body().getHDPICS().size());
        List<PIC_COLOR_COLLECTION> colors = api.getcolorlist(request("get_all_color", 1, "", "", "")).execute().body().getHDPICS();
        assertEquals("#43A047", colors.get(1).getColorCode());
        assertEquals("8", colors.get(1).getItemCount());

        // Colour id 3's gallery returns four images in descending order of their numbers.
        List<FOUR_COLOR_COLLECTION> redGallery = api.get_four_color(request("get_color_gallery", 0, "", "3", "")).execute().body().getHDPICS();
        assertEquals(Arrays.asList("w23.png", "w21.png", "w19.png", "w17.png"), Arrays.asList(redGallery.get(0).getImage(),
                redGallery.get(1).getImage(), redGallery.get(2).getImage(), redGallery.get(3).getImage()));
        assertEquals(4, api.get_four_category(request("get_category_gallery", 0, "", "3", "")).execute().body().getHDPICS().size());

        // Search filters by the 6th argument only; "street" matches ids 20, 18 and 16.
        assertEquals(Arrays.asList("20", "18", "16"), HomeTest.ids(api.get_searchlist(request("get_searchlist", 1, "", "", "street")).execute().body().getHDPICS()));
        assertEquals(Arrays.asList("7"), HomeTest.ids(api.get_searchlist(request("get_searchlist", 1, "", "", "Valley")).execute().body().getHDPICS()));

        // Each download_image call raises the stored count by one, so the second reply must be the
        // first plus one; reading the count first keeps the check independent of earlier runs.
        int before = Integer.parseInt(api.getdownload(request("download_image", 0, "11", "", "")).execute().body().getHDPICS().getDownloadCount());
        assertEquals(String.valueOf(before + 1), api.getdownload(request("download_image", 0, "11", "", "")).execute().body().getHDPICS().getDownloadCount());

        assertEquals("support@example.com", api.get_appinfo_list(request("get_appinfo_list", 0, "", "", "")).execute().body().getHDPICS().get(0).getAppEmail());
    }
}
