package dem2.droid.rs.erste;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import bankserver.BankServer;
import virtualbranch.VirtualBranchServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the app the way Android does, through the manifest's
 * Application and its MAIN/LAUNCHER activity, follows the activities it starts, prints the activity
 * reached with its visible texts and writes a PNG of its screen to app/target/start-screen.png.
 * The app's server address (the system property bank.server) and key (bank.rsaModulus and
 * bank.rsaExponent) point at the stand-in bank server of stubs/server, which this starts on loopback,
 * and virtualbranch.server at the stand-in virtual-branch server beside it, started likewise.
 * It is left out of the normal test run (app/pom.xml) and run with
 * mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -DredirectTestOutput=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        // The app talks to the local stand-in bank server (stubs/server) instead of the bank.
        try (BankServer server = new BankServer(BankServer.defaultDataDir()).start();
             VirtualBranchServer branch = new VirtualBranchServer().start()) {
            System.setProperty("bank.server", server.url());
            System.setProperty("virtualbranch.server", branch.url());
            System.setProperty("bank.rsaModulus", server.remotingModulusHex());
            System.setProperty("bank.rsaExponent", server.remotingExponentHex());
            System.out.println("bank stand-in: " + server.url());
            System.out.println("virtual branch stand-in: " + branch.url());
            show();
        }
    }

    private void show() throws Exception {
        PrintStream out = System.out;
        Application app = RuntimeEnvironment.getApplication();
        out.println("application: " + app.getClass().getName());
        Activity activity = launch(app);
        // The screen's server calls answer on background threads; their results reach the main looper.
        for (int i = 0; i < 40; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        out.println("activity reached: " + activity.getClass().getName());
        out.println("visible texts:");
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            out.println("  " + text);
        }
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        writePng(activity.getWindow().getDecorView(), png);
        out.println("screen: " + png.getAbsolutePath());
    }

    /** Starts the launcher activity, then each activity the current one starts, until none is started. */
    static Activity launch(Application app) throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Activity activity = null;
        for (int hops = 0; intent != null && hops < 10; hops++) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new IllegalStateException("no activity for " + intent);
            String name = info.activityInfo.name;
            System.out.println("start " + name + " for " + intent);
            intent.setComponent(new ComponentName(app.getPackageName(), name));
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    static void writePng(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        // Lays the screen out at its window size first, so a content set after the last frame shows.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
