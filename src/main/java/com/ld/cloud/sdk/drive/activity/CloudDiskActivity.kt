/*
 * Builds the cloud-disk home screen, which shows a storage-usage header, a four-tab pager of
 * CloudDiskFragment pages and buttons for upload, transfers, deletion and going back. The layout,
 * colours and tab set all depend on CloudSdk's driveType, and the LD_YUN_APP type also gets a
 * terms icon, a storage-permission step before upload and a badge for pending uploads. initData
 * reads the intent extras and then builds the fragments from them, and loadData fetches the
 * storage figures. An RxBus "event_refresh_upload" event, and every onResume, refresh the badge;
 * that event also refetches the storage figures.
 */
package com.ld.cloud.sdk.drive.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.ld.cloud.sdk.base.PrilaLor
import com.ld.cloud.sdk.base.base.LDDriveType.LD_CLOUD
import com.ld.cloud.sdk.base.base.LDDriveType.LD_XD_CLOUD
import com.ld.cloud.sdk.base.base.LDDriveType.LD_YUN_APP
import com.ld.cloud.sdk.base.bean.CloudDiskDeviceInfo
import com.ld.yunphone.bean.CloudDiskShowType
import com.ld.cloud.sdk.base.bean.LDPermission
import com.ld.cloud.sdk.base.bean.YunPanBean
import com.ld.cloud.sdk.base.bus.RxBus
import com.ld.cloud.sdk.base.internal.LDErrorCallback
import com.ld.cloud.sdk.base.internal.LDException
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.base.util.PermissionUtils
import com.ld.cloud.sdk.base.util.StatusBarUtil
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.adapter.FragmentTabAdapter
import com.ld.cloud.sdk.drive.base.BaseActivity
import com.ld.cloud.sdk.drive.fragment.CloudDiskFragment
import com.ld.cloud.sdk.drive.internal.ObsTokenCache
import com.ld.cloud.sdk.drive.utils.ManufacturerUtils
import com.ld.cloud.sdk.drive.utils.ThemeColors
import com.ld.cloud.sdk.drive.view.CustomUploadAppPagerTitleView
import com.ld.cloud.sdk.drive.view.SelectDialog
import com.ld.cloud.sdk.drive.worker.UploadFilesWorker
import com.ruffian.library.widget.RFrameLayout
import com.ruffian.library.widget.RLinearLayout
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * The lazy view fields below resolve on first access, so they must not be touched before the
 * layout is set, and each of the three layouts must contain every id they look up, or that first
 * access fails.
 */
class CloudDiskActivity : BaseActivity() {
    /**
     * Read from the intent in initData before the fragments are created, because each
     * CloudDiskFragment receives it at creation.
     */
    var deviceInfo: CloudDiskDeviceInfo? = null
    private lateinit var fragmentList: List<Fragment>
    /**
     * Stays -1 when the intent lacks the extra; handed to every fragment unchanged.
     */
    private var androidSdkVersion: Int = -1
    private val progress: ProgressBar by lazy { findViewById(R.id.progress) }
    private val tvUserSize: TextView by lazy { findViewById(R.id.tv_user_size) }
    private val tvRatio: TextView by lazy { findViewById(R.id.tv_ratio) }
    private val tvSize: TextView by lazy { findViewById(R.id.tv_size) }
    private val rlContent: RLinearLayout by lazy { findViewById(R.id.rl_content) }
    private val rlUpload: RFrameLayout by lazy { findViewById(R.id.rl_upload) }
    private val flRightView: FrameLayout by lazy { findViewById(R.id.fl_right_view) }
    private val igUpload: ImageView by lazy { findViewById(R.id.ig_upload) }
    private val igUploadDelete: ImageView by lazy { findViewById(R.id.ig_upload_delete) }
    private val viewPager: ViewPager by lazy { findViewById(R.id.viewpager) }
    private val yunUploadTab: MagicIndicator by lazy { findViewById(R.id.yun_upload_tab) }
    private val ivBack: ImageView by lazy { findViewById(R.id.iv_back) }
    private val question: ImageView by lazy { findViewById(R.id.question) }
    private val badgeView: View by lazy { findViewById(R.id.badge_view) }

    /**
     * Evaluated during construction, before the activity has a usable context, so strings come
     * from the app-wide context. The order of each branch must match the fragment order in
     * createFragments, since the adapter pairs titles and fragments by position.
     */
    val tabTitles =
        when (CloudSdk.getInstance().driveType) {
            LD_CLOUD -> arrayOf(
                PrilaLor.getAppContext().getString(R.string.drive_upload_apps),
                PrilaLor.getAppContext().getString(R.string.drive_upload_installation_package),
                PrilaLor.getAppContext().getString(R.string.drive_upload_documents),
                PrilaLor.getAppContext().getString(R.string.drive_upload_images)
            )
            LD_XD_CLOUD, LD_YUN_APP -> arrayOf(
                PrilaLor.getAppContext().getString(R.string.drive_upload_all),
                PrilaLor.getAppContext().getString(R.string.drive_upload_documents),
                PrilaLor.getAppContext().getString(R.string.drive_upload_images),
                PrilaLor.getAppContext().getString(R.string.drive_upload_apps)
            )
        }

    /**
     * Returns a fresh set of four fragments on each call, with the same branching on drive type as
     * tabTitles. The fourth argument runs 0 to 3 in tab order, while the first differs between the
     * two branches.
     */
    private fun createFragments(showType: CloudDiskShowType): Array<CloudDiskFragment> {
        return when (CloudSdk.getInstance().driveType) {
            LD_CLOUD -> arrayOf(
                CloudDiskFragment.create(-1, showType, deviceInfo, 0, androidSdkVersion),
                CloudDiskFragment.create(1, showType, deviceInfo, 1, androidSdkVersion),
                CloudDiskFragment.create(3, showType, deviceInfo, 2, androidSdkVersion),
                CloudDiskFragment.create(2, showType, deviceInfo, 3, androidSdkVersion)
            )
            LD_XD_CLOUD, LD_YUN_APP -> arrayOf(
                CloudDiskFragment.create(0, showType, deviceInfo, 0, androidSdkVersion),
                CloudDiskFragment.create(3, showType, deviceInfo, 1, androidSdkVersion),
                CloudDiskFragment.create(2, showType, deviceInfo, 2, androidSdkVersion),
                CloudDiskFragment.create(1, showType, deviceInfo, 3, androidSdkVersion)
            )
        }
    }

    private var showType = CloudDiskShowType.SHOW_CLOUD_DISK

    /**
     * The when has no else branch, so a new drive type will not compile until a layout is chosen
     * for it here.
     */
    override fun getLayoutResId() = when (CloudSdk.getInstance().driveType) {
        LD_CLOUD -> R.layout.drive_cloud_disk
        LD_XD_CLOUD -> R.layout.drive_cloud_disk_xd_yun
        LD_YUN_APP -> R.layout.drive_cloud_disk_ld_yun
    }

    /**
     * LD_YUN_APP and LD_XD_CLOUD get a transparent, light-mode status bar and skip the base setup
     * through the early return; LD_CLOUD uses the base behaviour.
     */
    override fun setupStatusBar() {
        if (CloudSdk.getInstance().driveType == LD_YUN_APP
            || CloudSdk.getInstance().driveType == LD_XD_CLOUD) {
            // 透明状态栏
            StatusBarUtil.setColor(this, Color.TRANSPARENT, null)
            // 设置状态栏深色模式
            StatusBarUtil.setLightMode(this)
            // On API 23+ or a restricted ROM the transparent colour set above is replaced by a
            // solid light grey, so the transparent colour only remains on older, unrestricted
            // devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || ManufacturerUtils.isRestrictedRom()) {
                StatusBarUtil.setColor(this, ContextCompat.getColor(applicationContext, R.color.drive_f5f5f5), 0);
            }
            return
        }
        super.setupStatusBar()
    }

    /**
     * Applies the drive-type styling, reads the intent extras and then wires the pager to the tab
     * indicator. The extras must be read before createFragments runs.
     */
    override fun initData() {
        if (CloudSdk.getInstance().driveType == LD_YUN_APP) {
            question.visibility = View.VISIBLE
            question.setOnClickListener { onTermsClick() }
        } else {
            question.visibility = View.GONE
        }
        progress.progressDrawable = ContextCompat.getDrawable(this, if (CloudSdk.getInstance().driveType == LD_XD_CLOUD) R.drawable.bg_xd_cloud_disk_progress else R.drawable.bg_ld_cloud_disk_progress)
        tvUserSize.setTextColor(ContextCompat.getColor(this, if (CloudSdk.getInstance().driveType == LD_XD_CLOUD) R.color.common_xd_theme else R.color.drive_000000))
        tvRatio.setTextColor(ContextCompat.getColor(this, if (CloudSdk.getInstance().driveType == LD_XD_CLOUD) R.color.common_xd_theme else R.color.drive_999999))
        // Only the non-XD types get the gradient-style background array; XD keeps the layout's own
        // background.
        if ((CloudSdk.getInstance().driveType != LD_XD_CLOUD)) {
            rlContent.helper.setBackgroundColorNormalArray(resources.getIntArray(R.array.drive_array_ld_cloud_disk))
        }
        rlUpload.setOnClickListener { onUploadClick() }
        flRightView.setOnClickListener { onTransmissionClick() }
        rlUpload.helper.setBackgroundColorNormal(
            ContextCompat.getColor(
                this,
                if (CloudSdk.getInstance().driveType == LD_XD_CLOUD) R.color.common_xd_theme else R.color.drive_50_white
            )
        )
        igUpload.setImageResource(if (CloudSdk.getInstance().driveType == LD_XD_CLOUD) R.mipmap.upload_xd_btn_upload else R.mipmap.upload_ld_btn_upload)
        // Both extras are optional: a missing device info leaves deviceInfo null, and a missing
        // version leaves -1.
        deviceInfo = intent?.getParcelableExtra("skip_cloud_disk_device_info")
        intent?.let {
            androidSdkVersion = it.getIntExtra("skip_cloud_disk_android_sdk_version", -1)
        }
        igUploadDelete.setOnClickListener { onDeleteClick() }
        // 初始化ViewPager
        showType = CloudDiskShowType.SHOW_CLOUD_DISK
        fragmentList = createFragments(showType).toList()

        // The adapter is given its own createFragments call, so the pages it shows are separate
        // instances from fragmentList.
        val tabAdapter =
            FragmentTabAdapter(supportFragmentManager, createFragments(showType).toList(), tabTitles.toList())
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isSkimOver = true
        // The navigator draws one title per entry in tabTitles, so the tab count follows that
        // array rather than the adapter.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CustomUploadAppPagerTitleView(context)
                simplePagerTitleView.text = tabTitles[index]
                simplePagerTitleView.setSelectedColor(
                    ContextCompat.getColor(
                        context,
                        if (CloudSdk.getInstance().driveType == LD_XD_CLOUD) R.color.drive_212121 else R.color.black
                    )
                )
                simplePagerTitleView.setNormalColor(
                    ContextCompat.getColor(
                        context,
                        if (CloudSdk.getInstance().driveType == LD_XD_CLOUD) R.color.drive_666666 else R.color.drive_757575
                    )
                )
                // Tapping a title moves the pager; the indicator then follows through the
                // ViewPagerHelper binding below.
                simplePagerTitleView.setOnClickListener {
                    viewPager.currentItem = index
                }
                return simplePagerTitleView as IPagerTitleView
            }

            // A fixed 16dp by 4dp rounded bar in the shared theme colour, converted to pixels for
            // the current density.
            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat() // 高度 4dp
                indicator.lineWidth = UIUtil.dip2px(context, 16.0).toFloat() // 宽度 16dp
                indicator.roundRadius =
                    UIUtil.dip2px(context, 2.0).toFloat() // 圆角半径
                indicator.setColors(
                    ThemeColors.themeColor
                )
                return indicator as IPagerIndicator?
            }
        }
        viewPager.adapter = tabAdapter
        yunUploadTab.navigator = commonNavigator
        // 关联 MagicIndicator 和 ViewPager
        ViewPagerHelper.bind(yunUploadTab, viewPager)
        // Keeps up to three pages on each side alive, which for four tabs means every fragment
        // stays created while swiping.
        viewPager.offscreenPageLimit = 3
        // The screen stays awake while this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun initListeners() {
        // 返回按钮
        ivBack.setOnClickListener { onBackClick() }

    }

    override fun onResume() {
        super.onResume()
        // Rechecks pending uploads whenever the screen returns, for example after leaving the
        // upload screen.
        updateBadge(0)
    }

    /**
     * 权限申请
     */
    private fun showPermissionDialog(permissionList: List<String>) {
        // Explains why storage access is needed before the system prompt. Only the right button
        // requests the permissions; the left one just closes the dialog.
        val selectDialog = SelectDialog()
        selectDialog.setTitle(getString(R.string.drive_need_enabled_start_permission))
        if (CloudSdk.getInstance().driveType == LD_YUN_APP) {
            selectDialog.setHint(getString(R.string.drive_storage_permissions))
            selectDialog.setContent(getString(R.string.drive_storage_function_ld_yun))
        } else {
            selectDialog.setContent(getString(R.string.drive_storage_function))
        }
        selectDialog.setLeftText(getString(R.string.drive_cancel))
        selectDialog.setRightText(getString(R.string.drive_to_authorize))
        selectDialog.setRightClickListener {
            requestPermissions(permissionList)
        }
        selectDialog.setLeftClickListener {
            selectDialog.dismissSafely()
        }
        selectDialog.show(supportFragmentManager, javaClass.simpleName)
    }

    /**
     * Requests the permissions through XXPermissions. On a grant it opens the upload screen. On a
     * permanent denial it sends the user to the app settings; on an ordinary denial it reports
     * STORAGE_PERMISSION to the host's SDK callback, if one is set.
     */
    private fun requestPermissions(permissionList: List<String>) {
        XXPermissions.with(this).unchecked().permission(permissionList)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
                    startYunUploadActivity()
                }

                override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        PermissionUtils.openSettings(this@CloudDiskActivity)
                    } else {
                        // 这里其实调用了一次回调
                        CloudSdk.getInstance().callback?.onRequestPermission(LDPermission.STORAGE_PERMISSION)
                    }
                }
            })
    }

    /**
     * Only LD_YUN_APP is gated by storage permissions; the other drive types open the upload
     * screen directly.
     */
    private fun checkPermissionThenUpload() {
        if (CloudSdk.getInstance().driveType == LD_YUN_APP) {
            // On Android 13+ with a target SDK of 13+, image-media read access is requested in
            // place of the legacy external-storage read; write access is always in the list.
            var permissionList = listOf(
                // 存储权限
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE,
                // 存储权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            // If everything is already granted, the explanatory dialog is skipped.
            if (XXPermissions.isGranted(this, permissionList)) {
                startYunUploadActivity()
                return
            }
            showPermissionDialog(permissionList)
        } else {
            startYunUploadActivity()
        }
    }

    private fun startYunUploadActivity() {
        val intent = Intent(this, YunUploadActivity::class.java)
        startActivity(intent)
    }

    /**
     * Shows the badge when the number of pending uploads exceeds offset; for example, 2 pending
     * files with offset 0 makes it visible. A null list from the worker counts as empty. Other
     * drive types never touch the badge.
     */
    private fun updateBadge(offset: Int) {
        if (CloudSdk.getInstance().driveType == LD_YUN_APP) {
            val pendingFiles = UploadFilesWorker.getPendingUploads(this).orEmpty()
            if (pendingFiles.size - offset > 0) {
                badgeView.visibility = View.VISIBLE
            } else {
                badgeView.visibility = View.GONE
            }
        }
    }

    override fun loadData() {
        fetchStorageInfo()
    }

    /**
     * Along with the base subscription, listens for the upload-refresh event. The disposable goes
     * through addDisposable, which ties its lifetime to the base class's subscription handling.
     */
    override fun subscribeTokenInvalid() {
        super.subscribeTokenInvalid()
        // 订阅RxBus主题
        addDisposable(RxBus.toSubscribe("event_refresh_upload")
            .accept {
                updateBadge(0)
                fetchStorageInfo()
            }
            .subscribe()
        )
    }

    /**
     * The error from the fetch is ignored: any failure that yields a null result shows the zeroed
     * header.
     */
    private fun fetchStorageInfo() {
        ObsTokenCache.getInstance()
            .fetchYunPan(object : LDErrorCallback<YunPanBean> {
                override fun onResult(result: YunPanBean?, error: LDException?) {
                    updateStorageInfo(result)
                }
            })
    }

    /**
     * Fills the usage header from the byte counts in YunPanBean. A null bean, or a size of 0,
     * shows 0G and hides the bar, which also avoids dividing by zero.
     */
    private fun updateStorageInfo(bean: YunPanBean?) {
        if (bean == null) {
            tvUserSize.text = "0G/"
            tvSize.text = "0G"
            tvRatio.visibility = View.GONE
            progress.visibility = View.GONE
        } else {
            val size = bean.size
            val used = bean.used
            if (size == 0L) {
                tvUserSize.text = "0G/"
                tvSize.text = "0G"
                tvRatio.text = "0%"
                tvRatio.visibility = View.VISIBLE
                progress.visibility = View.GONE
            } else {
                // 字节换算为 GB
                val capacity = size / 1024.0f / 1024.0f / 1024.0f
                val usedSize = used / 1024.0f / 1024.0f / 1024.0f
                // Algebraically equals used divided by capacity. For a size of 100 GiB and 25 GiB
                // used, capacity is 100 and usedSize is 25, so the ratio is 0.25 and the labels
                // read "25.00G/", "100G" and "25.00%".
                val ratio = 1 - (capacity - usedSize) / capacity
                tvUserSize.text = String.format("%.2f", usedSize) + "G/"
                tvSize.text = String.format("%.0f", capacity) + "G"
                tvRatio.text = String.format("%.2f", (ratio * 100)) + "%"
                tvRatio.visibility = View.VISIBLE
                // Sets the progress in hundredths of a percent; the 25% example gives 2500.
                progress.progress = (100 * (ratio * 100)).toInt()
                // Nothing used means no bar, even though the ratio label stays visible.
                progress.visibility = if (usedSize != 0f) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Shown only for LD_YUN_APP. It asks the host callback, if present, to open the terms page
     * under a localized title.
     */
    private fun onTermsClick() {
        CloudSdk.getInstance().callback?.onOpenWebPage(
            this,
            getString(R.string.drive_security_terms_of_use),
            "https://clouddrive.example/pan-privacy-regulations.html"
        )
    }

    private fun onUploadClick() {
        checkPermissionThenUpload()
    }

    private fun onTransmissionClick() {
        // Opens the transfer list with a null second argument.
        TransmissionActivity.start(this, null)
    }

    private fun onDeleteClick() {
        startActivity(Intent(this,
            DeleteFileActivity::class.java))
    }

    private fun onBackClick() {
        finish()
    }
}
