/*
 * Submits a feedback message with its type, contact details, phone, app and device models, image
 * list and text. It passes the reply, typed as BeanSaveContactUs, to the IRequest view. work
 * forwards every argument to doWork. doWork copies each one into a body from the ApiClient builder
 * and registers the call with the inherited addSubscription. The caller's tag returns with the
 * result or the error.
 */
package com.belsaren.health.project.module.business.item.saveContactUs;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import java.util.List;

import okhttp3.RequestBody;

public class RequestSaveContactUs extends BaseBusiness {

    public RequestSaveContactUs(IRequest view) {
        super(view);
    }

    /**
     * The argument order here must match doWork, because several neighbouring parameters are
     * Strings and a swap would still compile.
     */
    public void work(String tag, int feedbackType, String phone, String phoneModel, String email,
                     String appModel, String deviceModel, List<String> feedBackImgs,
                     String content) {
        doWork(tag, feedbackType, phone, phoneModel, email, appModel, deviceModel, feedBackImgs,
                content);
    }

    private void doWork(String tag, int feedbackType, String phone, String phoneModel, String email,
                        String appModel, String deviceModel, List<String> feedBackImgs,
                        String content) {
        // Each argument goes out under its own key, feedbackType through content. feedBackImgs is
        // added as a list, and no argument is checked or left out here.
        RequestBody request = ApiClient.getInstance()
                .getBuilder(true)
                .addParams("feedbackType", feedbackType)
                .addParams("phone", phone)
                .addParams("phoneModel", phoneModel)
                .addParams("email", email)
                .addParams("appModel", appModel)
                .addParams("deviceModel", deviceModel)
                .addParams("feedBackImgs", feedBackImgs)
                .addParams("content", content)
                .toRequestBody();
        // BeanSaveContactUs has no fields, so onNext tells the view only that the submission
        // succeeded.
        addSubscription(apiStores.saveContactUs(request), new BaseObserver<BeanSaveContactUs>() {
            @Override
            public void onNext(BeanSaveContactUs beanSaveContactUs) {
                mView.onNext(tag, beanSaveContactUs);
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
