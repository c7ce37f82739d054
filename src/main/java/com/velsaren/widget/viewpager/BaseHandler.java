/*
 * Handler base whose constructor takes a Context but does not use it.
 */
package com.velsaren.widget.viewpager;

import android.content.Context;
import android.os.Handler;

public class BaseHandler extends Handler {
    public BaseHandler(Context context){
    }
}
