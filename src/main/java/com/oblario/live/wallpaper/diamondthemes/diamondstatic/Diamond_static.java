/*
 * Lists the static wallpapers of one category in a three-column grid. On creation it puts a banner
 * ad into the static_ad container, asks for storage permissions when write access is missing,
 * shows a spinning progress dialog and posts the category "static" through the shared Retrofit
 * client. The asynchronous reply either builds a Diamond_static_adapter from the returned list or
 * shows a failure toast, and in both cases closes the dialog. Back navigation opens
 * MainActivity_App instead of returning to the previous screen.
 */
package com.oblario.live.wallpaper.diamondthemes.diamondstatic;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.oblario.live.wallpaper.diamondthemes.Diamond_static_Result;
import com.oblario.live.wallpaper.diamondthemes.MainActivity_App;
import com.oblario.live.wallpaper.diamondthemes.R;
import com.oblario.live.wallpaper.diamondthemes.videolivewallpaperthemes.Diamond_static_Costants;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Diamond_static extends AppCompatActivity {
    private RecyclerView popular_recyclerview;
    private Diamond_static_adapter adapter;
    private List<Diamond_static_Result> arrayList;
    AdView static_ad;

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static);

        popular_recyclerview = findViewById(R.id.popular_recyclerview);
        // The banner is built in code with a 50dp height and placed into the layout's static_ad
        // container before loading starts.
        static_ad  = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.static_ad);
        adContainer.addView(static_ad);
        static_ad.loadAd();

        if (!EasyPermissions.hasPermissions(this, WRITE_EXTERNAL_STORAGE))
        { // Asking for read/write permission
            // Both requests use request code 300. They run only when write permission is absent,
            // so once write permission is granted the read request is skipped as well.
            EasyPermissions.requestPermissions(this,getString(R.string.write_file),300,WRITE_EXTERNAL_STORAGE);
            EasyPermissions.requestPermissions(this,getString(R.string.write_file),300,READ_EXTERNAL_STORAGE);

        }





        final ACProgressFlower dialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.GREEN)
                .fadeColor(Color.DKGRAY).build();
        // The dialog is shown before the request starts and stays up until the server answers or
        // the call fails, because each callback below dismisses it.
        dialog.show();






        popular_recyclerview.setLayoutManager(new GridLayoutManager(this,3));

        // On Android, Retrofit delivers onResponse and onFailure on the main thread, so these
        // callbacks can touch the views directly.
        Diamond_static_Retrofitclient.getInstance().getwallpapers().get_category("static").enqueue(new Callback<Diamond_static_Costants>() {
            @Override
            public void onResponse(Call<Diamond_static_Costants> call, Response<Diamond_static_Costants> response) {

                // A non-2xx response has no body, and is reported as a failure.
                if (response.body() == null) {
                    // Routing through onFailure reuses its toast and dialog dismissal rather than
                    // repeating them.
                    onFailure(call, new HttpException(response));
                    return;
                }
                arrayList = response.body().getResult();

                // The adapter is created only here, so the grid shows nothing until a body
                // arrives. It keeps the same list reference that getResult returned.
                adapter = new Diamond_static_adapter(Diamond_static.this,arrayList);

                popular_recyclerview.setItemAnimator(new DefaultItemAnimator());
                popular_recyclerview.setAdapter(adapter);
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<Diamond_static_Costants> call, Throwable t) {
                Toast.makeText(Diamond_static.this, "Failed to Load", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });



    }

    @Override
    public void onBackPressed() {
        // Starts a new MainActivity_App and finishes this screen, replacing the default back
        // behaviour.
        startActivity(new Intent(Diamond_static.this, MainActivity_App.class));
        finish();
    }
}
