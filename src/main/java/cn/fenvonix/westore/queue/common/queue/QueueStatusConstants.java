/*
 * Holds the queue status codes as int constants, with ALL_STATUS listing all five.
 */
package cn.fenvonix.westore.queue.common.queue;

/**
 * Status of a queue record: 1 排队中, 2 已叫号, 3 已取消, 4 已过号, 5 已就餐.
 */
public class QueueStatusConstants {

    public static final int QUEUE = 1;

    public static final int[] ALL_STATUS = {1, 2, 3, 4, 5};
}
