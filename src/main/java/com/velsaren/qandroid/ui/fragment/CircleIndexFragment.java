/*
 * Shows a web page inside a fragment. The page address and a type are kept in the fragment
 * arguments and read back in onCreateView. They are loaded as url?type=type into a WebView that
 * the fragment creates and returns as its view. reload loads the same address again once that view
 * exists, and progress callbacks are received and ignored.
 */
package com.velsaren.qandroid.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.listener.ProgressListener;

/**
 * 帖子网页列表（我的帖子的发帖、跟帖两页）：加载 url?type=type.
 */
public class CircleIndexFragment extends Fragment implements ProgressListener {

    private String url;
    private String type;
    private WebViewHelper webViewHelper;

    public CircleIndexFragment() {
    }

    /**
     * Keeps url and type in the arguments bundle, so the fields are only filled when onCreateView
     * reads them back.
     */
    public CircleIndexFragment(String url, String type) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        url = getArguments().getString("url");
        type = getArguments().getString("type");
        WebView webView = new WebView(getActivity());
        webViewHelper = new WebViewHelper(getActivity(), webView, this);
        webViewHelper.initWebSetting();
        webViewHelper.loadUrl(url + "?type=" + type);
        return webView;
    }

    /** 重新加载（登录、退出和回到页面时） */
    public void reload() {
        // Before onCreateView has run there is no helper, and reload does nothing.
        if (webViewHelper != null) {
            webViewHelper.loadUrl(url + "?type=" + type);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
    }
}
