/*
 * Holds the amounts and unit quantity of one payment.
 */
package com.ld.projectcore.bean

data class YunPhonePayBean (
    var id:Int,
    var uid:String,
    var payAmount:Int,
    var ipPayAmount:Int,
    val autopay:Int,
    val unitQuantity:Int
){
    /**
     * Integer division drops the remainder, so a unitQuantity of 50 gives 2.
     */
    fun getAutoDuration():Int{
        return (unitQuantity/24)
    }
}
