/*
 * Drives the video slot screen against the local HTTP server from TestServer. openList starts the
 * server, builds the activity and runs the main looper until its loading dialog closes, so each
 * test sees the list request answered. A slot from 2 to 6 counts as locked when its label shows
 * and its lock image is set. It unlocks only when androiddeft/<name>.mp4 exists in external
 * storage. The tests cover the list request, the download of a locked slot, the intent an unlocked
 * slot sends to the select screen, and the failures when the server is down or answers 500.
 */
package com.oblario.live.wallpaper.diamondthemes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.oblario.live.wallpaper.diamondthemes.videolivewallpaperthemes.Diamond_Video_Wallpaper_activty;
import com.oblario.live.wallpaper.diamondthemes.videolivewallpaperthemes.Select_Wallpaper_Activity_Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Jobs 5, 6 and 7: the six video slots, downloading a locked one, and opening an unlocked one. */
@RunWith(RobolectricTestRunner.class)
public class Diamond_Video_Wallpaper_activtyTest {

    /**
     * Slot one's path as the screen builds it: an android.resource URI made of the package and a
     * raw resource id, which the first test checks resolves to raw/vedio_one.
     */
    static final String SLOT_ONE = "android.resource://com.oblario.live.wallpaper.diamondthemes/2131558400";
    /**
     * LABELS[n] and IMAGES[n] belong to slot n + 2, so index 0 is slot 2 and index 4 is slot 6.
     */
    private static final int[] LABELS = {R.id.txt_two, R.id.txt_three, R.id.txt_four, R.id.txt_five, R.id.txt_six};
    private static final int[] IMAGES = {R.id.img_b, R.id.img_c, R.id.img_d, R.id.img_e, R.id.img_f};

    private final Application app = RuntimeEnvironment.getApplication();

    static Diamond_Video_Wallpaper_activty openList(Intent intent) {
        TestServer.get();
        Diamond_Video_Wallpaper_activty activity =
                Robolectric.buildActivity(Diamond_Video_Wallpaper_activty.class, intent).setup().get();
        // The dialog is captured right after setup, so the wait follows this activity's loading
        // dialog and not one shown later.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !loading.isShowing());
        return activity;
    }

    private static File video(String name) {
        return new File(Environment.getExternalStorageDirectory(), "androiddeft/" + name + ".mp4");
    }

    private static void putVideo(String name) throws IOException {
        video(name).getParentFile().mkdirs();
        // Unlocking depends only on the file existing, so four bytes are enough; mkdirs comes
        // first because Files.write does not create folders.
        Files.write(video(name).toPath(), new byte[] {0, 0, 0, 24});
    }

    private static boolean showsLock(Diamond_Video_Wallpaper_activty activity, int image) {
        // Constant states are compared because getDrawable returns a new Drawable on each call,
        // while drawables from one resource share a ConstantState.
        return ((ImageView) activity.findViewById(image)).getBackground().getConstantState()
                == activity.getResources().getDrawable(R.drawable.lockopen).getConstantState();
    }

    /** Which of slots 2 to 6 are locked: the lock image with its label. */
    private static boolean[] locked(Diamond_Video_Wallpaper_activty activity) {
        boolean[] locked = new boolean[5];
        for (int n = 0; n < 5; n++) {
            locked[n] = activity.findViewById(LABELS[n]).getVisibility() == View.VISIBLE;
            // The label and the lock image must agree for every slot; a mismatch fails here
            // instead of being returned.
            assertEquals(locked[n], showsLock(activity, IMAGES[n]));
        }
        return locked;
    }

    @Test
    public void slotsUnlockExactlyWhenTheirVideoExists() throws IOException {
        // Counting the requests first lets requestsSince see only what this activity sent, because
        // the server is shared across tests and keeps every request.
        int from = TestServer.get().requests().size();
        Diamond_Video_Wallpaper_activty activity = openList(null);
        assertArrayEquals(new boolean[] {true, true, true, true, true}, locked(activity));
        assertTrue(TestServer.requestsSince(from).contains("POST /api_folder/diamond.php category=diamond"));
        assertFalse(showsLock(activity, R.id.img_a));
        assertEquals("raw/vedio_one", app.getResources().getResourceName(2131558400).split(":")[1]);

        putVideo("vedio_four");
        // With vedio_four present, only index 2 (slot 4) reads as unlocked on a fresh open.
        assertArrayEquals(new boolean[] {true, true, false, true, true}, locked(openList(null)));
    }

    @Test
    public void tappingLockedSlotDownloadsItsVideoAndUnlocksIt() throws IOException {
        // A download cut off midway leaves no partial file behind, so the slot stays locked.
        Diamond_Video_Wallpaper_activty cut = openList(null);
        // The handler sends a 200 header and 512 bytes, then throws, so the app's read ends early;
        // the activity must still finish, and that is what the wait checks.
        TestServer.whileServing(exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[512]);
            exchange.getResponseBody().flush();
            throw new IOException("cut off");
        }, () -> {
            cut.findViewById(R.id.day_2).performClick();
            TestServer.waitFor(cut::isFinishing);
        });
        assertFalse(video("vedio_two").exists());

        Diamond_Video_Wallpaper_activty activity = openList(null);
        activity.findViewById(R.id.day_2).performClick();
        TestServer.waitFor(activity::isFinishing);

        // The saved file must equal the server's vedio_two.mp4 byte for byte, so a truncated copy
        // fails here.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/wallpaperserver/data/images/vedio_two.mp4")),
                Files.readAllBytes(video("vedio_two").toPath()));
        // On finishing, the activity starts the list screen again; reopening with that intent must
        // show slot 2 unlocked and the others still locked.
        Intent reload = shadowOf(activity).getNextStartedActivity();
        assertEquals(Diamond_Video_Wallpaper_activty.class.getName(), reload.getComponent().getClassName());
        assertArrayEquals(new boolean[] {false, true, true, true, true}, locked(openList(reload)));
    }

    private static Intent tap(int slot, Diamond_Video_Wallpaper_activty activity) {
        activity.findViewById(slot).performClick();
        // An unlocked tap must finish the list inside performClick itself, because the helper runs
        // no looper before this check.
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Select_Wallpaper_Activity_Application.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tappingUnlockedSlotOpensSelectScreenWithItsVideo() throws IOException {
        Intent one = tap(R.id.day_1, openList(null));
        assertEquals(SLOT_ONE, one.getStringExtra("pth"));
        // The -1 default makes a missing extra fail the check instead of passing as 0.
        assertEquals(0, one.getIntExtra("cse", -1));

        putVideo("vedio_five");
        Intent five = tap(R.id.day_5, openList(null));
        // A downloaded slot passes the plain file path of its video, not a URI, and slot 5 gets
        // index 4.
        assertEquals(video("vedio_five").getPath(), five.getStringExtra("pth"));
        assertEquals(4, five.getIntExtra("cse", -1));

        // A Wi-Fi-only device has no mobile network type.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile network info must not stop slot one from opening.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(SLOT_ONE, tap(R.id.day_1, openList(null)).getStringExtra("pth"));

        // Offline, the screen opens at once, with no ad asked for.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        Diamond_Video_Wallpaper_activty offline = openList(null);
        // The number of shown dialogs is taken before the tap and must be the same after it, so
        // going offline adds no dialog on the way to the select screen.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertEquals(SLOT_ONE, tap(R.id.day_1, offline).getStringExtra("pth"));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void listFailsWithoutServerOrOnAnErrorStatus() {
        // whileFailing runs this twice, once with the server stopped and once with it answering
        // 500, and both runs must give the same toast and the same dead tap.
        Runnable fails = () -> {
            ShadowToast.reset();
            Diamond_Video_Wallpaper_activty activity = openList(null);
            // The toast can be read straight away because openList's wait on the loading dialog
            // has already run the looper.
            assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
            // With no list, a locked slot has nothing to download.
            activity.findViewById(R.id.day_2).performClick();
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        };
        TestServer.whileFailing(fails);
    }
}
