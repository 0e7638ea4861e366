/*
 * Serves fragments to a FragmentPagerAdapter in the order addFragment was called. addFragment does
 * not call notifyDataSetChanged, so add every fragment before attaching the adapter.
 */
package com.better.appbase.base

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/** Pager adapter over fragments added in order. */
class BaseViewpagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val fragments = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
