/*
 * Lists car shares. Each row shows the share name and its show time followed by 到期 ("expires").
 * Tapping a row opens ShareAddActivity with the share as a JSON string extra. The delete button
 * opens a QMUI confirmation dialog; on confirm, the share id is put into the CANCELSHARE
 * endpoint's query parameters and sent through ApiClient.putJson, and the reply goes to
 * CancelShareCallback for the activity. Each view holder keeps the share it last bound, and its
 * click handlers read that share when clicked.
 */
package app.ride.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valtatec.commonNet.model.response.EmptyResponse;
import com.valtatec.commonNet.model.response.ShareCarResponse;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.ShareAddActivity;
import com.valtatec.jlridecar.ui.ShareCarActivity;

import java.util.ArrayList;
import java.util.HashMap;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import app.listener.CancelShareCallback;
import app.listener.EmptyRequestModel;
import app.net.ApiClient;
import car.api.CarApiEndpoint;

public final class ShareCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ShareCarActivity activity;
    /**
     * The caller's list is kept as given, not copied, and is read on each bind and item count.
     */
    public ArrayList<ShareCarResponse> shareCars;

    public ShareCarAdapter(ShareCarActivity shareCarActivity, ArrayList<ShareCarResponse> arrayList) {
        this.shareCars = arrayList;
        this.activity = shareCarActivity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with the activity as context and attachToRoot false, because
        // RecyclerView adds the view itself.
        ShareCarViewHolder shareCarViewHolder = new ShareCarViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_share_car, viewGroup, false));
        return shareCarViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ShareCarViewHolder shareCarViewHolder = (ShareCarViewHolder) viewHolder;
        ShareCarResponse shareCarResponse = this.shareCars.get(i);
        // The listeners are created once per holder in its constructor, so storing the bound share
        // here makes a recycled row act on the share it shows now.
        shareCarViewHolder.shareCar = shareCarResponse;
        shareCarViewHolder.titleView.setText(shareCarResponse.getShareName());
        AppCompatTextView appCompatTextView = shareCarViewHolder.timeView;
        StringBuilder sb = new StringBuilder();
        sb.append(shareCarResponse.getShowTime());
        sb.append("到期");
        appCompatTextView.setText(sb.toString());
    }

    @Override
    public final int getItemCount() {
        return this.shareCars.size();
    }

    public final class ShareCarViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every bind; the click handlers read it at click time, not when they are created.
         */
        public ShareCarResponse shareCar;
        public AppCompatTextView titleView;
        public AppCompatTextView timeView;
        public AppCompatImageButton deleteButton;

        public ShareCarViewHolder(View view) {
            super(view);
            this.titleView = (AppCompatTextView) view.findViewById(R.id.share_item_title);
            this.timeView = (AppCompatTextView) view.findViewById(R.id.share_item_time);
            this.deleteButton = (AppCompatImageButton) view.findViewById(R.id.share_item_delete);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    Intent intent = new Intent(ShareCarAdapter.this.activity, ShareAddActivity.class);
                    // The whole share is passed as a JSON string extra under the key
                    // share_car_model.
                    intent.putExtra("share_car_model", ShareCarViewHolder.this.shareCar.toJsonString());
                    ShareCarAdapter.this.activity.startActivity(intent);
                }
            });
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    QMUIDialog.MessageDialogBuilder alertDialogBuilder = new QMUIDialog.MessageDialogBuilder(ShareCarAdapter.this.activity);
                    alertDialogBuilder.setTitle("提示: 删除后被分享人将无法使用车辆");
                    alertDialogBuilder.setMessage("确定要删除吗?");
                    // The cancel action only closes the dialog.
                    alertDialogBuilder.addAction("取消", new DismissDialogListener());
                    alertDialogBuilder.addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public final void onClick(QMUIDialog alertDialog, int index) {
                            // The dialog closes before anything else, so it disappears even when
                            // no share is bound and no request is sent.
                            alertDialog.dismiss();
                            ShareCarActivity shareCarActivity = ShareCarAdapter.this.activity;
                            ShareCarResponse shareCarResponse = ShareCarViewHolder.this.shareCar;
                            if (shareCarResponse != null) {
                                CarApiEndpoint carApiEndpoint = CarApiEndpoint.CANCELSHARE;
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("id", String.valueOf(shareCarResponse.getId()));
                                // This replaces the map held by CANCELSHARE with one that holds
                                // only this share's id, so each delete overwrites the id from the
                                // one before.
                                carApiEndpoint.queryParams = hashMap;
                                // The body is the JSON of an empty request model; the reply is
                                // read as EmptyResponse and handed to CancelShareCallback with the
                                // activity.
                                ApiClient.putJson(carApiEndpoint, new EmptyRequestModel().jsonObject(), EmptyResponse.class, new CancelShareCallback(shareCarActivity));
                            }
                        }
                    });
                    alertDialogBuilder.show();
                }
            });
        }
    }
}
