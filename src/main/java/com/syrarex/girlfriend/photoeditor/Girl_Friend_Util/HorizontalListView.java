/*
 * The first time it measures with no children, it builds one child per adapter item and keeps
 * those views; none are recycled. Layout places the children end to end from x 0 at their measured
 * widths, and the row moves by scrolling the whole view. Every touch goes to a GestureDetector.
 * Drag distances scroll within the row's width, and a single tap is mapped to the child under it.
 * Setting an adapter drops all children, so the next measure builds a new row.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's items out in one row that scrolls sideways, and reports a tap on an item to
 * its OnItemClickListener with that item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private final GestureDetector mGestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // True here makes onTouchEvent return true for the down, so this view receives the
                // rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The last child's right edge is the row's full width, because onLayout places the
                // children end to end from 0.
                int rowWidth = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
                int maxScroll = Math.max(0, rowWidth - getWidth());
                // Clamped to 0..maxScroll. For example, a 900 px row in a 400 px view scrolls at
                // most 500 px, and a row no wider than the view never scrolls.
                scrollTo(Math.max(0, Math.min(maxScroll, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding the scroll offset turns the tap into row coordinates, the ones child
                // bounds are in.
                float x = e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position, because children are added
                        // in adapter order from 0.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // Removing the children makes onMeasure build a fresh row from the new adapter.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are built only when there are none, so after the first build the row changes
        // only when setAdapter clears it.
        if (getChildCount() == 0 && mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                // Passing true keeps this add, made during measure, from requesting another
                // layout.
                addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
        // An UNSPECIFIED width lets each child take its own width however wide the view is; the
        // height spec is passed on unchanged.
        measureChildren(MeasureSpec.UNSPECIFIED, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child sits at the top, at its measured height, right after the previous one.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, and its answer decides whether the rest of the gesture
        // arrives.
        return mGestureDetector.onTouchEvent(event);
    }
}
