/*
 * Decides when the page counts as visible from three signals: the resume, the pager's user-visible
 * hint and the hidden flag. It calls onFragmentVisibleChange only when that state flips. Signals
 * that arrive before the view exists are ignored, and destroying the view resets the state, so a
 * recreated view reports visible again. Bindings and the loading dialog end with the view,
 * presenter subscriptions with the fragment.
 */
package com.belsaren.health.project.common.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.common.controller.fragment.dialog.LoadingFragment;
import com.belsaren.health.project.tool.net.exception.ResponseException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page inside a screen: inflates getLayoutId, binds the views, obtains the presenter, then
 * calls initEventAndData. onFragmentVisibleChange hears when the page is shown or hidden (pager
 * page selected, or show/hide of a transaction).
 */
public abstract class BaseFragment<P extends BaseRequest> extends Fragment implements IRequest {

    protected P mPresenter;
    private Unbinder unbinder;
    private boolean viewCreated;
    private boolean visible;
    private LoadingFragment loadingFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Order matters: the views are bound before getPresenter runs, and both exist before
        // initEventAndData runs.
        mPresenter = getPresenter();
        viewCreated = true;
        initEventAndData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed page counts as shown only if it is not hidden and is not a deselected pager
        // page.
        if (!visible && !isHidden() && getUserVisibleHint()) {
            changeVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onCreateView is dropped here and picked up later by the check
        // in onResume.
        if (viewCreated) {
            changeVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewCreated) {
            changeVisible(!hidden);
        }
    }

    private void changeVisible(boolean isVisible) {
        // Deduplicates: onHiddenChanged(false) after onResume has already reported visible gives
        // no second callback.
        if (visible != isVisible) {
            visible = isVisible;
            onFragmentVisibleChange(isVisible);
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        // Reset without a callback, so the next onResume or show after the view is rebuilt reports
        // visible again.
        visible = false;
        hideLoadFragment();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // detachView clears the presenter's subscriptions and its view, so no response reaches a
        // destroyed fragment.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract P getPresenter();

    protected abstract void initEventAndData();

    protected abstract void onFragmentVisibleChange(boolean isVisible);

    @Override
    public void onNext(String tag, Object data) {
    }

    @Override
    public void onError(String tag, ResponseException e) {
    }

    @Override
    public void toastMessage(int resId) {
        if (getContext() != null) {
            Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    /** The loading dialog of the screen (or of this page when the screen is no BaseActivity). */
    public void showLoadFragment() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingFragment();
        } else if (getContext() != null) {
            // The page's own dialog is created once and reused until hideLoadFragment dismisses
            // and drops it.
            if (loadingFragment == null) {
                loadingFragment = new LoadingFragment(getContext());
            }
            loadingFragment.show();
        }
    }

    public void hideLoadFragment() {
        // Closes both kinds of dialog, since showLoadFragment may have taken either path.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).cancelLoadingFragment();
        }
        if (loadingFragment != null) {
            loadingFragment.dismiss();
            loadingFragment = null;
        }
    }
}
