/*
 * Looks up PerfectInfoActivity's pager, dot indicator and next button by id with ButterKnife and
 * sends clicks on the button, through a debouncing listener, to its onViewClicked. unbind clears
 * the three fields and the listener and throws if called twice.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.ViewPager.NoScrollViewPager;
import com.belsaren.health.project.tool.control.dotLine.DotLineViewPager;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
    private PerfectInfoActivity target;

    /**
     * Kept apart from the target's field so that unbind can still remove the listener after that
     * field is nulled.
     */
    private View viewPerfectInfoNext;

    public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target) {
        // The activity window's decor view is the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public PerfectInfoActivity_ViewBinding(final PerfectInfoActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife throws if an id is absent or the view is not of the requested type; the
        // quoted text only names the field in that error.
        target.vpPerfectInfo = Utils.findRequiredViewAsType(source, R.id.vp_perfect_info, "field 'vpPerfectInfo'", NoScrollViewPager.class);
        target.dlvpPerfectInfo = Utils.findRequiredViewAsType(source, R.id.dlvp_perfect_info, "field 'dlvpPerfectInfo'", DotLineViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_perfect_info_next, "field 'tvPerfectInfoNext' and method 'onViewClicked'");
        target.tvPerfectInfoNext = Utils.castView(view, R.id.tv_perfect_info_next, "field 'tvPerfectInfoNext'", TextView.class);
        viewPerfectInfoNext = view;
        // The anonymous listener captures target, so unbind removes it to drop that reference.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PerfectInfoActivity target = this.target;
        // The first call sets target to null, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpPerfectInfo = null;
        target.dlvpPerfectInfo = null;
        target.tvPerfectInfoNext = null;

        viewPerfectInfoNext.setOnClickListener(null);
        viewPerfectInfoNext = null;
    }
}
