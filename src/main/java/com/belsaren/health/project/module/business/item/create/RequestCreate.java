/*
 * Sends a goods record (id, add time, name, type, memo, price, status) to the create endpoint and
 * returns the reply, parsed as BeanCreate, or the error to the view under the caller's tag.
 */
package com.belsaren.health.project.module.business.item.create;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestCreate extends BaseBusiness {

    public RequestCreate(IRequest view) {
        super(view);
    }

    public void work(final String tag, int goodsId, String addTime, String goodsName, int goodsType, String memo, String price, int status) {
        doWork(tag, goodsId, addTime, goodsName, goodsType, memo, price, status);
    }

    /**
     * price and addTime are sent as strings and goodsId, goodsType and status as ints, exactly as
     * the caller passes them; no parsing or range check happens here.
     */
    private void doWork(final String tag, int goodsId, String addTime, String goodsName, int goodsType, String memo, String price, int status) {
        RequestBody body = ApiClient
                .getInstance()
                .getBuilder(true)
                .addParams("goodsId", goodsId)
                .addParams("addTime", addTime)
                .addParams("goodsName", goodsName)
                .addParams("goodsType", goodsType)
                .addParams("memo", memo)
                .addParams("price", price)
                .addParams("status", status)
                .toRequestBody();

        // Only code-200 responses reach onNext; any other server code or a network failure arrives
        // in onError as a ResponseException.
        addSubscription(apiStores.create(body), new BaseObserver<BeanCreate>() {

            @Override
            public void onNext(BeanCreate result) {
                mView.onNext(tag, result);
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
