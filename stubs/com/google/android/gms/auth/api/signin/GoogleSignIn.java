// Stand-in for Google Sign-In (play-services-auth is not served): the account picked on the
// sign-in screen gets an id and an ID token computed from its e-mail and the client id asked for.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class GoogleSignIn {
    private static GoogleSignInOptions options;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        GoogleSignIn.options = options;
        return new GoogleSignInClient();
    }

    /**
     * Reads only an "email" extra and derives the id and token from it, whereas Google Sign-In
     * reads the signed-in account from the result.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        String id = UUID.nameUUIDFromBytes(email.getBytes()).toString();
        String idToken = UUID.nameUUIDFromBytes((id + options.serverClientId).getBytes()).toString();
        return Tasks.forResult(new GoogleSignInAccount(id, idToken));
    }
}
