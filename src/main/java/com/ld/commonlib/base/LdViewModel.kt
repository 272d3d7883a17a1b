package com.ld.commonlib.base

import androidx.lifecycle.ViewModel

/**
 * Base of the game library's ViewModels.
 */
open class LdViewModel : ViewModel()
