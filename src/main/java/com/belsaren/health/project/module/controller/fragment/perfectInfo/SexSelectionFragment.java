/*
 * Lets the user choose between two options, shown as circle images, and type a name of at most 20
 * characters. initEventAndData sets sex to 1 and highlights the first option. Each tap on an
 * option container swaps the border and text colours and updates sex to 1 or 2. The name field's
 * input filter accepts only letters, digits, '|' and CJK ideographs. Callers read the results
 * through getSex and getNickName.
 */
package com.belsaren.health.project.module.controller.fragment.perfectInfo;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SexSelectionFragment extends BaseFragment {

    @BindView(R.id.civ_man)
    CircleImageView civMan;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.ll_man)
    LinearLayout llMan;
    @BindView(R.id.civ_woman)
    CircleImageView civWoman;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.ll_woman)
    LinearLayout llWoman;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_personage)
    TextView tvPersonage;
    @BindView(R.id.v_personage)
    View vPersonage;
    @BindView(R.id.ll_personage)
    LinearLayout llPersonage;
    @BindView(R.id.tv_relatives_and_friends)
    TextView tvRelativesAndFriends;
    @BindView(R.id.v_relatives_and_friends)
    View vRelativesAndFriends;
    @BindView(R.id.ll_relatives_and_friends)
    LinearLayout llRelativesAndFriends;
    InputFilter[] emojiFilters;

    /**
     * Stays 0 until initEventAndData runs, then holds 1 or 2.
     */
    int sex=0;

    @Override
    public void onNext(String tag, Object data) {

    }

    @Override
    public void onError(String tag, ResponseException e) {

    }

    @Override
    protected void initEventAndData() {
        sex=1;
        civMan.setBorderColor(Color.parseColor("#1E9AF7"));
        civMan.setBorderWidth(5);
        civWoman.setBorderColor(ContextCompat.getColor(getContext(),R.color.translucent));
        civWoman.setBorderWidth(5);

        emojiFilters =new InputFilter[]{
                new InputFilter() {
                    // An allow-list: it accepts ASCII letters, digits, CJK unified ideographs,
                    // and a literal '|', because '|' inside a character class is not alternation.
                    Pattern allowedChars=Pattern.compile("[a-zA-Z0-9|\u4e00-\u9fa5]+");
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // The whole inserted text must match, so one disallowed character rejects
                        // the entire paste. A deletion arrives as an empty source, which fails the
                        // + match; returning "" then leaves the deletion in effect.
                        Matcher matcher=allowedChars.matcher(source.toString());
                        if (!matcher.matches()){
                            return "";
                        }
                        // Measured against the whole current text, so characters the edit is
                        // replacing still count. Example: with 18 characters, typing two more one
                        // at a time gives 19 and then 20, both accepted, but a third, or pasting
                        // three at once, gives 21 and is rejected.
                        if ((etName!=null)&&(etName.getText().toString()+source.toString()).length()>20){
                            return "";
                        }
                        // Returning null accepts the insertion unchanged.
                        return null;
                    }
                }
        };
        // setFilters replaces any filters already on the field, including a maxLength set in the
        // layout.
        etName.setFilters(emojiFilters);
    }

    @OnClick({R.id.ll_man, R.id.ll_woman})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_man:
                // The selection changes only when isFastDoubleClick returns true for this id;
                // otherwise the tap leaves sex and the colours as they were.
                if (ButtonUtils.isFastDoubleClick(R.id.ll_man)){
                    sex=1;
                    //设置选中的颜色
                    civMan.setBorderColor(Color.parseColor("#1E9AF7"));
                    civWoman.setBorderColor(ContextCompat.getColor(getContext(),R.color.translucent));
                    tvMan.setTextColor(ContextCompat.getColor(getContext(),R.color.color_171717));
                    tvWoman.setTextColor(ContextCompat.getColor(getContext(),R.color.color_939393));
                }
                break;
            case R.id.ll_woman:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_woman)){
                    sex=2;
                    //设置选中的颜色
                    civMan.setBorderColor(ContextCompat.getColor(getContext(),R.color.translucent));
                    civWoman.setBorderColor(Color.parseColor("#FF8F8F"));
                    tvMan.setTextColor(ContextCompat.getColor(getContext(),R.color.color_939393));
                    tvWoman.setTextColor(ContextCompat.getColor(getContext(),R.color.color_171717));
                }
                break;
        }
    }

    public  String getNickName(){
        // Trimmed, so a name made only of spaces comes back empty.
        return etName.getText().toString().trim();
    }

    public int getSex(){
        return sex;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sex_selection;
    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

}
