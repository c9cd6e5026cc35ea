package com.oblario.live.wallpaper.diamondthemes;

/**
 * Element type of the video screen's item list; the screen keeps the list but reads nothing from it.
 */
public class GetSet_List_Item_activity {
}
