package com.dalridex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the ringtone list. It consumes no touch, so the list still scrolls and
 * receives row clicks.
 */
public class SwipeTouchListener implements View.OnTouchListener {
    public SwipeTouchListener(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false passes every event on to the list's own handling.
        return false;
    }
}
