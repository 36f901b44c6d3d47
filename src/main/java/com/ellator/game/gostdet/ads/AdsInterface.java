package com.ellator.game.gostdet.ads;

import android.app.Activity;
import android.os.Bundle;

/**
 * The ad back end that AdControl drives (AdAdmobSecond is the one in use). The three state fields
 * are written by the back end: bShowFullAd while a full-screen ad is on screen, bRewardFullAd the
 * pending reward request of the full-screen ad, showLoad_full the flag of the last LoadFullAd.
 */
public abstract class AdsInterface {
    protected boolean bShowFullAd;
    protected int bRewardFullAd;
    protected boolean showLoad_full;

    /**
     * AdControl.Init calls Initialize with the activity before init().
     */
    public abstract void Initialize(Activity activity);
    public abstract void init();

    public abstract void OnSaveInstanceState(Bundle outState);
    public abstract void OnRestoreInstanceState(Bundle savedInstanceState);
    public abstract void OnPause();
    public abstract void OnResume();
    public abstract void OnDestroy();
    public abstract void OnStart();
    public abstract void OnStop();

    // called once per frame
    public abstract void Update();

    public abstract boolean CheckFullAdVisible();
    public abstract boolean CheckBannerVisible();
    /**
     * True while a rewarded ad is loaded. AdControl shows the reward button only then.
     */
    public abstract boolean RV_CheckShow();

    public abstract void LoadBannerAd();
    public abstract void ShowBannerAd();
    public abstract void HideBannerAd();
    public abstract int GetHeightBannerAd();

    public abstract boolean CheckShowFullAd();
    public abstract void LoadFullAd(boolean showLoad_full);
    /**
     * A value > 0 asks for AdControl.ApplyFullAd when the ad is closed.
     */
    public abstract void ShowFullAd(int bRewardFullAd);
    public abstract void DeleteFullAd();

    public abstract void RV_Load();
    public abstract void RV_Show();
}
