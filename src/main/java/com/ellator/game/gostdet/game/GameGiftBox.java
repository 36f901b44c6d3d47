package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.data.GiftBox;
import com.ellator.game.gostdet.data.M_Compensation;

/**
 * The gift list's link to the reward system: a gift's kind, index and count are an
 * M_Compensation triple (kind, param, value), checked and granted through it.
 */
public class GameGiftBox {

    /**
     * Grants the gift in slot index of the box. Removing it from the list is the caller's job.
     */
    public void ApplyGift(GiftBox box, int index)
    {
        // Unchecked: index must be a filled slot of giftData.
        GiftBox.GiftData gift = box.giftData[index];
        M_Compensation compensation = new M_Compensation();
        compensation.Set(gift.kind, gift.index, gift.cnt);
        compensation.Apply(true, true);
    }

    public boolean CheckValidGift(int kind, int index, int cnt)
    {
        // Only checks the triple; nothing is granted.
        return M_Compensation.CheckAvailable(kind, index, cnt);
    }
}
