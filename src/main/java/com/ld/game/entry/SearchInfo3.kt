/*
 * Models a search result that pairs one page of game search hits with a list of mini games, and
 * flattens the whole tree into an Android Parcel by hand. SearchInfo3 writes its GameSearchVO
 * inline, which writes each Record, which writes each Article, and every creator reads the same
 * fields back from the same parcel position in the same order. Lists are stored as an int count
 * followed by their elements, so each reader loops that many times. Record also acts as a
 * multi-item list entry whose view type is its platformType.
 */
package com.ld.game.entry

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Both properties default to an empty search block and an empty list, so a no-argument instance is
 * valid and parcels as zeros and empty strings.
 */
data class SearchInfo3(
    var gameSearchVO: GameSearchVO = GameSearchVO(),
    var miniGameVo: List<SearchInfo.MiniGameInfo> = emptyList(),


) : Parcelable {
    /**
     * Zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the search block inline with no class header, then the mini-game count, then each
     * mini game. With two mini games the stream is the GameSearchVO fields, then 2, then two
     * serialized objects, and createFromParcel must read them in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        gameSearchVO.writeToParcel(parcel,flags)
        parcel.writeInt(miniGameVo.size)
        for(mgv in miniGameVo){
            // Mini games go through Java serialization rather than Parcelable, so their type must
            // stay Serializable for this call to compile.
            parcel.writeSerializable(mgv)
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling this class.
     */
    companion object CREATOR : Parcelable.Creator<SearchInfo3> {
        override fun createFromParcel(parcel: Parcel): SearchInfo3 {
            // Calls the nested creator directly instead of readParcelable, matching the inline
            // write, so no class name or class loader is read here.
            val gameSearchVO = GameSearchVO.CREATOR.createFromParcel(parcel)
            val miniGameSize = parcel.readInt()
            val miniGameVo = mutableListOf<SearchInfo.MiniGameInfo>()
            for(index in 0 until miniGameSize){
                // The cast throws ClassCastException if the object at this position is not a
                // MiniGameInfo, for example when write and read orders drift apart.
                miniGameVo.add(parcel.readSerializable() as SearchInfo.MiniGameInfo)
            }
            return SearchInfo3(gameSearchVO,miniGameVo)
        }

        /**
         * Android uses this when unparcelling arrays; the slots start null and are filled
         * afterwards.
         */
        override fun newArray(size: Int): Array<SearchInfo3?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * One page of search results: current page, page count, records, page size, total hits and a
     * type code.
     */
    data class GameSearchVO(
        var current: Int = 0,
        var pages: Int = 0,
        var records: List<Record> = emptyList(),
        var size: Int = 0,
        var total: Int = 0,
        var type: Int = 0
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(current)
            parcel.writeInt(pages)
            // The count prefix tells the reader how many Record blocks follow. With 3 records the
            // stream is current, pages, 3, three Record blocks, size, total, type.
            parcel.writeInt(records.size)
            for(rod in records){
                rod.writeToParcel(parcel,flags)
            }
            parcel.writeInt(size)
            parcel.writeInt(total)
            parcel.writeInt(type)
        }

        companion object CREATOR : Parcelable.Creator<GameSearchVO> {
            override fun createFromParcel(parcel: Parcel): GameSearchVO {
                val current = parcel.readInt()
                val pages = parcel.readInt()

                // Must be read between pages and size to mirror writeToParcel; reading size first
                // would take the record count as size and shift every later field.
                val recordSize = parcel.readInt()
                val records = mutableListOf<Record>()
                for (index in 0 until recordSize){
                    records.add(Record.CREATOR.createFromParcel(parcel))
                }

                val size = parcel.readInt()
                val total = parcel.readInt()
                val type = parcel.readInt()
                return GameSearchVO(current,pages,records,size,total,type)
            }

            override fun newArray(size: Int): Array<GameSearchVO?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * One game entry with download, PC-client, pricing and article data. Its constructor
         * parameter order also fixes the positional argument order used in createFromParcel.
         */
        data class Record(
            var appComment: String = "",
            var appDownloadUrl: String = "",
            var appPackageName: String = "",
            var articles: List<Article> = emptyList(),
            var labels: MutableList<String> = ArrayList(),
            var gameDownloadNum: Int = 0,
            var gameName: String = "",
            var gameSize: Long = 0,
            var icon: String = "",
            var icpNumber: String = "",
            var id: Int = 0,
            var isQrCode: Int = 0,
            var mnqDownloadUrl: String = "",
            var pcKeyPath: String = "",
            var pcProcess: String = "",
            var pcRegisterPath: String = "",
            var status: Int = 0,
            var marketingLabel: String = "",
            var releaseTime: String = "",
            var subscribeNum: Int = 0,
            var versionCheck: Int = 0,
            var versionCode: Int = 0,
            var platformType: Int = 0,
            var versionRange: String = "",
            var businessId: Int = 0,
            var buyingPrice: Int = 0,// 购买价
            var originalPrice: Int = 0,// 原价
            var disCount: String = ""// 折扣

        ) : Parcelable, MultiItemEntity {
            /**
             * The multi-item adapter picks a row layout from this value, so records with different
             * platformType codes can render with different layouts.
             */
            override val itemType: Int get() {

                return platformType
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes all 28 fields in declaration order, with articles as a count plus inline
             * blocks and labels through writeStringList. Any field added here must be read at the
             * same spot in createFromParcel.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(appComment)
                parcel.writeString(appDownloadUrl)
                parcel.writeString(appPackageName)
                parcel.writeInt(articles.size)
                for(aes in articles){
                    aes.writeToParcel(parcel,flags)
                }
                parcel.writeStringList(labels)
                parcel.writeInt(gameDownloadNum)
                parcel.writeString(gameName)
                // gameSize is the only Long field, so it needs a matching writeLong and readLong
                // pair.
                parcel.writeLong(gameSize)
                parcel.writeString(icon)
                parcel.writeString(icpNumber)
                parcel.writeInt(id)
                parcel.writeInt(isQrCode)
                parcel.writeString(mnqDownloadUrl)
                parcel.writeString(pcKeyPath)
                parcel.writeString(pcProcess)
                parcel.writeString(pcRegisterPath)
                parcel.writeInt(status)
                parcel.writeString(marketingLabel)
                parcel.writeString(releaseTime)
                parcel.writeInt(subscribeNum)
                parcel.writeInt(versionCheck)
                parcel.writeInt(versionCode)
                parcel.writeInt(platformType)
                parcel.writeString(versionRange)
                parcel.writeInt(businessId)
                parcel.writeInt(buyingPrice)
                parcel.writeInt(originalPrice)
                parcel.writeString(disCount)
            }

            companion object CREATOR : Parcelable.Creator<Record> {
                override fun createFromParcel(parcel: Parcel): Record {
                    // The non-null assertions match the non-null String fields. A null here means
                    // the stream is out of step, and the assertion throws.
                    val appComment = parcel.readString()!!
                    val appDownloadUrl = parcel.readString()!!
                    val appPackageName = parcel.readString()!!

                    val articlesSize  = parcel.readInt()
                    val articles = mutableListOf<Article>()
                    for(index in 0 until articlesSize){
                        articles.add(Article.CREATOR.createFromParcel(parcel))
                    }
                    // createStringArrayList returns an ArrayList, which the cast exposes as the
                    // MutableList type the property expects.
                    val labels : MutableList<String> = parcel.createStringArrayList() as MutableList<String>
                    val gameDownloadNum = parcel.readInt()
                    val gameName = parcel.readString()!!
                    val gameSize = parcel.readLong()
                    val icon = parcel.readString()!!
                    val icpNumber = parcel.readString()!!
                    val id = parcel.readInt()
                    val isQrCode = parcel.readInt()
                    val mnqDownloadUrl = parcel.readString()!!
                    val pcKeyPath = parcel.readString()!!
                    val pcProcess = parcel.readString()!!
                    val pcRegisterPath = parcel.readString()!!
                    val status = parcel.readInt()
                    val marketingLabel = parcel.readString()!!
                    val releaseTime = parcel.readString()!!
                    val subscribeNum = parcel.readInt()
                    val versionCheck = parcel.readInt()
                    val versionCode = parcel.readInt()
                    val platformType = parcel.readInt()
                    val versionRange = parcel.readString()!!
                    val businessId = parcel.readInt()
                    val buyingPrice  = parcel.readInt()
                    val originalPrice = parcel.readInt()
                    val disCount = parcel.readString()!!


                    // Arguments are positional and must follow the constructor's declaration
                    // order. Swapping two values of the same type, such as buyingPrice and
                    // originalPrice, would still compile but would silently exchange them.
                    return Record(appComment,
                    appDownloadUrl,
                        appPackageName,
                        articles,
                        labels,
                        gameDownloadNum,
                        gameName,
                        gameSize,
                        icon,
                        icpNumber,
                        id,
                        isQrCode,
                        mnqDownloadUrl,
                        pcKeyPath,
                        pcProcess,
                        pcRegisterPath,
                        status,
                        marketingLabel,
                        releaseTime,
                        subscribeNum,
                        versionCheck,
                        versionCode,
                        platformType,
                        versionRange,
                        businessId,
                        buyingPrice,
                        originalPrice,
                        disCount)
                }

                override fun newArray(size: Int): Array<Record?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * A linked article attached to a record; its four string fields are written and read
             * in id, jumpUrl, title, type order.
             */
            data class Article(
                var id: String = "",
                var jumpUrl: String = "",
                var title: String = "",
                var type: String = ""
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(id)
                    parcel.writeString(jumpUrl)
                    parcel.writeString(title)
                    parcel.writeString(type)
                }

                companion object CREATOR : Parcelable.Creator<Article> {
                    /**
                     * Reads from the current parcel position, because Record's loop calls this
                     * once for each counted article with no separator between them.
                     */
                    override fun createFromParcel(parcel: Parcel): Article {
                        val id = parcel.readString()!!
                        val jumpUrl = parcel.readString()!!
                        val title = parcel.readString()!!
                        val type = parcel.readString()!!
                        return Article(id,jumpUrl,title,type)
                    }

                    override fun newArray(size: Int): Array<Article?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
