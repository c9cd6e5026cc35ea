/*
 * Shows one wallpaper at full size and sets it when the button is tapped. The image name arrives
 * in the "image" extra and is appended to BASE_URL plus "images/" for both the Glide preview and
 * the download. On API 19 through 27, a tap saves the displayed preview as a PNG under SmartPhoto,
 * has the media scanner index it and opens a "Set As" chooser. On other versions, a worker thread
 * downloads the image with Picasso, scales it to the screen, sets it through WallpaperManager and
 * then ends the process. That second path's progress dialog is shared with failed and onDestroy,
 * which close it.
 */
package com.oblario.live.wallpaper.diamondthemes.diamondstatic;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.oblario.live.wallpaper.diamondthemes.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class Diamond_static_Setwallpaper extends AppCompatActivity {

    ImageView extend_image;
    Button setWall;
    String show_image_wallpaper;
    FrameLayout loading;
    String title;
    /**
     * Resolved when the activity object is built: a SmartPhoto folder at the root of external
     * storage, where the save path writes its PNG files.
     */
    final File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmartPhoto");

    /**
     * Reset at the start of each save, so it tells only whether the last save succeeded.
     */
    boolean success = false;
    private Bitmap mResult;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setwallpaper);

        extend_image = findViewById(R.id.extend_image);
        loading = findViewById(R.id.loading);
        setWall = findViewById(R.id.setWall);

        Intent intent = getIntent();
        show_image_wallpaper = intent.getStringExtra("image");
        title = intent.getStringExtra("title");


        try {
            // For an image extra of "a.jpg" this loads BASE_URL followed by "images/a.jpg". A
            // malformed URL only prints a trace and leaves the view empty.
            URL url = new URL(Diamond_static_Retrofitclient.BASE_URL + "images/" + show_image_wallpaper);


            Glide.with(getApplicationContext())
                    .load(url)

                    .into(extend_image);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }



        setWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(100);

                // Chooses the path by API level. KITKAT through O_MR1 inclusive (19 to 27) saves a
                // file and hands it to a chooser; every other level sets the wallpaper directly.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1)
                {
                    Random random = new Random();
                    // A random number from 0 to 9999 is appended to the name, so "a.jpg" with n =
                    // 42 becomes "a.jpg42.png", and repeated saves usually get distinct files.
                    int n = random.nextInt(10000);

                    String picName = show_image_wallpaper + n + ".png";
                    success = false;


                    myDir.mkdirs();


                    final File filepath = new File(myDir, picName);

                    // The drawing cache holds what extend_image currently renders. The saved PNG
                    // is therefore the preview as Glide placed it, at the view's size, not the
                    // original download.
                    extend_image.setDrawingCacheEnabled(true);
                    Bitmap bitmap = extend_image.getDrawingCache();

                    try {
                        FileOutputStream fout = new FileOutputStream(filepath);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                        fout.flush();
                        fout.close();
                        success = true;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (success) {
                        Toast.makeText(getApplicationContext(), "saved", Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(getApplicationContext(), "not saved", Toast.LENGTH_LONG).show();

                    }

                    // Asks the media scanner to index the new file so gallery apps can list it.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");


                    intent.setData(Uri.fromFile(filepath));
                    sendBroadcast(intent);


                    // Other apps get the file through the app's FileProvider, as a file URI in
                    // an intent throws on API 24 and up.
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", filepath), "image/*");
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    setAsIntent.putExtra("mimeType", "image/*");
                    Intent shareIntent = Intent.createChooser(setAsIntent, "Set As");
                    // FLAG_ACTIVITY_NEW_TASK is needed because the chooser is started from the
                    // application context rather than from the activity.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(shareIntent);
                }
                else
                {
                    dialog = ProgressDialog.show(Diamond_static_Setwallpaper.this, "", "Loading. Please wait...", true);
                    dialog.show();
                    new Thread(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
                        public void run() {
                            try {
                                // Picasso's get blocks until the download finishes, which is why
                                // it runs on this worker thread. An IOException reports through
                                // failed and ends the thread.
                                mResult = Picasso.with(Diamond_static_Setwallpaper.this)
                                        .load(Diamond_static_Retrofitclient.BASE_URL + "images/" + show_image_wallpaper)
                                        .get();
                            } catch (IOException e) {
                                e.printStackTrace();
                                failed("Failed to Load");
                                return;
                            }


                            DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
                            // Refills the metrics with the default display's current size, which
                            // becomes the target width and height below.
                            getWindowManager().getDefaultDisplay().getMetrics(metrics);

                            int width = metrics.widthPixels;
                            int height = metrics.heightPixels;

                            // Stretches the image to exactly the screen size without keeping its
                            // aspect ratio; for example, a 2000 x 2000 image on a 1080 x 2340
                            // screen becomes 1080 x 2340.
                            Bitmap bitmap = Bitmap.createScaledBitmap(mResult,width,height,true);

                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                            wallpaperManager.setWallpaperOffsetSteps(0, 0);
                            // Tells the system the desired wallpaper size equals the screen,
                            // matching the scaled bitmap.
                            wallpaperManager.suggestDesiredDimensions(width, height);

                            try {
                                wallpaperManager.setBitmap(bitmap);
                                dialog.dismiss();
                                // After a successful set, the task moves to the back and the
                                // process ends, so the user returns to whatever was behind the
                                // app.
                                Diamond_static_Setwallpaper.this.moveTaskToBack(true);
                                Process.killProcess(Process.myPid());
                                System.exit(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception from setBitmap closes the dialog and shows "not
                                // set" instead of ending the process.
                                failed("not set");
                            }
                        }
                    }).start();


                }
            }
        });

    }


    /**
     * Closes the progress dialog and shows message, from the worker thread of the direct path.
     */
    private void failed(final String message) {
        dialog.dismiss();
        // A Toast needs a thread with a Looper, so the message is posted to the UI thread while
        // the dismissal runs on the caller's thread.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the dialog here keeps its window from leaking if the activity is destroyed
        // mid-download. Clearing the field prevents a second dismiss.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
