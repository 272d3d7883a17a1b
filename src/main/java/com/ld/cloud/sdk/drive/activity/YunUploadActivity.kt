/*
 * Shows an upload screen with four tabbed pages (apps, installation packages, documents, images)
 * in a ViewPager bound to a MagicIndicator tab strip, and gates it on storage access. initData
 * builds the tabs and then calls checkStoragePermission, which asks XXPermissions for
 * installed-apps plus storage permissions and routes the outcome to onPermissionResult. That
 * either marks the view model as checked once or shows a SelectDialog. The dialog's settings
 * button sets mViewModel.expanded, and onResume sees that flag and re-runs the check on return.
 * For LD_YUN_APP a badge reflects pending uploads from UploadFilesWorker, refreshed on resume and
 * on "event_refresh_upload" events.
 */
package com.ld.cloud.sdk.drive.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.ld.cloud.sdk.base.PrilaLor
import com.ld.cloud.sdk.base.bus.EventBus
import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.cloud.sdk.base.bean.LDPermission
import com.ld.cloud.sdk.base.bean.UploadAppType
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.base.util.PrefsUtils
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.adapter.FragmentTabAdapter
import com.ld.cloud.sdk.drive.base.BaseActivity
import com.ld.cloud.sdk.drive.base.BaseFragment
import com.ld.cloud.sdk.drive.fragment.UploadAppFragment
import com.ld.cloud.sdk.drive.fragment.UploadFileFragment
import com.ld.cloud.sdk.drive.fragment.UploadPictureFragment
import com.ld.cloud.sdk.drive.utils.ThemeColors
import com.ld.cloud.sdk.drive.view.CustomUploadAppPagerTitleView
import com.ld.cloud.sdk.drive.view.SelectDialog
import com.ld.cloud.sdk.drive.viewmodel.StateViewModel
import com.ld.cloud.sdk.drive.worker.UploadFilesWorker
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class YunUploadActivity : BaseActivity() {
    override fun getLayoutResId() = R.layout.drive_yun_upload
    /**
     * NewInstanceFactory.create builds a plain new StateViewModel that is not kept in this
     * activity's ViewModelStore, so expanded and checked start fresh whenever the activity object
     * is recreated.
     */
    val mViewModel by lazy { ViewModelProvider.NewInstanceFactory().create(StateViewModel::class.java) }

    private val ivBack by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val flRightView by lazy { findViewById<FrameLayout>(R.id.fl_right_view) }
    private val viewpager by lazy { findViewById<ViewPager>(R.id.viewpager) }
    private val yunUploadTab by lazy { findViewById<MagicIndicator>(R.id.yun_upload_tab) }
    private val badgeView by lazy { findViewById<View>(R.id.badge_view) }

    override fun onResume() {
        super.onResume()
        // Only the dialog's settings button sets expanded to true, so this re-check runs just
        // after returning from system settings; clearing it first stops later resumes from
        // repeating it.
        if (mViewModel.expanded) {
            mViewModel.expanded = false
            checkStoragePermission()
        }
        refreshBadge(0)
    }

    override fun initData() {
        // Every drive type gets four titles in the same order; only the first title differs
        // between LD_CLOUD and the other two types.
        val titles = when (CloudSdk.instance.driveType) {
            LDDriveType.LD_CLOUD -> {
                arrayOf(
                    getString(R.string.drive_upload_apps),
                    getString(R.string.drive_upload_installation_package),
                    getString(R.string.drive_upload_documents),
                    getString(R.string.drive_upload_images)
                )
            }
            LDDriveType.LD_YUN_APP, LDDriveType.LD_XD_CLOUD -> {
                //xd也显示本地应用
                arrayOf(
                    getString(R.string.drive_upload_local_apps),
                    getString(R.string.drive_upload_installation_package),
                    getString(R.string.drive_upload_documents),
                    getString(R.string.drive_upload_images)
                )
            }
        }
        // The fragment order must match the titles, since the adapter and the tab strip pair them
        // by index; both branches currently build the same four pages.
        val fragments = when (CloudSdk.instance.driveType) {
            LDDriveType.LD_CLOUD -> {
                arrayOf<BaseFragment>(
                    UploadAppFragment.newInstance(UploadAppType.LOCAL_APP),
                    UploadAppFragment.newInstance(UploadAppType.INSTALLATION_PACKAGE),
                    UploadFileFragment.newInstance(),
                    UploadPictureFragment.newInstance()
                )
            }
            LDDriveType.LD_YUN_APP,LDDriveType.LD_XD_CLOUD -> {
                arrayOf(
                    UploadAppFragment.newInstance(UploadAppType.LOCAL_APP),
                    UploadAppFragment.newInstance(UploadAppType.INSTALLATION_PACKAGE),
                    UploadFileFragment.newInstance(),
                    UploadPictureFragment.newInstance()
                )
            }
        }
        ivBack.setOnClickListener {
            finish()
        }
        flRightView.setOnClickListener {
            TransmissionActivity.start(this, null)
        }
        // FragmentTabAdapter receives fragments and titles as parallel lists, so page i shows
        // titles[i].
        val adapter =
            FragmentTabAdapter(supportFragmentManager, fragments.toList(), titles.toList())
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = TabAdapter(titles, this)
        viewpager.adapter = adapter
        yunUploadTab.navigator = commonNavigator
        // Binding keeps the indicator's position and selection in step with ViewPager scrolls and
        // page changes.
        ViewPagerHelper.bind(yunUploadTab, viewpager)
        // With four pages, a limit of 3 keeps every other page alive, so switching tabs never
        // destroys a fragment's state.
        viewpager.offscreenPageLimit = 3
        viewpager.currentItem = 0
        checkStoragePermission()
        // The screen stays on while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * 刷新
     * type 0-正常进入
     * */
    private fun refreshBadge(type: Int) {
        // The badge shows when pending uploads minus type is above zero: 2 pending with type 0
        // gives 2, so it shows; 1 pending with type 1 gives 0, so it hides. orEmpty turns a null
        // list into an empty one, which hides it. LD_CLOUD and LD_XD_CLOUD leave the badge
        // untouched.
        when (CloudSdk.instance.driveType) {
            LDDriveType.LD_CLOUD -> {}
            LDDriveType.LD_YUN_APP -> {
                val files = UploadFilesWorker.getPendingUploads((this)).orEmpty()
                if (files.size - type > 0) {
                    badgeView.isVisible = true
                } else {
                    badgeView.isVisible = false
                }
            }
            LDDriveType.LD_XD_CLOUD -> {}
        }
    }

    override fun subscribeTokenInvalid() {
        super.subscribeTokenInvalid()
        // The subscription is registered through addDisposable, and each refresh event recomputes
        // the badge with no offset.
        addDisposable(EventBus.create<Any>("event_refresh_upload").subscribe {
            refreshBadge(0)
        }.build())
    }

    /**
     * Holds the last dialog created, so a second one is not stacked on top of a visible one and it
     * can be dismissed in onDestroy.
     */
    private var permissionDialog: SelectDialog? = null

    /**
     * 检查存储权限
     */
    private fun checkStoragePermission() {
        // A finishing activity must not start a permission request or show a dialog.
        if (isFinishing) {
            return
        }
        // While the permission dialog is on screen, a new request is skipped.
        permissionDialog?.dialog?.let {
            if (it.isShowing) {
                return
            }
        }
        // The flag is reset to false before each request, and onPermissionResult sets it back to
        // true only when it shows the dialog.
        PrefsUtils.getInstance(PrilaLor.getAppContext()).putBoolean(
            "key_is_show_storage_permission_dialog",
            false
        )
        // The read permission depends on both device and target SDK: a device on API 34 with
        // targetSdkVersion 32 gets READ_EXTERNAL_STORAGE, and only when both are 33 or more is it
        // READ_MEDIA_IMAGES. WRITE_EXTERNAL_STORAGE is always added.
        val storagePermissions = mutableListOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU)
                "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
        val checkedStoragePermission =
            XXPermissions.isGranted(applicationContext, storagePermissions)
        // The request covers three permissions: GET_INSTALLED_APPS first, then the two storage
        // entries.
        val permissionList = mutableListOf(Permission.GET_INSTALLED_APPS).apply {
            addAll(storagePermissions)
        }
        XXPermissions.with(this)
            .permission(permissionList)
            .interceptor(object : IPermissionInterceptor {
                override fun launchPermissionRequest(
                    activity: Activity,
                    allPermissions: MutableList<String>,
                    callback: OnPermissionCallback?
                ) {
                    // For LD_XD_CLOUD the host callback hears onRequestPermission before the
                    // system prompt, but only while storage is still missing; the default launch
                    // then runs for every drive type.
                    if (CloudSdk.instance.driveType == LDDriveType.LD_XD_CLOUD) {
                        val isStoragePermissionGranted = XXPermissions.isGranted(
                            this@YunUploadActivity.applicationContext,
                            storagePermissions
                        )
                        if (!isStoragePermissionGranted) {
                            CloudSdk.instance.callback?.onRequestPermission(LDPermission.STORAGE_PERMISSION)
                        }
                    }
                    super.launchPermissionRequest(activity, allPermissions, callback)
                }
            }).unchecked()
            .request(object : OnPermissionCallback {
                // GET_INSTALLED_APPS plays no part in the outcome, because onPermissionResult
                // re-reads the grant state of the storage permissions only.
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    onPermissionResult(storagePermissions)
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    // Only a denial that covers all three requested permissions reaches
                    // onPermissionResult here. With a partial denial the method returns, and
                    // storage state is left to the onGranted path.
                    if (permissions.size != permissionList.size) {
                        return;
                    }
                    onPermissionResult(storagePermissions)
                }
            })
    }

    private fun onPermissionResult(storagePermissions: List<String>) {
        val checkedStoragePermission =
            XXPermissions.isGranted(applicationContext, storagePermissions)
        // When storage is granted, the host is sent onRevokePermission, and checked/status are set
        // only on the first grant for this view model instance.
        if (checkedStoragePermission) {
            CloudSdk.instance.callback?.onRevokePermission(LDPermission.STORAGE_PERMISSION)
            if (!mViewModel.checked) {
                mViewModel.checked = true
                mViewModel.status.value = true
            }
            return
        }
        // The dialog is created only when none is visible, and the preference flag records that it
        // was shown.
        permissionDialog?.dialog?.let {
            if (it.isShowing) {
                return
            }
        }
        permissionDialog = createPermissionDialog()
        PrefsUtils.getInstance(PrilaLor.getAppContext()).saveBoolean(
            "key_is_show_storage_permission_dialog",
            true
        )
    }

    /**
     * 创建权限弹框
     */
    private fun createPermissionDialog(): SelectDialog {
        val dialog = SelectDialog()
        dialog.setTitle(getString(R.string.drive_need_enabled_start_permission))
        // LD_YUN_APP adds a hint and uses its own content text; other drive types get only the
        // general content.
        if (CloudSdk.instance.driveType == LDDriveType.LD_YUN_APP) {
            dialog.setHint(getString(R.string.drive_storage_permissions))
            dialog.setContent(getString(R.string.drive_storage_function_ld_yun))
        } else {
            dialog.setContent(getString(R.string.drive_storage_function))
        }
        dialog.setCancelableOnTouchOutside(false)
        dialog.setLeftText(getString(R.string.drive_close))
        dialog.setRightText(getString(R.string.drive_go_to_settings))
        // Closing the dialog ends the screen, and destroying it notifies the host through
        // openPermissionRequest.
        dialog.setCloseCallback {
            finish()
        }
        dialog.setDestroyCallback {
            openPermissionRequest()
        }
        // The close button clears expanded, so onResume does no re-check while the activity
        // finishes.
        dialog.setLeftClickListener {
            mViewModel.expanded = false
            dialog.dismissSafely()
            finish()
        }
        dialog.setRightClickListener {
            // Setting expanded before leaving for settings is what makes onResume re-check storage
            // when the user comes back.
            mViewModel.expanded = true
            dialog.dismissSafely()
            openAppSettings()
        }
        // The dialog is already shown when it is returned, so the caller only stores the
        // reference.
        dialog.show(supportFragmentManager, javaClass.simpleName)
        return dialog
    }

    private fun openPermissionRequest() {
        // Only the host callback is notified, with onRevokePermission for storage; nothing is
        // requested from the system here.
        val diskCallback = CloudSdk.instance.callback
        diskCallback?.onRevokePermission(LDPermission.STORAGE_PERMISSION)
    }

    /**
     * 跳转系统应用详情
     */
    private fun openAppSettings() {
        val intent = Intent()
        // The package URI targets this app's own details page, and NEW_TASK lets the settings
        // screen open as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once instance state
        // has been saved, which can already be true by onDestroy.
        permissionDialog?.dismissAllowingStateLoss()
    }

    /**
     * Supplies one title view per title and a shared line indicator to the CommonNavigator;
     * clicking a title sets the bound ViewPager's page, and ViewPagerHelper then moves the
     * indicator.
     */
    inner class TabAdapter(
        private val titles: Array<String>,
        private val activity: YunUploadActivity,
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = CustomUploadAppPagerTitleView(context)
            simplePagerTitleView.text = titles[index]
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.black))
            simplePagerTitleView.setNormalColor(
                ContextCompat.getColor(
                    context,
                    R.color.drive_757575
                )
            )
            // Clicking a title jumps the pager to the same index, because titles and pages share
            // ordering.
            simplePagerTitleView.setOnClickListener { v: View? ->
                activity.viewpager.currentItem = index
            }
            return simplePagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context).apply {
                // MODE_EXACTLY draws the line at the fixed 16dp width, not the title width, 4dp
                // tall with 2dp rounded ends in the theme color.
                mode = LinePagerIndicator.MODE_EXACTLY
                lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                lineWidth = UIUtil.dip2px(context, 16.0).toFloat()
                roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                setColors(ThemeColors.themeColor)
            }
            return indicator
        }
    }
}
