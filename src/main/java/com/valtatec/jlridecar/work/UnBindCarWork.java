/*
 * Background work that sends one unbind request for each car ID stored in the user session as
 * waiting to be unbound. Each request goes out through ApiClient.putJson with an UnBindCallback
 * for that car. The work returns success in every branch, including when the set is null or empty.
 */
package com.valtatec.jlridecar.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valtatec.commonNet.model.response.EmptyResponse;

import java.util.Set;

import request.UnBindRequest;
import bd.UnBindCallback;
import account.UserSession;
import app.net.ApiClient;

public class UnBindCarWork extends Worker {

    public UnBindCarWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Set<String> unbindCars = UserSession.instance.getUnbindCars();

        if(unbindCars == null){
            return Result.success();
        }else if(unbindCars.isEmpty()){
            return Result.success();
        }else{
            for (String carId : unbindCars) {
                UnBindRequest unBindRequest = new UnBindRequest(carId);

                EmptyResponse emptyResponse = new EmptyResponse();

                // Any result for carId is left to UnBindCallback, and doWork's outcome does not
                // depend on it.
                ApiClient.putJson(unBindRequest, emptyResponse.jsonObject(), EmptyResponse.class,
                        new UnBindCallback(carId));
            }
            return Result.success();
        }
    }
}
