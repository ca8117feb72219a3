/*
 * A RecyclerView whose measured height is the spec's size capped at the dp_90 dimension, with the
 * width taken straight from the spec. Every constructor stores the context, and onMeasure uses it
 * to read that dimension.
 */
package com.jalsadex.app.umobliepad.ui

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

import com.jalsadex.app.umobliepad.R

class MaxHeightRecyclerView : RecyclerView {
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    /**
     * The spec mode is ignored, so EXACTLY and AT_MOST specs both give the spec size, not the
     * content height. For example, spec 1200px with a 300px cap gives 300, spec 200px gives 200,
     * and a zero size falls back to super.onMeasure.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var width = 0
        var height = 0
        try {
            width = View.MeasureSpec.getSize(widthSpec)
            height = MeasureSpec.getSize(heightSpec)
            try {
                // Cap the height at dp_90
                if (height.toFloat() > mContext!!.resources.getDimension(R.dimen.dp_90)) {
                    height = mContext!!.resources.getDimension(R.dimen.dp_90).toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            height = 0
            e.printStackTrace()
        }
        if (width > 0 && height > 0) {
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthSpec, heightSpec)
        }
    }

    private fun init(context: Context?) {
        mContext = context
    }
}
