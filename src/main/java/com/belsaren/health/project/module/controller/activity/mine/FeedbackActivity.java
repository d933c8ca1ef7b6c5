/*
 * Collects user feedback: the user picks one of four category labels, types a description capped
 * at 500 characters, and can attach images and an email before submitting. verify() enables the
 * submit button only when a category is chosen and the trimmed description is not blank. On
 * submit, any attached images are uploaded first through RequestUploadFiles under tag "100".
 * onNext then turns the returned paths into the list for the "200" save request sent through the
 * presenter, and a "200" reply closes the screen. With no images, the "200" request goes out at
 * once with an empty path list.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.saveContactUs.RequestSaveContactUs;
import com.belsaren.health.project.module.business.item.uploadFiles.BeanUploadFiles;
import com.belsaren.health.project.module.business.item.uploadFiles.RequestUploadFiles;
import com.belsaren.health.project.module.controller.adapter.FeedbackImgAdapter;
import com.belsaren.health.project.module.controller.adapter.FeedbackTypeAdapter;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.tool.appSetting.CommonUtils;
import com.belsaren.health.project.tool.appSetting.EquipmentUtil;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.imageView.SelectImageUtils;
import com.belsaren.health.project.tool.control.recyclerView.LineWrapRecyclerViewManager;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.verification.DataCheckUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Screen registered with the router under ConstContext.create_feedback; its presenter
 * RequestSaveContactUs sends the final save request.
 */
@RouterUri(path = ConstContext.create_feedback)
public class FeedbackActivity extends BaseActivity<RequestSaveContactUs> {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_feedback_label)
    RecyclerView rvFeedbackLabel;
    @BindView(R.id.et_feedback_problem_description)
    EditText etFeedbackProblemDescription;
    @BindView(R.id.feedback_limiting_content)
    TextView feedbackLimitingContent;
    @BindView(R.id.tv_feedback_limiting_content)
    TextView tvFeedbackLimitingContent;
    @BindView(R.id.tv_feedback_limiting_img)
    TextView tvFeedbackLimitingImg;
    @BindView(R.id.rv_feedback_limiting_img)
    RecyclerView rvFeedbackLimitingImg;
    @BindView(R.id.et_feedback_mail)
    EditText etFeedbackMail;
    @BindView(R.id.tv_feedback_submit)
    TextView tvFeedbackSubmit;
    FeedbackTypeAdapter feedbackTypeAdapter;
    FeedbackImgAdapter feedbackImgAdapter;
    /**
     * Position of the selected category label in strings, from 0 to 3, and this position is the
     * value the save request receives. The value -1 means nothing is chosen yet, which keeps
     * verify() from enabling submit.
     */
    private int feedbackType=-1;
    /**
     * Category labels, filled once in initRecyclerView and passed to FeedbackTypeAdapter.
     */
    List<String>strings=new ArrayList<>();
    /**
     * Local paths of the picked images, appended in onActivityResult and passed to
     * FeedbackImgAdapter. A non-empty list makes submit upload the images before saving.
     */
    List<String>fileList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Submit starts disabled; verify() is the only code here that makes it clickable again.
        tvFeedbackSubmit.setClickable(false);
    }

    @Override
    protected RequestSaveContactUs getPresenter() {
        return new RequestSaveContactUs(this);
    }

    @Override
    protected void initDataAndEvent() {
        tvTitle.setText(getString(R.string.feedback));
        initDate();
        initRecyclerView();
        // Caps the description at 500 characters, counted after emoji are stripped from each
        // insertion. The new text is added to the whole current content, and on overflow only the
        // leading part that still fits is kept. Example: with 498 characters present, pasting
        // "abcd" gives 502 combined, so substring(498, 500) returns "ab".
        InputFilter[] filters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String str = source.toString();
                str = DataCheckUtils.removeEmoji(str);
                String re_str = etFeedbackProblemDescription.getText().toString() + str;
                if (re_str.length() <= 500) {
                    return str;
                } else {
                    return re_str.substring(etFeedbackProblemDescription.getText().toString().length(), 500);
                }
            }
        }};
        etFeedbackProblemDescription.setFilters(filters);
        // The email field only strips emoji while typing; its format is checked at submit time.
        etFeedbackMail.setFilters(DataCheckUtils.getemojiFilters());
    }

    /**
     * After every edit, sets the counter label to the trimmed description length and re-runs
     * verify(), so clearing the text disables submit again.
     */
    private void initDate() {
        etFeedbackProblemDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvFeedbackLimitingContent.setText(String.valueOf(etFeedbackProblemDescription.getText().toString().trim().length()));
                verify();
            }
        });

    }

    private void initRecyclerView() {
        LineWrapRecyclerViewManager manager = new LineWrapRecyclerViewManager(FeedbackActivity.this, true);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFeedbackLabel.setLayoutManager(manager);
        strings.add(getString(R.string.feedback_type1));
        strings.add(getString(R.string.feedback_type2));
        strings.add(getString(R.string.feedback_type3));
        strings.add(getString(R.string.feedback_type4));
        feedbackTypeAdapter = new FeedbackTypeAdapter(FeedbackActivity.this, strings);
        rvFeedbackLabel.setAdapter(feedbackTypeAdapter);
        // Selecting a label stores its position, passes it to the adapter's setType, redraws every
        // row and rechecks whether submit can be enabled.
        feedbackTypeAdapter.setListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object object, int itemPosition) {
                feedbackType = itemPosition;
                feedbackTypeAdapter.setType(itemPosition);
                feedbackTypeAdapter.notifyDataSetChanged();
                verify();
            }
        });

        // Attached images are laid out five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(FeedbackActivity.this, 5);
        rvFeedbackLimitingImg.setLayoutManager(gridLayoutManager);
        feedbackImgAdapter = new FeedbackImgAdapter(FeedbackActivity.this, fileList);
        // A click on any image cell opens the picker, but only when ButtonUtils.isFastDoubleClick
        // returns true. Storage read permission is requested first when missing, and request code
        // 1 ties the answer to onRequestPermissionsResult.
        feedbackImgAdapter.setListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object object, int itemPosition) {
                if (ButtonUtils.isFastDoubleClick()){
                    if (ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FeedbackActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    } else {
                        selectPhoto();
                    }
                }

            }
        });
        rvFeedbackLimitingImg.setAdapter(feedbackImgAdapter);
    }

    /**
     * Only request code 1 is handled here: a grant opens the picker right away, while a denial or
     * an empty result shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPhoto();
            } else {
                Toast.makeText(FeedbackActivity.this, getString(R.string.read_internal_storage), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Registers a Glide-backed ImageLoader with ISNav before each launch so the selector can draw
     * images, then opens it through SelectImageUtils.
     */
    private void selectPhoto() {
        ISNav.getInstance().init(new ImageLoader() {

            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }

        });
        SelectImageUtils.selectPhoto(this, getString(R.string.takephoto), false, true,1);
    }


    /**
     * Accepts only a RESULT_OK result with request code 998, whose "result" string list holds the
     * chosen paths. Each path is appended to fileList, and the count label and grid are refreshed,
     * so a second pick adds to earlier picks instead of replacing them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode ==RESULT_OK && requestCode == 998){
            List<String> mSelectList= data.getStringArrayListExtra("result");
            for (String path:mSelectList){
                fileList.add(path);
                tvFeedbackLimitingImg.setText(String.valueOf(fileList.size()));
                feedbackImgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNext(String what, Object response) {
        cancelLoadingFragment();
        switch (what) {
            case "100":
                // Upload reply: the JSON string is parsed into BeanUploadFiles, and the
                // server-side paths, not the local ones, go into the save request.
                BeanUploadFiles beanLabel = ToolJson.toBean((String) response, BeanUploadFiles.class);
                List<BeanUploadFiles.DataBean> data = beanLabel.getData();
                String system_version = EquipmentUtil.getSystemVersion();
                String system_phone_mode = EquipmentUtil.getDeviceBrand();
                List<String>fileLists=new ArrayList<>();
                for (int i = 0;i < data.size(); i++) {
                    fileLists.add(data.get(i).getPath());
                }
                // Same argument order as the no-image call in onViewClicked; only the path list
                // differs. It carries the category, phone number, brand followed by system
                // version, trimmed email, app version name, stored MAC and trimmed description.
                mPresenter.work("200",feedbackType,CacheManager.getPhoneNumber(),system_phone_mode+system_version,etFeedbackMail.getText().toString().trim(),CommonUtils.getVersionName(), App.getApp().macBean.getMac(),fileLists,etFeedbackProblemDescription.getText().toString().trim());
                break;
            // The feedback was saved, so the screen closes.
            case "200":
                finish();
                break;
        }
    }

    /**
     * Any failure, upload or save, hides the loading view and shows the server message; the form
     * keeps its content so the user can submit again.
     */
    @Override
    public void onError(String what, ResponseException errorMessage) {
        cancelLoadingFragment();
        Toast.makeText(FeedbackActivity.this,errorMessage.getErrorMessage(),Toast.LENGTH_SHORT).show();
    }


    /**
     * Both cases act only when ButtonUtils.isFastDoubleClick returns true for that view id.
     */
    @OnClick({R.id.btn_back, R.id.tv_feedback_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back)){
                    finish();
                }
                break;
            case R.id.tv_feedback_submit:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_feedback_submit)){
                    // Email is optional: a blank field skips validation, but a non-blank one must
                    // pass checkEmail. If it fails, submission stops with a toast before any
                    // request is sent or the loading view is shown.
                    String trim = etFeedbackMail.getText().toString().trim();
                    if (!trim.equals("")){
                        if (!DataCheckUtils.checkEmail(trim)){
                            Toast.makeText(FeedbackActivity.this,getString(R.string.mailbox_format_error),Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    showLoadingFragment();
                    // With images, upload first; the save request is sent later from onNext tag
                    // "100". The upload uses its own RequestUploadFiles bound to this activity, so
                    // its reply comes back through the same callbacks.
                    if (fileList.size() != 0) {
                        RequestUploadFiles requestUploadFiles = new RequestUploadFiles(FeedbackActivity.this);
                        requestUploadFiles.work("100", fileList, CacheManager.getPhoneNumber(), CacheManager.getToken());
                    } else {
                        // The device description is brand followed by system version, the same
                        // string built after an upload.
                        String phone_info = EquipmentUtil.getSystemVersion();
                        String app_info = EquipmentUtil.getDeviceBrand();
                        showLoadingFragment();
                        mPresenter.work("200", feedbackType, CacheManager.getPhoneNumber(), app_info + phone_info, etFeedbackMail.getText().toString().trim(), CommonUtils.getVersionName(), App.getApp().macBean.getMac(), new ArrayList<>(),etFeedbackProblemDescription.getText().toString().trim());
                    }
                }

                break;
        }
    }
    /**
     * Submit is enabled, with the theme background, only when a category is selected and the
     * trimmed description is not empty; otherwise it gets the grey background and is made
     * unclickable. Example: a description of only spaces trims to empty and keeps the button
     * disabled.
     */
    private void verify(){
        boolean canClick=true;
        if (feedbackType == -1)
            canClick=false;
        if (etFeedbackProblemDescription.getText().toString().trim().equals(""))
            canClick=false;
        if (canClick){
            tvFeedbackSubmit.setBackground(ContextCompat.getDrawable(FeedbackActivity.this,R.drawable.bg_corners_theme_24));
            tvFeedbackSubmit.setClickable(true);
        }else {
            tvFeedbackSubmit.setBackground(ContextCompat.getDrawable(FeedbackActivity.this,R.drawable.bg_solid_cecece_24));
            tvFeedbackSubmit.setClickable(false);
        }
    }

}
