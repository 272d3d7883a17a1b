/*
 * Node carrying an optional UploadFileInfo and a position that defaults to zero.
 */
package com.ld.cloud.sdk.base.bean.section

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.yunphone.bean.UploadFileInfo

class UploadAppSecondNode(val uploadApkInfo: UploadFileInfo? = null, val position: Int = 0)
    : BaseNode() {
    /**
     * Null childNode means this node has no children of its own.
     */
    override val childNode: MutableList<BaseNode>? = null
}
