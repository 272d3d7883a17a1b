/*
 * Hosts one CloudDiskFragment, created in delete mode, inside fl_container; the back icon closes
 * the page. BaseActivity sets the layout before initData runs, so the container exists when the
 * fragment is added.
 */
package com.ld.cloud.sdk.drive.activity

import android.widget.ImageView
import com.ld.yunphone.bean.CloudDiskShowType
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.base.BaseActivity
import com.ld.cloud.sdk.drive.fragment.CloudDiskFragment

/**
 * 删除云盘文件: 以删除模式展示全部文件, 勾选后确认删除
 */
class DeleteFileActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.p3_activity_delete_file

    override fun initData() {
        // After recreation the fragment manager restores the fragment, so this check avoids adding
        // a second copy.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, CloudDiskFragment.create(CloudDiskFragment.FILTER_ALL,
                    CloudDiskShowType.DELETE_CLOUD_DISK, null, 0, CloudDiskFragment.NO_VALUE))
                .commit()
        }
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }
}
