/*
 * Stand-in for the analytics library: records each event by logging it with its params under the
 * tag "Analytics".
 */
package com.b.a;

import android.util.Log;

import java.util.Map;

public class a {

    public static void a(String event, Map params) {
        Log.i("Analytics", event + " " + params);
    }
}
