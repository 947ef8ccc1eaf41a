package com.jalmeno;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.a.d;
import com.jalmeno.app.R;
import com.jalmeno.billing.BillingManager;
import com.jalmeno.feed.FeedManager;
import com.jalmeno.feed.ImageCache;
import com.jalmeno.home.HomeActivity;
import com.jalmeno.videos.VideosActivity;

import example.media.MediaServer;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Runs the app against the media stand-in, fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    @BeforeClass
    public static void startMediaServer() throws Exception {
        MediaServer.start();
    }

    @AfterClass
    public static void stopMediaServer() {
        MediaServer.stop();
    }

    @Before
    public void resetApp() {
        ReflectionHelpers.setStaticField(FeedManager.class, "instance", null);
        ReflectionHelpers.setStaticField(BillingManager.class, "instance", null);
        d.reset();
        ((Map) ReflectionHelpers.getStaticField(ImageCache.class, "memoryCache")).clear();
    }

    /** Starts the launcher and waits until its buttons are ready. */
    public static HomeActivity startApp() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.btnFreeVideos).isEnabled());
        return home;
    }

    /** Opens a list from the launcher as a tap does. */
    public static VideosActivity openList(HomeActivity home, boolean free) {
        home.findViewById(free ? R.id.btnFreeVideos : R.id.btnPaidVideos).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        shadowOf(home).clearNextStartedActivities();
        return Robolectric.buildActivity(VideosActivity.class, intent).setup().get();
    }

    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.titleView)).getText().toString();
    }

    public static GridView grid(Activity activity) {
        return activity.findViewById(R.id.gridView);
    }

    /** A row of the list as its adapter makes it. */
    public static View row(Activity list, int position) {
        GridView grid = grid(list);
        return grid.getAdapter().getView(position, null, grid);
    }

    /** The badge's drawable resource, 0 for none. */
    public static int badge(View row) {
        ImageView badge = row.findViewById(R.id.lockImageView);
        return badge.getDrawable() == null ? 0 : shadowOf(badge.getDrawable()).getCreatedFromResId();
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the background tasks started so far; they run one after another. */
    public static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
