package com.zenmezo.traffic;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The program's start (README). It does the host's part: starts the stand-in server, lets
 * Robolectric create BaseApp from the manifest and open the manifest's launcher activity (the
 * user has allowed location), feeds the first location fix through the location service, then
 * writes a picture of the screen to app/target/start.png and prints the texts it shows.
 */
public final class Start {
    /** Where the device is: the first fix. */
    private static final double LAT = 29.563010;
    private static final double LNG = 106.551557;
    private static final String ADDRESS = "重庆市渝中区解放碑";

    private Start() {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        @Test
        public void run() throws Exception {
            StandInServer.start();
            AppRun.awaitStartupTasks();
            AppRun.grantLocation();

            Application app = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
            if (found.isEmpty()) {
                throw new AssertionError("the manifest names no launcher activity");
            }
            String name = found.get(0).activityInfo.name;
            launch.setClassName(app, name);
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                    .setup().get();
            System.out.println("Application: " + BaseApp.mApplication.getClass().getName());
            System.out.println("Launcher activity: " + name);

            AppRun.feedFix(LAT, LNG, ADDRESS);
            System.out.println("First fix: " + LAT + "," + LNG + " " + ADDRESS);

            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && !dialog.isShowing()) {
                dialog = null;
            }
            File png = new File("target/start.png").getAbsoluteFile();
            writePicture(activity, dialog, png);
            System.out.println("Screen: " + png);
            for (String text : texts(activity.getWindow().getDecorView())) {
                System.out.println("text: " + text);
            }
            if (dialog != null) {
                for (String text : texts(dialog.getWindow().getDecorView())) {
                    System.out.println("dialog: " + text);
                }
            }
        }

        /** The activity's window, and a showing dialog centred over it. */
        private static void writePicture(Activity activity, Dialog dialog, File file) throws Exception {
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            if (dialog != null) {
                View window = dialog.getWindow().getDecorView();
                canvas.drawColor(Color.argb(0x99, 0, 0, 0));
                canvas.save();
                canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        /** The texts of the shown TextViews under view, in drawing order. */
        private static List<String> texts(View view) {
            List<String> texts = new ArrayList<>();
            collect(view, texts);
            return texts;
        }

        private static void collect(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) {
                    texts.add(text.toString());
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), texts);
                }
            }
        }
    }
}
