/*
 * Fetches the site configuration and hands a BeanGetConfigSite to the view under the caller's tag.
 * work forwards to doWork, which sends a body built with no parameters of its own and subscribes
 * to apiStores.getConfigSite.
 */
package com.belsaren.health.project.module.business.item.getConfigSite;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestGetConfigSite extends BaseBusiness {
    public RequestGetConfigSite(IRequest iRequest) {
        super(iRequest);
    }

    public void  work(String tag) {
        doWork(tag);
    }

    /**
     * Public, so it can be called directly as well as through work, and both take only the tag.
     */
    public void doWork(final String tag) {
        // There are no addParams calls, so unlike the other requests no auth token is placed in
        // this body.
        RequestBody body = ApiClient.getInstance().getBuilder().toRequestBody();

        addSubscription(apiStores.getConfigSite(body), new BaseObserver<BeanGetConfigSite>() {
            @Override
            public void onNext(BeanGetConfigSite beanGetConfigSite) {
                mView.onNext(tag,beanGetConfigSite);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag,e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
