/*
 * Shows the offline layout and forwards taps on its retry text to an OnTryAgain callback supplied
 * by the host.
 */
package com.belsaren.health.project.common.controller.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belsaren.health.project.R;

/**
 * The "no network" view with a retry button, put into a screen's container.
 */
public class NoNetworkFragment extends Fragment {

    public interface OnTryAgain {
        void OnTryAgain();
    }

    /**
     * Set by the host; it may stay null, in which case taps do nothing.
     */
    private OnTryAgain onTryAgain;

    public void setOnTryAgain(OnTryAgain onTryAgain) {
        this.onTryAgain = onTryAgain;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_no_network, container, false);
        // The listener reads onTryAgain at click time, so setOnTryAgain may be called before or
        // after the view is created.
        view.findViewById(R.id.tv_no_network_try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTryAgain != null) {
                    onTryAgain.OnTryAgain();
                }
            }
        });
        return view;
    }
}
