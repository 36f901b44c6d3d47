/*
 * Runs a warning popup canvas: screenChange picks the message for a warnKind, paint draws the box
 * with a fade that scales its height, and inputProcess reacts to keys. Screen 40 is a two-choice
 * confirm whose choice 0 runs an action picked by warnKind; other screens, and key 17 on any
 * screen, just close the popup. Per-popup state lives on the Canvas_Popup passed in, while
 * warnString is a shared static table that must be filled before screenChange reads it.
 */
package com.ellator.game.gostdet.game;

import android.content.Intent;
import android.net.Uri;

import com.ellator.game.gostdet.Applet;
import com.ellator.game.gostdet.canvas.Canvas_Popup;
import com.ellator.game.gostdet.cdata.Sound;
import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.data.AutoPlayManager;
import com.ellator.game.gostdet.data.CharacterManager;
import com.ellator.game.gostdet.lib.ClbTextData;
import com.ellator.game.gostdet.lib.Graph;

public class Game_Popup {
    /**
     * Returns false only for a null canvas; every other path handles the input and returns true.
     */
    public static boolean inputProcess(Canvas_Popup canvas_Popup) {
        if (canvas_Popup == null) {
            return false;
        }
        int warnKind = canvas_Popup.warnKind;
        // Key 17 closes the popup from any screen, still posting the kind 14 notice first.
        if (Applet.KeyPressCheck(17)) {
            if (warnKind == 14) {
                Applet.AddNoticeString("15개의 게임아이템이 충전되었습니다.", 4);
                canvas_Popup.changeNextScreenBack();
            } else {
                canvas_Popup.changeNextScreenBack();
            }
            Applet.KeyPressReset();
            return true;
        }
        if (canvas_Popup.screenId == 40) {
            if (Applet.KeyPressCheck_Ctrl(14)) {
                // Both direction keys toggle between the two choices, e.g. 0 becomes 1 and 1
                // becomes 0.
                canvas_Popup.menuSelect = (canvas_Popup.menuSelect + 1) % 2;
                Sound.SetEf(0, 0);
            } else if (Applet.KeyPressCheck_Ctrl(15)) {
                canvas_Popup.menuSelect = (canvas_Popup.menuSelect + 1) % 2;
                Sound.SetEf(0, 0);
            } else if (Applet.KeyPressCheck_Ctrl(2) || (Applet.KeyPressCheck_Ctrl(16) && canvas_Popup.menuSelect == 1)) {
                canvas_Popup.changeNextScreenBack();
                Applet.KeyPressReset();
                return true;
            }
            if (Applet.KeyPressCheck_Ctrl(16) && canvas_Popup.menuSelect == 0) {
                switch (warnKind) {
                    case 1:
                        // Clears the whole canvas stack before pushing screen 4.
                        Applet.popCanvasStackAll();
                        canvas_Popup.changeNextScreenPush(4, 0, 1, 0);
                        Applet.AddEffectList(0, 0, 0, 1, -16777216, 0);
                        Sound.SetEf(1, 0);
                        break;
                    case 2:
                        canvas_Popup.changeNextScreenPush(9, 0, 0, 0);
                        break;
                    case 10:
                        Applet.postScreenChange(64, 0, 0, Applet.mainmenuManager.curCat[0]);
                        Sound.SetEf(1);
                        break;
                    case 11:
                        Applet.savedGame.SaveSavedGameAll();
                        // Refreshes infoString with the saved time after saving; case 13 does the
                        // same after a local load, case 12 does not.
                        Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
                        canvas_Popup.changeNextScreenBack();
                        break;
                    case 12:
                        Applet.savedGame.LoadSavedGameByCloud();
                        canvas_Popup.changeNextScreenBack();
                        break;
                    case 13:
                        Applet.savedGame.LoadSavedGameByPreference();
                        Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
                        canvas_Popup.changeNextScreenBack();
                        break;
                    case 14:
                        Applet.AddNoticeString("15개의 게임아이템이 충전되었습니다.", 4);
                        canvas_Popup.changeNextScreenBack();
                        break;
                    case 16:
                        // AUTO_PLAY_AD_SEC is multiplied by 1000, turning seconds into
                        // milliseconds.
                        CharacterManager.defaultHeroData.SetAutoPlayTime(AutoPlayManager.AUTO_PLAY_AD_SEC * 1000);
                        // the granted time starts auto play in speed mode at once
                        Applet.autoPlay.StartAutoSpeed();
                        canvas_Popup.changeNextScreenBack();
                        break;
                    default:
                        // Kinds without an action of their own just close.
                        if (warnKind != 20) {
                            canvas_Popup.changeNextScreenBack();
                            break;
                        } else {
                            // open the store page so the user can leave a review
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse("market://details?id=" + Applet.mainApp.getPackageName()));
                            Applet.mainApp.startActivity(intent);
                            // Stores 100 in gameData slot 25 and writes it out with SaveFile.
                            Applet.gameData[25] = 100;
                            Applet.SaveFile(1, 0, 0);
                            canvas_Popup.changeNextScreenBack();
                            break;
                        }
                }
            }
            Applet.KeyPressReset();
            return true;
        }
        // Screens other than 40 close on any call that reaches here, with kind 14 still posting
        // its notice.
        if (warnKind == 14) {
            Applet.AddNoticeString("15개의 게임아이템이 충전되었습니다.", 4);
        }
        canvas_Popup.changeNextScreenBack();
        Applet.KeyPressReset();
        return true;
    }

    public static String[] warnString;

    public static void paint(Canvas_Popup canvas_Popup) {
        ClbTextData.SetTextIndex(1);
        int warnKind = canvas_Popup.warnKind;
        // The height comes from the line count of text index 1, which is why the index is switched
        // first and set back to 0 at the end.
        int textHeight = ClbTextData.GetParsingTextTotalLine() * cons.TEXT_GAP_NORMAL;
        int fadeTick;
        // Outside runState 2 fadeTick counts down as runState_tick grows (pageFadeTick minus the
        // capped tick); in runState 2 it counts up to pageFadeTick.
        if (canvas_Popup.runState != 2) {
            fadeTick = canvas_Popup.pageFadeTick - (canvas_Popup.runState_tick > canvas_Popup.pageFadeTick ? canvas_Popup.pageFadeTick : canvas_Popup.runState_tick);
        } else if (canvas_Popup.runState_tick > canvas_Popup.pageFadeTick) {
            fadeTick = canvas_Popup.pageFadeTick;
        } else {
            fadeTick = canvas_Popup.runState_tick;
        }
        // Clamped to 1 so the height division never divides by zero; e.g. textHeight 90 with
        // fadeTick 2 gives a height of (90+45)/2 = 67.
        if (fadeTick <= 0) {
            fadeTick = 1;
        }
        if (canvas_Popup.screenId == 40) {
            Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch, 600, (textHeight + 45) / fadeTick, 1, 1, 10, canvas_Popup.title_kind, 220, null);
        } else {
            Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch, 600, (textHeight + 45) / fadeTick, 1, 1, 0, canvas_Popup.title_kind, 220, null);
        }
        // Text is drawn only once the box is at full height, centred on the text block and shifted
        // down by 20.
        if (fadeTick <= 1) {
            Graph.SetColor(-12770294);
            ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_ch - (textHeight >> 1) + 20, 1, 1, cons.TEXT_GAP_NORMAL, -1);
        }
        ClbTextData.SetTextIndex(0);
    }

    public static void screenChange(Canvas_Popup canvas_Popup, int screenId, int warnKind) {
        // Kinds 0 and 1 start on choice 1, the closing option, so a plain confirm does not run the
        // action.
        if (warnKind == 0 || warnKind == 1) {
            canvas_Popup.menuSelect = 1;
        }
        if (warnKind == 5) {
            canvas_Popup.title_kind = 7;
        }
        // Kinds 8, 11 and 13 use their warnString entry as a format string, filled with a money
        // amount or a save description; kind 20 uses a fixed review request and never reads
        // warnString.
        if (warnKind != 8) {
            if (warnKind != 11) {
                if (warnKind != 13) {
                    if (warnKind != 20) {
                        canvas_Popup.popupString = warnString[warnKind];
                    } else {
                        canvas_Popup.popupString = "유저님의 좋은 댓글이 저희 개발자에게 큰힘이 됩니다. \n좋은 의견이나 댓글 달아주시겠어요?";
                    }
                } else {
                    canvas_Popup.popupString = String.format(warnString[warnKind], Applet.savedGame.GetSavedScriptionByShared());
                }
            } else {
                canvas_Popup.popupString = String.format(warnString[warnKind], Applet.savedGame.CurSavedGameDescription());
            }
        } else {
            canvas_Popup.popupString = String.format(warnString[warnKind], Applet.ConvertMoneyString(20000L, 1));
        }
    }
}
