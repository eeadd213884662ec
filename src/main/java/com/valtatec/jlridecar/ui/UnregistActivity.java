/*
 * Shows a screen with a toolbar and a button. The button requests the first page of up to 100
 * entries from the car-info list endpoint. The response goes to UnregisterCallback, which gets
 * this activity for both of its arguments.
 */
package com.valtatec.jlridecar.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.valtatec.commonNet.model.request.SendListCarModel;
import com.valtatec.commonNet.model.response.PageCarInfoResponse;
import com.valtatec.jlridecar.R;

import app.listener.UnregisterCallback;

import app.net.ApiClient;

import car.api.CarApiEndpoint;

import permission.ui.BaseToolActivity;

public class UnregistActivity extends BaseToolActivity {

    public Button unregisterButton;

    public AppCompatTextView unregisterNoteView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unregist;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .navigationBarDarkIcon(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .titleBar(R.id.unRegisterToolbar)
                .init();

        Toolbar toolbar = (Toolbar) findViewById(R.id.unRegisterToolbar);
        toolbar.setTitle("注销账号");
        toolbar.setElevation(10.0F);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        unregisterButton = (Button) findViewById(R.id.unregisterBtn);
        unregisterNoteView = (AppCompatTextView) findViewById(R.id.unregisterNoteTips);

        findViewById(R.id.unregisterBtn).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {

                // Page "1" and limit "100" are sent as strings, the form SendListCarModel's
                // setters take.
                SendListCarModel data = new SendListCarModel();
                data.setPage("1");
                data.setLimit("100");

                ApiClient.getModel(CarApiEndpoint.LISTINFO, data, PageCarInfoResponse.class, new UnregisterCallback(UnregistActivity.this, UnregistActivity.this));

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        // Items other than home go to the base class handling.
        return super.onOptionsItemSelected(item);
    }
}
