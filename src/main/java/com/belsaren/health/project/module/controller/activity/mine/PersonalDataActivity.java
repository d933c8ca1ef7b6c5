/*
 * Shows the signed-in user's profile as six rows in a single-column RecyclerView. The avatar, name
 * and sex rows are edited on this screen, while the birthday, height and weight rows open a
 * separate routed screen. The rows are rebuilt from CacheManager's cached user on every onResume
 * and after each successful update. Each change is sent through the presenter as a full user
 * record under action "100", with unchanged fields filled from the cache. A new avatar first goes
 * through a storage-permission check, the image picker, a circular crop and a file upload under
 * action "200". The upload's returned path then feeds an action "100" update, and onNext handles
 * both actions by their ID.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.yalantis.ucrop.UCrop;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.updateUserInfo.RequestUpdateUserInfo;
import com.belsaren.health.project.module.business.item.uploadFiles.BeanUploadFiles;
import com.belsaren.health.project.module.business.item.uploadFiles.RequestUploadFiles;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.module.controller.adapter.PersonalDataAdapter;
import com.belsaren.health.project.module.controller.bean.BeanPersonalData;
import com.belsaren.health.project.module.controller.fragment.perfectInfo.TypeGraderFragment;
import com.belsaren.health.project.tool.FileUtils.BitMapUtils;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.imageView.SelectImageUtils;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.MLog.MLog;
import com.belsaren.health.tool.json.ToolJson;
import com.yuyh.library.imgsel.ISNav;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

//个人资料
@RouterUri(path = ConstContext.create_personal_data)
public class PersonalDataActivity extends BaseActivity<RequestUpdateUserInfo> {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_personal_data)
    RecyclerView rlPersonalData;

    PersonalDataAdapter personalDataAdapter;

    /**
     * Rows in display order, with index 0 as the avatar; the item click switch and the crop result
     * handler both rely on this order.
     */
    List<BeanPersonalData> beanPersonalDataList = new ArrayList<>();
    /**
     * Built once in initDataAndEvent and attached to the name editor each time the name row is
     * opened.
     */
    InputFilter[] emojiFilters;
    /**
     * Holds the last name editor opened; the input filter only applies its length limit once this
     * is set.
     */
    EditText itemEtPersonalValueInputType;
    String name = "";
    /**
     * Sex code as stored on the user, counted from 1, while the gender picker counts from 0. The
     * picker is therefore shown genderPos - 1 and the choice is stored as typePos + 1. It starts
     * at 2 and is overwritten from the cache in initRecyclerView.
     */
    private int genderPos = 2;
    /**
     * Server path of the last uploaded avatar, read from the upload response and sent in the
     * profile update that follows.
     */
    String headImgUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RequestUpdateUserInfo getPresenter() {
        // Profile updates go out through this presenter, and its results come back to this
        // activity's onNext and onError.
        return new RequestUpdateUserInfo(this);
    }

    /**
     * Sets the title, builds the name input filter and wires the adapter's row click handler; the
     * rows themselves are filled later by onResume.
     */
    @Override
    protected void initDataAndEvent() {
        tvTitle.setText(getString(R.string.personal_information));

        emojiFilters = new InputFilter[]{
                new InputFilter() {
                    // Rejects any typed or pasted chunk with a character outside letters, digits
                    // and the CJK range by returning an empty replacement; returning null keeps
                    // the input as typed.
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        //匹配字母数字汉字

                        Pattern patten = Pattern.compile("[a-zA-Z0-9|\u4E00-\u9FA5]+");

                        Matcher inputMatcher = patten.matcher(source.toString());

                        boolean isInputMatch = inputMatcher.matches();

//如果输入的,不符合要求,返回空的字符串，拒绝输入
                        if (!isInputMatch) {

                            // A deletion arrives as an empty source, which fails the + pattern.
                            // Returning "" for it still yields an empty replacement, so deleting
                            // text keeps working.
                            return "";

                        }

                        //验证长度
                        if (itemEtPersonalValueInputType != null) {
                            // Existing text outside the replaced range plus the incoming chunk must
                            // not exceed 20 characters.
                            // With 18 typed, a 3-character paste (21) is rejected whole, not cut
                            // to 2.
                            if (dest.length() - (dend - dstart) + (end - start) > 20) {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        };

        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rlPersonalData.setLayoutManager(gridLayoutManager);
        personalDataAdapter = new PersonalDataAdapter(this, beanPersonalDataList);
        rlPersonalData.setAdapter(personalDataAdapter);
        // Taps on a row's text view are accepted but do nothing.
        personalDataAdapter.setOnItemTextViewClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object data, int pos) {

            }
        });
        personalDataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object data, int pos) {
                // pos is the row index set by initRecyclerView: 0 avatar, 1 name, 2 sex, 3
                // birthday, 4 height, 5 weight.
                switch (pos) {
                    case 0:

                        // Request code 1 ties this prompt to onRequestPermissionsResult, which
                        // goes on to selectPhoto when access is granted.
                        if (ContextCompat.checkSelfPermission(PersonalDataActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // 检查是否已经拥有读取存储权限
                            ActivityCompat.requestPermissions(PersonalDataActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        } else {
                            // 已经拥有读取存储权限，选择图片
                            selectPhoto();
                        }

                        break;
                    case 1:
                        // For the name row, data is the row's view holder rather than its bean.
                        // The read-only value text is swapped for an editable copy of it.
                        PersonalDataAdapter.MineAddModuleAdapterHolder holder = (PersonalDataAdapter.MineAddModuleAdapterHolder) data;
                        holder.itemEtPersonalValueInputType.setText(holder.itemTvPersonalValue.getText().toString().trim());
                        holder.itemEtPersonalValueInputType.setVisibility(View.VISIBLE);
                        holder.itemEtPersonalValueInputType.setFilters(emojiFilters);
                        holder.itemTvPersonalValue.setVisibility(View.GONE);
                        // Stored so the shared input filter starts enforcing the 20-character
                        // limit on this editor.
                        itemEtPersonalValueInputType = holder.itemEtPersonalValueInputType;
                        holder.itemEtPersonalValueInputType.setImeOptions(EditorInfo.IME_ACTION_DONE);
// 设置 EditText 获取焦点
                        holder.itemEtPersonalValueInputType.setFocusable(true);
                        holder.itemEtPersonalValueInputType.setFocusableInTouchMode(true);
                        holder.itemEtPersonalValueInputType.requestFocus();
// 获取输入法管理器并弹出键盘
                        InputMethodManager imm = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Shows the keyboard, which is hidden at this point, once focus has been
                        // requested.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        holder.itemEtPersonalValueInputType.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                // Reads the cached user on each IME action, so the other fields
                                // sent along are the latest cached ones.
                                BeanGetUser userInfo = CacheManager.getUserInfo();
                                name = holder.itemEtPersonalValueInputType.getText().toString().trim();
                                // An empty or whitespace-only name is not sent. Instead the editor
                                // is hidden again and the old value text reappears unchanged.
                                if (name.equals("")) {
                                    Toast.makeText(PersonalDataActivity.this, getString(R.string.name_cannot_be_empty), Toast.LENGTH_SHORT).show();

                                    holder.itemEtPersonalValueInputType.setVisibility(View.GONE);
                                    holder.itemTvPersonalValue.setVisibility(View.VISIBLE);
                                    return false;
                                }
                                showLoadingFragment();
                                // Resends the full record: the new nickname plus the cached sex,
                                // birth date, user name, height, weight and avatar.
                                mPresenter.work("100", name, userInfo.getSex(), userInfo.getBirthDate(), userInfo.getUserName(), userInfo.getHeight(), userInfo.getWeight(), userInfo.getHeadImgUrl());
                                // Returning false leaves the IME's default action handling in
                                // place.
                                return false;
                            }
                        });
                        break;
                    case 2:
                        // Example: a cached sex of 1 preselects picker index 0. Choosing index 1
                        // then stores genderPos 2 and sends 2 as the new sex.
                        TypeGraderFragment.showFragment(getSupportFragmentManager(), Arrays.asList(getResources().getStringArray(R.array.gender_sex)), genderPos - 1, new TypeGraderFragment.TypeChangeListener() {
                            @Override
                            public void onTypeChange(int typePos) {
                                genderPos = typePos + 1;
                                BeanGetUser userInfo = CacheManager.getUserInfo();
                                showLoadingFragment();
                                mPresenter.work("100", userInfo.getNickName(), genderPos, userInfo.getBirthDate(), userInfo.getUserName(), userInfo.getHeight(), userInfo.getWeight(), userInfo.getHeadImgUrl());

                            }
                        });
                        break;
                    case 3:
                        // Opens the shared edit screen only when ButtonUtils.isFastDoubleClick
                        // returns true. The type extra picks the field: 0 for the birthday row, 2
                        // for height and 1 for weight, so type values do not follow row order.
                        if (ButtonUtils.isFastDoubleClick())
                            new DefaultUriRequest(
                                    PersonalDataActivity.this,
                                    "/create_modification_personal").putExtra("type", 0).start();

                        break;
                    case 4:
                        if (ButtonUtils.isFastDoubleClick())
                            new DefaultUriRequest(
                                    PersonalDataActivity.this,
                                    "/create_modification_personal").putExtra("type", 2).start();
                        break;
                    case 5:
                        if (ButtonUtils.isFastDoubleClick())
                            new DefaultUriRequest(
                                    PersonalDataActivity.this,
                                    "/create_modification_personal").putExtra("type", 1).start();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here shows whatever user record is cached when the screen returns, including
        // after the routed edit screen closes.
        initRecyclerView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage prompt raised from row 0 uses code 1. If access is denied, a toast is
        // shown and the picker is not opened.
        if (requestCode == 1) {//读取内部权限
            // 用户允许了读取存储权限，选择图片
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPhoto();
            } else {
                // 用户拒绝了读取存储权限，显示提示
                Toast.makeText(this, getString(R.string.read_internal_storage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void selectPhoto() {
        // The picker is given a Glide-backed loader before every launch so it can draw thumbnails.
        ISNav.getInstance().init(new com.yuyh.library.imgsel.common.ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        SelectImageUtils.selectPhoto(PersonalDataActivity.this, getString(R.string.takephoto), false,
                true, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and crop results are handled only on RESULT_OK; a crop failure is handled
        // separately below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP://裁剪
                    if (data != null) {
                        //生成圆形图片
                        File file = uriToRoundFileImg(UCrop.getOutput(data));
                        beanPersonalDataList.get(0).setValue(file.getAbsolutePath());
                        personalDataAdapter.notifyDataSetChanged();
                        updateUserHead(file.getAbsolutePath());

                    }
                    break;
                case 998://选择图片  拍照  或者裁剪
                    // Each returned path starts its own crop, and every crop comes back here as a
                    // REQUEST_CROP result.
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("result");
                    Iterator<String> iterator = stringArrayListExtra.iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        cropPhoto(PersonalDataActivity.this, next);//对图片进行裁剪
                    }

                    break;
            }


        }
        // Checked independently of RESULT_OK. UCrop.getError reads the failure carried in the
        // result intent, and the failure is only printed.
        if (resultCode == UCrop.RESULT_ERROR) {//裁剪异常
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                cropError.printStackTrace();
            }
        }
    }

    /**
     * Shows the loading view and uploads the single file under action "200". RequestUploadFiles
     * reports to this activity's onNext, which then sends the profile update with the returned
     * path.
     */
    private void updateUserHead(String path) {
        showLoadingFragment();
        List<String> pathList = new ArrayList<>();
        pathList.add(path);
        new RequestUploadFiles(this).work("200", pathList, CacheManager.getPhoneNumber(), CacheManager.getToken());
    }

    //将图片文件转成base64
    public static String imgToBase64String(String pathOfBitmap) {
        // Returns null for a null path. Otherwise it decodes the file and re-encodes it at quality
        // 100, as PNG when the path contains ".png" or as JPEG when it contains ".jpg".
        if (pathOfBitmap == null) {

            return null;

        }

        Bitmap bitmap = BitmapFactory.decodeFile(pathOfBitmap);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // A path with any other extension writes nothing to the stream, so an empty byte array is
        // encoded.
        if (pathOfBitmap.indexOf(".") > 0) {

            if (pathOfBitmap.contains(".png")) {
                pathOfBitmap.substring(0, pathOfBitmap.indexOf(".png"));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            } else if (pathOfBitmap.contains(".jpg")) {
                pathOfBitmap.substring(0, pathOfBitmap.indexOf(".jpg"));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            }
        }

        byte[] data = bos.toByteArray();

        try {

            bos.close();

        } catch (IOException e) {

            e.printStackTrace();

        }
        MLog.e("图片的大小：" + data.length);
        // Base64.DEFAULT inserts line breaks into long output, so callers get multi-line text.
        return Base64.encodeToString(data, 0, data.length, Base64.DEFAULT);

    }

    //通过路径返回一个圆形文件
    private File uriToRoundFileImg(Uri uri) {
        // The crop output is a file URI, so its path is read directly from the URI.
        String path = uri.getPath();
        File file = new File(path);
        //得到bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        //圆形bitmap
        Bitmap roundBitmap = BitMapUtils.toRoundBitmap(bitmap);
        // A non-PNG name gets its extension replaced, so the round bitmap is always saved under a
        // .png name. For example, /dir/123.jpg becomes /dir/123.png, while a name without a dot
        // keeps its original path.
        if (!path.endsWith(".png")) {
            String parent = file.getParent();
            String name = file.getName();
            if (name.contains(".")) {
                name = name.substring(0, name.lastIndexOf(".")) + ".png";
            }
            path = parent + File.separator + name;//生成.png文件
        }
        bitmap.recycle();
        return BitMapUtils.saveBitmapFile(roundBitmap, path);
    }

    //     裁剪图片
    private void cropPhoto(Activity activity, String cover) {
//     生成一个文件对象
        File file = new File(cover);
        // Keeps the source extension: for IMG_1.jpg, fileExt is "jpg" and the crop target becomes
        // <current millis>.jpg in the app's external Pictures directory. A name without a dot
        // yields the whole name as the extension, because lastIndexOf returns -1.
        String fileName = file.getName();
        String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);

        String imgName = String.valueOf(System.currentTimeMillis()) + "." + fileExt;

        File outputFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), imgName);
//裁剪原图位置
        Uri sourceUri = Uri.fromFile(file);
//裁剪目标位置
        Uri targetUri = Uri.fromFile(outputFile);
        UCrop.Options options = new UCrop.Options();
        //设置裁剪框为圆形
        options.setCircleDimmedLayer(true);
        UCrop ucrop = UCrop.of(sourceUri, targetUri)
                //设置裁剪框的比例，此处设置为1:1
                .withAspectRatio(1, 1)
                //设置图片压缩的最大值
                .withMaxResultSize(1000, 1000);
        //设置裁剪框的初始化视图，这里只做了样式的改变
        ucrop.withOptions(options);
        // The cropped result comes back to onActivityResult under UCrop.REQUEST_CROP.
        ucrop.start(activity);//原图裁剪之后，将裁剪图传给裁剪目标位置

    }

    /**
     * Clears and refills the six rows from the cached user, in the fixed order the click switch
     * relies on, then redraws the list.
     */
    private void initRecyclerView() {
        beanPersonalDataList.clear();
        BeanGetUser userInfo = CacheManager.getUserInfo();
        BeanPersonalData beanPersonalData = new BeanPersonalData();
        beanPersonalData.setName(getString(R.string.head_portrait));
        beanPersonalData.setValue(userInfo.getHeadImgUrl());
        beanPersonalDataList.add(beanPersonalData);

        BeanPersonalData beanPersonalData1 = new BeanPersonalData();
        beanPersonalData1.setName(getString(R.string.name));
        beanPersonalData1.setValue(userInfo.getNickName());
        beanPersonalDataList.add(beanPersonalData1);

        BeanPersonalData beanPersonalData2 = new BeanPersonalData();
        beanPersonalData2.setName(getString(R.string.sex));
        beanPersonalData2.setValue(String.valueOf(userInfo.getSex()));
        beanPersonalDataList.add(beanPersonalData2);
        // Keeps the gender picker's preselection in step with the cached sex.
        genderPos = Integer.valueOf(userInfo.getSex());

        BeanPersonalData beanPersonalData3 = new BeanPersonalData();
        beanPersonalData3.setName(getString(R.string.birthday));
        // Dashes become dots for display, so yyyy-MM-dd shows as yyyy.MM.dd.
        beanPersonalData3.setValue(userInfo.getBirthDate().replaceAll("-", "."));
        beanPersonalDataList.add(beanPersonalData3);

        BeanPersonalData beanPersonalData4 = new BeanPersonalData();
        beanPersonalData4.setName(getString(R.string.height));
        // For example, a height of 170 shows as "170 cm"; the weight below gets " kg" the same
        // way.
        beanPersonalData4.setValue(String.valueOf(userInfo.getHeight()) + " cm");
        beanPersonalDataList.add(beanPersonalData4);

        BeanPersonalData beanPersonalData5 = new BeanPersonalData();
        beanPersonalData5.setName(getString(R.string.weight));
        beanPersonalData5.setValue(String.valueOf(userInfo.getWeight()) + " kg");
        beanPersonalDataList.add(beanPersonalData5);
        personalDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNext(String actionID, Object updateUserInfoBean) {
        cancelLoadingFragment();
        switch (actionID) {
            case "100":
                cancelLoadingFragment();
                CacheManager.saveUserInfo((BeanGetUser) updateUserInfoBean);
                initRecyclerView();
                break;
            case "200":
                cancelLoadingFragment();
                // Action "200" returns raw JSON, and the first uploaded file's path becomes the
                // new avatar URL. It is sent with the other cached fields as a "100" update, whose
                // reply then lands in the case above.
                List<BeanUploadFiles.DataBean> data = ToolJson.toBean((String) updateUserInfoBean, BeanUploadFiles.class).getData();
                BeanGetUser userInfo = CacheManager.getUserInfo();
                headImgUrl = data.get(0).getPath();
                mPresenter.work("100", userInfo.getNickName(), userInfo.getSex(), userInfo.getBirthDate(), userInfo.getUserName(), userInfo.getHeight(), userInfo.getWeight(), headImgUrl);
                break;
        }
    }

    @Override
    public void onError(String actionID, ResponseException exception) {
        // A failure of either action, upload or update, shows the server message and clears the
        // loading view.
        Toast.makeText(this, exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
        cancelLoadingFragment();

    }

    /**
     * Both the title and the back button are bound here, but only the back button has a case. It
     * finishes the screen only when ButtonUtils.isFastDoubleClick(R.id.btn_back) returns true.
     */
    @OnClick({R.id.tv_title, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
                    finish();
                }
                break;
        }
    }
}
