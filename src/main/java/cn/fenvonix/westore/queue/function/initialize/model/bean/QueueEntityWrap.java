/*
 * Pairs a QueueEntity with an int type so that both travel together as one Serializable value. It
 * can be built with a type alone, leaving the entity null, or with both.
 */
package cn.fenvonix.westore.queue.function.initialize.model.bean;

import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class QueueEntityWrap implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps Java serialization from deriving one from the class shape, so
     * a field change alone does not break reading earlier forms.
     */
    private static final long serialVersionUID = 64830585501616707L;
    private QueueEntity mQueueEntity;
    private int type;

    /**
     * Leaves mQueueEntity null; callers of getQueueEntity must allow for that until setQueueEntity
     * is called.
     */
    public QueueEntityWrap(int type) {
        this.type = type;
    }

    public QueueEntityWrap(QueueEntity entity, int type) {
        this.mQueueEntity = entity;
        this.type = type;
    }

    public QueueEntity getQueueEntity() {
        return this.mQueueEntity;
    }

    public int getType() {
        return this.type;
    }

    public void setQueueEntity(QueueEntity queueEntity) {
        this.mQueueEntity = queueEntity;
    }

    public void setType(int type) {
        this.type = type;
    }
}
