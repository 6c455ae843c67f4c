// Stand-in for Firebase App Check (not served): no server checks the app here.
package com.google.firebase.appcheck;

import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

public class FirebaseAppCheck {
    public static FirebaseAppCheck getInstance() {
        return new FirebaseAppCheck();
    }

    /**
     * Ignores the factory, so nothing is installed.
     */
    public void installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory factory) {
    }
}
