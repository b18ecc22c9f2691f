/*
 * Supplies the pager's pages and titles. Position 0 is the overview, and every later position p is
 * the Priority at index p - 1 of Priority.values(), so the first Priority sits at position 1. The
 * count is one more than the number of priorities.
 */
package com.welrenia.android.investir10.presentation.home

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.hilt.fragment.Investir10Fragment
import com.welrenia.android.R
import priority.Priority

/**
 * Pages of the I10 section: the overview, then one page per selection in Priority order (the
 * order I10Activity.selectPriority jumps to).
 */
class PriorityPagerAdapter(private val context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getCount(): Int = Priority.values().size + 1

    override fun getItem(position: Int): Fragment =
        if (position == 0) HomeFragment.newInstance()
        else Investir10Fragment.newInstance(Priority.values()[position - 1])

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (position == 0) R.string.i10_home else Priority.values()[position - 1].titleRes)
}
