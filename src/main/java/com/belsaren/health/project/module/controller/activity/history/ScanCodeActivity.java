/*
 * Scans a QR code, either live from the camera or from an image picked in the photo album, and
 * turns it into an authorization code request. `result()` looks for parameter `a` in the query of
 * a URL on one of two recognised hosts and URL-decodes its value into `identity`. It then sends
 * that value through `RequestAuthRequest` under tag "100". The response comes back through the
 * `IRequest` callbacks: `onNext` routes to "/create_authorization" and closes this screen, while
 * `onError` and parse failures show the failure dialog. The field `scanned` acts as a latch that
 * blocks further camera results until that dialog is dismissed.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.yalantis.ucrop.UCrop;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.item.authRequest.RequestAuthRequest;
import com.belsaren.health.project.module.business.item.shareList.BeanShareList;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.control.animation.zxing.MeCaptureManager;
import com.belsaren.health.project.tool.control.imageView.SelectImageUtils;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.QRHelper;
import com.belsaren.health.tool.json.ToolJson;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_scan_code)
public class ScanCodeActivity extends AppCompatActivity implements View.OnClickListener, IRequest {

    private DecoratedBarcodeView barcodeScannerView;
    private MeCaptureManager capture;
    private ImageButton buttonLed;
    private boolean bTorch = false;
    private ImageView iv_scan_code_close, iv_scan_code_photo_album;
    /**
     * Holds the decoded text being handled. It is non-null from the first camera decode until the
     * failure dialog's dismiss listener clears it. On success the activity finishes, so it is
     * never cleared on that path.
     */
    String scanned = null;
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(final BarcodeResult result) {
            // Continuous decoding keeps delivering frames, so every result after the first is
            // dropped while one is being handled.
            if (scanned != null) return;
            scanned = result.toString();
            result();
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeScannerView = initializeContent();
        buttonLed = findViewById(R.id.button_led);
        iv_scan_code_close = findViewById(R.id.iv_scan_code_close);
        iv_scan_code_photo_album = findViewById(R.id.iv_scan_code_photo_album);
        iv_scan_code_close.setOnClickListener(this);
        iv_scan_code_photo_album.setOnClickListener(this);
        barcodeScannerView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            //设置手电筒回调
            @Override
            public void onTorchOn() {
                // `bTorch` is only changed in these callbacks, so it follows the torch state the
                // view reports rather than the button presses.
                buttonLed.setBackground(getResources().getDrawable(R.mipmap.icon_flashlight_open));
                bTorch = true;
            }

            @Override
            public void onTorchOff() {
                buttonLed.setBackground(getResources().getDrawable(R.mipmap.icon_flashlight_close));
                bTorch = false;
            }

        });

        //切换手电筒背光灯
        buttonLed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the state recorded by the torch listener. The button itself never
                // sets `bTorch`.
                if (bTorch)
                    barcodeScannerView.setTorchOff();
                else
                    barcodeScannerView.setTorchOn();
            }
        });

        // The capture manager receives the lifecycle, state and permission calls forwarded below.
        // `decodeContinuous` sends each decoded frame to `callback`.
        capture = new MeCaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
        barcodeScannerView.decodeContinuous(callback);
        capture.setOnAccomplish(new MeCaptureManager.OnAccomplish() {
            @Override
            public void accomplish(final String result) {
            }
        });
    }

    protected DecoratedBarcodeView initializeContent() {
        // The layout must be set here, before `onCreate` looks up the torch, close and album views
        // by id.
        setContentView(R.layout.activity_scan_code);
        return findViewById(R.id.dbv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
        // Turning the torch off on pause also fires `onTorchOff`, which resets the icon and
        // `bTorch` for the return to the screen.
        barcodeScannerView.setTorchOff();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Camera permission results go to the capture manager. Request code 1 is the storage
        // permission asked for by the album button, and granting it opens the picker straight
        // away.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            selectPhoto();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets first refusal on key events, and the default handling runs only if
        // it declines.
        return (barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan_code_close:
                finish();
                break;
            case R.id.iv_scan_code_photo_album:
                // The album images are read from storage, so the picker opens only once read
                // permission is held. Otherwise the result arrives in
                // `onRequestPermissionsResult`.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    selectPhoto();
                }
                break;
            default:
                break;
        }
    }

    String identity = ""; //授权码

    BeanShareList.RowsBean beanAuth;

    /**
     * Splits the text at '?', then splits the query at '&' and each pair at '='. The value of the
     * last key `a` wins. Example: a URL on a recognised host with query "x=1&a=AB%2BC" gives
     * "AB%2BC", which is decoded to "AB+C". With no '?', or with a bare "a" and no '=', the array
     * access throws and is swallowed by the catch.
     */
    private void result() {
        // Clears any code left from an earlier scan so it cannot be sent again.
        identity = "";
        Log.d("二维码", "result: " + scanned);
        try {
            String[] array = scanned.split("\\?");
            if (array[0].indexOf("auth-code.example") != -1 || array[0].indexOf("auth-code-mirror.example") != -1) {
                String[] canshu = array[1].split("&");
                for (int i = 0; i < canshu.length; i++) {
                    String[] canshuarray = canshu[i].split("=");
                    if (canshuarray[0].equals("a")) {
                        identity = canshuarray[1];
                    }

                }
            }
        } catch (Exception e) {

        }
        // An unparsable or unrecognised code shows the error dialog. `scanned` stays set, so
        // scanning resumes only after that dialog is dismissed.
        if (identity.equals("")) {
            showFailureDialog(1, null);
        } else {
            try {
                RequestAuthRequest mRequestAuthRequest = new RequestAuthRequest(this);
                Log.d("二维码", "result: " + identity);
                // A malformed %-escape makes `decode` throw `IllegalArgumentException`, which is
                // caught below. The decoded value stays in `identity` for `onNext` to forward.
                identity = URLDecoder.decode(identity, "utf-8");
                // Tag "100" is the key that `onNext` and `onError` match to recognise this
                // request's response.
                mRequestAuthRequest.work("100", identity, 0);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
                showFailureDialog(1, null);
            }
        }
    }

    /* 授权失败弹窗   */
    UpDateModuleDialog dialogBluetoothConnectHelp;

    /**
     * `where` chooses the title: 1 for code error, 2 for code failure, 3 for authorization
     * failure. Any other value keeps the layout's own title. A null `hint` falls back to the
     * default hint string. Any open dialog is dismissed first, so only one is shown at a time.
     */
    private void showFailureDialog(int where, String hint) {
        if (dialogBluetoothConnectHelp != null) {
            dialogBluetoothConnectHelp.dismiss();
        }
        dialogBluetoothConnectHelp = new UpDateModuleDialog(
                this,
                R.layout.dialog_authorization_failure,
                R.style.CenteredDialogStyle);
        dialogBluetoothConnectHelp.show();
        TextView authorization_failure_title = dialogBluetoothConnectHelp.findViewById(R.id.tv_authorization_failure_title);
        TextView authorization_failure_button = dialogBluetoothConnectHelp.findViewById(R.id.tv_authorization_failure_button);
        TextView authorization_failure_hint = dialogBluetoothConnectHelp.findViewById(R.id.tv_authorization_failure_hint);
        dialogBluetoothConnectHelp.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
            }
        });
        if (hint == null) {
            authorization_failure_hint.setText(getString(R.string.authorization_code_failure_hint));
        } else {
            authorization_failure_hint.setText(hint);
        }

        switch (where) {
            case 1:
                authorization_failure_title.setText(getString(R.string.authorization_code_error));
                break;
            case 2:
                authorization_failure_title.setText(getString(R.string.authorization_code_failure));
                break;
            case 3:
                authorization_failure_title.setText(getString(R.string.authorization_failure));
                break;
        }
        authorization_failure_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogBluetoothConnectHelp != null)
                    dialogBluetoothConnectHelp.dismiss();
            }
        });
        // Dismissing the dialog, by its button or otherwise, clears both the field and `scanned`.
        // This reopens the camera callback for the next code.
        dialogBluetoothConnectHelp.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Nulling the field keeps the dismiss at the start of `showFailureDialog` from
                // touching a dialog that is already gone.
                dialogBluetoothConnectHelp = null;
                scanned = null;
            }
        });
    }

    /**
     * 启动相册
     */
    private void selectPhoto() {
        // The picker loads its thumbnails through Glide, and this loader is registered each time
        // before the picker is opened.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context)
                        .load(path)
                        .into(imageView);
            }
        });

        // The picked paths are read in `onActivityResult` under request code 998.
        SelectImageUtils.selectPhoto(
                ScanCodeActivity.this,
                getString(R.string.takephoto),
                false,
                true,
                1
        );

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    //读取相册
                    case 998:
                        // Each picked file is decoded to a bitmap and searched for a QR code. This
                        // path sets `scanned` directly without checking the latch. If several
                        // images are decoded, `result()` runs once for each, each time with the
                        // newest text.
                        List<String> path = data.getStringArrayListExtra("result");
                        for (String p : path) {
                            String result = QRHelper.getReult(BitmapFactory.decodeFile(p));
                            // An image with no readable code only shows a toast. Neither `scanned`
                            // nor any dialog is changed.
                            if (result == null || result.equals(""))
                                Toast.makeText(ScanCodeActivity.this, getString(R.string.authorization_code_error), Toast.LENGTH_SHORT).show();
                            else {
                                scanned = result;
                                result();
                            }
                        }
                        break;
                }

                break;
        }
        // A crop error is only logged. `getError` may give null, hence the check.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                cropError.printStackTrace();
            }
        }
    }

    @Override
    public void toastMessage(int code) {

    }

    /**
     * On success for tag "100", the response is cast to a row bean and passed on as JSON along
     * with the decoded `identity`. The scanner then finishes so it is not left in the back stack.
     */
    @Override
    public void onNext(String TAG, Object object) {
        switch (TAG) {
            case "100":
                beanAuth = (BeanShareList.RowsBean) object;
                new DefaultUriRequest(ScanCodeActivity.this, "/create_authorization")
                        .putExtra("identity", identity)
                        .putExtra("beanAuth", ToolJson.toJson(beanAuth))

                        .start();
                finish();
                break;
        }
    }

    @Override
    public void onError(String TAG, ResponseException throwable) {
        switch (TAG) {
            case "100":
                // Server error code "90102" shows the code failure title, and every other code
                // shows the code error title. Both use the server's message as the hint, or the
                // default text when that message is null.
                if (throwable.getErrorCode().equals("90102"))
                    showFailureDialog(2, throwable.getErrorMessage());
                else
                    showFailureDialog(1, throwable.getErrorMessage());

                break;

        }
    }
}
