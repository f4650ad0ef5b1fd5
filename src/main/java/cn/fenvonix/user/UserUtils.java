/*
 * Wraps a key-value settings store holding the merchant's session: log-in token, account, phone,
 * store and shop codes, device code and id, and queue status. Every getter falls back to an empty
 * string, or 0 for the queue status, when its key was never written. getInstance swaps the static
 * instance for one bound to the given store, and currentToken reads the token through whichever
 * instance was made last.
 */
package cn.fenvonix.user;

import com.cyredex.retail.common.storage.SpUtils;

/**
 * The signed-in merchant's data, read from and written to the merchant settings file.
 */
public class UserUtils {

    private static UserUtils instance;
    private final SpUtils spUtils;

    private UserUtils(SpUtils spUtils) {
        this.spUtils = spUtils;
    }

    /** The merchant data in the given store; each application opening it reads and writes that store. */
    public static synchronized UserUtils getInstance(SpUtils spUtils) {
        // Every call replaces the shared instance, so currentToken afterwards reads from the store
        // passed last.
        instance = new UserUtils(spUtils);
        return instance;
    }

    /** The stored token, or "" before any module has opened the merchant data. */
    public static synchronized String currentToken() {
        return instance == null ? "" : instance.getHttpToken();
    }

    public String getHttpToken() {
        // setToken writes the same key, and saveUser writes it through setToken.
        return spUtils.getValue("httpToken", "");
    }

    public void setToken(String token) {
        spUtils.putValue("httpToken", token);
    }

    /**
     * Keeps what a log-in answer tells about the merchant; the token goes first, so a stored token
     * always belongs to the stored shop.
     */
    public void saveUser(LoginEntity user) {
        setToken(user.getLoginToken());
        spUtils.putValue("accountNo", user.getAccountNo());
        spUtils.putValue("phone", user.getMobile());
        spUtils.putValue("storeCode", user.getStoreCode());
        spUtils.putValue("shoppeCode", user.getShoppeCode());
        spUtils.putValue("wxPublic", user.getWxPublic());
    }

    public String getDeviceCode() {
        return spUtils.getValue("deviceCode", "");
    }

    public void setDeviceCode(String deviceCode) {
        spUtils.putValue("deviceCode", deviceCode);
    }

    public String getDeviceId() {
        return spUtils.getValue("deviceId", "");
    }

    /** The serial number the server gave this device when it was bound. */
    public void setDeviceId(String deviceId) {
        spUtils.putValue("deviceId", deviceId);
    }

    public String getStoreCode() {
        return spUtils.getValue("storeCode", "");
    }

    public String getStoreName() {
        return spUtils.getValue("storeName", "");
    }

    public String getShoppeCode() {
        return spUtils.getValue("shoppeCode", "");
    }

    public String getShoppeName() {
        return spUtils.getValue("shoppeName", "");
    }

    /** The shop's name, from its details (the log-in answer does not carry it). */
    public void setShoppeName(String shoppeName) {
        spUtils.putValue("shoppeName", shoppeName);
    }

    public String getWxPublic() {
        return spUtils.getValue("wxPublic", "");
    }

    public String getPhone() {
        return spUtils.getValue("phone", "");
    }

    public String getUserId() {
        return spUtils.getValue("userId", "");
    }

    public String getAccountNo() {
        return spUtils.getValue("accountNo", "");
    }

    public int getQueueStatus() {
        // 0 when the key was never written.
        return spUtils.getValue("queueStatus", 0);
    }

    public void setQueueStatus(int queueStatus) {
        spUtils.putValue("queueStatus", queueStatus);
    }
}
