package com.belsaren.health.project.tool.net.initialize;

import com.belsaren.health.project.local.entity.MsgResponse;
import com.belsaren.health.project.tool.net.exception.ResponseException;

import io.reactivex.functions.Function;

/**
 * Passes a reply with code 200 on; any other code becomes a ResponseException carrying the server's
 * code and message, so the caller's onError can act on it.
 */
public class ResponseConvert implements Function<MsgResponse, MsgResponse> {

    @Override
    public MsgResponse apply(MsgResponse response) throws Exception {
        if (response.getCode() != 200) {
            throw new ResponseException(new Throwable(response.getMessage()),
                    String.valueOf(response.getCode()), response.getMessage());
        }
        return response;
    }
}
