/*
 * Builds styled text one segment at a time on a single SpannableStringBuilder. The SpanFactory
 * companion creates a SpanBuilder holding the first segment. Setters record pending styles for the
 * current segment, and append() commits that segment with its pending spans before making the new
 * text current. build() commits the last segment and returns the accumulated builder. Every style
 * is cleared once it is applied, so each style covers only one segment. Image spans need a Context
 * and are drawn on an extra space appended after the segment's text.
 */
package com.ld.spans

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.MaskFilterSpan
import android.text.style.QuoteSpan
import android.text.style.RelativeSizeSpan
import android.text.style.ScaleXSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View

class SpanKit private constructor() {

    /**
     * This constructor always throws, so SpanKit is never instantiated; the companion factory and
     * the nested classes are the only ways to use it.
     */
    init {
        throw UnsupportedOperationException("u can't instantiate me...")
    }

    companion object SpanFactory {
        /**
         * TextUtils.isEmpty is true for a zero-length sequence, which is replaced by "" so the
         * builder starts from a plain empty string.
         */
        fun newBuilder(text: CharSequence): SpanBuilder {
            return if (TextUtils.isEmpty(text)) SpanBuilder("") else SpanBuilder(text)
        }

        /**
         * Supplying a context is what allows image spans, because applySpans skips every image
         * setting while the context is null.
         */
        fun newBuilderWithContext(context: Context, text: CharSequence): SpanBuilder {
            return if (TextUtils.isEmpty(text)) SpanBuilder("", context) else SpanBuilder(
                text, context
            )
        }
    }

    /**
     * Base class for click handlers attached through setClickSpan; subclasses supply only onClick,
     * and the default link styling is removed here.
     */
    abstract class ClickSpan : ClickableSpan() {

        /**
         * Each instance takes the current value of a counter shared by all ClickSpans, then
         * advances it, so ids are 0, 1, 2… in construction order.
         */
        private val spanId: Int = nextId++

        fun getSpanId(): Int {
            return spanId
        }

        /**
         * super is not called, so the clickable text keeps its own colour with no underline, link
         * colour, background or shadow.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.linkColor = 0
            ds.bgColor = 0
            ds.clearShadowLayer()
        }

        abstract override fun onClick(widget: View)

        companion object {
            private var nextId = 0
        }
    }

    /**
     * Holds the current segment's text plus its pending styles; a new builder created without a
     * context never produces image spans unless setContext is called before the segment is
     * committed.
     */
    class SpanBuilder(
        private var text: CharSequence, context: Context? = null
    ) {
        // Sentinel meaning "no color set"
        private val noColor = 0x12000000

        private var context: Context? = context
        /**
         * These flags apply only to the current segment; applySpans resets them to
         * SPAN_EXCLUSIVE_EXCLUSIVE after every commit.
         */
        private var flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

        private var foregroundColor = noColor
        private var backgroundColor = noColor
        private var quoteColor = noColor
        private var hasResourceId = false
        private var resourceId = 0

        private var hasLeadingMargin = false
        private var firstIndent = 0
        private var restIndent = 0

        private var hasBullet = false
        private var bulletGapWidth = 0
        private var bulletColor = 0

        /**
         * -1f marks relativeSize and scaleX as unset, so passing -1f to either setter has no
         * effect.
         */
        private var relativeSize = -1f
        private var scaleX = -1f
        private var strikethrough = false
        private var underline = false
        private var superscript = false
        private var subscript = false
        private var bold = false
        private var italic = false
        private var boldItalic = false
        private var typeface: String? = null
        private var alignment: Layout.Alignment? = null
        private var hasBitmap = false
        private var bitmap: Bitmap? = null
        private var hasDrawable = false
        private var drawable: Drawable? = null
        private var hasUri = false
        private var uri: Uri? = null
        private var clickSpan: ClickSpan? = null
        private var url: String? = null
        private var hasBlur = false
        private var blurRadius = 0f
        private var blurStyle: BlurMaskFilter.Blur? = null

        /**
         * Accumulates every committed segment; build() returns this same instance rather than a
         * copy.
         */
        private val builder = SpannableStringBuilder()

        fun getContext(): Context? {
            return context
        }

        fun setContext(context: Context?) {
            this.context = context
        }

        /**
         * Quote and bullet spans ignore these flags and are always set with flags 0.
         */
        fun setFlags(flags: Int): SpanBuilder {
            this.flags = flags
            return this
        }

        fun setForegroundColor(color: Int): SpanBuilder {
            this.foregroundColor = color
            return this
        }

        fun setBackgroundColor(color: Int): SpanBuilder {
            this.backgroundColor = color
            return this
        }

        fun setQuoteColor(color: Int): SpanBuilder {
            this.quoteColor = color
            return this
        }

        /**
         * The resource id is used only when no bitmap, drawable or uri is pending for the same
         * segment.
         */
        fun setResourceId(resourceId: Int): SpanBuilder {
            this.resourceId = resourceId
            this.hasResourceId = true
            return this
        }

        fun setLeadingMargin(first: Int, rest: Int): SpanBuilder {
            this.firstIndent = first
            this.restIndent = rest
            this.hasLeadingMargin = true
            return this
        }

        fun setBullet(gapWidth: Int, color: Int): SpanBuilder {
            this.bulletGapWidth = gapWidth
            this.bulletColor = color
            this.hasBullet = true
            return this
        }

        fun setRelativeSize(size: Float): SpanBuilder {
            this.relativeSize = size
            return this
        }

        fun setScaleX(scale: Float): SpanBuilder {
            this.scaleX = scale
            return this
        }

        fun setStrikethrough(): SpanBuilder {
            this.strikethrough = true
            return this
        }

        fun setUnderline(): SpanBuilder {
            this.underline = true
            return this
        }

        fun setSuperscript(): SpanBuilder {
            this.superscript = true
            return this
        }

        fun setSubscript(): SpanBuilder {
            this.subscript = true
            return this
        }

        fun setBold(): SpanBuilder {
            this.bold = true
            return this
        }

        fun setItalic(): SpanBuilder {
            this.italic = true
            return this
        }

        fun setBoldItalic(): SpanBuilder {
            this.boldItalic = true
            return this
        }

        fun setTypeface(typeface: String?): SpanBuilder {
            this.typeface = typeface
            return this
        }

        fun setAlignment(alignment: Layout.Alignment?): SpanBuilder {
            this.alignment = alignment
            return this
        }

        fun setBitmap(bitmap: Bitmap): SpanBuilder {
            this.bitmap = bitmap
            this.hasBitmap = true
            return this
        }

        fun setDrawable(drawable: Drawable): SpanBuilder {
            this.drawable = drawable
            this.hasDrawable = true
            return this
        }

        fun setUri(uri: Uri): SpanBuilder {
            this.uri = uri
            this.hasUri = true
            return this
        }

        fun setClickSpan(clickSpan: ClickSpan): SpanBuilder {
            this.clickSpan = clickSpan
            return this
        }

        fun setUrl(url: String): SpanBuilder {
            this.url = url
            return this
        }

        fun setBlurMaskFilter(radius: Float, style: BlurMaskFilter.Blur?): SpanBuilder {
            this.blurRadius = radius
            this.blurStyle = style
            this.hasBlur = true
            return this
        }

        /**
         * The pending segment is committed before the text is replaced, so setters called after
         * append style the new text. For example, newBuilder("A").setBold().append("B").build()
         * yields "AB" with bold only on index 0.
         */
        fun append(text: CharSequence): SpanBuilder {
            applySpans()
            this.text = text
            return this
        }

        /**
         * This commits the current text, so call it once after the last append.
         */
        fun build(): SpannableStringBuilder {
            applySpans()
            return builder
        }

        private fun applySpans() {
            // Measuring the length before and after the append limits every span to this segment.
            // For example, with "Hi" already committed, appending "you" gives start 2 and end 5.
            val start = builder.length
            builder.append(text)
            val end = builder.length

            if (foregroundColor != noColor) {
                builder.setSpan(ForegroundColorSpan(foregroundColor), start, end, flags)
                foregroundColor = noColor
            }

            if (backgroundColor != noColor) {
                builder.setSpan(BackgroundColorSpan(backgroundColor), start, end, flags)
                backgroundColor = noColor
            }

            if (hasLeadingMargin) {
                builder.setSpan(
                    LeadingMarginSpan.Standard(firstIndent, restIndent), start, end, flags
                )
                hasLeadingMargin = false
            }

            // Quote and bullet spans are paragraph styles and are set with flags 0 instead of the
            // configured flags.
            if (quoteColor != noColor) {
                builder.setSpan(QuoteSpan(quoteColor), start, end, 0)
                quoteColor = noColor
            }

            if (hasBullet) {
                builder.setSpan(BulletSpan(bulletGapWidth, bulletColor), start, end, 0)
                hasBullet = false
            }

            if (relativeSize != -1f) {
                builder.setSpan(RelativeSizeSpan(relativeSize), start, end, flags)
                relativeSize = -1f
            }

            if (scaleX != -1f) {
                builder.setSpan(ScaleXSpan(scaleX), start, end, flags)
                scaleX = -1f
            }

            if (strikethrough) {
                builder.setSpan(StrikethroughSpan(), start, end, flags)
                strikethrough = false
            }

            if (underline) {
                builder.setSpan(UnderlineSpan(), start, end, flags)
                underline = false
            }

            if (superscript) {
                builder.setSpan(SuperscriptSpan(), start, end, flags)
                superscript = false
            }

            if (subscript) {
                builder.setSpan(SubscriptSpan(), start, end, flags)
                subscript = false
            }

            if (bold) {
                builder.setSpan(StyleSpan(Typeface.BOLD), start, end, flags)
                bold = false
            }

            if (italic) {
                builder.setSpan(StyleSpan(Typeface.ITALIC), start, end, flags)
                italic = false
            }

            if (boldItalic) {
                builder.setSpan(
                    StyleSpan(Typeface.BOLD_ITALIC), start, end, flags
                )
                boldItalic = false
            }

            typeface?.let {
                builder.setSpan(TypefaceSpan(it), start, end, flags)
                typeface = null
            }

            alignment?.let {
                builder.setSpan(AlignmentSpan.Standard(it), start, end, flags)
                alignment = null
            }

            // When the context is null, the image flags are not cleared, so a pending image
            // carries over to a later commit once a context has been set.
            if (context != null && (hasBitmap || hasDrawable || hasUri || hasResourceId)) {
                val ctx = context!!

                // Only one image is placed per commit, in the priority order bitmap, drawable,
                // uri, resource id. If, say, both a bitmap and a drawable are set, the bitmap is
                // used now and the drawable stays pending for the next append or build.
                when {
                    hasBitmap && bitmap != null -> {
                        // The appended space serves as a placeholder that the ImageSpan replaces.
                        // It sits at [end, end+1), outside this segment's range, so the click, URL
                        // and blur spans set below do not cover the image.
                        builder.append(" ")
                        builder.setSpan(ImageSpan(ctx, bitmap!!), end, end + 1, flags)
                        bitmap = null
                        hasBitmap = false
                    }

                    hasDrawable && drawable != null -> {
                        builder.append(" ")
                        builder.setSpan(ImageSpan(drawable!!), end, end + 1, flags)
                        drawable = null
                        hasDrawable = false
                    }

                    hasUri && uri != null -> {
                        builder.append(" ")
                        builder.setSpan(ImageSpan(ctx, uri!!), end, end + 1, flags)
                        uri = null
                        hasUri = false
                    }

                    else -> {
                        // Reached when none of the first three images is pending, so the resource
                        // id is used, with its flag and value cleared afterwards.
                        builder.append(" ")
                        builder.setSpan(ImageSpan(ctx, resourceId), end, end + 1, flags)
                        resourceId = 0
                        hasResourceId = false
                    }
                }
            }

            // The click span covers only the segment's text, start to end, and is cleared so it
            // does not spread to the next segment.
            clickSpan?.let {
                builder.setSpan(it, start, end, flags)
                clickSpan = null
            }

            url?.let {
                builder.setSpan(URLSpan(it), start, end, flags)
                url = null
            }

            // The blur radius and style are taken as they were last passed to setBlurMaskFilter;
            // only the flag is cleared, and a later call to setBlurMaskFilter overwrites both.
            if (hasBlur) {
                val maskFilter = BlurMaskFilter(blurRadius, blurStyle)
                builder.setSpan(MaskFilterSpan(maskFilter), start, end, flags)
                hasBlur = false
            }

            // Resetting here makes a flag set by setFlags last for exactly one segment.
            flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        }
    }
}
