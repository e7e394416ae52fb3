/*
 * Lists the device's video folders and opens each chosen video in a floating popup service.
 * Startup inflates the layout, loads ads and queries folder rows into a list. Picking a folder
 * runs a second query whose rows become videoList and the shared playlist, and a background thread
 * then hands them to the grid on the UI thread. Grid clicks pick which popup service to start from
 * the multiple-view setting and the static mode flags. Scrolling starts or cancels thumbnail tasks
 * kept in the shared runningTasks set, and back shows a loaded interstitial first.
 */
package com.mirovex.popupvideoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public class PopupModeActivity extends Activity {

    private GridView videoGrid = null;
    private Cursor bucketCursor = null;
    /**
     * The same list object later becomes PlayerState.playlist, so changes to one show in both.
     * PlayerState.shuffledPlaylist is a shuffled copy.
     */
    public static ArrayList<VideoItem> videoList;

    /**
     * selectedPosition is the grid index of the last clicked video; pendingClickIndex starts at
     * -1, which setupViews treats as no click to replay.
     */
    public static int selectedPosition = 0, pendingClickIndex = -1;
    public static String selectedPath;
    /**
     * Cursor of the current folder's video query, kept open until the next loadVideos closes it
     * before querying again.
     */
    public static Cursor videoCursor = null;
    /**
     * Counts popups started in multiple-view mode; it is only increased in this class, and at 3
     * further clicks are refused.
     */
    public static int popupCount = 0;
    public static PopupModeActivity instance = null;
    /**
     * Each is written just before its popup service is started: 200 for service1, 300 for
     * service2, 400 for service3 and 100 for service4.
     */
    public static int serviceCode1, serviceCode3, serviceCode2, serviceCode;
    public static VideoSettings videoSettings;
    /**
     * With these initial values, multiple-view clicks go to VideoPopupService1; the flags are
     * checked in the order single, dual, triple.
     */
    public static boolean singlePopupMode = true, dualPopupMode = false,
            triplePopupMode = false;
    /**
     * Holds the thumbnail tasks started for visible cells after scrolling stops; every one is
     * cancelled and removed when scrolling resumes.
     */
    public static Set<ThumbnailTask> runningTasks = new HashSet<>();
    String bucketName = null;
    Button  actionButton, settingButton;
    AdView bannerAd;
    AdRequest bannerRequest;
    InterstitialAd interstitialAd;
    AdRequest interstitialRequest;
    private com.facebook.ads.AdView fbBannerAd;

    private ViewFlipper galleryFlipper;
    private ListView galleryListView;
    private BucketAdapter bucketAdapter;
    private ArrayList<Bucket> bucketList;
    /**
     * Stays true in this class, so a folder click always loads its videos while the folder list is
     * showing.
     */
    private boolean bucketSelectionEnabled = true;
    private VideoAdapter videoAdapter;


    /**
     * If an interstitial is loaded it is shown and its close callback finishes the activity,
     * otherwise finish is called directly.
     */
    @Override
    public void onBackPressed() {
        showInterstitialOnBack();
    }

    /**
     * Views and AdMob come first, because the Facebook banner needs banner_container, which exists
     * only after setupViews inflates the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
        setupFacebookBanner();

    }

    @Override
    protected void onDestroy() {

        // Releases the Facebook banner created in setupFacebookBanner before the activity goes.
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs on the thread started by loadVideos. It builds the adapter there, then posts every view
     * change to the UI thread, since the grid may only be touched there. An empty videoList leaves
     * the grid as it was.
     */
    Runnable loadVideosTask = new Runnable() {
        @Override
        public void run() {
            if (!videoList.isEmpty()) {
                Log.v("cursorData.size", String.valueOf(videoList.size()));
                videoAdapter = new VideoAdapter(PopupModeActivity.this);
                PopupModeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoAdapter.setVideos(videoList);

                        videoGrid.setOnScrollListener(new AbsListView.OnScrollListener() {

                            // Cancels each running thumbnail task with interruption and drops it
                            // through the iterator, which allows removal while looping over the
                            // set.
                            public void cancelTasks() {
                                Iterator<ThumbnailTask> iterator = runningTasks.iterator();
                                while (iterator.hasNext()) {
                                    ThumbnailTask task = iterator.next();
                                    task.cancel(true);
                                    iterator.remove();
                                }
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                            }

                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                // Every state other than idle cancels the tasks instead.
                                if (scrollState == SCROLL_STATE_IDLE) {
                                    videoAdapter.setBusy(false);
                                    // Walks only the cells currently attached to the grid, that is
                                    // the visible ones, and queues a thumbnail load for each.
                                    for (int j = 0, size = view.getChildCount(); j < size; j++) {
                                        View convertView = view.getChildAt(j);
                                        Object tag = convertView.getTag();

                                        // A child without a holder ends the whole pass, so cells
                                        // after it get no task this time.
                                        if (tag == null)
                                            return;
                                        VideoAdapter.ViewHolder holder = (VideoAdapter.ViewHolder) tag;

                                        // Built from the holder's own position and item, so the
                                        // thumbnail lands in the cell that is showing that item.
                                        ThumbnailTask task
                                                = new ThumbnailTask(PopupModeActivity.this, holder.thumbnail, holder.position, holder.item.getId(), holder.item.getMediaType());
                                        if (runningTasks == null) {
                                            runningTasks = new HashSet<>();
                                        }

                                        // The duplicate check relies on ThumbnailTask's equality;
                                        // a task is recorded only after execute returns without
                                        // throwing.
                                        if (!runningTasks.contains(task)) {
                                            try {
                                                task.execute();
                                                runningTasks.add(task);
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                } else {
                                    try {
                                        cancelTasks();
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        });
                        // The adapter is attached after its list is set, so the first layout
                        // already shows the folder's videos.
                        videoGrid.setAdapter(videoAdapter);

                        // OnItemClickListener for GridView
                        videoGrid
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view, int position, long id) {

                                        // Indexing the playlist works because it is the same list
                                        // object the adapter shows, in the same newest-first
                                        // order.
                                        selectedPath = PlayerState.playlist.get(position).path;
                                        PlayerState.currentPath = selectedPath;
                                        PopupModeActivity.selectedPosition = position;

                                        if (PopupModeActivity.videoSettings
                                                .isMultipleView()) {

                                            // Checked before any mode, so once three popups have
                                            // been counted no multiple-view service starts.
                                            if (PopupModeActivity.popupCount == 3) {
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        " Maximum 3 popup allows.",
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                if (PopupModeActivity.singlePopupMode) {

                                                    // Objects.equals treats a null currentPath as
                                                    // different from a set one, so an idle service is
                                                    // started. Clicking the video it already plays does
                                                    // nothing, with no toast.
                                                    if (!Objects.equals(VideoPopupService1.currentPath, PlayerState.currentPath)) {
                                                        popupCount++;
                                                        PopupModeActivity.serviceCode1 = 200;
                                                        Intent i = new Intent(
                                                                PopupModeActivity.this,
                                                                VideoPopupService1.class);
                                                        i.putExtra("mode", "popup");
                                                        startService(i);
                                                        Toast.makeText(
                                                                getApplicationContext(),
                                                                "You can resize the Popup by Pinch/Zoom",
                                                                Toast.LENGTH_SHORT).show();

                                                    }

                                                } else if (PopupModeActivity.dualPopupMode) {
                                                    // In dual mode the second popup opens only while
                                                    // VideoPopupService1's width differs from
                                                    // PopupService.MAX_WIDTH; otherwise the click is
                                                    // ignored without a message.
                                                    if (VideoPopupService1.popupWidth != PopupService.MAX_WIDTH) {
                                                        if (!Objects.equals(VideoPopupService1.currentPath, PlayerState.currentPath)
                                                                && !Objects.equals(VideoPopupService2.currentPath, PlayerState.currentPath)) {
                                                            popupCount++;
                                                            PopupModeActivity.serviceCode2 = 300;
                                                            Intent intent = new Intent(
                                                                    PopupModeActivity.this,
                                                                    VideoPopupService2.class);
                                                            intent.putExtra("mode","popup");
                                                            startService(intent);

                                                            Toast.makeText(
                                                                    getApplicationContext(),
                                                                    "You can resize the Popup by Pinch/Zoom",
                                                                    Toast.LENGTH_SHORT).show();

                                                        } else {

                                                            Toast.makeText(
                                                                    PopupModeActivity.this,
                                                                    "Video already Playing in Popup",
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                } else if (PopupModeActivity.triplePopupMode) {
                                                    // All three services are checked, so a file already
                                                    // playing in any of them is refused.
                                                    if (!Objects.equals(VideoPopupService3.currentPath, PlayerState.currentPath)
                                                            && !Objects.equals(VideoPopupService2.currentPath, PlayerState.currentPath)
                                                            && !Objects.equals(VideoPopupService1.currentPath, PlayerState.currentPath)) {
                                                        popupCount++;
                                                        PopupModeActivity.serviceCode3 = 400;
                                                        Intent i = new Intent(
                                                                PopupModeActivity.this,
                                                                VideoPopupService3.class);
                                                        i.putExtra("mode", "popup");
                                                        startService(i);

                                                        Toast.makeText(
                                                                getApplicationContext(),
                                                                "You can resize the Popup by Pinch/Zoom",
                                                                Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(
                                                                getApplicationContext(),
                                                                "Video already Playing in Popup",
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    if (PopupModeActivity.popupCount == 3) {
                                                        Toast.makeText(
                                                                getApplicationContext(),
                                                                " Maximum Limit Over.",
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        } else {
                                            // With multiple view off only VideoPopupService4 is
                                            // used, and popupCount is not changed on this path.
                                            if (Objects.equals(VideoPopupService4.currentPath, PlayerState.currentPath)) {
                                                Toast.makeText(getApplicationContext(),
                                                        "Video already Playing in Popup",
                                                        Toast.LENGTH_SHORT).show();

                                            } else {
                                                PopupModeActivity.serviceCode = 100;
                                                Intent i = new Intent(
                                                        PopupModeActivity.this,
                                                        VideoPopupService4.class);
                                                i.putExtra("mode", "popup");
                                                startService(i);
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        "You can resize the Popup by Pinch/Zoom",
                                                        Toast.LENGTH_LONG).show();

                                            }
                                        }
                                    }// @End Of onItemClick
                                });// @End Of OnItemClickListener

                    }

                });
            }
        }
    };

    /**
     * Counts the rows for the folder's display name and closes its own cursor; it returns 0 when
     * the query has no rows or throws. It is called once per folder, so N folders cost N extra
     * queries.
     */
    private int countVideos(String bucket) {
        int num = 0;
        try {
            Cursor videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucket},
                    MediaStore.Video.Media.DATE_TAKEN + " DESC");

            if (videoCursor.getCount() > 0) {
                num = videoCursor.getCount();
            }
            videoCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Replaces the static cursor and, when the folder has videos, rebuilds videoList and starts
     * the grid thread. With zero rows, videoList keeps its earlier value and no new grid thread
     * starts; any exception, including one from a never-set videoList, is printed and swallowed.
     */
    private void loadVideos(String bucketName) {
        try {
            // The previous folder's cursor is closed first, so switching folders leaves only one
            // cursor open.
            if (videoCursor != null) {
                videoCursor.close();
            }
            videoCursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucketName},
                    MediaStore.Video.Media.DATE_TAKEN + " DESC");

            if (videoCursor.getCount() > 0) {
                videoList = new ArrayList<>();
                // A fresh list is assigned here, so the playlist set below never shares an object
                // with an earlier folder's list.
                videoList.addAll(MediaUtils.fromCursor(videoCursor, MediaType.VIDEO));
                new Thread(loadVideosTask).start();
            }

            // The grid and playlist keep the query's newest-first order; only the copy in
            // shuffledPlaylist is shuffled.
            if (videoList.size() > 0) {
                PlayerState.playlist = videoList;
                PlayerState.shuffledPlaylist = new ArrayList<>(videoList);
                Collections.shuffle(PlayerState.shuffledPlaylist);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupFacebookBanner() {

        com.facebook.ads.AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        fbBannerAd = new com.facebook.ads.AdView(this, getString(R.string.fbbanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adview = findViewById(R.id.banner_container);
        adview.addView(fbBannerAd);
        fbBannerAd.loadAd();

    }

    /**
     * Inflates the layout first, since the AdMob lookup and every findViewById below need it; it
     * then wires the three listeners and fills the folder list.
     */
    private void setupViews() {
        setContentView(R.layout.activity_fullscreenmode);

        setupAdMob();

        // The shared settings instance; the grid click reads isMultipleView from it on every
        // click, so changes made in SettingsActivity apply without reloading.
        videoSettings = VideoSettings.getInstance(this);

        // Initialize The All Views.
        videoGrid = findViewById(R.id.gridview);
        settingButton = findViewById(R.id.setting_btn);
        actionButton = findViewById(R.id.btn);

        galleryFlipper = findViewById(R.id.fragment_create_gallery_flipper);
        galleryListView = findViewById(R.id.fragment_create_gallery_listview);

        galleryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click loads a folder only while child 0, the folder list, is displayed;
                // showNext then runs in every case and moves the flipper to the next page.
                if (galleryFlipper.getDisplayedChild() == 0) {
                    if (bucketSelectionEnabled) {
                        loadVideos(bucketList.get(position).getName());
                    }
                }

                galleryFlipper.showNext();
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(PopupModeActivity.this, R.anim.viewpush));

                openSettings();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(PopupModeActivity.this, R.anim.viewpush));
                restartActivity();
            }
        });

        // bucketList must exist before loadBuckets, which appends to it and then shows it.
        bucketList = new ArrayList<>();
        loadBuckets();


        // pendingClickIndex is not changed in this class; any value other than -1 builds that grid
        // cell's view with no parent and performs a click on it.
        if (pendingClickIndex != -1) {
            videoGrid.getAdapter().getView(pendingClickIndex, null, null).performClick();
        }


    }

    /**
     * Loads a banner into banner_ad and requests one interstitial from R.string.full; closing that
     * interstitial finishes the activity. Any exception is printed and leaves the later ad fields
     * null.
     */
    private void setupAdMob() {
        try {
            bannerAd = findViewById(R.id.banner_ad);

            bannerRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(bannerRequest);

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.full));
            interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    closeActivity();
                }

                // Load failures are ignored; a back press then finds the ad not loaded and simply
                // finishes.
                @Override
                public void onAdFailedToLoad(int i) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries one row per folder that has videos, newest folder first, turns each named row into a
     * Bucket with its video count and passes the list to showBuckets.
     */
    @SuppressLint("ShowToast")
    private void loadBuckets() {

        String[] projection = new String[]{MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATA};
        // The provider wraps the selection in parentheses, giving WHERE (1) GROUP BY 1,(2): every
        // row matches, and rows are grouped by the first two projection columns, bucket id and
        // name.
        String selection = "1) GROUP BY 1,(2";
        // Each group is ordered by its newest DATE_TAKEN, so the folder with the latest video
        // comes first.
        String orderBy = "MAX(" + MediaStore.Images.ImageColumns.DATE_TAKEN + ") DESC";
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(uri, projection, selection, null, orderBy);
        Log.v("ListingImages", " query count=" + cursor.getCount());
        if (cursor.moveToFirst()) {
            String bucket;
            String date;
            String data;
            long bucketId;
            int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketIdCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            do {
                bucket = cursor.getString(bucketColumn);
                date = cursor.getString(dateColumn);
                data = cursor.getString(dataColumn);
                bucketId = cursor.getInt(bucketIdCol);

                // Rows with a null or empty folder name are skipped; the name is also the key that
                // countVideos and loadVideos query by.
                if (bucket != null && bucket.length() > 0) {
                    Bucket buk = new Bucket();
                    buk.setId(bucketId);
                    buk.setName(bucket);
                    buk.setDateTaken(date);
                    buk.setData(data);
                    buk.setCount(countVideos(bucket));

                    bucketList.add(buk);
                    Log.v("ListingImages", " bucket=" + bucket + "  date_taken=" + date + "  _data=" + data + " bucket_id=" + bucketId);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        showBuckets();
    }

    /**
     * With no folders nothing is attached and the list stays empty. The adapter is created once
     * and reused; each call hands it the current list and sets it on the list view again.
     */
    private void showBuckets() {

        if (bucketList.size() > 0) {
            if (bucketAdapter == null) {
                bucketAdapter = new BucketAdapter(PopupModeActivity.this);
            } else {
                bucketAdapter.notifyDataSetChanged();
            }
            bucketAdapter.setBuckets(bucketList);
            galleryListView.setAdapter(bucketAdapter);
        }
    }

    /**
     * interstitialAd is null only when setupAdMob threw before creating it; a null ad and an ad
     * not yet loaded both close at once.
     */
    private void showInterstitialOnBack() {

        if (interstitialAd == null) {
            closeActivity();
        } else if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            closeActivity();
        }

    }

    /**
     * Finishing before starting a fresh instance rebuilds folders, ads and views from scratch, so
     * only the new copy stays on the stack.
     */
    protected void restartActivity() {
        finish();
        Intent i = new Intent(PopupModeActivity.this, PopupModeActivity.class);
        startActivity(i);
    }

    protected void openSettings() {

        startActivity(new Intent(PopupModeActivity.this, SettingsActivity.class));
    }

    /**
     * The shared exit used by the back press and by the interstitial's close callback.
     */
    protected void closeActivity() {
        finish();
    }

}
