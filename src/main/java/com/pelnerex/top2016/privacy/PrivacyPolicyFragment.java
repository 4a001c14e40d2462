/*
 * Shows the privacy policy page at the address kept in AdManager inside a WebView, with a toolbar
 * whose up button acts as back and a progress bar shown while a page loads. The WebView is built
 * in onCreateView and torn down in onStop, and links that are not web pages go to other apps. The
 * activity reuses this fragment instance, so each showing inflates a fresh view and WebView.
 */
package com.pelnerex.top2016.privacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelnerex.top2016.R;
import com.pelnerex.top2016.home.AdManager;

public class PrivacyPolicyFragment extends Fragment {

    public PrivacyPolicyFragment() {
    }

    public static PrivacyPolicyFragment newInstance() {
        return new PrivacyPolicyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    ProgressBar progressBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacypolice, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.pri_pbar);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.security_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The action bar now wraps the toolbar just installed, so the up arrow and hidden title
        // last only until another screen installs its own toolbar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (toolbar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        setHasOptionsMenu(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the activity's back handling, which pops the back-stack entry this
                // screen was added with.
                getActivity().onBackPressed();
            }
        });

        webView = (WebView) view.findViewById(R.id.security_webView);
        webView.loadUrl(AdManager.privacyPolicyUrl);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);		// 设置webview推荐使用的窗口，使html界面自适应屏幕
        settings.setLoadWithOverviewMode(true);		// 根据内容的宽度自适应屏幕大小
        settings.setSupportZoom(true);	 		//设置支持缩放
        settings.setBuiltInZoomControls(true);		//设置是否显示缩放按钮
        settings.setDisplayZoomControls(false);		//隐藏缩放控件

        //优先使用缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);// 允许访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true);	// 支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true);		//支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式

        webView.setWebViewClient(new WebViewClient() {
            // Web links are loaded inside this WebView. Others, such as mailto: and tel:, go to an
            // app that handles them, if there is one.
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                if (url.startsWith("http:") || url.startsWith("https:"))
                    view.loadUrl(url);
                else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null)
                        startActivity(intent);
                }
                // Returning true in both branches stops the WebView's default handling; web pages
                // still load through the loadUrl call above.
                return true;
            }

            // Each page start shows the bar and each finish hides it, including pages opened from
            // links.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    WebView webView;

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            // The page is replaced with empty content and its history cleared, then the view is
            // removed from its parent before destroy. The field is nulled so a later onStop skips
            // this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
