package cn.fenvonix.westore.queue.dbmodel.test;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "testTable")
public class TestEntity implements Serializable {

    /**
     * With autoGenerate set, Room treats an id of 0 as unset and assigns a new key on insert, so
     * new rows can leave this field alone.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int id;

    @ColumnInfo(name = "test_num")
    public String testNum;

    @ColumnInfo(name = "test_data")
    public String testDate;

    public String getTestDate() {
        return testDate;
    }

    public String getTestNum() {
        return testNum;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public void setTestNum(String testNum) {
        this.testNum = testNum;
    }

    @Override
    public String toString() {
        return "TestEntity{" +
                "id=" + id +
                ", testNum='" + testNum + '\'' +
                ", testDate='" + testDate + '\'' +
                '}';
    }
}
