/*
 * Wraps category and game beans as observable items whose getters turn game fields into display
 * values. Counts and sizes are formatted by StringUtils, labels by LdChangeUtils, and the
 * visibility flags come from status and reservation values.
 */
package com.ld.game.entry

import androidx.databinding.BaseObservable
import com.ld.game.utils.LdChangeUtils
import com.ld.game.utils.StringUtils

class CategoryModel {

    data class CateGoryItem(
        val item: GameCategoryBean.GameTypeListInfosDTO
    ) : BaseObservable()


    data class CategoryGameItem(
        val item: GameInfoBean
    ):BaseObservable(){

        /**
         * True below 10000 reservations: 9999 gives true and 10000 gives false.
         */
        fun isLessThan1w():Boolean{
            return item.reser_num < 10000;
        }

        fun getDownloadNum():String{
            return StringUtils.getDataSize(item.game_download_num)
        }

        fun getGameSize():String{
            return StringUtils.sizeConvert(item.game_size)
        }

        /**
         * Returns false only when both packageInfos and couponConfigs are non-empty; if either is
         * null or empty, the size is shown.
         */
        fun getGameSizeVisibility():Boolean{
            val packageInfos = item.packageInfos
            if (packageInfos != null && packageInfos.isNotEmpty()) {
                val couponConfigs = item.couponConfigs
                if (couponConfigs != null && couponConfigs.isNotEmpty()) {
                    return false
                }
            }
            return true
        }

        fun getDatingNum():String{
            return StringUtils.getDataSize(item.reser_num) + "人预约"
        }

        fun getLabel(): String {
            return  LdChangeUtils.getLabelData(item.app_type_list, " ")
        }

        fun getDateVis():Boolean{
            return item.status == 3;
        }

        /**
         * True for status 3 with at least 10000 reservations, which is the opposite of
         * isLessThan1w for status-3 items.
         */
        fun getDateVis2():Boolean{
            return item.status == 3 && item.reser_num >= 10000;
        }

        /**
         * Needs status 3 and a reser_time that is neither null nor empty.
         */
        fun getDateVis3():Boolean{
            return item.status == 3 && !item.reser_time.isNullOrEmpty();
        }
    }
}
