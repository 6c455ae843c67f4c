/*
 * Connects Unity to Google Sign-In, Firebase Auth and the Firebase Realtime Database for cloud
 * saves. Login launches the sign-in activity; the host activity must pass its result into
 * onActivityResult, which turns the account into a Firebase credential and signs in, ending with
 * LoginSuccess carrying the Firebase user ID, or LoginFail. SaveCloud and LoadCloud write and read
 * a string under users/<key> and report back through CallUnity. Init must run first, since it
 * builds the sign-in client, auth instance and database reference that the other methods use.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class GoogleHelper extends BaseHelper {
    private static GoogleHelper _ins = null;
    protected String TAG = "GoogleHelper#";
    /**
     * Request code that ties the sign-in activity result back to this helper; onActivityResult
     * ignores any other code.
     */
    private final int RC_SIGN_IN = 9001;
    private FirebaseAuth mAuth;
    private GoogleSignInClient mGoogleSignInClient;
    private DatabaseReference mDatabase;
    private final String DataBaseName = "users";
    /**
     * Web client ID passed to requestIdToken in Init.
     */
    private final String WebToken ="YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
    private String UnityObj = "BridgeCtrl";

    public static GoogleHelper Instance() {
        if (_ins == null) {
            _ins = new GoogleHelper();
        }
        return _ins;
    }

    public void Init(Activity activity) {
        super.Init(activity);
        // Firebase is initialized before FirebaseAppCheck.getInstance and
        // FirebaseAuth.getInstance, since those look up the default app.
        FirebaseApp.initializeApp(activity);
        FirebaseAppCheck firebaseAppCheck = FirebaseAppCheck.getInstance();
        // Installs Play Integrity as the App Check provider, so Firebase requests carry App Check
        // tokens.
        firebaseAppCheck.installAppCheckProviderFactory(
                PlayIntegrityAppCheckProviderFactory.getInstance());

        // requestIdToken is what makes acct.getIdToken return a token later; without it
        // FirebaseAuthWithGoogle would have no token to build a credential from.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(WebToken)
                .requestEmail()
                .build();
        mAuth = FirebaseAuth.getInstance();
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);

        mDatabase  = FirebaseDatabase.getInstance().getReference();
    }

    public void Login() {
        if (!IsInit()) {
            return;
        }
        LogD("Login");
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result arrives later in the activity's onActivityResult, not here; that method has
        // to call this helper's onActivityResult for the login to finish.
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void LoginOut() {
        if (!IsInit()) {
            return;
        }
        LogD("LogOut");
        mGoogleSignInClient.signOut()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        LogD("LogOutSuccess");
                        CallUnity("LoginOutSuccess", "登出成功");
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        LogD("LogOutFail");
                        CallUnity("LoginOutFail", "登出失败");
                    }
                });
    }

    private void FirebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // The second argument is the access token, which sign-in with an ID token does not need.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // Passing activity scopes the listener to the activity's lifecycle, so it is removed if
        // the activity stops before sign-in completes.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity,
                        new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    LogD("signInWithCredential:success");
                                    mAuth.getCurrentUser();
                                    OnLoginGoogleSuccess(acct);
                                } else {
                                    LogD("signInWithCredential:failure," + task.getException());
                                    OnLoginGoogleFail("signInWithCredential fail!");
                                }
                            }
                        });
    }

    private void OnLoginGoogleSuccess(GoogleSignInAccount acct) {
        // getUid reads the signed-in Firebase user, so this is the Firebase UID, not the Google
        // account ID logged in onActivityResult.
        String userID = mAuth.getUid();
        LogD("登录成功:" + userID);
        if (userID == null || userID.isEmpty()) {
            OnLoginGoogleFail("Get UserID is null!");
            return;
        }
        // Only the success report is posted to the UI thread through UnityPlayer.currentActivity;
        // failure reports call CallUnity directly on the calling thread.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                CallUnity("LoginSuccess", userID);
            } 
        });
        
    }

    private void OnLoginGoogleFail(String err) {
        LogD("登录失败:" + err);
        CallUnity("LoginFail", err);
    }

    public void SaveCloud(String key, String value) {
        if (!IsInit()) {
            return;
        }
        LogD("开始云存档:" + key + " " + value);
        // Writes value as a string at users/<key>, replacing whatever was stored there; for
        // example key "abc" writes users/abc.
        mDatabase.child(DataBaseName).child(key).setValue(value)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        LogD("onComplete");
                    }
                }).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        LogD("存档上传成功");
                        SaveCloudCall(true);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        LogD("存档上传失败：" + e.toString());
                        SaveCloudCall(false);
                    }
                }).addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {
                        LogD("存档上传取消");
                    }
                });

    }

    private void SaveCloudCall(boolean InSuccess) {
        if (InSuccess) {
            CallUnity("SaveCloudSuccess", "上传成功");
        } else {
            CallUnity("SaveCloudFail", "上传失败！");
        }
    }

    public void LoadCloud(String key) {
        if (!IsInit()) {
            return;
        }
        LogD("开始云读档:" + key);
        // Reads the same users/<key> path that SaveCloud writes.
        DatabaseReference mDataRef = mDatabase.child(DataBaseName).child(key);
        mDataRef.get().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DataSnapshot> task) {
                // Failed or canceled reads are only logged here; the listener below tells Unity.
                if (!task.isSuccessful()) {
                    LogD("云存档读取失败:" + task.getException());
                } else {
                    // String.valueOf returns "null" when nothing is stored at the key, which the
                    // next check turns into LoadCloudIsEmpty instead of LoadCloudSuccess.
                    String value = String.valueOf(task.getResult().getValue());
                    if (value == null || value == "null") {
                        LogD("云存档读取为null");
                        CallUnity("LoadCloudIsEmpty", "no data");
                        return;
                    }
                    LogD("云存档读取成功:"+value);
                    CallUnity("LoadCloudSuccess",value);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            public void onFailure(@NonNull Exception e) {
                CallUnity("LoadCloudFail", "读取失败2");
            }
        }).addOnCanceledListener(new OnCanceledListener() {
            public void onCanceled(){
                CallUnity("LoadCloudFail", "读取取消");
            }
        });

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!IsInit()) {
            return;
        }
        // Other request codes are ignored, so the activity can forward all of its results here.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult(ApiException.class) throws a sign-in failure, a user cancel included,
                // as ApiException, which goes to LoginFail with the exception text.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                LogD("Google sign in success :" + account.getId());
                FirebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                LogD("Google sign in failed" + e);
                OnLoginGoogleFail(e.toString());
            }
        }
    }
}
