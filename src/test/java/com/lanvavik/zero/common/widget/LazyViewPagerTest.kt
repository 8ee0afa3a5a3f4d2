/*
 * Sets a one-page adapter on a LazyViewPager, replaces it with a two-page one and selects page 1,
 * which only the second adapter has. The selection must land there without a lookup through the
 * first adapter.
 */
package com.lanvavik.zero.common.widget

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LazyViewPagerTest {

    /** Pages of plain views, with the public getItem that LazyViewPager asks a custom adapter for. */
    class ViewsAdapter(private val views: List<View>) : PagerAdapter() {
        override fun getCount() = views.size
        override fun isViewFromObject(view: View, item: Any) = view === item
        override fun instantiateItem(container: ViewGroup, position: Int): Any = views[position].also { container.addView(it) }
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        fun getItem(position: Int): Any = views[position]
    }

    @Test
    fun aSelectionAsksOnlyTheCurrentAdapterForItsPage() {
        val context = RuntimeEnvironment.getApplication()
        val pager = LazyViewPager(context)
        pager.adapter = ViewsAdapter(listOf(View(context)))
        // Page 1 is out of range for the first adapter, whose getItem(1) would throw
        // IndexOutOfBoundsException, so any lookup through the old adapter fails the test.
        pager.adapter = ViewsAdapter(listOf(View(context), View(context)))

        pager.currentItem = 1

        assertEquals(1, pager.currentItem)
    }
}
