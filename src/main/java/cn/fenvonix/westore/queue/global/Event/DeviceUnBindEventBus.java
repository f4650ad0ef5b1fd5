/*
 * Event with the fixed code 1016 and a null message, although its declared payload type is
 * MqttDeviceBean.
 */
package cn.fenvonix.westore.queue.global.Event;

import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.mqtt.bean.MqttDeviceBean;

public class DeviceUnBindEventBus extends BaseEvent<MqttDeviceBean> {
    public DeviceUnBindEventBus() {
        super(1016, null);
    }
}
