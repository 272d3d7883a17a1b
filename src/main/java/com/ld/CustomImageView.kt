/*
 * An open ImageView subclass that adds no behaviour; @JvmOverloads generates the one-, two- and
 * three-argument view constructors used for XML inflation and code.
 */
package com.ld

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class CustomImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
}
