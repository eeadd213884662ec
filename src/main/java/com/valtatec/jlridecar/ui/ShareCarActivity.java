package com.valtatec.jlridecar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtatec.commonNet.model.response.ShareCarResponse;
import com.valtatec.jlridecar.R;

import java.util.ArrayList;

import app.listener.ShareListCallback;
import app.listener.ShareListRequest;
import app.net.ApiClient;
import app.ride.adapter.ShareCarAdapter;
import car.api.CarApiEndpoint;
import permission.ui.BaseToolActivity;

/**
 * Lists the keys the user has shared. A row opens the share for editing, its delete button
 * cancels it, and the add button opens an empty share. The list is fetched each time the screen
 * comes to the front, so it shows what an add, edit or cancel left on the server.
 */
public class ShareCarActivity extends BaseToolActivity {
    public String logTag = ShareCarActivity.class.getSimpleName();
    public final ArrayList<ShareCarResponse> shareCars = new ArrayList<>();
    public TextView titleText;
    public RecyclerView shareList;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_share_car;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.movieToolbar);
        toolbar.setTitle(R.string.key_share);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        titleText = findViewById(R.id.shareTitle);
        shareList = findViewById(R.id.shareList);
        shareList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        shareList.setAdapter(new ShareCarAdapter(this, shareCars));

        setViewClickListener(R.id.shareAdd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShareCarActivity.this, ShareAddActivity.class));
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        ApiClient.requestModel(CarApiEndpoint.SHARELIST, new ShareListRequest(), ShareCarResponse.class, new ShareListCallback(this, this));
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
