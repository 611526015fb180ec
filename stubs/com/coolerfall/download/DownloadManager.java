/*
 * Small working replacement for the coolerfall download library's manager: it downloads each
 * request over OkHttp on one of threadPoolSize threads into the request's destination directory,
 * under the name that the response's Content-Disposition gives, else the URL's last path segment.
 * A failed try is retried retryTime times, retryInterval apart. Every callback comes on the main
 * thread; a cancelled download reports nothing more.
 */
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadManager {

    private static final Pattern FILENAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private final OkHttpDownloader downloader;
    private final Logger logger;
    private final Handler mainThread;
    private final ExecutorService threads;
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger();

    private DownloadManager(Builder builder) {
        downloader = builder.downloader;
        logger = builder.logger;
        mainThread = new Handler(builder.context.getMainLooper());
        threads = Executors.newFixedThreadPool(builder.threadPoolSize);
    }

    /** Queues the request and returns its download id. */
    public int add(DownloadRequest request) {
        Task task = new Task(lastId.incrementAndGet(), request);
        tasks.put(task.id, task);
        logger.log("add download " + task.id + ": " + request.url);
        threads.execute(task);
        return task.id;
    }

    /** True from add until the download succeeds, fails or is cancelled. */
    public boolean isDownloading(int downloadId) {
        return tasks.containsKey(downloadId);
    }

    public void cancel(int downloadId) {
        Task task = tasks.remove(downloadId);
        if (task != null) {
            logger.log("cancel download " + downloadId);
            task.cancel();
        }
    }

    /** Cancels every download and shuts the threads down. */
    public void release() {
        for (Integer id : tasks.keySet()) {
            cancel(id);
        }
        threads.shutdownNow();
    }

    private final class Task implements Runnable {
        final int id;
        final DownloadRequest request;
        volatile boolean cancelled;
        volatile Call call;
        int statusCode;

        Task(int id, DownloadRequest request) {
            this.id = id;
            this.request = request;
        }

        void cancel() {
            cancelled = true;
            Call running = call;
            if (running != null) {
                running.cancel();
            }
        }

        @Override
        public void run() {
            for (int tries = 0; !cancelled; tries++) {
                try {
                    final String path = download();
                    finish(new Runnable() {
                        @Override
                        public void run() {
                            request.callback.onSuccess(id, path);
                        }
                    });
                    return;
                } catch (final IOException e) {
                    if (cancelled) {
                        return;
                    }
                    if (tries >= request.retryTime) {
                        finish(new Runnable() {
                            @Override
                            public void run() {
                                request.callback.onFailure(id, statusCode, e.getMessage());
                            }
                        });
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            request.callback.onRetry(id);
                        }
                    });
                    try {
                        Thread.sleep(request.retryIntervalMillis);
                    } catch (InterruptedException interrupted) {
                        return;
                    }
                }
            }
        }

        private String download() throws IOException {
            call = downloader.get(request.url);
            if (cancelled) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                statusCode = response.code();
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + statusCode + " " + response.message());
                }
                File directory = new File(request.destinationDirectory);
                directory.mkdirs();
                File file = new File(directory, fileName(response));
                ResponseBody body = response.body();
                final long total = body.contentLength();
                post(new Runnable() {
                    @Override
                    public void run() {
                        request.callback.onStart(id, total);
                    }
                });
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long written = 0;
                    long reported = Long.MIN_VALUE;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        written += n;
                        long now = System.currentTimeMillis();
                        if (reported == Long.MIN_VALUE || now - reported >= request.progressIntervalMillis) {
                            reported = now;
                            final long bytes = written;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    request.callback.onProgress(id, bytes, total);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    file.delete();
                    throw e;
                }
                return file.getPath();
            }
        }

        /** Posts the last callback, which ends the download unless it was cancelled first. */
        private void finish(final Runnable callback) {
            post(new Runnable() {
                @Override
                public void run() {
                    tasks.remove(id);
                    logger.log("end download " + id);
                    callback.run();
                }
            });
        }

        private void post(final Runnable callback) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        callback.run();
                    }
                }
            });
        }
    }

    private static String fileName(Response response) {
        Matcher matcher = FILENAME.matcher(String.valueOf(response.header("Content-Disposition")));
        if (matcher.find()) {
            return new File(matcher.group(1)).getName();
        }
        List<String> segments = response.request().url().pathSegments();
        return segments.get(segments.size() - 1);
    }

    public static final class Builder {
        private Context context;
        private OkHttpDownloader downloader;
        private int threadPoolSize;
        private Logger logger;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
