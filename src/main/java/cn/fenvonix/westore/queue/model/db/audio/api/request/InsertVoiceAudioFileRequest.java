package cn.fenvonix.westore.queue.model.db.audio.api.request;

import cn.fenvonix.westore.queue.dbmodel.dao.AudioDao;
import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;
import cn.fenvonix.westore.queue.function.setup.model.bean.VoiceFileListInsertBean;

import com.cyredex.retail.framework.request.BaseRequest;
import com.cyredex.retail.westore.base.http.BaseEntity;

/**
 * Stores downloaded files; a file already stored keeps its place in the automatic cycle.
 */
public class InsertVoiceAudioFileRequest extends BaseRequest<VoiceFileListInsertBean> {
    private AudioEntity[] entities;

    public void setParam(AudioEntity[] entities) {
        this.entities = entities;
    }

    @Override
    protected VoiceFileListInsertBean perform() {
        AudioDao dao = AudioDao.getInstance();
        for (AudioEntity entity : entities) {
            AudioEntity stored = dao.get(entity.getVoiceFileCode());
            if (stored != null) {
                entity.setCycle(stored.isCycle());
            }
        }
        dao.insert(entities);
        VoiceFileListInsertBean bean = new VoiceFileListInsertBean();
        bean.setCode(BaseEntity.SUCCESS_CODE);
        bean.setData(true);
        return bean;
    }
}
