/*
 * Event under the fixed code 100 that carries a QueueRecordEntity or, from the no-argument
 * constructor, nothing. The pinned serialVersionUID keeps serialized instances readable when the
 * class changes.
 */
package cn.fenvonix.westore.queue.global.Event;

import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;

import com.cyredex.retail.westore.base.eventbus.BaseEvent;

/**
 * QueueRecord Event bus
 */

public class QueueRecordEventBus extends BaseEvent<QueueRecordEntity> {
    private static final long serialVersionUID = -7417661602603336772L;

    public QueueRecordEventBus(QueueRecordEntity entity) {
        super(100, entity);
    }

    public QueueRecordEventBus() {
        super(100, null);
    }
}
