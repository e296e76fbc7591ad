/*
 * Turns a completed single tap on a RecyclerView row into an onItemClick call with the row view
 * and its adapter position. It watches touches from onInterceptTouchEvent without ever taking
 * them, so scrolling and the rows' own handling go on as before.
 */
package com.welmerel.buddy.teacher.adapter.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap on a RecyclerView row with the row view and its adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // The detector answers true only for the event that ends a single tap, so onTouchEvent
        // below is true just once per tap and false for drags and flings.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only while a row lies under the finger and a listener is set,
        // because the && stops at the first false check.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(childView);
            // NO_POSITION comes back for a row that is being removed or not yet laid out, and such
            // a tap is dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(childView, position);
            }
        }
        // Always false, so the RecyclerView never hands this listener the rest of the gesture.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
