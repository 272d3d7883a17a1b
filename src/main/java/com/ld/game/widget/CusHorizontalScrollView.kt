package com.ld.game.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/** The store home's horizontal strip of subject cards. */
class CusHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs)
