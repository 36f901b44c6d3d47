/*
 * Wraps the Google Mobile Ads SDK behind the AdsInterface calls for interstitial, rewarded video
 * and rewarded interstitial ads; the banner calls are accepted but their bodies are empty. Each
 * public call posts a numbered message to mUiHandler, and its handler runs the matching underscore
 * method that loads or shows an ad. Each kind of ad is held in its own field. Load callbacks fill
 * that field, and dismissal callbacks clear it and queue the next load. Earned rewards and closed
 * full-screen ads are reported to Applet.netManager.adControl, and fullAdsType decides whether a
 * rewarded interstitial is tried before a plain interstitial.
 */
package com.ellator.game.gostdet.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class AdAdmobSecond extends AdsInterface{
    private final static String LOG_TAG = "AdAdmobListener";
    
    /**
     * Null until a load succeeds, and null again after a failed load, a dismissal, a failed show
     * or DeleteFullAd_.
     */
    private InterstitialAd interstitialAd;
    /**
     * Rewarded video ready to show; RV_CheckShow reports true as soon as this is non-null.
     */
    private RewardedAd rewardAd;
    /**
     * Can be shown from two paths, ShowFullAd_ and RV_Show_, and rewardFullType records which path
     * showed it so the reward goes to the right place.
     */
    private	RewardedInterstitialAd rewardedInterstitialAd = null;
    /**
     * Counts the Update() calls left before RV_CheckShow may queue another rewarded video load.
     */
    private int rvLoadDelayTick = 0;
    /**
     * Read by the reward listener in ShowRewardFullAd_: 1 credits ApplyRewardVideo and any other
     * value credits ApplyFullAd, so callers set it just before showing.
     */
    private int rewardFullType = 0;
    
    // Dispatches the public calls below to the ad work on the UI thread
    private Handler mUiHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Codes are grouped by hundreds: 1 is init, 100s are banner, 200s interstitial, 300s
			// rewarded video and 400s rewarded interstitial.
			if (msg.what == 1) {
				init_();
			} else if (msg.what == 100) {
				LoadBannerAd_();
			} else if (msg.what == 101) {
				ShowBannerAd_();
			} else if (msg.what == 102) {
				HideBannerAd_();
			} else if (msg.what == 200) {
				LoadFullAd_();
			} else if (msg.what == 201) {
				ShowFullAd_();
			} else if (msg.what == 202) {
				DeleteFullAd_();
			} else if (msg.what == 300) {
				RV_Load_();
			} else if (msg.what == 301) {
				RV_Show_();
			} else if (msg.what == 400) {
				LoadRewardFullAd_();
			} else if (msg.what == 401) {
				ShowRewardFullAd_();
			}
		}
	};
    
    /**
     * Queues the interstitial and rewarded interstitial loads at once and the rewarded video load
     * 5000 ms later; the delayed message goes straight to RV_Load_, so rvLoadDelayTick is left
     * unchanged.
     */
    private void init_() {
    	try {
	        LoadFullAd(false);
	        LoadRewardFullAd();
	        mUiHandler.sendEmptyMessageDelayed(300, 5000);
    	} catch (Exception e) {
    		e.toString();
    	}
    }
    
    /**
     * Converts the display width from pixels to density-independent units for the anchored
     * adaptive banner size; for example 1080 px at density 2.75 gives 392.7, truncated to 392.
     */
    private AdSize GetAdSize() {
    	Display display = Applet.mainApp.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Applet.mainApp, adWidth);
    }
    
    private void LoadBannerAd_() {
    }
    
    private void ShowBannerAd_() {
    }
    
    private void HideBannerAd_() {
    }
    
    private void LoadFullAd_() {
    	try {
	    	// The load runs asynchronously; the callback stores the ad and attaches the
	    	// full-screen callback that later clears it.
	    	InterstitialAd.load(Applet.mainApp,Applet.mainApp.getString(R.string.admob_id_insert), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
	
				@Override
				public void onAdLoaded(InterstitialAd ad) {
					Log.i(LOG_TAG, "onAdLoaded InterstitialAd");
					
					 interstitialAd = ad;
					 if(interstitialAd!=null){
						 
						 interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							 @Override
							 public void onAdDismissedFullScreenContent() {
					        	// Called when fullscreen content is dismissed.
					        	// Make sure to set your reference to null so you don't
					        	// show it a second time.
					        	Log.d("TAG", "The ad was dismissed.");
					        	interstitialAd = null;
					        	bShowFullAd = false;
					        	// Queues the next interstitial at once so that a later
					        	// CheckShowFullAd can find one ready.
					        	LoadFullAd(false);
					        	
					        	// bRewardFullAd was set by ShowFullAd before this show; a positive
					        	// value is reset first, so ApplyFullAd is credited only once per
					        	// show.
					        	if(bRewardFullAd>0) {
					        		bRewardFullAd = 0;
					        		Applet.netManager.adControl.ApplyFullAd();
					        	}
					    	}

					    	@Override
					    	public void onAdFailedToShowFullScreenContent(AdError adError) {
					        	// Called when fullscreen content failed to show.
					        	// Make sure to set your reference to null so you don't
					        	// show it a second time.
					        	Log.d("TAG", "The ad failed to show.");
					        	// A failed show is handled like a dismissal.
					        	interstitialAd = null;	
					        	bShowFullAd = false;
					        	LoadFullAd(false);
					        	if(bRewardFullAd>0) {
					        		bRewardFullAd = 0;
					        		Applet.netManager.adControl.ApplyFullAd();
					        	}
					    	}

					    	@Override
					    	public void onAdShowedFullScreenContent() {
					        	// Called when fullscreen content is shown.
					        	Log.d("TAG", "The ad was shown.");
					    	}
					  	});
						 
						 
					 }
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					
					if(loadAdError!=null) {
						Log.i(LOG_TAG, loadAdError.getMessage());	
					}
					
					// A failed load leaves no ad; the next CheckShowFullAd or ShowFullAd_ call
					// queues another load.
					interstitialAd = null;
				}
				
	        });
    	} catch (Exception e) {
    		e.toString();
    	}
    }
    
    private void ShowFullAd_() {
    	// With fullAdsType 0 a ready rewarded interstitial is preferred over a plain interstitial,
    	// and any other type uses only the interstitial; when nothing is ready a load is queued
    	// and nothing is shown.
    	if (Applet.netManager.adControl.fullAdsType == 0) {
    		if (rewardedInterstitialAd != null) {
				// 0 makes an earned reward credit ApplyFullAd; ShowRewardFullAd_ is called
				// directly because this code already runs inside the handler.
				rewardFullType = 0;
				
				ShowRewardFullAd_();
			}
    		
    		else if (interstitialAd != null) {
				interstitialAd.show(Applet.mainApp);
				bShowFullAd = true;
			} else {
				LoadFullAd(true);
			}
		} else {
			if (interstitialAd != null) {
				interstitialAd.show(Applet.mainApp);
				bShowFullAd = true;
			} else {
				LoadFullAd(true);
			}
		}
    }
    
    private void DeleteFullAd_() {
    	// Drops the held interstitial and clears the visibility flag without reloading, so the
    	// next ready check queues a new load.
    	if (interstitialAd != null) {
    		interstitialAd = null;
    		bShowFullAd = false;
    	}
    }
    
    private void RV_Load_() {
    	try {
     
				RewardedAd.load(Applet.mainApp,Applet.mainApp.getString(R.string.admob_id_reward), new AdRequest.Builder().build(), new RewardedAdLoadCallback(){
	
			@Override
			public void onAdLoaded(RewardedAd ad) {
				super.onAdLoaded(ad);
				Log.i(LOG_TAG, "onAdLoaded RewardedAd");
					
				rewardAd = ad;
				if(rewardAd!=null) {
					rewardAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						  	@Override
						  	public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								// Make sure to set your reference to null so you don't
								// show it a second time.
								Log.d("TAG", "The ad was dismissed.");
								rewardAd = null;
								
								// The next rewarded load is posted with a 5000 ms delay and
								// bypasses RV_Load, so the tick counter is not reset.
								mUiHandler.sendEmptyMessageDelayed(300, 5000);
							 }
		
							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when fullscreen content failed to show.
								// Make sure to set your reference to null so you don't
								// show it a second time.
								Log.d("TAG", "The ad failed to show.");
								// A failed show only clears the ad; a new load comes from
								// RV_CheckShow once rvLoadDelayTick has reached 0.
								rewardAd = null;
							}
		
						  	@Override
						  	public void onAdShowedFullScreenContent() {
						  		// Called when fullscreen content is shown.
						  		Log.d("TAG", "The ad was shown.");
						  	}
				    	});
				}
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
					super.onAdFailedToLoad(loadAdError);
					if(loadAdError!=null) {
						Log.i(LOG_TAG, loadAdError.getMessage());	
					}
					rewardAd = null;
				}
		
			});
    	} catch (Exception e) {
    		e.toString();
    	}
    }
    
    private void RV_Show_() {
    	// Prefers the rewarded video. Without one it falls back to the rewarded interstitial with
    	// rewardFullType 1, so the reward still goes to ApplyRewardVideo; with neither ad ready,
    	// nothing happens.
    	if(rewardAd != null) {
    		rewardAd.show(Applet.mainApp,new OnUserEarnedRewardListener() {
    	        @Override
    	        public void onUserEarnedReward(RewardItem rewardItem) {
    	        	// Only a positive reward amount is credited.
    	        	if (rewardItem.getAmount() > 0){
    	        		Applet.netManager.adControl.ApplyRewardVideo();
    	        	}
    	        }
    	    });
    	}  else if (rewardedInterstitialAd != null) {
    		rewardFullType = 1;
    		
			ShowRewardFullAd_();
		}
    }
    
    private void LoadRewardFullAd_() {
    	// Same pattern as the other loads: the callback stores the ad and installs the callback
    	// that clears it.
    	RewardedInterstitialAd.load(Applet.mainApp,Applet.mainApp.getString(R.string.admob_id_reward_insert),new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback(){
			@Override
			public void onAdLoaded(RewardedInterstitialAd ad) {
				
				rewardedInterstitialAd = ad;
				if(rewardedInterstitialAd!=null) {
					rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
	
					  	@Override
					  	public void onAdFailedToShowFullScreenContent(AdError adError) {
					    	  // Called when fullscreen content failed to show.
							  Log.i(LOG_TAG, "onAdFailedToShowFullScreenContent");
							  rewardedInterstitialAd = null;
					  	}
	
					  	@Override
					  	public void onAdShowedFullScreenContent() {
					  		// Called when fullscreen content is shown.
					  		Log.i(LOG_TAG, "onAdShowedFullScreenContent");
					  	}
	
					  	@Override
					  	public void onAdDismissedFullScreenContent() {
					  		// Called when fullscreen content is dismissed.
					  		Log.i(LOG_TAG, "onAdDismissedFullScreenContent");
					  		rewardedInterstitialAd = null;
					  		// Posts message 400 so a fresh rewarded interstitial is requested
					  		// after each dismissal.
					  		LoadRewardFullAd();
					  	}
				    });
				}
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				if(loadAdError!=null) {
					Log.i(LOG_TAG, loadAdError.getMessage());	
				}
				rewardedInterstitialAd = null;
			}
		});
    }
    
    private void ShowRewardFullAd_() {
    	if(rewardedInterstitialAd != null) {
    		rewardedInterstitialAd.show(Applet.mainApp,new OnUserEarnedRewardListener() {
  	        @Override
  	        public void onUserEarnedReward(RewardItem rewardItem) {
  	        	if (rewardItem.getAmount() > 0){
  	        		// rewardFullType 1 comes from RV_Show_ and credits the video reward; 0 comes
  	        		// from ShowFullAd_ and credits a completed full ad.
  	        		if (rewardFullType == 1) {
  	        			Applet.netManager.adControl.ApplyRewardVideo();
  	        		} else {
  	        			Applet.netManager.adControl.ApplyFullAd();
  	        		}
  	        	}
  	        }
  	        });
    	}
    }
    
    /**
     * Maps the four AdRequest error codes to short text and returns an empty string for any other
     * code.
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
        case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        default:
        	break;
        }
        return errorReason;
    }
    

    
    // ===============================
    // EXPORT FUNCTIONS
    // ===============================
    
    public void LoadRewardFullAd() {
		// handleMessage does not read the string payload; only the message code selects the work.
		mUiHandler.obtainMessage(400, "").sendToTarget();
	}
	
	public void ShowRewardFullAd() {
		mUiHandler.obtainMessage(401, "").sendToTarget();
	}
    
    @Override
    public void Initialize(Activity activity) {
    }
    
    @Override
    public void init() {
    	mUiHandler.obtainMessage(1, "").sendToTarget();
    }
    
    @Override
    public void OnSaveInstanceState(Bundle outState) {
    	
    }
    
    @Override
    public void OnRestoreInstanceState(Bundle savedInstanceState) {
    	
    }
    
    @Override
    public void OnPause() {
    }

    @Override
    public void OnResume() {
    }

    @Override
    public void OnDestroy() {
    }

    @Override
    public void OnStart() {
    	
    }
    
    @Override
    public void OnStop() {
    	
    }
    
    @Override
    public void Update() {
    	// Decrements by one per call and stops at 0; after RV_Load sets the counter to 1000, the
    	// 1000th call brings it to 0 and RV_CheckShow may load again.
    	if (rvLoadDelayTick > 0) {
    		rvLoadDelayTick = rvLoadDelayTick - 1;
    	}
    }
    
    @Override
	public boolean CheckFullAdVisible(){
		// This is true from show until dismissal or a failed show.
		return bShowFullAd;
	}

	@Override
	public boolean CheckBannerVisible(){
		// No banner is ever shown by this class, so visibility is false here and GetHeightBannerAd
		// returns 0.
		return false;
	}
	
	@Override
	public boolean RV_CheckShow(){
		// Reports whether RV_Show_ would show something: the rewarded video first, otherwise the
		// rewarded interstitial fallback. When no video is held and the countdown has run out, it
		// also queues a load that resets the countdown, so repeated checks request a video at most
		// once per 1000 Update calls.
		if(rewardAd!=null) {
			return true;
		}
		if (rvLoadDelayTick <= 0) {
			RV_Load();
		}
		if (rewardedInterstitialAd != null) {
			return true;
		}
		return false;
	}
    
    @Override
    public void LoadBannerAd() {
    	mUiHandler.obtainMessage(100, "").sendToTarget();
    }
    
    @Override
    public void ShowBannerAd() {
    	mUiHandler.obtainMessage(101, "").sendToTarget();
    }
    
    @Override
    public void HideBannerAd() {
    	mUiHandler.obtainMessage(102, "").sendToTarget();
    }
    
    @Override
    public int GetHeightBannerAd() {
    	return 0;
    }
    
    @Override
    public boolean CheckShowFullAd() {
    	try {
    		// Follows the same order of preference as ShowFullAd_ and returns true when the ad it
    		// would show is ready; each kind found missing gets a queued load, so a false result
    		// starts loading for a later check.
    		if (Applet.netManager.adControl.fullAdsType == 0) {
    			if (rewardedInterstitialAd != null) {
					return true;
				}else {
			    	LoadRewardFullAd();
					if (interstitialAd != null) {
						return true;
					} else {
						LoadFullAd(false);
					}
					
				}
			} else {
				if (interstitialAd != null) {
					return true;
				} else {
					LoadFullAd(false);
				}
			}
    	} catch (Exception e) {
    		e.toString();
    	}
		return false;
    }

    @Override
    public void LoadFullAd(boolean showLoad_full) {
    	mUiHandler.obtainMessage(200, "").sendToTarget();
    	// Kept in the inherited showLoad_full field; LoadFullAd_ itself does not read it.
    	this.showLoad_full = showLoad_full;
    }
    
    @Override
    public void ShowFullAd(int bRewardFullAd) {
    	// Stored before the message is posted so the interstitial dismissal callback sees it; a
    	// positive value asks for ApplyFullAd once that interstitial closes or fails to show.
    	this.bRewardFullAd = bRewardFullAd;
    	mUiHandler.obtainMessage(201, "").sendToTarget();
    }
    
    @Override
    public void DeleteFullAd() {
    	mUiHandler.obtainMessage(202, "").sendToTarget();
    }
    
    @Override
    public void RV_Load() {
    	mUiHandler.obtainMessage(300, "").sendToTarget();
    	// Ticks counted down in Update() before RV_CheckShow may reload
    	rvLoadDelayTick = 1000;
    }
    
    @Override
    public void RV_Show() {
    	mUiHandler.obtainMessage(301, "").sendToTarget();
    }
}
