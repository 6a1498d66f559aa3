package com.ixdarix.knowchat.manager;

import io.reactivex.functions.Consumer;

import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.utils.NetworkUtils;

/**
 * Passes socket events to HeartBeatManager: it starts the heartbeat on open and chooses between
 * retrying and stopping on failure.
 */
class HeartBeatListener implements WebSocketClient.ConnectionListener {

    final HeartBeatManager heartBeatManager;

    HeartBeatListener(HeartBeatManager manager) {
        heartBeatManager = manager;
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onOpen() {
        //重置重连时间间隔
        if (heartBeatManager.retryDelay > 2) {
            heartBeatManager.retryDelay = 2;
        }
        //心跳
        heartBeatManager.subscription = heartBeatManager.timer.subscribe((Consumer<Long>) l -> sendPing(l));

    }

    private void sendPing(Long aLong) throws Exception {
        //before send heart beat，we must check websocket is still connected
        if (heartBeatManager.client.isConnected()) {
            heartBeatManager.client.sendText("");
        }
    }

    @Override
    public void onClosed() {

        heartBeatManager.disconnect();
    }

    @Override
    public void onFailure(Throwable e) {
        //non-initiative close will trigger onFailure
        if (heartBeatManager.reconnecting) {
            heartBeatManager.reconnecting = false;
            return;
        }
        //Reconnect after disconnecting if the network is available
        if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            heartBeatManager.reconnect();
            //the failed socket raises no further onFailure when reconnect closes it
            heartBeatManager.reconnecting = false;
        } else {
            // With no network, no retry is scheduled and the client stays closed.
            heartBeatManager.disconnect();
        }
    }
}
