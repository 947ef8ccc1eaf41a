/*
 * Grid of either the free or the paid lesson videos, with purchase gating. onAttach reads the
 * "kFreeVideos" flag and filters FeedManager's videos. onActivityCreated builds the grid and loads
 * owned items through BillingManager, and InventoryListener refreshes the grid when they arrive.
 * Tapping a locked video asks for confirmation, and Yes starts a purchase with request code 6789.
 * That result comes back through VideosActivity into onActivityResult here, which hands it to
 * BillingManager. The videos list and adapter are package-private so this package's listeners can
 * reach them.
 */
package com.jalmeno.videos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.a.a.a.a.h;
import com.a.a.a.a.k;
import com.jalmeno.AppUtils;
import com.jalmeno.app.R;
import com.jalmeno.billing.BillingManager;
import com.jalmeno.feed.FeedManager;
import com.jalmeno.feed.Video;
import com.jalmeno.home.OnMenuClickListener;

import java.util.List;

/**
 * Grid-View for cutting classes video thumbnails
 */
public class VideosFragment extends Fragment {

    private GridView gridView;
    private OnMenuClickListener menuListener;
    /**
     * Filled in onAttach and read by position in both the adapter and the click listener, so both
     * index the same list.
     */
    List videos;
    private boolean freeVideos;
    private static int sequence = 0;

    public static Intent createIntent(Activity activity, boolean freeVideos) {
        Intent intent = new Intent(activity, VideosActivity.class);
        intent.putExtra("kFreeVideos", freeVideos);
        return intent;
    }

    /**
     * Sets the same key as fragment arguments, and onAttach uses them only when the activity's
     * intent has no extras.
     */
    public static VideosFragment newInstance(boolean freeVideos) {

        VideosFragment fragment = new VideosFragment();
        Bundle args = new Bundle();
        args.putBoolean("kFreeVideos", freeVideos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.videos_fragment, container, false);
    }



    VideosAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Shows at most one dialog: a show call while one is showing does nothing, and hiding clears
     * the field so the next show builds a new one.
     */
    void showProgress(boolean show) {
        if ((progressDialog == null || !progressDialog.isShowing()) && show) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        } else if (progressDialog != null && !show && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // Reloads the owned items and refreshes the grid when done
    final void loadInventory() {
        // Each call gives BillingManager a fresh InventoryListener, which closes the progress
        // dialog, so callers open the dialog first.
        BillingManager.getInstance().setup(new InventoryListener(this));
    }


    // Callback for when a purchase is finished
    private h purchaseListener = new PurchaseResultListener(this);
    void onPurchaseFinished(k result) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Success uses the same b() check that PurchaseResultListener tests before reloading.
        int messageId = result.b() ? R.string.purchaseSuccess : R.string.purchaseFailure;
        builder.setMessage(messageId);
        builder.setNegativeButton("Close", null);
        builder.show();
    }


    /**
     * Records the view, then asks the host activity through OnMenuClickListener to open the
     * video's PDF.
     */
    public void onVideoViewed(Video video) {
        AppUtils.trackVideoView(video);
        menuListener.onPdfSelected(video);
    }


    private static final String[] PRODUCT_IDS = new String[] {
            "com.wahlclipper.jalmeno.demo.iap.1",
            "com.wahlclipper.jalmeno.demo.iap.2"
    };

    void confirmPurchase(String sku) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String message = getActivity().getString(R.string.purchaseAlert) + " (" + sku + ")";
        builder.setMessage(message);
        builder.setNegativeButton("Not Now", null);
        builder.setPositiveButton("Yes", new PurchaseDialogListener(this, sku));
        builder.show();
    }

    /**
     * A video plays if it is free or BillingManager reports its ID as purchased. Otherwise a
     * purchase is offered, with the video ID used as the SKU.
     */
    void onVideoSelected(Video video) {
        String item = video.getVideoId();
        boolean canPlay = video.isFree();
        if (!canPlay) {
            boolean purchased = BillingManager.getInstance().isPurchased(item);

            if (purchased) {
                canPlay = true;
            }
        }
        if (canPlay) {
            AppUtils.playVideo(video, getActivity());
        } else {
            confirmPurchase(item);
        }
    }

    public void startPurchase(String sku) {
        // 6789 must match the code VideosActivity.onActivityResult checks, or the result never
        // reaches this fragment.
        BillingManager.getInstance().startPurchase(getActivity(), sku, 6789, purchaseListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // PdfFragment shows this same button, and this screen hides it.
        View shareBtn = getActivity().findViewById(R.id.btnSharePdf);
        if (shareBtn != null) {
            shareBtn.setVisibility(View.INVISIBLE);
        }
        gridView = getActivity().findViewById(R.id.gridView);
        gridView.setAdapter(adapter = new VideosAdapter(this, getActivity()));
        gridView.setOnItemClickListener(new VideoItemClickListener(this));
        TextView tv = getActivity().findViewById(R.id.titleView);
        // freeVideos is already set here, because onAttach runs before this callback.
        tv.setText(freeVideos ? "Tools & Techniques" : "Cutting Edge");
        // The owned items are loaded when the list opens, so their locks go.
        showProgress(true);
        loadInventory();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Intent extras win over arguments. If the intent has any extras but no kFreeVideos,
        // getBoolean gives false and the paid set is shown, even when the arguments said true.
        Bundle extras = activity.getIntent().getExtras();
        if (extras == null) {
            extras = getArguments();
        }
        if (extras != null) {
            freeVideos = extras.getBoolean("kFreeVideos");
        }
        // A ClassCastException, for example when the activity does not implement
        // OnMenuClickListener, is thrown again with a message naming the activity.
        try {
            FeedManager feedManager = FeedManager.getInstance();
            videos = feedManager.filterVideos(freeVideos);
            menuListener = (OnMenuClickListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnMenuClickListener");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("IAP PURCHASE onActivityResult ", requestCode + ", " + resultCode + ", " + data);

        // Pass on the activity result to the helper for handling
        if (!BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
