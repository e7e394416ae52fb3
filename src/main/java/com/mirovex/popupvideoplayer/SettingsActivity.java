/*
 * Shows five settings rows: two checkboxes stored in VideoSettings and three actions. Each click
 * updates the preference or starts the action, then a new adapter is set so getView rereads the
 * stored values for the checkboxes. Startup also loads a banner, an interstitial shown on back,
 * and a Facebook native ad.
 */
package com.mirovex.popupvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingsActivity extends Activity {

    /**
     * The same shared instance PopupModeActivity reads, so toggles made here change its next grid
     * click.
     */
    public static VideoSettings settings;
    AdView bannerAd;
    AdRequest bannerRequest;
    SettingsAdapter adapter = null;
    String[] menuItems;
    ListView listView;
    InterstitialAd interstitialAd;
    AdRequest interstitialRequest;

    private void setupList() {

        adapter = new SettingsAdapter(this, R.layout.setting_row, menuItems);
        listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions match the order of menuItems set in onCreate: 0 multiple popups, 1
                // shuffle, 2 rate, 3 share, 4 more apps.
                if (position == 0) {
                    // Each toggle writes the opposite of the stored value; for example, the stored
                    // default true becomes false after the first tap.
                    if (settings.isMultipleView()) {
                        settings.setMultipleView(false);

                    } else {
                        settings.setMultipleView(true);

                    }
                }
                if (position == 1) {
                    if (settings.isShuffle()) {
                        settings.setShuffle(false);
                    } else {
                        settings.setShuffle(true);
                    }
                }

                if (position == 2) {

                    AppUtils.rateApp(SettingsActivity.this);
                }

                if (position == 3) {
                    AppUtils.shareApp(SettingsActivity.this);
                }

                if (position == 4) {
                    // Builds a store developer page address from R.string.acc and opens it with a
                    // view intent.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.acc))));
                }

                // Replaced after every click, even on the action rows, so the checkboxes redraw
                // from the stored settings.
                adapter = new SettingsAdapter(SettingsActivity.this, R.layout.setting_row, menuItems);
                listView.setAdapter(adapter);
            }
        });

    }

    /**
     * Same ad setup as PopupModeActivity: a banner in banner_ad plus one interstitial whose close
     * finishes this screen. Exceptions are printed and leave the later ad fields unset.
     */
    private void setupAds() {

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

                @Override
                public void onAdFailedToLoad(int i) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finishes at once unless the interstitial is loaded; in that case the ad's close callback
     * finishes instead.
     */
    private void showInterstitialOrClose() {

        if (interstitialAd == null) {
            closeActivity();
        } else if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            closeActivity();
        }

    }

    protected void closeActivity() {
        finish();
    }


    /**
     * Requests a native ad with the R.string.fbnative id and, once it loads, renders it at height
     * 300 into native_ad_container, replacing its children and making it visible. Errors, clicks
     * and impressions are ignored, leaving the container untouched.
     */
    public void loadNativeAd(Activity activity) {
        final LinearLayout adView = activity.findViewById(R.id.native_ad_container);
        final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(activity, getResources().getString(R.string.fbnative));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Only the ad this method requested is rendered.
                if (ad == nativeAd) {

                    adView.setVisibility(View.VISIBLE);

                    View nativeAdView = com.facebook.ads.NativeAdView.render(activity, nativeAd, com.facebook.ads.NativeAdView.Type.HEIGHT_300);
                    adView.removeAllViews();
                    adView.addView(nativeAdView);

                }
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        showInterstitialOrClose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // requestWindowFeature has to run before setContentView, so it sits ahead of the layout
        // inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        settings = VideoSettings.getInstance(this);

        setContentView(R.layout.activity_setting);

        setupAds();

        // The five labels must stay in step with the position checks in setupList and getView, and
        // with getCount's fixed 5.
        menuItems = new String[]{"Enable Multiple Video Popups ", "Shake to Shuffle", "Rate App", "Share App", "More App"};

        // setupList runs after setContentView and menuItems, since it finds the list view and
        // feeds it these labels.
        setupList();
        loadNativeAd(this);

    }

    /**
     * Adapter for the five rows; items come from the constructor, while context and resource are
     * not kept. getItem and getItemId return placeholders, null and 0, which the click listener
     * does not use.
     */
    public class SettingsAdapter extends BaseAdapter {

        private String[] items;
        /**
         * One holder field is reused across getView calls; each call points it at the holder of
         * the row being bound.
         */
        SettingsAdapter.RowHolder holder = null;

        public SettingsAdapter(Context context, int resource, String[] items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Log.v("ConvertView", String.valueOf(position));
            // A recycled view brings its own holder in its tag, and gets this position's label.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.setting_row, null);
                holder = new SettingsAdapter.RowHolder();
                holder.checkBox = convertView
                        .findViewById(R.id.checkBox1);
                holder.label = convertView.findViewById(R.id.code);
                convertView.setTag(holder);
            } else {
                holder = (SettingsAdapter.RowHolder) convertView.getTag();
            }
            // The label is taken from the outer menuItems, the same array passed in as items here.
            holder.label.setText(menuItems[position]);

            holder.checkBox.setTag(position);
            // Reset to visible on every bind, since a recycled view may come from an action row
            // whose checkbox was hidden.
            holder.checkBox.setVisibility(View.VISIBLE);
            if (position == 0) {

                if (settings.isMultipleView()) {

                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
            if (position == 1) {
                if (settings.isShuffle()) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }

            }
            // Action rows hide their checkbox, so the checked state set here is not seen.
            if (position == 2) {

                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.checkBox.setChecked(true);
            }

            if (position == 3) {

                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.checkBox.setChecked(true);
            }

            if (position == 4) {

                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.checkBox.setChecked(true);
            }

            return convertView;
        }

        private class RowHolder {

            TextView label;
            CheckBox checkBox;
        }

    }

}
