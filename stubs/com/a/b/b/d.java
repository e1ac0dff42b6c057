package com.a.b.b;

import com.a.b.be;
import com.a.b.t;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stand-in for Ion's Builders.Any.B (renamed): a request with headers (c), string parts (d, which
 * turns it into the multipart builder {@link f}) and the terminals c() asString and b()
 * asJsonArray. It is sent over HttpURLConnection on a worker thread, as POST when it has a body.
 * When the system property carrot.backend.url is set, the example hosts go to that base URL.
 */
public class d {
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    final String url;
    final List<String[]> headers = new ArrayList<>();

    public d(String url) {
        this.url = url;
    }

    public d c(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }

    public f d(String name, String value) {
        return new f(this).d(name, value);
    }

    public t<String> c() {
        return run(body -> body);
    }

    public t<JsonArray> b() {
        return run(body -> JsonParser.parseString(body).getAsJsonArray());
    }

    byte[] body() throws IOException {
        return null;
    }

    String contentType() {
        return null;
    }

    <T> t<T> run(final Function<String, T> convert) {
        final t<T> future = new t<>();
        pool.execute(() -> {
            try {
                String base = System.getProperty("carrot.backend.url");
                String target = base == null ? url : url.replaceFirst("^https://(events|cms\\.events|api|api\\.backend)\\.example", base);
                HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
                for (String[] h : headers) c.setRequestProperty(h[0], h[1]);
                byte[] body = body();
                if (body != null) {
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", contentType());
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body);
                    }
                }
                int code = c.getResponseCode();
                InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) text.write(buf, 0, n);
                    in.close();
                }
                T value = null;
                Exception error = null;
                try {
                    value = convert.apply(text.toString("UTF-8"));
                } catch (RuntimeException e) {
                    error = e;
                }
                future.done(error, value, new be<>(error, code, value));
            } catch (IOException e) {
                future.done(e, null, null);
            }
        });
        return future;
    }
}
