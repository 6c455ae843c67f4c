/*
 * Entry point that accepts a Context and performs no work.
 */
package com.zenbevio.gb;

import android.content.Context;

public class GbInitializer {

    public static void initialize(Context context) {
        //Do nothing
    }
}
