/*
 * Response wrapper whose data is a list of AudioEntity for a voice file query; getCode always
 * returns 200, whatever the base entity holds.
 */
package cn.fenvonix.westore.queue.function.setup.model.bean;

import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class VoiceFileListInquireBean extends BaseEntity<List<AudioEntity>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.cyredex.retail.westore.base.http.BaseEntity
    public int getCode() {
        return 200;
    }
}
