/*
 * Checks the three-page guide banner. Skip stays visible and enter stays hidden on the first two
 * pages, and the last page swaps them. Either button starts LoginActivity and finishes the guide.
 * pageTo scrolls the banner's inner RecyclerView and then idles the main looper, so visibility is
 * only read once the page has settled.
 */
package com.zenbetec.maibo.jobs

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.R
import com.zenbetec.maibo.ui.activity.GuidesActivity
import com.zenbetec.maibo.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class GuideTest : AppTest() {
    private fun GuidesActivity.pageTo(page: Int) {
        // Child 0 of the banner is taken as its pager RecyclerView.
        val pager = findViewById<ConvenientBanner<Int>>(R.id.banner).getChildAt(0) as RecyclerView
        pager.smoothScrollToPosition(page)
        // Idling the main looper for three seconds lets the smooth scroll and the page-change
        // handling run before the caller reads visibility.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    private fun GuidesActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun skipOnTheFirstPagesOpensLogin() {
        val guide = start(GuidesActivity::class.java).get()
        // Three pages put the last page at index 2, which lastPageShowsEnterWhichOpensLogin
        // scrolls to.
        assertEquals(3, (guide.findViewById<ConvenientBanner<Int>>(R.id.banner).getChildAt(0) as RecyclerView).adapter!!.itemCount)
        assertTrue(guide.visible(R.id.tv_jump) && !guide.visible(R.id.tv_user))
        guide.pageTo(1)
        assertTrue(guide.visible(R.id.tv_jump) && !guide.visible(R.id.tv_user))
        guide.findViewById<View>(R.id.tv_jump).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(guide)!!.component!!.className)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun lastPageShowsEnterWhichOpensLogin() {
        val guide = start(GuidesActivity::class.java).get()
        guide.pageTo(2)
        assertTrue(!guide.visible(R.id.tv_jump) && guide.visible(R.id.tv_user))
        guide.findViewById<View>(R.id.tv_user).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(guide)!!.component!!.className)
        assertTrue(guide.isFinishing)
    }
}
