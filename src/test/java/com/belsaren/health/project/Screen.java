package com.belsaren.health.project;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper for what a person sees: draws a screen into a bitmap (so a crash on draw fails the
 * test) and checks that every view the code made tappable can be seen, hit and read.
 */
public final class Screen {
    /** A finger's smallest target, in dp. */
    public static final int MIN_DP = 24;

    private Screen() {
    }

    /** Draws the view as laid out (320x470 when it was never laid out) and answers the picture. */
    public static Bitmap draw(View view) {
        int w = view.getWidth() > 0 ? view.getWidth() : 320;
        int h = view.getHeight() > 0 ? view.getHeight() : 470;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the view into target/NAME.png and adds to bad what {@link #assertTappablesShow} finds. */
    public static void check(String name, View root, List<String> bad) throws IOException {
        Bitmap picture = draw(root);
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try {
            assertTappablesShow(root);
        } catch (AssertionError e) {
            bad.add(name + ": " + e.getMessage());
        }
    }

    /**
     * Every shown view with a click listener is at least {@link #MIN_DP} in both directions and
     * shows a word or an image (itself or a child; an empty input box its hint), or is a control that draws itself.
     */
    public static void assertTappablesShow(View root) {
        List<String> bad = new ArrayList<>();
        collect(root, bad);
        assertTrue("tappable views that can't be seen, hit or read: " + bad, bad.isEmpty());
    }

    private static void collect(View view, List<String> bad) {
        if (!view.isShown()) {
            return;
        }
        if (view.hasOnClickListeners() && view.isClickable()) {
            float density = view.getResources().getDisplayMetrics().density;
            int min = Math.round(MIN_DP * density);
            if (view.getWidth() < min || view.getHeight() < min) {
                bad.add(name(view) + " " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!showsSomething(view)) {
                bad.add(name(view) + " shows no word or image");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), bad);
            }
        }
    }

    private static boolean showsSomething(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof CompoundButton
                || view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0
                || view instanceof android.widget.EditText && ((TextView) view).getHint() != null && ((TextView) view).getHint().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || !view.getClass().getName().startsWith("android.") && !view.getClass().getName().startsWith("androidx.")
                        && !(view instanceof ViewGroup)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsSomething(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String name(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = "@" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        return view.getClass().getSimpleName() + id;
    }
}
