package com.ld.game.adapter

import androidx.lifecycle.LifecycleOwner

/** The games of a legend section's "more" page, in the rows of the store's other "more" pages. */
class LegendMoreAdapter : ClassifyNewMoreAdapter {
    constructor(lifecycleOwner: LifecycleOwner) : super(lifecycleOwner)
    constructor(lifecycleOwner: LifecycleOwner, mode: Int) : super(lifecycleOwner, mode)
}
