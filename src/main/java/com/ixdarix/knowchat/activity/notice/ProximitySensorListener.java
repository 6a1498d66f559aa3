/*
 * Switches audio mode with the proximity sensor. A reading equal to the sensor's maximum range
 * counts as far and sets normal mode; any other reading counts as near and sets in-call mode.
 */
package com.ixdarix.knowchat.activity.notice;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

class ProximitySensorListener implements SensorEventListener {

    final NoticeAdapter adapter;

    ProximitySensorListener(NoticeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Exact float comparison: only the maximum itself means far.
        if (sensorEvent.values[0] == this.adapter.proximitySensor.getMaximumRange()) { // 当前区域远离
            this.adapter.audioManager.setMode(AudioManager.MODE_NORMAL); // 切换到扬声器播放模式
        } else {  // 当前区域靠近
            this.adapter.audioManager.setMode(AudioManager.MODE_IN_CALL); // 切换到听筒模式
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
