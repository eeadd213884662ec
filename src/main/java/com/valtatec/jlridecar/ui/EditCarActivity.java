/*
 * Lets the user rename a bound vehicle. initData reads the car's fields from intent extras and
 * sets a toolbar with up navigation. On save it builds a CarInfoResponse from those fields plus
 * the typed nickname and sends it as JSON to the edit-car endpoint. On success the server's
 * returned car info is posted to MyVehicleFragment.carInfoEvents and a tip is shown, and a
 * callback given this activity runs afterwards; errors only show a tip. A text watcher enables
 * saving only while the nickname field is not empty.
 */
package com.valtatec.jlridecar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.jlridecar.R;

import java.util.ArrayList;

import app.home.MyVehicleFragment;
import app.net.ApiClient;
import app.bellano.Logger2;
import app.callback.HttpCallback;
import car.api.CarApiEndpoint;
import com.androidnetworking.error.ANError;
import permission.ui.BaseToolActivity;

public class EditCarActivity extends BaseToolActivity {
    public static final int DEFAULT_CODE = 0;
    public String carName;
    public String carDisplayName;
    public String carSecretKey;
    public String carId;
    public String carIdentify;
    public String iccId;
    public EditText nickNameInput;
    public Button saveButton;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_edit_car;
    }
    @Override
    public final void initData(Bundle bundle) {
        Intent intent = getIntent();
        // Extra keys must match those the launching screen puts, spelling included; a missing
        // extra leaves its field null.
        carIdentify = intent.getStringExtra("edit_car_Indetify");
        carName = intent.getStringExtra("edit_car_name");
        carSecretKey = intent.getStringExtra("edit_car_carSecretKey");
        carId = intent.getStringExtra("edit_car_id");
        iccId = intent.getStringExtra("edit_icc_id");
        carDisplayName = intent.getStringExtra("edit_name");
        Logger2.d("EditCarActivity", carIdentify);
        Logger2.d("EditCarActivity", carName);
        Toolbar toolbar = findViewById(R.id.movieToolbar);
        toolbar.setTitle(R.string.edit_car);
        toolbar.setElevation(10.0f);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        saveButton = findViewById(R.id.saveEdit);
        nickNameInput = findViewById(R.id.editCarName);
        // The hint shows the current name from edit_car_name, or a Chinese prompt when none was
        // passed; this field is only used as the hint.
        nickNameInput.setHint(carName == null ? "给您爱车取一个昵称" : carName);
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CarInfoResponse carInfoResponse = new CarInfoResponse();
                carInfoResponse.setCarIdentify(carIdentify);
                // The nickname is sent as typed, with no trimming.
                carInfoResponse.setCarNickName(nickNameInput.getText().toString());
                carInfoResponse.setCarSecretKey(carSecretKey);
                carInfoResponse.setId(carId);
                carInfoResponse.setIccId(iccId);
                // The value from edit_name is what is sent as the car name.
                carInfoResponse.setCarName(carDisplayName);
                // The response is parsed as CarInfoResponse, which lets onSuccess cast it.
                ApiClient.putJson(CarApiEndpoint.EDITCAR,
                        carInfoResponse.jsonObject(),
                        CarInfoResponse.class,
                        new HttpCallback() {
                    @Override
                    public void onSuccess(BaseCodable baseCodable) {
                        CarInfoResponse carInfoResponse = (CarInfoResponse) baseCodable;
                        // Publishes the server's returned copy, not the object built locally.
                        MyVehicleFragment.carInfoEvents.postValue(carInfoResponse);
                        showTipThenCallback("修改成功", new ActivityFinishCallback(EditCarActivity.this));
                    }

                    @Override
                    public void onListSuccess(ArrayList arrayList) {
                    }

                    @Override
                    public void onError(ANError httpError) {
                        // Transport errors get a generic message; server-reported failures at
                        // onFailure show the server's text as is.
                        showInfoTip("网络错误");
                    }

                    @Override
                    public void onFailure(String s) {
                        showInfoTip(s);
                    }
                });


            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("Edit", "beforeTextChanged: s = "+s+", start = "+start+", count = "+count+", after = "+after);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("Edit", "onTextChanged: s = "+s+", start = "+start+", before = "+before+", count = "+count);
            }
            @Override
            public void afterTextChanged(Editable s) {
                Log.i("Edit", "afterTextChanged: "+s);
                // Any character counts, so a name of only spaces still enables saving.
                if (nickNameInput.getText().length() > 0) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
            }
        };
        nickNameInput.addTextChangedListener(textWatcher);


    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true; // 表示阻止事件继续传递
        }

        return super.onOptionsItemSelected(item);
    }

}
