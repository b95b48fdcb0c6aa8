/*
 * Stand-in for org.taptwo.android.widget.ViewFlow of the android-viewflow library, which no
 * registry serves. Like the library's view it is an AdapterView that shows one adapter view at a
 * time; setSelection switches the page and tells the library's page-switch listener,
 * ViewSwitchListener. Only the members the project calls and those AdapterView requires; no
 * swiping.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Told the view and its adapter position each time the page switches.
     */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private Adapter adapter;
    private View currentView;
    private int currentPosition = INVALID_POSITION;
    private ViewSwitchListener switchListener;

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        this.switchListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Shows the adapter's first page; the switch listener must be set first.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        return currentView;
    }

    @Override
    public int getSelectedItemPosition() {
        return currentPosition;
    }

    /**
     * Replaces the shown view with the adapter's view at position and tells the listener.
     */
    @Override
    public void setSelection(int position) {
        removeAllViewsInLayout();
        currentPosition = position;
        currentView = adapter.getView(position, null, this);
        addViewInLayout(currentView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT), true);
        requestLayout();
        invalidate();
        switchListener.onSwitched(currentView, position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (currentView != null) {
            currentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (currentView != null) {
            currentView.layout(0, 0, right - left, bottom - top);
        }
    }
}
