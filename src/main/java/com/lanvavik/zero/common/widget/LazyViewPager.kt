/*
 * Lets pages in a ViewPager put off work until they are first shown: when a page is selected, a
 * public method on it marked with OnIntoPage is found and called through reflection. setAdapter
 * attaches an inner page-change listener tied to that adapter and raises the offscreen limit so
 * the other pages stay created. onLayout sends one extra selection of page 0. The listener gets
 * the page through getItem, checks that it is attached, calls the method with true on the first
 * visit and caches it under a key made from the class name and hash code. On later visits it calls
 * the method again with false unless justOneTime is set.
 */
package com.lanvavik.zero.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.orhanobut.logger.Logger
import java.lang.reflect.Method
import java.security.spec.InvalidParameterSpecException

open class LazyViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs)  {

    /**
     * Listener for the current adapter; setAdapter replaces it.
     */
    private var pageChangeListener: InnerPageChangeListener? = null

    /**
     * Stays true until onLayout has delivered the page-0 selection; setAdapter does not reset it.
     */
    private var initialSelectPending = true

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // Removes the old listener so the previous adapter's listener no longer gets callbacks.
        pageChangeListener?.let { removeOnPageChangeListener(it) }
        pageChangeListener = InnerPageChangeListener(this, adapter)
        addOnPageChangeListener(pageChangeListener!!)
        // Example: 4 pages give a limit of 3, so from any position all four pages stay created; a
        // null adapter gives 1.
        offscreenPageLimit = adapter?.count?.minus(1) ?: 1
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The first page gets no selection callback from ViewPager, so deliver it once after the first layout
        if (initialSelectPending) {
            // Needs a listener, which exists only after setAdapter; if layout comes first, the
            // flag stays true and a later layout tries again.
            pageChangeListener?.let {
                initialSelectPending = false
                it.onPageSelected(0)
            }
        }
    }

    private class InnerPageChangeListener(
        private val mViewPager: LazyViewPager,
        private val adapter: PagerAdapter?
    ) : ViewPager.SimpleOnPageChangeListener() {
        /**
         * Keyed by pageKey(page); holds the method found on that page and whether it runs only
         * once.
         */
        private val pageInfos = mutableMapOf<String, PageInfo>()

        private var currentPosition: Int = 0

        /**
         * Starts outside every valid position, so the first selection, including the page-0 one
         * from onLayout, passes the repeat check.
         */
        private var lastPosition = -2

        override fun onPageSelected(position: Int) {
            currentPosition = position
            if (adapter?.count!! <= 0) {
                return
            }
            // A repeated report of the same position, such as onLayout's page 0 followed by
            // ViewPager's own, does nothing.
            if (currentPosition == lastPosition) {
                return
            }
            lastPosition = currentPosition
            val pageView = when (adapter) {
                is FragmentPagerAdapter -> {
                    adapter.getItem(currentPosition)
                }
                is FragmentStatePagerAdapter -> {
                    adapter.getItem(currentPosition)
                }
                else -> {
                    // getMethod finds only public methods, including inherited ones, taking a
                    // primitive int. Any failure, including an exception thrown inside getItem,
                    // becomes this RuntimeException.
                    try {
                        adapter::class.java.getMethod("getItem", Int::class.java)
                            .invoke(adapter, currentPosition)
                    } catch (e: Exception) {
                        throw RuntimeException(
                            "当前ViewPager使用的自定义PagerAdapter: [${this.adapter::class.java.name}] 必须要定义一个[fun getItem(position: Int): Any?]方法"
                        )
                    }
                }
            }
            // Stops if the page is null, detached or has no view.
            if (!ensurePageReady(pageView, position)) {
                return
            }
            val pageViewKey = pageKey(pageView!!)
            val pageInfo = pageInfos[pageViewKey]
            if (pageInfo == null) {
                // First visit: find the annotated method on the page or one of its superclasses
                var tmpClazz: Class<*>? = pageView::class.java
                // Class.methods already includes inherited public methods, so a match declared on
                // a superclass shows up on the page's own class. The walk stops when it reaches
                // Any.
                while (tmpClazz != Any::class.java) {
                    // If several methods carry the annotation, only the first in reflection order
                    // is used, and that order is not specified.
                    val annotatedMethod = tmpClazz!!.methods.firstOrNull { it.isAnnotationPresent(OnIntoPage::class.java) }
                    if (annotatedMethod != null) {
                        // Only a method with no parameter or with one boolean parameter is
                        // accepted, and the first call passes true. Any other signature throws
                        // before anything is cached, so it throws again on the next visit.
                        when (annotatedMethod.parameterTypes.size) {
                            0 -> annotatedMethod.invoke(pageView)

                            // Boolean::class.java is primitive boolean, so a boxed Boolean?
                            // parameter fails this check.
                            1 -> if (annotatedMethod.parameterTypes[0] == Boolean::class.java) {
                                annotatedMethod.invoke(pageView, true)
                            } else {
                                throw InvalidParameterSpecException("被OnIntoPage注解的方法不能带参数或者只能有一个boolean类型参数（表示是否为首次执行这个方法，只有当注解的参数[justOneTime = false]的时候这个参数才有意义）")
                            }

                            else -> throw InvalidParameterSpecException("被OnIntoPage注解的方法不能带参数或者只能有一个boolean类型参数（表示是否为首次执行这个方法，只有当注解的参数[justOneTime = false]的时候这个参数才有意义）")
                        }
                        // The cache entry is stored only after the call returns, so a method that
                        // throws is looked up again on the next selection.
                        pageInfos[pageViewKey] = PageInfo(
                            annotatedMethod.getAnnotation(OnIntoPage::class.java).justOneTime,
                            annotatedMethod,
                            pageView
                        )
                        return
                    }
                    tmpClazz = tmpClazz.superclass
                }
                // Nothing is cached here, so the search and this log repeat each time this page is
                // selected.
                Logger.e("当前页面[${pageView::class.java.name}]及其父类都没有找到使用OnIntoPage注解标记需要延时调用的方法, 请检查是否使用[${Keep::class.java.name}]注解标记了被注解的方法或将被OnIntoPage注解的方法添加到了混淆规则")
            } else {
                // Example: with justOneTime = false, fun onEnter(first: Boolean) gets true on the
                // first visit and false on every later one.
                if (!pageInfo.justOneTime) {
                    when (pageInfo.annotatedMethod.parameterTypes.size) {
                        0 -> pageInfo.annotatedMethod.invoke(pageView)

                        1 -> pageInfo.annotatedMethod.invoke(pageView, false)
                    }
                }
            }
        }

        /**
         * Returns true for an added, attached Fragment that has a view, or for a View attached to
         * a window. On failure it drops any cached entry for the page. On success it registers
         * cleanup so the entry is removed when the fragment's view is destroyed or the view
         * detaches.
         */
        private fun ensurePageReady(pageView: Any?, position: Int): Boolean {
            when (pageView) {
                is Fragment -> {
                    return if (!pageView.isAdded || pageView.isDetached || pageView.view == null) {
                        pageInfos.remove(pageKey(pageView))
                        false
                    } else {
                        pageView.viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                                if (event == Lifecycle.Event.ON_DESTROY) {
                                    pageView.viewLifecycleOwner.lifecycle.removeObserver(this)
                                    pageInfos.remove(pageKey(source))
                                }
                            }
                        })
                        true
                    }
                }
                is View -> {
                    return if (!pageView.isAttachedToWindow) {
                        pageInfos.remove(pageKey(pageView))
                        false
                    } else {
                        pageView.addOnAttachStateChangeListener(object :
                            View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                                pageView.removeOnAttachStateChangeListener(this)
                                // v is the same view as pageView, so the key matches the cached
                                // one.
                                pageInfos.remove(pageKey(v))
                            }
                        })
                        true
                    }
                }
                null -> {
                    // The adapter may not be able to provide the page yet; retry once the pager is attached
                    if (!mViewPager.isAttachedToWindow) {
                        mViewPager.post {
                            onPageSelected(position)
                        }
                        return false
                    }
                }
            }
            // Any other non-null type is accepted without attach checks. A null page while the
            // pager is attached returns false.
            return pageView != null
        }

        /**
         * Distinct objects of the same class get distinct keys only as far as their hashCode
         * differs.
         */
        private fun pageKey(view: Any): String = "${view.javaClass.name}-${view.hashCode()}"

        private fun withPageInfo(view: Any, startAction: (PageInfo) -> Unit, endAction: (String) -> Unit) {
            val pageViewKey = pageKey(view)
            val pageInfo = pageInfos[pageViewKey]
            if (pageInfo == null) {
                endAction(pageViewKey)
            } else {
                startAction(pageInfo)
            }
        }

        private fun useAnnotatedMethod(view: Any, work: (Method) -> Unit) {
            var tmpClazz: Class<*>? = view::class.java
            while (tmpClazz != Any::class.java) {
                val annotatedMethod = tmpClazz!!.methods.firstOrNull { it.isAnnotationPresent(OnIntoPage::class.java) }
                if (annotatedMethod != null) {
                    work.invoke(annotatedMethod)
                    return
                } else {
                    tmpClazz = tmpClazz.superclass
                }
            }
            Logger.e("当前页面[${view::class.java.name}]及其父类都没有找到使用OnIntoPage注解标记需要延时调用的方法, 请检查是否使用[${Keep::class.java.name}]注解标记了被注解的方法或将被OnIntoPage注解的方法添加到了混淆规则")
        }
    }
}
