/*
 * Binds a list of Diamond_static_Result entries to grid cells, each showing a thumbnail that Glide
 * loads from BASE_URL plus "images/" plus the entry's link. Tapping a cell opens
 * Diamond_static_Setwallpaper with that link as the "image" extra, and that screen builds the same
 * URL to show and download the full image. The list is kept as the caller passed it, and
 * getItemCount reads its current size.
 */
package com.oblario.live.wallpaper.diamondthemes.diamondstatic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.oblario.live.wallpaper.diamondthemes.Diamond_static_Result;
import com.oblario.live.wallpaper.diamondthemes.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class Diamond_static_adapter extends RecyclerView.Adapter<Diamond_static_adapter.ViewHolder>{
    private List<Diamond_static_Result> wallpapers;
    Context context;

    public Diamond_static_adapter(Context context, List<Diamond_static_Result> myList) {

        this.context = context;
        this.wallpapers = myList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_show,viewGroup,false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        try {
            // A link of "a.jpg" gives BASE_URL followed by "images/a.jpg". A malformed URL only
            // prints a trace, leaving the cell without an image.
            URL url = new URL(Diamond_static_Retrofitclient.BASE_URL + "images/" + wallpapers.get(i).getData().getLink());


            Glide.with(context)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false from both callbacks lets Glide carry on with its
                            // normal handling, so the loaded image or the failure is applied to
                            // the view as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(viewHolder.wallpaper_pic);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


        // The listener is set on every bind, so a recycled holder always opens the entry at its
        // current position i rather than the one it showed before.
        viewHolder.wallpaper_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is the activity that created the adapter, so starting the next
                // screen needs no new-task flag.
                Intent intent = new Intent(context, Diamond_static_Setwallpaper.class);
                intent.putExtra("image",wallpapers.get(i).getData().getLink());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView wallpaper_pic;
        ProgressBar progress_bar;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are looked up once per inflated cell, so binding does not search the view
            // hierarchy again.
            wallpaper_pic = itemView.findViewById(R.id.wallpaper_pic);
            progress_bar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
