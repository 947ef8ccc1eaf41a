package com.jalmeno.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jalmeno.AppRun;
import com.jalmeno.app.R;
import com.jalmeno.feed.FeedManager;
import com.jalmeno.feed.Video;
import com.jalmeno.videos.VideosActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppRun {

    private static final String FEED = "stubs/media.example/videoapp/apiproducts.php";

    @Test
    public void startLoadsFeedArchivesItAndOpensBothLists() throws Exception {
        HomeActivity home = startApp();
        List videos = FeedManager.getInstance().getVideos();
        assertEquals(5, videos.size());
        assertEquals("Fading Basics", ((Video) videos.get(0)).getTitle());

        finishTasks();
        File archive = new File(home.getFilesDir(), "feed.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(archive.toPath())));
        assertEquals(5, json.getJSONArray("data").length());
        assertEquals("Texture Guide", json.getJSONArray("data").getJSONObject(3).getString("title"));

        home.findViewById(R.id.btnFreeVideos).performClick();
        Intent free = shadowOf(home).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), free.getComponent().getClassName());
        assertTrue(free.getBooleanExtra("kFreeVideos", false));
        home.findViewById(R.id.btnPaidVideos).performClick();
        assertFalse(shadowOf(home).getNextStartedActivity().getBooleanExtra("kFreeVideos", true));
    }

    @Test
    public void offlineStartReadsTheArchivedFeed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Files.copy(Paths.get(FEED), new File(context.getFilesDir(), "feed.json").toPath());
        goOffline(context);

        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(context.getString(R.string.no_connectivity), ShadowToast.getTextOfLatestToast());
        assertEquals(5, FeedManager.getInstance().getVideos().size());
        assertTrue(home.findViewById(R.id.btnPaidVideos).isEnabled());
    }

    @Test
    public void offlineStartWithoutArchiveShowsEmptyLists() throws Exception {
        goOffline(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        VideosActivity list = openList(home, false);
        assertEquals(0, grid(list).getCount());
    }

    @Test
    public void offlineStartWithEmptyArchiveShowsEmptyLists() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new File(context.getFilesDir(), "feed.json").createNewFile();
        goOffline(context);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(0, grid(openList(home, true)).getCount());
    }

    @Test
    public void feedThatFailedLeavesTheLessons() throws Exception {
        HomeActivity home = startApp();
        List before = FeedManager.getInstance().getVideos();
        FeedManager.getInstance().loadFromStream(new ByteArrayInputStream("{\"success\":false,\"data\":[{\"id\":\"9\",\"free\":\"1\"}]}".getBytes()), home);
        assertEquals(before, FeedManager.getInstance().getVideos());
    }

    private static void goOffline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
