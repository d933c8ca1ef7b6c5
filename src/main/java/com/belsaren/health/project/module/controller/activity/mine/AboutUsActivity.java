/*
 * Shows one row with the installed version name, then asks the server for its version with action
 * id "100" and rewrites that row from the reply. onNext either stores the download link and shows
 * the server version, or clears the link and shows the latest-version text. The click listener
 * opens the link only while one is stored. The list, the adapter and url are shared state between
 * initDataAndEvent, the click listener and onNext.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.local.constant.ConstContext;
import com.belsaren.health.project.module.business.item.getProgramVersion.BeanGetProgramVersion;
import com.belsaren.health.project.module.business.item.getProgramVersion.RequestGetProgramVersion;
import com.belsaren.health.project.module.controller.adapter.AboutUsAdapter;
import com.belsaren.health.project.module.controller.bean.BeanPersonalData;
import com.belsaren.health.project.tool.appSetting.CommonUtils;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们(我的): the app version row of AboutUsAdapter. The row shows is_the_latest_version when
 * the server's version (RequestGetProgramVersion, as MainActivity asks it) is not newer; otherwise
 * it shows the new version, and tapping it opens the download link.
 */
@RouterUri(path = ConstContext.create_about_us)
public class AboutUsActivity extends BaseActivity<RequestGetProgramVersion> {
    /**
     * Passed to aboutUsAdapter. onNext edits its first entry in place rather than replacing it,
     * then calls notifyDataSetChanged.
     */
    private final List<BeanPersonalData> list = new ArrayList<>();
    private AboutUsAdapter aboutUsAdapter;
    /**
     * Download link of a newer version. Null means there is no link, and the click listener then
     * does nothing.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected RequestGetProgramVersion getPresenter() {
        return new RequestGetProgramVersion(this);
    }

    @Override
    protected void initDataAndEvent() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.about_us));
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        // The only row, at index 0. Both the click listener and onNext rely on that index.
        BeanPersonalData version = new BeanPersonalData();
        version.setName(getString(R.string.about_us_version));
        version.setValue(CommonUtils.getVersionName());
        list.add(version);
        aboutUsAdapter = new AboutUsAdapter(this, list);
        aboutUsAdapter.setOnItemClickListener((o, position) -> {
            // Both checks are needed: position 0 is the version row, and url stays null until
            // onNext sets it from a reply.
            if (position == 0 && url != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Hands the link to whichever app handles ACTION_VIEW for it, started in its own
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        RecyclerView rvAboutUs = findViewById(R.id.rv_about_us);
        rvAboutUs.setLayoutManager(new LinearLayoutManager(this));
        rvAboutUs.setAdapter(aboutUsAdapter);
        // The action id "100" is the one onNext matches, so the two strings must stay in step.
        mPresenter.work("100", "android");
    }

    @Override
    public void onNext(String actionID, Object o) {
        // Replies for any other action id are ignored.
        if ("100".equals(actionID)) {
            BeanGetProgramVersion beanGetProgramVersion = (BeanGetProgramVersion) o;
            // If contrastVersionName returns true for the server version against the installed
            // one, the row shows the server version and a tap opens its link. Otherwise url is
            // reset to null, so a link kept from an earlier reply can no longer be opened.
            if (CommonUtils.contrastVersionName(beanGetProgramVersion.getVersion(), CommonUtils.getVersionName())) {
                url = beanGetProgramVersion.getUrl();
                list.get(0).setValue(beanGetProgramVersion.getVersion());
            } else {
                url = null;
                list.get(0).setValue(getString(R.string.is_the_latest_version));
            }
            // Needed because the row was changed in place, and nothing else tells the adapter.
            aboutUsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With no handling here, a failed request leaves the row showing the installed version name
     * and url null, so taps do nothing.
     */
    @Override
    public void onError(String actionID, ResponseException exception) {

    }
}
