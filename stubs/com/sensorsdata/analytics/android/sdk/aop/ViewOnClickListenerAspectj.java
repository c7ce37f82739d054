package com.sensorsdata.analytics.android.sdk.aop;

import org.aspectj.lang.JoinPoint;

/** Stand-in for the Sensors Analytics aspect that its weaving calls, which no registry serves: analytics are not rebuilt, the advice records nothing. */
public class ViewOnClickListenerAspectj {
    private static final ViewOnClickListenerAspectj INSTANCE = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public void onViewClickAOP(JoinPoint joinPoint) {
    }
}
