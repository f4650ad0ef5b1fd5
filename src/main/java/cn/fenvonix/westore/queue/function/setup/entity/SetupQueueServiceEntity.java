/*
 * Holds a single int status for the queue-service row. It is Serializable with a fixed
 * serialVersionUID, so it can be put into a Bundle or Intent.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import java.io.Serializable;

/**
 * The queue-service row: 1 the shoppe takes numbers, 0 the service is off.
 */
public class SetupQueueServiceEntity implements Serializable {
    private static final long serialVersionUID = 3140425021557366581L;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
