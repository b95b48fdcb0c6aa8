/*
 * After the anchor view is laid out, this places the time label at the anchor's on-screen x
 * position and scales the label's text size with screen width.
 */
package com.milerix;

class LayoutMarginListener
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final gxSelectUFOActivity activity;

    LayoutMarginListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onGlobalLayout()
    {
        // The listener removes itself first, so the margin and text size are set only once.
        activity.anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int location[] = new int[2];
        activity.anchorView.getLocationOnScreen(location);
        activity.params = (android.widget.RelativeLayout.LayoutParams)activity.timeLabel.getLayoutParams();
        activity.params.setMargins(location[0], 0, 0, 0);
        // This uses integer division: a width of 1080 gives 15 + 1 = 16, and 1920 gives 17.
        activity.timeLabel.setTextSize(15 + activity.screenWidth / 800);
    }
}
