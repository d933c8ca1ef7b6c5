/*
 * Shows a confirmation screen for one saved behavior record. The record arrives as a JSON string
 * in the intent extra "beanGetBehavior". initDataAndEvent parses it once and fills in the name,
 * description, start-stop time, type icon and accent colour from it. The parsed bean stays in a
 * field because the continue button later reuses its start time. The screen makes no requests of
 * its own, and the forward buttons finish it after routing to another screen.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.module.business.item.getBehavior.BeanGetBehavior;
import com.belsaren.health.project.module.controller.bean.BehaviorLabel;
import com.belsaren.health.project.module.controller.beanUtil.BehaviorLabelUtils;
import com.belsaren.health.project.tool.control.imageView.CircleView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;

import java.util.Map;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_record_succeed)
public class RecordSucceedActivity extends BaseActivity<BaseRequest> {
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.record_succeed_scratch_line)
  CircleView recordSucceedScratchLine;
  @BindView(R.id.tv_record_succeed_name)
  TextView tvRecordSucceedName;
  @BindView(R.id.tv_record_succeed_context)
  TextView tvRecordSucceedContext;
  @BindView(R.id.tv_record_succeed_time)
  TextView tvRecordSucceedTime;
  @BindView(R.id.img_record_succeed)
  ImageView imgRecordSucceed;
  @BindView(R.id.tv_record_succeed_continue)
  TextView tvRecordSucceedContinue;
  @BindView(R.id.tv_record_succeed_examine)
  TextView tvRecordSucceedExamine;

  /**
   * The parsed record; it is null until initDataAndEvent runs, and the continue branch of
   * onViewClicked reads it.
   */
  BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean beanGetBehavior;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_record_succeed;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected BaseRequest getPresenter() {
    return null;
  }

  @Override
  protected void initDataAndEvent() {
    Intent intent = getIntent();
    // The extra must hold the record's JSON; every view update below reads the parsed bean without
    // a null check.
    String json = intent.getStringExtra("beanGetBehavior");
    beanGetBehavior = ToolJson.toBean(json, BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean.class);
    tvRecordSucceedName.setText(beanGetBehavior.getTagName());
    // An empty description shows the placeholder string in the light colour instead of blank text.
    // getTagDescr must not return null, since equals is called on its result.
    if (beanGetBehavior.getTagDescr().equals("")) {
      tvRecordSucceedContext.setText(getString(R.string.do_not_describe));
      tvRecordSucceedContext.setTextColor(getResources().getColor(R.color.color_DEDEDE));
    } else {
      tvRecordSucceedContext.setText(beanGetBehavior.getTagDescr());
      tvRecordSucceedContext.setTextColor(getResources().getColor(R.color.color_171717));
    }
    DateUtil.getTimeDifference(beanGetBehavior.getTagStartTime(), beanGetBehavior.getTagStopTime());
    // Both times are parsed with the date-time format and split into int arrays. The first two
    // entries of each array are joined by a colon, and the start and stop parts are then joined by
    // a dash for display.
    int[] start = DateUtil.getHourMinuteSecondFromDate(DateUtil.getDateByDateTimeFormat(beanGetBehavior.getTagStartTime()));
    int[] stop = DateUtil.getHourMinuteSecondFromDate(DateUtil.getDateByDateTimeFormat(beanGetBehavior.getTagStopTime()));
    String startS = DateUtil.zeroize(start[0], 10) + ":" + DateUtil.zeroize(start[1], 10);
    String stopS = DateUtil.zeroize(stop[0], 10) + ":" + DateUtil.zeroize(stop[1], 10);
    tvRecordSucceedTime.setText(startS + "-" + stopS);

    // The label list is indexed directly by the record's tag type, so a type outside the list's
    // bounds throws. For example, a type of 2 selects the third label, which supplies both the
    // icon and the colour.
    java.util.List map = new BehaviorLabelUtils().getMap();
    BehaviorLabel labelPosition = (BehaviorLabel) map.get(beanGetBehavior.getTagType());
    imgRecordSucceed.setImageDrawable(ContextCompat.getDrawable(RecordSucceedActivity.this, labelPosition.getImg()));
    // The colour resource id from the label is resolved to a colour value before it reaches the
    // CircleView.
    recordSucceedScratchLine.setColor(getResources().getColor(labelPosition.getDeepColor()));

  }

  @Override
  public void onNext(String url, Object object) {
  }

  @Override
  public void onError(String url, ResponseException e) {
  }

  @OnClick({R.id.btn_back, R.id.tv_record_succeed_continue, R.id.tv_record_succeed_examine})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        // Each branch acts only when ButtonUtils.isFastDoubleClick returns true for that button's
        // id.
        if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
          this.finish();
        }
        break;
      case R.id.tv_record_succeed_continue:
        if (ButtonUtils.isFastDoubleClick(R.id.tv_record_succeed_continue)) {
          // Passes the record's start time as "date" to the record-behavior screen, then finishes
          // so that pressing back from there does not return to this confirmation.
          new DefaultUriRequest(this, "/create_record_behavior").putExtra("date", beanGetBehavior.getTagStartTime()).start();
          finish();
        }
        break;
      case R.id.tv_record_succeed_examine:
        if (ButtonUtils.isFastDoubleClick(R.id.tv_record_succeed_examine)) {
          // Opens the report screen with type 1 and closes this one in the same way.
          new DefaultUriRequest(this, "/create_hrv_report").putExtra("type", 1).start();
          finish();
        }
        break;
    }
  }
}
