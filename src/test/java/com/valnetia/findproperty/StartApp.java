/*
 * Drives the app from its launcher screen through the consent dialog, the start advert, the
 * first-run questionnaire and each of the main tabs, calling show after every step. show prints
 * the visible texts of the current window, which collect gathers in a depth-first walk. When the
 * window has been laid out, show also saves it as a numbered PNG. The shot field numbers the files
 * across the run, so the files sort in the order the screens were reached.
 */
package com.valnetia.findproperty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetia.findproperty.ui.activity.MainTabActivity;
import com.valnetia.findproperty.ui.activity.SplashActivity;
import com.valnetia.findproperty.ui.activity.SubscriptionActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README "Start"): runs the app the way a user starts it, from the launcher
 * activity, with the back-end stand-in running and base_server_host pointing at it. It accepts the
 * consent, answers the first-run questionnaire, walks the main tabs, prints each screen's texts
 * and writes a screenshot per screen under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    /**
     * Counts the screenshots written so far. It is pre-incremented, so the first file is 01, and a
     * screen skipped for having no size does not use up a number.
     */
    private int shot;

    @Test
    public void run() throws IOException {
        System.out.println("back end: " + server.url());
        SplashActivity splash = start(SplashActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class));
        show(splash, "launcher with the consent dialog");
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        show(splash, "after consent: start advert");
        splash.findViewById(R.id.splash_skip).performClick();
        SubscriptionActivity questionnaire = follow(splash, SubscriptionActivity.class);
        show(questionnaire, "first-run questionnaire");
        // Each answer is found by its visible text, so these strings must match the
        // questionnaire's labels exactly. Every click is followed by idle and a snapshot.
        for (String answer : new String[]{"买房", "300-500万", "二室", "近地铁"}) {
            findText(questionnaire.getWindow().getDecorView(), answer).performClick();
            idle();
            show(questionnaire, "questionnaire: " + answer);
        }
        // The last fragment the manager holds is used as the step on screen, which is the step
        // that carries the find button.
        List<android.support.v4.app.Fragment> steps = questionnaire.getSupportFragmentManager().getFragments();
        steps.get(steps.size() - 1).getView().findViewById(R.id.btn_find).performClick();
        idle();
        MainTabActivity main = follow(questionnaire, MainTabActivity.class);
        // Tabs are chosen by their index passed as a string, from 0 to 4.
        for (int tab = 0; tab < 5; tab++) {
            main.switchTab(String.valueOf(tab));
            idle();
            show(main, "main tab " + tab);
        }
    }

    private void show(Activity activity, String what) throws IOException {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + what + ")");
        System.out.println("   " + String.join(" | ", texts));
        // A window that has not been laid out has zero width or height, and Bitmap.createBitmap
        // rejects zero sizes. In that case only the texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + file.getPath());
        }
    }

    private static void collect(View view, List<String> texts) {
        // An invisible view is skipped together with its whole subtree, so texts inside a hidden
        // container are never printed. TextViews with empty text are also left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
