package com.sensorsdata.analytics.android.sdk.aop;

import org.aspectj.lang.JoinPoint;

/** Stand-in for the Sensors Analytics aspect that its weaving calls, which no registry serves: analytics are not rebuilt, the advice records nothing. */
public class AdapterViewOnItemClickListenerAspectj {
    private static final AdapterViewOnItemClickListenerAspectj INSTANCE = new AdapterViewOnItemClickListenerAspectj();

    public static AdapterViewOnItemClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public void onItemClickAOP(JoinPoint joinPoint) {
    }
}
