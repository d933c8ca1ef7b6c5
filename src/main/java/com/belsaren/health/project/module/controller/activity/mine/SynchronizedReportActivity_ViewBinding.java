/*
 * Connects SynchronizedReportActivity's annotated fields and its click handler to real views. The
 * constructor finds each required view under the source root, casts it to the field's type and
 * assigns it to the activity. For the back, keep and authorization views it also installs a
 * debouncing listener that forwards to onViewClicked. unbind undoes this: it clears the fields and
 * detaches the listeners, and a second call throws.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class SynchronizedReportActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which clears it first so that a repeated unbind is
     * detected.
     */
    private SynchronizedReportActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners; the back button has no
     * activity field.
     */
    private View backView;
    private View authorizationView;
    private View keepView;

    public SynchronizedReportActivity_ViewBinding(SynchronizedReportActivity target) {
        // The window's decor view is used as the root, so any view in the activity layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public SynchronizedReportActivity_ViewBinding(final SynchronizedReportActivity target,
                                                  View source) {
        this.target = target;

        View view;
        // The quoted description names the field and is used in the failure message when the view
        // is missing or has the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_synchronized_report_authorization, "field 'tvSynchronizedReportAuthorization' and method 'onViewClicked'");
        target.tvSynchronizedReportAuthorization = Utils.castView(view, R.id.tv_synchronized_report_authorization, "field 'tvSynchronizedReportAuthorization'", TextView.class);
        authorizationView = view;
        // Rapid repeat clicks are filtered before onViewClicked receives the clicked view, whose
        // id picks the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The keep and authorization views serve both as fields and as click sources; the cards
        // and share area are fields only.
        target.llSynchronizedReport = Utils.findRequiredViewAsType(source, R.id.ll_synchronized_report, "field 'llSynchronizedReport'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_synchronized_report_keep, "field 'tvSynchronizedReportKeep' and method 'onViewClicked'");
        target.tvSynchronizedReportKeep = Utils.castView(view, R.id.tv_synchronized_report_keep, "field 'tvSynchronizedReportKeep'", TextView.class);
        keepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llShareSynchronizedReport = Utils.findRequiredViewAsType(source, R.id.ll_share_synchronized_report, "field 'llShareSynchronizedReport'", LinearLayout.class);
        target.llSynchronizedReport1 = Utils.findRequiredViewAsType(source, R.id.ll_synchronized_report_1, "field 'llSynchronizedReport1'", LinearLayout.class);
        target.llSynchronizedReport2 = Utils.findRequiredViewAsType(source, R.id.ll_synchronized_report_2, "field 'llSynchronizedReport2'", LinearLayout.class);
        // The back button is looked up only to attach its click listener; no field receives it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SynchronizedReportActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSynchronizedReportAuthorization = null;
        target.llSynchronizedReport = null;
        target.tvSynchronizedReportKeep = null;
        target.llShareSynchronizedReport = null;
        target.llSynchronizedReport1 = null;
        target.llSynchronizedReport2 = null;

        // Detaching the listeners stops these views from holding on to the activity through the
        // anonymous listener classes.
        authorizationView.setOnClickListener(null);
        authorizationView = null;
        keepView.setOnClickListener(null);
        keepView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
