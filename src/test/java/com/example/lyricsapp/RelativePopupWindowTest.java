/*
 * Checks where RelativePopupWindow.showOnAnchor puts a 100x50 popup around a 40x20 anchor centred
 * in a VideoPreview. Every pair of the five vertical and five horizontal rules is tried, with
 * clipping on and off. The offsets 3 and 4 must be added to x and y.
 */
package com.example.lyricsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelativePopupWindowTest {

    @Test
    public void thePopupIsPlacedByItsAnchorRules() {
        // VideoPreview reads Utils.outget when it is built; no file of this name is made.
        Utils.outget = "none.mp4";
        VideoPreview activity = Robolectric.buildActivity(VideoPreview.class).setup().get();
        View anchor = new View(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(anchor, new FrameLayout.LayoutParams(40, 20, Gravity.CENTER));
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        int ax = at[0], ay = at[1], pw = 100, ph = 50;

        // Expected y for each vertical rule: centred, above, below, aligned top, aligned bottom.
        // For ay=400 these are 385, 350, 420, 400 and 370.
        int[] ys = {ay + 10 - 25, ay - ph, ay + 20, ay, ay + 20 - ph};
        // Expected x, in the same order, from the anchor width of 40 and the popup width of 100.
        int[] xs = {ax + 20 - 50, ax - pw, ax + 40, ax, ax + 40 - pw};
        // Clipping must not change the position in this layout.
        for (boolean clipped : new boolean[]{true, false}) {
            for (int vert = 0; vert < 5; vert++) {
                for (int horiz = 0; horiz < 5; horiz++) {
                    RelativePopupWindow popup = new RelativePopupWindow(new View(activity));
                    popup.setWidth(pw);
                    popup.setHeight(ph);
                    popup.showOnAnchor(anchor, vert, horiz, 3, 4, clipped);
                    assertTrue(popup.isShowing());
                    // The root view's layout params are the popup window's own window params,
                    // which hold its x and y.
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
                    String rule = "vert " + vert + ", horiz " + horiz + ", clipped " + clipped;
                    assertEquals(rule, xs[horiz] + 3, params.x);
                    assertEquals(rule, ys[vert] + 4, params.y);
                    popup.dismiss();
                }
            }
        }
    }
}
