/*
 * Compound view that inflates a car-location layout into itself, shows an address's formatted text
 * and hands the address and a button to callers. The constructor must run before setAddressInfo,
 * because it looks up the text view that method writes to.
 */
package com.valtatec.jlridecar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtatec.jlridecar.R;

import calbevex.AddressInfo;

public class CarLocationView extends RelativeLayout {
    public TextView addressText;
    public ImageButton showBtn;
    public AddressInfo address;

    public CarLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.view_car_location, this);

        addressText = findViewById(R.id.locationAddress);
        showBtn = findViewById(R.id.locationMore);
    }
    public void setAddressInfo(AddressInfo address) {
        this.address = address;
        // A null address throws here, after the field has already been replaced.
        this.addressText.setText(address.formatAddress);
    }

    public AddressInfo getAddress() {
        return address;
    }

    public ImageButton getShowBtn() {
        return showBtn;
    }
}
