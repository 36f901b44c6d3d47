package com.ellator.game.gostdet.ads;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.canvas.data.View_RewardBox;
import com.ellator.game.gostdet.data.GameWorks;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.lib.ClbRms;
import com.ellator.game.gostdet.lib.PixelOp;

/**
 * The game's side of advertising (Applet.netManager.adControl): drives the ad back end, pays the
 * video reward and keeps the video counters (adGame). Must be created on the UI thread, because
 * AdAdmobSecond builds its Handler when it is created. Update() is called once per frame.
 */
public class AdControl {
    // The title screen moves on after 30 ticks when true (an ad was skipped), after 80 otherwise.
    public static boolean bSkip = false;

    // 0: a loaded rewarded interstitial is shown first as the full-screen ad, 1: interstitial only
    public int fullAdsType = 0;

    public AdGame adGame = new AdGame();

    AdsInterface ads;

    // Rewards earned on the UI thread, paid on the game thread by Update()
    private int rewardVideoCnt = 0;

    /**
     * Video counters: the number of rewards taken today (it picks the slot of
     * View_RewardBox.compensationVideo) and in total (an achievement). Saved with SaveData.
     */
    public static class AdGame {
        private int videoRewardTotalCnt;
        private int videoDayRewardCnt;

        // The play count seen when the main menu last asked
        private int lastPlayCnt;

        public int GetVideoRewardTotalCnt() {
            return videoRewardTotalCnt;
        }

        public void SetVideoRewardTotalCnt(int cnt) {
            videoRewardTotalCnt = cnt;
        }

        public int GetVideoDayRewardCnt() {
            return videoDayRewardCnt;
        }

        public void SetVideoDayRewardCnt(int cnt) {
            videoDayRewardCnt = cnt;
        }

        /**
         * True once after a match was played since the last call (the main menu then shows a
         * full-screen ad).
         */
        public boolean CheckPlay_StagePlay() {
            // Without a game object there is no match to count, so no ad.
            if (GameMain.gameGostop == null) return false;
            int playCnt = GameMain.gameGostop.playCnt;
            // lastPlayCnt starts at 0, so the first call returns true whenever some match has
            // already been counted.
            if (playCnt == lastPlayCnt) return false;
            lastPlayCnt = playCnt;
            return true;
        }

        public void Initialize() {
            videoRewardTotalCnt = 0;
            videoDayRewardCnt = 0;
        }

        // The order must match LoadData.
        public boolean SaveData() {
            ClbRms.writeInt(videoRewardTotalCnt);
            ClbRms.writeInt(videoDayRewardCnt);
            return true;
        }

        /**
         * Reads in the order SaveData writes. lastPlayCnt is not stored, so it restarts at 0.
         */
        public boolean LoadData() {
            videoRewardTotalCnt = ClbRms.readInt();
            videoDayRewardCnt = ClbRms.readInt();
            return true;
        }
    }

    public AdControl() {
        ads = new AdAdmobSecond();
    }

    // Starts the ad back end (first loads). Called by NetManager.InitStart.
    public void Init() {
        ads.Initialize(Applet.mainApp);
        ads.init();
    }

    public void Update() {
        ads.Update();

        // At most one reward is paid per frame. Further pending rewards are paid on the following
        // frames.
        if (TakeRewardVideo()) {
            RewardVideoApply();
        }
    }

    // ----- full-screen ad -----

    /**
     * bReward > 0 asks for ApplyFullAd when the ad is closed. With none loaded, the back end only
     * requests one.
     */
    public void ShowFullAd(int bReward, int param1, int param2) {
        // param1 and param2 are not used.
        ads.ShowFullAd(bReward);
    }

    /**
     * Called (UI thread) when a full-screen ad asked with a reward has been watched. The game names
     * no reward for it, so nothing is paid.
     */
    public void ApplyFullAd() {
    }

    // ----- reward video -----

    // The reward button is shown only while a rewarded ad is loaded.
    public boolean CheckAvailRvBtn(int kind, int param1, int param2) {
        // kind and the params are not used.
        return ads.RV_CheckShow();
    }

    public void DrawRvBtn(int x, int y, int btnKey, int btnParam, int curParam, int style, PixelOp pixelOp) {
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnReward, x, y, 0, 1, 0, 1, 1, 0, pixelOp, btnKey, btnParam, curParam, style);
    }

    public void ShowRewardVideo() {
        ads.RV_Show();
    }

    // Called by the ad back end (UI thread) when a video was watched to its reward.
    public synchronized void ApplyRewardVideo() {
        // Kept as a counter under the same lock as TakeRewardVideo. Two rewards arriving on the UI
        // thread before a frame are both paid on the game thread.
        rewardVideoCnt++;
    }

    private synchronized boolean TakeRewardVideo() {
        if (rewardVideoCnt <= 0) return false;
        rewardVideoCnt--;
        return true;
    }

    /**
     * Pays today's slot of View_RewardBox.compensationVideo: the reward box (17) opens over the
     * reward screen and grants it. The counters go up and are saved.
     */
    void RewardVideoApply() {
        // Cycles through 20 slots of three values each. E.g. the 21st reward of a day (count 20)
        // uses slot 0, entries 0..2.
        int i = adGame.GetVideoDayRewardCnt() % 20;
        Applet.compBox.SetComp(View_RewardBox.compensationVideo[i * 3], View_RewardBox.compensationVideo[i * 3 + 1], View_RewardBox.compensationVideo[i * 3 + 2]);

        // The counters are raised before SaveFile, so the save holds the new counts.
        adGame.SetVideoDayRewardCnt(adGame.GetVideoDayRewardCnt() + 1);
        adGame.SetVideoRewardTotalCnt(adGame.GetVideoRewardTotalCnt() + 1);
        Applet.works.UpdateResult(GameWorks.WORKS_KIND_AD);
        Applet.SaveFile(11, 0, 0);

        Applet.changeNextScreenDirect(17, 1, 0, 0);
    }

    // A new calendar day: the day's video rewards start again from the first slot.
    public void ResetDay() {
        adGame.SetVideoDayRewardCnt(0);
        Applet.SaveFile(11, 0, 0);
    }

    // ----- banner -----

    public boolean CheckBannerVisible() {
        return ads.CheckBannerVisible();
    }

    public void ShowBannerAll() {
        ads.ShowBannerAd();
    }

    public void HideBannerAd() {
        ads.HideBannerAd();
    }

    // ----- services without a provider here (coupon server, notices, offer wall) -----

    public boolean CheckCouponDialog() {
        return false;
    }

    public void ShowCouponDialog() {
    }

    public boolean CheckNoticePopup() {
        return false;
    }

    public void ShowNoticePopup() {
    }

    public void ShowOfferwall() {
    }
}
