package com.elsaren.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, "Start"): starts the stand-in servers and GreenMail, the app as a new
 * user, enters site 2000001 in the site list, prints the home page's texts and writes
 * target/start-home.png. Not a test: its name does not end in Test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        main m = AppHarness.startApp();
        AppHarness.enterSite("2000001", AppHarness.KEY2);
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        AppHarness.until(() -> mp._svchart.title.length() > 0 && mp._ychart.title.length() > 0);
        AppHarness.runFor(2000);
        View root = m.getWindow().getDecorView();
        System.out.println("Home page texts:");
        for (String t : AppHarness.texts(root)) System.out.println("  " + t.replace("\n", "\n  "));
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File png = new File("target/start-home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
