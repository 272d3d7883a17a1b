package com.ld.game.view

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The holder of the game library's own RecyclerView adapters: views looked up by id and texts set
 * by id, as BRVAH's holder does.
 */
open class CusBaseViewHolder(view: View) : BaseViewHolder(view)
