/*
 * Groups an optional list of phone records with an optional card type.
 */
package com.ld.yunphone.bean

import com.ld.projectcore.bean.PhoneRsp

data class DeviceItemBean(
    var deviceIds: List<PhoneRsp.RecordsBean>? = null,
    var cardType: Int? = null
)
