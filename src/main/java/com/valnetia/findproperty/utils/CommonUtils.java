/*
 * Gathers static helpers that screens call directly; the only thing the class stores itself is the
 * fallback device id in the "device_info" preferences. Number formatting funnels into trim, which
 * rounds half-up with US symbols and drops trailing zeros. Screens are opened by class-name
 * strings through screen() and launched through startSafely, which adds a new-task flag for
 * non-activity contexts and turns a failed launch into a false return instead of a crash. Pages
 * that need a user go through checkLogin or the session check in startChat; these open the login
 * screen and stop the request when nobody is signed in.
 */
package com.valnetia.findproperty.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valnetia.findproperty.BaseApplication;
import com.valnetia.findproperty.api.bean.HomeMenuBean;
import com.valnetia.findproperty.api.bean.SearchParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The app's grab-bag of static helpers: unit conversion and screen sizes, number formatting,
 * keyboard, dialogs, navigation (menu targets, login, web pages, chat with an agent, phone calls),
 * device and network state. Several call sites use their own name for one operation; those names
 * are thin aliases of one implementation.
 */
public class CommonUtils {

    /**
     * Prefix of the class-name strings below and of the relative names resolvePage tries; these
     * are plain strings, so renaming the package or moving a screen is not caught at compile time.
     */
    private static final String APP_PACKAGE = "com.valnetia.findproperty";
    /** IM ids of agents are "s_021_" plus the lower-cased staff number. */
    private static final String STAFF_IM_PREFIX = "s_021_";
    /**
     * Passed both when the API object is created and when it is registered in getWxApi.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Preferences file holding the generated fallback id under "device_id"; clearing the app's
     * data removes it, and getDeviceId then makes a new one.
     */
    private static final String DEVICE_PREFS = "device_info";

    // Screens opened from here, by class name (menus and links name their targets the same way).
    private static final String LOGIN_ACTIVITY = APP_PACKAGE + ".ui.activity.LoginActivity";
    /**
     * When a name here no longer matches a class, startSafely catches the launch failure and
     * returns false, so the screen silently does not open.
     */
    private static final String WEB_ACTIVITY = APP_PACKAGE + ".ui.activity.WebActivity";
    private static final String MAIN_TAB_ACTIVITY = APP_PACKAGE + ".ui.activity.MainTabActivity";
    private static final String ADVISER_DETAIL_ACTIVITY = APP_PACKAGE + ".ui.activity.AdviserDetailActivity";
    private static final String NEW_HOUSE_DETAIL_ACTIVITY = APP_PACKAGE + ".ui.activity.NewHouseDetailActivity";
    private static final String VILLAGE_DETAIL_ACTIVITY = APP_PACKAGE + ".ui.activity.VillageDetail";

    /** Fills the content view of a dialog made by the showDialog family. */
    public interface DialogBinder {
        /**
         * Called after the window is sized and before show, so the binder can look up views, set
         * texts and listeners, and keep the dialog to dismiss it from a button.
         */
        void bind(View view, Dialog dialog);
    }

    /** Receives the phone number chosen in {@link #pickPhone}. */
    public interface PhoneCallback {
        /**
         * Gets the trimmed number only after it matched the mobile pattern and the dialog was
         * dismissed.
         */
        void onPhone(String phone);
    }

    // ------------------------------------------------------------------ units and screen

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px and -10 dp
        // gives -28 px; a plain cast would truncate toward zero.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 100 px at density 3.0 is 33.33 + 0.5, cast to 33 dp.
        return (int) (px / density + (px >= 0 ? 0.5f : -0.5f));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** {width, height} in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** 0..3 for the s/m/l/xl image sizes the CMS offers: up to hdpi, xhdpi, xxhdpi, above. */
    public static int getDensityLevel(Context context) {
        // Example: 320 dpi (xhdpi) gives 1, 420 dpi falls in the xxhdpi band and gives 2, 640 dpi
        // gives 3, and 160 dpi gives 0.
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return 0;
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return 1;
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return 2;
        }
        return 3;
    }

    /** True when some part of the view is shown inside the activity's window. */
    public static boolean isViewVisible(View view, Activity activity) {
        if (view == null || activity == null || !view.isShown()) {
            return false;
        }
        // The screen rectangle starts at 0,0 with the display size; getLocationOnScreen places the
        // view in the same coordinates.
        Rect screen = new Rect(0, 0, getScreenWidth(activity), getScreenHeight(activity));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        // Rect.intersects needs a strict overlap, so a view whose edge only touches the screen
        // edge, or one with zero width or height, fails that test; getLocalVisibleRect then
        // decides whether any part of the view is visible.
        return Rect.intersects(screen, rect) || view.getLocalVisibleRect(new Rect());
    }

    // ------------------------------------------------------------------ keyboard

    public static void showKeyboard(View view, Activity activity) {
        if (view == null || activity == null) {
            return;
        }
        // The input method shows a keyboard for the focused view, so focus is taken first;
        // SHOW_IMPLICIT marks the request as not made by the user, and the system may decline to
        // show the window.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view, Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // With no view given, the currently focused view supplies the window token; with nothing
        // focused, nothing is hidden.
        View target = view != null ? view : activity.getCurrentFocus();
        if (target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    // ------------------------------------------------------------------ number formatting

    /** Up to two decimals, trailing zeros dropped: 350.0 → "350", 12.345 → "12.35". */
    private static String trim(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            // BigDecimal below cannot hold NaN or infinities and would throw, so they are shown as
            // "0".
            return "0";
        }
        // Builds "0" for no decimals, or "0." plus one '#' per decimal, e.g. "0.##" for two: '#'
        // digits vanish when zero, and the leading '0' keeps 0.5 as "0.5" rather than ".5".
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('#');
            }
        }
        // US symbols keep '.' as the separator whatever the device locale; a German locale would
        // otherwise print 12,5.
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        // DecimalFormat rounds half-even by default, which would turn 0.125 into "0.12"; HALF_UP
        // gives "0.13".
        format.setRoundingMode(RoundingMode.HALF_UP);
        // Double.toString gives the shortest decimal that reads back as the same double, so 1.005
        // rounds to "1.01"; formatting the binary value, which lies just under 1.005, might give
        // "1".
        String text = format.format(new BigDecimal(Double.toString(value)));
        // Small negatives round to zero with the sign kept: -0.001 with two decimals formats as
        // "-0", which is replaced by "0".
        return "-0".equals(text) ? "0" : text;
    }

    /** A number given as text; unparsable or empty text is 0. */
    public static double toNumber(String text) {
        // Example: " 12.5 " gives 12.5; "12万", "abc" and null give 0, the same as a real zero.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String trimText(String text, int decimals) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // Parsable text is reformatted like a number, e.g. "350.00" becomes "350"; any other
            // text comes back unchanged, and null or "" becomes "".
            return trim(Double.parseDouble(text.trim()), decimals);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * Each two-decimal name in this section calls trim(…, 2), directly or through another alias,
     * so a change in trim reaches all of them, while changing one alias leaves the others as they
     * are.
     */
    public static String formatPrice(double price) {
        return trim(price, 2);
    }

    public static String formatPrice(String price) {
        return trimText(price, 2);
    }

    public static String formatNumber(double number) {
        return trim(number, 2);
    }

    public static String formatArea(double area) {
        return trim(area, 2);
    }

    public static String formatArea(String area) {
        return trimText(area, 2);
    }

    public static String format(double number) {
        return trim(number, 2);
    }

    public static String formatDecimal(double number) {
        return trim(number, 2);
    }

    public static String formatDouble(double number) {
        return trim(number, 2);
    }

    public static String formatFloat(double number) {
        return trim(number, 2);
    }

    public static String formatTotalPrice(double price) {
        return trim(price, 2);
    }

    public static String formatDecimalText(String number) {
        return trimText(number, 2);
    }

    public static String formatSquare(double square) {
        return trim(square, 2);
    }

    /** Whole number, rounded: unit prices per square metre. */
    public static String formatInteger(double number) {
        // Example: 12345.5 gives "12346" and 0.4 gives "0".
        return trim(number, 0);
    }

    public static String formatUnitPrice(double price) {
        return trim(price, 0);
    }

    /** Percentage value with at most one decimal (the caller appends "%"). */
    public static String formatPercent(double percent) {
        // Example: 12.34 gives "12.3", 12.35 gives "12.4", and 5.0 gives "5".
        return trim(percent, 1);
    }

    /** Counters: below 10000 as they are, above as "1.2万". */
    public static String formatCount(double count) {
        // The test uses the unrounded value: 12345 becomes 1.2345, shown as "1.2万", and 10000
        // gives "1万", but 9999.6 stays in the plain branch and prints "10000". Negative counts are
        // compared by magnitude, so -15000 gives "-1.5万".
        if (Math.abs(count) >= 10000) {
            return trim(count / 10000.0, 1) + "万";
        }
        return trim(count, 0);
    }

    /** Rounded to two decimals, as a number (month-on-month rates). */
    public static double roundDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Goes through Double.toString like trim, so 0.125 becomes 0.13 and 2.675 becomes 2.68;
        // NaN and infinities come back as they are because BigDecimal cannot hold them.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    // sale/rent price aliases (total sale price in 万, rents in 元/月)

    public static String formatSalePrice(double price) {
        return trim(price, 2);
    }

    public static String formatSellPrice(double price) {
        return formatSalePrice(price);
    }

    public static String formatRentPrice(double price) {
        return trim(price, 2);
    }

    public static String formatRentalPrice(double price) {
        return formatRentPrice(price);
    }

    /**
     * The unit-rent forms keep two decimals, unlike formatUnitPrice, which rounds to a whole
     * number.
     */
    public static String formatUnitRentalPrice(double price) {
        return trim(price, 2);
    }

    public static String formatUnitRentPrice(double price) {
        return formatUnitRentalPrice(price);
    }

    public static String formatUnitRent(double price) {
        return formatUnitRentalPrice(price);
    }

    // ------------------------------------------------------------------ text

    /** Joins the texts with ",". */
    public static String listToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            // Null entries are skipped without a separator, but empty strings still get one: ["a",
            // null, "b"] gives "a,b" and ["a", "", "b"] gives "a,,b".
            if (s == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /** Turns "\\uXXXX" escapes into their characters; other text is kept. */
    public static String decodeUnicode(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // An escape needs six characters from the backslash; the i + 6 bound keeps substring
            // inside the text when a backslash sits near the end. An upper-case 'U' is accepted
            // too.
            if (c == '\\' && i + 6 <= text.length() && (text.charAt(i + 1) == 'u' || text.charAt(i + 1) == 'U')) {
                String hex = text.substring(i + 2, i + 6);
                try {
                    sb.append((char) Integer.parseInt(hex, 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                    // not an escape: keep the backslash as text
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    /** Chat previews: markup tags and entities removed, whitespace runs collapsed. */
    public static String filterText(String text) {
        if (text == null) {
            return "";
        }
        // Line breaks become spaces before the generic tag removal, otherwise the words on both
        // sides of a <br> would be joined; "&amp;" is decoded last, so "&amp;lt;" ends as the text
        // "&lt;" and not "<".
        String plain = text.replaceAll("(?i)<br\\s*/?>", " ")
                .replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&");
        // Runs of spaces, newlines and tabs become one space, and the ends are trimmed.
        return plain.replaceAll("\\s+", " ").trim();
    }

    /** A serialisable deep copy of the list (compare rows are edited without touching the source). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> source) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // Copying into an ArrayList first means the result is always an ArrayList whatever the
        // source type; every element must be Serializable or writeObject throws
        // NotSerializableException, and a null source throws before anything is written.
        out.writeObject(new ArrayList<>(source));
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        try {
            // The stream is closed in finally whether readObject succeeds or throws.
            return (List<T>) in.readObject();
        } finally {
            in.close();
        }
    }

    // ------------------------------------------------------------------ house key tags

    /** Colour of a key tag: a few known words have their own, the rest share the default. */
    private static int tagColor(String key) {
        if (key == null) {
            return Color.parseColor("#5C7EA8");
        }
        // Checks run in order and the first match wins, so a tag containing both "学" and "新" is
        // coloured green, not red; a null key gets the default colour.
        if (key.contains("满五") || key.contains("满二") || key.contains("唯一")) {
            return Color.parseColor("#E2763B");
        }
        if (key.contains("地铁") || key.contains("近地铁")) {
            return Color.parseColor("#3D9BE9");
        }
        if (key.contains("学")) {
            return Color.parseColor("#4AA874");
        }
        if (key.contains("新") || key.contains("优")) {
            return Color.parseColor("#D9534F");
        }
        return Color.parseColor("#5C7EA8");
    }

    /** Styles a key tag text: coloured text on a light rounded background of the same hue. */
    public static void styleKeyTag(TextView view, String key) {
        if (view == null) {
            return;
        }
        int color = tagColor(key);
        view.setTextColor(color);
        GradientDrawable bg = new GradientDrawable();
        // The background is the tag colour at alpha 0x1A, 26 of 255, about 10% opaque.
        bg.setColor(Color.argb(0x1A, Color.red(color), Color.green(color), Color.blue(color)));
        bg.setCornerRadius(dip2px(view.getContext(), 2));
        // Replaces whatever background and padding the layout set: 2 dp corners, 4 dp left and
        // right, 1 dp top and bottom.
        view.setBackground(bg);
        int h = dip2px(view.getContext(), 4);
        int v = dip2px(view.getContext(), 1);
        view.setPadding(h, v, h, v);
    }

    /**
     * Alias of styleKeyTag, as are setKeyTag and styleKeyword.
     */
    public static void applyKeyStyle(TextView view, String key) {
        styleKeyTag(view, key);
    }

    public static void setKeyTag(TextView view, String key) {
        styleKeyTag(view, key);
    }

    public static void styleKeyword(TextView view, String key) {
        styleKeyTag(view, key);
    }

    // ------------------------------------------------------------------ dialogs

    /**
     * A dialog showing {@code layoutId}, {@code widthDp} wide ({@code <= 0}: match the screen) and
     * {@code heightDp} high ({@code <= 0}: wrap the content), centred; the binder fills it.
     * {@code cancelOnTouchOutside}: a tap beside it closes it; {@code cancelable}: the back key
     * closes it. The forms with one flag use it for both.
     */
    public static Dialog showDialog(Activity activity, int layoutId, int widthDp, int heightDp,
                                    boolean cancelOnTouchOutside, boolean cancelable, DialogBinder binder) {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with no parent drops the layout root's own width and height, so the window
        // attributes set below decide the size.
        View view = activity.getLayoutInflater().inflate(layoutId, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout draw its own shape, such as rounded
            // corners, without a dialog frame behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: widthDp 280 at density 3 gives 840 px, and a widthDp of 0 or less fills the
            // screen width; a heightDp of 0 or less likewise wraps the content.
            lp.width = widthDp > 0 ? dip2px(activity, widthDp) : ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = heightDp > 0 ? dip2px(activity, heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        if (binder != null) {
            binder.bind(view, dialog);
        }
        // Showing a dialog for a finishing activity fails with a bad window token, so the dialog
        // is then built but not shown; it is still returned, so callers must not assume it is
        // visible.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static Dialog showDialog(Activity activity, int layoutId, int widthDp, int heightDp,
                                    boolean cancelable, DialogBinder binder) {
        // The single flag sets both: true lets the back key and outside taps close the dialog, and
        // false keeps it open until the binder dismisses it.
        return showDialog(activity, layoutId, widthDp, heightDp, cancelable, cancelable, binder);
    }

    /**
     * This and the following names up to showSingleDialog only forward to showDialog with the same
     * arguments.
     */
    public static Dialog showCustomDialog(Activity activity, int layoutId, int widthDp, int heightDp,
                                          boolean cancelOnTouchOutside, boolean cancelable, DialogBinder binder) {
        return showDialog(activity, layoutId, widthDp, heightDp, cancelOnTouchOutside, cancelable, binder);
    }

    public static Dialog showCustomDialog(Activity activity, int layoutId, int widthDp, int heightDp,
                                          boolean cancelable, DialogBinder binder) {
        return showDialog(activity, layoutId, widthDp, heightDp, cancelable, binder);
    }

    public static Dialog showCenterDialog(Activity activity, int layoutId, int widthDp, int heightDp,
                                          boolean cancelOnTouchOutside, boolean cancelable, DialogBinder binder) {
        return showDialog(activity, layoutId, widthDp, heightDp, cancelOnTouchOutside, cancelable, binder);
    }

    public static Dialog showCenterDialog(Activity activity, int layoutId, int widthDp, int heightDp,
                                          boolean cancelable, DialogBinder binder) {
        return showDialog(activity, layoutId, widthDp, heightDp, cancelable, binder);
    }

    public static Dialog showDialogLayout(Activity activity, int layoutId, int widthDp, int heightDp,
                                          boolean cancelOnTouchOutside, boolean cancelable, DialogBinder binder) {
        return showDialog(activity, layoutId, widthDp, heightDp, cancelOnTouchOutside, cancelable, binder);
    }

    public static Dialog showDialogLayout(Activity activity, int layoutId, int widthDp, int heightDp,
                                          boolean cancelable, DialogBinder binder) {
        return showDialog(activity, layoutId, widthDp, heightDp, cancelable, binder);
    }

    public static Dialog createLayoutDialog(Activity activity, int layoutId, int widthDp, int heightDp,
                                            boolean cancelable, DialogBinder binder) {
        return showDialog(activity, layoutId, widthDp, heightDp, cancelable, binder);
    }

    public static Dialog createDialog(Activity activity, int layoutId, int widthDp, int heightDp,
                                      boolean cancelOnTouchOutside, boolean cancelable, DialogBinder binder) {
        return showDialog(activity, layoutId, widthDp, heightDp, cancelOnTouchOutside, cancelable, binder);
    }

    public static Dialog showDialogWithOptions(Activity activity, int layoutId, int widthDp, int heightDp,
                                               boolean cancelOnTouchOutside, boolean cancelable, DialogBinder binder) {
        return showDialog(activity, layoutId, widthDp, heightDp, cancelOnTouchOutside, cancelable, binder);
    }

    public static Dialog showSingleDialog(Activity activity, int layoutId, int widthDp, int heightDp,
                                          boolean cancelable, DialogBinder binder) {
        return showDialog(activity, layoutId, widthDp, heightDp, cancelable, binder);
    }

    /** A short explanation with one button. */
    public static Dialog showTip(Activity activity, String message) {
        // A null listener still closes the dialog, because AlertDialog dismisses after any button
        // click by default.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Asks for the contact phone of a form: an input prefilled with the signed-in user's phone;
     * a valid mainland mobile number goes to the callback. {@code requestCode} is the code under
     * which a picker screen answers the same activity (PHONE_DATA_KEY in onActivityResult).
     */
    public static Dialog pickPhone(Activity activity, int requestCode, PhoneCallback callback) {
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint("请输入手机号码");
        // Prefilled from the session; the cursor goes to the end so the user can edit the number
        // directly.
        String phone = UserSession.getInstance().getUserPhone();
        if (!TextUtils.isEmpty(phone)) {
            input.setText(phone);
            input.setSelection(phone.length());
        }
        int pad = dip2px(activity, 16);
        input.setPadding(pad, pad, pad, pad);
        // The positive button gets a null listener here and is replaced once the dialog shows,
        // since AlertDialog's own handler would dismiss the dialog even for an invalid number.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("联系电话")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        // getButton returns the button only once the dialog is shown, hence the OnShowListener;
        // the replacement listener keeps the dialog open until the check passes.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String value = input.getText().toString().trim();
            // Requires exactly eleven digits starting with 1 after trimming, so spaces inside the
            // number, dashes and a +86 prefix are all rejected.
            if (!value.matches("^1\\d{10}$")) {
                Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Dismissed before the callback runs, so a callback that opens another dialog or
            // screen starts after this one is closed.
            dialog.dismiss();
            if (callback != null) {
                callback.onPhone(value);
            }
        }));
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    // ------------------------------------------------------------------ clipboard

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A null text is stored as an empty clip under the label "text".
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /** Copies the share text and tells the user so. */
    public static void copyShareText(Context context, String text) {
        copyToClipboard(context, text);
        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    // ------------------------------------------------------------------ device, app, network

    /** A stable id of this installation: ANDROID_ID, or a random id kept in the app's preferences. */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            // Reading the setting can throw when the provider is unavailable; the id then counts
            // as missing.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
            // no settings provider
        }
        // An empty id, or this one fixed value, is treated as missing, and the stored random id is
        // used instead.
        if (!TextUtils.isEmpty(id) && !"9774d56d682e549c".equals(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
        String saved = sp.getString("device_id", null);
        if (TextUtils.isEmpty(saved)) {
            // A random UUID without its dashes, 32 hex characters, saved with apply, so the write
            // finishes in the background while the value is returned at once.
            saved = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", saved).apply();
        }
        return saved;
    }

    /**
     * getDeviceNumber and getSignId return the same id.
     */
    public static String getDeviceNumber(Context context) {
        return getDeviceId(context);
    }

    public static String getSignId(Context context) {
        return getDeviceId(context);
    }

    /** The channel from the manifest meta-data CHANNEL (UMENG_CHANNEL as fallback), else "official". */
    public static String getAppChannel() {
        Context context = BaseApplication.getContext();
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    // CHANNEL wins when present; a numeric meta-data value comes back as a number,
                    // hence the toString.
                    Object channel = info.metaData.get("CHANNEL");
                    if (channel == null) {
                        channel = info.metaData.get("UMENG_CHANNEL");
                    }
                    if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                        return channel.toString();
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // fall through to the default
            }
        }
        // Also the result when the application context is not yet available, or when both keys are
        // missing or empty.
        return "official";
    }

    /** True while the app has a task (some screen of it is open). */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // getAppTasks lists only this app's tasks; an empty list means none is open.
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        return tasks != null && !tasks.isEmpty();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, or no connectivity service, gives null, which the callers treat as
        // offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** Connected through the mobile network (not Wi-Fi). */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Any other transport, Wi-Fi or Ethernet for example, returns false even when connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // Either provider is enough; passive location alone does not count.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void openLocationSettings(Activity activity) {
        // If no settings screen handles the action, startSafely returns false and nothing is
        // shown.
        startSafely(activity, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private static Intent appDetailsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    public static void openPermissionSettings(Activity activity) {
        startSafely(activity, appDetailsIntent(activity));
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        try {
            // Started for a result so the caller can check permissions again when the user
            // returns; if the screen cannot be opened, the user gets a toast.
            activity.startActivityForResult(appDetailsIntent(activity), requestCode);
        } catch (RuntimeException e) {
            Toast.makeText(activity, "无法打开设置", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        // Android 8.0 (API 26) added a per-app notification settings screen; older versions fall
        // back to the app's details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = appDetailsIntent(activity);
        }
        startSafely(activity, intent);
    }

    /** An intent for the app's screen of that class name. */
    private static Intent screen(Context context, String className) {
        // The component is this app's package plus the class-name string; nothing here checks that
        // the class exists.
        return new Intent().setClassName(context, className);
    }

    private static boolean startSafely(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-activity context, such as the application
                // context, requires a new task; the flag is added to the caller's own intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Removes the files inside the directory (not the directory itself). */
    public static void clearDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        clearDir(new File(dir));
    }

    public static void clearDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, and nothing is removed then.
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Subdirectories are emptied first because File.delete removes a directory only when
            // it is empty; the given directory itself stays, and failed deletions are ignored.
            if (f.isDirectory()) {
                clearDir(f);
            }
            f.delete();
        }
    }

    /** The file at {@code path} as the multipart part "file" of an image upload. */
    public static MultipartBody.Part toImagePart(String path) {
        File file = new File(path);
        // The file is declared as JPEG whatever its real type and is read only when the request
        // body is written, so a missing file fails at upload time rather than here.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    public static IWXAPI getWxApi(Context context) {
        // The application context keeps the SDK from holding an activity; the third argument asks
        // the SDK to check the app's signature, and registration is repeated on each call.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        return api;
    }

    // ------------------------------------------------------------------ maps

    /** Distance in kilometres. */
    public static double getDistance(LatLng from, LatLng to) {
        double metres = DistanceUtil.getDistance(from, to);
        // Metres are divided by 1000, so 1500 m gives 1.5; a negative result is reported as 0.
        return metres < 0 ? 0 : metres / 1000.0;
    }

    /** A GPS (WGS-84) point in the map's coordinate system. */
    public static LatLng convertLatLng(LatLng gps) {
        // Input must be GPS coordinates; a point already in the map's system would be shifted
        // again.
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(gps).convert();
    }

    /** Static map image of a point (chat location cards). */
    public static String buildStaticMapUrl(double lng, double lat, int width, int height, int zoom) {
        // Longitude comes before latitude in both the center and the marker; the doubles are
        // printed in Java's default form.
        return "https://api.map.baidu.com/staticimage/v2?center=" + lng + "," + lat
                + "&width=" + width + "&height=" + height + "&zoom=" + zoom
                + "&markers=" + lng + "," + lat;
    }

    // ------------------------------------------------------------------ message parameters

    /**
     * Search parameters of a message: items separated by "|", each "id;name;para;text;key;value"
     * (the push format); a plain "key=value&..." query is also read. {@code kind} is "s" (sale) or
     * "r" (rent) and is kept as the item's para when the message names none.
     */
    public static Map<String, SearchParam> parseSearchParams(String addition, String kind) {
        Map<String, SearchParam> map = new HashMap<>();
        if (TextUtils.isEmpty(addition)) {
            return map;
        }
        // A ';' anywhere selects the push format; otherwise the text is read as a query.
        if (addition.contains(";")) {
            for (String item : addition.split("\\|")) {
                // The -1 limit keeps trailing empty fields, so "3;Area;;East;area;" still has six
                // parts, with an empty value. Example: "3;Area;;East;area;12" gives id 3, name and
                // title "Area", para from kind, text "East", key "area" and value "12".
                String[] parts = item.split(";", -1);
                if (parts.length < 6) {
                    // Items with fewer than six fields are dropped; fields after the sixth are
                    // ignored.
                    continue;
                }
                SearchParam p = new SearchParam();
                try {
                    p.setId(Integer.parseInt(parts[0].trim()));
                } catch (NumberFormatException ignored) {
                    // the id stays unset
                }
                p.setName(parts[1]);
                p.setTitle(parts[1]);
                p.setPara(TextUtils.isEmpty(parts[2]) ? kind : parts[2]);
                p.setText(parts[3]);
                p.setKey(parts[4]);
                p.setValue(parts[5]);
                // Entries are keyed by their key field, so a repeated key keeps the later item,
                // and an empty key is stored under "".
                map.put(p.getKey(), p);
            }
        } else {
            for (Map.Entry<String, String> e : parseQuery(addition).entrySet()) {
                // Query pairs have no id of their own; name, title and key are the pair's key, and
                // text and value are its value.
                SearchParam p = new SearchParam();
                p.setName(e.getKey());
                p.setTitle(e.getKey());
                p.setPara(kind);
                p.setText(e.getValue());
                p.setKey(e.getKey());
                p.setValue(e.getValue());
                map.put(p.getKey(), p);
            }
        }
        return map;
    }

    /** key → value of a "key=value&..." text, or of the push format's key and value fields. */
    private static Map<String, String> parseQuery(String addition) {
        // Insertion order is kept, so callers that iterate see the pairs as written.
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(addition)) {
            return map;
        }
        if (addition.contains(";")) {
            for (String item : addition.split("\\|")) {
                String[] parts = item.split(";", -1);
                // Unlike parseSearchParams, items with an empty key are skipped here.
                if (parts.length >= 6 && !TextUtils.isEmpty(parts[4])) {
                    map.put(parts[4], parts[5]);
                }
            }
            return map;
        }
        // Only the text after the first '?' is read; without one, the whole text is the query.
        String query = addition.contains("?") ? addition.substring(addition.indexOf('?') + 1) : addition;
        // Pairs may be separated by '&' or '|'. Example: "list?price=100&room=2" gives price → 100
        // and room → 2.
        for (String pair : query.split("[&|]")) {
            int eq = pair.indexOf('=');
            // Skips pairs with no '=' and pairs whose key would be empty; the split is at the
            // first '=', so "k=a=b" maps k to "a=b". Keys and values are percent-decoded.
            if (eq <= 0) {
                continue;
            }
            map.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
        }
        return map;
    }

    /**
     * parseEstateParams below uses the same parser.
     */
    public static Map<String, String> parseNewHouseParams(String addition) {
        return parseQuery(addition);
    }

    public static Map<String, String> parseEstateParams(String addition) {
        return parseQuery(addition);
    }

    // ------------------------------------------------------------------ navigation: login

    /**
     * Opens the login screen with the caller's extras; with a request code ≥ 0 and an activity the
     * result comes back to it. {@code newActivity} opens a fresh login screen, otherwise an open
     * one is brought to the front.
     */
    public static void toLogin(Context context, Bundle data, int requestCode, boolean newActivity) {
        Intent intent = loginIntent(context, data, newActivity);
        // A result comes back only to an activity with a request code of 0 or more; an application
        // context goes through startSafely, which adds the new-task flag.
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            startSafely(context, intent);
        }
    }

    public static void startLoginActivity(Context context, Bundle data, int requestCode, boolean newActivity) {
        toLogin(context, data, requestCode, newActivity);
    }

    public static void toLoginFromFragment(Fragment fragment, Bundle data, int requestCode, boolean newActivity) {
        // Started through the fragment so that its own onActivityResult receives the result.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = loginIntent(fragment.getActivity(), data, newActivity);
        if (requestCode >= 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
    }

    public static void openForResult(Fragment fragment, Bundle data, int requestCode, boolean newActivity) {
        toLoginFromFragment(fragment, data, requestCode, newActivity);
    }

    private static Intent loginIntent(Context context, Bundle data, boolean newActivity) {
        Intent intent = screen(context, LOGIN_ACTIVITY);
        if (data != null) {
            intent.putExtras(data);
        }
        if (!newActivity) {
            // An existing login screen in the task is brought forward and the screens above it are
            // closed; with newActivity, another login screen is stacked instead.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /** True when the page may open now; otherwise the login screen is shown instead. */
    private static boolean checkLogin(Context context, int needLogin) {
        // Only needLogin 1 requires a session; 0 or any other value lets the page open at once.
        if (needLogin == 1 && !UserSession.getInstance().isLoggedIn()) {
            toLogin(context, null, -1, false);
            return false;
        }
        return true;
    }

    // ------------------------------------------------------------------ navigation: pages

    /** The in-app web page. */
    public static void openWeb(Context context, String url, String title) {
        Intent intent = screen(context, WEB_ACTIVITY);
        intent.putExtra("target_url", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        // Keys read by the web screen: the title bar stays shown and sharing stays off.
        intent.putExtra("TITLE_HIDDEN_KEY", false);
        intent.putExtra("WEB_SHARE_KEY", false);
        startSafely(context, intent);
    }

    /** A class named by the CMS: full name, or relative to the app package ("ui.activity.X" / "X"). */
    private static Class<?> resolvePage(String classPath) {
        if (TextUtils.isEmpty(classPath)) {
            return null;
        }
        String name = classPath.trim();
        // Example: "ui.activity.MainTabActivity" loads through the second form and "LoginActivity"
        // through the third; a name that starts with "." gets no extra dot.
        String[] candidates = {
                name,
                APP_PACKAGE + (name.startsWith(".") ? "" : ".") + name,
                APP_PACKAGE + ".ui.activity." + name
        };
        for (String candidate : candidates) {
            try {
                // Class.forName also runs the class's static initialisers; LinkageError covers
                // classes that exist but fail to load.
                Class<?> cls = Class.forName(candidate);
                // A class that loads but is not an Activity is passed over, as if it were missing.
                if (Activity.class.isAssignableFrom(cls)) {
                    return cls;
                }
            } catch (ClassNotFoundException | LinkageError ignored) {
                // try the next form
            }
        }
        return null;
    }

    /** Menu parameters as extras, typed by their "type" (int, long, double, float, boolean, else text). */
    private static void putMenuParams(Intent intent, List<HomeMenuBean.DataBean.ParamsBean> params) {
        if (params == null) {
            return;
        }
        for (HomeMenuBean.DataBean.ParamsBean p : params) {
            // Nameless parameters and any parameter named requestPermission are not passed as
            // extras.
            if (p == null || TextUtils.isEmpty(p.getName()) || "requestPermission".equalsIgnoreCase(p.getName())) {
                continue;
            }
            // The type is matched in lower case with the US locale, so "INT" works as "int" under
            // any device language.
            String type = p.getType() == null ? "" : p.getType().toLowerCase(Locale.US);
            String value = p.getValue();
            try {
                switch (type) {
                    case "int":
                    case "integer":
                        intent.putExtra(p.getName(), Integer.parseInt(value));
                        break;
                    case "long":
                        intent.putExtra(p.getName(), Long.parseLong(value));
                        break;
                    case "double":
                        intent.putExtra(p.getName(), Double.parseDouble(value));
                        break;
                    case "float":
                        intent.putExtra(p.getName(), Float.parseFloat(value));
                        break;
                    // Boolean.parseBoolean never throws: only "true", in any case, gives true, and
                    // everything else gives false.
                    case "boolean":
                    case "bool":
                        intent.putExtra(p.getName(), Boolean.parseBoolean(value));
                        break;
                    default:
                        intent.putExtra(p.getName(), value);
                        break;
                }
            } catch (RuntimeException e) {
                // A value that does not parse as its declared type, or is null, is sent as a
                // String: type "int" with value "abc" arrives as the text "abc", so the target
                // must read it with the matching getter.
                intent.putExtra(p.getName(), value);
            }
        }
    }

    private static String menuParam(List<HomeMenuBean.DataBean.ParamsBean> params, String... names) {
        if (params == null) {
            return null;
        }
        // Names are tried in the order given, and the first name with any match wins,
        // case-insensitively; its value is returned even when empty.
        for (String name : names) {
            for (HomeMenuBean.DataBean.ParamsBean p : params) {
                if (p != null && name.equalsIgnoreCase(p.getName())) {
                    return p.getValue();
                }
            }
        }
        return null;
    }

    /** Opens the native page a menu names (open type 0), after login when it needs one. */
    public static void openPage(Activity activity, String classPath, List<HomeMenuBean.DataBean.ParamsBean> params,
                                int needLogin) {
        // The login check comes before the class lookup, so an unknown page still sends a
        // signed-out user to log in first.
        if (activity == null || !checkLogin(activity, needLogin)) {
            return;
        }
        Class<?> page = resolvePage(classPath);
        if (page == null) {
            Toast.makeText(activity, "页面不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, page);
        putMenuParams(intent, params);
        startSafely(activity, intent);
    }

    public static void openMenuPage(Activity activity, String classPath, List<HomeMenuBean.DataBean.ParamsBean> params,
                                    int needLogin) {
        openPage(activity, classPath, params, needLogin);
    }

    /** Opens the web page a menu names (open type 1): its url parameter, with its title. */
    public static void openMenuSecondary(Activity activity, List<HomeMenuBean.DataBean.ParamsBean> params, int needLogin) {
        if (activity == null || !checkLogin(activity, needLogin)) {
            return;
        }
        // Example: params with both "link" and "url" use "url", since it is listed first; with no
        // url at all, nothing opens.
        String url = menuParam(params, "url", "target_url", "link", "linkUrl");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The title comes from "title", else "name"; a missing title is simply not passed on.
        openWeb(activity, url, menuParam(params, "title", "name"));
    }

    public static void openMenuUrl(Activity activity, List<HomeMenuBean.DataBean.ParamsBean> params, int needLogin) {
        openMenuSecondary(activity, params, needLogin);
    }

    public static void openDailySelection(Activity activity, List<HomeMenuBean.DataBean.ParamsBean> params, int needLogin) {
        openMenuSecondary(activity, params, needLogin);
    }

    /**
     * Switches the main screen to the tab a menu names (open type 2): the main screen is brought
     * back to the front with the tab index (SELECTED_TAB_KEY) and the menu's parameters
     * (tab_params), as push messages open it.
     */
    public static void openTabMenu(Activity activity, List<HomeMenuBean.DataBean.ParamsBean> params, int needLogin) {
        if (activity == null || !checkLogin(activity, needLogin)) {
            return;
        }
        HashMap<String, String> tabParams = new HashMap<>();
        if (params != null) {
            for (HomeMenuBean.DataBean.ParamsBean p : params) {
                // Every named parameter, the tab index included, travels in tab_params; a repeated
                // name keeps its last value.
                if (p != null && !TextUtils.isEmpty(p.getName())) {
                    tabParams.put(p.getName(), p.getValue());
                }
            }
        }
        String tab = menuParam(params, "tab", "tab_bar", "tabIndex", "SELECTED_TAB_KEY", "index");
        Intent intent = screen(activity, MAIN_TAB_ACTIVITY);
        // An existing main screen is reused: the screens above it close, and it receives this
        // intent as a new intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            // Example: tab "2" selects index 2, while a missing or non-numeric tab falls back to
            // 0.
            intent.putExtra("SELECTED_TAB_KEY", TextUtils.isEmpty(tab) ? 0 : Integer.parseInt(tab.trim()));
        } catch (NumberFormatException e) {
            intent.putExtra("SELECTED_TAB_KEY", 0);
        }
        intent.putExtra("tab_params", tabParams);
        startSafely(activity, intent);
    }

    public static void switchMainTab(Activity activity, List<HomeMenuBean.DataBean.ParamsBean> params, int needLogin) {
        openTabMenu(activity, params, needLogin);
    }

    public static void openCustomFindHouse(Activity activity, List<HomeMenuBean.DataBean.ParamsBean> params,
                                           int needLogin) {
        openTabMenu(activity, params, needLogin);
    }

    /** A banner "path" jump: the page class it names, with its number as extra "number". */
    public static void openPath(Activity activity, String path, String number) {
        if (activity == null) {
            return;
        }
        Class<?> page = resolvePage(path);
        if (page == null) {
            // When the path names no page, it is opened as a web page only if it is a well-formed
            // URL; otherwise nothing happens.
            if (isValidUrl(path)) {
                openWeb(activity, path, null);
            }
            return;
        }
        Intent intent = new Intent(activity, page);
        // Extra "number" is added only when a number is given.
        if (number != null) {
            intent.putExtra("number", number);
        }
        startSafely(activity, intent);
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The whole trimmed text must match the platform's web URL pattern.
        return Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    /**
     * Opens a link natively when the app has a screen for it (project and estate pages);
     * false when it has none, so the caller opens it in the web page.
     */
    public static boolean tryOpenUrl(Context context, String url, boolean newTask) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Intent intent = null;
        String path = uri.getPath() == null ? "" : uri.getPath();
        // Example: a link whose path has /loupan/detail and whose query has pkid=123 opens the
        // new-house screen with nh_id "123"; without pkid, it is not handled here.
        if (path.contains("/loupan/detail") && !TextUtils.isEmpty(uri.getQueryParameter("pkid"))) {
            intent = screen(context, NEW_HOUSE_DETAIL_ACTIVITY);
            intent.putExtra("nh_id", uri.getQueryParameter("pkid"));
        } else if (path.contains("/xiaoqu/xq-")) {
            intent = screen(context, VILLAGE_DETAIL_ACTIVITY);
            // Everything after /xiaoqu/xq- becomes the estate code, e.g. a path ending in
            // /xiaoqu/xq-456 gives "456".
            intent.putExtra("ESTATE_CODE_KEY", path.substring(path.indexOf("/xiaoqu/xq-") + "/xiaoqu/xq-".length()));
        }
        if (intent == null) {
            return false;
        }
        // newTask serves callers outside an activity; startSafely also adds the flag on its own
        // for non-activity contexts.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The caller falls back to the web page when this returns false, including when the launch
        // itself fails.
        return startSafely(context, intent);
    }

    // ------------------------------------------------------------------ agents: detail, extras

    public static void putAdviserNo(Intent intent, String staffNo) {
        // The detail screen reads the agent from extra "StaffNo"; the three names below write the
        // same extra.
        intent.putExtra("StaffNo", staffNo);
    }

    public static void attachStaffNo(Intent intent, String staffNo) {
        putAdviserNo(intent, staffNo);
    }

    public static void putStaffExtra(Intent intent, String staffNo) {
        putAdviserNo(intent, staffNo);
    }

    public static void addStaffExtra(Intent intent, String staffNo) {
        putAdviserNo(intent, staffNo);
    }

    public static void openStaffDetail(Activity activity, String staffNo, String staffName) {
        Intent intent = screen(activity, ADVISER_DETAIL_ACTIVITY);
        putAdviserNo(intent, staffNo);
        intent.putExtra("StaffName", staffName);
        startSafely(activity, intent);
    }

    // ------------------------------------------------------------------ phone

    /** Opens the dialler with the number (400 numbers may carry ",ext"). */
    public static void callPhone(Context activity, String phone, String name) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            // An empty number produces a toast that names the contact when a name is known.
            Toast.makeText(activity, TextUtils.isEmpty(name) ? "暂无电话" : name + "暂无电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // '#' is percent-encoded because in a tel: URI it would start a fragment and be lost;
        // ACTION_DIAL only fills in the dialler, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim().replace("#", "%23")));
        if (!startSafely(activity, intent)) {
            // Shown when no app handles the dial intent.
            Toast.makeText(activity, "无法拨打电话", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * dial, dialPhone, callStaff and call all forward to callPhone.
     */
    public static void dial(Context activity, String phone, String name) {
        callPhone(activity, phone, name);
    }

    public static void dialPhone(Context activity, String phone, String name) {
        callPhone(activity, phone, name);
    }

    public static void callStaff(Context activity, String phone, String name) {
        callPhone(activity, phone, name);
    }

    public static void call(Context activity, String phone, String name) {
        callPhone(activity, phone, name);
    }

    // ------------------------------------------------------------------ chat

    /** Link of the listing a chat card points at, by card type. */
    private static String cardUrl(String type, String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        // Example: type "zufang" with id "88" links to the zufang/88.html page; an unknown type
        // becomes the path segment before the id.
        switch (type == null ? "" : type) {
            case "xinfang_lp":
                return "https://m.example/loupan/detail?pkid=" + id;
            case "xiaoqu":
                return "https://m.example/xiaoqu/xq-" + id;
            case "ershoufang":
                return "https://m.example/ershoufang/" + id + ".html";
            case "zufang":
                return "https://m.example/zufang/" + id + ".html";
            default:
                return "https://m.example/" + type + "/" + id;
        }
    }

    /**
     * Opens the private chat with an agent. With {@code sendCard} "1" and a listing id, a card of
     * the listing (title, description, image, link by {@code type}) is sent first, carrying
     * {@code extra}; a non-empty {@code firstText} follows as a text message. Chat needs a session:
     * without one the login screen opens.
     */
    public static void startChat(Context activity, String staffNo, String staffName, String sendCard, String content,
                                 String type, String id, String imageUrl, String title, String extra,
                                 String firstText) {
        if (activity == null || TextUtils.isEmpty(staffNo)) {
            return;
        }
        // The check happens before anything is opened, so a signed-out user sees only the login
        // screen, and no message is sent.
        if (!UserSession.getInstance().isLoggedIn()) {
            toLogin(activity, null, -1, false);
            return;
        }
        // Example: staff number "AB123" becomes the IM id "s_021_ab123"; lower-casing uses the US
        // locale, so the device language cannot change the letters.
        String targetId = STAFF_IM_PREFIX + staffNo.toLowerCase(Locale.US);
        // The conversation title is the staff name, or the staff number when no name is given.
        RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, targetId,
                TextUtils.isEmpty(staffName) ? staffNo : staffName);
        // The card is sent only when sendCard is exactly "1" and there is a listing id; a null
        // title, text or image becomes an empty string.
        if ("1".equals(sendCard) && !TextUtils.isEmpty(id)) {
            RichContentMessage card = RichContentMessage.obtain(title == null ? "" : title,
                    content == null ? "" : content, imageUrl == null ? "" : imageUrl, cardUrl(type, id));
            if (!TextUtils.isEmpty(extra)) {
                card.setExtra(extra);
            }
            // Sent with no callback, so a failed send is not reported here; the card is sent
            // before the text message.
            RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, card),
                    null, null, (IRongCallback.ISendMessageCallback) null);
        }
        if (!TextUtils.isEmpty(firstText)) {
            RongIM.getInstance().sendMessage(
                    Message.obtain(targetId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(firstText)),
                    null, null, (IRongCallback.ISendMessageCallback) null);
        }
    }

    public static void startChat(Context activity, String staffNo, String staffName, String sendCard, String content,
                                 String type, String id, String imageUrl, String title) {
        // Passes no extra and no first text, so at most the card is sent.
        startChat(activity, staffNo, staffName, sendCard, content, type, id, imageUrl, title, null, null);
    }

    /**
     * startChatWithMessage passes every argument through; toChat and startHouseChat below drop the
     * first text.
     */
    public static void startChatWithMessage(Context activity, String staffNo, String staffName, String sendCard,
                                            String content, String type, String id, String imageUrl, String title,
                                            String extra, String firstText) {
        startChat(activity, staffNo, staffName, sendCard, content, type, id, imageUrl, title, extra, firstText);
    }

    public static void toChat(Context activity, String staffNo, String staffName, String sendCard, String content,
                              String type, String id, String imageUrl, String title, String extra) {
        startChat(activity, staffNo, staffName, sendCard, content, type, id, imageUrl, title, extra, null);
    }

    public static void startHouseChat(Context activity, String staffNo, String staffName, String sendCard,
                                      String content, String type, String id, String imageUrl, String title,
                                      String extra) {
        startChat(activity, staffNo, staffName, sendCard, content, type, id, imageUrl, title, extra, null);
    }

    public static void openStaffChat(Context activity, String staffNo, String staffName, String sendCard,
                                     String content, String type, String id, String imageUrl, String title) {
        // This and the remaining chat names forward to the nine-argument form unchanged.
        startChat(activity, staffNo, staffName, sendCard, content, type, id, imageUrl, title);
    }

    public static void contactStaff(Context activity, String staffNo, String staffName, String sendCard,
                                    String content, String type, String id, String imageUrl, String title) {
        startChat(activity, staffNo, staffName, sendCard, content, type, id, imageUrl, title);
    }

    public static void openChat(Context activity, String staffNo, String staffName, String sendCard,
                                String content, String type, String id, String imageUrl, String title) {
        startChat(activity, staffNo, staffName, sendCard, content, type, id, imageUrl, title);
    }

    public static void startAgentChat(Context activity, String staffNo, String staffName, String sendCard,
                                      String content, String type, String id, String imageUrl, String title) {
        startChat(activity, staffNo, staffName, sendCard, content, type, id, imageUrl, title);
    }

    public static void startChatSession(Context activity, String staffNo, String staffName, String sendCard,
                                        String content, String type, String id, String imageUrl, String title) {
        startChat(activity, staffNo, staffName, sendCard, content, type, id, imageUrl, title);
    }

    public static void startStaffChat(Context activity, String staffNo, String staffName, String sendCard,
                                      String content, String type, String id, String imageUrl, String title) {
        startChat(activity, staffNo, staffName, sendCard, content, type, id, imageUrl, title);
    }
}
