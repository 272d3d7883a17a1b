package com.ld.phonestore.widget

import androidx.viewpager.widget.ViewPager

/** A page listener whose callbacks do nothing until overridden. */
open class SimpleViewPagerPageListener : ViewPager.SimpleOnPageChangeListener()
