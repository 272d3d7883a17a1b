/*
 * Extracts a background color from each banner image. Every image is loaded as a bitmap through
 * Glide into a BannerCustomTarget, whose callback hands the bitmap to PaletteHelper. Each
 * resulting color is stored on its banner bean, and that bean is appended to tempData. The first
 * banner's color is applied to the root and coll_tl views once it is known. The collected list is
 * saved when tempData's size reaches picList's size.
 */
package com.ld.game.fragment

import android.view.View
import com.bumptech.glide.Glide
import com.ld.game.entry.GameDetailBannerBean
import com.ld.game.fragment.data.BannerCustomTarget
import com.ld.game.utils.PaletteHelper
import com.ld.gamemodel.R

/**
 * 提取颜色
 */
suspend fun GameDetailFragment.getColorLoop(picList: MutableList<GameDetailBannerBean>, tempData: ArrayList<GameDetailBannerBean>) {
    //循环
    for (gameDetailBannerBean in picList) {
        try{
            // A banner is skipped when the fragment is not added, is detached or is being removed.
            if(isAdded && !isDetached && !isRemoving){
                val bannerCustomTarget: BannerCustomTarget = BannerCustomTarget(){ bmp ->
                    PaletteHelper.setPaletteColor(bmp) { color ->
                        gameDetailBannerBean.color = color
                        tempData.add(gameDetailBannerBean)
                        // Colors arrive in load order rather than list order, so this waits until
                        // the first banner's color is non-zero. A tempColor of 0 means no color
                        // has been applied yet, which keeps this from running twice.
                        if(picList[0].color != 0 && tempColor == 0){
                            requireView().findViewById<View>(R.id.root_layout).setBackgroundColor(picList[0].color)
                            requireView().findViewById<View>(R.id.coll_tl).setBackgroundColor(picList[0].color)
                            tempColor = picList[0].color
                        }
                        if(tempData.size == picList.size){
                            saveCacheColor(tempData)
                        }
                    }
                }
                bannerCustomTargetList.add(bannerCustomTarget)
                // skipMemoryCache(true) makes Glide decode the bitmap again instead of reusing one
                // from its memory cache.
                Glide.with(this).asBitmap().skipMemoryCache(true).load(gameDetailBannerBean.image).into(bannerCustomTarget)
            }
        }catch (_:Throwable){

        }
    }
}
