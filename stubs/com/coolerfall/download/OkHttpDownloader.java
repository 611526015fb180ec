/*
 * Part of the small working replacement for the coolerfall download library: the HTTP work is
 * handed on to OkHttp.
 */
package com.coolerfall.download;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class OkHttpDownloader {

    private final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }

    Call get(String url) {
        return client.newCall(new Request.Builder().url(url).build());
    }
}
