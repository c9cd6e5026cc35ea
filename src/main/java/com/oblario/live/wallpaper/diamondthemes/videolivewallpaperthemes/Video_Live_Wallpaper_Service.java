package com.oblario.live.wallpaper.diamondthemes.videolivewallpaperthemes;

import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.oblario.live.wallpaper.diamondthemes.R;

import java.io.IOException;

/**
 * The app's live wallpaper: plays the video kept under "pth" in SP_PREF on the wallpaper's surface,
 * looping, for as long as that surface exists. Until a video is chosen it plays slot 1's.
 */
public class Video_Live_Wallpaper_Service extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Read again each time a surface is created, so a newly chosen video plays from the
            // next surface on.
            String pth = getSharedPreferences("SP_PREF", MODE_PRIVATE)
                    .getString("pth", "android.resource://" + getPackageName() + "/" + R.raw.vedio_one);
            player = new MediaPlayer();
            // The output surface is set before prepare so frames go to the wallpaper.
            player.setSurface(holder.getSurface());
            try {
                player.setDataSource(getApplicationContext(), Uri.parse(pth));
                player.setLooping(true);
                player.prepare();
                player.start();
            } catch (IOException e) {
                Log.e("wallpaper", "Cannot play " + pth, e);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Each surface gets its own player, so the old one must be freed here.
            player.release();
            player = null;
        }
    }
}
