/*
 * Wraps Glide requests for ImageViews with a few option sets built on each call. grey(true) uses a
 * light grey ColorDrawable as both placeholder and error image, and grey(false) uses it only as
 * the error image. The NoPlace variants use neither and turn off the fade. Every public function
 * passes through load(), which skips the request for a null context or a destroyed Activity,
 * because Glide.with rejects a destroyed activity.
 */
package com.better.appbase.imageload

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/** Glide loads; nothing is loaded for a null or destroyed-activity context. */
object ImageLoadUtils {
    private fun grey(placeholder: Boolean): RequestOptions {
        val grey = ColorDrawable(0xFFEEEEEE.toInt())
        return RequestOptions().error(grey).let { if (placeholder) it.placeholder(grey) else it }
    }

    private fun load(c: Context?, model: Any?, options: RequestOptions, view: ImageView) {
        if (c == null || c is Activity && c.isDestroyed) return
        Glide.with(c).load(model).apply(options).into(view)
    }

    /** Grey placeholder and error image. */
    @JvmStatic fun loadImage(c: Context?, url: String?, view: ImageView) = load(c, url, grey(true), view)
    @JvmStatic fun loadImage(c: Context?, resId: Int, view: ImageView) = load(c, resId, grey(true), view)

    /** Grey only on error. */
    @JvmStatic fun loadImageNoHolder(c: Context?, url: String?, view: ImageView) = load(c, url, grey(false), view)

    /** Centre-cropped with 6dp rounded corners. */
    @JvmStatic
    fun loadImageWithRound(c: Context?, url: String?, view: ImageView) {
        // The elvis return exits before any load when the context is null. 6dp is scaled by the
        // display density, e.g. 18px at density 3.0.
        val radius = (6 * (c ?: return).resources.displayMetrics.density).toInt()
        load(c, url, grey(true).transforms(CenterCrop(), RoundedCorners(radius)), view)
    }

    /** Neither placeholder nor error image, and no fade. */
    @JvmStatic fun loadImageNoPlace(c: Context?, url: String?, view: ImageView) = load(c, url, RequestOptions().dontAnimate(), view)
    @JvmStatic fun loadImageNoPlace(c: Context?, resId: Int, view: ImageView) = load(c, resId, RequestOptions().dontAnimate(), view)
}
