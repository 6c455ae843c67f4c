// Stand-in for the Play Store's in-app review info (no Play Store here).
package com.google.android.play.core.review;

public class ReviewInfo {
}
