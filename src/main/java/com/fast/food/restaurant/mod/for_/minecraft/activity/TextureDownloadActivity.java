/*
 * Shows one downloadable item, passed in as JSON, and lets the user fetch it after a
 * storage-permission check and an optional ad from the base class. A click goes through
 * requestStoragePermission, then either shows a loaded ad, whose close callback resumes the flow,
 * or calls launchOrDownload directly. launchOrDownload reads the shared action field to choose
 * between starting MainActivity and startDownload. startDownload picks by content type: a server
 * gets a dialog for copying its address, while skins, zip worlds and importable packs each get an
 * AsyncTask that streams the file into the Download folder and reports progress on the one shared
 * ProgressDialog. The zip and import tasks then set action to LAUNCHMCPE and rewire the button, so
 * the next click takes the same ad step into launching.
 */
package com.fast.food.restaurant.mod.for_.minecraft.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fast.food.restaurant.mod.for_.minecraft.R;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.ContentForMcpe;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.Publicidad;
import com.fast.food.restaurant.mod.for_.minecraft.net.ImageUrlBuilder;
import com.fast.food.restaurant.mod.for_.minecraft.net.NetworkUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class TextureDownloadActivity extends AdBaseActivity {
    private ImageView imageView;
    private TextView titleView;
    private TextView typeView;
    private TextView descriptionView;
    private TextView urlView;
    private Button downloadButton;
    /**
     * Parsed once in onCreate and read later by startDownload, showServerDialog and the download
     * button's click handler.
     */
    private ContentForMcpe content;
    /**
     * Built once in onCreate and shared by all three tasks: each shows it in onPreExecute, makes
     * it determinate on the first progress update and dismisses it in onPostExecute.
     */
    private ProgressDialog progressDialog;
    /**
     * Starts as "DOWNLOAD" from the constructor. launchOrDownload only compares it against
     * "LAUNCHMCPE", so any other value leads to a download.
     */
    private String action;
    /**
     * Hidden by the timer thread started in onCreate, which reveals the download button at the
     * same moment.
     */
    private ProgressBar progressBar;

    public TextureDownloadActivity() {
        this.action = "DOWNLOAD";
    }

    /**
     * Joins the two parts by plain string concatenation, so the separator must come from the
     * arguments: a root ending in /0 plus "/Download/" gives /0/Download/. mkdirs also creates
     * missing parents. Its result is not checked, so a failure only shows up later, when a file in
     * the folder is opened.
     */
    private void ensureDirectory(final String sDirectory, final String rootDirectory) {
        final File file = new File(rootDirectory + sDirectory);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    private void requestStoragePermission() {
        try {
            // Runtime permission checks apply from API 23 on. On 22 and below the permission comes
            // with the install, so the flow goes straight on to the ad or the action.
            if (Build.VERSION.SDK_INT > 22) {
                final String[] array = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (ContextCompat.checkSelfPermission(this, array[0]) == PackageManager.PERMISSION_GRANTED) {
                    // With the permission held, a loaded secondary ad is shown first and
                    // onAdClosed continues the action. Otherwise the action runs now.
                    if (this.hasLoadedSecondaryAd()) {
                        this.showLoadedSecondaryAd();
                    }
                    else {
                        this.launchOrDownload();
                    }
                }
                else if (this.shouldShowRequestPermissionRationale(array[0])) {
                    final Snackbar snackbar = Snackbar.make(this.findViewById(android.R.id.content), this.getString(R.string.you_need_to_accept_permissions), Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                        public void onClick(final View view) {
                            // Request code 127 is the value onRequestPermissionsResult checks, so
                            // the answer returns into this flow.
                            ActivityCompat.requestPermissions(TextureDownloadActivity.this, array, 127);
                        }
                    });
                    snackbar.show();
                }
                else {
                    ActivityCompat.requestPermissions(this, array, 127);
                }
            }
            else if (this.hasLoadedSecondaryAd()) {
                this.showLoadedSecondaryAd();
            }
            else {
                this.launchOrDownload();
            }
        }
        catch (Exception ex) {
            // Any exception is only printed, so the click then has no visible effect.
            ex.printStackTrace();
        }
    }

    private void startDownload() {
        try {
            // Without a connection, or when NetworkUtils reports the connection as blocked, the
            // method returns without any message to the user.
            if (NetworkUtils.isConnected(this) && !NetworkUtils.isConnectionBlocked()) {
                // ImageUrlBuilder builds the address from the protocol_host string and the
                // content's url. It is computed for SERVER as well, although showServerDialog
                // builds its own.
                final String url = new ImageUrlBuilder(this.getString(R.string.protocol_host)).build(this.content.getUrl());
                switch (this.content.getType()) {
                    case SERVER: {
                        this.showServerDialog();
                        break;
                    }
                    case ZIP: {
                        // execute runs onPreExecute on this thread before it returns, so the
                        // shared dialog is already showing when the cancel listener below is
                        // attached.
                        final ZipDownloadTask task = new ZipDownloadTask(this);
                        task.execute(url);
                        // Cancelling the dialog cancels the task. The worker checks isCancelled
                        // once per 4096-byte chunk and stops at the next check.
                        this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(final DialogInterface dialogInterface) {
                                task.cancel(true);
                            }
                        });
                        break;
                    }
                    case SKIN: {
                        final SkinDownloadTask task = new SkinDownloadTask(this);
                        task.execute(url);
                        this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(final DialogInterface dialogInterface) {
                                task.cancel(true);
                            }
                        });
                        break;
                    }
                    case MCWORLD:
                    case MCPACK:
                    case MCADDON: {
                        final ImportDownloadTask task = new ImportDownloadTask(this);
                        task.execute(url);
                        this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(final DialogInterface dialogInterface) {
                                task.cancel(true);
                            }
                        });
                        break;
                    }
                    // Any other type makes the click do nothing.
                    default:
                        break;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void launchOrDownload() {
        // Only the click listener installed by the zip and import tasks sets "LAUNCHMCPE".
        // Launching passes configJson and isPremium from the base class to MainActivity, and a
        // failure to start it is swallowed.
        if (this.action.equals("LAUNCHMCPE")) {
            try {
                final Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("APP_C_KEY", this.configJson);
                intent.putExtra("IS_PREMIUM", this.isPremium);
                this.startActivity(intent);
            }
            catch (Exception ex) {}
            return;
        }
        this.startDownload();
    }

    /**
     * A server item downloads nothing. The dialog shows its image, title and address, and both the
     * image and the address are built with ImageUrlBuilder in the same way as download URLs.
     */
    private void showServerDialog() {
        final ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder(this.getString(R.string.protocol_host));
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_server, null);
        builder.setView(dialogView);
        final Button copyButton = dialogView.findViewById(R.id.server_copy_button);
        final TextView serverTitle = dialogView.findViewById(R.id.server_title);
        serverTitle.setTypeface(this.typeface);
        final TextView serverAddress = dialogView.findViewById(R.id.server_address);
        final ImageView serverImage = dialogView.findViewById(R.id.server_image);
        Picasso.with(this).load(imageUrlBuilder.build(this.content.getImage())).into(serverImage);
        serverTitle.setText(this.content.getTitle());
        final String address = imageUrlBuilder.build(this.content.getUrl());
        serverAddress.setText(address);
        // Copies the address to the clipboard under the label SERVER and confirms it with a long
        // toast. The dialog stays open.
        copyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ((ClipboardManager)TextureDownloadActivity.this.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("SERVER", address));
                Toast.makeText(TextureDownloadActivity.this, "URL SERVER COPIED TO CLIPBOARD", Toast.LENGTH_LONG).show();
            }
        });
        builder.create().show();
    }

    // Resumes the pending action after the secondary ad.
    @Override
    public void onAdClosed(final Publicidad publicidad) {
        // The base close handling and loadSecondaryAd, called with the same publicidad, run before
        // launchOrDownload, which reads action at that moment to choose between downloading and
        // launching.
        super.onAdClosed(publicidad);
        this.loadSecondaryAd(publicidad);
        this.launchOrDownload();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint({"MissingSuperCall"})
    protected void onCreate(final Bundle bundle) {
        // setupActivity from the base class, given the bundle, this layout and 3, is called here
        // instead of a direct super.onCreate, which is what the MissingSuperCall suppression
        // covers.
        super.setupActivity(bundle, R.layout.activity_texture_download, 3);
        try {
            // The item arrives as the JSON_TEXTURE extra. Missing extras or unparsable JSON throw,
            // and the catch falls back to an empty ContentForMcpe.
            this.content = new Gson().fromJson(this.getIntent().getExtras().getString("JSON_TEXTURE"), new TypeToken<ContentForMcpe>() {}.getType());
        }
        catch (Exception ex) {
            this.content = new ContentForMcpe();
        }
        this.titleView = this.findViewById(R.id.download_title);
        this.typeView = this.findViewById(R.id.download_type);
        this.descriptionView = this.findViewById(R.id.download_description);
        this.urlView = this.findViewById(R.id.download_url);
        this.imageView = this.findViewById(R.id.download_image);
        this.downloadButton = (Button)this.findViewById(R.id.button);
        this.progressBar = this.findViewById(R.id.progress_bar);
        this.titleView.setText(this.content.getTitle());
        // Each type sets its own type title, description, button label and icon. The server, zip
        // and skin types also hide the URL view, while the three import types leave it visible.
        switch (this.content.getType()) {
            case SERVER: {
                this.typeView.setText(this.getString(R.string.server_type_title));
                this.descriptionView.setText(this.getString(R.string.server_description));
                this.urlView.setVisibility(View.GONE);
                this.downloadButton.setText(this.getString(R.string.server_button));
                this.imageView.setImageResource(R.drawable.ic_server);
                break;
            }
            case ZIP: {
                this.typeView.setText(this.getString(R.string.zip_type_title));
                this.urlView.setVisibility(View.GONE);
                this.descriptionView.setText(this.getString(R.string.zip_description));
                this.downloadButton.setText(this.getString(R.string.zip_button));
                this.imageView.setImageResource(R.drawable.ic_zip);
                break;
            }
            case SKIN: {
                this.typeView.setText(this.getString(R.string.skin_type_title));
                this.urlView.setVisibility(View.GONE);
                this.descriptionView.setText(this.getString(R.string.skin_description));
                this.downloadButton.setText(this.getString(R.string.skin_button));
                this.imageView.setImageResource(R.drawable.ic_skin);
                break;
            }
            case MCWORLD:
            case MCPACK:
            case MCADDON: {
                this.typeView.setText(this.getString(R.string.import_type_title));
                this.descriptionView.setText(this.getString(R.string.import_description));
                this.downloadButton.setText(this.getString(R.string.import_button));
                this.imageView.setImageResource(R.drawable.ic_import);
                break;
            }
        }
        (this.progressDialog = new ProgressDialog(this)).setMessage(this.getString(R.string.descargando));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setCancelable(false);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Premium items need a premium user. Anyone else gets a dialog whose OK opens
                // Loading, and nothing is downloaded.
                if (TextureDownloadActivity.this.content.isPremium()) {
                    if (TextureDownloadActivity.this.isPremium) {
                        TextureDownloadActivity.this.requestStoragePermission();
                    }
                    else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(TextureDownloadActivity.this);
                        builder.setTitle(TextureDownloadActivity.this.getString(R.string.premium_download));
                        builder.setMessage(TextureDownloadActivity.this.getString(R.string.go_to_premium));
                        builder.setPositiveButton(TextureDownloadActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialogInterface, final int which) {
                                final Intent intent = new Intent(TextureDownloadActivity.this, Loading.class);
                                TextureDownloadActivity.this.startActivity(intent);
                            }
                        });
                        builder.create().show();
                    }
                }
                else {
                    TextureDownloadActivity.this.requestStoragePermission();
                }
            }
        });
        // The button stays hidden behind the progress bar for 3500 ms for non-premium users and 1
        // ms for premium ones. The sleep runs on its own thread so the UI thread keeps running,
        // and the view changes are posted back through runOnUiThread because views may only be
        // changed on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextureDownloadActivity.this.isPremium) {
                        Thread.sleep(1L);
                    }
                    else {
                        Thread.sleep(3500L);
                    }
                }
                catch (Exception ex) {
                    // If the sleep is interrupted, the button is still revealed, only sooner.
                    ex.printStackTrace();
                }
                TextureDownloadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextureDownloadActivity.this.progressBar.setVisibility(View.GONE);
                        TextureDownloadActivity.this.downloadButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
        try {
            this.scheduleDelayedPrimaryAd();
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only the answer to the request made with code 127 is handled; any other code is ignored.
        if (requestCode == 127) {
            try {
                // Same branch as a granted check in requestStoragePermission: a loaded ad first,
                // otherwise the pending action.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (this.hasLoadedSecondaryAd()) {
                        this.showLoadedSecondaryAd();
                    }
                    else {
                        this.launchOrDownload();
                    }
                }
                else {
                    Toast.makeText(this.getApplicationContext(), this.getString(R.string.you_need_to_accept_permissions), Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception ex) {
                // grantResults can be empty when the permission request is interrupted. Reading
                // index 0 then throws, and the activity shows the message and closes.
                Toast.makeText(this.getApplicationContext(), this.getString(R.string.you_need_to_accept_permissions), Toast.LENGTH_LONG).show();
                this.finish();
            }
        }
    }

    public void openInMinecraft(final String s) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("file/*");
            intent.setData(Uri.parse("minecraft://?import=" + s));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.startActivity(intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves a skin image into the Download folder, appending .png to the last URL segment. Unlike
     * the other two tasks, it leaves the button unchanged once it finishes.
     */
    class SkinDownloadTask extends AsyncTask<String, Integer, String>
    {
        private Context context;
        /**
         * A partial wake lock keeps the CPU running during the download. It is acquired in
         * onPreExecute and released in onPostExecute.
         */
        private PowerManager.WakeLock wakeLock;

        public SkinDownloadTask(final Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(final String... urls) {
            InputStream inputStream = null;
            HttpURLConnection httpURLConnection = null;
            FileOutputStream fileOutputStream = null;
            try {
                final URL url = new URL(urls[0]);
                httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.connect();
                // A non-200 answer ends the task before any file is created, returning text such
                // as "Server returned HTTP 404 Not Found".
                if (httpURLConnection.getResponseCode() != 200) {
                    return "Server returned HTTP " + httpURLConnection.getResponseCode() + " " + httpURLConnection.getResponseMessage();
                }
                // getContentLength returns -1 when the server sends no length. In that case no
                // progress is published and the dialog stays indeterminate.
                final int contentLength = httpURLConnection.getContentLength();
                inputStream = httpURLConnection.getInputStream();
                // The file name is the last "/" segment of the URL. String.split drops trailing
                // empty parts, so a URL ending in /steve/ still yields steve, which is saved as
                // Download/steve.png.
                final String[] split = urls[0].split("/");
                final String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                final String path = absolutePath + "/Download/" + split[split.length - 1] + ".png";
                ensureDirectory("/Download/", absolutePath);
                final File file = new File(path);
                // Opening the stream creates or truncates the file, so downloading the same name
                // again overwrites the earlier file.
                fileOutputStream = new FileOutputStream(file);
                final byte[] buffer = new byte[4096];
                long total = 0L;
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    // Checked once per chunk. On cancel, the part already written stays on disk
                    // and null is returned.
                    if (this.isCancelled()) {
                        inputStream.close();
                        return null;
                    }
                    total += read;
                    if (contentLength > 0) {
                        // The percentage is computed in long so that 100 times a large total
                        // cannot overflow int: 2048 of 8192 bytes gives 204800 / 8192 = 25.
                        this.publishProgress((int)(100L * total / contentLength));
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                return null;
            }
            catch (Exception ex) {
                return ex.toString();
            }
            finally {
                // The finally block runs on every exit, including the early HTTP and cancel
                // returns. Close errors are ignored so that disconnect still runs.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                catch (IOException ex) {}
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(final String s) {
            // Runs on the UI thread after doInBackground. A null result means success, and any
            // other text is appended to the download_item_complete string.
            this.wakeLock.release();
            if (s != null) {
                Toast.makeText(this.context, TextureDownloadActivity.this.getString(R.string.download_item_complete) + s, Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(this.context, TextureDownloadActivity.this.getString(R.string.skin_saved), Toast.LENGTH_SHORT).show();
            }
            TextureDownloadActivity.this.progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.wakeLock = ((PowerManager)this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
            this.wakeLock.acquire();
            // onPreExecute runs on the UI thread before doInBackground starts, so the dialog is
            // visible before the first byte is read.
            TextureDownloadActivity.this.progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(final Integer... array) {
            super.onProgressUpdate(array);
            // The first update takes the dialog out of indeterminate mode. The max of 100 matches
            // the percentages that doInBackground publishes.
            TextureDownloadActivity.this.progressDialog.setIndeterminate(false);
            TextureDownloadActivity.this.progressDialog.setMax(100);
            TextureDownloadActivity.this.progressDialog.setProgress(array[0]);
        }
    }

    /**
     * Downloads a zipped world and unpacks it under games/com.mojang/minecraftWorlds on external
     * storage. It then turns the download button into a launch button.
     */
    class ZipDownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock wakeLock;

        public ZipDownloadTask(final Context context) {
            this.context = context;
        }

        /**
         * Compares canonical paths, which resolve ".." and symbolic links, and appends the
         * separator so that a sibling such as /w/worldsX does not match the base /w/worlds. For
         * example, an entry ../x resolves to /w/x, which neither equals the base nor starts with
         * /w/worlds/, so it is rejected.
         */
        private boolean isInsideFolder(final File base, final File target) throws IOException {
            final String basePath = base.getCanonicalPath();
            final String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        }

        // Unpacks the downloaded archive into Minecraft's worlds folder. Returns null, or the
        // failure as text.
        private String extractWorld(final String zipPath) {
            final String externalStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
            String worldsPath = externalStorageDirectory + "/games/com.mojang/minecraftWorlds/";
            // Any exception stops extraction and is returned, and entries written before it stay
            // in place. The streams are closed either way.
            try (final FileInputStream fileInputStream = new FileInputStream(zipPath);
                 final ZipInputStream zipInputStream = new ZipInputStream(fileInputStream)) {
                while (true) {
                    final ZipEntry nextEntry = zipInputStream.getNextEntry();
                    if (nextEntry == null) {
                        break;
                    }
                    // An entry that resolves outside worldsPath is skipped and nothing is written
                    // for it.
                    if (!this.isInsideFolder(new File(worldsPath), new File(worldsPath + nextEntry.getName()))) {
                        zipInputStream.closeEntry();
                        continue;
                    }
                    if (nextEntry.isDirectory()) {
                        // Directory entries are created relative to worldsPath, and mkdirs also
                        // builds any missing parents.
                        ensureDirectory(nextEntry.getName(), worldsPath);
                    }
                    else {
                        // File entries are written to worldsPath plus the entry name. Their parent
                        // folders are made here, since an archive need not list them.
                        new File(worldsPath + nextEntry.getName()).getParentFile().mkdirs();
                        try (final FileOutputStream fileOutputStream = new FileOutputStream(worldsPath + nextEntry.getName());
                             final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
                            // Copies only the current entry: read returns -1 at the end of this
                            // entry, not at the end of the archive.
                            final byte[] buffer = new byte[1024];
                            while (true) {
                                final int read = zipInputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                bufferedOutputStream.write(buffer, 0, read);
                            }
                        }
                        // Moves the stream past the current entry before the next getNextEntry.
                        zipInputStream.closeEntry();
                    }
                }
                return null;
            }
            catch (Exception ex) {
                return ex.toString();
            }
        }

        // Downloads the archive, unpacks it and deletes the downloaded file.
        @Override
        protected String doInBackground(final String... urls) {
            InputStream inputStream = null;
            HttpURLConnection httpURLConnection = null;
            FileOutputStream fileOutputStream = null;
            // path and file are declared outside the try because code after it uses them. Every
            // exception and early exit returns from inside the try, so both are always set by the
            // time extractWorld runs.
            String path;
            File file;
            try {
                final URL url = new URL(urls[0]);
                httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.connect();
                if (httpURLConnection.getResponseCode() != 200) {
                    return "Server returned HTTP " + httpURLConnection.getResponseCode() + " " + httpURLConnection.getResponseMessage();
                }
                final int contentLength = httpURLConnection.getContentLength();
                inputStream = httpURLConnection.getInputStream();
                final String[] split = urls[0].split("/");
                final String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                // The archive is saved under the last URL segment with no suffix added.
                path = absolutePath + "/Download/" + split[split.length - 1];
                ensureDirectory("/Download/", absolutePath);
                file = new File(path);
                fileOutputStream = new FileOutputStream(file);
                final byte[] buffer = new byte[4096];
                long total = 0L;
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    // A cancelled task returns here, inside the try, so the extraction below never
                    // runs and the partial archive stays in Download.
                    if (this.isCancelled()) {
                        inputStream.close();
                        return null;
                    }
                    total += read;
                    if (contentLength > 0) {
                        this.publishProgress((int)(100L * total / contentLength));
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            }
            catch (Exception ex) {
                return ex.toString();
            }
            finally {
                // The streams are closed before extraction, so the archive is complete on disk
                // when extractWorld reads it again.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                catch (IOException ex) {}
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            final String error = this.extractWorld(path);
            // The archive is removed only when extraction succeeded. A failure is reported and
            // the archive kept.
            if (error != null) {
                return error;
            }
            // The result of delete is not checked.
            file.delete();
            return null;
        }

        @Override
        protected void onPostExecute(final String s) {
            this.wakeLock.release();
            if (s != null) {
                Toast.makeText(this.context, TextureDownloadActivity.this.getString(R.string.download_item_complete) + s, Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(this.context, TextureDownloadActivity.this.getString(R.string.download_item_success), Toast.LENGTH_SHORT).show();
            }
            // The button becomes the launch button whatever the result, including after an error.
            TextureDownloadActivity.this.downloadButton.setText(TextureDownloadActivity.this.getString(R.string.launch_game));
            TextureDownloadActivity.this.downloadButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    try {
                        // action is set before the ad check, so launchOrDownload starts
                        // MainActivity instead of downloading again, whether it is called right
                        // away or from onAdClosed after the ad.
                        TextureDownloadActivity.this.action = "LAUNCHMCPE";
                        if (TextureDownloadActivity.this.hasLoadedSecondaryAd()) {
                            TextureDownloadActivity.this.showLoadedSecondaryAd();
                        }
                        else {
                            TextureDownloadActivity.this.launchOrDownload();
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            TextureDownloadActivity.this.progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.wakeLock = ((PowerManager)this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
            this.wakeLock.acquire();
            TextureDownloadActivity.this.progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(final Integer... array) {
            super.onProgressUpdate(array);
            TextureDownloadActivity.this.progressDialog.setIndeterminate(false);
            TextureDownloadActivity.this.progressDialog.setMax(100);
            TextureDownloadActivity.this.progressDialog.setProgress(array[0]);
        }
    }

    /**
     * Downloads a world, pack or add-on file under the last URL segment, hands the path to
     * openInMinecraft, and then offers the launch button.
     */
    class ImportDownloadTask extends AsyncTask<String, Integer, String>
    {
        private Context context;
        private PowerManager.WakeLock wakeLock;

        public ImportDownloadTask(final Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(final String... urls) {
            InputStream inputStream = null;
            HttpURLConnection httpURLConnection = null;
            FileOutputStream fileOutputStream = null;
            try {
                final URL url = new URL(urls[0]);
                httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.connect();
                if (httpURLConnection.getResponseCode() != 200) {
                    return "Server returned HTTP " + httpURLConnection.getResponseCode() + " " + httpURLConnection.getResponseMessage();
                }
                final int contentLength = httpURLConnection.getContentLength();
                inputStream = httpURLConnection.getInputStream();
                final String[] split = urls[0].split("/");
                final String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                final String path = absolutePath + "/Download/" + split[split.length - 1];
                ensureDirectory("/Download/", absolutePath);
                final File file = new File(path);
                fileOutputStream = new FileOutputStream(file);
                final byte[] buffer = new byte[4096];
                long total = 0L;
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    if (this.isCancelled()) {
                        inputStream.close();
                        return null;
                    }
                    total += read;
                    if (contentLength > 0) {
                        this.publishProgress((int)(100L * total / contentLength));
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                // Hands the downloaded file to Minecraft for import.
                TextureDownloadActivity.this.openInMinecraft(path);
                return null;
            }
            catch (Exception ex) {
                return ex.toString();
            }
            finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                catch (IOException ex) {}
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(final String s) {
            // Handles the result the same way as the zip task. The launch button replaces the
            // download action even when s holds an error.
            this.wakeLock.release();
            if (s != null) {
                Toast.makeText(this.context, TextureDownloadActivity.this.getString(R.string.download_item_complete) + s, Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(this.context, TextureDownloadActivity.this.getString(R.string.download_item_success), Toast.LENGTH_SHORT).show();
            }
            TextureDownloadActivity.this.downloadButton.setText(TextureDownloadActivity.this.getString(R.string.launch_game));
            TextureDownloadActivity.this.downloadButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    try {
                        // As in the zip task, action is set before the ad check, so both routes
                        // end in launching.
                        TextureDownloadActivity.this.action = "LAUNCHMCPE";
                        if (TextureDownloadActivity.this.hasLoadedSecondaryAd()) {
                            TextureDownloadActivity.this.showLoadedSecondaryAd();
                        }
                        else {
                            TextureDownloadActivity.this.launchOrDownload();
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            TextureDownloadActivity.this.progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wake lock and the dialog follow the same lifecycle as in the other two tasks:
            // acquired and shown here, released and dismissed in onPostExecute.
            this.wakeLock = ((PowerManager)this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
            this.wakeLock.acquire();
            TextureDownloadActivity.this.progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(final Integer... array) {
            super.onProgressUpdate(array);
            // Progress values are percentages, published only when the server sent a length, so
            // the dialog may stay indeterminate for the whole download.
            TextureDownloadActivity.this.progressDialog.setIndeterminate(false);
            TextureDownloadActivity.this.progressDialog.setMax(100);
            TextureDownloadActivity.this.progressDialog.setProgress(array[0]);
        }
    }
}
