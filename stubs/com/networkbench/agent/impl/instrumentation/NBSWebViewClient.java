package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

/** Stand-in for the NetworkBench (Tingyun) APM agent, which no registry serves: monitoring is not rebuilt, its monitored WebViewClient is a plain WebViewClient. */
public class NBSWebViewClient extends WebViewClient {
}
