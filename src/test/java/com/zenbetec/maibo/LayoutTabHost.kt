package com.zenbetec.maibo

import android.app.TabActivity
import android.widget.TabHost
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowTabActivity

/**
 * The host's part for MainActivity (a TabActivity): Robolectric's TabActivity shadow hands out a
 * detached TabHost on which clearAllTabs throws; this gives the layout's own, set up by TabActivity.
 * Registered for every test and the start in robolectric.properties.
 */
@Implements(TabActivity::class)
class LayoutTabHost : ShadowTabActivity() {
    @RealObject lateinit var real: TabActivity

    @Implementation
    override fun getTabHost(): TabHost = real.findViewById(android.R.id.tabhost)
}
