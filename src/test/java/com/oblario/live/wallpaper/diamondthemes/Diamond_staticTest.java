/*
 * Checks the still wallpaper grid and its preview screen against the shared test server. openGrid
 * starts the server and grants write storage before building the grid. Its progress flower must
 * close once the POST for category "static" and one GET for each image have reached the server.
 * The set tests choose a path through Build.VERSION.SDK_INT. At 27 the image is saved under
 * SmartPhoto and offered to other apps. At the default level it is downloaded, scaled to the
 * screen and set, and the app then calls System.exit, which ExitTrap catches.
 */
package com.oblario.live.wallpaper.diamondthemes;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.bumptech.glide.Glide;
import com.oblario.live.wallpaper.diamondthemes.diamondstatic.Diamond_static;
import com.oblario.live.wallpaper.diamondthemes.diamondstatic.Diamond_static_Setwallpaper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;

/** Jobs 2, 3 and 4: the still wallpaper grid, its preview, and setting a wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class Diamond_staticTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance, so it is torn down after each test to keep its
        // state from carrying into the next one.
        Glide.tearDown();
    }

    private Diamond_static openGrid() {
        TestServer.get();
        // With the grant in place the grid asks for nothing; gridErrorPaths shows that when the
        // grant is denied, the grid asks for read access with request code 300.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Diamond_static.class).setup().get();
    }

    @Test
    public void gridFillsFromServerAndCellOpensPreview() {
        int from = TestServer.get().requests().size();
        Diamond_static activity = openGrid();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ACProgressFlower);
        RecyclerView grid = activity.findViewById(R.id.popular_recyclerview);

        // Images load on other threads, so the wait runs until the adapter is set and three GETs,
        // one for each list entry, have been seen.
        TestServer.waitFor(() -> grid.getAdapter() != null
                && TestServer.requestsSince(from).stream().filter(r -> r.startsWith("GET")).count() == 3);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertFalse(progress.isShowing());
        List<String> requests = TestServer.requestsSince(from);
        assertEquals("POST /api_folder/diamond.php category=static", requests.get(0));
        // The three GETs are sorted before the comparison because the images are fetched in
        // parallel and can arrive in any order.
        assertEquals(Arrays.asList("GET /api_folder/images/static_one.png ", "GET /api_folder/images/static_three.png ",
                "GET /api_folder/images/static_two.png "), requests.subList(1, 4).stream().sorted().toList());

        // Job 3: the tapped cell's link goes to the preview, which loads that image.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.wallpaper_pic).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(Diamond_static_Setwallpaper.class.getName(), preview.getComponent().getClassName());
        // The extra carries only the file name, the same value as the tapped entry's link.
        assertEquals("static_two.png", preview.getStringExtra("image"));
        // Glide is reset so the preview cannot reuse the grid's copy and must send its own GET,
        // which the wait below looks for.
        Glide.tearDown();
        int shown = TestServer.get().requests().size();
        Robolectric.buildActivity(Diamond_static_Setwallpaper.class, preview).setup();
        TestServer.waitFor(() -> TestServer.requestsSince(shown).contains("GET /api_folder/images/static_two.png "));
    }

    @Test
    public void gridErrorPaths() {
        Runnable fails = () -> {
            ShadowToast.reset();
            Diamond_static activity = openGrid();
            Dialog progress = ShadowDialog.getLatestDialog();
            // The failure is reported off the main thread, so the wait runs the looper until the
            // toast appears.
            TestServer.waitFor(() -> "Failed to Load".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(progress.isShowing());
            assertNull(((RecyclerView) activity.findViewById(R.id.popular_recyclerview)).getAdapter());
            assertNull(shadowOf(activity).getLastRequestedPermission());
        };
        TestServer.whileFailing(fails);

        // This reverses the grant made by the earlier openGrid calls, which the shadow application
        // keeps for the rest of the test.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        Diamond_static asking = Robolectric.buildActivity(Diamond_static.class).setup().get();
        assertEquals(300, shadowOf(asking).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {READ_EXTERNAL_STORAGE},
                shadowOf(asking).getLastRequestedPermission().requestedPermissions);

        // Back on the grid finishes it and starts the launcher explicitly, instead of only
        // returning to the previous screen.
        asking.onBackPressed();
        assertTrue(asking.isFinishing());
        assertEquals(MainActivity_App.class.getName(),
                shadowOf(asking).getNextStartedActivity().getComponent().getClassName());
    }

    private Diamond_static_Setwallpaper openPreview(String image) {
        TestServer.get();
        Intent intent = new Intent(app, Diamond_static_Setwallpaper.class).putExtra("image", image);
        return Robolectric.buildActivity(Diamond_static_Setwallpaper.class, intent).setup().get();
    }

    @Test
    public void setWallpaperFromKitKatToOreoSavesAndOffersSetAs() {
        int sdk = Build.VERSION.SDK_INT;
        // The level is forced to 27 only for the click and restored in finally, because SDK_INT is
        // a static field shared by the rest of the test run.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            ((Button) openPreview("static_one.png").findViewById(R.id.setWall)).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        File[] saved = new File(Environment.getExternalStorageDirectory(), "SmartPhoto").listFiles();
        assertEquals(1, saved.length);
        // The saved name is the image name with a number of one to four digits and ".png"
        // appended.
        assertTrue(saved[0].getName().matches("static_one\\.png\\d{1,4}\\.png"));
        assertTrue(saved[0].length() > 0);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // The scan broadcast must carry a file URI of the saved file, while the set-as intent
        // inside the chooser must carry a content URI.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        // Other apps get the file through the app's content provider, with read access granted.
        assertEquals("content://com.oblario.live.wallpaper.diamondthemes.fileprovider/SmartPhoto/"
                + saved[0].getName(), setAs.getData().toString());
        assertTrue((setAs.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void setWallpaperOnOtherLevelsDownloadsAndSetsScaledBitmap() {
        // An image that does not download closes the dialog and says so.
        ((Button) openPreview("missing.png").findViewById(R.id.setWall)).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // missing.png is not among the server's images, so the download fails and the wait ends
        // when the toast appears.
        TestServer.waitFor(() -> "Failed to Load".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());

        int from = TestServer.get().requests().size();
        Diamond_static_Setwallpaper activity = openPreview("static_three.png");
        ExitTrap trap = new ExitTrap();
        // The trap is installed only around the click, because while it is in place any
        // System.exit throws instead of exiting.
        System.setSecurityManager(trap);
        try {
            ((Button) activity.findViewById(R.id.setWall)).performClick();
            // The set finishes asynchronously and ends in System.exit, so the wait ends once
            // checkExit has recorded a status.
            TestServer.waitFor(() -> trap.status != null);
        } finally {
            System.setSecurityManager(null);
        }

        assertEquals(1, (int) trap.status);
        assertTrue(TestServer.requestsSince(from).contains("GET /api_folder/images/static_three.png "));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        // The stored bitmap must match the display's width and height exactly, so the image has to
        // be scaled to the screen and not kept at its own size.
        assertEquals(screen.widthPixels, wallpaper.getWidth());
        assertEquals(screen.heightPixels, wallpaper.getHeight());
    }

    /** Turns the System.exit that ends a successful set into an exception on the calling thread. */
    private static final class ExitTrap extends SecurityManager {
        /**
         * volatile, so that a status written on another thread is seen by the waiting test thread;
         * null means no exit has happened yet.
         */
        volatile Integer status;

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing makes System.exit end in an exception instead of halting the JVM, so the
            // test can go on to check the wallpaper.
            throw new SecurityException("exit trapped");
        }
    }
}
