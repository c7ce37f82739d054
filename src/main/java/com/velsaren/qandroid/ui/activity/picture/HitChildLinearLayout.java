/*
 * A LinearLayout that hands all of its own touch handling to a GestureDetector bound to a
 * HitChildGestureListener for this layout.
 */
package com.velsaren.qandroid.ui.activity.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

 public class HitChildLinearLayout extends LinearLayout {
     private GestureDetector gestureDetector;
 
     public HitChildLinearLayout(Context context, AttributeSet attrs) {
         super(context, attrs);
         // The detector is built once here, so every later touch goes through the same detector
         // and listener.
         gestureDetector = new GestureDetector(context, new HitChildGestureListener(this));
     }
 
     @Override
     public boolean onTouchEvent(MotionEvent event) {
         // Whether this layout consumes a touch depends only on what the detector returns for that
         // event.
         return gestureDetector.onTouchEvent(event);
     }
 }
