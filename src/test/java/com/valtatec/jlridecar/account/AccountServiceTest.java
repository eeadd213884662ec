package com.valtatec.jlridecar.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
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
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

public class AccountServiceTest extends AppStart {
    static final String MOBILE = "13700000018";

    /** What the authenticator's caller was told last: a result, or an error's code. */
    Bundle answer;
    int error;

    /** Asks the authenticator, through the binder the system gets, to add an account: the screen it opens. */
    Intent addAccount(String accountType) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER); // what the system's account service holds
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.buildService(AccountService.class, bind).create().get().onBind(bind));
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                answer = value;
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                error = errorCode;
            }
        }, accountType, null, null, new Bundle());
        return answer.getParcelable(AccountManager.KEY_INTENT, Intent.class);
    }

    /** Job 8: the system finds the authenticator service and its XML; adding an account through its binder asks for the login screen, and a login there answers with the account, added to the phone. */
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

        Intent login = addAccount(accountType);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        vendor().addUser(MOBILE, "pass1234");
        logIn(Robolectric.buildActivity(LoginActivity.class, login).setup().get(), MOBILE, "pass1234");
        assertEquals(MOBILE, answer.getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(accountType, answer.getString(AccountManager.KEY_ACCOUNT_TYPE));
        assertArrayEquals(new Account[] {new Account(MOBILE, accountType)}, AccountManager.get(app).getAccountsByType(accountType));
        assertEquals(0, error);
    }

    /** Leaving the login screen that adding an account opened tells the caller that it was cancelled; no account is added. */
    @Test
    public void leavingTheLoginCancels() throws Exception {
        newProcess(); // logged out
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, addAccount(app.getPackageName())).setup().get();
        click(login.findViewById(R.id.loginBack));
        assertEquals(AccountManager.ERROR_CODE_CANCELED, error);
        assertEquals(0, AccountManager.get(app).getAccountsByType(app.getPackageName()).length);
    }
}
