/*
 * Shows a menu entry's Url in a WebView created in code.
 */
package menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bean.AppMenuBean;

/** An app menu "Web URL": the entry's address, browsed in place. */
public class MenuWebView extends Fragment {
    AppMenuBean bean;

    /**
     * Must be called before onCreateView, which reads bean.Url directly.
     */
    public void setType(AppMenuBean bean) {
        this.bean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView web = new WebView(getActivity());
        // With a WebViewClient set, pages opened from links load inside this view rather than in
        // an external browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(bean.Url);
        return web;
    }
}
