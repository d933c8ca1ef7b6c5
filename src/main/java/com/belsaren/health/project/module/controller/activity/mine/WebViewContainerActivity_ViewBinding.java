/*
 * Connects WebViewContainerActivity's web view, right button text and root container fields to
 * views under the source root. The back button gets a debouncing listener that calls
 * onViewClicked() with no arguments. unbind clears the fields, detaches the listener, and throws
 * if called twice.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class WebViewContainerActivity_ViewBinding implements Unbinder {
    private WebViewContainerActivity target;

    private View backView;

    public WebViewContainerActivity_ViewBinding(WebViewContainerActivity target) {
        // The decor view is the search root, so views anywhere in the window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public WebViewContainerActivity_ViewBinding(final WebViewContainerActivity target,
                                                View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field description when the id is missing or the view
        // is of another type.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
        target.pdfRoot = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'pdfRoot'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no view argument, because this is the only click binding.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WebViewContainerActivity target = this.target;
        // After the first unbind target is null, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.tvRightBtn = null;
        target.pdfRoot = null;

        // Removing the listener drops its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
