package com.oblario.live.wallpaper.diamondthemes.diamondstatic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide holder for a single Retrofit instance pointed at BASE_URL, which the system
 * property wallpaper.api.url may set.
 */
public class Diamond_static_Retrofitclient  {

    private static Diamond_static_Retrofitclient mInstance;

    static final String BASE_URL = System.getProperty("wallpaper.api.url", "https://wallpaper-api.example/api_folder/");
    /**
     * A lenient Gson accepts loosely formed JSON that strict parsing would reject.
     */
    Gson gson = new GsonBuilder()
            .setLenient()
            .create();
    private Retrofit retrofit;

        public Diamond_static_Retrofitclient()
        {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
    /**
     * Synchronized, so concurrent first calls still build only one client.
     */
    public static synchronized Diamond_static_Retrofitclient getInstance(){
        if (mInstance == null){
            mInstance = new Diamond_static_Retrofitclient();
        }
        return mInstance;
    }


    /**
     * getpopular and getwallpapers return the same API type; every call makes a new proxy, though it
     * shares the one Retrofit.
     */
    public Diamond_static_APi getpopular(){
        return retrofit.create(Diamond_static_APi.class);
    }

    public Diamond_static_APi getwallpapers(){
        return retrofit.create(Diamond_static_APi.class);
    }
}
