/*
 * Serializable bean with an int day flag, the time strings for that day and a week-day label, each
 * with a plain getter and setter; setTimeList stores the caller's list reference and getTimeList
 * returns that same reference.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class TimeListEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int dayFlag;
    private List<String> timeList;
    private String weekDay;

    public int getDayFlag() {
        return dayFlag;
    }

    public List<String> getTimeList() {
        return timeList;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setDayFlag(int dayFlag) {
        this.dayFlag = dayFlag;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }
}
