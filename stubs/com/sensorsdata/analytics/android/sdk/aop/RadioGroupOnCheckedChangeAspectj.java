package com.sensorsdata.analytics.android.sdk.aop;

import org.aspectj.lang.JoinPoint;

/** Stand-in for the Sensors Analytics aspect that its weaving calls, which no registry serves: analytics are not rebuilt, the advice records nothing. */
public class RadioGroupOnCheckedChangeAspectj {
    private static final RadioGroupOnCheckedChangeAspectj INSTANCE = new RadioGroupOnCheckedChangeAspectj();

    public static RadioGroupOnCheckedChangeAspectj aspectOf() {
        return INSTANCE;
    }

    public void onCheckedChangedAOP(JoinPoint joinPoint) {
    }
}
