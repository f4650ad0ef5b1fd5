package cn.fenvonix.westore.queue.function.statistics.adapter;

import cn.fenvonix.westore.queue.function.statistics.entity.StatisticsEntity;

import java.util.List;

/**
 * The statistics table as printed: each queue's name and range above its figures.
 */
public class PrintAdapter extends ContentAdapter {

    public PrintAdapter(List<StatisticsEntity> entities) {
        super(entities);
    }

    @Override
    protected String text(StatisticsEntity e) {
        return e.getQueueName() + " " + e.getPeopleRange() + "\n" + super.text(e);
    }
}
