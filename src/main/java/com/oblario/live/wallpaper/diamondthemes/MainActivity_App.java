/*
 * Entry screen that routes to the two wallpaper sections: each button starts one activity with an
 * explicit intent that carries no extras, and this screen stays on the back stack beneath it.
 */
package com.oblario.live.wallpaper.diamondthemes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.oblario.live.wallpaper.diamondthemes.diamondstatic.Diamond_static;
import com.oblario.live.wallpaper.diamondthemes.videolivewallpaperthemes.Diamond_Video_Wallpaper_activty;

/**
 * Launcher screen: one button opens the still wallpapers, the other the video wallpapers.
 */
public class MainActivity_App extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_app);

        // The listeners are attached only after setContentView, because findViewById returns null
        // until the layout is inflated, and the call would then throw.
        findViewById(R.id.still_wallpapers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity_App.this, Diamond_static.class));
            }
        });

        findViewById(R.id.video_wallpapers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity_App.this, Diamond_Video_Wallpaper_activty.class));
            }
        });
    }
}
