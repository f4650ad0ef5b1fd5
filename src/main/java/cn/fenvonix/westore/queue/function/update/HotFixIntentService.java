/*
 * Applies Robust hot-fix patches in the background. startIntentService takes the PatchBean out of
 * an update response and passes it as a Serializable "entity" extra. IntentService runs
 * onHandleIntent on its worker thread, one intent at a time. That method reads the PatchBean back
 * and hands it to applyPatch. applyPatch starts a PatchManager only for a patch that is new and
 * meant for the running app version. initHotFix is separate and static, and starts a PatchManager
 * in init mode from the given context.
 */
package cn.fenvonix.westore.queue.function.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.util.QueueSettings;

import com.cyredex.retail.robust.robust.PatchManager;
import com.cyredex.retail.westore.base.config.AppConfig;
import com.cyredex.retail.westore.base.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HotFixIntentService extends IntentService {

    private static final String TAG = "HotFixIntentService";
    public static ChangeQuickRedirect changeQuickRedirect;

    public HotFixIntentService() {
        super(TAG);
    }

    /**
     * The PatchProxy check at the top of each method lets an installed patch run in place of the
     * body, which then returns at once.
     */
    private void applyPatch(UpdateResBean.PatchBean patchBean) {
        if (PatchProxy.proxy(new Object[]{patchBean}, this, changeQuickRedirect, false, 3063,
                new Class[]{UpdateResBean.PatchBean.class}, void.class).isSupported) {
            return;
        }

        AppConfig.e(TAG, "handleActionHotFix: ");
        String updateVersion = patchBean.getVersionNo();
        String patchVersion = patchBean.getPatchNo();
        String fixFile = patchBean.getPackUrl();

        // Only apply a patch that is new and built for the running app version
        String oldPatchVersion = QueueSettings.loadPatchNo();
        // For example, a stored patch number 3 with an incoming 3 returns here, while an incoming
        // 4 goes on to the version check. An empty incoming patch number also stops here.
        if (TextUtils.isEmpty(patchVersion)
                || oldPatchVersion.equals(patchVersion)) {
            return;
        }
        if (TextUtils.isEmpty(updateVersion)) {
            return;
        }
        String appVersion = QueueApplication.getInstance().getAppVersionName();
        // The patch's versionNo must equal the running version name exactly, as a string; any
        // difference, even in formatting, drops the patch.
        if (!appVersion.equals(updateVersion)) {
            return;
        }
        AppConfig.e(TAG, "HotFix: ");
        // Recorded before start, so any later intent with this same number returns at the check
        // above, whatever the outcome of this start.
        QueueSettings.savePatchNo(patchVersion);
        PatchManager build = new PatchManager.Builder()
                .setAppVersion(QueueApplication.getInstance().getAppVersionName())
                .setInit(false)
                .setContext(getApplicationContext())
                .setPatchNo(patchVersion)
                .setPackUrl(fixFile)
                .setPackMd5("")
                .build();
        build.start();
    }


    public static void initHotFix(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3061,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }

        // Unlike applyPatch, this passes init true, sets no patch number or pack URL, and reads
        // the version name from the given context.
        PatchManager build = new PatchManager.Builder()
                .setAppVersion(AppUtils.getAppVersionName(context))
                .setInit(true)
                .setContext(context)
                .build();
        build.start();
    }


    public static void startIntentService(Context context, UpdateResBean.UpdateBean data) {
        if (PatchProxy.proxy(new Object[]{context, data}, null, changeQuickRedirect, true, 3060,
                new Class[]{Context.class, UpdateResBean.UpdateBean.class}, void.class).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        UpdateResBean.PatchBean patch = data.getPatchInfo();
        if (patch == null) {
            return;
        }
        // The extra key "entity" must match the one onHandleIntent reads. A null response or
        // missing patch info has already returned before any service is started.
        Intent intent = new Intent(context, HotFixIntentService.class);
        intent.putExtra("entity", patch);
        context.startService(intent);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3064, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onDestroy();
        AppConfig.e(TAG, "onDestroy: ");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3062,
                new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }

        AppConfig.e(TAG, "onHandleIntent: ");
        if (intent == null) {
            return;
        }
        UpdateResBean.PatchBean patchBean = (UpdateResBean.PatchBean) intent.getSerializableExtra("entity");
        if (patchBean == null) {
            return;
        }

        applyPatch(patchBean);
    }
}
