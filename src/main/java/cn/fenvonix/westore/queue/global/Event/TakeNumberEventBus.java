/*
 * Event with the fixed code 1015 for an MqttCallNumberBean; the no-argument constructor uses the
 * same code with a null message.
 */
package cn.fenvonix.westore.queue.global.Event;

import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.mqtt.bean.MqttCallNumberBean;

public class TakeNumberEventBus extends BaseEvent<MqttCallNumberBean> {
    public TakeNumberEventBus(MqttCallNumberBean msg) {
        super(1015, msg);
    }

    public TakeNumberEventBus() {
        super(1015, null);
    }
}
