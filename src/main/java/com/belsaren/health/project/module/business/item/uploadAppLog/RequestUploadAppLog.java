/*
 * Uploads one app log entry to the uploadAppLog endpoint and reports the reply to the view. The
 * entry holds a rank, an app type, a content type, method and class names, a time, a file and the
 * content. work passes everything to doWork, which packs the eight values into a body from
 * ApiClient's builder and subscribes a BaseObserver typed on BeanUploadAppLog through
 * addSubscription. The caller's tag comes back with the result or the error.
 */
package com.belsaren.health.project.module.business.item.uploadAppLog;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestUploadAppLog extends BaseBusiness {

    public RequestUploadAppLog(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag, int logRank, int appType, int logContentType, String methodName, String logTime, String clssName,
                     String logFile, String content) {
        doWork(tag, logRank, appType, logContentType, methodName, logTime, clssName, logFile, content);
    }

    private void doWork(final String tag, int logRank, int appType, int logContentType, String methodName, String logTime, String clssName,
                        String logFile, String content) {
        // The three ints and five strings go in under keys identical to the parameter names,
        // clssName included.
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("logRank", logRank)
                .addParams("appType", appType)
                .addParams("logContentType", logContentType)
                .addParams("methodName", methodName)
                .addParams("logTime", logTime)
                .addParams("clssName", clssName)
                .addParams("logFile", logFile)
                .addParams("content", content)
                .toRequestBody();
        BaseObserver<BeanUploadAppLog> baseObserver = new BaseObserver<BeanUploadAppLog>() {
            @Override
            public void onNext(BeanUploadAppLog bean) {
                mView.onNext(tag, bean);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            // Nothing runs on completion; the only feedback from a log upload is onNext or
            // onError.
            @Override
            public void onComplete() {
            }
        };
        addSubscription(apiStores.uploadAppLog(requestBody), baseObserver);
    }
}
