package com.koushikdutta.ion;

import android.content.Context;

import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;

/**
 * Stand-in for Ion: with(context).load(url) starts a request.
 */
public class Ion {
    public static LoadBuilder<Builders.Any.B> with(Context context) {
        // The context is ignored here, whereas Ion's with(context) uses it to pick the default Ion
        // instance.
        return Builders.Any.B::new;
    }
}
