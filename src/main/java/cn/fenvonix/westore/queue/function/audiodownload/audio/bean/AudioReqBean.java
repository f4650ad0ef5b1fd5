/*
 * Request parameters for querying audio files: a store code and a shoppe code, each a plain string
 * with a getter and setter and printed by toString.
 */
package cn.fenvonix.westore.queue.function.audiodownload.audio.bean;

import java.io.Serializable;

/**
 * 查询音频文件请求参数
 */
public class AudioReqBean implements Serializable {
    /**
     * A fixed serial version lets serialized instances still be read after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -8791247290621710186L;

    //门店编码
    private String storeCode;
    private String shoppeCode;

    public String getShoppeCode() {
        return shoppeCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setShoppeCode(String shoppeCode) {
        this.shoppeCode = shoppeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    @Override
    public String toString() {
        return "AudioReqBean{" +
                "storeCode='" + storeCode + '\'' +
                ", shoppeCode='" + shoppeCode + '\'' +
                '}';
    }
}
