/*
 * Sends one file from external storage to the server as a multipart form POST and reports the
 * outcome through the IRequest given at construction. work delegates to uploadFile, which returns
 * at once while a new thread loads the bytes via SDUtils, posts them with the caller's phone
 * number and token as headers, and parses the JSON reply into BeanUploadFiles. The path as given
 * serves as the tag in both callbacks, which run on that background thread.
 */
package com.belsaren.health.project.tool.upload;

import android.os.Message;
import android.util.Log;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.item.uploadFiles.BeanUploadFiles;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传类
 *
 */

public class Upload {
    /**
     * Read by the worker thread at callback time, so replacing it changes where unfinished uploads
     * report.
     */
    public IRequest view;

    public Upload(IRequest view){
        this.view = view;
    }

    /**
     * 开启文件上传功能
     * @param fileName
     * @param phoneNumber
     * @param token
     */
    public void work(String fileName, String phoneNumber, String token) {
        this.uploadFile(fileName, phoneNumber, token);
    }

    // 上传文件
    public void uploadFile(final String uploadFile, final String phoneNumber, final String token) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Carries the tag and message passed to the callbacks; the tag is the path as
                // given, not the resolved full path.
                Map<String, Object> map = new HashMap<>();
                map.put("tag",uploadFile);
                try {
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // The path may be relative to the storage root or absolute under it, as
                    // resolved by loadFileFromSDCard.
                    RequestBody requestBody = RequestBody.create(SDUtils.loadFileFromSDCard(uploadFile),
                            MediaType.parse("multipart/form-data"));
                    builder.addFormDataPart("file", SDUtils.getFileName(uploadFile), requestBody).build();
                    Request request = new Request.Builder()
                            .url(ApiClient.getInstance().getBaseURl() + "filectl/file/api/upload")
                            .addHeader("charset", "UTF-8")
                            .addHeader("phoneNumber", phoneNumber)
                            .addHeader("token", token)
                            .addHeader("source", "2")
                            .addHeader("timeZone", LocaleUtils.getCurrentTimeZone())
                            .post(builder.build()).build();

                    OkHttpClient okHttpClient = new OkHttpClient();
                    // execute is synchronous, so this worker thread waits for the reply while the
                    // caller's thread is not held.
                    Response response = okHttpClient.newCall(request).execute();
                    String responseStr = response.body().string();

                    BeanUploadFiles bean = ToolJson.toBean(responseStr, BeanUploadFiles.class);
                    // Any code other than 200 in the JSON body counts as failure even when the
                    // HTTP call itself succeeded; the server message goes to onError under code
                    // 1003.
                    if (bean.getCode() != 200) {
                        msg.what = 1;
                        map.put("msg",bean.getMessage());
                        view.onError((String) map.get("tag"), new ResponseException(new Throwable(),"1003", (String) map.get("msg")));
                    }else{
                        msg.what = 0;
                        map.put("msg",responseStr);
                        // On success the raw response string, not the parsed bean, is handed to
                        // onNext.
                        view.onNext((String) map.get("tag"), map.get("msg"));
                    }
                } catch (Exception e) {
                    // Any exception while loading, sending or parsing is reported with the same
                    // code 1003 and the exception's text.
                    Log.d("TAG", "upload IOException ", e);
                    msg.what = 1;
                    map.put("msg",e.toString());
                    view.onError((String) map.get("tag"), new ResponseException(new Throwable(),"1003", (String) map.get("msg")));
                }
            }
        });
        t.start();
    }
}
