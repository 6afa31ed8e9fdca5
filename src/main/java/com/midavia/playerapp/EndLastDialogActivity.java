/*
 * Shows an exit prompt that also lists other apps as sponsors in a three-column grid. onCreate
 * wires the yes/no buttons and the grid's item-click handler, then requests the sponsor list from
 * the server with this app's package name, but only when AdManager reports a network connection.
 * SponsorResponseHandler parses the JSON reply into the static AdManager.adItems and installs an
 * AppAdapter over it. The click handler reads that same list by position. Choosing no returns to
 * MainActivity, and choosing yes ends the process.
 */
package com.midavia.playerapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import com.midavia.playerapp.ads.AdItem;
import com.midavia.playerapp.ads.AdManager;
import com.midavia.playerapp.ads.AppAdapter;
import com.midavia.playerapp.ads.RecyclerClickHelper;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EndLastDialogActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in onCreate; this screen uses it only for the connectivity check before fetching.
     */
    AdManager adManager;
    public TextView yes;

    public RecyclerView recyel_view;
    public void showSponsorsIfReady() {
        // The null check covers calls made before onCreate has created adManager; with no
        // connection no request is sent and the grid stays empty.
        if (adManager != null && adManager.isNetworkConnected(getApplicationContext())) {
            fetchSponsors();
        }
    }
    public void fetchSponsors() {
        RequestParams params = new RequestParams();
        // Plain HTTP uses port 80 and HTTPS uses port 443; the timeout below is in milliseconds,
        // so 60000 allows one minute.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setTimeout(60000);
        // The server receives this app's package name as pkg_name, and the response parser uses
        // the same name to drop this app from the list.
        params.put("pkg_name", getPackageName());
        // The request is asynchronous: results arrive in SponsorResponseHandler, and the grid
        // stays empty until then.
        client.get(AdManager.serverUrl + "Api_Sponser.php", params, new SponsorResponseHandler());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no:
                // Relaunches MainActivity and closes this prompt, so back does not return to it.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            case R.id.yes:
                // Terminates the whole process rather than only this activity.
                System.exit(0);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lastexit);
        adManager=new AdManager(this);
        this.yes = findViewById(R.id.yes);

        this.yes.setOnClickListener(this);
        findViewById(R.id.no).setOnClickListener(this);
        this.recyel_view = findViewById(R.id.recyel_view);
        // Position i indexes AdManager.adItems directly, which matches what is on screen because
        // onSuccess builds the adapter over that same list.
        RecyclerClickHelper.addTo(this.recyel_view).setOnItemClickListener(new RecyclerClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int i, View view) {
                String packageName = AdManager.adItems.get(i).getPackageName();
                try {
                    // A market URI asks the store app to open the listing for this package name.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    EndLastDialogActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No Play Store app: open the store page in a browser instead
                    EndLastDialogActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        // Runs last so the views and the click listener exist before any response can fill the
        // grid.
        showSponsorsIfReady();
    }

    /**
     * Inner, non-static class, so it can reach getPackageName and recyel_view of the enclosing
     * activity.
     */
    class SponsorResponseHandler extends AsyncHttpResponseHandler {
        SponsorResponseHandler() {
        }

        @Override
        public void onStart() {
            super.onStart();
        }



        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // Replaces the shared static list on every response rather than appending to it.
                AdManager.adItems = new ArrayList<>();
                String packageName = getPackageName();
                // Expects a top-level JSON array of objects, each with string fields apppkg,
                // appname and applogo; a missing field throws and ends parsing in the catch below.
                JSONArray jsonArray = new JSONArray(new String(responseBody));
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    AdItem adItem = new AdItem();
                    // Skip this app's own entry
                    if (!packageName.equals(jsonObject.getString("apppkg"))) {
                        adItem.setPackageName(jsonObject.getString("apppkg"));
                        adItem.setAppName(jsonObject.getString("appname"));
                        adItem.setLogoUrl(jsonObject.getString("applogo"));
                        AdManager.adItems.add(adItem);
                    }
                }
                AppAdapter exitAppAdapter = new AppAdapter(getApplicationContext(), AdManager.adItems);
                // Three columns, vertical scrolling, not reversed.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(EndLastDialogActivity.this.getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
                recyel_view.setLayoutManager(gridLayoutManager);
                recyel_view.setItemAnimator(new DefaultItemAnimator());
                // Declares that item changes won't change the RecyclerView's own size.
                recyel_view.setHasFixedSize(true);
                recyel_view.setAdapter(exitAppAdapter);



            } catch (Exception e) {

            }
        }


        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    }
}
