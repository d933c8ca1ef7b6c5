/*
 * Uploads a list of local files to the server as one multipart POST on a background thread, then
 * reports the result to the view through an Android Handler. work forwards to uploadFile, which
 * builds one form part per path, adds the auth headers, parses the reply into BeanUploadFiles and
 * packs the caller's tag and a message into a Message. The handler unpacks that map. It calls
 * mView.onNext with the raw response text on success, or mView.onError with a ResponseException on
 * failure, so both callbacks carry the caller's tag.
 */
package com.belsaren.health.project.module.business.item.uploadFiles;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.upload.SDUtils;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传文件
 */
public class RequestUploadFiles extends BaseBusiness {

    /**
     * Created with the no-argument constructor, so messages are handled on the Looper of the
     * thread that builds this object, and the view callbacks run there rather than on the upload
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> map = new HashMap<>();
            // what 0 means the server returned code 200 and msg holds the whole response body.
            // what 1 means failure, and msg holds the server's or the fixed network message,
            // wrapped with the code "1003".
            switch (msg.what) {
                case 0:
                    map = (Map<String, Object>) msg.obj;
                    mView.onNext((String) map.get("tag"), map.get("msg"));
                    break;
                case 1:
                    map = (Map<String, Object>) msg.obj;
                    mView.onError((String) map.get("tag"), new ResponseException(new Throwable(), "1003", (String) map.get("msg")));
                    break;
            }
        }
    };


    public RequestUploadFiles(IRequest mView) {
        super(mView);
    }

    /**
     * @param tag       页面标识
     * @param fileNames 　文件的路径
     */
    public void work(final String tag, List<String> fileNames, String phoneNumber, String token) {
        uploadFile(tag, fileNames, phoneNumber, token);
    }

    /**
     * 上传文件
     */
    public void uploadFile(final String tag, final List<String> fileName, String phoneNumber, String token) {

        // OkHttp's execute blocks, so each call to uploadFile starts its own plain thread to run
        // the whole request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();

                Message msg = new Message();
                Map<String, Object> map = new HashMap<>();
                map.put("tag", tag);

                try {
                    // Any exception here, whether building the body, network, null body or JSON
                    // parse, reports the fixed network-error text instead of the server message.
                    MultipartBody.Builder builder = null;

                    builder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);

                    // Each path adds one part under the same field name files, named by
                    // SDUtils.getFileName. An empty list leaves the builder without parts, so
                    // OkHttp's build throws, and the catch below reports the network error text.
                    for (int i = 0; i < fileName.size(); i++) {
                        // ①文件
                        RequestBody body = RequestBody.create(SDUtils.loadFileFromSDCard(fileName.get(i)), MediaType.parse("multipart/form-data"));
                        builder.addFormDataPart("files", SDUtils.getFileName(fileName.get(i)), body).build();
                    }
                    // ③发送请求
                    okhttp3.Request.Builder requestBuilder =
                            new Request.Builder()
                                    .url(ApiClient.getInstance().getBaseURl() + "filectl/file/api/ext/uploadFiles")
                                    .addHeader("charset", "UTF-8")
                                    .addHeader("phoneNumber", phoneNumber)
                                    .addHeader("token", token)
                                    .addHeader("source", "2")
                                    .addHeader("timeZone", LocaleUtils.getCurrentTimeZone())
                                    .post(builder.build());
                    Request request = requestBuilder.build();
                    final Response response = okHttpClient.newCall(request).execute();
                    String responseBody = response.body().string();
                    BeanUploadFiles beanUploadFiles = ToolJson.toBean(responseBody, BeanUploadFiles.class);
                    // Any code other than 200 is a failure carrying the server's message. Success
                    // forwards the unparsed responseBody string, not the bean.
                    if (beanUploadFiles.getCode() != 200) {
                        msg.what = 1;
                        map.put("msg", beanUploadFiles.getMessage());
                    } else {
                        msg.what = 0;
                        map.put("msg", responseBody);
                    }

                } catch (Exception e) {
                    Log.d("TAG", "upload IOException ", e);
                    msg.what = 1;
                    map.put("msg", "网络连接错误");
                }


                // The tag was put into the map before the try, so every outcome reaches the
                // handler with the caller's tag, including exceptions.
                msg.obj = map;
                handler.sendMessage(msg);
            }
        }).start();
    }

}
