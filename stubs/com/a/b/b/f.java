package com.a.b.b;

import com.a.b.t;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Ion's Builders.Any.M (renamed): a multipart/form-data request. d(name, value) is
 * setMultipartParameter (a null value sends no part), b(name, type, file) setMultipartFile,
 * a() asJsonObject.
 */
public class f extends d {
    private static final String BOUNDARY = "----carrot-part-boundary";
    private final List<Object[]> parts = new ArrayList<>();

    f(d request) {
        super(request.url);
        headers.addAll(request.headers);
    }

    @Override
    public f d(String name, String value) {
        if (value != null) parts.add(new Object[]{name, value});
        return this;
    }

    public f b(String name, String contentType, File file) {
        parts.add(new Object[]{name, contentType, file});
        return this;
    }

    public t<JsonObject> a() {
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
