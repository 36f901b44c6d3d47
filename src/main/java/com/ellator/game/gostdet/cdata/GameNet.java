package com.ellator.game.gostdet.cdata;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.game.GameNetConnect;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.lib.Graph;

import java.util.HashSet;

/**
 * Cash purchases (Applet.gameNet). The catalogue and the granting of goods are in GameNetConnect;
 * this holds the product being bought, hands it to the billing service (mainApp.IAP_popPurchaseDlg)
 * and takes the billing answer. Screens 80/83/84 show its last message.
 */
public class GameNet {
    // Product being bought, filled by GameNetConnect.BuySet
    public String payCodeId;
    public String bp_pay_id;
    public String bp_pay_name;
    public int pay_money;
    public String bp_pay_money;
    public int storeKind;
    public int storeSub;
    public int storeParam;
    public int storeParam2;

    // Cleared by GameNetConnect.BuyLink; nothing reads it
    public int buyResult;
    // Goods granted since the caller set it to 0; GameNetConnect.CashBuyApply refuses while > 0
    public int payCount;

    // Last message: an index into LanguageGlobal.STR_SRC_NET
    public int message;

    GameNetConnect connect = new GameNetConnect();

    // Purchase tokens already granted: a purchase delivered again is refused
    private final HashSet<String> grantedToken = new HashSet<String>();

    public boolean BuyLink(int item_kind, int count, int gageCnt) {
        return connect.BuyLink(this, 1, item_kind, count, gageCnt);
    }

    public boolean CashBuyApply(int item_kind, int count, int gageCnt) {
        return connect.CashBuyApply(this, item_kind, count, gageCnt);
    }

    /**
     * The billing service answered paid for productId (UI thread). The goods are granted once per
     * purchase token.
     */
    public synchronized boolean BuyComplete(String productId, String purchaseToken) {
        // HashSet.add is false for a token already held, so a purchase delivered twice grants
        // once. A null token is held like any other, so a second null delivery is refused too. The
        // set lives only in this object. The method is synchronized, so two deliveries arriving at
        // once cannot both pass this check.
        if (!grantedToken.add(purchaseToken)) return false;

        connect.BuyApplyByProductid(productId);
        SetMessage(LanguageGlobal.STR_NET_PURCHASE_SUCCESS, 0);
        return true;
    }

    // The billing service answered not paid (UI thread): nothing is granted.
    public void BuyFail(boolean bCancel) {
        SetMessage(bCancel ? LanguageGlobal.STR_NET_PURCHASE_CANCEL : LanguageGlobal.STR_NET_BILLING_REQUEST_FAIL, 0);
    }

    public void SetMessage(int msg, int param) {
        message = msg;
        // msg must be a valid index into STR_SRC_NET. param is not used.
        Applet.mainApp.DrawToast(LanguageGlobal.STR_SRC_NET[msg]);
    }

    public void Run() {
    }

    public void Draw() {
        // The last message, centred on the screen.
        Applet.DrawOutlineString(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0xFFFFFFFFL, 0xFF000000L, LanguageGlobal.STR_SRC_NET[message], 2, 4);
    }

    // Any key closes the message screen.
    public void InputProcess(int keyInput) {
        // 0 means no key this frame, so the message stays up.
        if (keyInput == 0) return;
        Applet.postScreenBack();
        // Resets the keys so the same press is not read again by the screen returned to.
        Applet.KeyPressReset();
    }
}
