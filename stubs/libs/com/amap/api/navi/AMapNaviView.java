// A replacement for AMap's AMapNaviView (AMap's navigation renderer needs native code): a plain
// view that shows the engine's current guidance as text, and an exit button that reports
// onNaviCancel, as AMap's view does. No map is drawn.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;

public class AMapNaviView extends FrameLayout {
    private final TextView guidance;
    private final Button exit;
    private AMapNaviViewListener viewListener;
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    private AMapNavi navi;
    private boolean loaded;

    private final AMapNaviListener naviListener = new AMapNaviListener() {
        @Override
        public void onNaviInfoUpdate(NaviInfo info) {
            if (info == null) return;
            guidance.setText(info.getCurStepRetainDistance() + " 米后 " + AMapNavi.action(info.getIconType())
                    + "\n进入 " + info.getNextRoadName() + "\n剩余 " + info.getPathRetainDistance() + " 米");
        }

        @Override
        public void onArriveDestination() {
            guidance.setText("已到达目的地");
        }

        @Override
        public void onInitNaviFailure() {
        }

        @Override
        public void onInitNaviSuccess() {
        }

        @Override
        public void onStartNavi(int type) {
            guidance.setText("开始导航");
        }

        @Override
        public void onTrafficStatusUpdate() {
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
        }

        @Override
        public void onGetNavigationText(int type, String text) {
        }

        @Override
        public void onGetNavigationText(String text) {
        }

        @Override
        public void onEndEmulatorNavi() {
        }

        @Override
        public void onCalculateRouteFailure(int errorCode) {
        }

        @Override
        public void onReCalculateRouteForYaw() {
        }

        @Override
        public void onReCalculateRouteForTrafficJam() {
        }

        @Override
        public void onArrivedWayPoint(int wayId) {
        }

        @Override
        public void onGpsOpenStatus(boolean enabled) {
        }

        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
        }

        @Override
        public void updateIntervalCameraInfo(AMapNaviCameraInfo first, AMapNaviCameraInfo second, int status) {
        }

        @Override
        public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
        }

        @Override
        public void showCross(AMapNaviCross cross) {
        }

        @Override
        public void hideCross() {
        }

        @Override
        public void showModeCross(AMapModelCross cross) {
        }

        @Override
        public void hideModeCross() {
        }

        @Override
        public void showLaneInfo(AMapLaneInfo[] infos, byte[] background, byte[] recommend) {
        }

        @Override
        public void showLaneInfo(AMapLaneInfo info) {
        }

        @Override
        public void hideLaneInfo() {
        }

        @Override
        public void onCalculateRouteSuccess(int[] routeIds) {
        }

        @Override
        public void notifyParallelRoad(int type) {
        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
        }

        @Override
        public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
        }

        @Override
        public void updateAimlessModeStatistics(AimLessModeStat stat) {
        }

        @Override
        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
        }

        @Override
        public void onPlayRing(int type) {
        }

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        }

        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        }

        @Override
        public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
        }

        @Override
        public void onGpsSignalWeak(boolean weak) {
        }
    };

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        guidance = new TextView(context);
        guidance.setTextSize(22);
        guidance.setTextColor(Color.WHITE);
        guidance.setBackgroundColor(Color.rgb(0x25, 0x2B, 0x36));
        guidance.setPadding(32, 32, 32, 32);
        guidance.setText("准备导航");
        column.addView(guidance, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        exit = new Button(context);
        exit.setText("退出导航");
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) viewListener.onNaviCancel();
            }
        });
        addView(exit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void onCreate(Bundle savedInstanceState) {
        try {
            navi = AMapNavi.getInstance(getContext());
            navi.addAMapNaviListener(naviListener);
        } catch (AMapException e) {
            navi = null;
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (navi != null) navi.removeAMapNaviListener(naviListener);
        navi = null;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.viewListener = listener;
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        if (options != null) this.viewOptions = options;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && right > left) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (viewListener != null) viewListener.onNaviViewLoaded();
                }
            });
        }
    }
}
