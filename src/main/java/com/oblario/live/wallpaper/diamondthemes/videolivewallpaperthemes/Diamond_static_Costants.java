package com.oblario.live.wallpaper.diamondthemes.videolivewallpaperthemes;

import com.oblario.live.wallpaper.diamondthemes.Diamond_static_Result;

import java.util.List;

/**
 * Body of the wallpaper API's answer, {"result":[...]}, as Gson reads it.
 */
public class Diamond_static_Costants {
    /**
     * Gson leaves this null when the answer has no "result" key. An empty array gives an empty
     * list.
     */
    private List<Diamond_static_Result> result;

    public List<Diamond_static_Result> getResult() {
        return result;
    }
}
