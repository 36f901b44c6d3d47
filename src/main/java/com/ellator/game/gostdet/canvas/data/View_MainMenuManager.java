/*
 * Runs the main menu screen: four tabs (story, detect, date, request), two full-screen overlays
 * that slide in (costume selection and hero info), and a small modal popup. The host calls Start,
 * then Update, InputKey and Paint once per frame; Update returns 1 when the menu has shut down.
 * ChangeTab and ChangeSelect choose the page and stage on show, build the characters that are
 * drawn, start any first-time intro sequence and rebuild the touch buttons through
 * Applet.TouchSetting. Per-tab arrays remember each tab's page and selection. Signed tick counters
 * and step bytes drive the slides and the intro sequences. TouchSetting and InputKey check the
 * active modes in the same priority order, so each button a mode registers carries the key code
 * and slot that InputKey later reads.
 */
package com.ellator.game.gostdet.canvas.data;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.TouchScreen;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.data.InviteBox;
import com.ellator.game.gostdet.data.M_Compensation;
import com.ellator.game.gostdet.game.GameMain;
import com.ellator.game.gostdet.game.LanguageGlobal;
import com.ellator.game.gostdet.game.SkillBox;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.ClbUtil;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.KeyAniManager;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

/**
 * All menu state lives in instance fields. TouchSetting and InputKey test the modes in the same
 * order: popup, costume overlay, hero info, request intro, story intro, detect intro, detect-new
 * sequence, and then the plain tab view. A new mode must be placed at the same point in both
 * methods.
 */
public class View_MainMenuManager {

    /**
     * Tab ids are also indexes into the four per-tab arrays and the order of the tab strip. Paint
     * draws tab i at st_x-270+i*180, and TouchSetting puts the key-18 button for tab i at the same
     * x, so the values must stay 0..3.
     */
    public static final byte TAB_STORY   = 0;
    public static final byte TAB_DETECT  = 1;
    public static final byte TAB_DATE    = 2;
    public static final byte TAB_REQUEST = 3;
    /**
     * Sizes the per-tab arrays. InputKey accepts a tab press only when paramStore is 0..3.
     */
    public static final byte TAB_MAXNUM  = 4;

    /**
     * Popup kinds stored in popupType. Any value other than POPUP_NONE makes TouchSetting and
     * InputKey handle only the popup until ChangePopup(POPUP_NONE, ...) runs.
     */
    public static final byte POPUP_NONE = 0;
    public static final byte POPUP_COSTUME_BUY = 1;
    public static final byte POPUP_COSTIME_THANKS = 2;
    public static final byte POPUP_HEROSKILL_UPGRADE = 3;

    /**
     * Popup phases. START and END each last 15 Update ticks, for the slide-in and slide-out drawn
     * by Paint_Popup; RUN lasts until a key. After END, Update clears the popup.
     */
    public static final byte POPUP_STATE_START = 0;
    public static final byte POPUP_STATE_RUN = 1;
    public static final byte POPUP_STATE_END = 2;

    /**
     * Counts Update calls since the last init. InputKey ignores keys while it is below 5, runState
     * changes once it passes 5, and Paint_Detect_Arrow derives its pulsing ring from tick % 60 and
     * tick % 20.
     */
    public int     tick;
    /**
     * Lifecycle flag. init sets 1, and Update drops it to 0 once tick passes 5. With 2, Update
     * frees every image after 5 ticks and returns 1. TouchClick acts only at 0.
     */
    public int     runState;
    /**
     * -1 means no tab has been shown yet. Start then picks a default tab and resets all per-tab
     * memory; ChangeSelect writes the real value later.
     */
    public int     curTab = -1;
    /**
     * Per-tab memory of the visible page and selection, so switching tabs returns to the same
     * place. curCat is the page: a group of 3 stages for story, a group of 5 stages after index 30
     * for detect, or the woman 0..5 for date. A value of -1 asks ChangeTab to recompute it from
     * progress. curSelect is the slot within that page.
     */
    public int  []    curSelect = new int[TAB_MAXNUM];
    public int  []    curCat    = new int[TAB_MAXNUM];
    /**
     * curParam1 holds the absolute stage index for story and detect (for example 47 for detect
     * page 3, slot 2) but the page number for date. curParam2 is only stored and passed back into
     * ChangeSelect.
     */
    public int  []    curParam1 = new int[TAB_MAXNUM];
    public int  []    curParam2 = new int[TAB_MAXNUM];
    /**
     * Set to 1 when a stage is launched. Update counts it up and, after 10 ticks, pops the canvas
     * stack and posts screen 50. InputKey drops every key while it is positive.
     */
    public int  playGoTick;


    /**
     * Character indexes of the drawn opponent or date woman, and of the woman previewed in the
     * costume overlay. init resets both to -1, and woman characters use index woman+1.
     */
    public int     curOtherChar, curCostumeChar;
    public myImage imgTab;
    public myImage imgLock;
    public myImage imgDecoLine, imgHorzLine, imgBrickWall;
    public myImage imgBoardStory; //612
    public myImage imgBoardDate; //613
    public myImage imgBoardDetect; //614
    public myImage imgBoardCostume; //616
    public myImage imgBoardRequest; //615
    public myImage imgStoryBack;
    public myImage imgBtnStoryPlay; //1007
    public myImage imgIconCostume; //610
    public myImage imgMap; //617
    public myImage imgCityTarget; //628
    public myImage imgWantedPaper,imgSignRestrict; //618 619
    public myImage imgEnemyIntroPopup;
    public myImage imgRequestBar;
    public myImage imgHeroInfoPopup,imgHero,imgHeroBtnMax;
    public myImage imgStoryInfoPopup;
    public myImage imgCostumeWearMark;

    /**
     * Signed slide counters shared by Update, InputKey and Paint. 0 means hidden, 1..9 opening, 10
     * fully open, and a negative value closing. While opening, Update counts up to 10 and rebuilds
     * touch at 9. To close, InputKey negates the counter and Update climbs back to 0. Paint shifts
     * by lcd_w/10 per unit, so 10 is one full screen width.
     */
    public int     heroInfoTick;
    /**
     * womanCostumeIndex is the woman (0..5) shown in the costume overlay, and womanCostumeSelect
     * is the slot (0..5) previewed on her. The preview may be one step beyond what she owns until
     * CheckSaveWomanCostume reconciles it.
     */
    public int     womanEnemyTick,womanCostumeTick,womanCostumeSelect,womanCostumeIndex;
    /**
     * Works like the costume counter but opens up to 15, because Paint_Request feeds it to
     * PopupMoveTick over 15 ticks. Touch is rebuilt at 9, and InputKey accepts keys from 9 on.
     */
    public int     requestPopupTick;
    /**
     * Request intro steps: 1 fills the invite list, 2 slides the host character in, 3 waits for a
     * key, 4 slides it out and then stores the request-init flag; 0 is idle.
     */
    public byte    requestInitStep;
    public int     requestInitTick;
    /**
     * Story intro steps: 1 opens the prologue board over 5 ticks, 2 waits for a key (accepted
     * after 10 ticks), 3 closes the board over 5 ticks and then changes to screen 61.
     */
    public byte    storyInitStep;
    public int     storyInitTick;
    /**
     * Detect intro steps: 1 shows the map at its start offset with the city title, for up to 150
     * ticks or until a key after 20. Step 2 slides the map and the stage buttons into place over
     * 10 ticks.
     */
    public byte    detectInitStep;
    public int     detectInitTick;
    /**
     * Detect-new sequence in six steps: 1 pause, 2 grow the enemy popup, 3 type the name and job
     * text, 4 wait for a key, 5 fade the popup, 6 move the wanted paper into its board slot. Step
     * 3 uses detectNewSub (0 name, 1 job, 2 done) and detectNewSubTick.
     */
    public byte    detectNewStep;
    public int     detectNewTick;
    public byte    detectNewSub;
    public int     detectNewSubTick;
    /**
     * Current popup kind, ticks since its last phase change, and its phase (POPUP_STATE_*).
     */
    public int popupType,popupTick,popupState;

    /**
     * Three popup arguments: a woman or record index, a costume slot or level, and a third always
     * passed as 0 here. They are held in the form written by ClbUtil's pack-cipher helpers keyed
     * by Applet.testValue, so read and write them only through GetPopupParam and SetPopupParam.
     */
    private int [] popupParam = new int[3];
    /**
     * Returns popup argument valueIndex (0..2), unpacked by ClbUtil with Applet.testValue.
     */
    public int GetPopupParam(int valueIndex)
    {
        return (ClbUtil.GetUnpackCipherByIntArrayIndex(Applet.testValue,popupParam,valueIndex));
    }
    /**
     * Stores popup argument valueIndex through the matching ClbUtil packing call.
     */
    public void SetPopupParam(int valueIndex, int value)
    {
        ClbUtil.SetPackCipherByIntArrayIndex(Applet.testValue,popupParam,valueIndex,value);
    }
    /**
     * Read-modify-write of one argument. addValue is a byte, so it can also subtract.
     */
    public void AddPopupParam(int valueIndex, byte addValue)
    {
        SetPopupParam(valueIndex,GetPopupParam(valueIndex)+addValue);
    }

    /**
     * Resets counters and overlays for a fresh entry. runState 1 with tick 0 blocks input for the
     * first 5 Updates. With bFullInit the per-tab memory is also cleared, so the next ChangeTab
     * recomputes every page from saved progress.
     */
    public void init(boolean bFullInit)
    {
        tick = 0;
        runState = 1;

        curOtherChar = curCostumeChar = -1;
        womanCostumeTick = womanEnemyTick = requestPopupTick = heroInfoTick = 0;

        if(bFullInit)
        {
            // -1 in curCat and curSelect is the marker for "recompute on the next ChangeTab"; the
            // parameters go back to 0.
            ClbUtil.memset(curSelect,-1,0,TAB_MAXNUM);
            ClbUtil.memset(curCat,-1,0,TAB_MAXNUM);
            ClbUtil.memset(curParam1,0,0,TAB_MAXNUM);
            ClbUtil.memset(curParam2,0,0,TAB_MAXNUM);
        }

        // Clears the popup and its arguments. ChangePopup with POPUP_NONE also rebuilds the touch
        // buttons.
        ChangePopup(POPUP_NONE,0,0,0);
    }

    /**
     * Entry point from the host screen. A full start loads images and re-enters the remembered
     * tab. A partial start only rebuilds the characters of the current selection (bFreeAll true)
     * and leaves images and counters alone.
     */
    public void Start(boolean bFullInit)
    {
        playGoTick = 0;

        if(bFullInit)
        {
            // On the first visit, progress below 30 opens the story tab and anything else opens
            // the detect tab. For example, progress 12 opens TAB_STORY and 45 opens TAB_DETECT.
            if(curTab < 0)
            {
                if(Applet.GetCDataIndex2(0) < 30)curTab = TAB_STORY;
                else curTab = TAB_DETECT;

                init(true);
            }
            else
            {
                // Later visits keep the per-tab memory and reset only the counters.
                init(false);
            }

            // Load runs before ChangeTab, which loads again. LoadImage skips images that already
            // exist, so the second call creates nothing new.
            Load(curTab);
            ChangeTab(curTab);
        }
        else
        {
            ChangeSelect(curTab,curCat[curTab],curSelect[curTab],curParam1[curTab],curParam2[curTab],true);
        }

    }

    /**
     * Creates the images a tab needs. The three shared images are always requested, and the tab's
     * own images are added on top. Because LoadImage keeps any non-null image, images of tabs
     * visited earlier stay loaded until Free. The parameter shadows the curTab field.
     */
    public void Load(int curTab)
    {
        // Image indexes and the trans argument are passed to ClbLoader.CreateImage as they stand.
        imgTab = LoadImage(imgTab, 611, 255, 0);
        imgLock = LoadImage(imgLock, 629, 15, 0);
        imgStoryInfoPopup = LoadImage(imgStoryInfoPopup, 632, 0, 0);

        switch(curTab)
        {
        case TAB_STORY:
            {
                imgBoardStory = LoadImage(imgBoardStory, 612, 0, 0);
                imgBtnStoryPlay = LoadImage(imgBtnStoryPlay, 1007, 15, 0);
                imgHorzLine = LoadImage(imgHorzLine, 4443, 15, 0);
                imgSignRestrict = LoadImage(imgSignRestrict, 619, 15, 0);
                imgDecoLine = LoadImage(imgDecoLine, 4445, 0, 0);
                imgLock = LoadImage(imgLock, 629, 15, 0);
            }
            break;
        case TAB_DATE:
            {
                imgBoardDate = LoadImage(imgBoardDate, 613, 0, 0);
                imgIconCostume = LoadImage(imgIconCostume, 610, 0,  0);
                imgCostumeWearMark = LoadImage(imgCostumeWearMark, 623, 0, 0);
                imgEnemyIntroPopup = LoadImage(imgEnemyIntroPopup, 636, 0, 0);
                imgWantedPaper = LoadImage(imgWantedPaper, 618, 0, 0);
                imgSignRestrict = LoadImage(imgSignRestrict, 619, 15, 0);
            }
            break;
        case TAB_DETECT:
            {
                imgBoardDetect = LoadImage(imgBoardDetect, 614, 0, 0);
                imgMap = LoadImage(imgMap, 617, 65535, 0);
                imgCityTarget = LoadImage(imgCityTarget, 628, 0, 0);
                imgWantedPaper = LoadImage(imgWantedPaper, 618, 0, 0);
                imgSignRestrict = LoadImage(imgSignRestrict, 619, 15, 0);
                imgEnemyIntroPopup = LoadImage(imgEnemyIntroPopup, 636, 0, 0);
            }
            break;
        case TAB_REQUEST:
            {
                imgBoardRequest = LoadImage(imgBoardRequest, 615, 0, 0);
                imgRequestBar = LoadImage(imgRequestBar, 621, 0, 0);
                imgBrickWall = LoadImage(imgBrickWall, 620, 0, 0);
                imgHorzLine = LoadImage(imgHorzLine, 4443, 15, 0);
                imgWantedPaper = LoadImage(imgWantedPaper, 618, 0, 0);
                imgSignRestrict = LoadImage(imgSignRestrict, 619, 0, 0);
                imgDecoLine = LoadImage(imgDecoLine, 4445, 0, 0);
            }
            break;
        }

        // Runs after the whole batch, so one collection request covers every image created above.
        ClbUtil.SystemGC();
    }

    /**
     * Releases every tab image and nulls each field so a later Load recreates it. The costume
     * board, imgHero, imgHeroInfoPopup and imgHeroBtnMax are left to Free_Costume and
     * Free_HeroInfo, which Update calls right after this.
     */
    public void Free()
    {
        cons.SAFE_DELETE_IMAGE(imgTab); imgTab = null;
        cons.SAFE_DELETE_IMAGE(imgLock); imgLock = null;
        cons.SAFE_DELETE_IMAGE(imgStoryInfoPopup); imgStoryInfoPopup = null;

        cons.SAFE_DELETE_IMAGE(imgBoardStory); imgBoardStory = null;
        cons.SAFE_DELETE_IMAGE(imgBoardDate); imgBoardDate = null;
        cons.SAFE_DELETE_IMAGE(imgBoardDetect); imgBoardDetect = null;
        cons.SAFE_DELETE_IMAGE(imgBoardRequest); imgBoardRequest = null;

        cons.SAFE_DELETE_IMAGE(imgDecoLine); imgDecoLine = null;
        cons.SAFE_DELETE_IMAGE(imgStoryBack); imgStoryBack = null;
        cons.SAFE_DELETE_IMAGE(imgBtnStoryPlay); imgBtnStoryPlay = null;
        cons.SAFE_DELETE_IMAGE(imgIconCostume); imgIconCostume = null;
        cons.SAFE_DELETE_IMAGE(imgCostumeWearMark); imgCostumeWearMark = null;
        cons.SAFE_DELETE_IMAGE(imgMap); imgMap = null;
        cons.SAFE_DELETE_IMAGE(imgCityTarget); imgCityTarget = null;
        cons.SAFE_DELETE_IMAGE(imgWantedPaper); imgWantedPaper = null;
        cons.SAFE_DELETE_IMAGE(imgSignRestrict); imgSignRestrict = null;
        cons.SAFE_DELETE_IMAGE(imgEnemyIntroPopup); imgEnemyIntroPopup = null;
        cons.SAFE_DELETE_IMAGE(imgRequestBar); imgRequestBar = null;
        cons.SAFE_DELETE_IMAGE(imgBrickWall); imgBrickWall = null;
        cons.SAFE_DELETE_IMAGE(imgHorzLine); imgHorzLine = null;


        ClbUtil.SystemGC();
    }

    /**
     * Images for the costume overlay, requested by SetWomanCostume. imgBoardCostume is also used
     * by the hero-info overlay.
     */
    public void Load_Costume()
    {
        imgBoardCostume = LoadImage(imgBoardCostume, 616, 0, 0);
        imgCostumeWearMark = LoadImage(imgCostumeWearMark, 623, 0, 0);

        ClbUtil.SystemGC();
    }

    /**
     * Pairs with Load_Costume; Update calls it during shutdown.
     */
    public void Free_Costume()
    {
        cons.SAFE_DELETE_IMAGE(imgBoardCostume); imgBoardCostume = null;
        cons.SAFE_DELETE_IMAGE(imgCostumeWearMark); imgCostumeWearMark = null;

        ClbUtil.SystemGC();
    }

    /**
     * Images for the hero-info overlay, requested by SetHeroInfo.
     */
    public void Load_HeroInfo()
    {
        imgBoardCostume = LoadImage(imgBoardCostume, 616, 0, 0);
        imgHero = LoadImage(imgHero, 2006, 0, 0);
        imgHeroInfoPopup = LoadImage(imgHeroInfoPopup, 624, 0, 0);
        imgHeroBtnMax = LoadImage(imgHeroBtnMax, 625, 0, 0);

        ClbUtil.SystemGC();
    }

    /**
     * Pairs with Load_HeroInfo; Update calls it during shutdown.
     */
    public void Free_HeroInfo()
    {
        cons.SAFE_DELETE_IMAGE(imgBoardCostume); imgBoardCostume = null;
        cons.SAFE_DELETE_IMAGE(imgHero); imgHero = null;
        cons.SAFE_DELETE_IMAGE(imgHeroInfoPopup); imgHeroInfoPopup = null;
        cons.SAFE_DELETE_IMAGE(imgHeroBtnMax); imgHeroBtnMax = null;

        ClbUtil.SystemGC();
    }


    /**
     * Lazy loader: returns the passed image when it already exists and otherwise creates it.
     * Callers assign the result back to the same field, so repeated Loads are cheap.
     */
    public myImage LoadImage(myImage img, int imgIndex, int trans, int frame_cnt)
    {
        if (img==null)
            return ClbLoader.CreateImage(imgIndex, trans, frame_cnt);

        return img;
    }

    /**
     * Rebuilds the touch button list from scratch for whichever mode is on top. The first
     * SetButton argument is the key code that InputKey later tests with KeyPressCheck. The last
     * argument is the slot InputKey reads back from TouchScreen.paramStore. button_count++ appends
     * in order, so each branch defines the complete button set for its mode.
     */
    public void TouchSetting(int st_x, int st_y)
    {
        TouchScreen.initTouch();

        if(popupType != POPUP_NONE)
        {
            if(popupType == POPUP_COSTUME_BUY)
            {
                // Buy popup: two key-16 buttons with slot 0 (cash, sent to BuyLink) and slot 1
                // (coins), plus a key-17 cancel button.
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - 190, Graph.lcd_ch + 320, 230, 100, 1,1,0,0);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw + 30, Graph.lcd_ch + 320, 170, 100, 1,1,0,1);
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 220, Graph.lcd_ch + 320, 170, 100, 1,1,0,0);
            }
            else
            {
                // Thanks and upgrade popups need only one key-17 button; InputKey closes them on
                // any key anyway.
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_ch + 320, 280, 100, 1,1,0,0);
            }
        }
        else
        if(womanCostumeTick != 0)
        {
            Applet.SetTouchMenuPay(0);

            // Six key-14 woman selectors along the bottom, 110 px apart starting at lcd_cw-275, so
            // x runs from cw-275 to cw+275. Slots 0..5 match the icon row in Paint_WomanCostume.
            for(int i = 0, pos_x = Graph.lcd_cw - 275, pos_y = Graph.lcd_h - 60; i < 6; i++, pos_x += 110)
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, pos_x, pos_y, 100, 100, 1,1,0,i);

            // Six key-15 costume slots stacked 100 px apart, from lcd_h-750 down to lcd_h-250,
            // matching the slot column in Paint_WomanCostume. The slot number is the costume
            // index.
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw+250, Graph.lcd_h-750, 150, 100, 1,1,0,0);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw+250, Graph.lcd_h-650, 150, 100, 1,1,0,1);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw+250, Graph.lcd_h-550, 150, 100, 1,1,0,2);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw+250, Graph.lcd_h-450, 150, 100, 1,1,0,3);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw+250, Graph.lcd_h-350, 150, 100, 1,1,0,4);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw+250, Graph.lcd_h-250, 150, 100, 1,1,0,5);

            // Close control for the overlay; InputKey closes the overlay on key 17.
            TouchScreen.SetButton_Clr(Graph.lcd_cw + 310,Graph.lcd_h-1070,2);

        }
        else
        if(heroInfoTick != 0)
        {
            Applet.SetTouchMenuPay(0);

            // Seventeen key-1 upgrade buttons, one per record row, 55 px apart from lcd_h-955.
            // They line up with the 17 rows that Paint_HeroInfo draws, and slot i is the record
            // index.
            for(int i = 0, pos_x = Graph.lcd_cw + 260, pos_y = Graph.lcd_h - 955; i < 17; i++)
            {
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, pos_x, pos_y, 70,50,1,1,0,i);
                pos_y += 55;
            }

            TouchScreen.SetButton_Clr(Graph.lcd_cw + 310,Graph.lcd_h-1070,2);

        }
        else
        if(requestInitStep > 0)
        {
            // During an intro a single full-screen key-16 button catches any tap. The invite list
            // also registers its own touch handling here.
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h,0,0,0,0);
            Applet.inviteData.TouchSetting(st_x,st_y);
        }
        else
        if(storyInitStep > 0)
        {
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h,0,0,0,0);
        }
        else
        if(detectInitStep > 0)
        {
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h,0,0,0,0);
        }
        else
        if(detectNewStep > 0)
        {
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h,0,0,0,0);
        }
        else
        {
            // Plain tab view: shared buttons first, then the current tab's buttons.
            Applet.SetTouchMenuPay(0);

            int y_alt, dy;
            y_alt = Graph.lcd_h;
                dy = 108;
            // Four key-13 buttons, 108 px apart starting at x 75, along the bottom edge.
            for(int i = 0; i < 4; i++)
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, 75 + i * dy, y_alt, dy, 130,1,2,0,i);

            // Key 10 opens hero info and key 19 opens the costume overlay (see InputKey).
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_w - 190, y_alt, 110, 130,1,2,0,0);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(19, Graph.lcd_w - 78, y_alt, 110, 130,1,2,0,0);


            dy = 180;
            // Tab strip: key 18 with slot equal to the tab id, at lcd_cw-270+i*180, the same x as
            // the tabs Paint draws.
            for(int i = 0; i < 4; i++)
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(18, Graph.lcd_cw-270+i*dy,160,180,70,1,2,0,i);

            int mx, my;
            switch(curTab)
            {
                // Story: three key-16 stage buttons at cw-150, cw and cw+150 (slots 0..2), and
                // key-14/15 page arrows at the screen edges. It also adds a key-1 button that
                // InputKey uses to open the chapter screen.
                case TAB_STORY:
                    {
                        mx = 0;
                        my = 1000;

                        for(int i = 0, pos_y = 1000; i < 3; i++)
                            TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw-150+i*150, pos_y, 100,100,1,1,0,i);

                        TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, mx+80, my, 80,80,1,1,0,0);
                        TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, mx+Graph.lcd_w - 80, my, 80,80,1,1,0,0);

                        TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, mx+Graph.lcd_cw-280, my-180, 80,80,1,1,0,0);

                    }
                break;

                case TAB_DETECT:
                // Detect buttons exist only once progress reaches 30. There are five key-16 stages
                // 120 px apart from cw-240, matching Paint_Detect_Btns, and page arrows 230 px
                // higher.
                if(Applet.GetCDataIndex2(0) >= 30)
                    {
                        mx = 0;
                        my = 1010;

                        for(int i = 0, dx = 120, pos_x = mx + Graph.lcd_cw - 240, pos_y = my; i < 5; i++, pos_x+=dx)
                            TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, pos_x, pos_y, 100, 100,1,1,0,i);

                        TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, mx+80, my-230, 80,80,1,1,0,0);
                        TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, mx+Graph.lcd_w - 80, my-230, 80,80,1,1,0,0);
                    }
                break;

                case TAB_DATE:
                    {
                        // While the date enemy popup is showing, only its close control is
                        // registered.
                        if(womanEnemyTick != 0)
                        {
                            TouchScreen.SetButton_Clr(Graph.lcd_cw+240,Graph.lcd_ch+180);
                        }
                        else
                        {
                            mx = 0;
                            my = 1020;

                            // Five key-16 stage buttons 105 px apart from cw-210, matching the
                            // button row in Paint_Date. Keys 14 and 15 switch between women.
                            for(int i = 0, pos_x = mx + Graph.lcd_cw - 210, pos_y = my; i < 5; i++, pos_x+=105)
                                TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, pos_x, pos_y, 100, 100,1,1,0,i);

                            TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, mx+80, my-360, 80,80,1,1,0,0);
                            TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, mx+Graph.lcd_w - 80, my-360, 80,80,1,1,0,0);

                            // Keys 1 and 2 page through a woman's 40 stages only when she is
                            // unlocked, that is, when her index is at most GetWomanOpenOrder().
                            if(curCat[curTab] <= CharacterManager.defaultHeroData.GetWomanOpenOrder())
                            {
                                TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, mx+50, my, 80,80,1,1,0,0);
                                TouchScreen.mButton[TouchScreen.button_count++].SetButton(2, mx+Graph.lcd_w - 50, my, 80,80,1,1,0,0);
                            }
                            // Key 3 opens the enemy info popup, and key 4 cycles the costume she
                            // wears.
                            TouchScreen.mButton[TouchScreen.button_count++].SetButton(3, mx+0, my-160, 140,70,0,1,0,0);
                            TouchScreen.mButton[TouchScreen.button_count++].SetButton(4, mx+0, my-240, 120,70,0,1,0,0);
                        }

                    }
                break;

                case TAB_REQUEST:
                    if(Applet.GetCDataIndex2(0) >= 30)
                    {
                        // List view: the invite list handles its own touches, and one key-12
                        // button sits at cw+300, y 205. When the request popup is open, key 16
                        // (accept) and key 17 (close) replace them.
                        if(requestPopupTick == 0)
                        {
                            Applet.inviteData.TouchSetting(st_x,st_y);
                            int tx = Graph.lcd_cw + 200 + 100;
                            int ty = 205;
                            TouchScreen.mButton[TouchScreen.button_count++].SetButton(12, tx, ty, 90, 50,1,1,0,0);
                        }
                        else
                        {
                            TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw + 80, Graph.lcd_ch + 110, 230, 80,1,1,0,0);
                            TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 280, Graph.lcd_ch + 110, 80, 80,1,1,0,0);
                        }
                    }
                break;
            }
        }

    }



    /**
     * Drag and release are accepted with no handling here.
     */
    public boolean TouchDrag(int st_x, int st_y)
    {
        return true;
    }

    public boolean TouchRelease(int st_x, int st_y)
    {
        return true;
    }

    /**
     * Only the request tab reacts to raw clicks, and only when no intro or popup is running. When
     * the invite list reports a hit, the current drag offset is stored so Paint_Request keeps the
     * list at that scroll position while the popup is up. The popup then opens. Always returns
     * false.
     */
    public boolean TouchClick(int st_x, int st_y)
    {
        if(runState != 0)return false;

        if(curTab == TAB_REQUEST)
        {
            if(requestInitStep == 0
            && requestPopupTick == 0
            && Applet.inviteData.TouchClick(st_x,st_y))
            {
                Applet.inviteData.store_list_pos_y = TouchScreen.mTouchArea[0].curDrag.y;
                SetRequestPopup();

            }
        }

        return false;


    }






    /**
     * Consumes the key produced by the buttons TouchSetting registered, and always returns 0. Each
     * mode returns early after handling its key. Most paths end with KeyPressReset so a key is
     * acted on only once.
     */
    public int InputKey(int keyCode)
    {
        if(keyCode == 0)return 0;

        // Keys are ignored until tick reaches 5, the same delay after which Update sets runState
        // to 0.
        if(tick < 5)return 0;

        // input is ignored while the costume or hero info screen is sliding
        if(womanCostumeTick >= 0 && (womanCostumeTick <= 0 || womanCostumeTick >= 10))
        if(heroInfoTick >= 0 && (heroInfoTick <= 0 || heroInfoTick >= 10))
        {
            // While a launch is pending, the key is dropped.
            if(playGoTick > 0)
            {
                return 0;
            }

            // An open popup takes every key. Whatever is pressed, the method returns before any
            // overlay or tab handling.
            if(this.popupType != POPUP_NONE)
            {
                if(popupType == POPUP_COSTUME_BUY)
                {
                    if(Applet.KeyPressCheck(16))
                    {
                        // ChangeMoveTick(-5, code, slot, ...) starts the press feedback that Paint
                        // reads through Applet.move_tick, moveValue and moveParam. Throughout this
                        // method it is called before acting.
                        Applet.ChangeMoveTick(-5,16,TouchScreen.paramStore,true);
                        // Slot 0 is the cash purchase. The popup's woman and costume slot go to
                        // BuyLink, and the popup starts closing.
                        if(TouchScreen.paramStore == 0)
                        {
                            Applet.gameNet.payCount = 0;
                            Applet.gameNet.BuyLink(0,GetPopupParam(0),GetPopupParam(1));
                            ChangePopupState(POPUP_STATE_END);
                        }
                        else
                        if(TouchScreen.paramStore == 1)
                        {
                            // Slot 1 buys with coins, at the COSTUME_COIN_MONEY price for the
                            // costume slot in argument 1. With enough coins the purchase is
                            // applied and the thanks popup replaces this one, using the costume
                            // order read after the purchase. Otherwise screen 9 opens.
                            if(CharacterManager.defaultHeroData.GetCoinCnt() >= SkillBox.COSTUME_COIN_MONEY[GetPopupParam(1)])
                            {
                                Applet.gameNet.payCount = 0;
                                Applet.gameNet.CashBuyApply(8,GetPopupParam(0),GetPopupParam(1));
                                ChangePopup(POPUP_COSTIME_THANKS,womanCostumeIndex,CharacterManager.defaultHeroData.GetCostumeOrder(womanCostumeIndex),0);                            }
                            else
                                Applet.changeNextScreenDirect(9,1,0,3,false);

                        }
                    }
                    else
                    if(Applet.KeyPressCheck(17))
                    {
                        // Key 17 cancels by moving the popup to its 15-tick closing phase.
                        Applet.ChangeMoveTick(-5,17);
                        ChangePopupState(POPUP_STATE_END);
                    }
                }
                else
                {
                    // Thanks and upgrade popups close on any key.
                    Applet.ChangeMoveTick(-5,17);
                    ChangePopupState(POPUP_STATE_END);
                }

                return 0;
            }






            // Costume overlay: key 17 closes it, 14 switches woman and 15 picks a costume slot.
            // Every key ends its handling here.
            if(womanCostumeTick != 0)
            {
                if(Applet.KeyPressCheck(17))
                {
                    // Closing order: save the previewed costume, re-apply the tab selection
                    // without freeing characters, then negate the counter. For example, 10 becomes
                    // -10, and Update brings it back to 0 over 10 ticks.
                    TouchScreen.DeleteClrBtn();

                    CheckSaveWomanCostume(this.womanCostumeIndex);
                    ChangeSelect(curTab, curCat[curTab], curSelect[curTab], curParam1[curTab],curParam2[curTab],false);

                    womanCostumeTick = -cons.ABS(womanCostumeTick);

                    Sound.SetEf(2);

                }
                if(Applet.KeyPressCheck(14))
                {
                    // Only the six selector slots are valid; any other paramStore is ignored.
                    if(TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 6)
                    {
                        Applet.ChangeMoveTick(-5,14,TouchScreen.paramStore,true);
                        ChangeWomanCostume(TouchScreen.paramStore);

                    }
                }
                else
                if(Applet.KeyPressCheck(15))
                {
                    // Slot rules compare the slot with the woman's owned order. Slots up to the
                    // order are previewed at once. The next slot (order+1) is previewed on the
                    // first tap and opens the buy popup when tapped again while already previewed.
                    // Higher slots, and any slot of a locked woman, play the error sound. Example
                    // with order 2: slots 0..2 preview, slot 3 previews and then buys, slots 4..5
                    // give the error sound.
                    byte orderCostume = CharacterManager.defaultHeroData.GetCostumeOrder(this.womanCostumeIndex);
                    Applet.ChangeMoveTick(-5,15,TouchScreen.paramStore,false);

                    if(this.womanCostumeIndex <= CharacterManager.defaultHeroData.GetWomanOpenOrder())
                    {
                        if(TouchScreen.paramStore <= orderCostume)
                        {
                            ChangeWomanCostumeSelect(TouchScreen.paramStore);
                            Sound.SetEf(0);
                        }
                        else
                        if(TouchScreen.paramStore == orderCostume + 1)
                        {
                            if(TouchScreen.paramStore != womanCostumeSelect)
                            {
                                ChangeWomanCostumeSelect(TouchScreen.paramStore);
                                Sound.SetEf(0);
                            }
                            else
                            {
                                this.ChangePopup(POPUP_COSTUME_BUY,this.womanCostumeIndex,orderCostume+1,0);
                                // Plays the woman's voice line; woman characters sit at index
                                // woman+1 in CharacterManager.character.
                                GameMain.SetVoiceSound(CharacterManager.character[this.womanCostumeIndex+1].m_style,10,0,0L,0);
                            }
                        }
                        else
                            Sound.SetEf(3);
                    }
                    else
                        Sound.SetEf(3);
                }

                return 0;
            }

            // Hero-info overlay: key 17 closes it and key 1 upgrades a record. Every other key is
            // cleared and dropped.
            if(heroInfoTick != 0)
            {
                if(Applet.KeyPressCheck(17))
                {
                    TouchScreen.DeleteClrBtn();

                    ChangeSelect(curTab, curCat[curTab], curSelect[curTab], curParam1[curTab],curParam2[curTab],false);

                    // Negates the slide counter so Update runs the closing slide.
                    heroInfoTick = -cons.ABS(heroInfoTick);

                    Sound.SetEf(2);

                    return 0;
                }

                if(Applet.KeyPressCheck(1))
                {
                    if(TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 17)
                    {
                        Applet.ChangeMoveTick(-5,1,TouchScreen.paramStore,false);

                        // Record levels run 0..10, and only 0..9 can be bought. The cost is
                        // gosRecordNextStepCoin[level]. On payment the level rises by one, the
                        // hero file is saved, and the upgrade popup shows the new level (1..10,
                        // the range ChangePopup accepts). Without enough coins, screen 9 opens.
                        int step = CharacterManager.defaultHeroData.GetGosRecord(TouchScreen.paramStore);
                        if(step >= 0 && step < 10)
                        {
                            Sound.SetEf(1);

                            if(CharacterManager.defaultHeroData.GetCoinCnt() >= CharacterManager.gosRecordNextStepCoin[step])
                            {
                                CharacterManager.defaultHeroData.AddCoinCnt(-CharacterManager.gosRecordNextStepCoin[step]);
                                CharacterManager.defaultHeroData.AddGosRecord(TouchScreen.paramStore,(byte)1);
                                Applet.SaveFile(3,0,0);
                                ChangePopup(POPUP_HEROSKILL_UPGRADE,TouchScreen.paramStore,CharacterManager.defaultHeroData.GetGosRecord(TouchScreen.paramStore),0);
                                Sound.SetEf(39);
                            }
                            else
                                Applet.changeNextScreenDirect(9,1,0,3,false);

                        }
                        else
                        {
                            // Level 10 is the maximum: the error sound plays and a notice naming
                            // the record is added.
                            Sound.SetEf(3);

                            if(Applet.noticeStringCount > 0)Applet.noticeStringCount--;
                            Applet.AddNoticeString(CharacterManager.gosRecordName[TouchScreen.paramStore] + " 코인스킬 최고단계입니다.",4);
                        }

                    }
                }
                Applet.KeyPressReset();
                return 0;
            }
            else if(requestInitStep > 0)
            {
                // The request intro accepts a key only in step 3, where the key starts the
                // slide-out; other steps swallow keys.
                if(requestInitStep == 3)
                {
                    ChangeRequestInitStep(4);
                    Sound.SetEf(0);

                }
                Applet.KeyPressReset();
                return 0;
            }
            else
            if(storyInitStep > 0)
            {
                // Story intro: a key in step 2 after 10 ticks starts the 5-tick close. Update then
                // stores the seen flag and changes screen.
                if(storyInitStep == 2)
                {
                    if(storyInitTick > 10)
                    {
                        storyInitStep = 3;
                        storyInitTick = 0;
                        Sound.SetEf(2);

                    }
                }

                Applet.KeyPressReset();
                return 0;
            }
            else
            if(detectInitStep > 0)
            {
                // Step 1 of the detect intro can be skipped after 20 ticks; otherwise Update
                // advances it at 150.
                if(detectInitStep == 1)
                {
                    if(detectInitTick > 20)
                    {
                        ChangeDetectInitStep(2);
                        Sound.SetEf(2);

                    }
                }

                Applet.KeyPressReset();
                return 0;
            }
            else
            if(detectNewStep > 0)
            {
                // Detect-new sequence: step 3 can be skipped to step 4 after 20 ticks, and a key
                // in step 4 starts the fade-out (step 5).
                if(this.detectNewStep == 3)
                {
                    if(detectNewTick > 20)
                    {
                        ChangeDetectNewStep(4);
                        Sound.SetEf(0);

                    }
                }
                else
                if(this.detectNewStep == 4)
                {
                    ChangeDetectNewStep(5);
                    Sound.SetEf(0);

                }

                Applet.KeyPressReset();
                return 0;
            }


            // Tab switch. Choosing story or detect clears that tab's page, so ChangeTab jumps to
            // the newest progress. Date and request keep their remembered page. Pressing the
            // current tab does nothing.
            if(Applet.KeyPressCheck(18))
            {
                if(TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 4)
                {
                    if(this.curTab != TouchScreen.paramStore)
                    {
                        if(TouchScreen.paramStore == TAB_STORY || TouchScreen.paramStore == TAB_DETECT)
                        {
                            curCat[TouchScreen.paramStore] = -1;
                        }
                        ChangeTab(TouchScreen.paramStore);

                        Applet.ChangeMoveTick(-5,18);

                    }
                }
            }
            else
            if(Applet.KeyPressCheck(19))
            {
                // Opening an overlay returns at once, so the tab handlers below never see this
                // key.
                this.SetWomanCostume();
                Applet.KeyPressReset();
                Applet.ChangeMoveTick(-5,19);
                return 0;
            }
            else
            if(Applet.KeyPressCheck(10))
            {
                this.SetHeroInfo();
                Applet.KeyPressReset();
                Applet.ChangeMoveTick(-5,10);
                return 0;
            }

            // Per-tab keys: 16 selects or starts a stage, 14 and 15 move one page back or forward,
            // plus extras specific to each tab.
            switch(this.curTab)
            {
                case TAB_STORY:
                    {
                        if(Applet.KeyPressCheck(16))
                        {
                            // Stage index = page * 3 + slot; for example, page 2 slot 1 is stage
                            // 7. Stages above progress (GetCDataIndex2(0)) are locked. Tapping a
                            // slot selects it, and tapping the selected slot again starts the
                            // stage.
                            int targetIndex = this.curCat[curTab] * 3 + TouchScreen.paramStore;
                            Applet.ChangeMoveTick(-5,16,TouchScreen.paramStore,false);
                            short stageMax = Applet.GetCDataIndex2(0);
                            if(targetIndex <= stageMax)
                            {
                                if(TouchScreen.paramStore == curSelect[curTab])
                                {
                                    // A stage with money left can be played. If its money is
                                    // outside the allowed range, Prepare regenerates the
                                    // opponent's data. Then the play mode, stage, background and
                                    // enemy are set.
                                    if(CharacterManager.mainCharData.npcData[targetIndex].GetMoney() > 0)
                                    {
                                        if(CharacterManager.GetMoneyAvailRange(CharacterManager.mainCharData.npcData[targetIndex].GetMoney()) == false)
                                            CharacterManager.mainCharData.Prepare(targetIndex);

                                        Applet.playMode = 0;

                                        CharacterManager.defaultHeroData.SetCurStageStory(targetIndex);
                                        Applet.gamePlaceBack = CharacterManager.STAGEBACK_STORYMODE[targetIndex];
                                        CharacterManager.SetEnemy(CharacterManager.storyVsCharacter[targetIndex],CharacterManager.mainCharData.npcData[targetIndex],targetIndex);

                                        // Normal launch: playGoTick makes Update change screen
                                        // after 10 ticks.
                                        if(targetIndex != stageMax || Applet.GetCDataIndex(20) != 1 || stageMax % 3 != 2)
                                        {
                                            playGoTick = 1;
                                            Sound.SetEf(1);
                                            Applet.KeyPressReset();
                                            return 0;
                                        }

                                        // the current stage closing a chapter with flag 20 set opens screen 61 instead
                                        Applet.changeNextScreenDirect(61,1,0,0);
                                    }
                                    else
                                    if(targetIndex == stageMax && CharacterManager.mainCharData.npcData[targetIndex].GetMoney() == 0)
                                    {
                                        CharacterManager.mainCharData.Prepare(targetIndex);
                                    }
                                    else
                                    {
                                        Sound.SetEf(3);

                                        if(Applet.noticeStringCount == 0)
                                        Applet.AddNoticeString("이미 올인시킨 캐릭터입니다.",4);
                                    }
                                }
                                else
                                {
                                    // Selecting another slot re-runs ChangeSelect with the
                                    // absolute stage index as param1, freeing characters so the
                                    // new opponent is built.
                                    Sound.SetEf(0);

                                    ChangeSelect(this.curTab, this.curCat[curTab], TouchScreen.paramStore, targetIndex, 0,true);
                                }
                            }
                            else
                            {
                                Sound.SetEf(3);

                            }

                        }
                        else
                        if(Applet.KeyPressCheck(15))
                        {
                            // The next page is allowed when its first stage is reached (at most
                            // the progress) and is still a story stage (below 30). It lands on the
                            // progress slot if the new page holds the progress, and on slot 0
                            // otherwise. Example with progress 7 on page 1: 6 <= 7, so page 2
                            // opens; 7/3 = 2, so it lands on slot 7%3 = 1 with param 7.
                            if((curCat[curTab] + 1) * 3 <= Applet.GetCDataIndex2(0) && (curCat[curTab] + 1) * 3 < 30)
                            {
                                Applet.ChangeMoveTick(-10,15);

                                if(this.curCat[curTab] + 1 == Applet.GetCDataIndex2(0) / 3)
                                ChangeSelect(this.curTab, this.curCat[curTab] + 1, Applet.GetCDataIndex2(0) % 3, (this.curCat[curTab] + 1) * 3 + Applet.GetCDataIndex2(0) % 3, 0,true);
                                else
                                ChangeSelect(this.curTab, this.curCat[curTab] + 1, 0, (this.curCat[curTab] + 1) * 3 + 0, 0,true);
                            }
                        }
                        else
                        if(Applet.KeyPressCheck(14))
                        {
                            // Previous page, with the same landing rule; page 0 has no page before
                            // it.
                            if(curCat[curTab] > 0)
                            {
                                Applet.ChangeMoveTick(-10,14);
                                if(this.curCat[curTab] - 1 == Applet.GetCDataIndex2(0) / 3)
                                ChangeSelect(this.curTab, this.curCat[curTab] - 1, Applet.GetCDataIndex2(0) % 3, (this.curCat[curTab] - 1) * 3 + Applet.GetCDataIndex2(0) % 3, 0,true);
                                else
                                ChangeSelect(this.curTab, this.curCat[curTab] - 1, 0, (this.curCat[curTab] - 1) * 3 + 0, 0,true);
                            }
                        }
                        else
                        if(Applet.KeyPressCheck(1))
                        {
                            // Key 1 opens screen 0x28 only once every stage on this page is
                            // passed, that is, when progress >= (page+1)*3. Paint_Story shows the
                            // play button under the same test.
                            if(Applet.GetCDataIndex2(0) >= (this.curCat[curTab] + 1) * 3)
                            {
                                Applet.ChangeMoveTick(-5,1);
                                Applet.changeNextScreenDirect(0x28,1,0,10);
                            }
                        }

                    }
                break;

                case TAB_DETECT:
                    {
                        if(Applet.KeyPressCheck(16))
                        {
                            // Detect stage index = page * 5 + slot + 30; for example, page 3 slot
                            // 2 is 47. The rest mirrors the story handler, except the background
                            // is random and no chapter screen is involved.
                            int targetIndex = this.curCat[curTab] * 5 + TouchScreen.paramStore + 30;

                            Applet.ChangeMoveTick(-5,16,TouchScreen.paramStore,false);

                            if(targetIndex > Applet.GetCDataIndex2(0))
                            {
                                Sound.SetEf(3);

                            }
                            else
                            if(TouchScreen.paramStore == curSelect[curTab])
                            {
                                if(CharacterManager.mainCharData.npcData[targetIndex].GetMoney() > 0)
                                {
                                    if(CharacterManager.GetMoneyAvailRange(CharacterManager.mainCharData.npcData[targetIndex].GetMoney()) == false)
                                        CharacterManager.mainCharData.Prepare(targetIndex);

                                    Applet.playMode = 0;

                                    CharacterManager.defaultHeroData.SetCurStageStory(targetIndex);
                                    Applet.gamePlaceBack = ClbUtil.Rand(9);
                                    CharacterManager.SetEnemy(CharacterManager.storyVsCharacter[targetIndex],CharacterManager.mainCharData.npcData[targetIndex],targetIndex);

                                    playGoTick = 1;
                                    Sound.SetEf(1);
                                    Applet.KeyPressReset();
                                    return 0;
                                }
                                else
                                if(targetIndex == Applet.GetCDataIndex2(0) && CharacterManager.mainCharData.npcData[targetIndex].GetMoney() == 0)
                                {
                                    CharacterManager.mainCharData.Prepare(targetIndex);
                                }
                                else
                                {
                                    Sound.SetEf(3);

                                    if(Applet.noticeStringCount == 0)
                                    Applet.AddNoticeString("이미 올인시킨 캐릭터입니다.",4);
                                }
                            }
                            else
                            {
                                Sound.SetEf(0);

                                ChangeSelect(this.curTab, this.curCat[curTab], TouchScreen.paramStore, targetIndex, 0,true);
                            }
                        }
                        else
                        if(Applet.KeyPressCheck(15))
                        {
                            // The next detect page needs its first stage, (page+1)*5+30, to be
                            // reached and below 510. Example with progress 47: from page 2, 45 <=
                            // 47 opens page 3, and since (47-30)/5 = 3 it lands on slot 2 with
                            // param 47. From page 3, 50 > 47 blocks the move.
                            if((curCat[curTab] + 1) * 5 + 30 <= Applet.GetCDataIndex2(0) && (curCat[curTab] + 1) * 5 + 30 < 510)
                            {
                                Applet.ChangeMoveTick(-10,15);

                                if(curCat[curTab] + 1 == (Applet.GetCDataIndex2(0) - 30) / 5)
                                    ChangeSelect(this.curTab, this.curCat[curTab] + 1, (Applet.GetCDataIndex2(0) - 30) % 5, (this.curCat[curTab] + 1) * 5 + (Applet.GetCDataIndex2(0) - 30) % 5 + 30, 0,true);
                                else
                                    ChangeSelect(this.curTab, this.curCat[curTab] + 1, 0, (this.curCat[curTab] + 1) * 5 + 0 + 30, 0,true);

                            }
                        }
                        else
                        if(Applet.KeyPressCheck(14))
                        {
                            // Previous page, landing on the progress slot only when that page
                            // holds the progress.
                            if(curCat[curTab] > 0)
                            {
                                Applet.ChangeMoveTick(-10,14);
                                if(this.curCat[curTab] - 1 == (Applet.GetCDataIndex2(0) - 30) / 5)
                                    ChangeSelect(this.curTab, this.curCat[curTab] - 1, (Applet.GetCDataIndex2(0) - 30) % 5, (this.curCat[curTab] - 1) * 5 + (Applet.GetCDataIndex2(0) - 30) % 5 + 30, 0,true);
                                    else
                                ChangeSelect(this.curTab, this.curCat[curTab] - 1, 0, (this.curCat[curTab] - 1) * 5 + 0 + 30, 0,true);

                            }
                        }

                    }
                break;

                case TAB_DATE:
                // With the enemy popup open, only key 17 is handled. It negates the counter so
                // Update runs the slide-out and then frees the enemy.
                if(womanEnemyTick != 0)
                {
                    if(Applet.KeyPressCheck(17))
                    {
                        TouchScreen.DeleteClrBtn();

                        womanEnemyTick = -womanEnemyTick;

                        TouchScreen.initTouch();

                        Sound.SetEf(0);

                    }

                }
                else
                {
                    if(Applet.KeyPressCheck(16))
                    {
                        // Date stages belong to one woman: curWomanStage is her progress and
                        // stageNum = page * 5 + slot. A stage is locked when the woman is not yet
                        // open or the stage is past her progress.
                        byte curWomanStage = CharacterManager.defaultHeroData.GetWomanCurStage(this.curCat[curTab]);
                        int womanOpen = CharacterManager.defaultHeroData.GetWomanOpenOrder();
                        int stageNum = this.curParam1[curTab] * 5 + TouchScreen.paramStore;

                        Applet.ChangeMoveTick(-5,16,TouchScreen.paramStore,false);

                        if(this.curCat[curTab] > womanOpen || stageNum > curWomanStage)
                        {
                            Sound.SetEf(3);

                        }
                        else
                        if(TouchScreen.paramStore == curSelect[curTab])
                        {
                            if(CharacterManager.dateCharData.npcData[curCat[curTab]][stageNum].GetMoney() > 0)
                            {
                                if(CharacterManager.GetMoneyAvailRange(CharacterManager.dateCharData.npcData[curCat[curTab]][stageNum].GetMoney()) == false)
                                    CharacterManager.dateCharData.Prepare(curCat[curTab], stageNum);

                                // Equals stageNum because the tapped slot is the selected one.
                                // dateVsCharacter holds 40 entries per woman, hence the index
                                // woman*40 + stage.
                                int targetIndex = this.curParam1[curTab] * 5 + this.curSelect[curTab];

                                Applet.playMode = 1;

                                CharacterManager.defaultHeroData.SetCurStageStory(targetIndex);
                                Applet.gamePlaceBack = CharacterManager.STAGEBACK_DATEMODE[curParam1[curTab]];
                                CharacterManager.SetEnemy(CharacterManager.dateVsCharacter[curCat[curTab]*40+targetIndex],CharacterManager.dateCharData.npcData[curCat[curTab]][targetIndex],targetIndex);
                                CharacterManager.SetWoman(curCat[curTab]);

                                playGoTick = 1;
                                Sound.SetEf(1);
                                Applet.KeyPressReset();
                                return 0;
                            }
                            else
                            if(stageNum == curWomanStage && CharacterManager.dateCharData.npcData[curCat[curTab]][stageNum].GetMoney() == 0)
                            {
                                CharacterManager.dateCharData.Prepare(curCat[curTab], stageNum);
                            }
                            else
                            {
                                Sound.SetEf(3);

                                if(Applet.noticeStringCount == 0)
                                Applet.AddNoticeString("이미 올인시킨 캐릭터입니다.",4);
                            }
                        }
                        else
                        {
                            Sound.SetEf(0);

                            // Changing slot keeps the page (param1) and rebuilds the characters.
                            ChangeSelect(this.curTab, this.curCat[curTab], TouchScreen.paramStore, this.curParam1[curTab], 0,true);
                        }

                    }
                    else
                    if(Applet.KeyPressCheck(15))
                    {
                        // Woman 5 is the last one. Moving to another woman lands on her progress
                        // stage, clamped to 39, with slot stage % 5 and page stage / 5. For
                        // example, stage 17 gives page 3, slot 2.
                        if(curCat[curTab] < 5)
                        {
                            Applet.ChangeMoveTick(-10,15);

                            byte nextCurStage = CharacterManager.defaultHeroData.GetWomanCurStage(this.curCat[curTab]+1);
                            if(nextCurStage >= 40)nextCurStage = 39;
                            ChangeSelect(this.curTab, this.curCat[curTab] + 1, nextCurStage % 5, nextCurStage / 5, 0,true);
                        }
                    }
                    else
                    if(Applet.KeyPressCheck(14))
                    {
                        if(curCat[curTab] > 0)
                        {
                            Applet.ChangeMoveTick(-10,14);

                            byte nextCurStage = CharacterManager.defaultHeroData.GetWomanCurStage(this.curCat[curTab]-1);
                            if(nextCurStage >= 40)nextCurStage = 39;
                            ChangeSelect(this.curTab, this.curCat[curTab] - 1, nextCurStage % 5, nextCurStage / 5, 0,true);
                        }

                    }
                    else
                    if(Applet.KeyPressCheck(1))
                    {
                        // Keys 1 and 2 page through the current woman's stages. A page that holds
                        // her progress lands on it; other pages land on slot 0. Characters are
                        // kept (bFreeAll false).
                        if(curParam1[curTab] > 0)
                        {
                            Applet.ChangeMoveTick(-10,1);

                            byte curMax = CharacterManager.defaultHeroData.GetWomanCurStage(this.curCat[curTab]);

                            if(curMax/5 == curParam1[curTab]-1)
                            ChangeSelect(this.curTab, this.curCat[curTab], curMax%5, curParam1[curTab]-1, 0,false);
                            else
                            ChangeSelect(this.curTab, this.curCat[curTab], 0, curParam1[curTab]-1, 0,false);

                        }
                    }
                    else
                    if(Applet.KeyPressCheck(2))
                    {
                        // The next page must start below 40 and at or before her progress; for
                        // example, progress 12 allows pages 0..2.
                        if((curParam1[curTab] + 1) * 5 < 40 && (curParam1[curTab] + 1) * 5 <= CharacterManager.defaultHeroData.GetWomanCurStage(this.curCat[curTab]))
                        {
                            Applet.ChangeMoveTick(-10,2);

                            byte curMax = CharacterManager.defaultHeroData.GetWomanCurStage(this.curCat[curTab]);

                            if(curMax/5 == curParam1[curTab]+1)
                            ChangeSelect(this.curTab, this.curCat[curTab], curMax%5, curParam1[curTab]+1, 0,false);
                            else
                            ChangeSelect(this.curTab, this.curCat[curTab], 0, curParam1[curTab]+1, 0,false);

                        }
                    }
                    else
                    if(Applet.KeyPressCheck(3))
                    {
                        if(curParam1[curTab] * 5 + this.curSelect[curTab] < 40)
                        {
                            Applet.ChangeMoveTick(-5,3);

                            // Opens the enemy info popup for stage page*5+slot.
                            SetDateEnemyPopup();
                        }
                        else
                        {
                            Applet.ChangeMoveTick(-5,3);
                            Sound.SetEf(3);
                        }
                    }
                    else
                    if(Applet.KeyPressCheck(4))
                    {
                        // Cycles the worn costume through the owned slots 0..order using
                        // (select+1) % (order+1); with order 2 it goes 0, 1, 2, 0. The choice is
                        // written to hero data here, and the characters are rebuilt so the new
                        // clothes show.
                        if(CharacterManager.defaultHeroData.GetCostumeOrder(this.curCat[this.curTab]) > 0)
                        {
                            Applet.ChangeMoveTick(-5,4);
                            int selector = (CharacterManager.defaultHeroData.GetCostumeSelect(this.curCat[curTab]) + 1) % (CharacterManager.defaultHeroData.GetCostumeOrder(this.curCat[curTab]) + 1);
                            CharacterManager.defaultHeroData.SetCostumeSelect(this.curCat[curTab],(byte)selector);
                            CharacterManager.FreeDataAllCharacter();
                            CharacterManager.ChangeMotion(curOtherChar,0,0);
                            CharacterManager.ChangeCloth(curOtherChar,CharacterManager.defaultHeroData.GetCostumeSelect(this.curCat[curTab]));
                            CharacterManager.GetGameCharByIndex(curOtherChar).draw_state = 0;
                        }
                    }
                }

                break;

                case TAB_REQUEST:
                    // The request popup reacts from tick 9, when its touch buttons exist. Key 17
                    // closes it. Key 16 on an invite whose success is at most 0 sets bGameOk, so
                    // Update launches the match once the slide-out reaches 0.
                    if(this.requestPopupTick >= 9)
                    {
                        if(Applet.KeyPressCheck(17))
                        {
                            TouchScreen.DeleteClrBtn();

                            requestPopupTick = -requestPopupTick;
                            TouchScreen.initTouch();
                            Applet.ChangeMoveTick(-5,17);
                        }
                        else
                        if(Applet.KeyPressCheck(16) && Applet.inviteData.curInviteData.GetSuccess() <= 0)
                        {
                            Applet.ChangeMoveTick(-5,16);
                            Applet.inviteData.bGameOk = 1;
                            requestPopupTick = -requestPopupTick;
                            TouchScreen.initTouch();
                        }
                    }
                break;
            }

            // Clears the key after tab handling so it is not processed again on the next frame.
            Applet.KeyPressReset();
        }

        return 0;

    }

    /**
     * Advances every timer and multi-step sequence once per frame. Returns 1 only on the shutdown
     * path, when runState is 2 and 5 ticks have passed, after freeing every image; otherwise
     * returns 0. The sequences run independently, so several blocks may act in the same frame.
     */
    public int Update()
    {
        tick++;

        if(this.runState == 2)
        {
            if(tick > 5)
            {
                Free();
                Free_Costume();
                Free_HeroInfo();

                return 1;
            }
        }
        else
        if(runState == 1)
        {
            if(tick > 5)
            {
                runState = 0;
            }
        }

        // Popup timing: START becomes RUN after 15 ticks and rebuilds touch. END clears the popup
        // after 15 ticks, and ChangePopup then rebuilds touch as well.
        if(this.popupType != POPUP_NONE)
        {
            popupTick++;

            if(this.popupState == POPUP_STATE_START)
            {
                if(popupTick > 15)
                {
                    popupState = POPUP_STATE_RUN;
                    Applet.TouchSetting(0,0);
                }
            }
            else
            if(this.popupState == POPUP_STATE_END)
            {
                if(popupTick > 15)
                {
                    ChangePopup(POPUP_NONE,0,0,0);
                }
            }


        }


        // Opening counts 1..9 up to 10 and rebuilds touch at 9. Closing counts a negative value up
        // to 0 and rebuilds touch for the plain view. A value of 10 stays until InputKey negates
        // it.
        if(womanCostumeTick != 0)
        {
            if(womanCostumeTick > 0 && womanCostumeTick < 10)
            {
                womanCostumeTick++;
                if(womanCostumeTick == 9)
                {
                    Applet.TouchSetting(0,0);
                }
            }
            else
            if(womanCostumeTick < 0)
            {
                womanCostumeTick++;
                if(womanCostumeTick == 0)
                {
                    Applet.TouchSetting(0,0);
                }
            }
        }

        // Same slide protocol for hero info.
        if(heroInfoTick != 0)
        {
            if(heroInfoTick > 0 && heroInfoTick < 10)
            {
                heroInfoTick++;
                if(heroInfoTick == 9)
                {
                    Applet.TouchSetting(0,0);

                }
            }
            else
            if(heroInfoTick < 0)
            {
                heroInfoTick++;
                if(heroInfoTick == 0)
                {
                    Applet.TouchSetting(0,0);

                }
            }
        }

        if(requestInitStep > 0)
        {
            requestInitTick++;

            if(requestInitStep == 1)
            {
                // Step 1 reveals the invite list one entry every 10 ticks, with a sound for each
                // entry below 5. Once 5 is reached the count is set to 20, which ends the loop on
                // the next frame and moves to step 2. Starting from 0, the count goes 0, 1, ..., 5
                // and then 20.
                if(Applet.inviteData.GetInviteListCnt() < 20)
                {
                    if(requestInitTick > 10)
                    {
                        requestInitTick = 0;

                        if(Applet.inviteData.GetInviteListCnt() < 5)
                        {
                            Applet.inviteData.AddInviteListCnt(1);

                            Sound.SetEf(7);
                        }
                        else
                            Applet.inviteData.SetInviteListCnt(20);

                    }
                }
                else
                {
                    ChangeRequestInitStep(2);
                    Applet.TouchSetting(0,0);
                }
            }
            else
            if(requestInitStep == 2)
            {
                if(requestInitTick > 10)
                {
                    ChangeRequestInitStep(3);
                }
            }
            else
            if(requestInitStep == 4)
            {
                // After the slide-out, the intro is marked done and the week counter advanced, and
                // both are saved. ChangeTab then re-runs ChangeSelect, which now sees the init
                // flag set and can start the invite data instead of replaying the intro.
                if(requestInitTick > 10)
                {
                    ChangeRequestInitStep(0);

                    Applet.inviteData.SetRequestInit((byte)1);
                    Applet.inviteData.AddRequestRunWeek((short)1);

                    Applet.SaveFile(7,0,0);

                    ChangeTab(TAB_REQUEST);

                }
            }

        }

        // Story intro: step 1 opens over 5 ticks and step 3 closes over 5. Setting flag 42 to 1
        // stops ChangeSelect from starting the intro again.
        if(storyInitStep > 0)
        {
            storyInitTick++;

            if(storyInitStep == 1)
            {
                if(storyInitTick > 5)
                {
                    storyInitStep = 2;
                    storyInitTick = 0;
                }
            }

            if(storyInitStep == 3)
            {
                if(storyInitTick >= 5)
                {
                    storyInitStep = 0;
                    storyInitTick = 0;

                    Applet.SetCDataIndex(42, 1);
                    Applet.SaveFile(2,0,0);

                    Applet.screenChange(61, 1, 0, 0, 0, 0);
                }
            }

        }

        if(detectInitStep > 0)
        {
            detectInitTick++;

            // Step 1 of the detect intro plays a sound at tick 5 and advances itself after 150
            // ticks.
            if(detectInitStep == 1)
            {
                if(detectInitTick == 5)
                {
                    Sound.SetEf(21);
                }
                else
                if(detectInitTick > 150)
                {
                    ChangeDetectInitStep(2);
                }

            }
            else
            if(detectInitStep == 2)
            {
                // Step 2 is the 10-tick slide, which Paint_Detect interpolates with
                // detectInitTick. Flag 40 keeps the intro from restarting, and flag 41 is counted
                // up to a cap of 100. When the selection is the progress stage, ChangeTab then
                // lets ChangeSelect start the detect-new sequence if flag 3 is still 0.
                if(detectInitTick > 10)
                {
                    ChangeDetectInitStep(0);

                    Applet.SetCDataIndex(40,1);
                    if(Applet.GetCDataIndex(41) < 100)
                    Applet.AddCDataIndex(41,(byte)1);

                    Applet.SaveFile(2,0,0);

                    ChangeTab(TAB_DETECT);

                }
                else
                if(detectInitTick == 1)
                    Sound.SetEf(11);

            }

        }

        if(detectNewStep > 0)
        {
            detectNewTick++;

            // Step 1 waits 50 ticks. Step 2 grows the popup over 10 ticks, which Paint draws at
            // 100-(10-tick)*10 percent.
            if(detectNewStep == 1)
            {
                if(detectNewTick > 50)
                {
                    ChangeDetectNewStep(2);
                }
                else
                if(detectNewTick == 2)
                    Sound.SetEf(21);

            }
            else
            if(detectNewStep == 2)
            {
                if(detectNewTick > 10)
                {
                    ChangeDetectNewStep(3);

                    Sound.SetEf(4);

                }
                else
                if(detectNewTick == 1)
                    Sound.SetEf(11);


            }
            else
            if(detectNewStep == 3)
            {
                // Step 3 types text. Subphases 0 (name) and 1 (job) each run 10 sub-ticks, and
                // subphase 2 moves to step 4 on the next frame. Paint_Detect reveals one character
                // per sub-tick.
                detectNewSubTick++;

                int strCur = curCat[curTab];
                if(curSelect[curTab] >= 0)strCur = strCur * 5 + curSelect[curTab];

                if(detectNewSub == 0)
                {
                    if(detectNewSubTick > 10)
                    {
                        detectNewSub = 1;
                        detectNewSubTick = 0;
                        Sound.SetEf(11);

                    }
                }
                else
                if(detectNewSub == 1)
                {
                    if(detectNewSubTick > 10)
                    {
                        detectNewSub = 2;
                        detectNewSubTick = 0;
                    }
                }
                else
                if(detectNewSub == 2)
                {
                    ChangeDetectNewStep(4);
                }

            }
            else
            if(detectNewStep == 5)
            {
                // Step 5 fades for 5 ticks. Step 6 moves the wanted paper for 10 ticks, then flag
                // 3 marks the sequence done, the data is saved, and ChangeTab refreshes the detect
                // view.
                if(detectNewTick > 5)
                {
                    ChangeDetectNewStep(6);
                }
                else
                if(detectNewTick == 1)
                    Sound.SetEf(13);

            }
            else
            if(detectNewStep == 6)
            {
                if(detectNewTick > 10)
                {
                    ChangeDetectNewStep(0);

                    Applet.SetCDataIndex(3,1);

                    Applet.SaveFile(2,0,0);

                    ChangeTab(TAB_DETECT);
                    Sound.SetEf(12);

                }
                else
                if(detectNewTick == 1)
                    Sound.SetEf(11);

            }

        }

        // Date enemy popup slide. When closing ends, the enemy character is freed before touch is
        // rebuilt.
        if(womanEnemyTick != 0)
        {
            if(womanEnemyTick > 0 && womanEnemyTick < 10)
            {
                womanEnemyTick++;
                if(womanEnemyTick == 9)
                {
                    Applet.TouchSetting(0,0);
                }
            }
            else
            if(womanEnemyTick < 0)
            {
                womanEnemyTick++;
                if(womanEnemyTick == 0)
                {
                    EndDateEnemyPopup();

                    Applet.TouchSetting(0,0);
                }
            }
        }

        // The request popup opens up to 15 instead of 10; its touch buttons appear at 9.
        if(requestPopupTick != 0)
        {
            if(requestPopupTick > 0 && requestPopupTick < 15)
            {
                requestPopupTick++;
                if(requestPopupTick == 9)
                {
                    Applet.TouchSetting(0,0);

                }
            }
            else
            if(requestPopupTick < 0)
            {
                requestPopupTick++;
                if(requestPopupTick == 0)
                {
                    // Closing has reached 0, so the popup's character is freed. If the player
                    // accepted, play mode 2 is set, the enemy comes from the invite's enemy index
                    // through storyVsCharacter, and the same screen change as a normal launch is
                    // posted at once. Returning here skips the playGoTick block.
                    EndRequestPopup();

                    if(Applet.inviteData.bGameOk > 0)
                    {
                        Applet.inviteData.bGameOk = 0;
                        Applet.playMode = 2;
                        Applet.gamePlaceBack = ClbUtil.Rand(9);

                        short playWant = Applet.inviteData.curInviteData.GetEnemyIndex();
                        CharacterManager.SetEnemy(CharacterManager.storyVsCharacter[playWant],Applet.inviteData.curInviteData.npc,Applet.inviteData.curSelect);

                        Applet.popCanvasStackAll();

                        Applet.postScreenChange(50,0,1,0);
                        Applet.AddEffectList(0,0,0,1,-16777216,0);
                        return 0;
                    }
                    else
                        Applet.TouchSetting(0,0);

                }
            }
        }

        // Launch delay: playGoTick goes from 1 to 11 over ten Updates. Then the canvas stack is
        // cleared and screen 50 is posted together with an effect-list entry.
        if(playGoTick > 0)
        {
            playGoTick++;

            if(playGoTick > 10)
            {
                playGoTick = 0;
                Applet.popCanvasStackAll();
                Applet.postScreenChange(50,0,1,0);
                Applet.AddEffectList(0,0,0,1,-16777216,0);
            }
        }

        return 0;
    }

    /**
     * Switches to a tab. It computes the page, slot and stage parameter to show, and closes the
     * old tab's popup so that popup's character is freed. It then selects and loads images. A
     * negative curCat means the values are derived from progress; otherwise the remembered values
     * are reused. The request tab uses zeros in both cases.
     */
    public void ChangeTab(int target)
    {
        int paramCur, catCur, curSelectCur;
        paramCur   = 0;
        catCur     = 0;
        curSelectCur  = 0;
        if(curCat[target] < 0)
        {
            if(target == TAB_STORY)
            {
                // Story: progress is clamped to 29, the last story stage. For example, progress 17
                // gives page 5, slot 2, param 17.
                paramCur = Applet.GetCDataIndex2(0);
                if(paramCur > 29)
                    paramCur = 29;

                catCur = paramCur / 3;
                curSelectCur = paramCur % 3;
            }
            else
            if(target == TAB_DETECT)
            {
                // Detect: progress is offset by 30 and clamped to 479 (page 95, slot 4). For
                // example, progress 47 gives 17, so page 3, slot 2, param 47.
                paramCur = Applet.GetCDataIndex2(0) - 30;
                if(paramCur > 479)
                    paramCur = 479;

                catCur = paramCur / 5;
                curSelectCur = paramCur % 5;
                paramCur += 30;

            }
            else
            if(target == TAB_DATE)
            {
                // Date: gameData[18] chooses the woman when it is non-negative (clamped to 5);
                // otherwise woman 0 is used. Her stage, clamped to 39, becomes slot stage % 5 and
                // page stage / 5; for example, 23 gives page 4, slot 3.
                byte womanIndex;
                womanIndex = Applet.gameData[18];
                if(womanIndex >= 0)
                {
                    if(womanIndex >= 6)
                        womanIndex = 5;
                    catCur = womanIndex;
                }
                paramCur = CharacterManager.defaultHeroData.GetWomanCurStage(catCur);

                if(paramCur > 39)
                paramCur = 39;
                curSelectCur = paramCur % 5;
                paramCur = paramCur / 5;
            }
        }
        else
        {
            // Remembered values: story and detect rebuild the absolute stage index from page and
            // slot, and date keeps its page number.
            if(target == TAB_STORY)
            {
                catCur = curCat[target];
                curSelectCur = curSelect[target];
                paramCur = catCur * 3 + curSelectCur;
            }
            else
            if(target == TAB_DETECT)
            {
                catCur = curCat[target];
                curSelectCur = curSelect[target];
                paramCur = catCur * 5 + curSelectCur + 30;
            }
            else
            if(target == TAB_DATE)
            {
                catCur = curCat[target];
                curSelectCur = curSelect[target];
                paramCur = curParam1[target];
            }
        }

        // curTab still names the previous tab here. Ending its popup frees that popup's character
        // before the new one is built.
        if(curTab == TAB_DATE)
        {
            if(womanEnemyTick != 0)
                EndDateEnemyPopup();
        }
        else
        if(curTab == TAB_REQUEST)
        {
            if(requestPopupTick != 0)
                EndRequestPopup();
        }

        // Select first, which builds the characters and touch buttons, then load the tab's images.
        ChangeSelect(target,catCur,curSelectCur,paramCur,0,true);
        Load(target);
    }

    /**
     * Prepares the characters for a selection, stores it in the per-tab arrays, starts first-time
     * intros and rebuilds touch. param1 must already be the absolute stage index for story and
     * detect, and the page for date. Until curTab is assigned below, curTab still refers to the
     * previous tab.
     */
    public void ChangeSelect(int target, int catNum, int selectNum, int param1, int param2, boolean bFreeAll)
    {
        switch(target)
        {
            case TAB_STORY:
                {
                    short linkMax = Applet.GetCDataIndex2(0);

                    if(bFreeAll){
                        // bFreeAll drops all loaded character data first. Several callers pass
                        // false, for example date paging and closing the overlays.
                        CharacterManager.FreeDataAllCharacter();
                    }
                    cons.SAFE_DELETE_IMAGE(imgStoryBack);
                    // The story background is recreated on every call, from image index
                    // STAGEBACK_STORYMODE[param1] + 3000.
                    imgStoryBack = ClbLoader.CreateImage(CharacterManager.STAGEBACK_STORYMODE[param1]+3000,0, 0);
                    curOtherChar = CharacterManager.storyVsCharacter[param1];
                    byte tempValue = 0;
                    // Motion 4 is used for an opponent with no money left and 0 otherwise. The
                    // same rule appears in detect selection and in the date and request popups.
                    if(CharacterManager.mainCharData.npcData[param1].GetMoney() <= 0)
                    tempValue = 4;

                    CharacterManager.ChangeMotion(curOtherChar,tempValue,0);
                    CharacterManager.GetGameCharByIndex(curOtherChar).draw_state = 0;

                    if(CharacterManager.GetMoneyAvailRange(CharacterManager.mainCharData.npcData[param1].GetMoney()) == false)
                        CharacterManager.mainCharData.Prepare(param1);

                }
                break;

            case TAB_DETECT:
                {
                    if(bFreeAll)CharacterManager.FreeDataAllCharacter();

                    // Detect characters are built only once progress reaches 30. A param1 below 30
                    // is lifted into the detect range by adding 30.
                    if(Applet.GetCDataIndex2(0) >= 30)
                    {
                        if(param1 < 30)
                            param1 += 30;

                        curOtherChar = CharacterManager.storyVsCharacter[param1];
                        byte tempValue = 0;
                        if(CharacterManager.mainCharData.npcData[param1].GetMoney() <= 0)
                        tempValue = 4;

                        CharacterManager.ChangeMotion(curOtherChar,tempValue,0);
                        CharacterManager.GetGameCharByIndex(curOtherChar).draw_state = 0;
                    }

                    if(CharacterManager.GetMoneyAvailRange(CharacterManager.mainCharData.npcData[param1].GetMoney()) == false)
                        CharacterManager.mainCharData.Prepare(param1);
                }
                break;

            case TAB_DATE:
                {
                    if(bFreeAll)
                    {
                        CharacterManager.FreeDataAllCharacter();
                        // The date woman is character catNum+1. She is rebuilt in her saved
                        // costume only when bFreeAll is set; otherwise curOtherChar keeps its
                        // previous value.
                        curOtherChar = catNum + 1;
                        CharacterManager.ChangeMotion(curOtherChar,0,0);
                        CharacterManager.ChangeCloth(curOtherChar,CharacterManager.defaultHeroData.GetCostumeSelect(catNum));
                        CharacterManager.GetGameCharByIndex(curOtherChar).draw_state = 0;
                    }

                    // Plays her voice when the woman changes and she is open. curCat[curTab] is
                    // read here before curTab and curCat are updated below.
                    if(curCat[curTab] != catNum && catNum <= CharacterManager.defaultHeroData.GetWomanOpenOrder())
                    GameMain.SetVoiceSound(CharacterManager.character[curOtherChar].m_style,45,catNum,0L,0,0);

                    // Index of the selected stage among the woman's 40: page * 5 + slot.
                    int math = param1 * 5 + selectNum;
                    if(CharacterManager.GetMoneyAvailRange(CharacterManager.dateCharData.npcData[catNum][math].GetMoney()) == false)
                        CharacterManager.dateCharData.Prepare(catNum, math);
                }
                break;
        }

        // Commits the selection; everything below reads the new values.
        curTab = target;
        curCat[target] = catNum;
        curSelect[target] = selectNum;
        curParam1[target] = param1;
        curParam2[target] = param2;

        switch(target)
        {
            case TAB_STORY:
            {
                short storyIndex = Applet.GetCDataIndex2(0);
                // The first-time story intro starts under four conditions: the selected stage is
                // the progress stage, progress is still a story stage, flag 42 is 0, and the stage
                // opens a page (progress % 3 == 0). For example, progress 6 with page 2 slot 0
                // qualifies, but progress 7 does not.
                int targetIndex = curCat[target] * 3;
                if(curSelect[target] >= 0)targetIndex += curSelect[target];


                if(storyIndex == targetIndex)
                {
                    if(Applet.GetCDataIndex2(0) < 30)
                    {
                        if(storyInitStep == 0
                        && Applet.GetCDataIndex(42) == 0
                        && storyIndex % 3 == 0)
                        {
                            storyInitStep = 1;
                            storyInitTick = 0;
                            Sound.SetEf(4);

                        }
                    }
                }

                if(storyInitStep == 0 && storyIndex >= targetIndex)
                {
                    Applet.getActiveCanvasId();
                }

            }
            break;

            case TAB_DETECT:
            {
                if(Applet.GetCDataIndex2(0) >= 30)
                {
                    // Detect, on the progress stage: the intro runs if flag 40 is 0 and the stage
                    // opens a page of five. Otherwise the detect-new sequence runs if flag 3 is 0.
                    // For example, progress 45 gives 15, and 15 % 5 == 0, so the intro can run.
                    int detectTarget = Applet.GetCDataIndex2(0) - 30;
                    int detectRecord = curCat[target] * 5;
                      if(curSelect[target] >= 0)detectRecord += curSelect[target];

                      if(detectTarget == detectRecord)
                      {
                          if(detectInitStep == 0) {
                              if(Applet.GetCDataIndex(40) == 0 && detectTarget % 5 == 0)
                              {
                                  ChangeDetectInitStep(1);
                              }
                              else
                              if(detectNewStep == 0 && Applet.GetCDataIndex(3) == 0)
                              {
                                  ChangeDetectNewStep(1);
                              }
                          }
                      }

                    if(detectInitStep == 0 && detectNewStep == 0 && detectTarget >= detectRecord)
                    {
                        Applet.getActiveCanvasId();
                    }
                }

            }
            break;

            case TAB_REQUEST:
                {
                    if(Applet.GetCDataIndex2(0) >= 30)
                    {
                        // Request: when the week check on the current day times passes, the intro
                        // runs if the request-init flag is 0; otherwise the invite data is
                        // started.
                        if(requestInitStep == 0)
                        {
                            int curTime = ClbUtil.GetCurrentDayTime(1);
                            int checkTime = ClbUtil.GetCurrentDayTime(6);

                            if(Applet.inviteData.CheckEndWeek(curTime,checkTime))
                            {
                                if(requestInitStep == 0 && Applet.inviteData.GetRequestInit() == 0)
                                    ChangeRequestInitStep(1);
                                else
                                if(requestInitStep == 0)
                                {
                                    Applet.inviteData.Start();
                                }

                            }
                        }
                    }
                }
                break;

        }

        // Touch buttons depend on the tab, the page and the intro steps, so they are rebuilt after
        // every selection.
        Applet.TouchSetting(0,0);

    }



    /**
     * Re-applies the current selection, optionally rebuilding every character.
     */
    public void RefreshUpdate(boolean bFreeAll)
    {
        ChangeSelect(curTab, curCat[curTab], curSelect[curTab], curParam1[curTab],curParam2[curTab],bFreeAll);
    }

    /**
     * Opens the costume overlay on the woman selected in the date tab, or on woman 0 if that tab
     * was never visited.
     */
    public void SetWomanCostume()
    {
        womanCostumeTick = 1;
        int womanIndex = curCat[TAB_DATE];
        if(womanIndex < 0)
        womanIndex = 0;
        ChangeWomanCostume(womanIndex);

        Load_Costume();
    }

    /**
     * Switching women first saves the previous woman's previewed costume. The preview then resets
     * to the new woman's stored selection, and her character is rebuilt in that costume.
     */
    public void ChangeWomanCostume(int costumeIndex)
    {
        if(this.womanCostumeIndex != costumeIndex)
        {
            if(this.womanCostumeIndex >= 0)
            {
                CheckSaveWomanCostume(this.womanCostumeIndex);
            }
        }
        womanCostumeSelect = CharacterManager.defaultHeroData.GetCostumeSelect(costumeIndex);
        womanCostumeIndex = costumeIndex;

        curCostumeChar = costumeIndex + 1;
        CharacterManager.ChangeMotion(curCostumeChar,0,0);
        CharacterManager.ChangeCloth(curCostumeChar,womanCostumeSelect);
        CharacterManager.GetGameCharByIndex(curCostumeChar).draw_state = 0;
    }

    /**
     * Reconciles the preview with hero data. An owned slot (at most the costume order) is stored
     * and the hero file saved. An unowned preview snaps back to the highest owned slot; for
     * example, with order 2 a preview of 3 reverts to 2 and nothing is saved.
     */
    public void CheckSaveWomanCostume(int costumeIndex)
    {

        byte orderCurrent = CharacterManager.defaultHeroData.GetCostumeSelect(costumeIndex);
        if(orderCurrent != womanCostumeSelect)
        {
            byte orderCreal = CharacterManager.defaultHeroData.GetCostumeOrder(costumeIndex);
            if(womanCostumeSelect <= orderCreal)
            {
                CharacterManager.defaultHeroData.SetCostumeSelect(costumeIndex,(byte)womanCostumeSelect);
                Applet.SaveFile(3,0,0);
            }
            else
            {
                ChangeWomanCostumeSelect(CharacterManager.defaultHeroData.GetCostumeOrder(costumeIndex));
            }
        }

    }

    /**
     * Changes only the preview and the drawn clothes; nothing is saved.
     */
    public void ChangeWomanCostumeSelect(int costumeSelect)
    {
        womanCostumeSelect = costumeSelect;
        CharacterManager.ChangeCloth(curCostumeChar,costumeSelect);

    }

    /**
     * Shows the enemy of the selected date stage, at index woman*40 + page*5 + slot, with motion 4
     * for an enemy without money.
     */
    public void SetDateEnemyPopup()
    {
        this.womanEnemyTick = 1;
        int enemyIndex = curParam1[curTab] * 5 + curSelect[curTab];

        int womanIndex = curCat[curTab];
        int rt = womanIndex * 40 + enemyIndex;
        short enemyChar = CharacterManager.dateVsCharacter[rt];
        byte tempValue = 0;
        if(CharacterManager.dateCharData.npcData[curCat[curTab]][enemyIndex].GetMoney() <= 0)
        tempValue = 4;

        CharacterManager.ChangeMotion(enemyChar,tempValue,0);
        CharacterManager.GetGameCharByIndex(enemyChar).draw_state = 0;
    }

    /**
     * Frees the same enemy that SetDateEnemyPopup built, so curParam1 and curSelect must not
     * change while the popup is open.
     */
    public void EndDateEnemyPopup()
    {
        womanEnemyTick = 0;
        int enemyIndex = curParam1[curTab] * 5 + curSelect[curTab];

        CharacterManager.FreeData(CharacterManager.dateVsCharacter[curCat[curTab] * 40 + enemyIndex]);

    }

    /**
     * Starts the hero-info slide and loads its images.
     */
    public void SetHeroInfo()
    {
        this.heroInfoTick = 1;

        Load_HeroInfo();
    }

    /**
     * Entering step 1 frees all characters and builds character 1 in woman 0's costume;
     * Paint_Request draws that character during steps 2..4. Other steps only reset the tick.
     */
    public void ChangeRequestInitStep(int target)
    {
        requestInitStep = (byte)target;

        requestInitTick = 0;
        if(requestInitStep == 1)
        {
            CharacterManager.FreeDataAllCharacter();

            CharacterManager.ChangeMotion(1,0,0);
            CharacterManager.ChangeCloth(1,CharacterManager.defaultHeroData.GetCostumeSelect(0));
            CharacterManager.GetGameCharByIndex(1).draw_state = 0;

            requestInitStep = 1;
            requestInitTick = 0;

        }
    }

    /**
     * Resets the step tick so each step's timing starts from 0.
     */
    public void ChangeDetectInitStep(int target)
    {
        detectInitStep = (byte)target;
        detectInitTick = 0;
    }

    /**
     * Entering step 3 also resets the typing subphase.
     */
    public void ChangeDetectNewStep(int target)
    {
        detectNewStep = (byte)target;
        detectNewTick = 0;

        if(detectNewStep == 3)
        {
            detectNewSub = 0;
            detectNewSubTick = 0;
        }
    }

    /**
     * Opens the request popup on the invite selected in inviteData and builds its opponent, with
     * motion 4 when no money is left. It clears all buttons, so nothing can be touched until
     * Update rebuilds them at tick 9.
     */
    public void SetRequestPopup()
    {
        requestPopupTick = 1;
        curOtherChar = CharacterManager.storyVsCharacter[Applet.inviteData.curInviteData.GetEnemyIndex()];
        if(Applet.inviteData.curInviteData.npc.GetMoney() <= 0)
            CharacterManager.ChangeMotion(curOtherChar,4,0);
        else
            CharacterManager.ChangeMotion(curOtherChar,0,0);
        CharacterManager.GetGameCharByIndex(curOtherChar).draw_state = 0;

        Sound.SetEf(0);
        Sound.SetEf(2);

        TouchScreen.initTouch();
    }

    /**
     * Closes the popup at once and frees its character. Update calls it when the slide-out ends,
     * and ChangeTab calls it when leaving the tab.
     */
    public void EndRequestPopup()
    {
        requestPopupTick = 0;
        CharacterManager.FreeData(curOtherChar);
    }

    /**
     * Sets the popup kind and its three arguments, validates them, builds the text and starts the
     * slide-in. Invalid arguments fall back to POPUP_NONE through a call to itself. POPUP_NONE
     * zeroes the arguments, rebuilds touch and returns without touching the text.
     */
    public void ChangePopup(int type, int value0, int value1, int value2)
    {
        this.popupType = type;
        this.SetPopupParam(0,value0);
        this.SetPopupParam(1,value1);
        this.SetPopupParam(2,value2);

        switch(this.popupType)
        {
        case POPUP_NONE:
            ClbUtil.PackCipherIntArrayMemset(Applet.testValue,popupParam,0,0,popupParam.length);
            Applet.TouchSetting(0,0);
            return;
        case POPUP_COSTUME_BUY:
        case POPUP_COSTIME_THANKS:
            // Costume popups need woman 0..5 and slot 0..5. The name and caption arrays hold six
            // entries per woman, at index woman*6 + slot; for example, woman 2 slot 3 reads entry
            // 15.
            if(value0 >= 0 && value0 < 6)
            {
                if(value1 >= 0 && value1 < 6)
                {
                    if(this.popupType == 1)
                    {
                        Applet.tempString = "$y"+CharacterManager.costumeNmae[value0 * 6 + value1]+" 의상$w을 구입합니다.\n";
                        Applet.tempString+= "$g"+CharacterManager.costumeCapString[value0 * 6 + value1]+"\n";
                        // The buy text lists the cash price from COSTUME_BUY_MONEY and the coin
                        // price from COSTUME_COIN_MONEY, both indexed by slot; InputKey charges
                        // the same coin value.
                        Applet.tempString+= "$y(현금구매:"+SkillBox.COSTUME_BUY_MONEY[value1]+"원)\n";
                        Applet.tempString+= "$s(코인구매:"+SkillBox.COSTUME_COIN_MONEY[value1]+"개)";

                    }
                    else
                        if(this.popupType == 2)
                        {
                            Applet.tempString = "$y"+CharacterManager.costumeNmae[value0 * 6 + value1]+" 의상$w을 구입했습니다.\n";
                            Applet.tempString+= "감사합니다.";

                        }
                }
                else
                {
                        this.ChangePopup(POPUP_NONE,0,0,0);
                        return;
                }
            }
            else
            {
                this.ChangePopup(POPUP_NONE,0,0,0);
                return;
            }
            break;

        case POPUP_HEROSKILL_UPGRADE:
            // The upgrade popup needs record 0..16 and new level 1..10. The text compares
            // gosRecordStepCoin at level-1 and at level; for example, level 3 shows entries 2 and
            // 3.
            if(value0 >= 0 && value0 < 17)
            {
                if(value1 >= 1 && value1 <= 10)
                {
                    Applet.tempString = "$g"+CharacterManager.gosRecordName[value0]+" 업그레이드 $w"+value1+"단계$y\n";
                    Applet.tempString+= CharacterManager.gosRecordName[value0]+"시 "+(int)CharacterManager.gosRecordStepCoin[value0][value1-1]+"+코인에서 +"+(int)CharacterManager.gosRecordStepCoin[value0][value1]+"코인으로 증가합니다.";


                }
                else
                {
                    this.ChangePopup(POPUP_NONE,0,0,0);
                    return;
                }
            }
            else
            {
                this.ChangePopup(POPUP_NONE,0,0,0);
                return;
            }
            break;

        }


        // Wraps the text into text buffer 2 (390 x 200), which Paint_Popup draws from, then sets
        // the active buffer back to 0.
        ClbTextData.SetTextIndex(2);

        ClbTextData.WordWrapingPage(Applet.tempString,390,200,cons.TEXT_GAP_NORMAL,2);

        ClbTextData.SetTextIndex(0);

        ChangePopupState(POPUP_STATE_START);

    }

    /**
     * Resets popupTick so the 15-tick START and END timers start fresh.
     */
    public void ChangePopupState(int target)
    {
        this.popupState = target;
        this.popupTick = 0;
    }

    /**
     * Draws an open overlay first, shifted by lcd_w/10 per counter unit. While the overlay is
     * fully open (10) the tab view is skipped. Otherwise the tab view is drawn shifted right by
     * the same amount, so the two slide together. Example with lcd_w 720 and counter 5: the tab
     * view moves 360 px right, and the overlay sits 360 px left of its final place.
     */
    public void Paint(int st_x, int st_y)
    {
        final int LIST_CNT = 4;

        if(womanCostumeTick != 0)
            {
                st_x+=Graph.lcd_w/10*cons.ABS(womanCostumeTick);
                Paint_WomanCostume(st_x-Graph.lcd_w,Graph.lcd_h);
                if(this.popupType != POPUP_NONE)
                {
                    Paint_Popup();
                }
                if(womanCostumeTick >= 10)
                {
                    return;
                }
            }
            else
            if(heroInfoTick != 0)
            {
                st_x+=Graph.lcd_w/10*cons.ABS(heroInfoTick);
                Paint_HeroInfo(st_x-Graph.lcd_w,Graph.lcd_h);
                if(this.popupType != POPUP_NONE)
                {
                    Paint_Popup();
                }
                if(heroInfoTick >= 10)
                {
                    return;
                }
            }

            for(int i = 0; i < LIST_CNT; i++)
            {
                // The current tab is drawn 10 px higher. Tab labels come from
                // STR_SRC_ETC_2[44..47].
                Graph.DrawImage(imgTab,st_x-270+i*180, st_y + (i == curTab ? 2 : 12), 0, i, 0, 1, 2, 0, null);

                Applet.DrawOutlineString(st_x-270+i*180, st_y + (i == curTab ? 2 : 6)-31,1,1,-1L, Applet.color_dark_outline,LanguageGlobal.STR_SRC_ETC_2[44+i], 2, 4);

                // The detect and request tabs show a lock icon until progress reaches 30.
                if((i == TAB_REQUEST || i == TAB_DETECT)
                && Applet.GetCDataIndex2(0) < 30)
                    Graph.DrawImage(Applet.imgLockIconSm,st_x-195+i*180, st_y + (i == curTab ? 2 : 12)-45, 0, 0, 0, 1, 1, 0, null);

            }

            switch(this.curTab)
            {
                case TAB_STORY:
                {
                    Paint_Story(st_x, st_y);
                }
                break;

                case TAB_DETECT:
                {
                    Paint_Detect(st_x, st_y);
                }
                break;

                case TAB_DATE:
                {
                    Paint_Date(st_x, st_y);
                }
                break;

                case TAB_REQUEST:
                {
                    Paint_Request(st_x, st_y);
                }
                break;

            }

        // The popup is drawn last, on top of the tab content.
        if(this.popupType != POPUP_NONE)
        {
            Paint_Popup();


        }


    }

    /**
     * Draws the popup at screen center, 200 px below it. PopupMoveTick gives a horizontal offset
     * from popupTick during START (mode 1) and END (mode 2); RUN has no offset. Upgrade popups use
     * frame 1 of the stone background and a different text origin.
     */
    public void Paint_Popup()
    {
        int popupX, popupY;
        popupX = Graph.lcd_cw;
        popupY = Graph.lcd_ch+200;

        int pmt;
        if(popupState == POPUP_STATE_START)
        {
            pmt = Applet.PopupMoveTick(75,15,popupTick,1);
            popupX+=pmt;

        }
        else
        if(popupState == POPUP_STATE_END)
        {
            pmt = Applet.PopupMoveTick(75,15,popupTick,2);
            popupX+=pmt;

        }

        ClbTextData.SetTextIndex(2);

        ClbTextData.BeginOutlineText(0L, -16777216L, 1);
        if(popupType == 3)
        {
            Graph.DrawImage(Applet.imgStonePopup, popupX, popupY, 0, 1, 0, 1, 1, 0, null);
            ClbTextData.DrawCurPageText(popupX, popupY-60, 1, 1, cons.TEXT_GAP_NORMAL+2, -1);
        }
        else
        {
            Graph.DrawImage(Applet.imgStonePopup, popupX, popupY, 0, 0, 0, 1, 1, 0, null);
            ClbTextData.DrawCurPageText(popupX+50, popupY-80, 1, 1, cons.TEXT_GAP_NORMAL+2, -1);
        }

        // Costume popups show the icon frame of the costume slot in argument 1.
        if(this.popupType == 1 || this.popupType == 2)
        Graph.DrawImage(Applet.imgIconCostume,popupX-250,popupY-28,GetPopupParam(1),0,0,1,1,0,null);

        if(popupType == POPUP_COSTUME_BUY)
        {
            int tx = popupX-190;
            int ty = popupY+110;

            // Button labels are fixed strings. The keys and slots match TouchSetting's buy layout:
            // 16/0 cash, 16/1 coins, 17 cancel.
            Applet.DrawBtnString(tx, ty, Applet.imgBtnComm, null, 7, 0, "현금구매", 16, 0, Applet.moveParam, 0);
            tx+=220;
            Applet.DrawBtnString(tx, ty, Applet.imgBtnComm, null, 4, 0, "코인구매", 16, 1, Applet.moveParam, 0);
            Applet.DrawBtnString(popupX + 220, ty, Applet.imgBtnComm, null, 1, 0, "취소", 17, 0, 0, 0);
        }
        else
        {
            Applet.DrawBtnCommString(popupX ,popupY+110,3, 13 ,17,0,0);
        }

        ClbTextData.EndOutlineText();
        ClbTextData.SetTextIndex(0);
    }

    /**
     * Story tab body: the top board, then either the stage view or, while storyInitStep > 0, the
     * prologue board. selectorIndex = page*3 + slot is the absolute stage on show.
     */
    public void Paint_Story(int st_x, int st_y)
    {
        short storyIndex = Applet.GetCDataIndex2(0);

        int catStart = curCat[curTab] * 3;
        int selectorIndex = catStart;
        if(curSelect[curTab] >= 0)selectorIndex += curSelect[curTab];
        Graph.DrawImage(imgBoardStory, st_x, st_y, 0, 0, 0, 1, 0, 0, null);


        if(storyInitStep == 0)
        {
            Graph.SetClip(st_x, st_y + 480,  666, 450, 1, 1);

            Graph.DrawImage(imgStoryBack, st_x, st_y + 705, 0, 0, 0, 1, 2, 0, null);

            // Reached stages show the opponent's bust, a restriction sign once its money is gone,
            // and the name, job and money. Unreached stages show a black silhouette and "?".
            if(storyIndex >= selectorIndex)
            {
                CharacterManager.Draw_Bust(curOtherChar,st_x + 100, st_y + 705);
                if(CharacterManager.mainCharData.npcData[selectorIndex].GetMoney() <= 0)
                    Graph.DrawImage(imgSignRestrict, st_x + 270, st_y + 660, 0, 0, 0, 1, 1, 0, null);

                Graph.ResetClip();

                Applet.tempString = CharacterManager.charName_story[selectorIndex]+" ("+CharacterManager.charJob_story[selectorIndex]+")";

                Applet.DrawOutlineString(st_x-310, st_y + 280, 0, 1, -1L, -16777216L, Applet.tempString, 2);

                if(CharacterManager.mainCharData.npcData[selectorIndex].GetMoney() > 0)
                {
                    Applet.tempString = Applet.ConvertMoneyString(CharacterManager.mainCharData.npcData[selectorIndex].GetMoney(),1);
                    Applet.DrawOutlineString(st_x+310, st_y + 280, 2, 1, -256L, -16777216L, Applet.tempString, 2);

                }

                // The play button appears once the whole page is passed, the same test InputKey
                // uses for key 1.
                if(storyIndex >= catStart + 3)
                    Applet.DrawImageScaleByMoveTick(imgBtnStoryPlay, st_x-280, st_y + 660, 0, 0, 0, 1, 1, 0, null, 1, 0, 0, 0);
            }
            else
            {
                PixelOp.set(Applet.gPixelOp,3,Graph.ALPHA_MAX,-16777216L);
                CharacterManager.Draw_Bust(curOtherChar,st_x, st_y + 705, Applet.gPixelOp);

                Applet.DrawOutlineString(st_x, st_y + 630, 1, 1, -1L, -16777216L, "?", 2, 4);

                Graph.ResetClip();


            }

            Draw_StirngTitleDeco(st_x, st_y + 180, CharacterManager.story_prologue[curCat[curTab]], false);

            Graph.SetClip(st_x, st_y + 480-50,  666, 800, 1, 1);
            // Divider lines, tiled every 30 px across the screen, above and below the backdrop.
            for(int i = 0; i < Graph.lcd_w; i += 15*2)
            {
                Graph.DrawImage(imgHorzLine, i, st_y + 256, 0, 0, 0, 0, 1, 0, null);
                Graph.DrawImage(imgHorzLine, i, st_y + 704, 0, 1, 0, 0, 1, 0, null);
            }
            Graph.ResetClip();

            int pos_x = st_x - 150;
            int pos_y = st_y + 840;
            for(int i = 0; i < 3; i++)
            {
                // A pressed stage button scales to 100 percent plus twice the negative move_tick;
                // for example, move_tick -5 gives 110. gPixelOp.kind is reset on each pass so a
                // locked button's darkening does not carry over to the next one.
                int dx = 0x64;

                if(Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == i)
                dx += -Applet.move_tick*2;
                Applet.gPixelOp.kind = 0;


                // Frame 0 is used for cleared stages. Frame 1 is used for the current stage, and
                // darkened for locked ones. Numbers are 1-based and shown gray when locked.
                byte tempValue = 0;
                if(catStart+i < storyIndex)
                tempValue = 0;
                else
                if(catStart+i > storyIndex)
                {
                    tempValue = 1;
                    PixelOp.set(Applet.gPixelOp,6,Graph.ALPHA_MAX,-16777216L);
                }
                else
                {
                    tempValue = 1;
                }

                int dy = 0;
                // The selected stage is raised 15 px and gets a pointer arrow.
                if(i == curSelect[curTab])
                {
                    dy = -15;
                    Applet.DrawMoveArrow(5,pos_x,pos_y+50,1);
                }

                Graph.DrawImageScale(Applet.imgBtnStage,pos_x,pos_y+dy, 0, tempValue, 0, dx, dx, 1, 1, 0, 0, Applet.gPixelOp);
                if(catStart+i <= storyIndex)
                    Graph.DrawNum(Applet.imgNumber_Stage,pos_x,pos_y-5+dy, 0, catStart+i + 1, 1, 1, -3, false);
                else
                    Graph.DrawNum(Applet.imgNumber_Gray,pos_x,pos_y-5+dy, 0, catStart+i + 1, 1, 1, -2, false);

                pos_x += 150;
            }
            // Page arrows use the same limits as the key-14 and key-15 handling in InputKey.
            if(curCat[curTab] > 0)
            Applet.DrawMoveArrow(4, st_x-280, st_y + 840, 0);

            if((curCat[curTab] + 1) * 3 <= storyIndex)
            if((curCat[curTab] + 1) * 3 < 30)
            Applet.DrawMoveArrow(3, st_x+280, st_y + 840, 0);
        }
        else
        {
            // Prologue board: sy shrinks the board 60 px per missing tick while opening (step 1)
            // and grows while closing (step 3). For example, step 1 at tick 2 gives sy 180 and a
            // height of 420. The text appears only when the board is fully open.
            int sy = 0;
            if(storyInitStep == 1 && storyInitTick < 5)
            sy = (5 - storyInitTick) * 60;
            else
            if(storyInitStep == 3 && storyInitTick < 5)
            sy = storyInitTick * 60;

            Applet.DrawWoodCommonPopup(st_x, st_y + 500, 600 - sy, 1, 1, 0);

            int dy = sy >> 1;

            Applet.DrawTitleBandString(st_x, st_y + 250 + dy, 2, LanguageGlobal.STR_SRC_ETC_2[48]);
            if(sy == 0)
            {
                Applet.DrawOutlineString(st_x, st_y + 400 + dy, 1,1, -256L, 0L, CharacterManager.story_prologue[curCat[curTab]], 2, 5);

                // The body text is prologue entry page+10, clamped to the last entry.
                int textIndex = curCat[curTab] + 10;
                if(textIndex >= CharacterManager.story_prologue.length)textIndex = CharacterManager.story_prologue.length-1;

                ClbTextData.SetFont(4);
                ClbTextData.WordWrapingPage(CharacterManager.story_prologue[textIndex],540,300,cons.TEXT_GAP_LARGY,0);
                Graph.SetColor(-1);
                ClbTextData.DrawCurPageText(st_x, st_y + 480, 1, 1, cons.TEXT_GAP_LARGY, -1);
                ClbTextData.SetFont(3);
            }

            Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, st_x, st_y + 730 - dy, 0, 0, 0, 1, 1, 0, null, 16, 0, 0, 0);
            Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, st_x, st_y + 730 - dy, 0, 0, 0, 1, 1, 0, null, 16, 0, 0, 0);

        }

    }

    /**
     * Detect tab body: the map, the target city, the wanted poster and five stage buttons, with
     * variants for the intro and for the detect-new sequence.
     */
    public void Paint_Detect(int st_x, int st_y)
    {
        short storyIndex = Applet.GetCDataIndex2(0);

        int cityStart = curCat[curTab] * 5;
        int cityIndex = cityStart;
        if(curSelect[curTab] >= 0)cityIndex += curSelect[curTab];
        Graph.DrawImage(imgBoardDetect, st_x, st_y, 0, 0, 0, 1, 0, 0, null);

        // Before progress 30, storyIndex is -1, so st_progress below is negative and every button
        // is drawn locked.
        if(Applet.GetCDataIndex2(0) < 30)
            storyIndex = -1;

        // The map frame changes every 60 stages (12 pages) and stops at 7. For example, page 25
        // starts at stage 125, which is frame 2.
        int st_map = cityStart / (180 / 3);

        int map_x = 0;
        int map_y = 0;
        {

            if(st_map > 7)st_map = 7;

            switch(st_map)
            {
                case 0:
                {
                    map_x = st_x-130;
                    map_y = st_y+180;
                }
                break;
                case 1:
                {
                    map_x = st_x-290;
                    map_y = st_y+160;
                }
                break;
                case 2:
                {
                    map_x = st_x-290;
                    map_y = st_y+280;
                }
                break;
                case 3:
                {
                    map_x = st_x-250;
                    map_y = st_y+250;
                }
                break;
                case 4:
                {
                    map_x = st_x-260;
                    map_y = st_y+350;
                }
                break;
                case 5:
                {
                    map_x = st_x-260;
                    map_y = st_y+410;
                }
                break;
                case 6:
                {
                    map_x = st_x-280;
                    map_y = st_y+370;
                }
                break;
                case 7:
                {
                    map_x = st_x-200;
                    map_y = st_y+200;
                }
                break;
            }

        }

        if(this.detectInitStep > 0)
        {
            // the map slides from this start offset to its resting place
            int backx, backy;
            // Start offsets differ per map frame; for example, frame 0 starts 90 px left of and 60
            // px below its rest position.
            if(st_map == 0)
            {
                backx = map_x-90;
                backy = map_y+60;
            }
            else
            if(st_map == 1)
            {
                backx = map_x;
                backy = map_y+100;
            }
            else
            if(st_map == 2)
            {
                backx = map_x+20;
                backy = map_y-160;
            }
            else
            if(st_map == 3
            || st_map == 4
            || st_map == 5
            || st_map == 6
            || st_map == 7)
            {
                backx = map_x;
                backy = map_y-100;
            }
            else
            {
                backx = 0;
                backy = 0;
            }

            if(this.detectInitStep == 1)
            {
                map_x = backx;
                map_y = backy;
            }
            else
            if(this.detectInitStep == 2)
            {
                // Linear slide over 10 ticks. For frame 0, the 90 px horizontal gap shrinks 9 px
                // per tick and reaches the rest position at tick 10.
                map_x = (map_x - backx) / 10 * this.detectInitTick + backx;
                map_y = (map_y - backy) / 10 * this.detectInitTick + backy;
            }

            Graph.DrawImage(imgMap, map_x, map_y, 0, st_map, 0, 0, 0, 0, null);
            Paint_Detect_Arrow(map_x, map_y, curCat[curTab], false);

            if(this.detectInitStep == 1)
            {
                Draw_StirngTitleDeco(st_x,st_y + 160, CharacterManager.enemyCity_Name[cityIndex / 5], false);

            }
            else
            {
                // Buttons rise from 40 px below their place during the slide, offset by
                // (10-tick)*4.
                Paint_Detect_Btns(st_x-240, st_y + 850+(10-this.detectInitTick)*4, cityStart, storyIndex-30);

            }
        }
        else
        if(this.detectNewStep > 0)
        {
            Graph.DrawImage(imgMap, map_x, map_y, 0, st_map, 0, 0, 0, 0, null);
            Paint_Detect_Arrow(map_x, map_y, curCat[curTab], true);

            Paint_Detect_Btns(st_x-240, st_y + 850, cityStart, storyIndex-30);

            if(this.detectNewStep > 1)
            {
                Applet.gPixelOp.kind = 0;

                // Popup size: in step 2 it grows 10 percent per tick, from 0 to 100. Step 5 keeps
                // 100 percent and lowers alpha by 30 per tick. Step 6 sets alpha to 0 and draws
                // the moving wanted paper instead of the popup.
                int psize = 100;
                if(this.detectNewStep == 2)psize -= (10-this.detectNewTick)*10;
                else
                if(this.detectNewStep >= 5)
                {
                    if(this.detectNewStep == 5)
                    {
                        PixelOp.set(Applet.gPixelOp,1,Graph.ALPHA_MAX-this.detectNewTick*30,-16777216L);
                    }
                    else
                    PixelOp.set(Applet.gPixelOp,1,0,-16777216L);

                }

                if(this.detectNewStep == 6)
                {
                    int picX = st_x-212;
                    int picY = st_y + 255;
                    int picOffX,picOffY;
                    picOffX = st_x-100;
                    picOffY = st_y + 400;

                    // Step 6 moves the wanted paper from (st_x-100, st_y+400) to its board slot
                    // (st_x-212, st_y+255) in ten equal steps.
                    int moveX = picOffX + (picX-picOffX)/10*this.detectNewTick;
                    int moveY = picOffY + (picY-picOffY)/10*this.detectNewTick;

                    Graph.DrawImage(imgWantedPaper, moveX, moveY, 0, 0, 0, 1, 1, 0, null);

                    Paint_Detect_Enemy(moveX, moveY, cityIndex+30, curOtherChar);


                }
                else
                if(this.detectNewStep < 6)
                {
                    Graph.DrawImageScale(imgEnemyIntroPopup,st_x,st_y+500+5,0,0,0,psize,psize,1,1,0,0,Applet.gPixelOp);

                    // Details appear only once the popup has reached full size.
                    if(psize >= 100)
                    {
                        int picX = st_x-110;
                        int picY = st_y + 500;
                        Graph.DrawImage(imgWantedPaper, picX, picY, 0, 0, 0, 1, 1, 0, null);
                        Graph.SetClip(picX-3,picY-4,180,275,1,1);
                        CharacterManager.Draw_face(curOtherChar,picX-10,picY-20);
                        Graph.ResetClip();

                        // name and job are typed out one character per tick
                        Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[50]+": "+CharacterManager.charName_detect[cityIndex];
                        int tl = Applet.tempString.length();
                        int text_length=tl;
                        if(this.detectNewSub == 0 && this.detectNewSubTick < tl)
                        text_length = this.detectNewSubTick;

                        ClbTextData.BeginOutlineText(-1L,-16777216L,1);

                        ClbTextData.DrawString(Applet.tempString, picX+110, picY-15,0,1,0,text_length,0);


                        ClbTextData.EndOutlineText();

                        // The job line is typed during subphase 1 and shown in full afterwards.
                        if(this.detectNewSub >= 1)
                        {
                            Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[51]+": "+CharacterManager.charJob_detect[cityIndex];
                            tl = Applet.tempString.length();
                            text_length=tl;
                            if(this.detectNewSub == 1 && this.detectNewSubTick < tl)
                            text_length = this.detectNewSubTick;

                            ClbTextData.BeginOutlineText(-1L,-16777216L,1);
                            ClbTextData.DrawString(Applet.tempString, picX+110, picY+15,0,1,0,text_length,0);
                            ClbTextData.EndOutlineText();

                        }
                        // Money is shown from subphase 2 on.
                        if(this.detectNewSub >= 2)
                        {
                            Applet.tempString = Applet.ConvertMoneyString(CharacterManager.mainCharData.npcData[cityIndex+30].GetMoney(),1);
                            Applet.DrawOutlineString(picX-100, picY+165, 0, 1, -256L, -16777216L, Applet.tempString, 1);
                        }
                    }



                }
            }

        }
        else
        {
            // Plain view: enemy details and the target arrow appear only for reached stages, where
            // cityIndex+30 is at most the progress.
            Graph.DrawImage(imgMap, map_x, map_y, 0, st_map, 0, 0, 0, 0, null);

            int picX = st_x-215;
            int picY = st_y + 255;
            Graph.DrawImage(imgWantedPaper, picX+2, picY+4, 0, 0, 0, 1, 1, 0, null);

            if(Applet.GetCDataIndex2(0) >= 30)
            {
                if(cityIndex+30 <= storyIndex)
                {
                    Paint_Detect_Enemy(picX, picY, cityIndex, curOtherChar);

                    picY-=130;
                    Paint_Detect_EnemyInfo(picX+105, picY, curOtherChar,true,cityIndex);

                    Paint_Detect_Arrow(map_x, map_y, cityIndex/5, true);

                }
                Paint_Detect_Btns(st_x-240, st_y + 850, cityStart, storyIndex-30);

                picY = st_y + 620;
                if(this.curCat[this.curTab] > 0)
                Applet.DrawMoveArrow(4, st_x-280, picY, 0);

                if((this.curCat[curTab] + 1) * 5 + 30 <= Applet.GetCDataIndex2(0))
                if((this.curCat[curTab] + 1) * 5 + 30 < 510)
                Applet.DrawMoveArrow(3, st_x+280, picY, 0);

            }
            else
            {
                // Before progress 30, a locked message replaces the detect content.
                Draw_MultyLineStirngTitleDeco(st_x,st_y + 830, LanguageGlobal.STR_SRC_ETC_2[49], true);
                Graph.DrawImage(imgLock, st_x-310, st_y + 770, 0, 0, 0, 1, 1, 0, null);
            }

        }

    }

    /**
     * Draws the enemy face clipped to the 178 x 275 wanted poster. The restriction sign is added
     * when stage index+30 is below the progress.
     */
    public void Paint_Detect_Enemy(int picX, int picY, int index, int enemyImg)
    {
        Graph.SetClip(picX,picY,178,275,1,1);
        CharacterManager.Draw_face(enemyImg,picX-10,picY-20);
        Graph.ResetClip();

        if(index+30 < Applet.GetCDataIndex2(0))
        Graph.DrawImage(imgSignRestrict, picX-50, picY-110, 0, 0, 0, 1, 1, 0, null);
    }

    /**
     * Shows the name, the job and, when above 0, the money of detect stage cityIndex, read from
     * npcData[cityIndex+30].
     */
    public void Paint_Detect_EnemyInfo(int picX, int picY, int enemyImg, boolean bTitle, int cityIndex)
    {
        Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[50]+": "+CharacterManager.charName_detect[cityIndex];
        Applet.DrawOutlineString(picX+10, picY, 0, 1, -1L, -16777216L, Applet.tempString, 1);

        Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[51]+": "+CharacterManager.charJob_detect[cityIndex];
        Applet.DrawOutlineString(picX+10, picY+30, 0, 1, -1L, -16777216L, Applet.tempString, 1);

        if(CharacterManager.mainCharData.npcData[cityIndex+30].GetMoney() > 0)
        {
        Applet.tempString = Applet.ConvertMoneyString(CharacterManager.mainCharData.npcData[cityIndex+30].GetMoney(),1);
        Applet.DrawOutlineString(picX+10, picY+60, 0, 1, -256L, -16777216L, Applet.tempString, 1);
        }

    }

    /**
     * Checks the bounds of 6 women and 40 stages before indexing woman*40 + stage.
     */
    public void Paint_Date_EnemyInfo(int picX, int picY, int dateIndex, boolean bTitle, int enemyIndex)
    {
        if(dateIndex < 0 || dateIndex >= 6)return;
        if(enemyIndex < 0 || enemyIndex >= 40)return;

        int enemy = dateIndex * 40 + enemyIndex;

        Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[50]+": "+CharacterManager.charName_date[enemy];

        Applet.DrawOutlineString(picX+10, picY, 0, 1, -1L, -16777216L, Applet.tempString, 1);

        Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[51]+": "+CharacterManager.charJob_date[enemy];
        Applet.DrawOutlineString(picX+10, picY+30, 0, 1, -1L, -16777216L, Applet.tempString, 1);

    if(CharacterManager.dateCharData.npcData[dateIndex][enemyIndex].GetMoney() > 0)
    {
        Applet.tempString = Applet.ConvertMoneyString(CharacterManager.dateCharData.npcData[dateIndex][enemyIndex].GetMoney(),1);

        Applet.DrawOutlineString(picX-190, picY + 165, 0, 1, -256L, -16777216L, Applet.tempString, 1);

    }

    }

    /**
     * Draws five detect stage buttons 120 px apart. st_name is the page's first stage relative to
     * 30, and st_progress is the progress relative to 30. Labels are 1-based absolute numbers; for
     * example, st_name 15 labels 46..50. A negative st_progress darkens every button and hides the
     * selection arrow.
     */
    public void Paint_Detect_Btns(int pos_x, int pos_y, int st_name, int st_progress)
    {
        int dx = 120;

        for(int i = 0; i<5; i++)
        {
            int param2 = 100;
            if(Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == i)
            param2 = 100 - Applet.move_tick*2;
            Applet.gPixelOp.kind = 0;

            byte tempValue = 0;
                if(st_name+i < st_progress)
                tempValue = 0;
                else
                if(st_name+i > st_progress)
                {
                    tempValue = 1;
                    PixelOp.set(Applet.gPixelOp,6,Graph.ALPHA_MAX,-16777216L);
                }
                else
                {
                    tempValue = 1;
                }

                int dy = 0;
                if(i == curSelect[curTab] && st_progress >= 0)
                {
                    Applet.DrawMoveArrow(5,pos_x,pos_y+50,1);
                    dy = -15;
                }

            Graph.DrawImageScale(Applet.imgBtnStage, pos_x,pos_y + dy, 0, tempValue, 0, param2, param2, 1, 1, 0, 0, Applet.gPixelOp);

                if(st_name+i <= st_progress)
                        Graph.DrawNum(Applet.imgNumber_Stage,pos_x,pos_y-5+dy, 0, st_name+30+i + 1, 1, 1, -3, false);
                else
                        Graph.DrawNum(Applet.imgNumber_Gray,pos_x,pos_y-5+dy, 0, st_name+30+i + 1, 1, 1, -2, false);

            pos_x += dx;

        }

    }

    /**
     * Labels the page's city on the map and draws its target. The city index is clamped to 95, the
     * last detect page, and enemyCity_Offset holds an x,y pair per city.
     */
    public void Paint_Detect_Arrow(int map_x, int map_y, int cityIndex, boolean bBack)
    {

        if(cityIndex > 95)cityIndex = 95;

        int target_x = map_x + CharacterManager.enemyCity_Offset[cityIndex * 2];
        int target_y = map_y + CharacterManager.enemyCity_Offset[cityIndex * 2 + 1];

        Applet.DrawOutlineString(target_x, target_y-40, 1, 1, -858470L, Applet.color_dark_outline, LanguageGlobal.STR_SRC_CITY_NAME[cityIndex], 2, 4);

        if(detectInitStep <= 0 && detectNewStep <= 0)
        {
            Graph.DrawImage(imgCityTarget, target_x, target_y, 0, 0, 0, 1, 1, 0, null);

            // expanding, fading ring during the first third of every 60 ticks
            if(tick%60 < 20)
            {
                // Example with tick%60 = 10: scale 140 percent and alpha ALPHA_MAX-150.
                int power = tick%60*4 + 100;

                PixelOp.set(Applet.gPixelOp,1,Graph.ALPHA_MAX-tick%60*15,-16777216L);

                Graph.DrawImageScale(imgCityTarget, target_x, target_y, 0, 0, 0, power, power, 1, 1, 0, 0, Applet.gPixelOp);
            }
        }
        else
        {
            // During intros a 20-tick pulse is used instead. For the first 10 ticks the target
            // shrinks from 200 toward 110 percent while alpha rises by 25 per tick; for example,
            // tick%20 = 4 gives 160 percent and alpha 100. For the rest of the cycle the target is
            // drawn plain.
            Applet.gPixelOp.kind = 0;

            int power = 100;
            if(tick%20 < 10)
            {
                power = 100 + (10 - tick%20)*10;
                PixelOp.set(Applet.gPixelOp,1,tick%20*25,-16777216L);
            }

            Graph.DrawImageScale(imgCityTarget, target_x, target_y, 0, 0, 0, power, power, 1, 1, 0, 0, Applet.gPixelOp);
        }

    }

    /**
     * Date tab body: the woman, or her silhouette and unlock condition while she is locked, plus
     * costume info, stage buttons, page and woman arrows, and the enemy popup. storyIndex is
     * forced to -1 for a locked woman, so every button looks unreached and none is selected.
     */
    public void Paint_Date(int st_x, int st_y)
    {
        int curGet = CharacterManager.defaultHeroData.GetWomanOpenOrder();
        byte dateCostume = CharacterManager.defaultHeroData.GetCostumeOrder(curCat[curTab]);
        byte costumeSelecter = CharacterManager.defaultHeroData.GetCostumeSelect(curCat[curTab]);
        byte storyIndex = CharacterManager.defaultHeroData.GetWomanCurStage(curCat[curTab]);
        int selectorIndex = curParam1[curTab] * 5;
        if(curCat[curTab] > curGet)storyIndex = -1;
        Graph.DrawImage(imgBoardDate, st_x, st_y, 0, 0, 0, 1, 0, 0, null);
        if(curCat[curTab] <= curGet)
        {
        CharacterManager.Draw_direct(curOtherChar,st_x, st_y + 796);


            Applet.DrawOutlineString(st_x-320, st_y + 180, 0, 1, -858470L, Applet.color_dark_outline, LanguageGlobal.STR_SRC_NAME_WOMAN[curCat[curTab]], 2,4);

            Graph.DrawImage(Applet.imgNumber_lv,st_x-315, st_y + 210, 14, 0, 0, 0, 1, 0, null);
            Graph.DrawImage(Applet.imgNumber_lv,st_x-290, st_y + 210, dateCostume+1, 0, 0, 0, 1, 0, null);

        PixelOp.set(Applet.gPixelOp,1,160,-16777216L);
        Graph.FillRect_Ex(st_x+0,st_y+120,668,50,1,1,0,Applet.gPixelOp);

        // The costume name follows the worn slot, while the caption follows the highest owned slot
        // (dateCostume).
        int targetCostume = curCat[curTab]*6+costumeSelecter;
        if(CharacterManager.costumeCapString != null && CharacterManager.costumeNmae != null && targetCostume < CharacterManager.costumeNmae.length)
        {
        Applet.tempString = CharacterManager.costumeNmae[targetCostume];
        Applet.DrawOutlineString(st_x-260, st_y + 120, 0, 1, -256L, 0L, Applet.tempString, 2);

        int delta = ClbTextData.GetStringWidth(Applet.tempString);
        Applet.tempString = CharacterManager.costumeCapString[curCat[curTab]*6+dateCostume];
        Applet.DrawOutlineString(st_x-230 + delta, st_y + 120, 0, 1, -1L, 0L, Applet.tempString, 2);

        }

        Graph.DrawImage(Applet.imgIconCostume, st_x-300, st_y + 150, costumeSelecter, 0, 0, 1, 2, 0, null);

            Graph.DrawImage(imgCostumeWearMark,st_x+270,st_y+91,0,0,0,1,0,0,null);

        }
        else
        if(curGet >= 0)
        {
            CharacterManager.Draw_direct(curOtherChar,st_x, st_y + 796, 3,Graph.ALPHA_MAX,-16777216L);

            PixelOp.set(Applet.gPixelOp,1,160,-16777216L);
            Graph.FillRect_Ex(st_x+0,st_y+120,668,60,1,1,0,Applet.gPixelOp);

            // The unlock text is formatted with the story index that opens this woman.
            Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2[52],CharacterManager.woman_open_storyIndex[curCat[curTab]]);
            Applet.DrawOutlineString(st_x-310, st_y + 120, 0, 1, -1L, 0L, Applet.tempString, 2);

            Graph.DrawImage(Applet.imgLightLineHorz,st_x,st_y+120-30,0,0,0,1,1,0,null);
            Graph.DrawImage(Applet.imgLightLineHorz,st_x,st_y+120+30,0,0,0,1,1,0,null);

        }

        int pos_x = st_x-210;
        int pos_y = st_y + 860;
        int dx;
        for(int i = 0; i < 5; i++)
        {
            int sc = 100;
            if(Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == i)
            sc = -Applet.move_tick*2 + 100;

            int dy = 0;
            if(storyIndex >= 0 && i == curSelect[curTab])
            {
                dy = -10;
                Applet.DrawMoveArrow(5,pos_x,pos_y+50,1);
            }

            // frame 0: cleared, 1: current, 3: not reached yet
            int stage = selectorIndex + i;
            int tempValue = stage < storyIndex ? 0 : stage == storyIndex ? 1 : 3;

            Graph.DrawImageScale(Applet.imgBtnStage,pos_x,pos_y+dy,0,tempValue,0,sc,sc,1,1,0,0,null);
            if(stage <= storyIndex)
                Graph.DrawNum(Applet.imgNumber_Stage,pos_x,pos_y-5+dy,0,stage+1,1,1,-3,false);
            else
                Graph.DrawNum(Applet.imgNumber_Gray,pos_x,pos_y-5+dy,0,stage+1,1,1,-2,false);

            pos_x += 105;

        }

        if(curCat[curTab] <= curGet)
        {
                Applet.gPixelOp.kind = 0;
                // The enemy-info button darkens when the selected stage is past her progress, and
                // slides by twice the press tick.
                if(curSelect[curTab]+selectorIndex > storyIndex)PixelOp.set(Applet.gPixelOp,6,Graph.ALPHA_MAX,-16777216L);

                dx = 0;
                if(Applet.move_tick < 0 && Applet.moveValue == 3)
                {
                    dx = -(Applet.move_tick << 1);
                }

                Graph.DrawImage(Applet.imgBtnComm,st_x-300+dx,st_y + 700,0,4,0,1,1,0,null);
                Applet.DrawOutlineString(st_x-295+dx,st_y + 700,1,1,-1L,-16777216L,LanguageGlobal.STR_SRC_ETC_2[59],2,4);


            }

        // The costume-cycle button appears only when more than one costume is owned, as key 4 in
        // InputKey requires.
        if(dateCostume > 0)
        {
                dx = 0;
                if(Applet.move_tick < 0 && Applet.moveValue == 4)
                {
                    dx = -Applet.move_tick * 2;
                }

            Graph.DrawImage(Applet.imgBtnCommSm,st_x-330 + dx,st_y + 620,0,1,0,1,1,0,null);
            Graph.DrawImageScale(Applet.imgIconCostume, st_x-320 +dx, st_y + 620, costumeSelecter, 0, 0, 90, 90, 1, 1, 0, 0, null);

        }

        if(curCat[curTab] > 0)
        {
            Applet.DrawMoveArrow(4,st_x-280,st_y+500,2);
        }
        if(curCat[curTab] < 5)
        {
            Applet.DrawMoveArrow(3,st_x+280,st_y+500,2);
        }

        // Page arrows use the same bounds as keys 1 and 2.
        if(curCat[curTab] <= curGet)
        {
            if(this.curParam1[curTab] > 0)
            {
                  Applet.DrawMoveArrow(4,st_x-300,st_y + 860,0);
            }

            if((this.curParam1[curTab] + 1) * 5 < 40)
            if((this.curParam1[curTab] + 1) * 5 <= storyIndex)
            {
                  Applet.DrawMoveArrow(3,st_x+300,st_y + 860,0);
            }
        }

        if(womanEnemyTick != 0)
        {
            // Enemy popup: the screen is dimmed and the card slides 60 px per tick, from st_x+540
            // at counter 1 to st_x at 10. The restriction sign marks stages below her progress.
            PixelOp.set(Applet.gPixelOp,1,160,-16777216L);
            Graph.FillRect_Ex(0,0,Graph.lcd_w,Graph.lcd_h,0,0,0,Applet.gPixelOp);

            int enemyIndex = selectorIndex + curSelect[curTab];
            int womanIndex = curCat[curTab];

            int rt = womanIndex * 40 + enemyIndex;
            short enemyChar = CharacterManager.dateVsCharacter[rt];

            int popupX = st_x + (10 - cons.ABS(womanEnemyTick))*60;
            int popupY = Graph.lcd_ch;

            Graph.DrawImage(imgEnemyIntroPopup,popupX,popupY+5,0,0,0,1,1,0,null);

            int picX = popupX-110;
            int picY = popupY;
            Graph.DrawImage(imgWantedPaper, picX, picY, 0, 0, 0, 1, 1, 0, null);
            Graph.SetClip(picX-3,picY-4,180,275,1,1);
            CharacterManager.Draw_face(enemyChar,picX-10,picY-20);
            Graph.ResetClip();

            if(enemyIndex < CharacterManager.defaultHeroData.GetWomanCurStage(curCat[curTab]))
            Graph.DrawImage(imgSignRestrict, picX-50, picY-110, 0, 0, 0, 1, 1, 0, null);

            Paint_Date_EnemyInfo(picX+100,picY,this.curCat[this.curTab],false,enemyIndex);

        }

    }

    /**
     * Request tab body: a locked message before progress 30; otherwise the scrollable invite list,
     * the invite popup and the intro character.
     */
    public void Paint_Request(int st_x, int st_y)
    {
        int num = Applet.inviteData.GetInviteListCnt();
        Graph.DrawImage(imgBoardRequest, st_x, st_y, 0, 0, 0, 1, 0, 0, null);

        if(Applet.GetCDataIndex2(0) < 30)
        {
            Draw_MultyLineStirngTitleDeco(st_x,st_y + 830, LanguageGlobal.STR_SRC_ETC_2[53], true);
            Graph.DrawImage(imgLock, st_x-310, st_y + 770, 0, 0, 0, 1, 1, 0, null);
            return;
        }

        if(num > 0)
        {
            Graph.SetClip(st_x - 335, Graph.lcd_ch - 390, 670, 826, 0, 0);

            int list_x = st_x;
            int list_start_y = 0;
            // A store_list_pos_y of 0 means the list follows the live drag. A non-zero value,
            // stored by TouchClick, pins the list where it was when an invite was opened.
            if(Applet.inviteData.store_list_pos_y == 0)
                list_start_y = Applet.inviteData.list_start_y + TouchScreen.mTouchArea[0].touchDragMove.y;
            else
                list_start_y = Applet.inviteData.list_start_y + Applet.inviteData.store_list_pos_y;

            {
                for(int i = 0, offset_y = list_start_y; i < num; offset_y += Applet.inviteData.list_contents_height, i++)
                {
                    InviteBox.InviteData data = Applet.inviteData.inviteData[i];

                    Applet.gPixelOp.kind = 0;
                    // The selected invite is tinted.
                    if(i == Applet.inviteData.curSelect)PixelOp.set(Applet.gPixelOp,4,60,-65536L);

                    Graph.DrawImage(imgRequestBar, list_x, offset_y,0,0,0,1,1,0,Applet.gPixelOp);

                    Graph.DrawNum(Applet.imgNumber_Aura, st_x-315, offset_y-52, 0, i+1, 0, 1, -7, false);

                    short enemyIndex = data.GetEnemyIndex();
                    // compensation_allin holds three shorts per row, emblem, count and kind,
                    // describing that row's reward.
                    short emblem = InviteBox.compensation_allin[i*3];
                    short emblemCount = InviteBox.compensation_allin[i*3+1];
                    short emblemKind = InviteBox.compensation_allin[i*3+2];
                    Applet.DrawCompensationIcon(st_x-300+35, offset_y+10, emblem, emblemCount, emblemKind,0,35,1,1,-4,Applet.imgNumber_Lv_Yellow);

                    Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[54]+": "+CharacterManager.charJob_detect[enemyIndex]+LanguageGlobal.STR_SRC_ETC_2[55];
                    Applet.DrawOutlineString(st_x+30, offset_y-35, 1, 1, -256L, -16777216L, Applet.tempString, 2);

                    Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[50]+": "+CharacterManager.charName_detect[enemyIndex];
                    Applet.DrawOutlineString(st_x+30, offset_y, 1, 1, -1L, -16777216L, Applet.tempString, 2);

                    // Completed invites show their reward text and a finish icon; the others show
                    // the opponent's money.
                    if(data.GetSuccess() > 0)
                    {
                    Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[56]+": "+M_Compensation.ToString(emblem,emblemCount,emblemKind,1);
                    Applet.DrawOutlineString(st_x+30, offset_y+35, 1, 1, -16711936L, -16777216L, Applet.tempString, 2);
                    }
                    else
                    {
                    Applet.tempString = Applet.ConvertMoneyString(data.npc.GetMoney(),1);
                    Applet.DrawOutlineString(st_x+30, offset_y+35, 1, 1, -36042L, -16777216L, Applet.tempString, 1);
                    }

                    if(data.GetSuccess() > 0)
                    {
                        Graph.DrawImage(Applet.imgFinishIcon, st_x-200, offset_y-30, 0, 0, 0, 1, 1, 0, null);
                    }
                }
            }

            Graph.ResetClip();
        }

        TouchScreen.mTouchArea[0].DrawScrollBar(0, 0, 1, true,true);

        if(requestPopupTick != 0)
        {
        short enemyIndex = Applet.inviteData.curInviteData.GetEnemyIndex();

        int pmt;
            // The slide-in uses the counter directly. The slide-out maps -15..-1 to 0..14 for
            // PopupMoveTick's closing mode.
            if(requestPopupTick > 0)
            {
                pmt = Applet.PopupMoveTick(75,15,requestPopupTick,1);
            }
            else
            {
                pmt = Applet.PopupMoveTick(75,15,requestPopupTick+15,2);
            }
            int popupX = st_x + pmt;

            PixelOp.set(Applet.gPixelOp,1,180,-16777216L);
                    Graph.FillRect_Ex(st_x,st_y+90,666,878,1,0,0,Applet.gPixelOp);
                    Graph.SetClip(popupX,Graph.lcd_ch,670,908,1,1);
            Graph.DrawImage(imgBrickWall, popupX, Graph.lcd_ch, 0, 0, 0, 1, 1, 0, null);
            Graph.DrawImage(imgDecoLine, popupX, Graph.lcd_ch-195, 0, 0, 0, 1, 1, 2, null);
            Graph.DrawImage(imgDecoLine, popupX, Graph.lcd_ch+195, 0, 0, 0, 1, 1, 0, null);
                    PixelOp.set(Applet.gPixelOp,1,200,-16777216L);
                    Graph.FillRect_Ex(popupX-120,Graph.lcd_ch-108,566,135,0,0,0,Applet.gPixelOp);


                    int picX = popupX-210;
                    int picY = Graph.lcd_ch-10;
                    Graph.DrawImage(imgWantedPaper, picX, picY, 0, 0, 0, 1, 1, 0, null);
                    Graph.SetClip(picX-3,picY-4,180,275,1,1);
                    CharacterManager.Draw_face(curOtherChar,picX-10,picY-20);
                    Graph.ResetClip();

                if(Applet.inviteData.curInviteData.GetSuccess() > 0)
                Graph.DrawImage(imgSignRestrict, picX-50, picY-115, 0, 0, 0, 1, 1, 0, null);

            int textX = popupX-70;
            int textY = Graph.lcd_ch-100;

            Graph.SetColor(-1);
            Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[50]+": "+CharacterManager.charName_detect[enemyIndex];
            ClbTextData.DrawString_Simple(Applet.tempString, textX, textY, 0,0);
            Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[51]+": "+CharacterManager.charJob_detect[enemyIndex];
            ClbTextData.DrawString_Simple(Applet.tempString, textX, textY+35, 0,0);


                if(Applet.inviteData.curInviteData.npc.GetMoney() > 0)
                {
            Applet.tempString = Applet.ConvertMoneyString(Applet.inviteData.curInviteData.npc.GetMoney(),1);

                    Graph.SetColor(-256);
            ClbTextData.DrawString_Simple(Applet.tempString, textX, textY+70, 0,0);
                }

                // The accept button appears only for an invite with success 0; InputKey accepts
                // any invite whose success is at most 0.
                if(Applet.inviteData.curInviteData.GetSuccess() == 0)
                {
                    Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, popupX+80, Graph.lcd_ch+110, 0, 7, 0, 1, 1, 0, null,16,0,0,0);
                    Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, popupX+80, Graph.lcd_ch+110, 6, 0, 0, 1, 1, 0, null,16,0,0,0);
                }
            KeyAniManager.Paint_OP_Container_Ani(Applet.aniBtn_clr,0,popupX+280,Graph.lcd_ch+110,0,100,100,0,0,0,0,0L);

            Graph.ResetClip();

         }

        // Request intro: character 1 slides in from up to 400 px to the right during step 2, at 40
        // px per tick. It stands with a speech balloon during step 3 and leaves the same way
        // during step 4.
        if(requestInitStep > 1)
        {
            st_x = Graph.lcd_w - 200;
            st_y = Graph.lcd_h+ 50;

            if(this.requestInitStep == 2)
            {
                st_x += (10-requestInitTick)*40;
            }
            else
            if(this.requestInitStep == 4)
            {
                st_x += requestInitTick*40;
            }

            PixelOp.set(Applet.gPixelOp,1,160,-16777216L);
            Graph.FillRect_Ex(0,0,Graph.lcd_w,Graph.lcd_h,0,0,0,Applet.gPixelOp);


            Graph.SetClip(0, Graph.lcd_h-202, Graph.lcd_w, 600, 0, 2);

            CharacterManager.Draw_direct(1,st_x, st_y);

            Graph.ResetClip();

            if(requestInitStep == 3)
            {
            st_x -= 220;
            Graph.DrawImageScale(Applet.imgSpeechBalloon, st_x, st_y-690, 0, 0, 0, 70*2, 65*2, 1, 1, 0, 0, null);
                // The balloon text depends on whether the run-week counter is still 0.
                if(Applet.inviteData.GetRequestRunWeek() != 0)
                Applet.DrawOutlineString(st_x, st_y-700, 1, 1, -1L, 0L, LanguageGlobal.STR_SRC_ETC_2[57], 2);
                else
                Applet.DrawOutlineString(st_x, st_y-700, 1, 1, -1L, 0L, LanguageGlobal.STR_SRC_ETC_2[58], 2);

            }
        }

    }

    /**
     * Costume overlay, drawn upward from st_y, which is the screen bottom. costume is the woman's
     * highest owned slot, and the preview may be one slot beyond it.
     */
    public void Paint_WomanCostume(int st_x, int st_y)
    {
        byte costume = CharacterManager.defaultHeroData.GetCostumeOrder(womanCostumeIndex);
        int curGet = CharacterManager.defaultHeroData.GetWomanOpenOrder();
        Graph.DrawImage(imgBoardCostume, st_x, st_y, 0, 0, 0, 1, 2, 0, null);
        if(womanCostumeIndex <= curGet)
        {
        Applet.DrawOutlineString(st_x-320, st_y-1000, 0, 1, -858470L, Applet.color_dark_outline, LanguageGlobal.STR_SRC_NAME_WOMAN[womanCostumeIndex], 1,4);
        // Level digits appear while the preview is at most one slot past ownership.
        if(womanCostumeSelect <= costume+1)
        {
            Graph.DrawImage(Applet.imgNumber_lv,st_x-310, st_y - 965, 14, 0, 0, 0, 1, 0, null);
            Graph.DrawImage(Applet.imgNumber_lv,st_x-280, st_y - 965, CharacterManager.defaultHeroData.GetCostumeOrder(womanCostumeIndex)+1, 0, 0, 0, 1, 0, null);

        PixelOp.set(Applet.gPixelOp,1,180,-16777216L);
        Graph.FillRect_Ex(st_x+0,st_y-920,668,60,1,1,0,Applet.gPixelOp);


        int targetCostume = womanCostumeIndex*6+womanCostumeSelect;
        if(CharacterManager.costumeCapString != null && CharacterManager.costumeNmae != null && targetCostume < CharacterManager.costumeNmae.length)
        {

        Applet.tempString = CharacterManager.costumeNmae[targetCostume];
        Applet.DrawOutlineString(st_x-310, st_y - 920, 0, 1, -256L, 0L, Applet.tempString, 2);

        int delta = ClbTextData.GetStringWidth(Applet.tempString);
        // An unowned preview shows its own caption plus an extra string; an owned preview shows
        // the caption of the highest owned slot.
        if(womanCostumeSelect > costume)
        {
            Applet.tempString = CharacterManager.costumeCapString[targetCostume];
            Applet.tempString+= LanguageGlobal.STR_SRC_ETC_2[5];
        }
        else
        Applet.tempString = CharacterManager.costumeCapString[womanCostumeIndex*6+costume];
        Applet.DrawOutlineString(st_x-280 + delta, st_y - 920, 0, 1, -1L, 0L, Applet.tempString, 2);

        }

        // An owned preview is drawn normally with the wear mark; the next purchasable one is drawn
        // as a silhouette.
        if(womanCostumeSelect <= costume)
        {
            CharacterManager.Draw_direct(curCostumeChar,st_x-100, st_y - 145);
            Graph.DrawImage(imgCostumeWearMark,st_x+270,st_y-953,0,0,0,1,0,0,null);
        }
        else
        {
            CharacterManager.Draw_direct(curCostumeChar,st_x-100, st_y - 145, 3,Graph.ALPHA_MAX,-16777216L);

        }
        }
        else
        {
            CharacterManager.Draw_direct(curCostumeChar,st_x-100, st_y - 145);


        }
        }
        else
        {
            CharacterManager.Draw_direct(curCostumeChar,st_x-100, st_y - 145, 3,Graph.ALPHA_MAX,-16777216L);

        PixelOp.set(Applet.gPixelOp,1,160,-16777216L);
        Graph.FillRect_Ex(st_x+0,-1000+st_y+120-120,668,60,1,1,0,Applet.gPixelOp);

            Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2[52],CharacterManager.woman_open_storyIndex[womanCostumeIndex]);
            Applet.DrawOutlineString(st_x-310, -1000+st_y+120-120, 0, 1, -1L, 0L, Applet.tempString, 2);


            Graph.DrawImage(Applet.imgLightLineHorz,st_x,st_y+90-1120,0,0,0,1,1,0,null);
            Graph.DrawImage(Applet.imgLightLineHorz,st_x,st_y+150-1120,0,0,0,1,1,0,null);

        }

        // Locked women's icons are darkened and overlaid with a lock. The selected woman is raised
        // 10 px, and a pressed icon moves with move_tick.
        PixelOp.set(Applet.gPixelOp,6,Graph.ALPHA_MAX,-16777216L);
        for(int i = 0;i < 6;i++)
        {
            int tx = st_x - 275 + i*110;
            int ty = st_y - 60;
            if(i == womanCostumeIndex)ty -= 10;
            if(Applet.move_tick < 0 && Applet.moveValue == 14 && Applet.moveParam  == i)
            {
                ty += Applet.move_tick*2;
            }

            if(i <= curGet)
            Graph.DrawImage(Applet.imgAssistIcon,tx,ty,0,i,0,1,1,0,null);
            else
            {
            Graph.DrawImage(Applet.imgAssistIcon,tx,ty,0,i,0,1,1,0,Applet.gPixelOp);
            Graph.DrawImage(Applet.imgKeyLockIcon,tx,ty,0,0,0,1,1,0,null);

            }
        }

        // Slot column: a slot's button is darkened unless the slot is owned. Its icon is drawn
        // plainly up to one slot past ownership, so the next purchase is visible. The previewed
        // slot shifts 20 px left and gets an arrow.
        PixelOp.set(Applet.gPixelOp,6,Graph.ALPHA_MAX,-16777216L);
        int tx = st_x+250;
        int ty = st_y + -750;
        for(int i = 0;i < 6;i++)
        {
            int delta = 0;
            if(i == womanCostumeSelect && womanCostumeIndex <= curGet)
            {
                delta -= 20;
                Applet.DrawMoveArrow(4, tx+50, ty, 1);
            }
            if(Applet.move_tick < 0 && Applet.moveValue == 15 && Applet.moveParam  == i)
            {
                delta += Applet.move_tick*2;
            }

            Graph.DrawImage(Applet.imgBtnStage,tx+delta,ty,0,0,0,1,1,0,womanCostumeIndex <= curGet && i <= costume ? null : Applet.gPixelOp);
            Graph.DrawImage(Applet.imgIconCostume,tx+delta,ty,i,0,0,1,1,0,womanCostumeIndex <= curGet && i <= costume+1 ? null : Applet.gPixelOp);

            ty += 100;
        }

    }

    /**
     * Hero-info overlay: the hero picture, the level, and 17 record rows 55 px apart that match
     * TouchSetting's upgrade buttons.
     */
    public void Paint_HeroInfo(int st_x, int st_y)
    {
        Graph.DrawImage(imgBoardCostume, st_x, st_y, 0, 0, 0, 1, 2, 0, null);

        Draw_StirngTitleDeco(st_x,st_y-960, null, false);

        Graph.DrawImage(imgHero,st_x-170,st_y-123 + -22,0,0,0,1,2,0,null);

        Applet.DrawOutlineString(st_x-240, st_y-958,1,1,-858470L,Applet.color_dark_outline, LanguageGlobal.STR_SRC_NAME_WOMAN[6], 1,4);
        Graph.DrawImage(Applet.imgNumber_lv,st_x-180, st_y-958,14,0,0,0,1,0,null);

        Graph.DrawNum(Applet.imgNumber_lv,st_x-151, st_y-958, 0, CharacterManager.defaultHeroData.GetLevel(), 0, 1, -2, false);


        // 70*100/50 moves the record panel 140 px to the right.
        st_x += 70*100/50;
        st_y += -1030;

        Applet.DrawCommonPopup(st_x,st_y,380,1025,1,0,1,-1,-1,1,null,null);

        st_x -= 100+30;

        int list_cnt = 17;
        int step;
        PixelOp.set(Applet.gPixelOp,1,120,-16777216L);

        ClbTextData.SetFont(2);

        for(int i = 0, start_y = st_y + 15+60;i < list_cnt;start_y += 55, i++)
        {
            step = CharacterManager.defaultHeroData.GetGosRecord(i);
            Graph.FillRect_Ex(st_x-38,start_y ,335,50,0,1,0,Applet.gPixelOp);

            // Levels below 10 show the current reward, a level label from level 1 on, the next
            // cost and a plus button. Level 10 shows gosRecordStepCoin[i][10] and the max button,
            // so each reward row is read at indexes 0..10.
            if(step < 10)
            {
                Applet.tempString = "$g"+CharacterManager.gosRecordName[i]+"시 $y+"+(int)CharacterManager.gosRecordStepCoin[i][step]+"코인";

                    if(step == 0)
                    {
                        ClbTextData.DrawString(Applet.tempString, st_x-15, start_y,0,1,0,-1,0);

                    }
                    else
                    {
                        ClbTextData.DrawString(Applet.tempString, st_x-15, start_y-8,0,1,0,-1,0);
                        Graph.SetColor(-39424);
                        Graph.DRAWSTRING(st_x-5, start_y+14,0,1,"( "+step+"단계 )");
                    }

                Graph.DrawImage(Applet.imgIconShopSm, st_x+185, start_y-8, 0, 1, 0, 1, 1, 0, null);

                Graph.DrawNum(Applet.imgNumber_Micro, st_x+185, start_y+20-8, 0, CharacterManager.gosRecordNextStepCoin[step], 1, 1, -2, false);

                Applet.DrawImageScaleByMoveTick(Applet.imgBtnWoodPlus,st_x+250,start_y,0,0,0,1,1,0,null,1,Applet.moveParam,i,0);

            }
            else
            {
                Applet.tempString = "$g"+CharacterManager.gosRecordName[i]+"시 $y+"+(int)CharacterManager.gosRecordStepCoin[i][10]+"코인";

                    ClbTextData.DrawString(Applet.tempString, st_x-15, start_y-8,0,1,0,-1,0);

                    Graph.SetColor(-39424);
                    Graph.DRAWSTRING(st_x-5, start_y+14,0,1,"( 10단계 )");

                Applet.DrawImageScaleByMoveTick(imgHeroBtnMax,st_x+250,start_y,0,0,0,1,1,0,null,1,Applet.moveParam,i,0);
                Applet.DrawOutlineString(st_x+249,start_y+2,1,1,-14153728L, -78696L, LanguageGlobal.STR_SRC_ETC_2[36], 1,3);

            }
        }

        ClbTextData.SetFont(3);

    }

    /**
     * Title band: a 64 px dark strip with the title and a decoration line above it. Below it goes
     * either a mirrored decoration (bOpen) or a horizontal line tiled every 30 px.
     */
    public void Draw_StirngTitleDeco(int st_x, int st_y, String title, boolean bOpen)
    {
            Graph.SetClip(st_x,st_y+250,666,800,1,1);
        PixelOp.set(Applet.gPixelOp,1,180,-16777216L);
        Graph.FillRect_Ex(st_x,st_y,670,64,1,1,0,Applet.gPixelOp);
        Applet.DrawOutlineString(st_x, st_y, 1, 1, -1L, 0L, title, 2, 4);

        Graph.DrawImage(imgDecoLine, st_x, st_y-44, 0, 0, 0, 1, 1, 2, null);
        if(bOpen)
        Graph.DrawImage(imgDecoLine, st_x, st_y+42, 0, 0, 0, 1, 1, 0, null);
        else
        {
            for(int stx = 0; stx < Graph.lcd_w; stx+=30)
            Graph.DrawImage(imgHorzLine, stx, st_y+42-11, 0, 1, 0, 0, 1, 0, null);
        }
            Graph.ResetClip();

    }
    /**
     * Taller variant for wrapped text: a 164 px band with the text wrapped to 500 x 180, and the
     * lines pushed 50 px further out.
     */
    public void Draw_MultyLineStirngTitleDeco(int st_x, int st_y, String title, boolean bOpen)
    {
            Graph.SetClip(st_x,st_y+250,666,800,1,1);
        PixelOp.set(Applet.gPixelOp,1,180,-16777216L);
        Graph.FillRect_Ex(st_x,st_y,670,64+100,1,1,0,Applet.gPixelOp);
        ClbTextData.DrawCurPageAndWordPage(title,st_x,st_y+10, 500, 180,cons.TEXT_GAP_NORMAL,1,2,-1L);

        Graph.DrawImage(imgDecoLine, st_x, st_y-44-50, 0, 0, 0, 1, 1, 2, null);
        if(bOpen)
        Graph.DrawImage(imgDecoLine, st_x, st_y+42+50, 0, 0, 0, 1, 1, 0, null);
        else
        {
            for(int stx = 0; stx < Graph.lcd_w; stx+=30)
            Graph.DrawImage(imgHorzLine, stx, st_y+42+50-11, 0, 1, 0, 0, 1, 0, null);
        }
            Graph.ResetClip();

    }

    /**
     * Draws a lock and a row of chain links every 78 px from st_x-340, alternating one drawing
     * argument between 0 and 1 per link. It then redraws a 36 x 107 part of the lock on top of the
     * chain.
     */
    public void Draw_LockChain(int st_x, int st_y)
    {
        Graph.SetClip(st_x,st_y,666,400,1,1);

        {
            Graph.DrawImage(imgLock, st_x+20, st_y+132, 0, 0, 0, 1, 1, 0, null);

            int cx = st_x-340;
            int dx = 78;
            int index = 0;
            for(int i = cx; i < st_x+380; i+=dx, index++)
                {
                    Graph.DrawImage(imgLock, cx+index*dx, st_y + 100, 0, 1, 0, 1, 1, index%2 == 0 ? 0 : 1, null);
                }

            Graph.DrawImagePart(imgLock,st_x+2,st_y+132,36,107,0,0,0,0,0,1,1,0,null);
        }
        Graph.ResetClip();


    }
}
