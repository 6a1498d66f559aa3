/*
 * Location screen with two modes chosen by the Intent. start passes a location under LocationBody,
 * and the screen only displays it with the send button hidden. startForResult passes no location,
 * so the screen registers for location updates and shows the latest network or GPS fix. The city
 * and province are written to static LocationInfo fields, which send reads back. On send it writes
 * a small PNG to the cache directory, builds a location body, and returns it under the same key
 * with RESULT_OK.
 */
package com.ixdarix.knowchat.activity.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonLocation;
import com.ixdarix.knowchat.location.LocationHelper;
import com.ixdarix.knowchat.location.LocationInfo;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 位置：选点模式取当前定位，「发送」时生成地图截图并把位置交回私信页（"LocationBody"）；
 * 查看模式显示对方发来的位置
 */
public class MapLocationPickActivity extends BaseActivity implements LocationHelper.LocationCallback {

    /**
     * One key serves both the incoming location to display and the outgoing result, so the
     * presence of this extra at launch selects view mode.
     */
    private static final String KEY_LOCATION = "LocationBody";

    private TextView nameView;
    private TextView addressView;
    /**
     * Holds the latest accepted fix. It stays null until onLocation gets a network or GPS result,
     * and send refuses to run while it is null.
     */
    private BDLocation location;

    public static void startForResult(Activity activity, String memberId, int requestCode) {
        Intent intent = new Intent(activity, MapLocationPickActivity.class);
        intent.putExtra("memberID", memberId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context, NoticeBodyPersonLocation location) {
        Intent intent = new Intent(context, MapLocationPickActivity.class);
        intent.putExtra(KEY_LOCATION, location);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location_pick);
        nameView = findView(R.id.tv_location_name);
        addressView = findView(R.id.tv_location_address);
        TextView sendView = findView(R.id.tv_location_send);
        findView(R.id.iv_location_back).setOnClickListener(v -> finish());
        NoticeBodyPersonLocation shown = (NoticeBodyPersonLocation) getIntent().getSerializableExtra(KEY_LOCATION);
        // In view mode the method returns here, before registering for location updates, so no fix
        // ever arrives.
        if (shown != null) {
            sendView.setVisibility(android.view.View.GONE);
            nameView.setText(shown.locationName);
            // The address line shows the description, then longitude and latitude in parentheses.
            addressView.setText(shown.locationDesc + "（" + shown.lon + "," + shown.lat + "）");
            return;
        }
        nameView.setText("正在定位…");
        sendView.setOnClickListener(v -> send());
        LocationHelper.getInstance().addCallback(this);
    }

    @Override
    public void onLocation(BDLocation location) {
        // Only network and GPS fix types are accepted. A null location or any other type shows
        // 定位失败 and keeps the previous fix.
        if (location == null || (location.getLocType() != BDLocation.TypeNetWorkLocation
                && location.getLocType() != BDLocation.TypeGpsLocation)) {
            nameView.setText("定位失败");
            return;
        }
        this.location = location;
        // The name becomes the city and the address becomes province plus city. Both are kept in
        // the static LocationInfo fields that send reads when it builds the body.
        LocationInfo.locationName = location.getCity();
        LocationInfo.locationAddress = location.getProvince() + location.getCity();
        nameView.setText(LocationInfo.locationName);
        addressView.setText(LocationInfo.locationAddress);
    }

    private void send() {
        if (location == null) {
            ToastUtils.show(this, "还没有定位到当前位置");
            return;
        }
        // The timestamp in the file name gives each send its own image file in the cache
        // directory.
        File image = new File(getCacheDir(), "map_" + System.currentTimeMillis() + ".png");
        // A 320 by 200 image with a light fill and a red dot of radius 12 at its center (160,
        // 100).
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawCircle(160, 100, 12, paint);
        // try-with-resources closes the stream. If writing fails, a toast is shown and the method
        // returns without setting a result, so the screen stays open.
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            ToastUtils.show(this, "地图截图失败");
            return;
        }
        // The double coordinates are stored as strings, longitude first. The other arguments are
        // the image path, the name, the address and the literal "baidu".
        NoticeBodyPersonLocation body = new NoticeBodyPersonLocation(String.valueOf(location.getLongitude()),
                String.valueOf(location.getLatitude()), image.getAbsolutePath(), LocationInfo.locationName,
                LocationInfo.locationAddress, "baidu");
        setResult(RESULT_OK, new Intent().putExtra(KEY_LOCATION, body));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removal runs in both modes, including view mode, which never registered.
        LocationHelper.getInstance().removeCallback(this);
        super.onDestroy();
    }
}
