/*
 * Groups device utilities callable from Unity: the Play in-app review prompt, the app version
 * name, the notification permission state, and sharing a saved file's text. Init must run first,
 * because it stores the activity and starts an asynchronous review request whose result
 * showComment needs later; until that request succeeds, showComment only logs. ArchiveShare reads
 * a file from the app's external files directory and hands its text to the system share chooser.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class CommonHelper extends BaseHelper {
    private static CommonHelper _ins = null;
    private ReviewManager manager;
    /**
     * Filled asynchronously by the listener in Init and stays null if the request fails, so
     * showComment then does nothing beyond its log line.
     */
    private ReviewInfo reviewInfo;
    protected String TAG = "CommonHelper#";

    public static CommonHelper Instance() {
        if (_ins == null) {
            _ins = new CommonHelper();
        }
        return _ins;
    }

    public void Init(Activity activity) {
        super.Init(activity);
        manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
                LogD("success " + Thread.currentThread().getId());
            } else {
                LogD("fail ");
            }
        });
    }

    public void showComment() {
        LogD("showComment: ");
        if (manager != null && reviewInfo != null) {
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            // The completion listener logs the same message whatever the task's outcome, so this
            // log line does not show that a review was given.
            flow.addOnCompleteListener(task -> LogD("showComment: success"));
        }
    }
    public String GetVersion() {
        String verName = "";
        try {
            // 1. 获取上下文环境
            Context context = activity;
            // 2. 获取包管理器
            PackageManager packageManager = context.getPackageManager();
            // 3. 获取packageName
            String packageName = context.getPackageName();
            // 4. 获取包信息
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // 5.获取版本号
            verName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty string is returned if the package lookup fails.
        return verName;
    }

    public boolean IsEnableNotification() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(activity);
        return manager.areNotificationsEnabled();
    }

    public void ArchiveShare(String dataPath){
        Log.d("ArchiveShare",dataPath);
        String data = new String();
        try {
            // Only the last path segment is kept, so for example "a/b/save.json" reads save.json
            // from getExternalFilesDir(null), whatever directories the given path names.
            String[] values = dataPath.split("/");
            File filesDir = activity.getExternalFilesDir(null);
            File file = new File(filesDir, values[values.length-1]);
            try (BufferedReader buffereReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
                StringBuffer stringBuffer = new StringBuffer();
                String line = null;
                // readLine drops line terminators, so a multi-line file is shared as one joined
                // line.
                while((line = buffereReader.readLine()) != null){
                    stringBuffer.append(line);
                }
                data = stringBuffer.toString();
            }
        } catch (Exception ex) {
            // Any failure, including a missing file, is only logged, and the share still goes
            // ahead with empty text.
            Log.e("ArchiveShare", ex.toString());
        }

        // share
        Log.d("ArchiveShare Json", data);
        Intent mShareIntent = new Intent();
        mShareIntent.setAction(Intent.ACTION_SEND);
        mShareIntent.putExtra(Intent.EXTRA_TEXT, data);
        mShareIntent.setType("text/plain");
        Intent mShareIntentChooser = Intent.createChooser(mShareIntent,"发送存档到");
        activity.startActivity(mShareIntentChooser);
    }
}
