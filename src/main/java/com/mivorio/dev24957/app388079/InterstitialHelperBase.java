package com.mivorio.dev24957.app388079;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base class for interstitial ad helpers.
 */
public abstract class InterstitialHelperBase {

    /**
     * Called when the activity resumes.
     * @param activity the activity with focus.
     */
    protected void onActivityResumed(Activity activity) {

    }

    /**
     * Called when the activity pauses.
     * @param activity the activity losing focus.
     */
    protected void onActivityPaused(Activity activity) {

    }

    /**
     * Called when the activity exits.
     * @param activity the activity that is destroyed.
     */
    protected void onActivityDestroyed(Activity activity) {

    }

    private Runnable pendingAction; //action passed to showAd, run at most once

    /**
     * Requests an interstitial ad.
     * @param pendingAction A Runnable to run once the ad state allows it.
     * @return always true.
     */
    public final boolean showAd(Runnable pendingAction) {
        // Replaces any earlier action that has not run yet; the earlier one is then never run.
        this.pendingAction = pendingAction;

        // runPendingAction clears the action, so the later LOADED check cannot run it a second
        // time.
        if (getAdState() == AdState.OPEN) { //Ad Open
            runPendingAction();
            // This is called on each branch taken, so it can be called twice in one call to
            // showAd.
            AdManager.onInterstitialHandled();
        }

        //Try to load the ad
        loadAd();

        if (getAdState() == AdState.LOADED) { //Ad Loaded
            runPendingAction();
            AdManager.onInterstitialHandled();
        }

        // Callers cannot use the result to tell whether the ad showed or the action ran.
        return true;
    }

    /**
     * Clears the action only after run() returns; if run() throws, it stays set and can run again.
     */
    private void runPendingAction()
    {
        //Run the Action
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Called when an interstitial is closed.
     */
    protected final void onAdClosed() {
        // Runs for both CLOSED and DISMISSED, unlike onAdDismissed.
        if (getAdState() == AdState.CLOSED || getAdState() == AdState.DISMISSED) {
            runPendingAction();
        }

        // Called whatever the state is, even when no action ran.
        AdManager.onInterstitialHandled();
    }

    /**
     * Called when an interstitial is dismissed.
     */
    protected final void onAdDismissed() {
        // Only DISMISSED runs the action here; a CLOSED state leaves it pending.
        if (getAdState() == AdState.DISMISSED) {
            runPendingAction();
        }

        AdManager.onInterstitialHandled();
    }

    /**
     * Gets the state of the interstitial ad.
     * @return The state.
     */
    protected abstract int getAdState();

    /**
     * Indicates if it is acceptable to show the ad at this time.
     * @param activity The activity to use.
     * @return True if an ad can be shown, false otherwise.
     */
    protected abstract boolean canShowAd(Activity activity);

    /**
     * Indicates if an ad is loaded and ready to show.
     * @return True if an ad is ready to show, false otherwise.
     */
    protected abstract boolean isAdLoaded();

    /**
     * Loads an interstitial ad.
     */
    protected abstract boolean loadAd();

    boolean autoShow = true;

    //region AudioServiceReceiver Members

    //Shared state for audio broadcast handling.
    static Context appContext;
    /**
     * These fields are static, so every helper instance and receiver shares them.
     */
    static AudioServiceReceiver audioReceiver;
    static boolean audioPaused;
    static AudioItem lastAudioItem;

    /**
     * Stores the item carried by the first Paused broadcast after audioPaused is set. valueOf
     * throws if the action extra is missing or names no AudioAction.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null || !"".equals(intent.getAction())) return;

            //determine what action was performed
            AudioMessages.AudioAction action = AudioMessages.AudioAction.valueOf(intent.getStringExtra(""));

            switch (action) {
                case Paused:
                    // audioPaused is a one-shot flag: later Paused broadcasts keep the first item
                    // until it is set again.
                    if(audioPaused)
                    {
                        //Remember the paused item once
                        lastAudioItem = intent.getParcelableExtra("");
                        audioPaused = false;
                    }
                    break;

                default:
                    break;
            }
        }
    };
    //endregion
}
