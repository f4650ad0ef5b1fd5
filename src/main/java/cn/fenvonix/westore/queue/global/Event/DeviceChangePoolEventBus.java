/*
 * Wraps an MqttChangePoolTypeBean as an event, handing BaseEvent the fixed code 1017 along with
 * the message.
 */
package cn.fenvonix.westore.queue.global.Event;

import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.mqtt.bean.MqttChangePoolTypeBean;

public class DeviceChangePoolEventBus extends BaseEvent<MqttChangePoolTypeBean> {
    public DeviceChangePoolEventBus(MqttChangePoolTypeBean msg) {
        super(1017, msg);
    }
}
