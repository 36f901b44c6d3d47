/*
 * Runs the purchase path of the real MainActivity against StandInBilling and checks what reaches
 * the item box. Before each test the billing class is reset, the activity is set up and the game
 * threads are stopped, so the test drives every step itself. After each test everything is reset
 * and the activity is torn down. A purchase is only handled once the main looper is idled. One
 * test leaves the buy unpaid; the other pays and then has the same purchase delivered a second
 * time.
 */
package com.ellator.game.gostdet.cdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.StandInBilling;
import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.MainActivity;
import com.ellator.game.gostdet.game.SkillBox;
import com.ellator.game.gostdet.lib.ClbThreadSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameNetTest {
    ActivityController<MainActivity> app;

    @Before
    public void start() {
        StandInBilling.reset();
        app = Robolectric.buildActivity(MainActivity.class).setup();
        ClbThreadSystem.stopAll();   // the test drives the game itself
    }

    @After
    public void end() {
        StandInBilling.reset();
        app.pause().stop().destroy();
    }

    // The shop's cash buy of game item 0, first amount (product "101").
    void buyGameItem() {
        Applet.gameNet.payCount = 0;
        Applet.gameNet.BuyLink(2, 0, 0);
        // Billing results arrive as main-looper messages, and idling runs them, so any grant is
        // finished before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUnpaidBuyGrantsNothing() {
        int before = Applet.itemBox.GetItemContents(0);

        buyGameItem();

        // The product id shows that the request reached billing even though nothing was granted.
        assertEquals("101", StandInBilling.lastProductId);
        assertEquals(before, Applet.itemBox.GetItemContents(0));
    }

    @Test
    public void aPaidBuyGrantsOnceAndASecondDeliveryIsRefused() {
        int before = Applet.itemBox.GetItemContents(0);

        StandInBilling.PayNext();
        buyGameItem();
        assertEquals(before + SkillBox.CASH_GAMITEM_CNT[0], Applet.itemBox.GetItemContents(0));

        // The last purchase is delivered again, and the count stays at before +
        // CASH_GAMITEM_CNT[0], so one purchase grants its items once.
        StandInBilling.RedeliverLast();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + SkillBox.CASH_GAMITEM_CNT[0], Applet.itemBox.GetItemContents(0));
    }
}
