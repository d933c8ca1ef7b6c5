/*
 * Shows a three-column grid of background music tracks, plays the track the user taps, and saves
 * it as the selection. initDataAndEvent builds the adapter and its tap listener, restores the
 * saved selection, attaches the grid and colors the status bar. The tap handler and the pause and
 * stop callbacks share one MediaPlayer field. Each tap stops and releases the previous player
 * before creating a new one, and leaving the screen releases the player and clears the field.
 * Finishing the list's slide gesture, tapping the pull-up header, or pressing Back closes the
 * screen with a slide-out animation.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.module.business.item.getMinuteReport.RequestGetHistoryMinuteReport;
import com.belsaren.health.project.module.controller.adapter.BackgroundMusicAdapter;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.module.controller.bean.BeanBackgroundMusic;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.recyclerView.RecordRecyclerView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.json.ToolJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Registers this activity under the router path held in ConstContext.create_background_music so it
 * can be opened by URI.
 */
@RouterUri(path = ConstContext.create_background_music)
public class BackgroundMusicActivity extends BaseActivity<RequestGetHistoryMinuteReport> {
    @BindView(R.id.background_music)
    RecordRecyclerView backgroundMusic;
    @BindView(R.id.tv_background_music_more)
    TextView tvBackgroundMusicMore;
    BackgroundMusicAdapter backgroundMusicAdapter;

    /**
     * Backs the adapter. The tap handler and getData() both read this same list by position, so
     * its indexes must match the adapter's.
     */
    private List<BeanBackgroundMusic> beanBackgroundMusicList = new ArrayList<>();
    /**
     * The current player, or null before the first tap and after onPause or onStop. Any code that
     * replaces it must first stop and release the old one.
     */
    private MediaPlayer mMediaPlayer;
    private int progress = 1;

    private Handler handler = new Handler();
    private Map<String, BackgroundMusicAdapter.ViewHolder> viewHolderHashMap = new HashMap<>();
    private Map<String, Thread> threadHashMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_background_music;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initDataAndEvent() {
        initDate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏底色颜色
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.black));
            //设置状态栏字体颜色(非暗色)
            StatusBarUtil.setStatusBarDarkTheme(this, false);
        }
    }

    /**
     * No presenter is supplied, and onNext and onError are left empty.
     */
    @Override
    protected RequestGetHistoryMinuteReport getPresenter() {
        return null;
    }

    /**
     * Order matters: the adapter must exist before getData() marks the restored selection on it,
     * and the layout manager and adapter are attached last.
     */
    private void initDate() {
        // 创建Recycler View适配器
        backgroundMusicAdapter = new BackgroundMusicAdapter(this, beanBackgroundMusicList);
        backgroundMusicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object viewHolder, int position) {
                // The item action runs only when ButtonUtils.isFastDoubleClick() returns true;
                // otherwise the tap does nothing.
                if (ButtonUtils.isFastDoubleClick()) {
                    final BackgroundMusicAdapter.ViewHolder h = (BackgroundMusicAdapter.ViewHolder)viewHolder;
                    // 设置进度条最大值为1000
                    h.irpvBackgroundMusic.getRingProgress().setMax(1000);
                    final BeanBackgroundMusic beanBackgroundMusic = beanBackgroundMusicList.get(position);
                    // 停止上次播放的并释放
                    if (mMediaPlayer != null) {
                        // After release() the old object can't be reused, and the field is
                        // reassigned just below.
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                    }
                    // 创建播放文件
                    if (beanBackgroundMusic.getType() == 0) {
                        // The bean's url must hold a raw resource id as a decimal string.
                        // Integer.valueOf throws NumberFormatException otherwise, and
                        // MediaPlayer.create returns null if the resource can't be opened.
                        mMediaPlayer = MediaPlayer.create(BackgroundMusicActivity.this, Integer.valueOf(beanBackgroundMusic.getUrl()));
                    } else {
                        mMediaPlayer = MediaPlayer.create(BackgroundMusicActivity.this, Integer.valueOf(beanBackgroundMusic.getUrl()));
                    }
                    // A null player is skipped, but the selection is still saved below.
                    if (mMediaPlayer != null) {
                        // 播放
                        mMediaPlayer.start();
                    }
                    // 保存选中
                    SharePreferenceUtil.putString("background_music", ToolJson.toJson(beanBackgroundMusic));
                }
            }
        });

        // Completing the list's slide gesture closes the screen the same way the pull-up header
        // does.
        backgroundMusic.setOnSlideFinishListener(new RecordRecyclerView.OnSlideFinishListener() {
            @Override
            public void onSlideFinish() {
                finish();
                backTransition();
            }
        });

        getData();

        GridLayoutManager framesmanager = new GridLayoutManager(BackgroundMusicActivity.this, 3);
        backgroundMusic.setLayoutManager(framesmanager);
        backgroundMusic.setAdapter(backgroundMusicAdapter);
    }

    /**
     * 恢复上次选中的背景音乐
     */
    private void getData() {
        // The empty default means nothing has been saved yet, and then no item is preselected.
        String value = SharePreferenceUtil.getString("background_music", "");
        if (!value.equals("")) {
            try {
                BeanBackgroundMusic beanBackgroundMusic = ToolJson.toBean(value, BeanBackgroundMusic.class);
                String name = beanBackgroundMusic.getName();
                // i is declared outside the loop so that its final value is either the index of
                // the match or the list size when no name matches.
                int i = 0;
                for (; i < beanBackgroundMusicList.size(); i++) {
                    if (name.equals(beanBackgroundMusicList.get(i).getName())) {
                        break;
                    }
                }
                // 未找到时默认选中第二项
                if (i >= beanBackgroundMusicList.size()) {
                    // For example, with 5 items and no matching name, i ends the loop at 5 and is
                    // reset to 1.
                    i = 1;
                }
                backgroundMusicAdapter.setPitchOn(i);
            } catch (Exception e) {
                // 忽略无法解析的缓存
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backTransition();
    }

    /**
     * Called right after finish() so these slide-out animations replace the default exit
     * transition.
     */
    public void backTransition() {
        overridePendingTransition(R.anim.start_minute_measure_slide_right_out, R.anim.background_music_slide_right_out);
    }

    private void satrtThread(int viewHolderTag) {
    }

    @OnClick({R.id.rl_background_music_pull_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_background_music_pull_up:
                // The screen closes only when ButtonUtils.isFastDoubleClick, given this view's id,
                // returns true.
                if (ButtonUtils.isFastDoubleClick(R.id.rl_background_music_pull_up)) {
                    finish();
                    backTransition();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNext(String url, Object o) {

    }

    @Override
    public void onError(String url, ResponseException responseException) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // onPause sets the field to null after releasing the player, so this check skips a second
        // release when onStop follows it.
        if (mMediaPlayer != null) {
            // 停止上次播放的并释放
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops as soon as the screen is paused. Nulling the field keeps a later tap or
        // onStop from stopping a player that has already been released.
        if (mMediaPlayer != null) {
            // 停止上次播放的并释放
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
