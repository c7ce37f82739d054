package com.velsaren.widget;

import android.view.MotionEvent;
import android.view.View;

final class ImageCycleTouchListener
    implements android.view.View.OnTouchListener
{

    ImageCycleTouchListener(ImageCycleView imagecycleview)
    {
        super();
        cycleView = imagecycleview;
    }

    /**
     * Only ACTION_UP restarts auto-scroll, and every other action stops it. Returning false leaves
     * the event for the view's own handling.
     */
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        case MotionEvent.ACTION_UP:
            cycleView.startAutoScroll();
            break;

        default:
            cycleView.stopAutoScroll();
            break;
        }
        return false;
    }

    private ImageCycleView cycleView;
}
