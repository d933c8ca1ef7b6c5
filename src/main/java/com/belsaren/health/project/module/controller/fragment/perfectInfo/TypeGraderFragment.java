/*
 * Shows a list of strings in a full-width dialog pinned to the bottom of the screen, with
 * TypeFilterAdapter marking the current position. A tap reports the row's position to a
 * TypeChangeListener, then closes the dialog. The showFragment factories store the list, the
 * position, the listener and, in one overload, the outside-touch flag before calling show, so
 * onCreateDialog finds them in place. None of this is kept in arguments, which is why a restored
 * instance closes itself.
 */
package com.belsaren.health.project.module.controller.fragment.perfectInfo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.adapter.TypeFilterAdapter;
import com.belsaren.health.project.tool.appSetting.ScreenUtils;

import java.util.List;

public class TypeGraderFragment extends DialogFragment {

    /**
     * Read only when the dialog is built, so changing it after show has no effect on an open
     * dialog.
     */
    public boolean isTouchOut = true;
    @BindView(R.id.recycler_dialog_type_filter)
    RecyclerView recyclerView;

    private TypeFilterAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TypeChangeListener typeChangeListener;
    /**
     * Out-of-range values are allowed; they only skip the initial scroll.
     */
    private int curPos;
    private List<String> types;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base dialog is discarded, and this method builds its own with the UpDownDialogStyle
        // theme. A dialog restored by the system without its data is closed at once instead.
        Dialog baseDialog = super.onCreateDialog(savedInstanceState);
        if (savedInstanceState != null && types == null) {
            dismissAllowingStateLoss();
            return baseDialog;
        }
        Dialog dialog = new Dialog(getActivity(), R.style.UpDownDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root's layout_ attributes are not applied; the
        // window settings below size the dialog instead.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_type_grader, null, false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The window is set to the screen width from ScreenUtils and given bottom gravity, so the
        // list sits along the bottom edge.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(isTouchOut);
        // Fills recyclerView from this dialog's view, so binding must come before recyclerView is
        // used below.
        ButterKnife.bind(this, view);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TypeFilterAdapter(getContext(), types, curPos);
        // A listener must be set before any row is tapped; it is called first, and then the dialog
        // closes.
        adapter.setOnItemClickListener(pos -> {
            typeChangeListener.onTypeChange(pos);
            hideFragment();
        });
        recyclerView.setAdapter(adapter);

        // types must be non-null here. Example: with three entries, a curPos of 1 scrolls to the
        // second row, while 5 or -1 leaves the list at the top.
        if (curPos >= 0 && curPos < types.size())
            recyclerView.scrollToPosition(curPos);
        return dialog;
    }

    public void setData(List<String> list, int position) {
        this.curPos = position;
        this.types = list;
    }

    public void setTouchOut(boolean touchOut) {
        isTouchOut = touchOut;
    }

    private void hideFragment() {
        try {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws after state is
            // saved, and isAdded skips the dismissal once the fragment is detached.
            if (isAdded())
                dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(TypeChangeListener listener) {
        this.typeChangeListener = listener;
    }

    public static TypeGraderFragment showFragment(FragmentManager manager, final List<String> types, final int pos, TypeChangeListener typeChangeListener) {
        TypeGraderFragment fragment = new TypeGraderFragment();
        fragment.setData(types, pos);
        fragment.setListener(typeChangeListener);
        fragment.show(manager, "");
        return fragment;
    }

    /**
     * Same as the other factory, plus isTouchOut, which is set before show so the new dialog uses
     * it.
     */
    public static TypeGraderFragment showFragment(FragmentManager manager, boolean isTouchOut, final List<String> types, final int pos, TypeChangeListener typeChangeListener) {
        TypeGraderFragment fragment = new TypeGraderFragment();
        fragment.setData(types, pos);
        fragment.setTouchOut(isTouchOut);
        fragment.setListener(typeChangeListener);
        fragment.show(manager, "");
        return fragment;
    }


    /**
     * Receives the adapter position of the tapped row, which indexes into the list given to
     * setData.
     */
    public interface TypeChangeListener {
        void onTypeChange(int pos);
    }
}
