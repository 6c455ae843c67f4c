// Stand-in for Firebase's app (not served): nothing to set up here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    /**
     * Sets up nothing here.
     */
    public static void initializeApp(Context context) {
    }
}
