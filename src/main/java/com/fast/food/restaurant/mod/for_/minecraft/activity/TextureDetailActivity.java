/*
 * Detail screen for one texture item: it shows the item's image, title and description from the
 * JSON_TEXTURE extra and, after a delay, a download button that leads to TextureDownloadActivity.
 * When an interstitial is loaded, tapping the button shows it instead, and the overridden
 * onAdClosed opens the download screen once it closes, so the user reaches it either way. Ads use
 * order row 2 of the configuration.
 */
package com.fast.food.restaurant.mod.for_.minecraft.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fast.food.restaurant.mod.for_.minecraft.R;
import com.fast.food.restaurant.mod.for_.minecraft.net.ImageUrlBuilder;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.ContentForMcpe;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.Publicidad;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;

public class TextureDetailActivity extends AdBaseActivity {

    private ContentForMcpe texture;
    private ProgressBar progressBar;
    private Button downloadButton;
    private String textureJson;
    private ProgressDialog progressDialog;

    /**
     * Forwards the config JSON, the raw texture JSON and the premium flag so the download screen
     * gets the same state.
     */
    private void openTextureDownload(){
        final Intent intent = new Intent(getApplicationContext(), TextureDownloadActivity.class);
        intent.putExtra("APP_C_KEY", configJson);
        intent.putExtra("JSON_TEXTURE", textureJson);
        intent.putExtra("IS_PREMIUM", isPremium);
        startActivity(intent);
    }

    /**
     * Calls super first to record CLOSED, then reloads the same ad for the next tap and continues
     * to the download screen.
     */
    @Override
    public void onAdClosed(final Publicidad p) {
        super.onAdClosed(p);
        loadSecondaryAd(p);
        openTextureDownload();
    }

    /**
     * The lint suppression is needed because setupActivity calls super.onCreate; it must also come
     * before the findViewById calls below.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        setupActivity(savedInstanceState, R.layout.activity_texture_detail, 2);

        final ImageView textureImage = (ImageView) findViewById(R.id.img_textura);
        final TextView textureName = (TextView) findViewById(R.id.tv_nombre_textura);
        final TextView textureDescription = (TextView) findViewById(R.id.tv_descripcion_textura);
        downloadButton = (Button) findViewById(R.id.button) ;
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        try {
            Gson gson = new Gson();
            Type textureType = new TypeToken<ContentForMcpe>() {
            }.getType();
            // Missing extras or bad JSON leave an empty ContentForMcpe, so the getters below run
            // on an empty object instead of failing.
            textureJson = getIntent().getExtras().getString("JSON_TEXTURE");
            texture = gson.fromJson(textureJson, textureType);
        } catch (Exception e) {
            texture = new ContentForMcpe();
        }

        final String textureUrl = new ImageUrlBuilder(getString(R.string.protocol_host)).build(texture.getImage());

        Picasso.with(this)
                .load(textureUrl)
                .into(textureImage);
        textureName.setText(texture.getTitle());
        textureDescription.setText(texture.getDescription());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.descargando));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hasLoadedSecondaryAd()) {
                    showLoadedSecondaryAd();
                }
                else{
                    openTextureDownload();
                }
            }
        });

        // Keeps the button hidden behind the progress bar for 3500 ms, the same delay as
        // scheduleDelayedPrimaryAd, or 1 ms for premium users. The visibility changes are posted
        // to the UI thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (isPremium) {
                        Thread.sleep(1);
                    } else {
                        Thread.sleep(3500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();

        try {
            scheduleDelayedPrimaryAd();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
