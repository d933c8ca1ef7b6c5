/*
 * Requests one page of motion records, sending motionType, pageIndex, pageSize and currentNumber,
 * then reports the BeanGetMotionList result or the error to the view under the caller's tag. work
 * only forwards to doWork. doWork adds the four parameters to a body from the no-argument
 * getBuilder and subscribes an observer to apiStores.getMotionList via addSubscription.
 */
package com.belsaren.health.project.module.business.item.getMotionList;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

/**
 * @Description: <运动数据列表>
 */
public class RequestGetMotionList extends BaseBusiness {

    public RequestGetMotionList(IRequest request) {
        super(request);
    }

    /**
     * currentNumber is a String here, although each returned record holds currentNumber as an int.
     */
    public void work(String tag,String motionType, int pageIndex, int pageSize,String currentNumber) {
        doWork(tag, motionType,pageIndex,pageSize,currentNumber);
    }

    private void doWork(final String tag,String motionType, int pageIndex, int pageSize, String currentNumber) {
        RequestBody requestBody = ApiClient.getInstance().getBuilder()
                .addParams("motionType",motionType)
                .addParams("pageIndex",pageIndex)
                .addParams("pageSize",pageSize)
                .addParams("currentNumber",currentNumber)
                .toRequestBody();

        addSubscription(apiStores.getMotionList(requestBody), new BaseObserver<BeanGetMotionList>() {



            @Override
            public void onNext(BeanGetMotionList bean) {
                // The bean reaches mView as received, still grouped by dateTime, with total
                // alongside.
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
