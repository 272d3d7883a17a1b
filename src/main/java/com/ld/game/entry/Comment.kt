/*
 * Holds one comment with its author, like count, flags and nested replies, and implements
 * Parcelable so it can be passed through an Android Parcel. writeToParcel writes the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in exactly that order. Any field that
 * is added, removed or moved must change on both sides together. Replies are written as a count
 * followed by each reply's full record, and read back through the same creator, so a reply tree of
 * any depth round-trips.
 */
package com.ld.game.entry

import android.os.Parcel
import android.os.Parcelable

data class Comment (
    var commentId: String = "",
    var content: String = "",
    var createTime: String = "",
    var images: List<String> = emptyList(),
    var ipLocation: String = "",
    var like: Boolean = false,
    var likesNum: Int = 0,
    var official: Boolean = false,
    var officialReply: Boolean = false,
    var receiverUserName: String = "",
    var receiverUserUid: String = "",
    var source: Int = 0,
    var subCommentNum: Int = 0,
    var subComments: List<Comment> = emptyList(),
    var top: Boolean = false,
    var uid: String = "",
    var userAvatar: String = "",
    var userName: String = ""
): Parcelable{
    /**
     * Returns 0 because the comment has no field that needs special parcel handling.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commentId)
        parcel.writeString(content)
        parcel.writeString(createTime)
        parcel.writeStringList(images)
        parcel.writeString(ipLocation)
        // Booleans are stored as ints: 1 for true and 0 for false. The reader treats any non-zero
        // value as true.
        parcel.writeInt(if (like) 1 else 0)
        parcel.writeInt(likesNum)
        parcel.writeInt(if (official) 1 else 0)
        parcel.writeInt(if (officialReply) 1 else 0)
        parcel.writeString(receiverUserName)
        parcel.writeString(receiverUserUid)
        parcel.writeInt(source)
        parcel.writeInt(subCommentNum)
        // The count comes first so the reader knows how many nested records to consume. An empty
        // list writes only 0.
        parcel.writeInt(subComments.size)
        subComments.forEach {
            it.writeToParcel(parcel,flags)
        }
        parcel.writeInt(if (top) 1 else 0)
        parcel.writeString(uid)
        parcel.writeString(userAvatar)
        parcel.writeString(userName)
    }

    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            val commentId = parcel.readString()
            val content = parcel.readString()
            val createTime = parcel.readString()
            val images = parcel.createStringArrayList()
            val ipLocation = parcel.readString()
            val like = parcel.readInt() != 0
            val likesNum = parcel.readInt()
            val official = parcel.readInt() != 0
            val officialReply = parcel.readInt() != 0
            val receiverUserName = parcel.readString()
            val receiverUserUid = parcel.readString()
            val source = parcel.readInt()
            val subCommentNum = parcel.readInt()
            val subComments = arrayListOf<Comment>().apply {
                repeat(parcel.readInt()){
                    add(CREATOR.createFromParcel(parcel))
                }
            }
            val top = parcel.readInt() != 0
            val uid = parcel.readString()
            val userAvatar = parcel.readString()
            val userName = parcel.readString()

            // Each string and the image list are forced non-null with !!, so a null read from the
            // parcel throws NullPointerException instead of using the empty defaults.
            return Comment(commentId!!,
                content!!,
                createTime!!,
                images!!,
                ipLocation!!,
                like,
                likesNum,
                official,
                officialReply,
                receiverUserName!!,
                receiverUserUid!!,
                source,
                subCommentNum,
                subComments,
                top,
                uid!!,
                userAvatar!!,
                userName!!)
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }

}
