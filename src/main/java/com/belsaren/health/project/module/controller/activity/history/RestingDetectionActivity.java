/*
 * Introduces resting detection with an auto-scrolling banner of three pages, plus links to start a
 * detection or view its statistics. initDataAndEvent sets the title, then installs an image loader
 * that inflates one custom page layout and fills it from a BeanImgText. It then builds the three
 * text-and-image entries and configures and starts the banner. The click handler routes to other
 * screens by path without finishing, so back returns here. No presenter is supplied, and the
 * request callbacks are empty.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.belsaren.health.project.module.controller.bean.BeanImgText;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_resting_detection)
public class RestingDetectionActivity extends BaseActivity<BaseRequest> {
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.banner_resting_detection)
  Banner bannerRestingDetection;
  @BindView(R.id.tv_resting_detection_start)
  TextView tvRestingDetectionStart;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_resting_detection;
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
    tvTitle.setText(getString(R.string.resting_detection));
    //设置图片加载器
    bannerRestingDetection.setImageLoader(new ImageLoaderInterface() {
      @Override
      public void displayImage(Context context, Object path, View view) {
        // The page view is the one that createImageView inflated, so both ids must exist in
        // view_resting_detection.
        TextView tvResting = view.findViewById(R.id.tv_resting_detection);
        ImageView ivResting = view.findViewById(R.id.iv_resting_detection);
        BeanImgText beanImgText = (BeanImgText) path;
        tvResting.setText(beanImgText.getName());
        ivResting.setImageDrawable(ContextCompat.getDrawable(context, beanImgText.getImg()));
      }

      @Override
      public View createImageView(Context context) {//创建图片的时候回调的方法
        // Inflating with the banner as parent but without attaching gives the page the banner's
        // layout params while leaving its insertion to the banner.
        View view = LayoutInflater.from(context).inflate(R.layout.view_resting_detection, bannerRestingDetection, false);
        return view;
      }
    });

    // Holds the three pages in display order; each entry pairs a string resource with a mipmap
    // resource id.
    List<BeanImgText> list = new ArrayList<>();
    BeanImgText beanImgText = new BeanImgText();
    beanImgText.setName(getString(R.string.resting_detection_text1));
    beanImgText.setImg(R.mipmap.bitmap_resting_detection_1);
    list.add(beanImgText);

    beanImgText = new BeanImgText();
    beanImgText.setName(getString(R.string.resting_detection_text2));
    beanImgText.setImg(R.mipmap.bitmap_resting_detection_2);
    list.add(beanImgText);

    beanImgText = new BeanImgText();
    beanImgText.setName(getString(R.string.resting_detection_text3));
    beanImgText.setImg(R.mipmap.bitmap_resting_detection_3);
    list.add(beanImgText);

    //设置图片集合
    bannerRestingDetection.setImages(list);
    //设置轮播间隔时间
    bannerRestingDetection.setDelayTime(5000);
    //banner设置方法全部调用完毕时最后调用
    bannerRestingDetection.start();
  }

  @Override
  public void onNext(String url, Object object) {

  }

  @Override
  public void onError(String url, ResponseException e) {

  }

  /**
   * One handler serves the back button, the record row and the start button, telling them apart by
   * id.
   */
  @OnClick({R.id.btn_back, R.id.ll_resting_detection_record, R.id.tv_resting_detection_start})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        // Each branch acts only when ButtonUtils.isFastDoubleClick returns true for its id.
        if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
          finish();
        }
        break;
      case R.id.tv_resting_detection_start:
        if (ButtonUtils.isFastDoubleClick(R.id.tv_resting_detection_start)) {
          // Opens the detection screen and keeps this one on the stack.
          new DefaultUriRequest(this, "/create_at_resting_detection").start();
        }
        break;
      case R.id.ll_resting_detection_record:
        if (ButtonUtils.isFastDoubleClick(R.id.ll_resting_detection_record)) {
          // Opens the statistics screen, again without finishing.
          new DefaultUriRequest(this, "/create_tranquillization_statistics").start();
        }
        break;
    }
  }
}
