/*
 * Stores the user's privacy-related choices as booleans in the SharedPreferences file named by
 * prefsName, with one key per flag: the privacy mark, the permission-notice mark, push, and
 * refusals of read-phone-state, location and storage. Each save/load pair opens a new
 * SharedPreferencesHelper on that file, writes with a synchronous commit and reads with false as
 * the default, so an unset flag reads the same as false. clear empties the whole file. Every
 * function first offers the call to Robust's PatchProxy and returns the redirect's result when it
 * reports isSupported. The singleton instance carries no state, since all behaviour lives in the
 * companion.
 */
package cn.fenvonix.westore.seller.function.privacy

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import core.data.app.storage.cache.SharedPreferencesHelper

class PrivacyCache {

    companion object {

        fun savePrivacyMark(context: Context, value: Boolean) {
            // The Boolean is packed into the argument array as a Byte, 1 or 0, while the signature
            // array still names the primitive boolean type.
            if (PatchProxy.proxy(
                    arrayOf(context, (if (value) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    5248,
                    arrayOf<Class<*>>(
                        Context::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // commit writes synchronously before returning, so a load made right after sees the
            // new value. Its success flag is discarded.
            SharedPreferencesHelper(context, prefsName).putValue("privacy", value).commit()
        }

        /**
         * This returns false when the "privacy" key was never written, for example on first launch
         * or after clear.
         */
        fun loadPrivacyMark(context: Context): Boolean {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
                arrayOf(context),
                this,
                changeQuickRedirect,
                false,
                5247,
                arrayOf<Class<*>>(
                    Context::class.java
                ),
                java.lang.Boolean.TYPE
            )
            // A redirected result is cast straight to Boolean, so a redirect must return a
            // non-null Boolean or the cast throws.
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as Boolean
            } else SharedPreferencesHelper(context, prefsName).getValue("privacy", false)
        }

        /**
         * PermissionsTipActivity.onClick calls this with true once either of its buttons is
         * tapped.
         */
        fun savePermissionMark(context: Context, value: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf(context, (if (value) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    5250,
                    arrayOf<Class<*>>(
                        Context::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            SharedPreferencesHelper(context, prefsName).putValue("permission", value).commit()
        }

        /**
         * This reads the mark set by PermissionsTipActivity and returns false until that screen
         * has been completed.
         */
        fun loadPermissionMark(context: Context): Boolean {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
                arrayOf(context),
                this,
                changeQuickRedirect,
                false,
                5249,
                arrayOf<Class<*>>(
                    Context::class.java
                ),
                java.lang.Boolean.TYPE
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as Boolean
            } else SharedPreferencesHelper(context, prefsName).getValue("permission", false)
        }

        /**
         * The flag goes under the "push" key, using the same commit-based write as the other
         * setters.
         */
        fun savePushMark(context: Context, value: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf(context, (if (value) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    5252,
                    arrayOf<Class<*>>(
                        Context::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            SharedPreferencesHelper(context, prefsName).putValue("push", value).commit()
        }

        /**
         * An unset "push" key reads as false.
         */
        fun loadPushMark(context: Context): Boolean {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
                arrayOf(context),
                this,
                changeQuickRedirect,
                false,
                5251,
                arrayOf<Class<*>>(
                    Context::class.java
                ),
                java.lang.Boolean.TYPE
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as Boolean
            } else SharedPreferencesHelper(context, prefsName).getValue("push", false)
        }

        /**
         * The value is stored exactly as passed, so callers decide whether true means the
         * permission was refused.
         */
        fun saveReadPhoneStateRefuse(context: Context, value: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf(context, (if (value) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    5254,
                    arrayOf<Class<*>>(
                        Context::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            SharedPreferencesHelper(context, prefsName).putValue("read_phone_state", value).commit()
        }

        /**
         * This returns false when no refusal has been recorded under "read_phone_state".
         */
        fun loadReadPhoneStateRefuse(context: Context): Boolean {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
                arrayOf(context),
                this,
                changeQuickRedirect,
                false,
                5253,
                arrayOf<Class<*>>(
                    Context::class.java
                ),
                java.lang.Boolean.TYPE
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as Boolean
            } else SharedPreferencesHelper(context, prefsName)
                .getValue("read_phone_state", false)
        }

        /**
         * The flag goes under the "location" key, and passing false overwrites an earlier true.
         */
        fun saveLocationRefuse(context: Context, value: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf(context, (if (value) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    5258,
                    arrayOf<Class<*>>(
                        Context::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            SharedPreferencesHelper(context, prefsName).putValue("location", value).commit()
        }

        /**
         * An unset "location" key reads as false.
         */
        fun loadLocationRefuse(context: Context): Boolean {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
                arrayOf(context),
                this,
                changeQuickRedirect,
                false,
                5257,
                arrayOf<Class<*>>(
                    Context::class.java
                ),
                java.lang.Boolean.TYPE
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as Boolean
            } else SharedPreferencesHelper(context, prefsName).getValue("location", false)
        }

        /**
         * The flag goes under the "storage" key.
         */
        fun saveStorageRefuse(context: Context, value: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf(context, (if (value) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    5256,
                    arrayOf<Class<*>>(
                        Context::class.java,
                        java.lang.Boolean.TYPE
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            SharedPreferencesHelper(context, prefsName).putValue("storage", value).commit()
        }

        /**
         * An unset "storage" key reads as false.
         */
        fun loadStorageRefuse(context: Context): Boolean {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
                arrayOf(context),
                this,
                changeQuickRedirect,
                false,
                5255,
                arrayOf<Class<*>>(
                    Context::class.java
                ),
                java.lang.Boolean.TYPE
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as Boolean
            } else SharedPreferencesHelper(context, prefsName).getValue("storage", false)
        }

        /**
         * This removes every key in the prefsName file, so afterwards all six load functions
         * return false.
         */
        fun clear(context: Context) {
            if (PatchProxy.proxy(
                    arrayOf(context),
                    this,
                    changeQuickRedirect,
                    false,
                    5259,
                    arrayOf<Class<*>>(Context::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Calling clear on the editor drops every entry in the file rather than only the keys
            // this class names. As with the setters, commit runs synchronously.
            SharedPreferencesHelper(context, prefsName).getSharedPreferences().edit().clear().commit()
        }

        /**
         * SYNCHRONIZED makes sure that threads racing on first access create only one value. If
         * the redirect answers that first computation, its object is cached and returned for the
         * rest of the process.
         */
        private val instanceDelegate: Lazy<PrivacyCache> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val patchProxyResult = PatchProxy.proxy(
                emptyArray(),
                this,
                changeQuickRedirect,
                false,
                5260,
                arrayOf(),
                PrivacyCache::class.java
            )
            if (patchProxyResult.isSupported) {
                return@lazy patchProxyResult.result as PrivacyCache
            }
            PrivacyCache()
        }

        /**
         * The getter consults the redirect on every access before falling back to the lazily
         * created singleton.
         */
        val instance: PrivacyCache
            get() {
                val patchProxyResult = PatchProxy.proxy(
                    emptyArray(),
                    this,
                    changeQuickRedirect,
                    false,
                    5246,
                    arrayOf(),
                    PrivacyCache::class.java
                )
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result as PrivacyCache
                }
                return instanceDelegate.value
            }

        /**
         * Every function uses this file name, so changing it would leave flags stored under the
         * old name unread.
         */
        private const val prefsName = "PRIVACY_INFO"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
