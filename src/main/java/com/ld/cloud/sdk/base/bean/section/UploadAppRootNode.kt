/*
 * Expandable node for a node-based adapter list, grouping child nodes under an optional title.
 */
package com.ld.cloud.sdk.base.bean.section

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class UploadAppRootNode(override val childNode: MutableList<BaseNode>?,
                        val title: String? = null
) : BaseExpandNode()
