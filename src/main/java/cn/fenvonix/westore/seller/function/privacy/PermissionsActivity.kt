/*
 * Shows a screen with five rows: location, camera, storage, notifications and Bluetooth. Each row
 * has a label that says either "已允许" or "权限设置". Each time the screen resumes, checkPermissions
 * rebuilds three denied-permission lists from fixed permission arrays and repaints the labels. The
 * click handlers in initListener read those lists to choose between requestPermission and
 * goSetting. The notification and Bluetooth rows query system state directly and open system
 * settings screens. viewBinding is assigned in initView and read by the listeners and
 * checkPermissions, so it must be bound before the first onResume.
 */
package cn.fenvonix.westore.seller.function.privacy

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import cn.fenvonix.westore.seller.R
import cn.fenvonix.westore.seller.databinding.ActivityPermissionsBinding
import cn.fenvonix.westore.seller.function.base.BaseAppActivity
import cn.fenvonix.westore.seller.ui.LaunchActivity
import cn.fenvonix.westore.seller.util.PermissionUtils

class PermissionsActivity : BaseAppActivity() {

    private lateinit var viewBinding: ActivityPermissionsBinding
    /**
     * These permission groups are fixed in init, one per row, and are the inputs from which
     * checkPermissions derives the denied lists.
     */
    var albumPermissions: Array<String>
    var cameraPermissions: Array<String>
    var locationPermissions: Array<String>

    init {
        albumPermissions = arrayOf<String>(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        cameraPermissions = arrayOf<String>(Manifest.permission.CAMERA)
        locationPermissions = arrayOf<String>(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * These hold the permissions of each group that are still denied, as of the last
     * checkPermissions call. An empty list means the row counts as granted.
     */
    private var locationNeedRequestPermissionList: ArrayList<String> = ArrayList()
    private var cameraNeedRequestPermissionList: ArrayList<String> = ArrayList()
    private var albumNeedRequestPermissionList: ArrayList<String> = ArrayList()


    override fun getContent(): Int {
        return R.layout.activity_permissions
    }


    override fun initListener() {
        super.initListener()

        viewBinding.tvSetup1.setOnClickListener {
            // A non-empty list means at least one location permission is denied, so the click
            // tries a runtime request. When the list is empty, the click opens the app details
            // page instead.
            if (locationNeedRequestPermissionList.size > 0) {
                requestPermission(locationNeedRequestPermissionList)
            } else {
                goSetting()
            }
        }

        viewBinding.tvSetup2.setOnClickListener {
            if (cameraNeedRequestPermissionList.size > 0) {
                requestPermission(cameraNeedRequestPermissionList)
            } else {
                goSetting()
            }
        }
        viewBinding.tvSetup3.setOnClickListener {
            if (albumNeedRequestPermissionList.size > 0) {
                requestPermission(albumNeedRequestPermissionList)
            } else {
                goSetting()
            }
        }
        viewBinding.tvSetup4.setOnClickListener {
            // On Lollipop and later, this opens the app's notification settings. API 26+ passes
            // the package through the Settings extras, while 21 to 25 use the "app_package" and
            // "app_uid" extra keys. Older versions fall back to the app details page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                val intent =  Intent()
                intent.action=Settings.ACTION_APP_NOTIFICATION_SETTINGS
                if (Build.VERSION.SDK_INT >= 26) {
                    // android 8.0引导
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.applicationContext.getPackageName());
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, this.applicationInfo.uid);
                    this.startActivity(intent);
                } else {
                    // android 5.0-7.1
                    intent.putExtra("app_package", this.applicationContext.getPackageName());
                    intent.putExtra("app_uid", this.applicationInfo.uid);
                    this.startActivity(intent);
                }
            } else {
                goSetting()
            }
        }
        viewBinding.tvSetup5.setOnClickListener {
            // Whether the adapter is enabled or not, the click opens the Bluetooth settings page.
            // On a device with no adapter, getDefaultAdapter returns null and the click does
            // nothing. A failing startActivity is printed and ignored.
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter != null) {
                if (bluetoothAdapter.isEnabled) {
                    try {
                        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        // Binds to the first child of the content frame, so the layout from getContent must
        // already be set as the content view when this runs.
        viewBinding = ActivityPermissionsBinding.bind((findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))

        val win = immersive
        win.titleView(viewBinding.titleBar)
        // Bar item 0 closes the screen; other item indexes are ignored.
        viewBinding.titleBar.setOnBarItemClickListener {
            if (it == 0) {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only logs the request code; nothing here updates the labels.
        Log.e("PER", "onActivityResult: " + requestCode)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A non-null bundle means the activity is being recreated rather than started fresh. In
        // that case, LaunchActivity is started in a new task, CLEAR_TASK drops the existing
        // activities, and this instance finishes without restoring anything.
        if (bundle != null) {
            val intent = Intent(this, LaunchActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checking on every resume lets the labels reflect changes the user made in a
        // permission dialog or in system settings.
        checkPermissions()
    }

    //跳转到设置界面
    private fun goSetting() {
        try {
            // Opens this app's system details page using a "package:" URI built from packageName.
            // If no activity handles it, the exception is printed and the click has no effect.
            val localIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            localIntent.data = Uri.fromParts("package", packageName, null)
            startActivity(localIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isNotificationOpened(): Boolean {
        val manager = NotificationManagerCompat.from(this)
        return manager.areNotificationsEnabled()
    }

    private fun checkPermissions() {
        try {
            // Runtime permissions apply only on Android M+ with target SDK 23+. Otherwise, all
            // three permission rows are shown as allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && applicationInfo.targetSdkVersion >= 23) {
                locationNeedRequestPermissionList.clear()
                cameraNeedRequestPermissionList.clear()
                albumNeedRequestPermissionList.clear()

                // For example, if only ACCESS_FINE_LOCATION is denied, this list holds just that
                // entry, its size is 1, and row 1 shows "权限设置".
                locationNeedRequestPermissionList = PermissionUtils.findDeniedPermissions(locationPermissions, this)
                cameraNeedRequestPermissionList = PermissionUtils.findDeniedPermissions(cameraPermissions, this)
                albumNeedRequestPermissionList = PermissionUtils.findDeniedPermissions(albumPermissions, this)


                if (locationNeedRequestPermissionList.size > 0) {
                    viewBinding.tvSetup1.setTextColor(Color.parseColor("#FF2332"))
                    viewBinding.tvSetup1.setText("权限设置")
                } else {
                    viewBinding.tvSetup1.setTextColor(Color.parseColor("#999999"))
                    viewBinding.tvSetup1.setText("已允许")
                }
                if (cameraNeedRequestPermissionList.size > 0) {
                    viewBinding.tvSetup2.setTextColor(Color.parseColor("#FF2332"))
                    viewBinding.tvSetup2.setText("权限设置")
                } else {
                    viewBinding.tvSetup2.setTextColor(Color.parseColor("#999999"))
                    viewBinding.tvSetup2.setText("已允许")
                }
                if (albumNeedRequestPermissionList.size > 0) {
                    viewBinding.tvSetup3.setTextColor(Color.parseColor("#FF2332"))
                    viewBinding.tvSetup3.setText("权限设置")
                } else {
                    viewBinding.tvSetup3.setTextColor(Color.parseColor("#999999"))
                    viewBinding.tvSetup3.setText("已允许")
                }
            } else {
                viewBinding.tvSetup1.setTextColor(Color.parseColor("#999999"))
                viewBinding.tvSetup1.setText("已允许")
                viewBinding.tvSetup2.setTextColor(Color.parseColor("#999999"))
                viewBinding.tvSetup2.setText("已允许")
                viewBinding.tvSetup3.setTextColor(Color.parseColor("#999999"))
                viewBinding.tvSetup3.setText("已允许")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // The notification row depends on areNotificationsEnabled rather than on a runtime
        // permission. Below API 19 or target 19, it is shown as allowed.
        if (Build.VERSION.SDK_INT >= 19 && applicationInfo.targetSdkVersion >= 19) {
            if (isNotificationOpened()) {
                viewBinding.tvSetup4.setTextColor(Color.parseColor("#999999"))
                viewBinding.tvSetup4.setText("已允许")
            } else {
                viewBinding.tvSetup4.setTextColor(Color.parseColor("#FF2332"))
                viewBinding.tvSetup4.setText("权限设置")
            }
        } else {
            viewBinding.tvSetup4.setTextColor(Color.parseColor("#999999"))
            viewBinding.tvSetup4.setText("已允许")
        }

        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // When the device has no adapter, row 5 keeps its layout text. Otherwise, the label
        // follows only whether Bluetooth is switched on.
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled) {
                viewBinding.tvSetup5.setTextColor(Color.parseColor("#999999"))
                viewBinding.tvSetup5.setText("已允许")
            } else {
                viewBinding.tvSetup5.setTextColor(Color.parseColor("#FF2332"))
                viewBinding.tvSetup5.setText("权限设置")
            }
        }

    }

    //请求权限
    private fun requestPermission(needRequestPermissionList: List<String>?) {
        // shouldShowRequestPermissionRationale on the first denied entry decides the path. When it
        // is true, the dialog is shown again. When it is false, which happens both before any
        // request and after "don't ask again", the user is sent to the settings page. A null list
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && applicationInfo.targetSdkVersion >= 23 && needRequestPermissionList != null) {
            try {
                val shouldPer = ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    needRequestPermissionList[0]
                )
                if (shouldPer) {
                    if (!needRequestPermissionList.isEmpty()) {
                        val permissions = needRequestPermissionList.toTypedArray() //将List转为数组
                        // requestPermissions is looked up by reflection on the runtime class and
                        // called with request code 0. The result reaches the labels only when
                        // checkPermissions runs again from onResume.
                        val method = javaClass.getMethod(
                            "requestPermissions",
                            Array<String>::class.java,
                            Int::class.javaPrimitiveType
                        )
                        method.invoke(this, permissions, 0)
                    }
                } else {
                    goSetting()
                }
            } catch (t: Throwable) {
            }
        }
    }

    companion object {

        const val PERMISSION_REQUEST_CODE = 1

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PermissionsActivity::class.java)
            context.startActivity(intent)
        }
    }


}
