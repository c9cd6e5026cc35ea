/*
 * Declares the endpoint used by the list screen: a form-encoded POST to diamond.php that sends the
 * category as a field and parses the reply into Diamond_static_Costants.
 */
package com.oblario.live.wallpaper.diamondthemes.diamondstatic;

import com.oblario.live.wallpaper.diamondthemes.videolivewallpaperthemes.Diamond_static_Costants;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Diamond_static_APi {
    @FormUrlEncoded
    @POST("diamond.php")
    Call<Diamond_static_Costants> get_category(@Field("category") String category);
}
