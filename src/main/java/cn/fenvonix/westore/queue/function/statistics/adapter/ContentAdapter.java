/*
 * Reuses TitleAdapter for the statistics table and changes only each row's text, joining one
 * entity's counts into a single line with Chinese labels.
 */
package cn.fenvonix.westore.queue.function.statistics.adapter;

import cn.fenvonix.westore.queue.function.statistics.entity.StatisticsEntity;

import java.util.List;

/**
 * The statistics table's figures for each queue: tables and people taken (offline and online),
 * dined and lost, and the average wait.
 */
public class ContentAdapter extends TitleAdapter {

    public ContentAdapter(List<StatisticsEntity> entities) {
        super(entities);
    }

    @Override
    protected String text(StatisticsEntity e) {
        // The percentages and the average wait are inserted exactly as the entity returns them,
        // with no formatting. For example, 3 tables and 10 people start the line with 取号3桌/10人.
        return "取号" + e.getTotalTables() + "桌/" + e.getTotalPeople() + "人  线下" + e.getOfflineTotalTables() + "桌/"
                + e.getOfflineTotalPeople() + "人  线上" + e.getOnlineTotalTables() + "桌/" + e.getOnlineTotalPeople()
                + "人  就餐" + e.getTotalDiningTables() + "桌(" + e.getDiningPercent() + ")  流失" + e.getTotalLossingTables()
                + "桌(" + e.getLossingPercent() + ")  平均等待" + e.getAverageWaitingTime();
    }
}
