package com.oblario.live.wallpaper.diamondthemes;

/**
 * One entry of the wallpaper API's "result" list, read by Gson from
 * {"data":{"link":...,"thumbnail":...}}. The link is a file name under the server's images folder.
 */
public class Diamond_static_Result {
    /**
     * Gson leaves this null when an entry has no "data" object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String link;
        private String thumbnail;

        /**
         * This holds a bare file name, with no folder or host.
         */
        public String getLink() {
            return link;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
