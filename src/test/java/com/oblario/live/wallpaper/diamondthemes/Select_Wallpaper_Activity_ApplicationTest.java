/*
 * Follows slot one from the list screen to the wallpaper service. The intent the list starts is
 * fed to the select screen, whose VideoView must be playing slot one's URI. The set button must
 * store the path and index in SP_PREF and start the live wallpaper chooser naming
 * Video_Live_Wallpaper_Service. An engine from that service is then given a surface, and its
 * MediaPlayer must play the stored path in a loop until the surface is destroyed, which releases
 * the player.
 */
package com.oblario.live.wallpaper.diamondthemes;

import static android.content.Context.MODE_PRIVATE;
import static com.oblario.live.wallpaper.diamondthemes.Diamond_Video_Wallpaper_activtyTest.SLOT_ONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.widget.VideoView;

import com.oblario.live.wallpaper.diamondthemes.videolivewallpaperthemes.Diamond_Video_Wallpaper_activty;
import com.oblario.live.wallpaper.diamondthemes.videolivewallpaperthemes.Select_Wallpaper_Activity_Application;
import com.oblario.live.wallpaper.diamondthemes.videolivewallpaperthemes.Video_Live_Wallpaper_Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Job 8: the chosen video is kept, the chooser opens on the app's service, and the service plays it. */
@RunWith(RobolectricTestRunner.class)
public class Select_Wallpaper_Activity_ApplicationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void chosenVideoBecomesTheLoopingLiveWallpaper() {
        Diamond_Video_Wallpaper_activty list = Diamond_Video_Wallpaper_activtyTest.openList(null);
        list.findViewById(R.id.day_1).performClick();
        Select_Wallpaper_Activity_Application select = Robolectric.buildActivity(
                Select_Wallpaper_Activity_Application.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowVideoView video = shadowOf((VideoView) select.findViewById(R.id.video_view));
        assertEquals(SLOT_ONE, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        select.findViewById(R.id.set_wallpaper).performClick();
        SharedPreferences kept = app.getSharedPreferences("SP_PREF", MODE_PRIVATE);
        assertEquals(SLOT_ONE, kept.getString("pth", null));
        assertEquals(0, kept.getInt("cse", -1));
        Intent chooser = shadowOf(select).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, Video_Live_Wallpaper_Service.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        DataSource keptVideo = DataSource.toDataSource(app, Uri.parse(SLOT_ONE));
        // ShadowMediaPlayer rejects a data source it has no info for, so the kept video is
        // registered with a 1000 ms duration and no preparation delay before the engine calls
        // prepare.
        ShadowMediaPlayer.addMediaInfo(keptVideo, new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener collects each MediaPlayer as it is made, which is how the test
        // reaches the player the engine holds privately.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        WallpaperService.Engine engine = Robolectric.setupService(Video_Live_Wallpaper_Service.class).onCreateEngine();
        // Calling the surface callbacks directly drives the engine the way the system would when
        // the wallpaper is shown and then hidden.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        MediaPlayer player = players.get(0);
        assertEquals(keptVideo, shadowOf(player).getDataSource());
        assertTrue(player.isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        // END is the state after release, so destroying the surface must free the player and not
        // just stop it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
