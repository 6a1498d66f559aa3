// Stand-in for the shuzilm device-id service: receives the looked-up device id.
package cn.shuzilm.core;

public abstract class Listener {
    public abstract void handler(String id);
}
