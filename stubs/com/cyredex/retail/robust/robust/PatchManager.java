package com.cyredex.retail.robust.robust;

import android.content.Context;

/**
 * Stand-in for the Robust hot-patch manager (a whole engine: it would fetch the patch package of
 * an app version and load it into the Robust runtime). The Robust runtime here is a stand-in that
 * loads no patch, so the settings are not kept, start() fetches and applies nothing and the app
 * runs unpatched.
 */
public class PatchManager {

    public void start() {
    }

    public static class Builder {
        public Builder setContext(Context context) {
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            return this;
        }

        public Builder setInit(boolean init) {
            return this;
        }

        public Builder setPatchNo(String patchNo) {
            return this;
        }

        public Builder setPackUrl(String packUrl) {
            return this;
        }

        public Builder setPackMd5(String packMd5) {
            return this;
        }

        public PatchManager build() {
            return new PatchManager();
        }
    }
}
