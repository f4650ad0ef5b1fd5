/*
 * Response bean whose data payload is a list of categories. Each category is an id and a name,
 * plus a selection flag, so it can be shown and picked through the QueueFormatBean interface.
 */
package cn.fenvonix.westore.seller.bean;

import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueFormatBean;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 类别列表bean
 */

public class CategoryListBean extends BaseEntity<List<CategoryListBean.DataEntity>> {

    @Override
    public List<DataEntity> getData() {
        return super.getData();
    }

    @Override
    public void setData(List<DataEntity> list) {
        super.setData(list);
    }

    public static class DataEntity implements Serializable ,QueueFormatBean {
        private int id;
        private String name;

        /**
         * Selection state lives only on the client and is not set by the constructor, so each new
         * entry starts unselected.
         */
        private boolean isSelect;

        public DataEntity(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * The interface needs a string code, so the int id is turned into text by concatenation;
         * for example, id 12 gives "12".
         */
        @Override
        public String getCode() {
            return "" + getId();
        }

        public int getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isSelect() {
            return isSelect;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
