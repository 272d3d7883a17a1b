/*
 * Exercises the drive SDK's screens under Robolectric against the local Backend. Before each test,
 * signIn sets up the SDK's content providers, logs the demo account in over HTTP and hands its uid
 * and token to CloudSdk, with a callback that records files opened and pushed. Each test then
 * opens a screen and polls with waitUntil until the asynchronous loads reach the adapters or
 * views. It drives the screen through adapter click listeners and button clicks. The tests share
 * the Backend's drive, so the listing test also accepts the state left after the delete test has
 * removed a file.
 */
package com.ld.cloud.sdk.drive.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.ld.backend.Backend
import com.ld.cloud.sdk.base.LDConfig
import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.cloud.sdk.base.bean.CloudDiskDeviceInfo
import com.ld.cloud.sdk.base.bean.MineFileRecord
import com.ld.cloud.sdk.base.internal.CloudDiskCallback
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.fragment.CloudDiskFragment
import com.ld.cloud.sdk.drive.fragment.UploadFileFragment
import com.ld.cloud.sdk.drive.adapter.UploadFileAdapter
import com.ld.cloud.sdk.drive.internal.LDInitProvider
import androidx.startup.InitializationProvider
import com.ld.cloud.sdk.drive.view.SelectDialog
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * The cloud disk as the app opens it (CloudDiskHelper: LDConfig + CloudSdk.setConfig, then an Intent to
 * CloudDiskActivity), against the backend stand-in's drive of the demo account.
 */
@RunWith(RobolectricTestRunner::class)
class CloudDiskActivityTest {
    /**
     * Files the SDK handed to onOpenFile, in call order.
     */
    private val opened = mutableListOf<MineFileRecord>()
    /**
     * The file names of each onUploadFiles call, one list per call. A null list is recorded as
     * empty, and the push test filters those entries out.
     */
    private val pushed = mutableListOf<List<String?>>()

    /**
     * Runs before every test, so each test starts signed in with a fresh CloudSdk config. The
     * Backend's request log is cleared last, so a test sees only its own requests and not this
     * login.
     */
    @Before
    fun signIn() {
        // the app's process start: its manifest providers (drive SDK init, WorkManager)
        Robolectric.setupContentProvider(LDInitProvider::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // start brings the Backend up; the login URL below is read from the system property named
        // by Backend.URL_PROPERTY.
        val backend = Backend.start()
        // The auth field is the MD5 of the password as 32 lowercase hex digits. Signum 1 keeps the
        // BigInteger positive, and %032x pads leading zeros, so a digest that starts with byte
        // 0x0a yields 0a rather than a.
        val auth = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest("demo1234".toByteArray())))
        // A synchronous form POST to account/login; body!! fails the setup at once if the reply
        // has no body.
        val body = OkHttpClient().newCall(Request.Builder().url(System.getProperty(Backend.URL_PROPERTY) + "account/login")
            .post(FormBody.Builder().add("loginmode", "username").add("username", "demo").add("auth", auth).build())
            .build()).execute().body!!.string()
        // The reply's data object carries the uid and token that the config below hands to
        // CloudSdk.
        val data = JsonParser.parseString(body).asJsonObject.getAsJsonObject("data")
        CloudSdk.setConfig(
            LDConfig.Builder()
                .userId(data.get("uid").asString)
                .token(data.get("token").asString)
                .appType(0)
                .appId(-3)
                .driveType(LDDriveType.LD_YUN_APP)
                .callback(object : CloudDiskCallback {
                    override fun onLogout() {}
                    override fun onSessionExpired(errorMsg: String?) {}
                    override fun onOpenFile(activity: Activity?, mineDeviceInfo: CloudDiskDeviceInfo?, fileInfo: MineFileRecord) {
                        opened.add(fileInfo)
                    }
                    override fun onUploadFiles(deviceId: String, url: String, list: List<MineFileRecord>?, cloudDiskDeviceInfo: CloudDiskDeviceInfo) {
                        pushed.add(list.orEmpty().map { it.fileName })
                    }
                })
                .build()
        )
        backend.log.clear()
    }

    /**
     * Builds the activity with an explicit Intent and runs setup, so it is created, started and
     * resumed before the test touches it.
     */
    private fun <A : FragmentActivity> open(cls: Class<A>): A =
        Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /**
     * The tab that lists every file is the CloudDiskFragment whose cloudDisk is FILTER_ALL; first
     * throws if the screen has no such tab.
     */
    private fun allFilesTab(activity: FragmentActivity) = activity.supportFragmentManager.fragments
        .filterIsInstance<CloudDiskFragment>().first { it.cloudDisk == CloudDiskFragment.FILTER_ALL }

    /**
     * Polls for up to ten seconds of real time, idling the main looper and sleeping 20 ms between
     * checks so that background work can post back. It never fails on timeout and leaves that to
     * the assertions. It idles once more at the end so anything posted after the last check has
     * run.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun names(fragment: CloudDiskFragment) = fragment.adapter.data.map { it.fileName }

    @Test
    fun showsTheDriveFilesAndStorage() {
        val activity = open(CloudDiskActivity::class.java)
        val tab = allFilesTab(activity)
        // The list and the storage size both load asynchronously, so the wait covers both before
        // any assertion.
        waitUntil { tab.adapter.data.isNotEmpty() && activity.findViewById<TextView>(R.id.tv_size).text.isNotEmpty() }

        // the seeded files (the delete test may have removed the first one already)
        assertEquals(listOf("notes.txt", "photo.png", "starsea.apk").takeLast(names(tab).size), names(tab))
        // Keeps the takeLast comparison above meaningful, because with an empty tab takeLast(0) is
        // empty too and would match. With three names it compares the whole seeded list; with two,
        // only photo.png and starsea.apk.
        assertTrue(names(tab).size >= 2)
        assertEquals("10G", activity.findViewById<TextView>(R.id.tv_size).text.toString())
        // the images tab keeps only the picture
        val images = activity.supportFragmentManager.fragments.filterIsInstance<CloudDiskFragment>()
            .first { it.cloudDisk == CloudDiskFragment.FILTER_INSTALLABLE }
        waitUntil { images.adapter.data.isNotEmpty() }
        assertEquals(listOf("photo.png"), names(images))
    }

    @Test
    fun theStorageShareShowsOnceARefreshLoadsItAfterAFailedFirstLoad() {
        // The config from signIn, kept so it can be restored after the screen has opened against
        // the unreachable host.
        val reachable = CloudSdk.config!!
        // the drive's host can't be reached when the screen opens
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        // Binding a ServerSocket to port 0 yields a free port, and closing it leaves nothing
        // listening, so requests to this base URL are refused. Builder(reachable) keeps the rest
        // of the signed-in config.
        CloudSdk.setConfig(LDConfig.Builder(reachable).baseUrl("http://127.0.0.1:$closedPort/").build())
        val activity = open(CloudDiskActivity::class.java)
        val ratio = activity.findViewById<TextView>(R.id.tv_ratio)
        // The failure of the first load shows as tv_ratio going to GONE.
        waitUntil { ratio.visibility == android.view.View.GONE }

        // the host is back, and an upload's end asks for a refresh (as TransmissionActivity posts it)
        CloudSdk.setConfig(reachable)
        com.ld.cloud.sdk.base.bus.EventBus.getInstance().post("event_refresh_upload", 0)
        waitUntil { activity.findViewById<TextView>(R.id.tv_size).text.toString() == "10G" }

        assertEquals("10G", activity.findViewById<TextView>(R.id.tv_size).text.toString())
        // The ratio view is visible again once the size has loaded.
        assertEquals(android.view.View.VISIBLE, ratio.visibility)
    }

    @Test
    fun pushingAFileHandsItToTheHostApp() {
        val activity = open(CloudDiskActivity::class.java)
        val tab = allFilesTab(activity)
        waitUntil { tab.adapter.data.isNotEmpty() }
        val photo = tab.adapter.data.indexOfFirst { it.fileName == "photo.png" }

        // Calls the adapter's item listener directly at the photo's position, as a tap on its row
        // would.
        tab.adapter.getOnItemClickListener()!!.onItemClick(tab.adapter, tab.requireView(), photo)

        // With no device in the launch Intent, the tap reaches the host through onOpenFile with
        // exactly this one file.
        assertEquals(listOf("photo.png"), opened.map { it.fileName })
    }

    @Test
    fun eachSuccessfulPushToAPhoneHandsOnTheFileTappedForItOnce() {
        // The phone passed as the skip_cloud_disk_device_info extra; the cast selects putExtra's
        // Parcelable overload.
        val phone = CloudDiskDeviceInfo("p1", 101, "127.0.0.1", "5555", 1, null, "phone", 0, 1, null, 30)
        val intent = Intent(RuntimeEnvironment.getApplication(), CloudDiskActivity::class.java)
            .putExtra("skip_cloud_disk_device_info", phone as android.os.Parcelable)
        val activity = Robolectric.buildActivity(CloudDiskActivity::class.java, intent).setup().get()
        val tab = allFilesTab(activity)
        waitUntil { tab.adapter.data.any { it.fileName == "photo.png" } }
        // The photo's position is looked up again at each tap, so the lambda stays correct if the
        // list changes between taps.
        val tapPhoto = { tab.adapter.getOnItemClickListener()!!.onItemClick(tab.adapter, tab.requireView(), tab.adapter.data.indexOfFirst { it.fileName == "photo.png" }) }
        // Reports a push ending with the given code, -1 here for failure and 0 for success. The
        // looper is then idled so its main-thread handling has run before the next step.
        val pushEnds = { code: Int -> CloudSdk.instance.notifyPush(code, "photo.png", ""); ShadowLooper.idleMainLooper() }

        // a push that fails and is tapped again, then succeeds; later the same once more
        tapPhoto(); pushEnds(-1); tapPhoto(); pushEnds(0)
        // The expected result is two non-empty hand-ons, one per success. The failures add none,
        // and the first round's second tap of the same file is not handed on twice.
        pushEnds(-1); tapPhoto(); pushEnds(0)

        // (each tab showing the file hands on its own taps: the tabs not tapped hand on none)
        assertEquals(listOf(listOf("photo.png"), listOf("photo.png")), pushed.filter { it.isNotEmpty() })
    }

    @Test
    fun anAppWithSplitApksIsPackedWithItsManifestIntoOneXapk() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        // The base and split APKs are zero-filled files; the test checks only which entries the
        // archive gets.
        val base = java.io.File(dir, "base.apk").apply { writeBytes(ByteArray(2048)) }
        val split = java.io.File(dir, "split_config.arm64_v8a.apk").apply { writeBytes(ByteArray(1024)) }
        val app = com.ld.yunphone.bean.UploadFileInfo().apply {
            path = base.path
            splitPath = listOf(split.path)
            packageName = "com.example.puzzle"
            name = "拼图乐园"
            version = "1.2.0"
        }

        // buildXapk returns the archive file, or null, which !! turns into a test failure.
        val xapk = com.ld.cloud.sdk.drive.viewmodel.UploadAppViewModel().buildXapk(app)!!

        val entries = java.util.zip.ZipFile(xapk).use { zip -> zip.entries().toList().map { it.name } }
        // A set comparison ignores entry order: the archive must hold the manifest plus each APK
        // under its own file name.
        assertEquals(setOf("manifest.json", "base.apk", "split_config.arm64_v8a.apk"), entries.toSet())
    }

    @Test
    fun uploadingALocalFileHandsItToTheTransferQueue() {
        // Marks external storage as mounted and writes report.txt into its root directory, where
        // the upload screen's file list is expected to show it.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        val storage = android.os.Environment.getExternalStorageDirectory().apply { mkdirs() }
        java.io.File(storage, "report.txt").writeText("quarterly report")
        // Grants both the media permission and the older storage permissions, so the screen's
        // check passes whichever of them it asks for.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE")
        val activity = open(YunUploadActivity::class.java)
        val files = activity.supportFragmentManager.fragments.filterIsInstance<UploadFileFragment>().single()
        val adapter = files.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_picture)
            .adapter as UploadFileAdapter
        waitUntil { adapter.data.any { it.fileName == "report.txt" } }

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Selects report.txt through the item listener; the upload button then takes that
        // selection.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, files.requireView(), adapter.data.indexOfFirst { it.fileName == "report.txt" })
        files.requireView().findViewById<android.view.View>(R.id.btn_upload_file).performClick()
        val shadow = org.robolectric.Shadows.shadowOf(activity)
        waitUntil { activity.isFinishing }

        // The started activity must be TransmissionActivity, with the queued files in the
        // key_transmission list extra.
        val next = shadow.nextStartedActivity
        assertEquals(TransmissionActivity::class.java.name, next.component!!.className)
        val queued = next.getParcelableArrayListExtra<com.ld.yunphone.bean.UploadFileInfo>("key_transmission")!!
        assertEquals(listOf("report.txt"), queued.map { it.fileName })
    }

    @Test
    fun aCameraPhotoWithAnUppercaseExtensionIsUploadedAsAPicture() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        val storage = android.os.Environment.getExternalStorageDirectory().apply { mkdirs() }
        // The uppercase JPG extension is the case under test.
        java.io.File(storage, "DSC_0001.JPG").writeBytes(ByteArray(1024))
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE")
        val activity = open(YunUploadActivity::class.java)
        val files = activity.supportFragmentManager.fragments.filterIsInstance<UploadFileFragment>().single()
        val adapter = files.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_picture)
            .adapter as UploadFileAdapter
        waitUntil { adapter.data.any { it.fileName == "DSC_0001.JPG" } }

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        adapter.getOnItemClickListener()!!.onItemClick(adapter, files.requireView(), adapter.data.indexOfFirst { it.fileName == "DSC_0001.JPG" })
        files.requireView().findViewById<android.view.View>(R.id.btn_upload_file).performClick()
        waitUntil { activity.isFinishing }

        val queued = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
            .getParcelableArrayListExtra<com.ld.yunphone.bean.UploadFileInfo>("key_transmission")!!
        // The queued file must be typed PICTURE, so the extension check does not depend on letter
        // case.
        assertEquals(listOf(com.ld.yunphone.bean.UploadFileType.PICTURE), queued.map { it.uploadFileType })
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: 720 pixels across
    fun theLocalAppsGridShowsEachAppsName() {
        val app = RuntimeEnvironment.getApplication()
        // sourceDir below points at this file, so the listed app has an APK path that exists.
        val apk = java.io.File(app.cacheDir, "puzzle.apk").apply { writeBytes(ByteArray(2048)) }
        // Installs the package in Robolectric's package manager, with its label set as
        // nonLocalizedLabel so no resources are needed to read it.
        org.robolectric.Shadows.shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.example.puzzle"
            versionName = "1.2.0"
            applicationInfo = android.content.pm.ApplicationInfo().apply {
                packageName = "com.example.puzzle"
                nonLocalizedLabel = "拼图乐园"
                sourceDir = apk.path
            }
        })
        org.robolectric.Shadows.shadowOf(app).grantPermissions(
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE")
        com.ld.cloud.sdk.drive.viewmodel.UploadAppViewModel.needsRefresh = true // the apps of this test's phone
        val activity = open(YunUploadActivity::class.java)
        // Of the app tabs, the one whose key_upload_app_type argument is LOCAL_APP lists the
        // phone's installed apps.
        val apps = activity.supportFragmentManager.fragments.filterIsInstance<com.ld.cloud.sdk.drive.fragment.UploadAppFragment>()
            .single { it.arguments?.getSerializable("key_upload_app_type") == com.ld.cloud.sdk.base.bean.UploadAppType.LOCAL_APP }
        val grid = apps.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_app)
        waitUntil { (grid.adapter?.itemCount ?: 0) > 1 }

        // four apps a row across the screen: the name has its cell's width
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(2560, android.view.View.MeasureSpec.EXACTLY))
        // The grid is measured and laid out by hand at 720 by 2560 pixels so that its children get
        // real widths; four cells a row give each cell 180 pixels.
        grid.layout(0, 0, 720, 2560)
        // Only laid-out children are searched, and first throws if the puzzle app's name is not
        // among them.
        val name = (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<TextView?>(R.id.name) }
            .first { it.text.toString() == "拼图乐园" }
        // The name view must be at least as wide as its measured text, so the label is not cut
        // short within its cell.
        assertTrue(name.width >= name.paint.measureText("拼图乐园"))
        com.ld.cloud.sdk.drive.viewmodel.UploadAppViewModel.needsRefresh = true
    }

    @Test
    fun deletesTheSelectedFiles() {
        val activity = open(DeleteFileActivity::class.java)
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<CloudDiskFragment>().single()
        waitUntil { tab.adapter.data.isNotEmpty() }
        val before = names(tab)

        // select the first file and confirm in the dialog
        tab.adapter.getOnItemClickListener()!!.onItemClick(tab.adapter, tab.requireView(), 0)
        // The confirm button opens a SelectDialog in the tab's child fragment manager.
        tab.requireView().findViewById<TextView>(R.id.btn_confirm).performClick()
        // the dialog drops taps within 500 ms of the clock's start (a double-tap guard)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val dialog = tab.childFragmentManager.fragments.filterIsInstance<SelectDialog>().single()
        dialog.requireView().findViewById<TextView>(R.id.btn_right).performClick()
        // Waits for the listing to shrink by one, which happens once the delete and the reload
        // have gone through.
        waitUntil { tab.adapter.data.size == before.size - 1 }

        // Position 0 was selected, so only the first name must be gone, with the rest unchanged
        // and in order.
        assertEquals(before.drop(1), names(tab))
    }
}
