/*
 * Holds one picture's file name, URI string and asset path exactly as passed to the constructor;
 * nothing here validates or derives them, and the getters return them unchanged.
 */
package com.pelnerex.top2016.picture;

public class Picture {

    String fileName;
    String uri;
    String assetPath;

    public Picture(String fileName, String uri, String assetPath) {
        this.fileName = fileName;
        this.uri = uri;
        this.assetPath = assetPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUri() {
        return uri;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
