/*
 * Wraps a WebView and routes its navigation, page-finished and download events to three optional
 * callback fields. The constructor sets up the settings and installs the WebViewClient and
 * DownloadListener once. The setters only swap fields that the handlers read when each event
 * fires, so callbacks can be set or replaced at any time after construction. The navigation
 * methods forward straight to the WebView.
 */
package fenvarex.skin;

import android.content.Context;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ui.base.ListenerCallbacks;

/**
 * Web view wrapper with JavaScript, DOM storage and asset access on. Link taps go to the
 * UrlCallback first (true keeps the page from loading them), finished pages to the
 * PageFinishedCallback, and downloads to the DownloadCallback with a guessed file name.
 */
public class WebLauncher extends ListenerCallbacks {
    private UrlCallback urlCallback;
    private PageFinishedCallback pageFinishedCallback;
    private DownloadCallback downloadCallback;

    public WebLauncher(Context context) {
        super(context);
        // getView casts the base class's view field, so the WebView from onCreateView must already
        // be in place when super(context) returns.
        WebView web = getView();
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setAllowFileAccess(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no callback set, or a callback that returns false, the WebView loads the
                // link itself.
                return urlCallback != null && urlCallback.dispatch(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageFinishedCallback != null) {
                    pageFinishedCallback.dispatch(url);
                }
            }
        });
        web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                    long contentLength) {
                if (downloadCallback != null) {
                    // URLUtil.guessFileName takes the name from Content-Disposition, else from the
                    // URL path, and may add an extension from the MIME type; nothing is downloaded
                    // here, so the callback decides what happens.
                    downloadCallback.dispatch(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType,
                            contentLength);
                }
            }
        });
    }

    @Override
    public View onCreateView(Context context) {
        return new WebView(context);
    }

    @Override
    public WebView getView() {
        return (WebView) view;
    }

    public final void loadUrl(String url) {
        getView().loadUrl(url);
    }

    public final String getUrl() {
        return getView().getUrl();
    }

    public final boolean canGoBack() {
        return getView().canGoBack();
    }

    public final boolean canGoForward() {
        return getView().canGoForward();
    }

    public final void goBack() {
        getView().goBack();
    }

    public final void goForward() {
        getView().goForward();
    }

    public final void reload() {
        getView().reload();
    }

    /**
     * Stops the page that is loading.
     */
    public final void reset() {
        getView().stopLoading();
    }

    public final void setUrlCallback(UrlCallback callback) {
        urlCallback = callback;
    }

    public final void setPageFinishedCallback(PageFinishedCallback callback) {
        pageFinishedCallback = callback;
    }

    public final void setDownloadCallback(DownloadCallback callback) {
        downloadCallback = callback;
    }

    public interface UrlCallback {
        boolean dispatch(String url);
    }

    public interface PageFinishedCallback {
        void dispatch(String url);
    }

    public interface DownloadCallback {
        void dispatch(String url, String fileName, String mimeType, long contentLength);
    }
}
