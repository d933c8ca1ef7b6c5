/*
 * Saves a list of abnormality tags against one abnRecordId and tells the IRequest view when the
 * save succeeds. work forwards to doWork. doWork sends the tags and the id in a body from the
 * ApiClient builder and registers the call with the inherited addSubscription. On success the view
 * gets the caller's position instead of the server reply.
 */
package com.belsaren.health.project.module.business.item.saveAbnTag;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import java.util.List;

import okhttp3.RequestBody;

public class RequestSaveAbnTag extends BaseBusiness {

    public RequestSaveAbnTag(IRequest view) {
        super(view);
    }

    /**
     * position is never sent to the server. It is only carried through so it can be handed back in
     * onNext.
     */
    public void work(String tag, int position, List<String> abnTag, long abnRecordId) {
        doWork(tag, position, abnTag, abnRecordId);
    }

    private void doWork(String tag, int position, List<String> abnTag, long abnRecordId) {
        RequestBody request = ApiClient.getInstance()
                .getBuilder(true)
                .addParams("abnTag", abnTag)
                .addParams("abnRecordId", abnRecordId)
                .toRequestBody();
        addSubscription(apiStores.saveAbnTag(request), new BaseObserver() {
            @Override
            public void onNext(Object o) {
                // The reply object is ignored. The view receives the tag and the position that was
                // passed to work, for example 3.
                mView.onNext(tag, position);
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
