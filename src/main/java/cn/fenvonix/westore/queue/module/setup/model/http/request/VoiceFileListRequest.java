/*
 * Loads a list of stored voice files from AudioDao when the request runs. The set is chosen by the
 * type given to setParam before the request starts, and the result bean is always marked
 * successful.
 */
package cn.fenvonix.westore.queue.module.setup.model.http.request;

import cn.fenvonix.westore.queue.dbmodel.dao.AudioDao;
import cn.fenvonix.westore.queue.function.setup.model.bean.VoiceFileListInquireBean;

import com.cyredex.retail.framework.request.BaseRequest;
import com.cyredex.retail.westore.base.http.BaseEntity;

/**
 * The stored voice files of a set: 1 the automatic cycle, 3 the call-number clips, any other value
 * all broadcast voices.
 */
public class VoiceFileListRequest extends BaseRequest<VoiceFileListInquireBean> {
    /**
     * Stays 0 when setParam is never called, which selects all broadcast voices.
     */
    private int type;

    public void setParam(int type) {
        this.type = type;
    }

    @Override
    protected VoiceFileListInquireBean perform() {
        AudioDao dao = AudioDao.getInstance();
        VoiceFileListInquireBean bean = new VoiceFileListInquireBean();
        bean.setCode(BaseEntity.SUCCESS_CODE);
        // Example: type 1 reads the cycle list, type 3 the "callNum" list, and 0, 2 or any other
        // value the "voice" list.
        bean.setData(type == 1 ? dao.getCycleList() : dao.getList(type == 3 ? "callNum" : "voice"));
        return bean;
    }
}
