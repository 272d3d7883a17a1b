/*
 * Holds an observable status flag plus plain checked and expanded flags for a view.
 */
package com.ld.cloud.sdk.drive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StateViewModel : ViewModel() {
    val status: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    var checked: Boolean = false
    var expanded: Boolean = false
}
