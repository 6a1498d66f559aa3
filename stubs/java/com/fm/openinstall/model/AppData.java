// Stand-in for the openinstall attribution service: the channel and parameters of an install or wake-up.
package com.fm.openinstall.model;

public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel == null ? "" : channel;
        this.data = data == null ? "" : data;
    }

    public String getChannel() { return channel; }

    public String getData() { return data; }
}
