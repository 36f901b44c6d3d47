package com.ellator.game.gostdet.cdata;

import com.ellator.game.gostdet.cons;
import com.ellator.game.gostdet.lib.AniContainer;
import com.ellator.game.gostdet.lib.ClbLoader;
import com.ellator.game.gostdet.lib.Graph;
import com.ellator.game.gostdet.lib.KeyAniManager;
import com.ellator.game.gostdet.lib.PixelOp;
import com.ellator.game.gostdet.lib.myImage;

/**
 * Applet.screenManage: the backdrop of a story scene (sky, clouds, sky effect, background place
 * and objects) and the scene fades. SceneSpeech sets it through its commands 34 and 36..42 and
 * draws it inside its scene area: x 27..693, y 415..865 (clip (lcd_cw,865,666,450) anchored
 * bottom-centre).
 * <ul>
 * <li>SetSceneFade(kind,color,frames): kind 0 fades in from the colour; any other kind fades out
 * to the colour and back in, fully covered at frames/2 (SceneSpeech waits half the fade, so the
 * commands after the fade act under cover).</li>
 * <li>SetSky(kind,height,r,g,b): kind 0 none, 1 solid colour, 2 colour darkening toward the top;
 * the sky covers the top `height` pixels of the scene area (0 or less: all of it).</li>
 * <li>SetCloud_2(imageId,count,speed,y): `count` clouds of image imageId drifting right by `speed`
 * pixels a frame, about y pixels below the top of the scene area; imageId 0 removes them.</li>
 * <li>SetSkyEffect(kind,density): kind 0 none, 1 rain, 2 snow; density = number of drops.</li>
 * <li>SetBackPlace(place,pattern,fadeSpeed,screenKind): background image 3000+place
 * (i_back_story_*, i_back_date_*), row `pattern`, faded in by fadeSpeed alpha a frame (0: at
 * once). screenKind is not used.</li>
 * <li>SetBackObjAdd(id,frame,x,y): an image (id) or animation (10000..19999) drawn over the place,
 * at (x,y) relative to the place's bottom-centre anchor; `frame` is the image column or the
 * animation's wrap index. SetBackObjDelete(i) removes the i-th object.</li>
 * </ul>
 */
public class ScreenManage {
    public static final int BACKOBJ_MAXNUM = 10;
    /**
     * 27 + 666 = 693 and 415 + 450 = 865, the edges of SceneSpeech's clip.
     */
    static final int AREA_X = 27, AREA_Y = 415, AREA_W = 666, AREA_H = 450;

    public int fade_tick;
    public int fade_kind;
    public int fade_max;
    public long fade_color;

    public int sky_kind;
    public int sky_height;
    public int sky_r, sky_g, sky_b;

    public myImage imgCloud;
    public int cloud_count, cloud_speed, cloud_y, cloud_tick;

    public int skyEffect_kind, skyEffect_density, skyEffect_tick;

    public int backPlace_kind = -1;
    public int backPlace_pattern;
    public myImage imgBackPlace;
    public myImage imgBackPlace_old;
    public int backFade_alpha;
    public int backFade_speed;

    public int backObjCount;
    public Object[] backObj_res = new Object[BACKOBJ_MAXNUM];
    public int[] backObj_frame = new int[BACKOBJ_MAXNUM];
    public int[] backObj_x = new int[BACKOBJ_MAXNUM];
    public int[] backObj_y = new int[BACKOBJ_MAXNUM];

    public PixelOp pixelOp = new PixelOp();

    public void SetSceneFade(int kind, int color, int frames) {
        fade_kind = kind;
        fade_color = color;
        fade_max = frames;
        // fade_tick counts down from frames to 0. UpdateSceneFadeInOut takes one off each frame.
        fade_tick = frames;
    }

    public void UpdateSceneFadeInOut() {
        if (fade_tick > 0) {
            fade_tick--;
        }
    }

    public void DrawScreenFadeInOut() {
        // No fade set. Once a fade has ended, fade_tick is 0, so both kinds draw alpha 0.
        if (fade_max <= 0) {
            return;
        }
        int alpha;
        if (fade_kind == 0) {
            // Fade in: alpha falls from full to 0. For example, with frames 30 and tick 15, alpha
            // is ALPHA_MAX / 2.
            alpha = Graph.ALPHA_MAX * fade_tick / fade_max;
        } else {
            // half is at least 1, so a 1-frame fade cannot divide by 0. Alpha rises to full when
            // passed equals tick, then falls. For example, with frames 30: passed 5 gives 5/15,
            // and passed 15 gives full.
            int half = Math.max(1, fade_max / 2);
            int passed = fade_max - fade_tick;
            alpha = Graph.ALPHA_MAX * Math.min(passed, fade_tick) / half;
        }
        PixelOp.set(pixelOp, 1, Math.min(alpha, Graph.ALPHA_MAX), fade_color);
        // Covers the whole screen, not only the scene area.
        Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, pixelOp);
    }

    public void SetSky(int kind, int height, int r, int g, int b) {
        sky_kind = kind;
        sky_height = height;
        // Each channel is kept to 0..255. For example, 300 becomes 44.
        sky_r = r & 0xff;
        sky_g = g & 0xff;
        sky_b = b & 0xff;
    }

    public void SetCloud_2(int imageId, int count, int speed, int y) {
        // The old cloud image is released before the field is replaced.
        cons.SAFE_DELETE_IMAGE(imgCloud);
        imgCloud = (imageId > 0) ? ClbLoader.CreateImage(imageId) : null;
        // Count 0 when there is no image, so DrawSky never draws a null cloud.
        cloud_count = (imgCloud == null) ? 0 : count;
        cloud_speed = speed;
        cloud_y = y;
    }

    public void SetSkyEffect(int kind, int density) {
        skyEffect_kind = kind;
        skyEffect_density = density;
        // Restarting the tick puts the drops back at their base positions.
        skyEffect_tick = 0;
    }

    public void SetBackPlace(int place, int pattern, int fadeSpeed, int screenKind) {
        // Same place and pattern already loaded: nothing reloads, and a running fade goes on.
        if (place == backPlace_kind && pattern == backPlace_pattern && imgBackPlace != null) {
            return;
        }
        // Only one outgoing image is kept. A place set during a fade drops the one that was still
        // fading out.
        cons.SAFE_DELETE_IMAGE(imgBackPlace_old);
        imgBackPlace_old = imgBackPlace;
        // For example, place 12 loads image 3012.
        imgBackPlace = ClbLoader.CreateImage(3000 + place);
        backPlace_kind = place;
        backPlace_pattern = pattern;
        backFade_speed = fadeSpeed;
        // fadeSpeed 0 or less shows the place fully at once and releases the old one.
        backFade_alpha = (fadeSpeed > 0) ? 0 : Graph.ALPHA_MAX;
        if (fadeSpeed <= 0) {
            imgBackPlace_old = cons.SAFE_DELETE_IMAGE(imgBackPlace_old);
        }
    }

    public void SetBackObjAdd(int id, int frame, int x, int y) {
        // Adds past 10 objects are ignored.
        if (backObjCount >= BACKOBJ_MAXNUM) {
            return;
        }
        // Ids 10000..19999 are animations. All other ids are images.
        if (id >= 10000 && id < 20000) {
            AniContainer ani = ClbLoader.CreateAniContainer(id);
            // frame 0 leaves the animation's own wrap index.
            if (ani != null && frame > 0) {
                ani.curWrapIndex = frame;
            }
            backObj_res[backObjCount] = ani;
        } else {
            backObj_res[backObjCount] = ClbLoader.CreateImage(id);
        }
        backObj_frame[backObjCount] = frame;
        backObj_x[backObjCount] = x;
        backObj_y[backObjCount] = y;
        backObjCount++;
    }

    public void SetBackObjDelete(int i) {
        if (i < 0 || i >= backObjCount) {
            return;
        }
        ReleaseBackObj(i);
        // For example, with 5 objects, deleting 1 gives n = 3: slots 2..4 move to 1..3, and slot 4
        // is cleared below.
        int n = backObjCount - 1 - i;
        System.arraycopy(backObj_res, i + 1, backObj_res, i, n);
        System.arraycopy(backObj_frame, i + 1, backObj_frame, i, n);
        System.arraycopy(backObj_x, i + 1, backObj_x, i, n);
        System.arraycopy(backObj_y, i + 1, backObj_y, i, n);
        backObjCount--;
        // The tail slot is cleared, so its resource is not drawn or released again.
        backObj_res[backObjCount] = null;
    }

    public void SetBackObjDeleteAll() {
        for (int i = 0; i < backObjCount; i++) {
            ReleaseBackObj(i);
            backObj_res[i] = null;
        }
        backObjCount = 0;
    }

    void ReleaseBackObj(int i) {
        // A null slot (no resource loaded) matches neither type and is skipped.
        if (backObj_res[i] instanceof AniContainer) {
            cons.SAFE_DELETE_ANICONTAINER((AniContainer) backObj_res[i]);
        } else if (backObj_res[i] instanceof myImage) {
            cons.SAFE_DELETE_IMAGE((myImage) backObj_res[i]);
        }
    }

    /** Releases the whole backdrop and stops any fade (end of a scene). */
    public void FreeAll() {
        SetBackObjDeleteAll();
        imgBackPlace = cons.SAFE_DELETE_IMAGE(imgBackPlace);
        imgBackPlace_old = cons.SAFE_DELETE_IMAGE(imgBackPlace_old);
        // -1 makes the next SetBackPlace load even place 0.
        backPlace_kind = -1;
        imgCloud = cons.SAFE_DELETE_IMAGE(imgCloud);
        cloud_count = 0;
        sky_kind = 0;
        skyEffect_kind = 0;
        // Ends any fade. fade_max is kept.
        fade_tick = 0;
    }

    public void DrawSky(PixelOp op) {
        if (sky_kind > 0) {
            // A height of 0, below 0, or at least 450 covers the whole area.
            int h = (sky_height > 0 && sky_height < AREA_H) ? sky_height : AREA_H;
            if (sky_kind == 2) {
                // Eight bands, the top one at half brightness.
                for (int k = 0; k < 8; k++) {
                    // m runs 4..11, so the top band is 4/11 of the colour and the bottom band the
                    // full colour. For example, red 220 runs from 80 to 220.
                    int m = 4 + k;
                    Graph.SetColor3(sky_r * m / 11, sky_g * m / 11, sky_b * m / 11);
                    // One extra pixel per band closes rounding gaps. For example, with h 450 the
                    // bands start at 0, 56, 112, and so on, each 57 high.
                    Graph.FillRect(AREA_X, AREA_Y + h * k / 8, AREA_W, h / 8 + 1, 0, 0);
                }
            } else {
                Graph.SetColor3(sky_r, sky_g, sky_b);
                Graph.FillRect(AREA_X, AREA_Y, AREA_W, h, 0, 0);
            }
        }
        // Advances on every draw, with or without clouds.
        cloud_tick++;
        for (int k = 0; k < cloud_count; k++) {
            int span = AREA_W + 200;
            // Clouds start 257 px apart and wrap over 866 px, from 100 px left of the area to 100
            // px right of it. floorMod keeps x in range for a negative speed. For example, k 1 at
            // tick 0 gives x 184.
            int x = AREA_X - 100 + Math.floorMod(k * 257 + cloud_tick * cloud_speed, span);
            // Cloud rows step 0, 40, 80 px by k % 3.
            Graph.DrawImage(imgCloud, x, AREA_Y + cloud_y + (k % 3) * 40, 0, 0, 0, 1, 1, 0, op);
        }
    }

    public void DrawSkyEffect(PixelOp op) {
        if (skyEffect_kind <= 0) {
            return;
        }
        skyEffect_tick++;
        // A density of 0 or less gives 30 drops.
        int n = (skyEffect_density > 0) ? skyEffect_density : 30;
        for (int k = 0; k < n; k++) {
            // Drops are spread 97 px apart and wrap inside the area width.
            int x = AREA_X + (k * 97) % AREA_W;
            if (skyEffect_kind == 1) {
                // Rain falls 24 px a frame. Snow falls 3 px a frame.
                int y = AREA_Y + (k * 131 + skyEffect_tick * 24) % AREA_H;
                Graph.SetColor(0xc0c0d0ffL);
                Graph.FillRect(x, y, 2, 24, 0, 0);
            } else {
                int y = AREA_Y + (k * 131 + skyEffect_tick * 3) % AREA_H;
                // Snow sways -4, 0, +4 px, changing every 8 frames.
                x += ((skyEffect_tick / 8 + k) % 3 - 1) * 4;
                Graph.SetColor(0xe0ffffffL);
                Graph.FillRect(x, y, 6, 6, 0, 0);
            }
        }
    }

    /** The background place at (x,y) as its bottom-centre point, then the objects over it. */
    public void DrawBg(PixelOp op, int x, int y) {
        // Crossfade: the old place is drawn with op, and the new one over it with rising alpha.
        if (backFade_alpha < Graph.ALPHA_MAX) {
            backFade_alpha = Math.min(Graph.ALPHA_MAX, backFade_alpha + backFade_speed);
            Graph.DrawImage(imgBackPlace_old, x, y, 0, 0, 0, 1, 2, 0, op);
            // pixelOp is shared with the scene fade, so it is set right before this draw.
            PixelOp.set(pixelOp, 1, backFade_alpha, 0xff000000L);
            Graph.DrawImage(imgBackPlace, x, y, 0, backPlace_pattern, 0, 1, 2, 0, pixelOp);
            if (backFade_alpha >= Graph.ALPHA_MAX) {
                // Full alpha ends the crossfade, and the old place is released.
                imgBackPlace_old = cons.SAFE_DELETE_IMAGE(imgBackPlace_old);
            }
        } else {
            Graph.DrawImage(imgBackPlace, x, y, 0, backPlace_pattern, 0, 1, 2, 0, op);
        }
        for (int i = 0; i < backObjCount; i++) {
            if (backObj_res[i] instanceof AniContainer) {
                AniContainer ani = (AniContainer) backObj_res[i];
                // Animations advance only while the backdrop is drawn.
                AniContainer.Update(ani);
                KeyAniManager.Paint_OP_Container_Ani(ani, ani.tick, x + backObj_x[i], y + backObj_y[i], 0, 100, 100, 0, 0, 0, 0, 0L);
            } else {
                Graph.DrawImage((myImage) backObj_res[i], x + backObj_x[i], y + backObj_y[i], backObj_frame[i], 0, 0, 1, 2, 0, op);
            }
        }
    }

    /** The "line finished" mark at the bottom right of the text window, blinking. */
    public void DrawSpeechDone(int tick) {
        // Shown for 8 frames, hidden for 8.
        if ((tick / 8) % 2 != 0) {
            return;
        }
        int x = Graph.lcd_cw + 300;
        // 180 px below the scene area's bottom (865), bobbing 0..3 px with one step every 2
        // frames.
        int y = 865 + 180 + (tick / 2) % 4;
        Graph.SetColor(0xffffffffL);
        // Three bars 18, 12 and 6 px wide, stacked 4 px apart.
        Graph.FillRect(x, y, 18, 4, 1, 0);
        Graph.FillRect(x, y + 4, 12, 4, 1, 0);
        Graph.FillRect(x, y + 8, 6, 4, 1, 0);
    }
}
