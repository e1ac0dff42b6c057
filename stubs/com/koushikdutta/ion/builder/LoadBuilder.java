package com.koushikdutta.ion.builder;

/**
 * Stand-in for Ion's LoadBuilder: load(url) gives the request builder.
 */
public interface LoadBuilder<B> {
    B load(String url);
}
