/*
 * Handlers are chosen by the action inside the posted JSON string.
 */
package cn.fenvonix.westore.takeaway.function.web.bridge;

/**
 * What a page calls on the bridge object: postMessage('{"action","params","callbackId"}').
 */
public interface WebBridge {

    void postMessage(String event);
}
