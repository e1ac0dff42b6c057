package com.koushikdutta.ion.builder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.future.ResponseFuture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stand-in for Ion's request builders. A request is sent over HttpURLConnection on a worker
 * thread, as POST when it has a body. When the system property carrot.backend.url is set, the
 * example hosts go to that base URL.
 */
public interface Builders {
    interface Any {

        /**
         * A request with headers and the terminals asString and asJsonArray; a multipart parameter
         * turns it into the multipart builder {@link M}.
         */
        class B {
            private static final ExecutorService pool = Executors.newCachedThreadPool();
            final String url;
            final List<String[]> headers = new ArrayList<>();

            public B(String url) {
                this.url = url;
            }

            public B setHeader(String name, String value) {
                headers.add(new String[]{name, value});
                return this;
            }

            public M setMultipartParameter(String name, String value) {
                return new M(this).setMultipartParameter(name, value);
            }

            public ResponseFuture<String> asString() {
                return run(body -> body);
            }

            public ResponseFuture<JsonArray> asJsonArray() {
                return run(body -> JsonParser.parseString(body).getAsJsonArray());
            }

            byte[] body() throws IOException {
                return null;
            }

            String contentType() {
                return null;
            }

            <T> ResponseFuture<T> run(final Function<String, T> convert) {
                final ResponseFuture<T> future = new ResponseFuture<>();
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
                        // The future completes on this pool thread, so its callbacks run here too;
                        // Ion delivers callbacks on the main thread by default.
                        future.done(error, value, new Response<>(error, code, value));
                    } catch (IOException e) {
                        future.done(e, null, null);
                    }
                });
                return future;
            }
        }

        /**
         * A multipart/form-data request: setMultipartParameter (a null value sends no part),
         * setMultipartFile and the terminal asJsonObject.
         */
        class M extends B {
            private static final String BOUNDARY = "----carrot-part-boundary";
            private final List<Object[]> parts = new ArrayList<>();

            M(B request) {
                super(request.url);
                headers.addAll(request.headers);
            }

            @Override
            public M setMultipartParameter(String name, String value) {
                if (value != null) parts.add(new Object[]{name, value});
                return this;
            }

            public M setMultipartFile(String name, String contentType, File file) {
                parts.add(new Object[]{name, contentType, file});
                return this;
            }

            public ResponseFuture<JsonObject> asJsonObject() {
                return run(body -> JsonParser.parseString(body).getAsJsonObject());
            }

            @Override
            byte[] body() throws IOException {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (Object[] part : parts) {
                    String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\"";
                    if (part.length == 3) {
                        File file = (File) part[2];
                        head += "; filename=\"" + file.getName() + "\"\r\nContent-Type: " + part[1];
                        out.write((head + "\r\n\r\n").getBytes("UTF-8"));
                        out.write(Files.readAllBytes(file.toPath()));
                    } else {
                        out.write((head + "\r\n\r\n" + part[1]).getBytes("UTF-8"));
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                return out.toByteArray();
            }

            @Override
            String contentType() {
                return "multipart/form-data; boundary=" + BOUNDARY;
            }
        }
    }
}
