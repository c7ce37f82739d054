package com.maa.android.agent.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for an APM agent's marker annotation, which no registry serves: it marks a class and does nothing. */
@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
