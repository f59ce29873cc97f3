package com.valnetia.findproperty;

import android.graphics.drawable.Drawable;

/**
 * App-wide settings and values screens hand to each other.
 */
public class AppConstants {

    /** Face recognition service credentials and the user group faces are registered in. */
    public static String faceApiKey = "YOUR_FACE_API_KEY";
    public static String secretKey = "YOUR_FACE_SECRET_KEY";
    public static String faceGroupId = "findproperty_users";
    /** Access token of the face service, set once FaceApi has fetched one. */
    public static String faceAccessToken = "";

    /** Id of the app's own notification. */
    public static final int NOTIFICATION_ID = 1;
    /** Id of the last push notification shown (JPush). */
    public static int notificationId = 0;

    /** Link a list item hands to the page it opens; cleared when read. */
    public static String webUrl;

    /** Picture the VR page fades from (the tapped list image); cleared once shown. */
    public static Drawable transitionDrawable;

    private AppConstants() {
    }
}
