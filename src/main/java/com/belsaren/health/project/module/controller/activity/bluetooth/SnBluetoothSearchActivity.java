/*
 * Screen where the user types a device serial number to start binding a device. A text watcher
 * shows the clear button only while the field holds non-blank text, and a layout listener hides
 * the title while the soft keyboard covers much of the window. The start button checks the input's
 * length and compares it with the MAC held in App's macBean. A failed check calls error(true),
 * which styles the field red with a message. Otherwise the screen routes to /create_equipment with
 * the input. The presenter is a plain BaseRequest, and its callbacks do nothing here.
 */
package com.belsaren.health.project.module.controller.activity.bluetooth;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_sn_bluetooth_search)
public class SnBluetoothSearchActivity extends BaseActivity<BaseRequest> {
    @BindView(R.id.et_please_input)
    EditText etPleaseInput;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.v_bubble)
    View vBubble;
    @BindView(R.id.tv_sn_the_format_is_wrong)
    TextView tvSnTheFormatIsWrong;
    @BindView(R.id.tv_start_binding)
    TextView tvStartBinding;
    @BindView(R.id.tv_please_title)
    TextView tvPleaseTitle;


    /**
     * Holds the last accepted input, and is set only when the input has at least seven characters.
     */
    private String snMac = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseRequest getPresenter() {
        return new BaseRequest(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sn_bluetooth_search;
    }

    /**
     * Sets the same look as error(false). It also hides the clear button until text is typed.
     */
    @Override
    protected void initDataAndEvent() {
        ivClose.setVisibility(View.GONE);
        vBubble.setBackgroundColor(getResources().getColor(R.color.color_e5e5e5));
        tvSnTheFormatIsWrong.setVisibility(View.GONE);
        ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_elect_close_landscape));
        etPleaseInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before the test, so a field holding only spaces still hides
                // the clear button.
                if (etPleaseInput.getText().toString().trim().equals(""))
                    ivClose.setVisibility(View.GONE);
                else ivClose.setVisibility(View.VISIBLE);
            }
        });

        // Runs on every global layout pass of the view tree, so the title is shown or hidden again
        // each time the keyboard opens or closes.
        etPleaseInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //应用可以显示的区域。此处包括应用占用的区域，
                //包括标题栏不包括状态栏
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                int screenHeight;
                //获取屏幕的高度
                screenHeight = getWindow().getDecorView().getRootView().getHeight();

                Log.e("TAG", rect.bottom + "#" + screenHeight);
                //如果键盘高度超过屏幕高度的1/3，说明键盘弹出了。
                if (screenHeight - rect.bottom > screenHeight / 3)
                    tvPleaseTitle.setVisibility(View.GONE);
                else
                    tvPleaseTitle.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Each action runs only when ButtonUtils.isFastDoubleClick returns true for that view id. The
     * exception is iv_close, which clears the field on every click.
     */
    @OnClick({R.id.iv_delete, R.id.iv_close, R.id.tv_start_binding, R.id.et_please_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                etPleaseInput.setText("");
                break;
            case R.id.et_please_input:
                if (ButtonUtils.isFastDoubleClick(R.id.et_please_input)) {
                    ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_elect_close_landscape));
                    // Tapping the field restores the normal look and hides any error message.
                    error(false);
                }
                break;
            case R.id.iv_delete:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_delete))
                    finish();
                break;
            case R.id.tv_start_binding:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_start_binding)) {
                    String input = etPleaseInput.getText().toString().trim();
                    // Example: "ABC123" has six characters after trimming and shows the format
                    // error. Seven or more characters go on to the MAC check.
                    if (input.length() < 7) {
                        tvSnTheFormatIsWrong.setText(getString(R.string.sn_the_format_is_wrong));
                        error(true);
                    } else {
                        snMac = input;
                        // The input counts as a match when the stored MAC ends with it, so the
                        // last seven or more characters of that MAC show the sn_Is_binding_me
                        // message instead of routing.
                        if (App.getApp().macBean.getMac().endsWith(snMac)) {
                            tvSnTheFormatIsWrong.setText(getString(R.string.sn_Is_binding_me));
                            error(true);
                        } else {
                            snMac = input;
                            // The router opens /create_equipment with the trimmed input as the
                            // snMac extra. This screen does not call finish, so it stays in the
                            // back stack.
                            new DefaultUriRequest(this, "/create_equipment").putExtra("snMac", snMac).start();
                        }
                    }
                }
                break;
        }
    }

    /**
     * true shows the red bubble, the grey close icon and whatever error text was set just before.
     * false restores the grey bubble and the default icon and hides the text. Neither branch
     * changes the clear button's visibility.
     */
    private void error(boolean isError) {
        if (isError) {
            ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_elect_close_landscape_999999));
            vBubble.setBackgroundColor(getResources().getColor(R.color.color_eb5640));
            tvSnTheFormatIsWrong.setVisibility(View.VISIBLE);
        } else {
            ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_elect_close_landscape));
            vBubble.setBackgroundColor(getResources().getColor(R.color.color_e5e5e5));
            tvSnTheFormatIsWrong.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNext(String tag, Object data) {

    }

    @Override
    public void onError(String tag, ResponseException e) {

    }

}
