package com.ellator.game.gostdet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.StandInBilling;
import com.ellator.game.gostdet.lib.ClbThreadSystem;
import com.ellator.game.gostdet.lib.Graph;
import com.google.android.gms.games.StandInSignIn;

/** The program's start: shows the game's frames, hands touches and the back key to the game, runs the main loop. */
public class MainActivity extends Activity {
    public String verName = "";
    GameView view;

    /** Shows the frame that the game thread draws into Graph's frame bitmap, scaled to the view. */
    class GameView extends View {
        final Rect dst = new Rect();

        GameView(Context c) { super(c); }

        @Override
        protected void onDraw(Canvas canvas) {
            // Read once into a local, so a swap of Graph.frameBitmap after the null check can't
            // reach the draw.
            Bitmap frame = Graph.frameBitmap;
            if (frame == null) return;
            dst.set(0, 0, getWidth(), getHeight());
            // Locks the bitmap itself, so this draw waits while code synchronized on the same
            // bitmap writes to it.
            synchronized (frame) {
                canvas.drawBitmap(frame, null, dst, null);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Before layout the size is 0, and the division below would fail; the touch is
            // dropped.
            if (getWidth() <= 0 || getHeight() <= 0) return false;
            // Maps view pixels to game pixels, truncated: a 1080-wide view with lcd_w 480 turns x
            // 540 into 240.
            int x = (int) (e.getX() * Graph.lcd_w / getWidth());
            int y = (int) (e.getY() * Graph.lcd_h / getHeight());
            Applet.PostTouch(e.getActionMasked(), x, y);
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Applet.mainApp = this;
        Applet.context = this;
        try {
            verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            verName = "";
        }
        view = new GameView(this);
        setContentView(view);
        Applet.Init();
        ClbThreadSystem.init(ClbThreadSystem.CLBTHREAD_MAXNUM);
        ClbThreadSystem.start(ClbThreadSystem.CLBTHREAD_MAIN, new Thread_Main(null, 33, true));
    }

    /** Called by the game thread after each frame. */
    public void ShowFrame() {
        // postInvalidate, not invalidate, because the caller is not the UI thread.
        if (view != null) view.postInvalidate();
    }

    public void DrawToast(final String msg) {
        // A Toast must be shown from the UI thread.
        runOnUiThread(() -> Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show());
    }

    /** Play Games sign-in, asked when the company logo (screen 2) opens. The stand-in signs nobody in, so the game runs offline. */
    public void GoogleLogin() {
        StandInSignIn.signIn(this);
    }

    /** The options' mail button: an e-mail app with the game's name and version as subject (the code names no address). */
    public void SendMail() {
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + verName);
        runOnUiThread(() -> {
            try {
                // Without a catch, a device with no e-mail app would crash here.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no e-mail app on this device
            }
        });
    }

    /**
     * A cash buy (GameNetConnect.BuyLink) through Play Billing. The stand-in answers not paid unless a test says
     * so; a paid answer grants the goods once per purchase (GameNet.BuyComplete -> GameNetConnect.BuyApplyByProductid).
     */
    public void IAP_popPurchaseDlg(final String payCodeId, final String bp_pay_id, int item_kind, int count) {
        runOnUiThread(() -> StandInBilling.launchBillingFlow(this, payCodeId, (responseCode, purchase) -> {
            if (responseCode == StandInBilling.OK) {
                Applet.gameNet.BuyComplete(purchase.getProductId(), purchase.getPurchaseToken());
            } else {
                // The game is told whether the player cancelled or the buy failed another way.
                Applet.gameNet.BuyFail(responseCode == StandInBilling.USER_CANCELED);
            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes to the game; returning true keeps the system from closing the
            // activity.
            Applet.postSendEvent(100, 17, 0, 0, 0, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The game thread stops before the Applet pauses; onResume undoes these in reverse order.
        ClbThreadSystem.pause(ClbThreadSystem.CLBTHREAD_MAIN);
        Applet.Pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Applet.Resume();
        ClbThreadSystem.resume(ClbThreadSystem.CLBTHREAD_MAIN);
    }

    @Override
    protected void onDestroy() {
        // Threads stop before the Applet they use is destroyed.
        ClbThreadSystem.stopAll();
        Applet.Destroy();
        super.onDestroy();
    }
}
