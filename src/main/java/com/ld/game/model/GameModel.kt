/*
 * Wraps comment and article data as observable items for data-binding layouts. GameCommendItem
 * derives display values from a Comment: a second line of creation time and IP location, empty
 * checks for images and replies, and up to two reply lines as styled text with the user names
 * colored. GameInfoItem wraps an article record and adds nothing.
 */
package com.ld.game.model

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.databinding.BaseObservable
import com.ld.game.entry.ArticleNewDataBean
import com.ld.game.entry.Comment
import com.ld.game.utils.StringUtils

class GameModel {
        data class GameCommendItem(val item: Comment) : BaseObservable() {

        /**
         * 创建时间 · IP属地
         */
        val secondText: String
            get() {
                val local = item.createTime
                // An empty ipLocation becomes null, so the result falls back to createTime alone.
                // A non-empty one gives "createTime · location".
                val ip = item.ipLocation.ifEmpty { null }
                return ip?.let { "$local · $it" } ?: local
            }

        /**
         * 是否没有图片
         */
        val imgsIsEmpty: Boolean
            get() = item.images.isEmpty()

        /**
         * 是否没有回复
         */
        val subCommentsIsEmpty: Boolean
            get() = item.subComments.isEmpty()

        /**
         * 评论列表
         */
        fun comments(): MutableList<CharSequence> {
                val commentList = mutableListOf<CharSequence>()
                val dataList = item.subComments
                if (!subCommentsIsEmpty) {
                    // Only the first two replies become lines. Five replies give two entries, one
                    // reply gives one, and none gives an empty list.
                    if (dataList.size > 2) {
                        commentList.addAll(dataList.subList(0, 2).map {
                            getSpannable(it)
                        })
                    } else {
                        commentList.addAll(dataList.map {
                            getSpannable(it)
                        })
                    }
                }
                return commentList
            }

        private fun getSpannable(subCommentsDTO: Comment): CharSequence {

            // There are three cases. With no receiver and a non-empty name, the text is
            // "name：content" with the name colored. With an empty name, the plain content is
            // returned. Otherwise the text is "name 回复 receiver：content" with both names colored.
            return if (StringUtils.isEmpty(subCommentsDTO.receiverUserName) && !StringUtils.isEmpty(
                    subCommentsDTO.userName
                )
            ) {
                // The color covers only the name, from 0 to userName.length, so the colon and
                // content keep the default color.
                SpannableStringBuilder(subCommentsDTO.userName + "：" + subCommentsDTO.content).let { span ->
                    span.setSpan(
                        ForegroundColorSpan(
                            Color.parseColor(
                                "#151E2D"
                            )
                        ), 0, subCommentsDTO.userName.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    span
                }
            } else if (StringUtils.isEmpty(subCommentsDTO.userName)) {
                // This branch is reached whenever userName is empty, whatever the receiver is. The
                // content is returned without a span.
                subCommentsDTO.content
            } else {
                SpannableStringBuilder(
                    subCommentsDTO.userName + " 回复 " + subCommentsDTO.receiverUserName + "：" + subCommentsDTO.content
                ).let { span ->
                    span.setSpan(
                        ForegroundColorSpan(
                            Color.parseColor(
                                "#151E2D"
                            )
                        ), 0, subCommentsDTO.userName.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    // The receiver name starts 4 characters after the sender, because " 回复 " is 4
                    // characters long. With a userName of "Ann" (length 3), the receiver span runs
                    // from 7 to 7 plus the receiver's length.
                    span.setSpan(
                        ForegroundColorSpan(
                            Color.parseColor(
                                "#151E2D"
                            )
                        ), subCommentsDTO.userName.length + 4,
                        subCommentsDTO.userName.length + subCommentsDTO.receiverUserName.length + 4,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    span
                }
            }
        }
        }

        /**
         * 资讯
         */
        data class GameInfoItem(val item: ArticleNewDataBean.DataDTO.RecordsDTO) : BaseObservable()
    }
