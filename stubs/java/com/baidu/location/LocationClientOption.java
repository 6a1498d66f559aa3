// Stand-in for the Baidu location service: request options (only the scan span changes what happens).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    int scanSpan;

    public void setLocationMode(LocationMode mode) { }

    public void setCoorType(String coorType) { }

    /** Milliseconds between fixes; below 1000 only one fix is given per start. */
    public void setScanSpan(int millis) { scanSpan = millis; }

    public void setIsNeedAddress(boolean need) { }

    public void setIsNeedLocationDescribe(boolean need) { }

    public void setIgnoreKillProcess(boolean ignore) { }
}
