package com.jalmeno.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.a.a.a.a.d;
import com.jalmeno.AppRun;
import com.jalmeno.AppUtils;
import com.jalmeno.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LessonActionsTest extends AppRun {

    private static final String PDF_URL = "http://media.example/videoapp/clipper-care.pdf";
    private static final String SKU = "com.jalmeno.lesson.3";

    @Test
    public void tappingLessonWithPdfAndVideoOpensThePdf() throws Exception {
        PDFActivity pdf = openPdf();
        assertEquals(1, events("ViewingPDF"));
        assertEquals(viewerUrl(PDF_URL), shadowOf((WebView) pdf.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Description", title(pdf));
    }

    @Test
    public void shareButtonSharesThePdfUrl() throws Exception {
        PDFActivity pdf = openPdf();
        pdf.findViewById(R.id.btnSharePdf).performClick();
        assertShared(pdf, PDF_URL);
    }

    @Test
    public void tappingFreeVideoPlaysIt() throws Exception {
        VideosActivity list = openList(startApp(), true);
        tap(list, 0);
        assertEquals(1, events("ViewingVideo"));
        assertPlays(list, "http://media.example/videoapp/fading-basics.mp4");
    }

    @Test
    public void tappingLessonWithNeitherPdfNorVideoDoesNothing() throws Exception {
        VideosActivity list = openList(startApp(), false);
        Dialog before = ShadowDialog.getLatestDialog();
        tap(list, 2);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void purchaseEndsUnpaidAndKeepsTheLock() throws Exception {
        VideosActivity list = openList(startApp(), false);
        tap(list, 0);
        assertEquals(list.getString(R.string.purchaseAlert) + " (" + SKU + ")", message());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(list).getNextStartedActivityForResult());

        IntentForResult purchase = buy(list);
        // A result for another request is not the purchase's.
        list.onActivityResult(1234, Activity.RESULT_OK, null);
        assertEquals(list.getString(R.string.purchaseAlert) + " (" + SKU + ")", message());
        shadowOf(list).receiveResult(purchase.intent, Activity.RESULT_OK, null);
        assertEquals(list.getString(R.string.purchaseFailure), message());
        assertEquals(R.drawable.lock, badge(row(list, 0)));
    }

    @Test
    public void purchaseThatSucceedsUnlocksAndPlaysTheLesson() throws Exception {
        d.letPurchasesSucceed(true);
        VideosActivity list = openList(startApp(), false);
        IntentForResult purchase = buy(list);
        shadowOf(list).receiveResult(purchase.intent, Activity.RESULT_OK, null);
        assertEquals(list.getString(R.string.purchaseSuccess), message());
        assertEquals(1, events("PurchasedItem {ItemID=" + SKU + "}"));
        assertEquals(0, badge(row(list, 0)));
        tap(list, 0);
        assertPlays(list, "http://media.example/videoapp/skin-fade.mp4");
    }

    @Test
    public void pdfFragmentFromNewInstanceLoadsAndSharesItsUrl() throws Exception {
        String url = "http://media.example/videoapp/texture-guide.pdf";
        VideosActivity activity = Robolectric.setupActivity(VideosActivity.class);
        PdfFragment fragment = PdfFragment.newInstance(url, "Texture Guide");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(viewerUrl(url), shadowOf((WebView) fragment.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        activity.findViewById(R.id.btnSharePdf).performClick();
        assertShared(activity, url);
    }

    @Test
    public void openPlayStoreTriesMarketThenWebThenToast() {
        Activity activity = Robolectric.setupActivity(VideosActivity.class);
        shadowOf(activity.getApplication()).checkActivities(true);
        AppUtils.openPlayStore(activity);
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());

        String[] links = {"https://play.google.com/store/apps/details?id=com.jalmeno.app", "market://details?id=com.jalmeno.app"};
        for (String link : links) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, new ResolveInfo());
            AppUtils.openPlayStore(activity);
            assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void logErrorLogsAndShowsTheMessage() {
        Activity activity = Robolectric.setupActivity(VideosActivity.class);
        AppUtils.logError(activity, "feed is broken");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("com.jalmeno.app").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("feed is broken", item.msg);
        assertEquals("Error: feed is broken", message());
        assertEquals("OK", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }

    private static PDFActivity openPdf() throws Exception {
        VideosActivity list = openList(startApp(), true);
        tap(list, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PDF_URL, intent.getStringExtra("kWebUrl"));
        return Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
    }

    /** Taps the first paid lesson, says "Yes" and returns the purchase that billing started. */
    private static IntentForResult buy(VideosActivity list) {
        tap(list, 0);
        click(DialogInterface.BUTTON_POSITIVE);
        IntentForResult purchase = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(6789, purchase.requestCode);
        return purchase;
    }

    private static void tap(VideosActivity list, int position) {
        grid(list).performItemClick(null, position, position);
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static int events(String event) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            count += item.msg.startsWith(event) ? 1 : 0;
        }
        return count;
    }

    private static String viewerUrl(String url) {
        return "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);
    }

    private static void assertPlays(Activity activity, String url) {
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(url, play.getDataString());
        assertEquals("video/mp4", play.getType());
    }

    private static void assertShared(Activity activity, String url) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Take a look at this lesson: " + url, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
