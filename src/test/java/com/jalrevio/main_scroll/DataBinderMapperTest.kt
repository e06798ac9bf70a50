/*
 * Robolectric test of the data binding mapper tree. It walks collectDependencies from the
 * main_scroll and firebase mappers to check that every module is reached. It then checks BR and
 * layout lookups through a MergedDataBinderMapper.
 */
package com.jalrevio.main_scroll

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.MergedDataBinderMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperTest {
    /**
     * Recurses through every dependency and adds each mapper's own class; the set keeps a mapper
     * reached by two paths only once.
     */
    private fun reached(mapper: DataBinderMapper): Set<String> =
        mapper.collectDependencies().flatMap { reached(it) }.toSet() + mapper.javaClass.name

    @Test
    fun mergedLookupReachesEveryModuleAndResolvesBrIds() {
        val modules = listOf(
            "account", "cells", "church_info", "core", "devotional", "events", "kids", "live",
            "ministries", "news", "prayer", "publication", "scheduled_prayer", "settings",
            "streaming", "vela", "welcome"
        ).map { "com.jalrevio.$it.DataBinderMapperImpl" }
        assertTrue(reached(DataBinderMapperImpl()).containsAll(
            modules + "androidx.databinding.library.baseAdapters.DataBinderMapperImpl"
        ))
        assertTrue(reached(com.jalrevio.firebase.DataBinderMapperImpl()).containsAll(listOf(
            "com.jalrevio.notification.DataBinderMapperImpl", "com.jalrevio.prayer.DataBinderMapperImpl"
        )))

        val merged = MergedDataBinderMapper()
        merged.addMapper(DataBinderMapperImpl())
        assertEquals("_all", merged.convertBrIdToString(0))
        // Core's table names only id 0, so ids 1 and 2 are named by other mappers in the tree, and
        // 3 is named by none.
        assertEquals("viewModel", merged.convertBrIdToString(1))
        assertEquals("vm", merged.convertBrIdToString(2))
        assertNull(merged.convertBrIdToString(3))
        // The answer 0 means fragment_scan_qr_code has no data binding layout in the tree, which
        // matches its plain view binding.
        assertEquals(0, merged.getLayoutId("layout/fragment_scan_qr_code_0"))
        assertEquals(0, merged.getLayoutId(null))
        val view = View(RuntimeEnvironment.getApplication())
        assertNull(merged.getDataBinder(null, view, 1))
        assertNull(merged.getDataBinder(null, arrayOf(view), 1))
    }
}
