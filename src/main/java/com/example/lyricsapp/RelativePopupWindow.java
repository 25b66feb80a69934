package com.example.lyricsapp;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;

/** A PopupWindow that can be shown relative to another view using anchoring and offset positions.
 *  Clipping is enabled by default and keeps the popup inside the bounds of the display.
 *
 * @see PopupWindow
 */
public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow(View contentView) {
        super(contentView);
    }

    /**
     * @param anchor the view on which to pin the popup window
     * @param vertAnchor vertical anchor of the popup's vertices to pin the anchor
     * @param horizAnchor horizontal anchor of the popup's vertices to pin the anchor
     */
    public void showOnAnchor(@NonNull View anchor, int vertAnchor, int horizAnchor) {
        showOnAnchor(anchor, vertAnchor, horizAnchor, 0, 0);
    }

    /**
     * @param anchor the view on which to pin the popup window
     * @param vertAnchor vertical anchor of the popup's vertices to pin the anchor
     * @param horizAnchor horizontal anchor of the popup's vertices to pin the anchor
     * @param xOff a horizontal offset from the anchor in pixels
     * @param yOff a vertical offset from the anchor in pixels
     */
    public void showOnAnchor(@NonNull View anchor, int vertAnchor, int horizAnchor, int xOff, int yOff) {
        showOnAnchor(anchor, vertAnchor, horizAnchor, xOff, yOff, true);
    }

    /**
     * @param anchor the view on which to pin the popup window
     * @param vertAnchor vertical anchor of the popup's vertices to pin the anchor
     * @param horizAnchor horizontal anchor of the popup's vertices to pin the anchor
     * @param xOff a horizontal offset from the anchor in pixels
     * @param yOff a vertical offset from the anchor in pixels
     * @param isClipped allow the window to be clipped by the global bounds.
     *                  If false the window might not be visible if outside global bounds,
     *                  if true the window stays inside the visible bounds.
     */
    public void showOnAnchor(@NonNull View anchor, int vertAnchor, int horizAnchor, int xOff, int yOff, boolean isClipped) {
        // The popup's own size is measured before positioning, so the offsets can use its width
        // and height.
        setClippingEnabled(isClipped);
        View p = getContentView();
        p.measure(makeDropDownMeasureSpec(getWidth()), makeDropDownMeasureSpec(getHeight()));
        int pw = p.getMeasuredWidth();
        int ph = p.getMeasuredHeight();

        // Unclipped popups are placed with showAtLocation, which expects window coordinates. The
        // anchor's position in the window and its height are added here. This matches the "below
        // the bottom-left corner" starting point used by showAsDropDown.
        if (!isClipped) {
            // Visible Bounds ignoring global bounds
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            xOff += location[0];
            yOff += location[1] + anchor.getHeight();
        }

        // Offsets start below the anchor's bottom-left corner
        switch (vertAnchor) {
            case 0:                                                 // centered on the anchor
                yOff -= anchor.getHeight() / 2 + ph / 2;
                break;
            case 1:                                                 // above the anchor
                yOff -= anchor.getHeight() + ph;
                break;
            case 3:                                                 // top edges aligned
                yOff -= anchor.getHeight();
                break;
            case 4:                                                 // bottom edges aligned
                yOff -= ph;
                break;
        }

        // Any horizAnchor value other than 0, 1, 2 or 4 (for example 3) keeps the left edges
        // aligned. Right-edge alignment (case 4) with pw 100 and anchor width 40 moves left by 60.
        switch (horizAnchor) {
            case 0:                                                 // centered on the anchor
                xOff += anchor.getWidth() / 2 - pw / 2;
                break;
            case 1:                                                 // left of the anchor
                xOff -= pw;
                break;
            case 2:                                                 // right of the anchor
                xOff += anchor.getWidth();
                break;
            case 4:                                                 // right edges aligned
                xOff -= pw - anchor.getWidth();
                break;
        }

        // Finally show the popup
        if (isClipped) {
            PopupWindowCompat.showAsDropDown(this, anchor, xOff, yOff, Gravity.NO_GRAVITY);
        } else {
            showAtLocation(anchor, Gravity.NO_GRAVITY, xOff, yOff);     // Ignoring global window bounds
        }
    }

    /**
     * The popup's layout width or height is turned into a measure spec. Its size is kept, and only
     * the mode is chosen from the value.
     */
    private static int makeDropDownMeasureSpec(int spec) {
        int size = View.MeasureSpec.getSize(spec);
        return View.MeasureSpec.makeMeasureSpec(size, getDropDownMeasureSpecMode(spec));
    }

    private static int getDropDownMeasureSpecMode(int spec) {
        // WRAP_CONTENT lets the content pick its own size. Every other value is measured as
        // EXACTLY.
        if (spec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.UNSPECIFIED;
        } else {
            return View.MeasureSpec.EXACTLY;
        }
    }
}
