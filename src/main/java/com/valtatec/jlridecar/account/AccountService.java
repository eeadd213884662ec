/*
 * Bound-only service: each onBind call hands the client the IBinder of a new AccountBinder built
 * around this service.
 */
package com.valtatec.jlridecar.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import binder.AccountBinder;

public class AccountService extends Service {

    // 返回给外界进行 远程方法调用 的对象
    @Override
    public final IBinder onBind(Intent intent) {
        return new AccountBinder(this).getIBinder();
    }

}
