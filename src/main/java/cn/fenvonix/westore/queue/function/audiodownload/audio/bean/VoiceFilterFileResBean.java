/*
 * Response carrying a list of AudioEntity rows, whose getCode always returns 200 whatever code was
 * received.
 */
package cn.fenvonix.westore.queue.function.audiodownload.audio.bean;

import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.util.List;

public class VoiceFilterFileResBean extends BaseEntity<List<AudioEntity>> {

    @Override
    public int getCode() {
        return 200;
    }
}
