/*
 * Asks the list endpoint for entries starting at beginDateTime and hands the parsed List<BeanList>
 * to the IRequest view. work forwards to doWork, which builds a one-field body through the
 * ApiClient builder and registers the call with the inherited addSubscription. The caller's tag
 * comes back with the result or the error.
 */
package com.belsaren.health.project.module.business.item.list;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import java.util.List;

import okhttp3.RequestBody;

public class RequestList extends BaseBusiness {

    public RequestList(IRequest view) {
        super(view);
    }

    public void work(String tag, String beginDateTime) {
        doWork(tag, beginDateTime);
    }

    private void doWork(String tag, String beginDateTime) {
        RequestBody request = ApiClient.getInstance()
                .getBuilder(true)
                .addParams("beginDateTime", beginDateTime)
                .toRequestBody();
        // The whole list arrives in a single onNext call. An empty list is passed on as it is, and
        // onComplete adds nothing for the view.
        addSubscription(apiStores.list(request), new BaseObserver<List<BeanList>>() {
            @Override
            public void onNext(List<BeanList> beanLists) {
                mView.onNext(tag, beanLists);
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
