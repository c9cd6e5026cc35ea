/*
 * Previews one video and hands it to the live wallpaper. The path and slot index arrive as intent
 * extras, and the VideoView plays the path in a loop. The button writes both values to the SP_PREF
 * preferences before asking the system chooser to show Video_Live_Wallpaper_Service, so the
 * service finds the video when its surface is created.
 */
package com.oblario.live.wallpaper.diamondthemes.videolivewallpaperthemes;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.oblario.live.wallpaper.diamondthemes.R;

/**
 * Shows the video of one slot, given as "pth" with its slot index "cse". The button keeps both in
 * SP_PREF, where the wallpaper service reads them, and opens the system's live-wallpaper chooser on
 * that service.
 */
public class Select_Wallpaper_Activity_Application extends AppCompatActivity {

    private String pth;
    private int cse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wallpaper);

        pth = getIntent().getStringExtra("pth");
        // A missing "cse" extra reads as 0, the same index that slot one is sent with.
        cse = getIntent().getIntExtra("cse", 0);

        VideoView video_view = findViewById(R.id.video_view);
        // Looping is set in the prepared callback because that is where the VideoView's
        // MediaPlayer is handed out.
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        video_view.setVideoURI(Uri.parse(pth));
        video_view.start();

        findViewById(R.id.set_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so the service reading SP_PREF in the same process sees the new path.
                getSharedPreferences("SP_PREF", MODE_PRIVATE).edit()
                        .putString("pth", pth)
                        .putInt("cse", cse)
                        .apply();

                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(Select_Wallpaper_Activity_Application.this, Video_Live_Wallpaper_Service.class));
                startActivity(intent);
            }
        });
    }
}
