/*
 * Pauses the cycle view's auto scroll for any touch action other than ACTION_UP, including DOWN,
 * MOVE and CANCEL, and restarts it on UP. Returning false leaves the event for the view's own
 * handling.
 */
package com.velsaren.widget;

import android.view.MotionEvent;
import android.view.View;

final class CycleTouchListener implements View.OnTouchListener {

    private ImageCycleView1 cycleView;
    
    CycleTouchListener(ImageCycleView1 cycleView) {
        this.cycleView = cycleView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {

        switch(motionEvent.getAction()){
        case MotionEvent.ACTION_UP:
            cycleView.startAutoScroll();
            break;
        default:
            cycleView.stopAutoScroll();
            break;
         }
        return false;
    }
    
}
