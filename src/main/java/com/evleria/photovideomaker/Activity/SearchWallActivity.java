/*
 * Searches wallpapers for the text in Constant.search_item and shows the results in a list that
 * grows page by page. onCreate asks for page 1; the endless scroll listener calls getSearchData
 * for the next page near the end of the list until a page comes back empty and isOver is set. The
 * page counter moves on only after a non-empty reply. A tap copies the results into
 * Constant.arrayList, which the detail screen reads, and passes the row's position with the
 * "search" check.
 */
package com.evleria.photovideomaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleria.photovideomaker.Adapter.LatestAdapterWallpaper;
import com.evleria.photovideomaker.Model.SearchList;
import com.evleria.photovideomaker.Model.Wallpaper;
import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.Util.Constant;
import com.evleria.photovideomaker.Util.EndlessRecyclerViewScrollListenerLinear;
import com.evleria.photovideomaker.Util.Methods;
import com.evleria.photovideomaker.fatchdata.ApiClient;
import com.evleria.photovideomaker.fatchdata.ApiInterface;
import com.evleria.photovideomaker.interfaces.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The wallpapers whose name or tag matches Constant.search_item, page after page; a tap opens the
 * detail screen on the result.
 */
public class SearchWallActivity extends AppCompatActivity {
    /**
     * The adapter holds this same list, so it is only appended to and then followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<Wallpaper> results = new ArrayList<>();
    private LatestAdapterWallpaper adapter;
    private TextView no_wallpaper_text;
    private ProgressBar progressbar, loadmore;
    private Methods methods;
    /**
     * page is the next server page to request, starting at 1; the page number the scroll listener
     * passes to onLoadMore is not used.
     */
    private int page = 1;
    /**
     * Set at the first empty page and never reset, after which onLoadMore sends no more requests.
     */
    private boolean isOver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_color_viewall);
        methods = new Methods(this);
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.txttitle)).setText(Constant.search_item);
        no_wallpaper_text = findViewById(R.id.no_wallpaper_text);
        progressbar = findViewById(R.id.progressbar);
        loadmore = findViewById(R.id.loadmore);

        adapter = new LatestAdapterWallpaper(this, results, new RecyclerViewClickListener() {
            @Override
            public void onClick(int position) {
                // Clearing first keeps the detail screen's list equal to these results, so the
                // passed position points at the tapped wallpaper.
                Constant.arrayList.clear();
                Constant.arrayList.addAll(results);
                Intent intent = new Intent(SearchWallActivity.this, WallpapaerDetail.class);
                intent.putExtra("pos", position);
                intent.putExtra("check", "search");
                startActivity(intent);
            }
        });
        LinearLayoutManager grid = new LinearLayoutManager(this);
        RecyclerView rv_wallpaper = findViewById(R.id.rv_wallpaper);
        rv_wallpaper.setLayoutManager(grid);
        rv_wallpaper.setAdapter(adapter);
        rv_wallpaper.addOnScrollListener(new EndlessRecyclerViewScrollListenerLinear(grid) {
            @Override
            public void onLoadMore(int pg, int totalItemsCount) {
                // Past the last page no request is made and the footer spinner is not shown.
                if (!isOver) {
                    loadmore.setVisibility(View.VISIBLE);
                    getSearchData();
                }
            }
        });
        getSearchData();
    }

    private void getSearchData() {
        // Without a network nothing is requested and page is left as it is.
        if (!methods.isNetworkAvailable()) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        // The request carries the method name, the page and the search text as 6th argument;
        // getAPIRequest sends the wallpaper and category ids empty and drops the trailing
        // arguments.
        ApiClient.getClient().create(ApiInterface.class).get_searchlist(methods.getAPIRequest("get_searchlist", page, "", "", "",
                Constant.search_item, "", "", "", "", "", "", "0", "", "")).enqueue(new Callback<SearchList>() {
            @Override
            public void onResponse(Call<SearchList> call, Response<SearchList> response) {
                // Both spinners are hidden on any reply: the full-screen one used for the first
                // page and the footer one used for later pages.
                progressbar.setVisibility(View.GONE);
                loadmore.setVisibility(View.GONE);
                List<Wallpaper> list = response.body().getHDPICS();
                // An empty page marks the end: after pages 1 and 2 returned rows, page is 3; if
                // page 3 is empty, isOver is set and page stays 3.
                if (list.size() == 0) {
                    isOver = true;
                } else {
                    page++;
                    results.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                // The empty-state text shows only while no result has arrived at all, so a later
                // empty page leaves earlier results on screen.
                no_wallpaper_text.setVisibility(results.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<SearchList> call, Throwable t) {
                // A failure leaves page and isOver unchanged and only reports the message.
                progressbar.setVisibility(View.GONE);
                loadmore.setVisibility(View.GONE);
                Toast.makeText(SearchWallActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
