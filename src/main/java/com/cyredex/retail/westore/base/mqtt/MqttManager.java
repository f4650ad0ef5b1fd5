/*
 * Keeps one process-wide MQTT client from the Paho async library. Settings go in through the
 * setters, initOptions turns them into connect options, and connect creates the client on the
 * first call, connects asynchronously and subscribes to subscribeTopic once the connection
 * succeeds. Every outcome reaches the one OnMqttListener. Set host and client id before connect,
 * and call initOptions after the other setters so the options pick them up. disconnect drops the
 * client, so the next connect builds a new one.
 */
package com.cyredex.retail.westore.base.mqtt;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * @description mqtt 客户端（单例）：连上后订阅 subscribeTopic，lastMessage 作为 topic 上的遗嘱消息
 */
public class MqttManager {

    /**
     * Receives every client event. The calls come on Paho's threads, not the main thread, so UI
     * work must be posted.
     */
    public interface OnMqttListener {
        void connectionLost(Throwable cause);

        void messageArrived(String topic, MqttMessage message) throws Exception;

        void onSuccess(IMqttToken token);

        void onFailure(IMqttToken token, Throwable exception);

        void deliveryComplete(IMqttDeliveryToken token);
    }

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile MqttManager instance;

    private String serverHost;
    private String clientId;
    private String userName;
    private String passWord;
    private String topic;
    private String subscribeTopic;
    /**
     * Will payload, which the broker publishes on topic if the client drops without a clean
     * disconnect.
     */
    private String lastMessage;
    /**
     * Used both for the will and for the subscription.
     */
    private int qos;
    /**
     * keepAliveInterval and connectionTimeout are in seconds. Both are 0 until set, which Paho
     * takes as no keep-alive and no connect timeout.
     */
    private int keepAliveInterval;
    private int connectionTimeout;
    /**
     * Null until initOptions runs; connect then falls back to default options.
     */
    private MqttConnectOptions options;
    private MqttAsyncClient client;
    /**
     * One listener at a time; a new one replaces the old, and with null, events are not passed on.
     */
    private OnMqttListener listener;

    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }
        return instance;
    }

    public void initOptions(Context context) {
        options = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions between connections, which is why
        // connect subscribes again after every successful connect.
        options.setCleanSession(true);
        options.setKeepAliveInterval(keepAliveInterval);
        options.setConnectionTimeout(connectionTimeout);
        if (userName != null) {
            options.setUserName(userName);
        }
        if (passWord != null) {
            options.setPassword(passWord.toCharArray());
        }
        if (topic != null && lastMessage != null) {
            // The will is set only when both topic and lastMessage are present, and it is not
            // retained.
            options.setWill(topic, lastMessage.getBytes(), qos, false);
        }
    }

    /**
     * Connects unless already connected; on success subscribes to the subscribe topic. Failures
     * are reported through OnMqttListener.onFailure.
     */
    public synchronized void connect() {
        try {
            // The client and its callback are made once and reused until disconnect clears them.
            // Host and client id are read only here, so changing them later takes a disconnect
            // first.
            if (client == null) {
                client = new MqttAsyncClient(serverHost, clientId, new MemoryPersistence());
                // Each callback reads listener at event time, so a listener set after connect
                // still gets the events.
                client.setCallback(new MqttCallback() {
                    @Override
                    public void connectionLost(Throwable cause) {
                        if (listener != null) {
                            listener.connectionLost(cause);
                        }
                    }

                    @Override
                    public void messageArrived(String topic, MqttMessage message) throws Exception {
                        if (listener != null) {
                            listener.messageArrived(topic, message);
                        }
                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {
                        if (listener != null) {
                            listener.deliveryComplete(token);
                        }
                    }
                });
            }
            // Already connected: nothing happens and no success is reported again. A connect while
            // one is still in progress makes Paho throw, which ends in onFailure.
            if (client.isConnected()) {
                return;
            }
            // Returns at once; the outcome arrives later on Paho's thread through this action
            // listener.
            client.connect(options == null ? new MqttConnectOptions() : options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    try {
                        // The subscribe is requested before the listener hears of success, so
                        // onSuccess means connected with the subscription sent. A failure to send
                        // it is reported as a connect failure.
                        client.subscribe(subscribeTopic, qos);
                    } catch (MqttException e) {
                        onFailure(token, e);
                        return;
                    }
                    if (listener != null) {
                        listener.onSuccess(token);
                    }
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    if (listener != null) {
                        listener.onFailure(token, exception);
                    }
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            // Covers a bad server URI or client id, which the client rejects synchronously; the
            // token passed is null here.
            if (listener != null) {
                listener.onFailure(null, e);
            }
        }
    }

    public synchronized void disconnect() {
        if (client == null) {
            return;
        }
        try {
            try {
                // Waits 0 ms for in-flight work and up to 1000 ms for the disconnect. A failed
                // disconnect still lets close run.
                client.disconnectForcibly(0, 1000);
            } catch (MqttException e) {
                e.printStackTrace();
            }
            client.close();
        } catch (MqttException e) {
            e.printStackTrace();
        }
        // Cleared even when close failed, so the next connect always builds a fresh client.
        client = null;
    }

    public void setOnMqttListener(OnMqttListener listener) {
        this.listener = listener;
    }

    /**
     * Server URI with scheme and port, read only when the client is created.
     */
    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    /**
     * Topic the will is published on, separate from the subscribed topic.
     */
    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setSubscribeTopic(String subscribeTopic) {
        this.subscribeTopic = subscribeTopic;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setQos(int qos) {
        this.qos = qos;
    }

    public void setKeepAliveInterval(int keepAliveInterval) {
        this.keepAliveInterval = keepAliveInterval;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }
}
