/*
 * Holds the update response: BaseEntity carries one UpdateBean, which can hold a PatchBean for a
 * hot-fix and a VersionBean with version details. HotFixIntentService reads only patchInfo and
 * returns when it is absent. Before packUrl goes to PatchManager, the PatchBean's versionNo must
 * equal the running version name and its patchNo must differ from the last stored one. All three
 * nested types are Serializable, and a PatchBean travels inside an Intent extra.
 */
package cn.fenvonix.westore.queue.function.update;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class UpdateResBean extends BaseEntity<UpdateResBean.UpdateBean> {


    /**
     * patchInfo and versionInfo may each be null; startIntentService treats a null patchInfo as
     * nothing to apply.
     */
    public static class UpdateBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final long serialVersionUID = -7337657852605998388L;

        private PatchBean patchInfo;
        private int returnCode;
        private String returnMsg;
        private String storeCode;
        private VersionBean versionInfo;

        public PatchBean getPatchInfo() {
            return patchInfo;
        }

        public int getReturnCode() {
            return returnCode;
        }

        public String getReturnMsg() {
            return returnMsg;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public VersionBean getVersionInfo() {
            return versionInfo;
        }

        public void setPatchInfo(PatchBean patchInfo) {
            this.patchInfo = patchInfo;
        }

        public void setReturnCode(int returnCode) {
            this.returnCode = returnCode;
        }

        public void setReturnMsg(String returnMsg) {
            this.returnMsg = returnMsg;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public void setVersionInfo(VersionBean versionInfo) {
            this.versionInfo = versionInfo;
        }
    }

    /**
     * Must stay Serializable, because startIntentService puts it in an Intent as a Serializable
     * extra and onHandleIntent casts it back.
     */
    public static class PatchBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final long serialVersionUID = 4172417692905799797L;
        /**
         * Passed unchanged to PatchManager as the pack URL.
         */
        private String packUrl;
        /**
         * Compared as a string with the last saved patch number; an equal value means the patch is
         * skipped.
         */
        private String patchNo;
        private String patchSeq;
        private int updateType;
        /**
         * Must equal the running app version name exactly, or the patch is ignored.
         */
        private String versionNo;

        public String getPackUrl() {
            return packUrl;
        }

        public String getPatchNo() {
            return patchNo;
        }

        public String getPatchSeq() {
            return patchSeq;
        }

        public int getUpdateType() {
            return updateType;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setPackUrl(String packUrl) {
            this.packUrl = packUrl;
        }

        public void setPatchNo(String patchNo) {
            this.patchNo = patchNo;
        }

        public void setPatchSeq(String patchSeq) {
            this.patchSeq = patchSeq;
        }

        public void setUpdateType(int updateType) {
            this.updateType = updateType;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }
    }


    /**
     * Version details kept apart from PatchBean; nothing in HotFixIntentService reads them.
     */
    public static class VersionBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Shares its value with PatchBean's, which does no harm because the id only has to match
         * across serialized forms of the same class.
         */
        private static final long serialVersionUID = 4172417692905799797L;
        private String packUrl;
        private int updateType;
        private String versionDesc;
        private String versionNo;
        private int versionSeq;

        public String getPackUrl() {
            return packUrl;
        }

        public int getUpdateType() {
            return updateType;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public int getVersionSeq() {
            return versionSeq;
        }

        public void setPackUrl(String packUrl) {
            this.packUrl = packUrl;
        }

        public void setUpdateType(int updateType) {
            this.updateType = updateType;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public void setVersionSeq(int versionSeq) {
            this.versionSeq = versionSeq;
        }
    }
}
