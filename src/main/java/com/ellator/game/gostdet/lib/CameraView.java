package com.ellator.game.gostdet.lib;

/** The speech scene's camera: position, rotation, their per-frame moves and a screen pixel effect. */
public class CameraView {
    public int x, y, z, rotate;
    public int move_x, move_y, move_z, move_rotate, move_style;
    public int pixelMethod, pixel_kind, pixel_value, pixel_color, move_pixelVal;
    public byte visible;

    /**
     * Every field goes back to 0, so a reused camera keeps no move or pixel effect from an earlier
     * scene.
     */
    public void init() {
        x = y = z = rotate = 0;
        move_x = move_y = move_z = move_rotate = move_style = 0;
        pixelMethod = pixel_kind = pixel_value = pixel_color = move_pixelVal = 0;
        visible = 0;
    }
}
