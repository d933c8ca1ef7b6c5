/*
 * Loads one page of the abnormal-value list for the IRequest view. work forwards its arguments to
 * doWork. doWork builds a body with startTime, analysisType, abnRecordIds, pageIndex, pageSize and
 * authToken, then subscribes apiStores.getAbnomalList through the inherited addSubscription. The
 * parsed BeanGetAbnomalList or the ResponseException goes to mView with the caller's tag, so a
 * view paging through results can match each reply to its request.
 */
package com.belsaren.health.project.module.business.item.getAbnomalList;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * 类描述：  监控数值异列表
 */

public class RequestGetAbnomalList extends BaseBusiness {

    public RequestGetAbnomalList(IRequest view) {
        super(view);
    }

    /**
     * Paging state is not kept here, so the caller must track and advance pageIndex itself between
     * calls.
     */
    public void work(final String tag, String startTime, int analysisType, String abnRecordIds, int pageIndex, int pageSize, String authToken) {
        doWork(tag, startTime, analysisType, abnRecordIds, pageIndex, pageSize, authToken);

    }

    private void doWork(final String tag, String startTime, int analysisType, String abnRecordIds, int pageIndex, int pageSize, String authToken) {
        // abnRecordIds is a single string, and any joining of several ids is up to the caller.
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("startTime", startTime)  //事件时间
                .addParams("analysisType", analysisType) // 获取报告类型
                .addParams("abnRecordIds", abnRecordIds) // 异常记录id
                .addParams("pageIndex", pageIndex)     //页码
                .addParams("pageSize", pageSize)  //每页条数
                .addParams("authToken", authToken)
                .toRequestBody();
        addSubscription(apiStores.getAbnomalList(requestBody), new BaseObserver<BeanGetAbnomalList>() {
            @Override
            public void onNext(BeanGetAbnomalList data) {
                mView.onNext(tag, data);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {

            }

        });
    }

}
