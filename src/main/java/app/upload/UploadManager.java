package app.upload;

import android.content.Context;

import com.brirotro.sdk.repository.device.UploaderStrategy;

/**
 * 上传数据接口
 */
public interface UploadManager {

    /**
     * 初始化配置
     */
    void init(Context context, UploaderStrategy uploader);

    /**
     * 开始上传数据
     */
    void start();

    /**
     * 停止上传数据
     */
    void stop();

    /**
     * 销毁
     */
    void destroy();
}
