/*
 * Lets the user type a player name, previews its rendered full-body skin from a web service and
 * downloads the raw skin image into the external Download folder. A download starts from the
 * button: either a loaded secondary ad is shown first and onAdClosed continues the download, or
 * requestSkinDownload runs at once. SkinDownloadTask fetches on a background thread and drives the
 * shared progressDialog. It holds a partial wake lock until it finishes. The drawer menu mirrors
 * MainActivity's, with home leading back to it.
 */
package com.fast.food.restaurant.mod.for_.minecraft.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fast.food.restaurant.mod.for_.minecraft.R;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.Publicidad;
import com.google.android.material.navigation.NavigationView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SkinsActivity extends AdBaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private Button downloadButton;
    private SearchView searchView;
    private ImageView skinImage;
    /**
     * Defaults to "monster" in onCreate. Each submitted search replaces it with the query with its
     * spaces removed.
     */
    private String skinName;
    /**
     * Created in onCreate and shared with SkinDownloadTask. It stays indeterminate until the first
     * progress update.
     */
    private ProgressDialog progressDialog;

    /**
     * Inner class, so it reads the activity's progressDialog and string resources directly. The
     * result is null on success, or an error text on failure.
     */
    class SkinDownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock wakeLock;

        public SkinDownloadTask(Context context) {
            this.context = context;
        }

        /**
         * Reads only the first URL. A non-200 status returns "Server returned HTTP" with the code
         * and message. Any Exception is returned as its toString.
         */
        @Override
        protected String doInBackground(String... fileUrls) {
            String[] pathParts;
            String fileName;
            String downloadPath;
            File downloadFile;
            OutputStream output = null;
            InputStream input = null;
            HttpURLConnection connection = null;
            String result = null;
            try {
                connection = (HttpURLConnection) new URL(fileUrls[0]).openConnection();
                connection.connect();
                if (connection.getResponseCode() != 200) {
                    String message = "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                    if (connection != null) {
                        connection.disconnect();
                    }
                    return message;
                }
                int totalSize = connection.getContentLength();
                input = connection.getInputStream();
                // The file name is the last path segment plus ".png". For example, a URL ending in
                // "/steve" is saved as Download/steve.png. An existing file of that name is
                // overwritten.
                pathParts = fileUrls[0].split("/");
                fileName = pathParts[pathParts.length - 1];
                downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" +  fileName + ".png";
                ensureDirectory("/Download/", Environment.getExternalStorageDirectory().getAbsolutePath());
                downloadFile = new File(downloadPath);
                 output = new FileOutputStream(downloadFile);

                byte[] buffer = new byte[4096];
               long currentSize = 0;

                // Copies in 4096-byte chunks until read returns -1. If the task is cancelled, the
                // chunk just read is not written.
                while (true) {
                    int readSize = input.read(buffer);
                    if (readSize == -1) {
                        break;
                    } else if (isCancelled()) {
                        input.close();
                        break;
                    } else {
                        currentSize+=readSize;
                        // A length of 0 or less (-1 when the server sends none) leaves the dialog
                        // indeterminate. Example: 8192 bytes total, first chunk 4096, so 409600 /
                        // 8192 = 50.
                        if (totalSize > 0) {
                            // currentSize is a long, so currentSize * 100 does not overflow int
                            // for large files.
                            publishProgress((int) ((currentSize * 100) / totalSize));
                        }
                        output.write(buffer, 0, readSize);
                    }
                }
            } catch (Exception e2) {
                result = e2.toString();
            } catch (Throwable th) {
                try {
                    if (output != null) {
                        output.close();
                    }

                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
                throw th;
            }
            // Runs after a normal copy or a caught Exception. Close failures are ignored so they
            // do not replace the result.
            try {
                if (output != null) {
                    output.close();
                }

                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
            return result;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The partial wake lock keeps the CPU running during the download. onPostExecute
            // releases it.
            wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, SkinDownloadTask.class.getName());

            wakeLock.acquire();
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Released before the toasts, so it is freed on both the success path and the error
            // path.
            wakeLock.release();
            if (result != null) {
                // A failed download shows the download_item_complete text followed by the error
                // string, in a long toast.
                Toast.makeText(context, getString(R.string.download_item_complete) + result, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, getString(R.string.download_item_success), Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Joins root and dir as given. mkdirs also creates missing parents. If creation fails, the
     * later FileOutputStream throws and the task reports that error.
     */
    private void ensureDirectory(String dir, String root) {
        File newdir = new File(root+dir);
        if (!newdir.isDirectory()) {
            newdir.mkdirs();
        }
    }

    private void startSkinDownload() {
        try {

            // skinName is appended as it stands. The submit handler has already removed its
            // spaces.
            String mcSkinUrl = "https://minotar.net/skin/" + skinName;
            new SkinDownloadTask(this).execute(mcSkinUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestSkinDownload() {
        startSkinDownload();
    }

    @Override
    public void onAdClosed(Publicidad publicidad) {
        // Closing the ad always leads to a download with the current skinName, after a new
        // secondary ad is requested.
        super.onAdClosed(publicidad);
        loadSecondaryAd(publicidad);
        requestSkinDownload();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Same menu as MainActivity, except that home opens MainActivity and the skins item starts
        // another SkinsActivity with the same extras. Every branch closes the drawer and returns
        // true.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("APP_C_KEY", configJson);
            intent.putExtra("IS_PREMIUM", isPremium);
            startActivity(intent);
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_skins) {
            Intent intent2 = new Intent(getApplicationContext(), SkinsActivity.class);
            intent2.putExtra("APP_C_KEY", configJson);
            intent2.putExtra("IS_PREMIUM", isPremium);
            startActivity(intent2);
            DrawerLayout drawer2 = findViewById(R.id.drawer_layout);
            drawer2.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.menu_action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.action_share_text) + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
            DrawerLayout drawer3 = findViewById(R.id.drawer_layout);
            drawer3.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.menu_action_privacy) {
            Intent intent3 = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
            intent3.putExtra("APP_C_KEY", configJson);
            intent3.putExtra("IS_PREMIUM", isPremium);
            startActivity(intent3);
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint({"MissingSuperCall"})
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is not called directly here, which the lint suppression allows. The views
        // below come from this layout.
        setupActivity(savedInstanceState, R.layout.activity_skins, 4);
        this.searchView = (SearchView) findViewById(R.id.menu_action_search_skins);
        this.skinImage = (ImageView) findViewById(R.id.imageSkins);
        this.downloadButton = (Button) findViewById(R.id.btnSkin);
        this.searchView.setQueryHint(getString(R.string.search));
        this.downloadButton.setTypeface(this.typeface);
        this.skinName = "monster";
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.please_wait));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setCancelable(false);
        // Previews the default name before the user searches.
        Picasso.with(getApplicationContext()).load("https://minecraftskinstealer.com/api/v1/skin/render/fullbody/" + this.skinName).into(this.skinImage);
        // The write permission is requested here, but none of its callbacks act, so the result
        // does not start a download.
        Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
            }
        }).check();
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Example: "Big Monster" becomes "BigMonster". Returning false lets the search
                // view apply its default submit handling.
                skinName = query.replaceAll(" ", "");
                try {
                    Picasso.with(getApplicationContext()).load("https://minecraftskinstealer.com/api/v1/skin/render/fullbody/" + skinName).into(skinImage);
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // When config.g() is false, any non-empty name downloads. When it is true, only
                // premium users download, and others get a dialog that opens Loading.
                if (!config.g()) {
                    if (skinName != null && !skinName.equals("")) {
                        if (hasLoadedSecondaryAd()) {
                            showLoadedSecondaryAd();
                        } else {
                            requestSkinDownload();
                        }
                    }
                } else if (!isPremium) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SkinsActivity.this);
                    alertDialogBuilder.setTitle(getString(R.string.premium_download));
                    alertDialogBuilder.setMessage(getString(R.string.go_to_premium));
                    alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(SkinsActivity.this, Loading.class);
                            startActivity(intent);
                        }
                    });
                    alertDialogBuilder.create().show();
                } else if (skinName != null && !skinName.equals("")) {
                    if (hasLoadedSecondaryAd()) {
                        showLoadedSecondaryAd();
                    } else {
                        requestSkinDownload();
                    }
                }
            }
        });
        try {
            scheduleDelayedPrimaryAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 133 is handled. An empty grantResults throws inside the try, which
        // shows the toast and closes the screen.
        if (requestCode == 133) {
            try {
                boolean permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (permissionGranted) {
                    if (hasLoadedSecondaryAd()) {
                        showLoadedSecondaryAd();
                    } else {
                        requestSkinDownload();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.you_need_to_accept_permissions), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.you_need_to_accept_permissions), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
