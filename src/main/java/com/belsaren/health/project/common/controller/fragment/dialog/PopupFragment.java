/*
 * Shows a dialog whose four texts come from the argument bundle under "hint", "content", "left"
 * and "right", read once when the view is created. Any text view whose text is null or empty is
 * hidden. Both buttons share one click rule: forward the click to the listener set through
 * setListener, or, if none is set at click time, dismiss the dialog allowing state loss.
 */
package com.belsaren.health.project.common.controller.fragment.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belsaren.health.project.R;

/**
 * A message dialog: title ("hint"), text ("content") and up to two buttons ("left", "right"; an
 * empty text hides a button). The listener hears the button clicks; without one a button closes
 * the dialog.
 */
public class PopupFragment extends DialogFragment {

    /**
     * Read at click time rather than when the view is built, so it may be set before or after the
     * dialog is shown; while it is null the buttons just dismiss.
     */
    private View.OnClickListener listener;

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base_popup, container, false);
        // A fragment created without arguments gets an empty bundle, so every getString returns
        // null and all four views are hidden instead of the lookup throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        bind(view.findViewById(R.id.tv_popup_hint), args.getString("hint"));
        bind(view.findViewById(R.id.tv_popup_content), args.getString("content"));
        // Buttons follow the same hiding rule as the texts, so a bundle with only "right" set
        // shows a single button.
        bindButton(view.findViewById(R.id.tv_popup_left), args.getString("left"));
        bindButton(view.findViewById(R.id.tv_popup_right), args.getString("right"));
        return view;
    }

    private void bind(TextView view, String text) {
        view.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty text both give
        // GONE, which frees the view's space in the layout rather than leaving a blank gap.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void bindButton(TextView button, String text) {
        bind(button, text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is passed on, so one listener tells the buttons apart by
                // v.getId() (tv_popup_left or tv_popup_right) and must dismiss the dialog itself
                // if it wants it closed.
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    // Unlike dismiss, this does not throw when the click arrives after the host
                    // has saved its state; in that case the dismissal may not survive a restore.
                    dismissAllowingStateLoss();
                }
            }
        });
    }
}
