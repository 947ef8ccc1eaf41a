package com.jalmeno.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.a.d;
import com.jalmeno.AppRun;
import com.jalmeno.app.R;
import com.jalmeno.feed.FeedManager;
import com.jalmeno.feed.ImageCache;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideosListTest extends AppRun {

    @Test
    public void freeListShowsFreeLessonsInAlternatingRows() throws Exception {
        VideosActivity list = openList(startApp(), true);
        assertEquals("Tools & Techniques", title(list));
        assertEquals(2, grid(list).getCount());
        View row = row(list, 1);
        assertEquals("Clipper Care", text(row, R.id.sessionTitleView));
        assertEquals("Oil, clean and adjust the blades.", text(row, R.id.sessionDetailView));
        assertEquals(R.drawable.free, badge(row));
        assertNotEquals(((ColorDrawable) row(list, 0).getBackground()).getColor(), ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void paidListLocksTheLessonsThatAreNotOwned() throws Exception {
        d.own("com.jalmeno.lesson.3");
        VideosActivity list = openList(startApp(), false);
        assertEquals("Cutting Edge", title(list));
        assertEquals(3, grid(list).getCount());
        assertEquals("Skin Fade Masterclass", text(row(list, 0), R.id.sessionTitleView));
        assertEquals(0, badge(row(list, 0)));
        assertEquals(R.drawable.lock, badge(row(list, 1)));
        // A paid lesson with no SKU shows no lock.
        assertEquals(0, badge(row(list, 2)));
    }

    @Test
    public void thumbnailReplacesThePlaceholderAndIsCachedOnDisk() throws Exception {
        VideosActivity list = openList(startApp(), true);
        ImageView image = (ImageView) row(list, 0).findViewById(R.id.imageView);
        assertEquals(Color.LTGRAY, ((ColorDrawable) image.getDrawable()).getColor());
        finishTasks();
        assertNotNull(bitmap(image));
        File cached = new File(list.getCacheDir(), "images/thumb1.png");
        assertTrue(cached.exists());

        // The server has no offline.png: only the disk cache can serve it.
        Files.copy(cached.toPath(), new File(cached.getParent(), "offline.png").toPath());
        ImageCache.loadImage("http://media.example/videoapp/offline.png", image);
        finishTasks();
        assertNotNull(bitmap(image));
    }

    @Test
    public void thumbnailThatFailsToDownloadLeavesNoImage() throws Exception {
        VideosActivity list = openList(startApp(), true);
        ImageView image = (ImageView) row(list, 0).findViewById(R.id.imageView);
        ImageCache.loadImage("http://media.example/videoapp/missing.png", image);
        finishTasks();
        assertNull(bitmap(image));
        assertEquals(5, FeedManager.getInstance().getVideos().size());
    }

    @Test
    public void newInstanceShowsTheListItsArgumentNames() throws Exception {
        startApp();
        VideosActivity activity = Robolectric.setupActivity(VideosActivity.class);
        assertEquals("Cutting Edge", title(activity));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, VideosFragment.newInstance(true)).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Tools & Techniques", title(activity));
        assertEquals(2, grid(activity).getCount());
    }

    private static Bitmap bitmap(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
