/*
 * Sends the user's profile fields in one body and delivers the parsed BeanGetUser reply to the
 * view; the fields are nickName, sex, birthDate, userName, height, weight and headImgUrl. work
 * forwards every argument to doWork, which builds the body and subscribes a typed observer through
 * addSubscription. The caller's tag is passed back on success and on error.
 */
package com.belsaren.health.project.module.business.item.updateUserInfo;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.net.initialize.BaseObserver;

import okhttp3.RequestBody;

public class RequestUpdateUserInfo extends BaseBusiness {

    public RequestUpdateUserInfo(IRequest iRequest) {
        super(iRequest);
    }

    public void work(String tag, String nickName, int sex, String birthDate, String userName, int height, int weight, String headImgUrl) {
        doWork(tag, nickName, sex, birthDate, userName, height, weight, headImgUrl);
    }

    /**
     * Fields are added in the order given. height and weight are ints, so the caller must round
     * any fractional measurement before passing it in.
     */
    private void doWork(final String tag, String nickName, int sex, String birthDate, String userName, int height, int weight, String headImgUrl) {
        RequestBody requestBody = ApiClient.getInstance().getBuilder(true)
                .addParams("nickName", nickName)
                .addParams("sex", sex)
                .addParams("birthDate", birthDate)
                .addParams("userName", userName)
                .addParams("height", height)
                .addParams("weight", weight)
                .addParams("headImgUrl", headImgUrl)
                .toRequestBody();
        // Typed with BeanGetUser, so onNext hands the view that bean rather than a plain Object.
        BaseObserver<BeanGetUser> baseObserver = new BaseObserver<BeanGetUser>() {
            @Override
            public void onNext(BeanGetUser bean) {
                mView.onNext(tag, bean);
            }

            @Override
            public void onError(ResponseException e) {
                mView.onError(tag, e);
            }

            @Override
            public void onComplete() {
            }
        };
        addSubscription(apiStores.requestRegister(requestBody), baseObserver);
    }
}
