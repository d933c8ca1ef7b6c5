/*
 * Inflates fragment_report_list without attaching it to the container, leaving that to the
 * fragment manager; the fragment has no other behavior.
 */
package com.belsaren.health.project.module.controller.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belsaren.health.project.R;

public class ReportListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report_list, container, false);
    }
}
