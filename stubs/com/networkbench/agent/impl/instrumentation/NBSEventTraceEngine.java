package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/** Stand-in for the NetworkBench (Tingyun) APM agent, which no registry serves: monitoring is not rebuilt, the event hooks its weaving puts around clicks and lifecycle calls do nothing. */
public class NBSEventTraceEngine {
    public static void onClickEventEnter(View view, Object target) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object target) {
    }

    public static void onItemClickExit() {
    }

    public static void onPageSelectedEnter(int position, Object target) {
    }

    public static void onPageSelectedExit() {
    }

    public static void onPostCreateEvent(String name) {
    }

    public static void onPostResumeEvent(String name) {
    }
}
