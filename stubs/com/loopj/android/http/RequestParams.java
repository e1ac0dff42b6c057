package com.loopj.android.http;

/**
 * Stand-in for loopj android-async-http's RequestParams, the query or form parameters of a
 * request. The app sends its GET requests without any, so this one holds none.
 */
public class RequestParams {
}
