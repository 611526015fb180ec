/*
 * Part of the small working replacement for the coolerfall download library: what to download,
 * where to, and how often to retry and report. Priority and allowed network types are taken but
 * not acted on: every request waits in one queue, on any network.
 */
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

public final class DownloadRequest {

    String url;
    DownloadCallback callback = new DownloadCallback() {
    };
    int retryTime;
    String destinationDirectory;
    long retryIntervalMillis;
    long progressIntervalMillis;

    private DownloadRequest() {
    }

    public static final class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder downloadCallback(DownloadCallback callback) {
            request.callback = callback;
            return this;
        }

        public Builder retryTime(int retryTime) {
            request.retryTime = retryTime;
            return this;
        }

        public Builder destinationDirectory(String directory) {
            request.destinationDirectory = directory;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            request.retryIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            request.progressIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder priority(Priority priority) {
            return this;
        }

        public Builder allowedNetworkTypes(int types) {
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
