/*
 * Open ViewModel base with no members of its own, for page ViewModels to extend.
 */
package com.ld.architecture.ui.page

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
