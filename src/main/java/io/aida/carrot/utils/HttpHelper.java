/*
 * Makes blocking HTTP calls through HttpURLConnection and wraps each reply in an Apache
 * BasicHttpResponse, so callers read the status and body the same way. The GET, POST and PUT
 * methods all go through send, while downloadFile streams the body straight to a file. Every
 * connection is opened by open, which may rewrite the host, and bodies are moved by copy in 8 KB
 * chunks. Because the calls block, Android requires them to run off the main thread.
 */
package io.aida.carrot.utils;

import android.content.Context;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls for tasks and workers. A transport failure gives null (false for
 * downloadFile). The credential "A:identity:token" goes out as Authorization: Token token="...".
 * When the system property carrot.backend.url is set, the example hosts go to that base URL.
 */
public class HttpHelper {

    /**
     * A null accept sends no Accept header.
     */
    public static HttpResponse httpGet(String url, String credential, String accept) {
        return send("GET", url, null, credential, accept);
    }

    public static HttpResponse httpPost(String url, String json, String credential) {
        return send("POST", url, json, credential, null);
    }

    public static HttpResponse httpPut(String url, String json, String credential) {
        return send("PUT", url, json, credential, null);
    }

    /**
     * True only when the reply is 200 and its body is written to path.
     */
    public static boolean downloadFile(String url, String path, Context context) {
        try {
            HttpURLConnection c = open(url);
            // Any other status, such as 204 or 404, returns false without logging and without
            // creating the file.
            if (c.getResponseCode() != 200) return false;
            // If copying fails partway through, the bytes written so far remain at path when false
            // is returned.
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                copy(in, out);
            }
            return true;
        } catch (IOException e) {
            Log.e("HttpHelper", "Download failed: " + url, e);
            return false;
        }
    }

    private static HttpResponse send(String method, String url, String json, String credential, String accept) {
        try {
            HttpURLConnection c = open(url);
            c.setRequestMethod(method);
            if (credential != null) c.setRequestProperty("Authorization", "Token token=\"" + credential + "\"");
            if (accept != null) c.setRequestProperty("Accept", accept);
            if (json != null) {
                // setDoOutput must precede getOutputStream; writing the body here means the
                // request is sent before the status is read.
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes("UTF-8"));
                }
            }
            // For a GET, this call is what actually sends the request.
            int code = c.getResponseCode();
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, c.getResponseMessage());
            // Bodies of 4xx and 5xx replies come from the error stream, which can be null and then
            // gives an empty body. Such replies still return a response carrying their code; only
            // an IOException returns null.
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                copy(in, body);
                in.close();
            }
            // The whole body is buffered in memory before the response is returned.
            response.setEntity(new ByteArrayEntity(body.toByteArray()));
            return response;
        } catch (IOException e) {
            Log.e("HttpHelper", method + " failed: " + url, e);
            return null;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        String base = System.getProperty("carrot.backend.url");
        if (base != null) url = url.replaceFirst("^https://(events|cms\\.events|api|api\\.backend)\\.example", base);
        return (HttpURLConnection) new URL(url).openConnection();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // read returns -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }
}
