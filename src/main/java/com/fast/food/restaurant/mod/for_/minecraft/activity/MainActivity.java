/*
 * Shows a grid of content items from the shared config and lets the user filter it by title in a
 * search view. A tap stores the row position and a key, then either shows a loaded secondary ad or
 * opens the detail screen at once. When the ad closes, onAdClosed reloads an ad and opens the same
 * detail. The search listener and openDetail share lastQuery and filteredContents, so the tapped
 * position is read from whichever list was last shown. The drawer menu leads to skins, share,
 * privacy and a rate dialog. A one-time premium notice is remembered in shared preferences.
 */
package com.fast.food.restaurant.mod.for_.minecraft.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.food.restaurant.mod.for_.minecraft.R;
import com.fast.food.restaurant.mod.for_.minecraft.adapter.ContentAdapter;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.ContentForMcpe;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.Publicidad;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AdBaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private RecyclerView recyclerView;
    private ContentAdapter adapter;
    /**
     * Full list read from config in onCreate. A fresh search scans it, and so does openDetail
     * while no search has run.
     */
    private List<ContentForMcpe> contents;
    /**
     * Results of the latest search. Each text change replaces this with a new list instead of
     * editing the old one.
     */
    private List<ContentForMcpe> filteredContents = new ArrayList<>();
    /**
     * Position of the last tapped row. openDetail reads it, possibly only after an ad has closed.
     */
    private int selectedIndex = 0;
    private SearchView searchView;
    /**
     * Stays null until the first text change. Once it is set, even to an empty string, openDetail
     * reads filteredContents instead of contents.
     */
    private String lastQuery;

    /**
     * Reads the flag that setPremiumShown writes, using the same preferences file and key. It
     * defaults to false on a first run.
     */
    private boolean hasShownPremium() {
        return getSharedPreferences("C_PREFERENCES", Context.MODE_PRIVATE).getBoolean("PREMIUM_SHOWED", false);
    }

    private void setPremiumShown() {
        SharedPreferences.Editor edit = getSharedPreferences("C_PREFERENCES", Context.MODE_PRIVATE).edit();
        edit.putBoolean("PREMIUM_SHOWED", true);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // hasShownPremium sees true right away.
        edit.apply();
    }

    /**
     * Case-insensitive substring test. A null on either side gives false and an empty search gives
     * true. Example: value "Burger" and search "urg" try offsets 3 ("ger") and 2 ("rge"), then
     * match at 1.
     */
    public static boolean containsIgnoreCase(String value, String search) {
        if (value == null || search == null) {
            return false;
        }
        int searchLen = search.length();
        if (searchLen == 0) {
            return true;
        }
        // Starts at the last offset where search still fits and walks back to 0. If search is
        // longer than value, k starts negative, the loop never runs and the result is false.
        for (int k = value.length() - searchLen; k >= 0; k--) {
            if (value.regionMatches(true, k, search, 0, searchLen)) {
                return true;
            }
        }
        return false;
    }

    private void openDetail() {
        // Does nothing unless extraKey matches VIEW_FILM, ignoring case. The item click handler
        // sets that key.
        if (extraKey.equalsIgnoreCase("VIEW_FILM")) {
            Gson gson = new Gson();
            // The detail screen receives the same config JSON and premium flag, plus the tapped
            // item serialized to JSON by Gson.
            Intent intent = new Intent(getApplicationContext(), TextureDetailActivity.class);
            intent.putExtra("APP_C_KEY", configJson);
            intent.putExtra("APP_MODE", "MODE_FILMS");
            intent.putExtra("IS_PREMIUM", isPremium);
            // selectedIndex is an index into the list on screen (the search results after a
            // search), so it must be set before this runs.
            intent.putExtra("JSON_TEXTURE", gson.toJson((lastQuery == null ? contents : filteredContents).get(selectedIndex)));
            startActivity(intent);
        }
    }

    private void setupList() {
        try {
            // Built over the full contents list. The search listener later swaps in adapters over
            // filtered lists.
            adapter = new ContentAdapter(contents, this);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new ContentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    try {
                        selectedIndex = position;
                        // The key is set before the ad is shown because onAdClosed calls
                        // openDetail and depends on it.
                        extraKey = "VIEW_FILM";
                        // With an ad ready, the detail opens only from onAdClosed after the user
                        // closes the ad. Otherwise it opens at once.
                        if (hasLoadedSecondaryAd()) {
                            showLoadedSecondaryAd();
                        } else {
                            openDetail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onItemLongClick(int position, View v) {
                }
            });
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClosed(Publicidad publicidad) {
        // Requests a new secondary ad with the same Publicidad, then goes on to the detail that
        // the tap asked for.
        super.onAdClosed(publicidad);
        loadSecondaryAd(publicidad);
        openDetail();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every branch closes the start drawer and returns true, so ids that are not listed still
        // count as handled. The home item only makes the list visible again.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            recyclerView.setVisibility(View.VISIBLE);
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_skins) {
            Intent intent = new Intent(getApplicationContext(), SkinsActivity.class);
            intent.putExtra("APP_C_KEY", configJson);
            intent.putExtra("IS_PREMIUM", isPremium);
            startActivity(intent);
            DrawerLayout drawer2 = findViewById(R.id.drawer_layout);
            drawer2.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.menu_action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text is the string resource followed directly by the package name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.action_share_text) + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
            DrawerLayout drawer3 = findViewById(R.id.drawer_layout);
            drawer3.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.menu_action_privacy) {
            Intent intent2 = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
            intent2.putExtra("APP_C_KEY", configJson);
            intent2.putExtra("IS_PREMIUM", isPremium);
            startActivity(intent2);
            DrawerLayout drawer4 = findViewById(R.id.drawer_layout);
            drawer4.closeDrawer(GravityCompat.START);
            return true;
        } else if (id != R.id.menu_action_like) {
            DrawerLayout drawer6 = findViewById(R.id.drawer_layout);
            drawer6.closeDrawer(GravityCompat.START);
            return true;
        } else {
            showRateDialog();
            DrawerLayout drawer5 = findViewById(R.id.drawer_layout);
            drawer5.closeDrawer(GravityCompat.START);
            return true;
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is not called directly here, which the lint suppression allows. The views
        // looked up below come from the layout passed in.
        setupActivity(savedInstanceState, R.layout.activity_main, 1);
        searchView = findViewById(R.id.menu_action_search);
        adContainer = findViewById(R.id.ad_container);
        recyclerView = (RecyclerView) findViewById(R.id.myRecyclerView);
        recyclerView.setHasFixedSize(true);
        // One column in portrait and two in any other orientation, such as landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }
        try {
            // If reading contents or building the adapter fails, the error is printed and the
            // screen stays without a list.
            contents = config.getContents();
            setupList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The flag is stored only when OK is pressed. If the dialog is dismissed any other
            // way, it shows again on the next create.
            if (isPremium && !hasShownPremium()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(getString(R.string.premium_text_content));
                alertDialogBuilder.setMessage(getString(R.string.premium_text_description));
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPremiumShown();
                    }
                });
                alertDialogBuilder.create().show();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // A query that extends the previous one only needs to narrow the previous results
                List<ContentForMcpe> source;
                // Example: after "bu", the query "bur" contains it, so only the earlier hits are
                // rescanned. Deleting back to "b" does not contain "bu", so the full list is
                // scanned again. Any title matching "bur" ignoring case also matches "bu".
                if (lastQuery == null || !query.contains(lastQuery)) {
                    source = contents;
                } else {
                    source = filteredContents;
                }
                filteredContents = new ArrayList<>();
                for (ContentForMcpe contentForMcpe : source) {
                    if (containsIgnoreCase(contentForMcpe.getTitle(), query)) {
                        filteredContents.add(contentForMcpe);
                    }
                }
                adapter = new ContentAdapter(filteredContents, MainActivity.this);
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
                // Stored after filtering so that the next change is compared with this query.
                lastQuery = query;
                return false;
            }
        });
        try {
            scheduleDelayedPrimaryAd();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Non-premium users get the rate dialog on every create of this screen.
        if (!isPremium) {
            showRateDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
