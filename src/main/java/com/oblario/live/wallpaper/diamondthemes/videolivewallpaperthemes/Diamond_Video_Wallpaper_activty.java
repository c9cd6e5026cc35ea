/*
 * Shows six video wallpaper slots, gives each a preview frame or a lock image, and either opens
 * the chosen video in Select_Wallpaper_Activity_Application or downloads it. Slot 1 plays a
 * bundled raw resource. Slots 2 to 6 count as unlocked only when their mp4 exists in the
 * androiddeft folder on external storage, which onCreate checks once. onCreate also fetches the
 * category list through Retrofit into arrayList, and a tap on a locked slot hands one entry's link
 * to DownloadFile, with video_name naming the saved file. When a download ends, the activity
 * finishes and starts itself again, so the next onCreate sees the new file and unlocks its slot.
 */
package com.oblario.live.wallpaper.diamondthemes.videolivewallpaperthemes;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.oblario.live.wallpaper.diamondthemes.Database_Helper_activity;
import com.oblario.live.wallpaper.diamondthemes.Diamond_static_Result;
import com.oblario.live.wallpaper.diamondthemes.GetSet_List_Item_activity;
import com.oblario.live.wallpaper.diamondthemes.R;
import com.oblario.live.wallpaper.diamondthemes.diamondstatic.Diamond_static_Retrofitclient;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements EasyPermissions.PermissionCallbacks so that storage permission results reach
 * onPermissionsGranted and onPermissionsDenied once onRequestPermissionsResult forwards them.
 */
public class Diamond_Video_Wallpaper_activty extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Unlock flags for slots 2 to 6. Each starts false, and onCreate sets it true only when that
     * slot's file exists. The click handlers read them to choose between opening the video and
     * downloading it.
     */
    boolean two = false;
    boolean three = false;
    boolean four = false;
    boolean five = false;
    boolean six = false;
    LinearLayout adContainer;
    /**
     * Set to true after an interstitial load is started from an unlocked-slot tap.
     */
    boolean connected;
    /**
     * Entries from the category API call. The field stays null until onResponse gets a body, and
     * the locked-slot handlers read its indexes 0 to 4.
     */
    private List<Diamond_static_Result> arrayList;
    /**
     * Playback paths. one_p is an android.resource URI for the bundled video and the others are
     * absolute file paths in the androiddeft folder. Each is sent as the "pth" extra for its slot.
     */
    private String one_p;
    private String two_p;
    /**
     * Column 1 values of the first five rows from db.getdata(), taken in cursor order for slots 2
     * to 6.
     */
    private String two_db;
    private String three_p;
    private String three_db;
    private String four_p;
    private String four_db;
    private String five_p;
    private String five_db;
    private String six_p;
    private String six_db;
    /**
     * File handles for the five downloadable paths, used to test whether each video is already on
     * storage.
     */
    private File two_d;
    private File three_d;
    private File four_d;
    private File five_d;
    private File six_d;
    /**
     * Base name of the file DownloadFile writes. It is set on the main thread just before execute
     * and read in doInBackground on the worker thread.
     */
    private String video_name;
    /**
     * Request code passed to EasyPermissions when asking for storage access.
     */
    private static final int WRITE_REQUEST_CODE = 300;
    /**
     * Argument that startDownload and onPermissionsGranted pass to DownloadFile as the relative
     * link.
     */
    private String url;
    ArrayList<GetSet_List_Item_activity> vid ;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Holds the strings read from db.getdata(). onCreate needs at least five of them.
     */
    ArrayList<String> decide;
    /**
     * start_date is column 1 of the last row from db.gettime(), or null if that query returns no
     * rows. end_date is today's date in the dd-MMM-yyyy pattern.
     */
    private String start_date;
    private String end_date;
    CountDownTimer ctd;
    /**
     * Local database helper, the source of the slot rows and the stored time row.
     */
    Database_Helper_activity db ;
    /**
     * Tap targets, preview images and lock labels for the six slots, in slot order. Slot 1 has no
     * label because it is never locked.
     */
    RelativeLayout day_1,day_2,day_3,day_4,day_5,day_6;
    private TextView txt_two,txt_three,txt_four,txt_five,txt_six;
    ImageView img_a,img_b,img_c,img_d,img_e,img_f;
    InterstitialAd interstitial;
    /**
     * The Facebook interstitial for the latest tap. Each unlocked-slot tap replaces it, and
     * onAdLoaded shows whatever this field holds at that moment.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Rectangle banner placed in the list_video_ad container.
     */
    AdView list_video_ad;
    /**
     * Builds the whole screen in one pass: it reads stored rows, sets previews or locks, starts
     * the API call, and then attaches the six tap handlers. The handlers rely on the flags and
     * paths set earlier in this method.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_video_wallpaper);

        // Creates the 250-dp-high rectangle banner and adds it to its container before loading, so
        // the loaded ad already has a place in the layout.
        list_video_ad = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.list_video_ad);

        // Add the ad view to your activity layout
        adContainer.addView(list_video_ad);

        // Request an ad
        list_video_ad.loadAd();

        adContainer = findViewById(R.id.banner_container);

        sp = getSharedPreferences("SP_PREF",MODE_PRIVATE);
        editor = sp.edit();
        db = new Database_Helper_activity(this);
        decide = new ArrayList<>();
        // Collects column 1 of every row from getdata, in order. The cursor is closed before the
        // variable is reused for gettime.
        Cursor c = db.getdata();
        while (c.moveToNext()){
            decide.add(c.getString(1));
        }
        c.close();
        // Only the last row survives this loop, so start_date ends up as the final row's column 1.
        c = db.gettime();
        while (c.moveToNext()){
            start_date = c.getString(1);
        }
        c.close();
        // Formats the current time with an abbreviated month name in the device's default locale.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        end_date = dateFormat.format(date);

        // Fixed mapping: rows 0 to 4 go to slots 2 to 6. With fewer than five rows, get throws
        // IndexOutOfBoundsException and onCreate does not complete.
        two_db = decide.get(0);
        three_db = decide.get(1);
        four_db = decide.get(2);
        five_db = decide.get(3);
        six_db = decide.get(4);

        // Views are looked up before any slot logic, because the blocks below set their
        // backgrounds and visibility.
        day_1 = findViewById(R.id.day_1);
        day_2 = findViewById(R.id.day_2);
        day_3 = findViewById(R.id.day_3);
        day_4 = findViewById(R.id.day_4);
        day_5 = findViewById(R.id.day_5);
        day_6 = findViewById(R.id.day_6);
        img_a = findViewById(R.id.img_a);
        img_b = findViewById(R.id.img_b);
        img_c = findViewById(R.id.img_c);
        img_d = findViewById(R.id.img_d);
        img_e = findViewById(R.id.img_e);
        img_f = findViewById(R.id.img_f);
        txt_two = findViewById(R.id.txt_two);
        txt_three = findViewById(R.id.txt_three);
        txt_four = findViewById(R.id.txt_four);
        txt_five = findViewById(R.id.txt_five);
        txt_six = findViewById(R.id.txt_six);

        // Slot 1 always plays this bundled resource and is never locked.
        one_p = "android.resource://com.oblario.live.wallpaper.diamondthemes/" + R.raw.vedio_one;
        // The preview is the sync frame at or before 100000 microseconds, that is 0.1 s into the
        // video. It is wrapped as a drawable for img_a.
        Uri uri = Uri.parse(one_p);
        MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
        mMMR.setDataSource(this,uri);
        Bitmap bmFrame = mMMR.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        BitmapDrawable ob = new BitmapDrawable(getResources(), bmFrame);

        // These paths use the same folder and the same vedio_X.mp4 name form that DownloadFile
        // builds from video_name. A finished download is therefore found here on the next
        // onCreate.
        two_p = Environment.getExternalStorageDirectory() + File.separator + "androiddeft/" + "vedio_two.mp4";
        three_p = Environment.getExternalStorageDirectory() + File.separator + "androiddeft/" + "vedio_three.mp4";
        five_p = Environment.getExternalStorageDirectory() + File.separator + "androiddeft/" + "vedio_five.mp4";
        six_p = Environment.getExternalStorageDirectory() + File.separator + "androiddeft/" + "vedio_six.mp4";
        four_p = Environment.getExternalStorageDirectory() + File.separator + "androiddeft/" + "vedio_four.mp4";

        two_d = new File(two_p);
        three_d = new File(three_p);
        four_d = new File(four_p);
        five_d = new File(five_p);
        six_d = new File(six_p);
        vid = new ArrayList<>();

        img_a.setBackground(ob);

        // The same steps run for each of slots 2 to 6. If the file exists, its 0.1 s frame is
        // shown, the lock label is hidden and the slot is marked unlocked. A missing file leaves
        // the flag false.
        if (two_d.exists()){
            Uri uri_tw = Uri.parse(two_p);
            MediaMetadataRetriever mMMR_tw = new MediaMetadataRetriever();
            // The parsed path has no scheme, and setDataSource(Context, Uri) then opens
            // uri.getPath() as a plain file.
            mMMR_tw.setDataSource(this,uri_tw);
            Bitmap bmFrame_tw = mMMR_tw.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
            BitmapDrawable ob_tw = new BitmapDrawable(getResources(), bmFrame_tw);
            img_b.setBackground(ob_tw);
            txt_two.setVisibility(View.GONE);
            two = true;
        }

        if (three_d.exists()){
            Uri uri_th = Uri.parse(three_p);
            MediaMetadataRetriever mMMR_th = new MediaMetadataRetriever();
            mMMR_th.setDataSource(this,uri_th);
            Bitmap bmFrame_th = mMMR_th.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
            BitmapDrawable ob_th = new BitmapDrawable(getResources(), bmFrame_th);
            img_c.setBackground(ob_th);
            txt_three.setVisibility(View.GONE);
            three = true;
        }

        if (four_d.exists()){
            Uri uri_fo = Uri.parse(four_p);
            MediaMetadataRetriever mMMR_fo = new MediaMetadataRetriever();
            mMMR_fo.setDataSource(this,uri_fo);
            Bitmap bmFrame_fo = mMMR_fo.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
            BitmapDrawable ob_fo = new BitmapDrawable(getResources(), bmFrame_fo);
            img_d.setBackground(ob_fo);
            txt_four.setVisibility(View.GONE);
            four = true;
        }

        if (five_d.exists()){
            Uri uri_fi = Uri.parse(five_p);
            MediaMetadataRetriever mMMR_fi = new MediaMetadataRetriever();
            mMMR_fi.setDataSource(this,uri_fi);
            Bitmap bmFrame_fi = mMMR_fi.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
            BitmapDrawable ob_fi = new BitmapDrawable(getResources(), bmFrame_fi);
            img_e.setBackground(ob_fi);
            txt_five.setVisibility(View.GONE);
            five = true;
        }

        if (six_d.exists()){
            Uri uri_sx = Uri.parse(six_p);
            MediaMetadataRetriever mMMR_sx = new MediaMetadataRetriever();
            mMMR_sx.setDataSource(this,uri_sx);
            Bitmap bmFrame_sx = mMMR_sx.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
            BitmapDrawable ob_sx = new BitmapDrawable(getResources(), bmFrame_sx);
            img_f.setBackground(ob_sx);
            txt_six.setVisibility(View.GONE);
            six = true;
        }

        // Missing files fall back to the lock image with the label shown. These checks run after
        // all existence checks, so each slot gets exactly one of the two looks.
        if (!two){
            img_b.setBackground(getResources().getDrawable(R.drawable.lockopen));
            txt_two.setVisibility(View.VISIBLE);
        }
        if (!three){
            img_c.setBackground(getResources().getDrawable(R.drawable.lockopen));
            txt_three.setVisibility(View.VISIBLE);
        }
        if (!four){
            img_d.setBackground(getResources().getDrawable(R.drawable.lockopen));
            txt_four.setVisibility(View.VISIBLE);
        }
        if (!five){
            img_e.setBackground(getResources().getDrawable(R.drawable.lockopen));
            txt_five.setVisibility(View.VISIBLE);
        }
        if (!six){
            img_f.setBackground(getResources().getDrawable(R.drawable.lockopen));
            txt_six.setVisibility(View.VISIBLE);
        }

        // A loading dialog covers the screen until the API call answers either way. Both callbacks
        // cancel it.
        final ProgressDialog pd = new ProgressDialog(Diamond_Video_Wallpaper_activty.this);
        pd.setMessage("loading");
        pd.show();
        // Requests the "diamond" category asynchronously. Retrofit on Android delivers callbacks
        // on the main thread, so they can touch the dialog and arrayList directly.
        Call<Diamond_static_Costants> call = Diamond_static_Retrofitclient.getInstance().getwallpapers().get_category("diamond");
        call.enqueue(new Callback<Diamond_static_Costants>() {
            @Override
            public void onResponse(Call<Diamond_static_Costants> call, Response<Diamond_static_Costants> response) {
                // A non-2xx response has no body, and is reported as a failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // From here on, locked-slot taps can start downloads. Before this point they do
                // nothing.
                arrayList = response.body().getResult();
                pd.cancel();
            }

            @Override
            public void onFailure(Call<Diamond_static_Costants> call, Throwable t) {
                // The same message covers an empty-body response routed here from onResponse.
                Toast.makeText(Diamond_Video_Wallpaper_activty.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                pd.cancel();
            }
        });

        // Slot 1 has no locked branch because its video is bundled. Otherwise it follows the
        // pattern of the other slots, with case index 0.
        day_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // With no connection, the wallpaper screen opens directly with no ad.
                if (hasNetwork(connectivity)) {

                    // The dialog stays up while the ad loads. onAdLoaded or onError cancels it,
                    // and onInterstitialDisplayed cancels it as well.
                    final ProgressDialog progressdialog = new ProgressDialog(Diamond_Video_Wallpaper_activty.this);
                    progressdialog.setTitle("Wait While");
                    progressdialog.setMessage("Ad is loading...");
                    progressdialog.show();
                    // A new interstitial is created on each tap and stored in the field, so
                    // onAdLoaded can show it.
                    interstitialAd = new com.facebook.ads.InterstitialAd(Diamond_Video_Wallpaper_activty.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            progressdialog.cancel();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Navigation happens only when the user closes the ad or the ad fails.
                            // Both paths send the same path and case index 0, then finish this
                            // screen.
                            Intent intent1 = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                            intent1.putExtra("pth", "" + one_p);
                            intent1.putExtra("cse", 0);
                            startActivity(intent1);
                            finish();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            progressdialog.cancel();
                            // onError has to cancel the dialog itself, because
                            // onInterstitialDisplayed does not run when no ad is shown.
                            Intent intent3 = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                            intent3.putExtra("pth", "" + one_p);
                            intent3.putExtra("cse", 0);
                            startActivity(intent3);
                            finish();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Loading only prepares the ad. show() displays it, which leads to
                            // onInterstitialDisplayed and later to onInterstitialDismissed.
                            progressdialog.cancel();
                            interstitialAd.show();
                        }

                        // Clicks and impressions need no action on this screen.
                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });

                    // Starts the asynchronous load, and the listener above decides what happens
                    // next.
                    interstitialAd.loadAd();
                    connected = true;

                } else {
                    // Offline path: opens the wallpaper screen at once with the same extras the ad
                    // path sends.
                    Intent intent = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                    intent.putExtra("pth", "" + one_p);
                    intent.putExtra("cse", 0);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Slots 2 to 6 follow one pattern. An unlocked slot opens like slot 1, with its own path
        // and a case index one less than the slot number, here 1.
        day_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (two){
                    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (hasNetwork(connectivity)) {

                        final ProgressDialog progressdialog = new ProgressDialog(Diamond_Video_Wallpaper_activty.this);
                        progressdialog.setTitle("Wait While");
                        progressdialog.setMessage("Ad is loading...");
                        progressdialog.show();
                        interstitialAd = new com.facebook.ads.InterstitialAd(Diamond_Video_Wallpaper_activty.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                progressdialog.cancel();
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Intent intent1 = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                                // For slot 2, pth is two_p and cse is 1, matching the offline
                                // branch below.
                                intent1.putExtra("pth", "" + two_p);
                                intent1.putExtra("cse", 1);
                                startActivity(intent1);
                                finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                progressdialog.cancel();
                                Intent intent3 = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                                intent3.putExtra("pth", "" + two_p);
                                intent3.putExtra("cse", 1);
                                startActivity(intent3);
                                finish();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                progressdialog.cancel();
                                interstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });

                        interstitialAd.loadAd();
                        connected = true;

                    } else {

                        Intent intent = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                        intent.putExtra("pth", "" + two_p);
                        intent.putExtra("cse", 1);
                        startActivity(intent);
                        finish();
                    }
                }else if (arrayList != null) {
                    // A locked slot downloads item 0 of the API result. This needs the network
                    // call from onCreate to have already succeeded. Until it does, arrayList is
                    // null and a tap does nothing. Slots 3 to 6 use indexes 1 to 4 in the same way.
                    // video_name is set before execute, as doInBackground reads it on a worker
                    // thread.
                    video_name = arrayList.get(0).getData().getThumbnail();
                    // The link is passed as the task argument, while the file name reaches the
                    // task through video_name.
                    new DownloadFile().execute(arrayList.get(0).getData().getLink());
                }
            }
        });

        // Slot 3 uses file three_p and case index 2, and downloads from arrayList entry 1.
        day_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (three){
                    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (hasNetwork(connectivity)) {

                        final ProgressDialog progressdialog = new ProgressDialog(Diamond_Video_Wallpaper_activty.this);
                        progressdialog.setTitle("Wait While");
                        progressdialog.setMessage("Ad is loading...");
                        progressdialog.show();
                        interstitialAd = new com.facebook.ads.InterstitialAd(Diamond_Video_Wallpaper_activty.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                progressdialog.cancel();
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Intent intent1 = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                                intent1.putExtra("pth", "" + three_p);
                                intent1.putExtra("cse", 2);
                                startActivity(intent1);
                                finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                progressdialog.cancel();
                                Intent intent3 = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                                intent3.putExtra("pth", "" + three_p);
                                intent3.putExtra("cse", 2);
                                startActivity(intent3);
                                finish();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                progressdialog.cancel();
                                interstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });

                        interstitialAd.loadAd();
                        connected = true;

                    } else {

                        Intent intent = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                        intent.putExtra("pth", "" + three_p);
                        intent.putExtra("cse", 2);
                        startActivity(intent);
                        finish();
                    }
                }else if (arrayList != null) {
                    // A result list with fewer than two entries makes this get throw
                    // IndexOutOfBoundsException on the tap.
                    video_name = arrayList.get(1).getData().getThumbnail();
                    new DownloadFile().execute(arrayList.get(1).getData().getLink());
                }
            }
        });

        // Slot 4 uses file four_p and case index 3, and downloads from arrayList entry 2.
        day_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (four){
                    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (hasNetwork(connectivity)) {

                        final ProgressDialog progressdialog = new ProgressDialog(Diamond_Video_Wallpaper_activty.this);
                        progressdialog.setTitle("Wait While");
                        progressdialog.setMessage("Ad is loading...");
                        progressdialog.show();
                        interstitialAd = new com.facebook.ads.InterstitialAd(Diamond_Video_Wallpaper_activty.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                progressdialog.cancel();
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Intent intent1 = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                                intent1.putExtra("pth", "" + four_p);
                                intent1.putExtra("cse", 3);
                                startActivity(intent1);
                                finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                progressdialog.cancel();
                                Intent intent3 = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                                intent3.putExtra("pth", "" + four_p);
                                intent3.putExtra("cse", 3);
                                startActivity(intent3);
                                finish();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                progressdialog.cancel();
                                interstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });

                        interstitialAd.loadAd();
                        connected = true;

                    } else {

                        Intent intent = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                        intent.putExtra("pth", "" + four_p);
                        intent.putExtra("cse", 3);
                        startActivity(intent);
                        finish();
                    }
                }else if (arrayList != null) {
                    video_name = arrayList.get(2).getData().getThumbnail();
                    new DownloadFile().execute(arrayList.get(2).getData().getLink());
                }
            }
        });

        // Slot 5 uses file five_p and case index 4, and downloads from arrayList entry 3.
        day_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (five){
                    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (hasNetwork(connectivity)) {

                        final ProgressDialog progressdialog = new ProgressDialog(Diamond_Video_Wallpaper_activty.this);
                        progressdialog.setTitle("Wait While");
                        progressdialog.setMessage("Ad is loading...");
                        progressdialog.show();
                        interstitialAd = new com.facebook.ads.InterstitialAd(Diamond_Video_Wallpaper_activty.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                progressdialog.cancel();
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Intent intent1 = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                                intent1.putExtra("pth", "" + five_p);
                                intent1.putExtra("cse", 4);
                                startActivity(intent1);
                                finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                progressdialog.cancel();
                                Intent intent3 = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                                intent3.putExtra("pth", "" + five_p);
                                intent3.putExtra("cse", 4);
                                startActivity(intent3);
                                finish();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                progressdialog.cancel();
                                interstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });

                        interstitialAd.loadAd();
                        connected = true;

                    } else {

                        Intent intent = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                        intent.putExtra("pth", "" + five_p);
                        intent.putExtra("cse", 4);
                        startActivity(intent);
                        finish();
                    }
                }else if (arrayList != null) {
                        video_name = arrayList.get(3).getData().getThumbnail();
                    new DownloadFile().execute(arrayList.get(3).getData().getLink());
                }

            }
        });

        // Slot 6 uses file six_p and case index 5, and downloads from arrayList entry 4. This is
        // the highest index read, so the API result needs at least five entries for every slot to
        // download.
        day_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (six){

                    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (hasNetwork(connectivity)) {

                        final ProgressDialog progressdialog = new ProgressDialog(Diamond_Video_Wallpaper_activty.this);
                        progressdialog.setTitle("Wait While");
                        progressdialog.setMessage("Ad is loading...");
                        progressdialog.show();
                        interstitialAd = new com.facebook.ads.InterstitialAd(Diamond_Video_Wallpaper_activty.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                progressdialog.cancel();
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Intent intent1 = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                                intent1.putExtra("pth", "" + six_p);
                                intent1.putExtra("cse", 5);
                                startActivity(intent1);
                                finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                progressdialog.cancel();
                                Intent intent3 = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                                intent3.putExtra("pth", "" + six_p);
                                intent3.putExtra("cse", 5);
                                startActivity(intent3);
                                finish();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                progressdialog.cancel();
                                interstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });

                        interstitialAd.loadAd();
                        connected = true;

                    } else {

                        Intent intent = new Intent(Diamond_Video_Wallpaper_activty.this, Select_Wallpaper_Activity_Application.class);
                        intent.putExtra("pth", "" + six_p);
                        intent.putExtra("cse", 5);
                        startActivity(intent);
                        finish();
                    }
                }else if (arrayList != null) {
                        video_name = arrayList.get(4).getData().getThumbnail();
                        new DownloadFile().execute(arrayList.get(4).getData().getLink());
                }

            }
        });

    }

    /**
     * Whether mobile data or Wi-Fi is connected. On a device that lacks one of them,
     * getNetworkInfo returns null for it.
     */
    private boolean hasNetwork(ConnectivityManager connectivity) {
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // && binds tighter than ||, so the result is true when either network is present and
        // CONNECTED.
        return mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
                || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * Downloads url at once if write access is held. Otherwise it asks through EasyPermissions,
     * and the answer returns through onRequestPermissionsResult to onPermissionsGranted or
     * onPermissionsDenied.
     */
    private void startDownload(){
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new DownloadFile().execute(url);
        } else {
            // The rationale shown to the user comes from R.string.write_file, and the request
            // carries WRITE_REQUEST_CODE.
            EasyPermissions.requestPermissions(this,getString(R.string.write_file),WRITE_REQUEST_CODE,Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }
    /**
     * EasyPermissions matches the results to this activity's callbacks. Without this forwarding,
     * neither onPermissionsGranted nor onPermissionsDenied runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant starts a download with the current value of url.
        new DownloadFile().execute(url);    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only logs. No download starts and the screen stays as it is.
        Log.d("per","Permission has been denied");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Downloads one video on a worker thread into the androiddeft folder, shows its progress as a
     * percentage, and then restarts the activity. AsyncTask allows execute only once per instance,
     * so every tap and grant creates a new one.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {

        /**
         * Set in doInBackground. isDownloaded becomes true only after the whole file is written
         * and closed, and onPostExecute reads it afterwards on the main thread.
         */
        private String fileName;
        private String folder;
        private boolean isDownloaded;
        private ProgressDialog progressDialog;



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. The horizontal style shows 0 to 100,
            // and the user cannot dismiss the dialog, so it stays until onPostExecute.
            progressDialog = new ProgressDialog(Diamond_Video_Wallpaper_activty.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Wait while downloading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            File outputFile = null;
            try {

                // The argument is a relative link taken from the API result and is appended to
                // this base (the system property wallpapers.url may set it), so it must not start
                // with a slash or already be a full URL.
                URL url = new URL(System.getProperty("wallpapers.url", "https://wallpapers.example/api_folder/") + "images/"+f_url[0]);
                // connect() opens the connection so the Content-Length header can be read.
                // getContentLength returns -1 when the server sends no length.
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // The saved name is the thumbnail string plus ".mp4", so a thumbnail of
                // "vedio_three" produces "vedio_three.mp4", the file onCreate checks for that
                // slot. If video_name is still null when this runs, the file becomes "null.mp4"
                // and no slot will find it.
                fileName = video_name + ".mp4";

                //External directory path to save file
                folder = Environment.getExternalStorageDirectory() + File.separator + "androiddeft/";

                //Create androiddeft folder if it does not exist
                File directory = new File(folder);

                // mkdirs also creates any missing parents. If it fails, the FileOutputStream below
                // throws and the catch block handles it.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // The canonical-path check rejects any name that resolves outside the folder. A
                // thumbnail of "../x" gives "../x.mp4", whose canonical path lies one level up, so
                // the IOException sends the task to the catch block before anything is written.
                outputFile = new File(directory, fileName);
                String directoryPath = directory.getCanonicalPath() + File.separator;
                if (!outputFile.getCanonicalPath().startsWith(directoryPath)) {
                    throw new IOException("Invalid file name: " + fileName);
                }

                // Output stream to write file
                output = new FileOutputStream(outputFile);

                // Reads up to 1024 bytes at a time. total counts bytes as a long, so total * 100
                // does not overflow int range before the division.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // Example: with lengthOfFile 2048000 and total 512000, (512000 * 100) /
                    // 2048000 is 25, which is published as the string "25" for onProgressUpdate.
                    total += count;

                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));

                    Log.d("per", "Progress: " + (int) ((total * 100) / lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                // Set only here, after every byte is written and both streams are closed, so
                // onPostExecute shows no toast in this case.
                isDownloaded = true;
                // onPostExecute displays its argument only on failure, so this path is returned
                // but not shown.
                return folder + fileName;

            } catch (Exception e) {
                // Any failure, whether network, I/O or the path check, lands here. The task still
                // returns normally, so onPostExecute runs and reloads the screen either way.
                // getMessage may be null, which Log.e does not take.
                Log.e("Error: ", "" + e.getMessage());
                // The streams are closed, and a partly written file is deleted, as any file
                // there would count as an unlocked slot.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                // A non-null output means outputFile was assigned before it, so the partial file
                // exists and is removed. If the failure came earlier, this task created no file.
                if (output != null) {
                    outputFile.delete();
                }
            }


            // This string is returned only on failure, which onPostExecute tells the user.
            return "Something went wrong";

        }

        /**
         * Runs on the main thread for each publishProgress call and parses the percent string back
         * to an int for the dialog.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // Set progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Runs on the main thread after doInBackground, whether it succeeded or not.
         */
        @Override
        protected void onPostExecute(String message) {
            // dismiss the dialog and reload the list
            progressDialog.dismiss();
            // Only failures show the message. A success is shown by the unlocked slot after the
            // restart.
            if (!isDownloaded) {
                Toast.makeText(Diamond_Video_Wallpaper_activty.this, message, Toast.LENGTH_SHORT).show();
            }
            // Finishing and then starting this same class creates a fresh instance whose onCreate
            // checks the files again. Each overridePendingTransition(0, 0) call removes the
            // animation of the transition just requested, so the reload looks instant.
            finish();
            overridePendingTransition( 0, 0);
            startActivity(new Intent(Diamond_Video_Wallpaper_activty.this, Diamond_Video_Wallpaper_activty.class));
            overridePendingTransition( 0, 0);
        }
    }

}
