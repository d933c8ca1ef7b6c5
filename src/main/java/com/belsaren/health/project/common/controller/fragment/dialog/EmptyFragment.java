/*
 * A fragment whose whole behaviour is inflating the empty-state layout; it keeps no state and
 * exposes no callbacks.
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
 * The "no data" view put into a screen's container.
 */
public class EmptyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_base_empty, container, false);
    }
}
