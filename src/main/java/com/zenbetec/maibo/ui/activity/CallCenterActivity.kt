/*
 * Hosts a two-tab call screen where a ViewPager pages between a call-center fragment and a
 * call-history fragment, with two text labels acting as tab headers. initData fills the title
 * array and fragment list, and the pager adapter reads both on demand, so they must be filled
 * before the pager first asks for pages. Label taps and swipes both end by enlarging the selected
 * label to 25 and shrinking the other to 18. A custom page transformer scales and fades pages as
 * they move.
 */
package com.zenbetec.maibo.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zenbetec.base.mvp.BaseActivity
import com.zenbetec.base.view.StatuBarCompat
import com.zenbetec.maibo.R
import com.zenbetec.maibo.ui.fragment.CallCenterFragment
import com.zenbetec.maibo.ui.fragment.CallHistoryFragment

class CallCenterActivity : BaseActivity() {
    /**
     * Tab titles by page index. Both entries stay null until initData fills them, so getPageTitle
     * returns null before that.
     */
    private var titles: Array<String?> = arrayOfNulls(2)
    /**
     * Pages in display order. The adapter's count is this list's size, so the adapter reports zero
     * pages while the list is empty.
     */
    private var fragmentList: MutableList<Fragment> = arrayListOf()

    /**
     * Looks up fragmentList and titles on every call instead of holding copies of them.
     */
    var fragmentPagerAdapter: FragmentPagerAdapter =
            object : FragmentPagerAdapter(supportFragmentManager) {

                override fun getItem(position: Int): Fragment {
                    return fragmentList.get(position)
                }

                override fun getCount(): Int {
                    return fragmentList.size
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return titles.get(position)
                }

            }

    /**
     * The order of the adds fixes the indexes the listeners rely on: 0 is the center tab and 1 is
     * the history tab.
     */
    override fun initData() {
        titles[0] = getString(R.string.tab_center)
        titles[1] = getString(R.string.call_history)
        var centerFragment = CallCenterFragment()
        centerFragment.setArguments(Bundle())
        var historyFragment = CallHistoryFragment()
        historyFragment.setArguments(Bundle())
        fragmentList.add(centerFragment)
        fragmentList.add(historyFragment)

    }

    /**
     * Only on API 21 and above is status_view1 given full width and a height equal to the status
     * bar height.
     */
    override fun setHeader() {
        if (Build.VERSION.SDK_INT >= 21) {
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.height = StatuBarCompat.getStateBarHeight(this@CallCenterActivity)
            findViewById<View>(R.id.status_view1).setLayoutParams(layoutParams)
        }
    }

    override fun setContentView() {
        findViewById<ViewPager>(R.id.call_viewpager).setAdapter(fragmentPagerAdapter)
        findViewById<ViewPager>(R.id.call_viewpager).setPageTransformer(false, MyPageTransform())
        // The starting sizes match page 0: the center label is large and the history label is
        // small.
        findViewById<TextView>(R.id.tv_center).setTextSize(25f)
        findViewById<TextView>(R.id.tv_history).setTextSize(18f)
        findViewById<TextView>(R.id.tv_center).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<ViewPager>(R.id.call_viewpager).setCurrentItem(0)
                findViewById<TextView>(R.id.tv_center).setTextSize(25f)
                findViewById<TextView>(R.id.tv_history).setTextSize(18f)
            }

        })
        findViewById<TextView>(R.id.tv_history).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<ViewPager>(R.id.call_viewpager).setCurrentItem(1)
                findViewById<TextView>(R.id.tv_center).setTextSize(18f)
                findViewById<TextView>(R.id.tv_history).setTextSize(25f)
            }

        })
        // Swipes don't go through the label listeners, so this keeps the label sizes in step with
        // the page actually shown. Any position other than 0 is treated as the history tab.
        findViewById<ViewPager>(R.id.call_viewpager).setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (position == 0){
                    findViewById<ViewPager>(R.id.call_viewpager).setCurrentItem(0)
                    findViewById<TextView>(R.id.tv_center).setTextSize(25f)
                    findViewById<TextView>(R.id.tv_history).setTextSize(18f)
                } else{
                    findViewById<ViewPager>(R.id.call_viewpager).setCurrentItem(1)
                    findViewById<TextView>(R.id.tv_center).setTextSize(18f)
                    findViewById<TextView>(R.id.tv_history).setTextSize(25f)
                }
            }

        })
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_call_center
    }

    /**
     * Scales and fades each page by its offset from center, where 0 is the current page and -1 or
     * 1 is one page away. At one page away, scale has fallen linearly from 1 to 0.8 and alpha from
     * 1 to 0.5. For example, position -0.5 gives scale 1 + 0.2 × -0.5 = 0.9 and alpha 0.75, and
     * position 0.5 gives the same values.
     */
    inner class MyPageTransform : ViewPager.PageTransformer {
        val SCALE_MAX = 0.80f
        val ALPHA_MAX = 0.5f

        override fun transformPage(page: View, position: Float) {
            val scfloat: Float
            if (position < 0) {
                scfloat = 1 + (1 - SCALE_MAX) * position
            } else {
                scfloat = 1 + (SCALE_MAX - 1) * position
            }

            val alphaFloat: Float
            if (position < 0) {
                alphaFloat = 1 + (1 - ALPHA_MAX) * position
            } else {
                alphaFloat = 1 + (ALPHA_MAX - 1) * position
            }

            // Left pages pivot on their right edge and right pages on their left edge, vertically
            // centered, so each shrinks toward the side facing the current page.
            if (position < 0) {//如果图片是在左边的时候
                ViewCompat.setPivotX(page, page.width.toFloat())
                ViewCompat.setPivotY(page, page.height / 2f)
            } else {//图片在右边的时候
                ViewCompat.setPivotX(page, 0f)
                ViewCompat.setPivotY(page, page.height / 2f)
            }
            ViewCompat.setScaleX(page, scfloat)
            ViewCompat.setScaleY(page, scfloat)
            // More than two pages away, alpha goes negative: position 3 gives 1 - 0.5 × 3 = -0.5.
            // abs turns that into 0.5.
            ViewCompat.setAlpha(page, Math.abs(alphaFloat))
        }
    }
}
