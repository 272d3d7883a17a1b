/*
 * Replaces this context's display density fields with DensityFixer's values, but only when running
 * on an emulator.
 */
package unnamed

import android.content.Context
import com.ld.commonlib.fix.DensityFixer
import com.ld.commonlib.utils.DeviceUtils

/**
 * 模拟器密度处理
 */
fun Context.fixEmulatorDensity() {
    if (!DeviceUtils.isEmulator()) return
    // Sets the fields directly on the metrics object these resources return.
    resources.displayMetrics.run {
        density = DensityFixer.density
        densityDpi = DensityFixer.densityDpi
        scaledDensity = DensityFixer.scaledDensity
        xdpi = DensityFixer.xdpi
        ydpi = DensityFixer.ydpi
    }
}
