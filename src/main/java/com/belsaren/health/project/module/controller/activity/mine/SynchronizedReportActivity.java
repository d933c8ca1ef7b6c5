/*
 * Shows the report authorization screen. On every resume it asks the RequestShare presenter for
 * request "100". On success it fills two identical cards, each with the shared name, a QR code of
 * the authorization URL and an avatar loaded with Glide, and it sets an authorization-count line.
 * The cards' child views are looked up inside each card container because both cards use the same
 * child ids. The clicks close the screen, open the authorization list with the current BeanShare
 * as JSON, or save the card area as an image once read-storage permission is granted.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.module.business.item.share.BeanShare;
import com.belsaren.health.project.module.business.item.share.RequestShare;
import com.belsaren.health.project.tool.FileUtils.BitMapUtils;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.project.tool.utils.ImageUtils;
import com.belsaren.health.project.tool.utils.QRCodeUtil;
import com.belsaren.health.tool.json.ToolJson;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * @description 报告同步Activity
 */
@RouterUri(path = ConstContext.create_synchronized_report)
public class SynchronizedReportActivity extends BaseActivity<RequestShare> {


    /**
     * These avatar fields are not bound by annotation; initDataAndEvent looks them up inside each
     * card container.
     */
    CircleImageView civSynchronizedReportHead1;
    CircleImageView civSynchronizedReportHead2;

    /**
     * Root of the area that selectPhoto renders into a bitmap and saves.
     */
    @BindView(R.id.ll_share_synchronized_report)
    LinearLayout llShareSynchronizedReport;
    @BindView(R.id.ll_synchronized_report_1)
    LinearLayout llSynchronizedReport1;
    @BindView(R.id.ll_synchronized_report_2)
    LinearLayout llSynchronizedReport2;
    /**
     * The names and QR images are looked up per card in initDataAndEvent, like the avatar fields.
     */
    TextView tvSynchronizedReportName1;
    TextView tvSynchronizedReportName2;
    ImageView ivScanCode1;
    ImageView ivScanCode2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_synchronized_report_authorization)
    TextView tvSynchronizedReportAuthorization;
    @BindView(R.id.ll_synchronized_report)
    RelativeLayout llSynchronizedReport;
    @BindView(R.id.tv_synchronized_report_keep)
    TextView tvSynchronizedReportKeep;
    /**
     * Holds the latest successful "100" result and stays null until one arrives. It is serialized
     * and passed along when the authorization list is opened.
     */
    BeanShare beanShare;

    @Override
    protected RequestShare getPresenter() {
        // work("100") on this presenter reports back through onNext or onError with type "100".
        return new RequestShare(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_synchronized_report;
    }

    @Override
    protected void initDataAndEvent() {
        tvTitle.setText(getString(R.string.report_authorization));
        // The lookup is scoped to each card container, so the same child id resolves to two
        // separate views.
        tvSynchronizedReportName1 = llSynchronizedReport1.findViewById(R.id.tv_synchronized_report_name);
        tvSynchronizedReportName2 = llSynchronizedReport2.findViewById(R.id.tv_synchronized_report_name);
        ivScanCode1 = llSynchronizedReport1.findViewById(R.id.iv_scan_code);
        ivScanCode2 = llSynchronizedReport2.findViewById(R.id.iv_scan_code);
        civSynchronizedReportHead1 = llSynchronizedReport1.findViewById(R.id.civ_synchronized_report_head);
        civSynchronizedReportHead2 = llSynchronizedReport2.findViewById(R.id.civ_synchronized_report_head);
        // Both avatars get the same white border, with width taken from the padding_1_5 dimension
        // cast to whole pixels.
        civSynchronizedReportHead1.setBorderColor(getResources().getColor(R.color.white));
        civSynchronizedReportHead1.setBorderWidth((int) getResources().getDimension(R.dimen.padding_1_5));
        civSynchronizedReportHead2.setBorderColor(getResources().getColor(R.color.white));
        civSynchronizedReportHead2.setBorderWidth((int) getResources().getDimension(R.dimen.padding_1_5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen, for example from the authorization
        // list, reloads the share data.
        mPresenter.work("100");
    }

    @Override
    public void onNext(String type, Object data) {
        switch (type) {
            case "100":
                // For type "100" the data is expected to be a BeanShare; any other type passes
                // through the switch without effect.
                beanShare = (BeanShare) data;
                tvSynchronizedReportName1.setText(beanShare.getName());
                tvSynchronizedReportName2.setText(beanShare.getName());
                // The male icon is the default. A cached user sex of 2 switches to the female
                // icon, and that icon is both the placeholder and the error image for the avatars.
                int icHead = R.mipmap.icon_man;
                if (CacheManager.getUserInfo().getSex() == 2) {
                    icHead = R.mipmap.icon_woman;
                }

                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qrcode_log);
                // One QR bitmap is built from the authorization URL with side length padding_250
                // and the bundled logo, and both cards share it.
                Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(beanShare.getAuthUrl(),
                        (int) getResources().getDimension(R.dimen.padding_250), logoBitmap, 0.2f);
                ivScanCode1.setImageBitmap(qrCodeBitmap);
                ivScanCode2.setImageBitmap(qrCodeBitmap);

                // The two Glide requests are identical except for their target avatar.
                // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk,
                // so the second load can reuse the first.
                Glide.with(this)
                        .load(beanShare.getImage())
                        .placeholder(icHead)
                        .error(icHead)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(civSynchronizedReportHead1);
                Glide.with(this)
                        .load(beanShare.getImage())
                        .placeholder(icHead)
                        .error(icHead)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(civSynchronizedReportHead2);
                // The count goes between two localized strings, for example prefix + 3 + suffix.
                tvSynchronizedReportAuthorization.setText(getString(R.string.authorization_friends_1) +
                        beanShare.getAuthNumber() + getString(R.string.authorization_friends_2));

                break;
        }
    }

    @Override
    public void onError(String type, ResponseException msg) {
        switch (type) {
            case "100":
                // Only a "100" failure shows the server error message, as a short toast; other
                // types are ignored.
                Toast.makeText(this, msg.getErrorMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_synchronized_report_keep, R.id.tv_synchronized_report_authorization})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.tv_synchronized_report_authorization:
                // Navigation happens only when ButtonUtils returns true for this view id.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_synchronized_report_authorization)) {
                    // The BeanShare received most recently is serialized to JSON and sent as the
                    // "BeanAuth" extra.
                    new DefaultUriRequest(this, "/create_authorization_list")
                            .putExtra("BeanAuth", ToolJson.toJson(beanShare)).start();
                }
                break;
            case R.id.tv_synchronized_report_keep:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_synchronized_report_keep)) {
                    // If permission is not yet granted, it is only requested here with code 1.
                    // Nothing is saved, because onRequestPermissionsResult does not call
                    // selectPhoto, so the user has to tap again after granting.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

                    } else {
                        selectPhoto();
                    }

                }
                break;
        }
    }

    //保存图片
    private void selectPhoto() {
        // Renders the whole share area, both cards included, into a bitmap and saves it with an
        // empty second argument. A null file name counts as failure.
        String fileName = BitMapUtils.saveBitmapToPath(ImageUtils.getBitmapFromView(llShareSynchronizedReport), "");
        if (fileName != null) {
            Toast.makeText(this, getString(R.string.picture_conserve_path), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.picture_generate_error), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request above. An empty result array, as from a cancelled dialog, or
        // a denial shows the storage toast; a grant does nothing more.
        if (requestCode == 1 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, getString(R.string.read_internal_storage), Toast.LENGTH_SHORT).show();
        }
    }
}
