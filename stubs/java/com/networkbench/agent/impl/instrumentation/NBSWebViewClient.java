// Stand-in for NetworkBench/Tingyun APM (instrumented WebViewClient): a plain WebViewClient.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
