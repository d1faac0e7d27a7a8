/*
 * Runs the launch screen. It starts fetching home data, then chains a country lookup and a config
 * request. It may show a consent form, then polls on a background thread until an open-app ad can
 * be shown or the wait runs out. Every ending goes through nextMainActivity, which records the
 * time, opens MainActivity and finishes. The chain runs in this order: country callback,
 * BaseConfigAds.requestAPI, then the API listener, which sets up the ads before the poll thread
 * starts. An intent flag skips all of this and only waits for data.
 */
package com.app.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.app.wallpaper.util.ResultListener;
import com.app.wallpaper.util.SharedGlobalUtil;
import com.vellelix.kingwallpaper.wallpaper.R;

import wall.ads.AdmobAds;
import wall.ads.ApplovinAds;
import wall.ads.BaseConfigAds;
import wall.ads.MessGDPR;
import wall.ads.PopupNetworkAds;

public class SplashActivity extends BaseWallpaperActivity {
    /**
     * Kept so the anonymous listeners can reach the activity; the country listener takes its
     * application context from it.
     */
    private SplashActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // If there is no action bar the call throws, and the catch lets the splash go on without
        // hiding one.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {

        }

        // When opened with this flag, the ad flow is skipped: it only waits for home data and then
        // goes to MainActivity. On error it goes on all the same, with the categories already held.
        if (getIntent().getBooleanExtra("MainActivityNow", false)) {
            App.getInstance().getDataHomeServer(new ResultListener() {
                @Override
                public void onResult() {
                    nextMainActivity();
                }

                @Override
                public void onError() {
                    nextMainActivity();
                }
            }, false);
            return;
        }
        setContentView(R.layout.splash_activity);
        // Applovin is initialised up front, before the config chain; AdmobAds is only initialised
        // once the config request has succeeded.
        ApplovinAds.initApplovin(this);
        final BaseConfigAds.OnCompleteListener onCompleteListenerAPI = new BaseConfigAds.OnCompleteListener() {
            @Override
            public void onSuccess() {
                long timeCurrent = System.currentTimeMillis();
                // The consent check runs at most once per 6 * 10000 * 1000 ms, which is 60,000,000
                // ms or 1000 minutes. The timestamp is written before the dialog runs, so a launch
                // whose consent flow fails still waits the full span before asking again.
                if (timeCurrent - SharedGlobalUtil.getLongValue(SplashActivity.this, "TIME_CHECK_MESSGDPR") > 6 * 10000 * 1000) {
                    SharedGlobalUtil.setLongValue(SplashActivity.this, "TIME_CHECK_MESSGDPR", timeCurrent);
                    MessGDPR.MessGDPRListener messGDPRListener = new MessGDPR.MessGDPRListener() {
                        @Override
                        public void onDone(boolean initSuccess) {
                            // Only a successful consent init leads to the ad setup; a false result
                            // or an error skips ads and opens MainActivity at once.
                            if (initSuccess) {
                                PopupNetworkAds.setTimeStartAppAds();
                                AdmobAds.initAdmob(SplashActivity.this);
                                PopupNetworkAds.initOpenAppAds(SplashActivity.this);
                                startThreadShowAdsOpenApp(200);
                            } else {
                                nextMainActivity();
                            }
                        }

                        @Override
                        public void onError() {
                            nextMainActivity();
                        }
                    };
                    MessGDPR.getInstance().onCreate(SplashActivity.this, messGDPRListener);
                    // Returns so the ad setup below does not also run; in this branch that setup
                    // happens inside onDone instead.
                    return;
                }

                // Outside the consent window the same setup runs directly: record the ad start
                // time, initialise Admob, prepare open-app ads, then poll for up to 200 rounds.
                PopupNetworkAds.setTimeStartAppAds();
                AdmobAds.initAdmob(SplashActivity.this);
                PopupNetworkAds.initOpenAppAds(SplashActivity.this);
                startThreadShowAdsOpenApp(200);

            }
        };

        final BaseConfigAds.OnCompleteListener onCompleteListenerCountry = new BaseConfigAds.OnCompleteListener() {
            @Override
            public void onSuccess() {
                // The config request is chained behind the country lookup, so the two never run at
                // the same time.
                BaseConfigAds.requestAPI(activity.getApplicationContext(), onCompleteListenerAPI);
            }
        };

        BaseConfigAds.getCountry(getApplicationContext(), onCompleteListenerCountry);
        // Data loading runs alongside the ad chain; the poll thread later waits for its categories
        // before it considers any ad.
        loadDataServer();

    }

    /**
     * Fetches home data with the flag true and, on error, retries once with false. Both results
     * are ignored here because the poll thread watches App's category list rather than these
     * callbacks.
     */
    private void loadDataServer() {
        App.getInstance().getDataHomeServer(new ResultListener() {
            @Override
            public void onResult() {

            }

            @Override
            public void onError() {

                App.getInstance().getDataHomeServer(new ResultListener() {
                    @Override
                    public void onResult() {

                    }

                    @Override
                    public void onError() {

                    }
                }, false);


            }


        }, true);
    }

    /**
     * Stores the current millisecond count as text under TIME_SPLASH_ACTION, starts MainActivity
     * and finishes the splash so Back does not return to it.
     */
    private void nextMainActivity() {
        long timeCurrent = System.currentTimeMillis();
        SharedGlobalUtil.setValue(getApplicationContext(), "TIME_SPLASH_ACTION", timeCurrent + "");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Polls every 100 ms for up to max counted rounds, so 200 gives roughly 20 seconds. Each round
     * first needs a non-empty category list, then takes the Admob or the Applovin path, depending
     * on which SDK finished init and is configured. A shown ad breaks the loop and leaves
     * navigation to its close callback. A failed display condition goes straight on, and an ad not
     * yet ready lets the loop poll again.
     */
    private void startThreadShowAdsOpenApp(final int max) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                // i is declared outside the loop so the timeout check after it can tell a break
                // from running out of rounds.
                int i = 0;
                for (; i < max; i++) {
                    try {
                        sleep(100);
                    } catch (Exception e) {

                    }
                    // The user left the splash: nothing more opens from here.
                    if (isFinishing())
                        return;
                    // No ad is considered until home categories have arrived, so a slow data fetch
                    // uses up the same round budget.
                    if (App.getInstance().getListCategory().size() != 0) {
                        Log.e("Admob Applovin", "Have Data App List");
                        // While the consent dialog is on screen the wait does not count
                        if (MessGDPR.getInstance().isShowing()) {
                            // The decrement cancels the loop's increment, so rounds spent behind
                            // the dialog do not count; the thread still sleeps 100 ms each time
                            // and has no limit while the dialog stays up.
                            i--;
                            continue;
                        }
                        // Admob comes first when both are usable; Applovin is checked only when
                        // Admob is not both initialised and configured.
                        if (AdmobAds.isInitAdmobDone() && PopupNetworkAds.isPopupAdmobConfig()) {
                            if (PopupNetworkAds.checkConditionOpenAppAds(SplashActivity.this)) {
                                // Admob's open-app ad is tried first and the Applovin popup is the
                                // fallback; if neither is ready, nothing is shown and the next
                                // round polls again.
                                if (AdmobAds.isReadyOpenApp()) {
                                    PopupNetworkAds.OnShowAdCompleteListener onShowAdCompleteListener = new PopupNetworkAds.OnShowAdCompleteListener() {
                                        @Override
                                        public void onCloseAdComplete() {
                                            nextMainActivity();
                                        }
                                    };
                                    PopupNetworkAds.showOpenAppAds(SplashActivity.this, onShowAdCompleteListener);
                                    break;
                                } else if (ApplovinAds.isReadyPopup()) {

                                    PopupNetworkAds.OnShowAdCompleteListener onShowAdCompleteListener = new PopupNetworkAds.OnShowAdCompleteListener() {
                                        @Override
                                        public void onCloseAdComplete() {
                                            nextMainActivity();
                                        }
                                    };
                                    ApplovinAds.showPopupAds(SplashActivity.this, onShowAdCompleteListener);
                                    break;

                                }

                            } else {
                                // When PopupNetworkAds rules out an open-app ad now, the splash
                                // goes on without waiting for the timeout.
                                Log.e("Admob Applovin", "Admob nextMainActivity    NOT  ConditionOpenAppAds");
                                try {
                                    nextMainActivity();
                                    break;
                                } catch (Exception e2) {

                                }
                            }


                        } else if (ApplovinAds.isInitApplovinDone() && PopupNetworkAds.isPopupApplovinConfig()) {

                            // The same decision for the Applovin path, but here only Applovin
                            // readiness is checked before showOpenAppAds is called.
                            if (PopupNetworkAds.checkConditionOpenAppAds(SplashActivity.this)) {
                                if (ApplovinAds.isReadyPopup()) {
                                    PopupNetworkAds.OnShowAdCompleteListener onShowAdCompleteListener = new PopupNetworkAds.OnShowAdCompleteListener() {
                                        @Override
                                        public void onCloseAdComplete() {
                                            nextMainActivity();
                                        }
                                    };
                                    PopupNetworkAds.showOpenAppAds(SplashActivity.this, onShowAdCompleteListener);
                                    break;

                                }
                            } else {
                                Log.e("Admob Applovin", "Applovin nextMainActivity    NOT  ConditionOpenAppAds");
                                try {
                                    nextMainActivity();
                                    break;
                                } catch (Exception e2) {

                                }
                            }

                        }

                    }
                }
                // Reached without a break only after max counted rounds; rounds spent waiting for
                // data count toward this, rounds behind the consent dialog do not.
                if (i >= max) {
                    Log.e("Admob Applovin", "nextMainActivity    i >= 100");
                    try {
                        nextMainActivity();
                    } catch (Exception e) {

                    }


                }
            }
        };
        thread.start();

    }

}
