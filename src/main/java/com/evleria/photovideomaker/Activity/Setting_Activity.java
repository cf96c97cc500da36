/*
 * Shows the app information screen from one get_appinfo_list request made in onCreate. With no
 * network it only shows a toast and leaves the text views as the layout has them. The first record
 * of the reply fills six text views, four of them prefixed with a label string; a failed call,
 * including an error status that ApiClient turns into a failure, shows its message in a toast.
 */
package com.evleria.photovideomaker.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evleria.photovideomaker.Model.APP_INFO_COLLECTION;
import com.evleria.photovideomaker.Model.AppInfo;
import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.Util.Methods;
import com.evleria.photovideomaker.fatchdata.ApiClient;
import com.evleria.photovideomaker.fatchdata.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the app's record from the server: name, version, description, developer, email and
 * privacy policy.
 */
public class Setting_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Methods methods = new Methods(this);
        // The back button is wired before this check, so it still closes the screen when onCreate
        // returns early offline.
        if (!methods.isNetworkAvailable()) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        // Page 0 and empty ids are sent because this request is neither paged nor filtered;
        // getAPIRequest ignores the arguments after the sixth.
        ApiClient.getClient().create(ApiInterface.class).get_appinfo_list(methods.getAPIRequest("get_appinfo_list", 0, "", "", "", "",
                "", "", "", "", "", "", "0", "", "")).enqueue(new Callback<AppInfo>() {
            @Override
            public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
                // Only the first record of the reply's list is used.
                APP_INFO_COLLECTION info = response.body().getHDPICS().get(0);
                ((TextView) findViewById(R.id.tv_app_name)).setText(info.getAppName());
                ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version) + " " + info.getAppVersion());
                ((TextView) findViewById(R.id.tv_description)).setText(info.getAppDescription());
                ((TextView) findViewById(R.id.tv_developed_by)).setText(getString(R.string.developed_by) + " " + info.getAppDevelopedBy());
                ((TextView) findViewById(R.id.tv_email)).setText(getString(R.string.email) + ": " + info.getAppEmail());
                ((TextView) findViewById(R.id.tv_privacy_policy)).setText(getString(R.string.privacy_policy) + ": " + info.getAppPrivacyPolicy());
            }

            @Override
            public void onFailure(Call<AppInfo> call, Throwable t) {
                Toast.makeText(Setting_Activity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
