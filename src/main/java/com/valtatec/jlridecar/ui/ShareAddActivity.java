package com.valtatec.jlridecar.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.EmptyResponse;
import com.valtatec.commonNet.model.response.ShareCarResponse;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

import app.bellano.CurrentCarStore;
import app.listener.ShareAddCallback;
import app.listener.ShareEditCallback;
import app.net.ApiClient;
import car.api.CarApiEndpoint;
import permission.ui.BaseToolActivity;

/**
 * Shares the current car's key with someone (name, phone, last day), or edits a share passed as
 * JSON under share_car_model. A new share is posted to ADDSHARE; an edit is sent to the same
 * address with the share's id through the form request, as car edits are.
 */
public class ShareAddActivity extends BaseToolActivity {
    public ShareCarResponse share;
    public EditText nameInput;
    public EditText phoneInput;
    public TextView expTimeView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_share_add;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        String json = getIntent().getStringExtra("share_car_model");
        if (!TextUtils.isEmpty(json)) {
            try {
                share = new ObjectMapper().readValue(json, ShareCarResponse.class);
            } catch (IOException e) {
                share = null;
            }
        }

        Toolbar toolbar = findViewById(R.id.movieToolbar);
        toolbar.setTitle(share == null ? R.string.share_add : R.string.share_edit);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        nameInput = findViewById(R.id.shareNameInput);
        phoneInput = findViewById(R.id.sharePhoneInput);
        expTimeView = findViewById(R.id.shareExpTime);
        if (share != null) {
            nameInput.setText(share.getShareName());
            phoneInput.setText(share.getSharePhone());
            expTimeView.setText(share.getExpTime());
        }

        expTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExpDatePicker();
            }
        });
        setViewClickListener(R.id.shareSubmit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * The key stays valid up to the end of the chosen day; days before today cannot be chosen.
     */
    public final void showExpDatePicker() {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                expTimeView.setText(String.format(Locale.ROOT, "%04d-%02d-%02d 23:59:59", year, month + 1, day));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(today.getTimeInMillis());
        dialog.show();
    }

    public final void submit() {
        String name = nameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String expTime = expTimeView.getText().toString();
        if (name.isEmpty()) {
            nameInput.requestFocus();
            nameInput.setError("请输入被分享人昵称");
            return;
        }
        if (!Pattern.matches("^1[3-9]\\d{9}$", phone)) {
            phoneInput.requestFocus();
            phoneInput.setError("请输入正确的手机号");
            return;
        }
        if (expTime.isEmpty()) {
            showPlainTip("请选择到期时间");
            return;
        }

        ShareCarResponse model = new ShareCarResponse();
        model.setShareName(name);
        model.setSharePhone(phone);
        model.setExpTime(expTime);
        if (share != null) {
            model.setId(share.getId());
            model.setCarIdentify(share.getCarIdentify());
            showMessage("正在修改");
            ApiClient.putJson(CarApiEndpoint.ADDSHARE, model.jsonObject(), EmptyResponse.class, new ShareEditCallback(this, this));
        } else {
            // The key shared is the one of the car the app is targeting, else the first stored car.
            CarInfoResponse car = BleConnectionManager.getInstance().getCarInfo();
            if ((car == null || TextUtils.isEmpty(car.getCarIdentify())) && !CurrentCarStore.instance.cars.isEmpty()) {
                car = CurrentCarStore.instance.cars.get(0);
            }
            if (car == null || TextUtils.isEmpty(car.getCarIdentify())) {
                showPlainTip("暂未绑定车辆");
                return;
            }
            model.setCarIdentify(car.getCarIdentify());
            showMessage("正在添加");
            ApiClient.postJson(CarApiEndpoint.ADDSHARE, model.jsonObject(), EmptyResponse.class, new ShareAddCallback(this, this));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
