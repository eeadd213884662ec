/*
 * Binds the user's cars into list rows and drives unbinding from them. getView reuses a row's
 * holder through the view tag, resets the row, and then lets setLayoutStatus paint the live
 * Bluetooth state, but only for the selected car. Each freshly inflated row subscribes to
 * connectStateObservable, whose events reach the row through CarStatusConsumer and the holder's
 * main-thread handler. Confirming an unbind starts the chain BindCallback, BindCarCallback,
 * BindCarConsumer and UnbindCallback, which finally removes the car from cars and refreshes this
 * adapter. Cars of type 2 can be neither unbound nor renamed from a row.
 */
package app.ride.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.LoginResponse;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.ui.EditCarActivity;

import app.api.ApiEndpoints;
import app.net.ApiClient;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;

public final class CarListAdapter extends BaseAdapter {
    public static final int defaultType = 0;
    /**
     * Backs the list; UnbindCallback removes an entry from this same list after a server unbind
     * succeeds and then calls notifyDataSetChanged.
     */
    public ArrayList<CarInfoResponse> cars;
    /**
     * Used to inflate rows, build dialogs, show toasts from the unbind callbacks and start
     * EditCarActivity.
     */
    public Activity activity;

    /**
     * Cancel button of the unbind dialog: it closes the dialog and does nothing else.
     */
    public static final class UnbindCancelListener implements QMUIDialogAction.ActionListener {
        @Override
        public final void onClick(QMUIDialog alertDialog2, int index) {
            alertDialog2.dismiss();
        }
    }

    public static final class UnbindConfirmListener implements QMUIDialogAction.ActionListener {
        public final UnbindClickListener clickListener;

        public UnbindConfirmListener(UnbindClickListener unbindClickListener) {
            this.clickListener = unbindClickListener;
        }

        @Override
        public final void onClick(QMUIDialog alertDialog2, int index) {
            alertDialog2.dismiss();
            CarListAdapter carListAdapter = this.clickListener.adapter;
            CarInfoResponse car = this.clickListener.car;
            int i = CarListAdapter.defaultType;
            // The dialog is closed before the first request goes out. A USERINFO call with an
            // empty UserInfoModel starts the chain, and only its success leads to removing the key
            // over Bluetooth. The same adapter is passed both as the owner of toasts and the list
            // and as the adapter to refresh.
            ApiClient.getModel(ApiEndpoints.USERINFO, new UserInfoModel(), LoginResponse.class, new BindCallback(carListAdapter, car, carListAdapter));
        }
    }

    /**
     * Holds the adapter and the car the row showed when it was last bound, so the dialog acts on
     * that car.
     */
    public static final class UnbindClickListener implements View.OnClickListener {
        public final CarListAdapter adapter;
        public final CarInfoResponse car;

        public UnbindClickListener(CarListAdapter carListAdapter, CarInfoResponse carInfoResponse) {
            this.adapter = carListAdapter;
            this.car = carInfoResponse;
        }

        @Override
        public final void onClick(View view) {
            // Type 2 cars get no dialog, so for them the tap does nothing.
            if (this.car.getType() != 2) {
                QMUIDialog.MessageDialogBuilder alertDialogBuilder = new QMUIDialog.MessageDialogBuilder(this.adapter.activity);
                alertDialogBuilder.setTitle("提示: 解绑后将无法使用车辆");
                alertDialogBuilder.setMessage("确定要删除吗?");
                alertDialogBuilder.addAction("取消", new UnbindCancelListener());
                alertDialogBuilder.addAction("确定", new UnbindConfirmListener(this));
                alertDialogBuilder.show();
            }
        }
    }

    /**
     * Per-row state kept in the row view's tag. car is swapped on each bind, while the default
     * status text and unbind visibility are captured once from the freshly inflated layout and
     * used to reset recycled rows.
     */
    public static final class MyCarAdapterFragmentViewHolder {
        public CarInfoResponse car;
        public AppCompatTextView carStatus;
        public AppCompatImageView carInfo_Background;
        public AppCompatTextView nickNameEdit;
        public AppCompatTextView carUnbind;
        public CharSequence defaultStatusText;
        public int defaultUnbindVisibility;
        /**
         * This handler is bound to the main looper, so state events that CarStatusConsumer sends
         * from any thread only touch views on the UI thread.
         */
        public Handler statusHandler = new StatusHandler(Looper.getMainLooper());

        // Refreshes the row on the main thread whenever the connection state changes
        final class StatusHandler extends Handler {
            StatusHandler(Looper looper) {
                super(looper);
            }

            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                // Only message 0 is handled. The state is read fresh from BleConnectionManager
                // because the message carries none.
                if (message.what == 0 && BleConnectionManager.getInstance().getCarInfo() != null) {
                    MyCarAdapterFragmentViewHolder.this.setLayoutStatus(BleConnectionManager.getInstance().getBleConnectState());
                }
            }
        }

        // Only the row of the currently selected car shows the live connection state
        public final void setLayoutStatus(BleConnectionManager.BleConnectState bleConnectState) {
            CarInfoResponse carInfo = BleConnectionManager.getInstance().getCarInfo();
            // Rows are matched to the selected car by identifier string. For any other car, or
            // when there is no identifier, the row keeps what getView reset it to.
            if (carInfo != null && carInfo.getCarIdentify() != null && carInfo.getCarIdentify().equals(this.car.getCarIdentify())) {
                StringBuilder stringBuilder;
                if (bleConnectState.equals(BleConnectionManager.BleConnectState.CONNECTED)) {
                    this.carInfo_Background.setBackgroundResource(R.drawable.my_vehicle_card_back_connected);
                    AppCompatTextView appCompatTextView = this.carStatus;
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("车辆状态: ");
                    stringBuilder.append("已连接");
                    appCompatTextView.setText(stringBuilder.toString());
                    // Connected: the unbind text is made visible (0 is View.VISIBLE), and a type 1
                    // car returns here with it still shown. Any other type falls through to GONE
                    // below, so a connected type 0 car ends hidden and a connected type 1 car ends
                    // shown.
                    this.carUnbind.setVisibility(0);
                    if (this.car.getType() == 1) {
                        this.carUnbind.setVisibility(0);
                        return;
                    }
                } else {
                    // Disconnected: plain background and disconnected status, then the unbind text
                    // is hidden below.
                    this.carInfo_Background.setBackgroundResource(R.drawable.my_vehicle_card_back);
                    AppCompatTextView appCompatTextView2 = this.carStatus;
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("车辆状态: ");
                    stringBuilder.append("已断开连接");
                    appCompatTextView2.setText(stringBuilder.toString());
                }
                // 8 is View.GONE; this line runs for every disconnected state and for connected
                // cars that are not type 1.
                this.carUnbind.setVisibility(8);
            }
        }
    }

    public CarListAdapter(ArrayList<CarInfoResponse> arrayList, FragmentActivity fragmentActivity) {
        this.cars = arrayList;
        this.activity = fragmentActivity;
    }

    @Override
    public final int getCount() {
        return this.cars.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.cars.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position serves as the id, so ids shift when a car is removed.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;

        // A new holder is made on every call but is kept only for inflated rows; for a recycled
        // view the tagged holder replaces it.
        MyCarAdapterFragmentViewHolder myCarAdapterFragmentViewHolder = new MyCarAdapterFragmentViewHolder();
        if (view == null) {
            inflate = LayoutInflater.from(this.activity).inflate(R.layout.item_car_list, viewGroup, false);
            myCarAdapterFragmentViewHolder.nickNameEdit = (AppCompatTextView) inflate.findViewById(R.id.carNameText);
            myCarAdapterFragmentViewHolder.carStatus = (AppCompatTextView) inflate.findViewById(R.id.carStatusText);
            myCarAdapterFragmentViewHolder.carUnbind = (AppCompatTextView) inflate.findViewById(R.id.unbindCar);
            myCarAdapterFragmentViewHolder.carInfo_Background = (AppCompatImageView) inflate.findViewById(R.id.myCarInfoBackground);
            // Defaults are read right after inflation, before any state is painted, so they are
            // the layout's own values.
            myCarAdapterFragmentViewHolder.defaultStatusText = myCarAdapterFragmentViewHolder.carStatus.getText();
            myCarAdapterFragmentViewHolder.defaultUnbindVisibility = myCarAdapterFragmentViewHolder.carUnbind.getVisibility();

            inflate.setTag(myCarAdapterFragmentViewHolder);
        } else {
            inflate = view;
            myCarAdapterFragmentViewHolder = (MyCarAdapterFragmentViewHolder) view.getTag();
        }
        final CarInfoResponse carInfoResponse = this.cars.get(i);
        // Reassigning car lets both the state handler and setLayoutStatus follow whichever car the
        // recycled row now shows.
        myCarAdapterFragmentViewHolder.car = carInfoResponse;
        myCarAdapterFragmentViewHolder.nickNameEdit.setText(carInfoResponse.getShowName());
        CarInfoResponse carInfo = BleConnectionManager.getInstance().getCarInfo();
        // Reset first. setLayoutStatus only redraws the selected car's row, so a recycled row
        // could otherwise keep a connected background, status text or unbind visibility.
        myCarAdapterFragmentViewHolder.carInfo_Background.setBackgroundResource(R.drawable.my_vehicle_card_back);
        myCarAdapterFragmentViewHolder.carStatus.setText(myCarAdapterFragmentViewHolder.defaultStatusText);
        myCarAdapterFragmentViewHolder.carUnbind.setVisibility(myCarAdapterFragmentViewHolder.defaultUnbindVisibility);
        // With no selected car, the row keeps the plain background and the layout's status text.
        if (carInfo != null) {
            myCarAdapterFragmentViewHolder.setLayoutStatus(BleConnectionManager.getInstance().getBleConnectState());
        }

        if (view == null) {
            // Subscribing only for inflated rows gives one subscription per row view rather than
            // one per bind. The consumer reads holder.car when each event arrives, so recycling
            // needs no new subscription. Errors and completion are swallowed.
            BleConnectionManager.getInstance().connectStateObservable.subscribe(new CarStatusConsumer(myCarAdapterFragmentViewHolder), new CarStatusErrorConsumer(), new CarStatusCompleteAction());
        }
        // Type 2 cars cannot be renamed; for other cars the car's fields are handed to
        // EditCarActivity as intent extras.
        myCarAdapterFragmentViewHolder.nickNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (carInfoResponse.getType() != 2) {
                    Intent intent = new Intent(activity, EditCarActivity.class);
                    intent.putExtra("edit_car_name", carInfoResponse.getShowName());
                    intent.putExtra("edit_car_Indetify", carInfoResponse.getCarIdentify());
                    intent.putExtra("edit_car_carSecretKey", carInfoResponse.getCarSecretKey());
                    intent.putExtra("edit_car_id", carInfoResponse.getId());
                    intent.putExtra("edit_name", carInfoResponse.getCarName());
                    intent.putExtra("edit_icc_id", carInfoResponse.getIccId());
                    activity.startActivity(intent);
                }
            }
        });
        // Set again on every call so the dialog targets the car the row shows now.
        myCarAdapterFragmentViewHolder.carUnbind.setOnClickListener(new UnbindClickListener(this, carInfoResponse));
        return inflate;
    }
}
