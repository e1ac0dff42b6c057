package com.loopj.android.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for loopj android-async-http's AsyncHttpClient: get, post (with an entity) and delete.
 * The request runs over HttpURLConnection on a worker thread and the reply reaches the handler
 * on the Looper of the calling thread (on the worker thread when the caller has no Looper). The
 * stand-in for SyncHttpClient ({@link SyncHttpClient}) runs everything on the calling thread.
 * When the system property carrot.backend.url is set, the example hosts are sent to that base
 * URL (the backend stand-in).
 */
public class AsyncHttpClient {
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public RequestHandle get(Context context, String url, Header[] headers, RequestParams params, TextHttpResponseHandler responseHandler) {
        // The params argument is ignored, while loopj appends request parameters to the URL of a
        // GET.
        return sendRequest("GET", url, headers, null, null, responseHandler);
    }

    public RequestHandle post(Context context, String url, Header[] headers, HttpEntity entity, String contentType, TextHttpResponseHandler responseHandler) {
        return sendRequest("POST", url, headers, entity, contentType, responseHandler);
    }

    public RequestHandle delete(Context context, String url, Header[] headers, TextHttpResponseHandler responseHandler) {
        return sendRequest("DELETE", url, headers, null, null, responseHandler);
    }

    private RequestHandle sendRequest(String method, String url, Header[] headers, HttpEntity entity, String contentType, final TextHttpResponseHandler handler) {
        final Looper looper = Looper.myLooper();
        FutureTask<Void> task = new FutureTask<>(() -> {
            Runnable reply = send(method, url, headers, entity, contentType, handler);
            if (looper == null || run(looper)) reply.run(); else new Handler(looper).post(reply);
        }, null);
        execute(task);
        return new RequestHandle(task);
    }

    boolean run(Looper looper) {
        return false;
    }

    void execute(Runnable task) {
        pool.execute(task);
    }

    static String route(String url) {
        String base = System.getProperty("carrot.backend.url");
        // Only this stub rewrites the example hosts to the carrot.backend.url base; loopj sends
        // the URL as given.
        return base == null ? url : url.replaceFirst("^https://(events|cms\\.events|api|api\\.backend)\\.example", base);
    }

    private static Runnable send(String method, String url, Header[] headers, HttpEntity entity, String contentType, TextHttpResponseHandler handler) {
        int status = 0;
        String text = null;
        List<Header> replyHeaders = new ArrayList<>();
        Throwable error = null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(route(url)).openConnection();
            c.setRequestMethod(method);
            for (Header h : headers) c.setRequestProperty(h.getName(), h.getValue());
            if (entity != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = c.getOutputStream()) {
                    entity.writeTo(out);
                }
            }
            status = c.getResponseCode();
            for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet())
                if (e.getKey() != null) replyHeaders.add(new BasicHeader(e.getKey(), e.getValue().get(0)));
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            text = in == null ? null : read(in);
            if (status / 100 != 2) error = new IOException("HTTP " + status);
        } catch (IOException e) {
            error = e;
        }
        final int code = status;
        final String reply = text;
        final Throwable failure = error;
        final Header[] hs = replyHeaders.toArray(new Header[0]);
        return () -> {
            if (failure == null) handler.onSuccess(code, hs, reply); else handler.onFailure(code, hs, reply, failure);
        };
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
