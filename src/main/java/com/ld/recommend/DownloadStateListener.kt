/*
 * Passes a download progress button's callbacks back to that same button: finishing sets its state
 * to 2, and resetting calls reset.
 */
package com.ld.recommend

import com.ld.projectcore.view.DownloadProgressButton2

class DownloadStateListener(private val button:DownloadProgressButton2):DownloadProgressButton2.ProgressCallback{

    override fun onFinish() {
        button.state = 2
    }

    override fun onUpdate() {}

    override fun onReset() {

        button.reset()
    }
}
