/*
 * Starts the app at WelcomeActivity on Robolectric and advances the paused main looper past the
 * splash delay. It then takes the MainActivity that follows and waits until its product list holds
 * rows. Finally it checks the four tabs, a product's remaining-share text and four banner
 * indicator children, and draws the window into target/start.png.
 */
package com.qualano.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start example: the app as a user first sees it. The splash hands over to MainActivity,
 * whose home tab shows the ad banner and the server's recommended products. Prints the texts on
 * screen and saves a screenshot to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartExample extends AppTestBase {

    @Test
    public void splashHandsOverToTheFourTabs() throws Exception {
        // Confirms the test runs with AjfApp, the Application class that the callbacks reach
        // through getInstance.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AjfApp);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Advancing exactly SPLASH_MILLIS runs the delayed WelcomeLoader, which keeps the test
        // tied to that constant instead of a literal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomeLoader.SPLASH_MILLIS));
        assertTrue(welcome.get().isFinishing());

        MainActivity main = next(welcome.get(), MainActivity.class).get();
        ListView products = main.findViewById(android.R.id.list);
        waitFor(() -> products.getVisibility() == View.VISIBLE && products.getAdapter() != null && products.getAdapter().getCount() > 2);

        View screen = main.getWindow().getDecorView();
        List<String> texts = texts(screen);
        System.out.println("On screen: " + texts);
        assertEquals(4, main.tabHost.getTabWidget().getTabCount());
        assertTrue(texts.containsAll(List.of(main.getString(R.string.tab_home), main.getString(R.string.tab_invest),
                main.getString(R.string.tab_account), main.getString(R.string.tab_more))));
        // Joining the list with toString lets the check match the phrase inside a longer view
        // text, which containsAll would not do.
        assertTrue(texts.toString().contains("剩400/1000份"));
        assertEquals(4, ((android.widget.LinearLayout) main.findViewById(R.id.photo_pager_indicator)).getChildCount());

        // The bitmap takes the decor view's laid-out size. The NATIVE graphics mode makes draw
        // render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
