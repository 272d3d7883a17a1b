/*
 * Shows a vertical list of gifts. newInstance stores the caller's Bundle as arguments, and
 * onInitView reads the list saved under "bean". It fills the adapter supplied by the game model
 * interface and attaches it with a vertical LinearLayoutManager.
 */
package com.ld.game.fragment.gamedetail

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ld.commonlib.base.LdBaseFragment
import com.ld.game.entry.GiftBean
import com.ld.game.utils.ApplicationUtils
import com.ld.gamemodel.databinding.FragmentGameGiftBinding

class GameGiftFragment : LdBaseFragment<FragmentGameGiftBinding>() {
    override fun onInitView(savedInstanceState: Bundle?) {
        // The as? cast yields null when the argument is missing or not a List, and element types
        // are not checked at runtime.
        val serializable = arguments?.getSerializable("bean")
        val giftBean = serializable as? List<GiftBean>?
        @Suppress("UNCHECKED_CAST")
        var adapter = ApplicationUtils.getGameModelInterface().getGameGiftAdapter() as BaseQuickAdapter<GiftBean, *>
        adapter.setList(giftBean)
        mViewBind.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mViewBind.recyclerView.adapter = adapter
    }

    companion object {
        fun newInstance(bundle: Bundle?) = GameGiftFragment().apply { arguments = bundle }
    }
}
