/*
 * Presents a FAQ page for Bluetooth connection trouble: five fixed tips, each with an id, an image
 * and Chinese text, are shown in a non-scrolling list through HelpBluetoothAbnormalAdapter. The
 * fourth tip also carries extra clickable text, and the adapter's item callback opens the SN-based
 * Bluetooth search route. The back button closes the page, and the buy image opens the shop page
 * in the web view route. Every action is gated by ButtonUtils.isFastDoubleClick returning true.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.module.controller.adapter.HelpBluetoothAbnormalAdapter;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.module.controller.bean.BeanHelpBluetoothAbnormal;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;

import java.util.ArrayList;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_help_bluetooth_abnormal)
public class HelpBluetoothAbnormalActivity extends BaseActivity<BaseRequest> {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_help_bluetoot_abnormal)
    RecyclerView rvHelpBluetootAbnormal;


    HelpBluetoothAbnormalAdapter helpBluetoothAbnormalAdapter;

    /**
     * Filled once by getDate and handed to the adapter; it is never cleared, so another getDate
     * call would append five more tips.
     */
    List<BeanHelpBluetoothAbnormal> abnormalList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_bluetooth_abnormal;
    }

    @Override
    protected void initDataAndEvent() {
        // Requires tvTitle and rvHelpBluetootAbnormal to be bound already, since both are
        // dereferenced here.
        tvTitle.setText(getString(R.string.FAQ));
        getDate();
    }

    private void getDate() {
        // Vertical scrolling is switched off in the layout manager, so this RecyclerView never
        // scrolls itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvHelpBluetootAbnormal.setLayoutManager(linearLayoutManager);

        // Tips carry ids "01" to "05" in display order. The texts cover restarting Bluetooth,
        // charging the device, keeping it close, unbinding it from another account and buying a
        // device.
        BeanHelpBluetoothAbnormal beanHelpBluetoothAbnormal1 = new BeanHelpBluetoothAbnormal();
        beanHelpBluetoothAbnormal1.setId("01");
        beanHelpBluetoothAbnormal1.setImgId(R.mipmap.help_bluetooth_abnormal1);
        beanHelpBluetoothAbnormal1.setText("请尝试重启手机蓝牙");
        abnormalList.add(beanHelpBluetoothAbnormal1);
        BeanHelpBluetoothAbnormal beanHelpBluetoothAbnormal2 = new BeanHelpBluetoothAbnormal();
        beanHelpBluetoothAbnormal2.setId("02");
        beanHelpBluetoothAbnormal2.setImgId(R.mipmap.help_bluetooth_abnormal2);
        beanHelpBluetoothAbnormal2.setText("请确认设备处于电量充足状态，可充电后再次尝试");
        abnormalList.add(beanHelpBluetoothAbnormal2);
        BeanHelpBluetoothAbnormal beanHelpBluetoothAbnormal3 = new BeanHelpBluetoothAbnormal();
        beanHelpBluetoothAbnormal3.setId("03");
        beanHelpBluetoothAbnormal3.setImgId(R.mipmap.help_bluetooth_abnormal3);
        beanHelpBluetoothAbnormal3.setText("请确认设备贴近手机");
        abnormalList.add(beanHelpBluetoothAbnormal3);
        BeanHelpBluetoothAbnormal beanHelpBluetoothAbnormal4 = new BeanHelpBluetoothAbnormal();
        beanHelpBluetoothAbnormal4.setId("04");
        beanHelpBluetoothAbnormal4.setImgId(R.mipmap.help_bluetooth_abnormal4);
        beanHelpBluetoothAbnormal4.setText("请确认设备未被其他账号连接如有连接，请在原账号中解绑后重新搜索，或者");
        // Only this tip sets incident text, the part that offers re-binding by SN number.
        beanHelpBluetoothAbnormal4.setIncidentText("点击这里输入SN号重新绑定");
        abnormalList.add(beanHelpBluetoothAbnormal4);
        BeanHelpBluetoothAbnormal beanHelpBluetoothAbnormal5 = new BeanHelpBluetoothAbnormal();
        beanHelpBluetoothAbnormal5.setId("05");
        beanHelpBluetoothAbnormal5.setImgId(R.mipmap.help_bluetooth_abnormal5);
        beanHelpBluetoothAbnormal5.setText("如您还未购买设备可以到示例商城购买");
        abnormalList.add(beanHelpBluetoothAbnormal5);

        helpBluetoothAbnormalAdapter = new HelpBluetoothAbnormalAdapter(this, abnormalList);
        // The clicked object and id are ignored, so every callback from the adapter opens
        // /create_sn_bluetooth_search.
        helpBluetoothAbnormalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object object, int id) {
                // Uses the no-argument check, unlike the id-keyed checks in onViewClicked.
                if (ButtonUtils.isFastDoubleClick()) {
                    new DefaultUriRequest(HelpBluetoothAbnormalActivity.this, "/create_sn_bluetooth_search").start();
                }
            }
        });
        rvHelpBluetootAbnormal.setAdapter(helpBluetoothAbnormalAdapter);
    }


    @Override
    public void onNext(String uri, Object o) {

    }

    @Override
    public void onError(String uri, ResponseException e) {

    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }


    @OnClick({R.id.btn_back, R.id.iv_help_bluetoot_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Finishes only when the id-keyed ButtonUtils check returns true for the back
                // button.
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
                    finish();
                }
                break;
            case R.id.iv_help_bluetoot_buy:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_help_bluetoot_buy)) {
                    // The shop address goes to the web view route as its url extra.
                    new DefaultUriRequest(this, "/web_view_info")
                            .putExtra("url", "https://shop.example")
                            .start();
                }
                break;
        }
    }

}
