/*
 * Starts from the launch intent that the package manager reports for the app, so the test fails if
 * the manifest makes another activity the launcher. It then clicks both buttons and checks which
 * activity each one starts.
 */
package com.oblario.live.wallpaper.diamondthemes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.oblario.live.wallpaper.diamondthemes.diamondstatic.Diamond_static;
import com.oblario.live.wallpaper.diamondthemes.videolivewallpaperthemes.Diamond_Video_Wallpaper_activty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher screen opens and leads to both sections. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity_AppTest {

    @Test
    public void launcherOpensBothSections() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity_App.class.getName(), launch.getComponent().getClassName());

        // Building with the launch intent starts the activity the way the system would.
        MainActivity_App activity = Robolectric.buildActivity(MainActivity_App.class, launch).setup().get();

        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // intent from the second click.
        activity.findViewById(R.id.still_wallpapers).performClick();
        assertEquals(Diamond_static.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.video_wallpapers).performClick();
        assertEquals(Diamond_Video_Wallpaper_activty.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
