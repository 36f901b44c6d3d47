/*
 * Maps in-app purchase kinds to store product ids and prices, and delivers the goods once a
 * purchase completes. BuySet fills the payment fields on a GameNet and stores its arguments there.
 * BuyLink calls it and then opens the purchase dialog. CashBuyApply later replays the stored
 * arguments to add items, boosts, coins or costumes and save. BuyApplyByProductid works back from
 * a product id to the same kind and indices, first resetting GameNet.payCount, because
 * CashBuyApply delivers nothing while payCount is above zero.
 */
package com.ellator.game.gostdet.game;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.cdata.GameNet;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.game.gostop.ItemBox;

import java.util.ArrayList;

public class GameNetConnect
{
    /**
     * Values of item_kind switched on by BuySet and CashBuyApply; BuySet has no case for
     * BUY_KIND_COSTUME_COIN, which only CashBuyApply handles.
     */
    public static final short BUY_KIND_COSTUME_OPEN	= 0;
    public static final short BUY_KIND_BOOSTER		= 1;	
    public static final short BUY_KIND_GAMEITEM		= 2;	
    public static final short BUY_KIND_REPLAY		= 3;	
    public static final short BUY_KIND_ITEM_PACK	= 4;
    public static final short BUY_KIND_BOOSTER_PACK	= 5;
    public static final short BUY_KIND_SLOT_COIN	= 6;
    public static final short BUY_KIND_SPECIAL		= 7;	
    public static final short BUY_KIND_COSTUME_COIN = 8;

    public static int bander_kind = 1;

    //----------------------------------------------------
    public  static  String  AppID 			 	= "com.ellator.game.gostdet";
    public  static  String  ONE_KEY          	= "";
    public  static  String  ACTUAL_BUY_MENT 	= "";
    /**
     * Ten rows of two ids, indexed [gageCnt][count] by BuySet: the row is the item slot later
     * given to AddItemContents and the column the quantity tier, so gageCnt 3 with count 1 gives
     * "132".
     */
    public  static  final String[][]	PAYMENT_ID_ITEM =
            {
                    {"101", "102"},		{"111", "112"},		{"121", "122"},		{"131", "132"},		{"141", "142"},
                    {"151", "152"},		{"161", "162"},		{"171", "172"},		{"181", "182"},		{"191", "192"},
            };
    public static  final String[]	PAYMENT_ID_ITEM_SPECIAL = {"201", "202", "203", "204"}; 
    public static  final String[]	PAYMENT_ID_REPLAY 		= {"301", "302"}; 
    public static  final String[]	PAYMENT_ID_ITEM_PACK 	= {"400", "401", "402", "403"}; 
    public static  final String[]	PAYMENT_ID_SLOT_COIN 	= {"501", "502", "503", "504"}; 
    public static  final String		PAYMENT_ID_BOOST_PACK 	= "600";
    /**
     * Three rows indexed [gageCnt][count] like PAYMENT_ID_ITEM, the row being the boost slot given
     * to AddBoostContents.
     */
    public static  final String[][]	PAYMENT_ID_BOOST 		=
            {
                    {"601", "602"},			{"611", "612"},			{"621", "622"},
            };
    /**
     * Six rows indexed [count][gageCnt], the reverse of the item and boost tables; each row starts
     * with "0".
     */
    public static  final String[][]	PAYMENT_ID_COSTUME = 
            {
                    {"0", "701", "702", "703", "704", "705"},		{"0", "711", "712", "713", "714", "715"},
                    {"0", "721", "722", "723", "724", "725"},		{"0", "731", "732", "733", "734", "735"},
                    {"0", "741", "742", "743", "744", "745"},		{"0", "751", "752", "753", "754", "755"},
            };

    // 상품 가격을 설정한다
    public boolean BuySet(GameNet gameNet, int kind, int item_kind, int count, int gageCnt)
    {
        // Each case fills payCodeId, a display name and pay_money from the matching tables, with
        // bp_pay_money as the same price in text. count and gageCnt must already be in range for
        // the chosen tables, as nothing here checks them. An item_kind without a case sets message
        // 10 and returns false before anything is stored.
        switch( item_kind )
        {
            case BUY_KIND_COSTUME_OPEN:
                gameNet.payCodeId		= PAYMENT_ID_COSTUME[count][gageCnt];
                gameNet.bp_pay_name		= "COSTUME OPEN" + count + "-" + gageCnt;
                gameNet.pay_money		= SkillBox.COSTUME_BUY_MONEY[gageCnt];
                gameNet.bp_pay_money	= "" + gameNet.pay_money;
                break;
            case BUY_KIND_BOOSTER:
                gameNet.payCodeId		= PAYMENT_ID_BOOST[gageCnt][count];
                gameNet.bp_pay_name		= "GAME BOOST" + count;
                gameNet.pay_money		= SkillBox.CASH_BOOSTER_MONEY[gageCnt][count];
                gameNet.bp_pay_money	= "" + gameNet.pay_money;
                break;
            case BUY_KIND_GAMEITEM:
                gameNet.payCodeId		= PAYMENT_ID_ITEM[gageCnt][count];
                gameNet.bp_pay_name		= "GAME ITEM" + count;
                gameNet.pay_money		= SkillBox.CASH_GAMEITEM_MONEY[gageCnt][count];
                gameNet.bp_pay_money	= "" + gameNet.pay_money;
                break;
            case BUY_KIND_REPLAY:
                gameNet.payCodeId		= PAYMENT_ID_REPLAY[count];
                gameNet.bp_pay_name		= "REPLAY" + count;
                gameNet.pay_money		= SkillBox.CASH_REPLAY_ITEM_MONEY[count];
                gameNet.bp_pay_money	= "" + gameNet.pay_money;
                break;
            case BUY_KIND_ITEM_PACK:
                gameNet.payCodeId		= PAYMENT_ID_ITEM_PACK[count];
                gameNet.bp_pay_name		= "ITEM PACK" + count;
                gameNet.pay_money		= SkillBox.CASH_ITEM_PACK_MONEY[count];
                gameNet.bp_pay_money	= "" + gameNet.pay_money;
                break;
            case BUY_KIND_BOOSTER_PACK:
                gameNet.payCodeId		= PAYMENT_ID_BOOST_PACK;
                gameNet.bp_pay_name		= "BOOST PACK" + count;
                gameNet.pay_money		= SkillBox.CASH_BOOSTER_PACK_MONEY;
                gameNet.bp_pay_money	= "" + gameNet.pay_money;
                break;
            case BUY_KIND_SLOT_COIN:
                gameNet.payCodeId		= PAYMENT_ID_SLOT_COIN[count];
                gameNet.bp_pay_name		= "SLOT COIN" + count;
                gameNet.pay_money		= SkillBox.CASH_SLOT_COIN_CNT[count];
                gameNet.bp_pay_money	= "" + gameNet.pay_money;
                break;	
            case BUY_KIND_SPECIAL:
                gameNet.payCodeId		= PAYMENT_ID_ITEM_SPECIAL[count];
                gameNet.bp_pay_name		= "ITEM SPECIAL " + ItemBox.SPECIAL_ITEM_NAME[count];
                gameNet.pay_money		= SkillBox.CASH_ITEM_SPECIAL_MONEY[count];
                gameNet.bp_pay_money	= "" + gameNet.pay_money;
                break;
            default:
                gameNet.SetMessage(10, 0);
                return false;
        }

        // The raw arguments stay on gameNet so the one-argument CashBuyApply can deliver this
        // purchase later without them being passed again.
        gameNet.storeKind		= kind;
        gameNet.storeSub		= item_kind;
        gameNet.storeParam		= count;
        gameNet.storeParam2		= gageCnt;

        return true;	// 가격 설정 작업이 성공적으로 끝났으면true를리턴
    }

    // 상품 주문 프로세스를 시작한다
    public boolean BuyLink(GameNet gameNet, int kind, int item_kind, int count, int gageCnt)
    {
        if( !BuySet(gameNet, kind, item_kind, count, gageCnt) )
            return false;

        // Cleared only after BuySet succeeded, so a failed lookup leaves the previous buyResult in
        // place.
        gameNet.buyResult		= 0;

        Applet.mainApp.IAP_popPurchaseDlg(gameNet.payCodeId, gameNet.bp_pay_id, item_kind, count);

        return true;
    }

    // 저장된 구매 정보로 상품을 지급한다
    public boolean CashBuyApply(GameNet gameNet)
    {
        // Replays the item_kind, count and gageCnt that BuySet last stored; storeKind plays no
        // part in delivery.
        return CashBuyApply(gameNet, gameNet.storeSub, gameNet.storeParam, gameNet.storeParam2);
    }

    // 구매한 상품을 지급한다
    public boolean CashBuyApply(GameNet gameNet, int item_kind, int count, int gageCnt)
    {
        // payCount is the once-only guard: each delivered or unknown kind increments it, so a
        // repeat call does nothing until BuyApplyByProductid sets it back to 0. Failed range
        // checks return without incrementing it. Every path returns false, so callers see success
        // only through payCount.
        if( gameNet.payCount > 0 )	// 이미 지급했으면 퇴장
            return false;

        switch( item_kind )
        {
            case BUY_KIND_COSTUME_OPEN:
            {
                // Hero data changes are saved with SaveFile(3, ...), item box changes below with
                // SaveFile(10, ...).
                if( count < 0 || count >= 6 )	return false;
                CharacterManager.defaultHeroData.AddCostumeOrder(count, (byte)1);
                Applet.SaveFile(3, 0, 0);	// 저장
            }
            break;

            case BUY_KIND_BOOSTER:
            {
                // gageCnt picks one of three boost slots and count the tier; the amount comes from
                // CASH_GAMITEM_CNT, the same table used for game items and replays.
                if( gageCnt < 0 || gageCnt >= 3 )	return false;
                if( count < 0 || count >= SkillBox.CASH_GAMEITEM_MAXNUM )	return false;
                Applet.itemBox.AddBoostContents( gageCnt, (short)SkillBox.CASH_GAMITEM_CNT[count] );
                Applet.SaveFile(10, 0, 0);
            }
            break;

            case BUY_KIND_GAMEITEM:
            {
                if( gageCnt < 0 || gageCnt >= 10 )	return false;
                if( count < 0 || count >= SkillBox.CASH_GAMEITEM_MAXNUM )	return false;
                Applet.itemBox.AddItemContents( gageCnt, (short)SkillBox.CASH_GAMITEM_CNT[count] );
                Applet.SaveFile(10, 0, 0);
            }
            break;

            case BUY_KIND_REPLAY:
            {
                if( count < 0 || count >= SkillBox.CASH_GAMEITEM_MAXNUM )	return false;
                Applet.itemBox.AddReplayCnt( (short)SkillBox.CASH_GAMITEM_CNT[count] );
                Applet.SaveFile(10, 0, 0);
            }
            break;

            case BUY_KIND_ITEM_PACK:
            {
                if( count < 0 || count >= 4 )	return false;
                // Every pack adds SET_ITEM_CNT[count] to all ten item slots; only pack 0 also adds
                // it to each of the three boost slots and to the replay count, so count 0 changes
                // fourteen counters and count 2 only ten.
                for( int i = 0; i < 10; i++ )			// 기존의 아이템 소비 아이템 충전
                    Applet.itemBox.AddItemContents( i, (short)ItemBox.SET_ITEM_CNT[count] );
                if( count == 0 )						// 기존의 부스터 아이템 충전
                {
                    for( int i = 0; i < 3; i++ )
                        Applet.itemBox.AddBoostContents( i, (short)ItemBox.SET_ITEM_CNT[count] );
                    Applet.itemBox.AddReplayCnt( (short)ItemBox.SET_ITEM_CNT[count] );
                }
                Applet.SaveFile(10, 0, 0);
                break;
            }

            case BUY_KIND_BOOSTER_PACK:
            {
                // The single boost pack has no tiers, so count is ignored and each of the three
                // boost slots gains 50.
                for( int i = 0; i < 3; i++ )		// 기존의 부스터 아이템 충전
                    Applet.itemBox.AddBoostContents( i, (short)50 );
                Applet.SaveFile(10, 0, 0);
                break;
            }
            case BUY_KIND_SPECIAL:
            {
                if( count < 0 || count >= 4 )	return false;
                // Bundles 0 and 3 fill slots 9, 7 and 6 with 10 and 100 respectively; bundle 1
                // gives 10 to slots 0 to 4 and bundle 2 gives 10 to slots 5 to 8.
                switch( count )
                {
                    case 0:
                        Applet.itemBox.AddItemContents(9, (short)10);
                        Applet.itemBox.AddItemContents(7, (short)10);
                        Applet.itemBox.AddItemContents(6, (short)10);
                        break;
                    case 1:
                        Applet.itemBox.AddItemContents(0, (short)10);
                        Applet.itemBox.AddItemContents(1, (short)10);
                        Applet.itemBox.AddItemContents(2, (short)10);
                        Applet.itemBox.AddItemContents(3, (short)10);
                        Applet.itemBox.AddItemContents(4, (short)10);
                        break;
                    case 2:
                        Applet.itemBox.AddItemContents(5, (short)10);
                        Applet.itemBox.AddItemContents(6, (short)10);
                        Applet.itemBox.AddItemContents(7, (short)10);
                        Applet.itemBox.AddItemContents(8, (short)10);
                        break;
                    case 3:
                        Applet.itemBox.AddItemContents(9, (short)100);
                        Applet.itemBox.AddItemContents(7, (short)100);
                        Applet.itemBox.AddItemContents(6, (short)100);
                        break;
                }
                // Closes the special offer: specialBuy becomes -1 and specialBuyParam is halved
                // with integer division, so 7 becomes 3.
                Applet.skillBox.specialBuy		= -1;				// 아이템 구매를 완료한다
                Applet.skillBox.specialBuyParam	/= 2;
                Applet.TouchSetting(0, 0);	// 버튼 동작 초기화
                Sound.SetEf(2, 0);
                GameMain.gameGostop.m_pro_tick	= 0;
                Applet.SaveFile(10, 0, 0);		// 저장
                Applet.AddNoticeString(ItemBox.SPECIAL_ITEM_NAME[count] + "를 구매했습니다", 4);
            }
            break;		
            case BUY_KIND_SLOT_COIN:
            {
                if( count < 0 || count >= 4 )	return false;
                CharacterManager.defaultHeroData.AddCoinCnt( SkillBox.CASH_SLOT_COIN_CNT[count] );
                Applet.SaveFile(3, 0, 0);	// 저장
            }
            break;

            case BUY_KIND_COSTUME_COIN:
            {
                if( count < 0 || count >= 6 )	return false;

                // The price uses the costume's order value before this purchase: level is that
                // value plus one, clamped to 1 through the last index of COSTUME_COIN_MONEY. An
                // order of 2 charges COSTUME_COIN_MONEY[3]; an order of -1 is raised to level 1.
                // Coins are taken before AddCostumeOrder runs, so the lookup never sees the new
                // value.
                int level = CharacterManager.defaultHeroData.GetCostumeOrder(count) + 1;
                if( level < 1 ) 							level = 1;
                else if( level >= SkillBox.COSTUME_COIN_MONEY.length )	level = SkillBox.COSTUME_COIN_MONEY.length - 1;

                CharacterManager.defaultHeroData.AddCoinCnt( -SkillBox.COSTUME_COIN_MONEY[level] );
                CharacterManager.defaultHeroData.AddCostumeOrder(count, (byte)1);
                Applet.SaveFile(3, 0, 0);	// 저장
            }
            break;

            default:
                // Unknown kinds still count as delivered, so a repeated call stops at the guard.
                gameNet.payCount++;
                return false;
        }

        // Reached only after a successful delivery; plays the hero's voice before marking the
        // purchase delivered.
        GameMain.SetVoiceSound(CharacterManager.pChar_hero.m_style, 11, 0, 0, 0);
        gameNet.payCount++;

        return false;
    }

    // 상품 ID에 해당하는 상품을 찾아 지급한다
    public boolean BuyApplyByProductid( String product_id )
    {
        // Cleared so CashBuyApply's guard lets this purchase through. Tables are searched in a
        // fixed order and the first match wins; product_id must be non-null since equals is called
        // on it. The result is true whenever an id matches, whatever BuySet and CashBuyApply
        // return.
        Applet.gameNet.payCount = 0;

        for(int i = 0; i < PAYMENT_ID_ITEM.length; ++i)
            for(int j = 0; j < PAYMENT_ID_ITEM[i].length; ++j)
                if( product_id.equals(PAYMENT_ID_ITEM[i][j]) )
                {
                    // Row i is the item slot and column j the tier, passed as gageCnt and count to
                    // fit BuySet's [gageCnt][count] lookup; "132" gives count 1, gageCnt 3.
                    BuySet(Applet.gameNet, 1, 2, j, i);
                    CashBuyApply(Applet.gameNet);
                    return true;
                }

        for(int i = 0; i < PAYMENT_ID_ITEM_SPECIAL.length; ++i)
            if( product_id.equals(PAYMENT_ID_ITEM_SPECIAL[i]) )
            {
                BuySet(Applet.gameNet, 1, 7, i, 0);
                CashBuyApply(Applet.gameNet);
                return true;
            }

        for(int i = 0; i < PAYMENT_ID_REPLAY.length; ++i)
            if( product_id.equals(PAYMENT_ID_REPLAY[i]) )
            {
                BuySet(Applet.gameNet, 1, 3, i, 0);
                CashBuyApply(Applet.gameNet);
                return true;
            }

        for(int i = 0; i < PAYMENT_ID_ITEM_PACK.length; ++i)
            if( product_id.equals(PAYMENT_ID_ITEM_PACK[i]) )
            {
                BuySet(Applet.gameNet, 1, 4, i, 0);
                CashBuyApply(Applet.gameNet);
                return true;
            }

        for(int i = 0; i < PAYMENT_ID_SLOT_COIN.length; ++i)
            if( product_id.equals(PAYMENT_ID_SLOT_COIN[i]) )
            {
                //구매 처리
                BuySet(Applet.gameNet, 1, 6, i, 0);
                CashBuyApply(Applet.gameNet);
                return true;
            }

        if( product_id.equals(PAYMENT_ID_BOOST_PACK) )
        {
            //구매 처리
            BuySet(Applet.gameNet, 1, 5, 0, 0);
            CashBuyApply(Applet.gameNet);
            return true;
        }

        for(int i = 0; i < PAYMENT_ID_BOOST.length; ++i)
            for(int j = 0; j < PAYMENT_ID_BOOST[i].length; ++j)
                if( product_id.equals(PAYMENT_ID_BOOST[i][j]) )
                {
                    // Same mapping as items: row i becomes gageCnt (the boost slot) and column j
                    // becomes count.
                    BuySet(Applet.gameNet, 1, 1, j, i);
                    CashBuyApply(Applet.gameNet);
                    return true;
                }

        for(int i = 0; i < PAYMENT_ID_COSTUME.length; ++i)
            for(int j = 0; j < PAYMENT_ID_COSTUME[i].length; ++j)
                if( product_id.equals(PAYMENT_ID_COSTUME[i][j]) )
                {
                    // Only the row is used, as the costume index count; gageCnt is passed as 0
                    // whichever column matched, so payCodeId comes from column 0.
                    BuySet(Applet.gameNet, 1, 0, i, 0);
                    CashBuyApply(Applet.gameNet);
                    return true;
                }
        return false;
    }

    /**
     * Builds a new list of every product id in the order BuyApplyByProductid searches: 20 item, 4
     * special, 2 replay, 4 pack, 4 slot coin, 1 boost pack, 6 boost and all 36 costume entries
     * including each row's leading "0", 77 in total.
     */
    public static ArrayList<String> GetAllInappName()
    {
        ArrayList<String> items = new ArrayList<String>();
        int i;

        for(i = 0; i < PAYMENT_ID_ITEM.length; ++i)
        {
            items.add( PAYMENT_ID_ITEM[i][0] );
            items.add( PAYMENT_ID_ITEM[i][1] );
        }

        for(i = 0; i < PAYMENT_ID_ITEM_SPECIAL.length; ++i)
            items.add( PAYMENT_ID_ITEM_SPECIAL[i] );

        for(i = 0; i < PAYMENT_ID_REPLAY.length; ++i)
            items.add( PAYMENT_ID_REPLAY[i] );

        for(i = 0; i < PAYMENT_ID_ITEM_PACK.length; ++i)
            items.add( PAYMENT_ID_ITEM_PACK[i] );

        for(i = 0; i < PAYMENT_ID_SLOT_COIN.length; ++i)
            items.add( PAYMENT_ID_SLOT_COIN[i] );

        items.add( PAYMENT_ID_BOOST_PACK );

        for(i = 0; i < PAYMENT_ID_BOOST.length; ++i)
        {
            items.add( PAYMENT_ID_BOOST[i][0] );
            items.add( PAYMENT_ID_BOOST[i][1] );
        }

        for(i = 0; i < PAYMENT_ID_COSTUME.length; ++i)
            for(int j = 0; j < PAYMENT_ID_COSTUME[i].length; ++j)
                items.add( PAYMENT_ID_COSTUME[i][j] );

        return items;
    }
}
