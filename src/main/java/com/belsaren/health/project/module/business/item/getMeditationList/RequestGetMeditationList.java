/*
 * Sends one paged request for meditation list data and hands the decoded BeanGetMeditationList, or
 * the error, back to the view. work only forwards to doWork. doWork builds a request body from
 * motionType, pageIndex and pageSize, then registers the apiStores call and an observer through
 * addSubscription from BaseBusiness.
 */
package com.belsaren.health.project.module.business.item.getMeditationList;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * @Description: <获取冥想分页列表数据>
 */
public class RequestGetMeditationList extends BaseBusiness {

    public RequestGetMeditationList(IRequest request) {
        super(request);
    }

    public void work(String tag,String motionType, int pageIndex, int pageSize) {
        doWork(tag, motionType,pageIndex,pageSize);
    }

    private void doWork(final String tag,String motionType, int pageIndex, int pageSize) {
        // Built with getBuilder(true), while RequestGetMinuteFile and RequestGetMotionList call
        // getBuilder() with no argument.
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("motionType",motionType)
                .addParams("pageIndex",pageIndex)
                .addParams("pageSize",pageSize)
                .toRequestBody();

        addSubscription(apiStores.getMeditationList(requestBody), new BaseObserver<BeanGetMeditationList>() {



            @Override
            public void onNext(BeanGetMeditationList bean) {
                // tag is echoed back unchanged, so the receiver can match this result to the call
                // that made it.
                mView.onNext(tag, bean);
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
