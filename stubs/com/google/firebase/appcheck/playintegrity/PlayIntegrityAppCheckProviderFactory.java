// Stand-in for App Check's Play Integrity provider (not served).
package com.google.firebase.appcheck.playintegrity;

public class PlayIntegrityAppCheckProviderFactory {
    public static PlayIntegrityAppCheckProviderFactory getInstance() {
        return new PlayIntegrityAppCheckProviderFactory();
    }
}
