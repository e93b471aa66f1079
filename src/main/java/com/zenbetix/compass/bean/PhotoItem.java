package com.zenbetix.compass.bean;

import android.net.Uri;

/** One image of the device's media store; is_error when it does not decode. */
public class PhotoItem {
    private final String path;
    private final Uri uri;
    private final boolean is_error;

    public PhotoItem(String path, Uri uri, boolean is_error) {
        this.path = path;
        this.uri = uri;
        this.is_error = is_error;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isIs_error() {
        return is_error;
    }
}
