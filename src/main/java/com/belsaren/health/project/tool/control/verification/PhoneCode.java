/*
 * The state is the codes list of single digits. Every change goes through showCode, which rewrites
 * the four boxes, recolours the underlines and calls the listener. The EditText only gathers
 * keystrokes: after each change its text is read and cleared, and its digits are appended until
 * four are held. Backspace is therefore caught by a key listener, since the field holds nothing to
 * delete. The inflated layout must contain every bound view, because initEvent and the first
 * showCode use them straight after binding.
 */
package com.belsaren.health.project.tool.control.verification;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Four-digit verification code entry. A hidden EditText takes the keys; each digit moves into
 * the next box and the underline of the box to fill next shows the focus colour. With four
 * digits the listener gets the code.
 */
public class PhoneCode extends RelativeLayout {

    private static final int CODE_LENGTH = 4;

    @BindView(R.id.tv_code1)
    TextView tv_code1;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.tv_code2)
    TextView tv_code2;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.tv_code3)
    TextView tv_code3;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.tv_code4)
    TextView tv_code4;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_code)
    EditText et_code;

    private final List<String> codes = new ArrayList<>();
    private OnInputListener onInputListener;
    private int color_default;
    private int color_focus;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default colours from resources; the setters below replace them and recolour at once.
        color_default = getResources().getColor(R.color.color_44979797);
        color_focus = getResources().getColor(R.color.theme_color);
        // Inflating with this as the root attaches the layout, so binding against the returned
        // view finds the box and underline ids.
        View view = LayoutInflater.from(context).inflate(R.layout.view_phone_code, this);
        ButterKnife.bind(this, view);
        initEvent();
        showCode();
    }

    private void initEvent() {
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The setText("") below re-enters this callback with empty text, and this return
                // ends that second pass.
                if (editable == null || editable.length() == 0) {
                    return;
                }
                String text = editable.toString();
                // Clearing first keeps the field empty, so each later change holds only the new
                // input.
                et_code.setText("");
                // Non-digits are dropped and anything past four digits is ignored, so pasting
                // "12a345" adds 1, 2, 3 and 4.
                for (int i = 0; i < text.length() && codes.size() < CODE_LENGTH; i++) {
                    char c = text.charAt(i);
                    if (Character.isDigit(c)) {
                        codes.add(String.valueOf(c));
                    }
                }
                showCode();
            }
        });
        et_code.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of delete removes a digit, so one press removes one digit.
                // With no digits held, the key is passed on.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && codes.size() > 0) {
                    codes.remove(codes.size() - 1);
                    showCode();
                    return true;
                }
                return false;
            }
        });
    }

    private void showCode() {
        TextView[] boxes = {tv_code1, tv_code2, tv_code3, tv_code4};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < codes.size() ? codes.get(i) : "");
        }
        setColor();
        if (onInputListener != null) {
            // Four digits report the whole code. Any other count, including zero after clear(),
            // reports onInput.
            if (codes.size() == CODE_LENGTH) {
                onInputListener.onSucess(getPhoneCode());
            } else {
                onInputListener.onInput();
            }
        }
    }

    private void setColor() {
        View[] lines = {v1, v2, v3, v4};
        for (int i = 0; i < lines.length; i++) {
            // The underline at index codes.size() belongs to the next box to fill. With four
            // digits that index is past the end, so no underline is highlighted.
            lines[i].setBackgroundColor(i == codes.size() ? color_focus : color_default);
        }
    }

    /**
     * The digits entered so far.
     */
    public String getPhoneCode() {
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code);
        }
        return sb.toString();
    }

    public void clear() {
        codes.clear();
        showCode();
    }

    public void setColor_default(int color_default) {
        this.color_default = color_default;
        setColor();
    }

    public void setColor_focus(int color_focus) {
        this.color_focus = color_focus;
        setColor();
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }
}
