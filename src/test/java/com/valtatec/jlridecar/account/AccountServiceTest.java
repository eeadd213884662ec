package com.valtatec.jlridecar.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

public class AccountServiceTest extends AppStart {

    /** Job 8: the system finds the authenticator service and its XML; adding an account through its binder asks for the login screen. */
    @Test
    public void authenticatorAddsAccountThroughLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        ResolveInfo found = app.getPackageManager().resolveService(bind, PackageManager.GET_META_DATA);
        assertEquals(AccountService.class.getName(), found.serviceInfo.name);
        XmlResourceParser xml = found.serviceInfo.loadXmlMetaData(app.getPackageManager(), AccountManager.AUTHENTICATOR_META_DATA_NAME);
        while (xml.next() != XmlPullParser.START_TAG) {
            // skip to the root element
        }
        assertEquals("account-authenticator", xml.getName());
        String accountType = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType");
        assertEquals(app.getPackageName(), accountType);

        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER); // what the system's account service holds
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.buildService(AccountService.class, bind).create().get().onBind(bind));
        Bundle[] answer = new Bundle[1];
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                answer[0] = value;
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        }, accountType, null, null, new Bundle());
        Intent login = answer[0].getParcelable(AccountManager.KEY_INTENT, Intent.class);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
