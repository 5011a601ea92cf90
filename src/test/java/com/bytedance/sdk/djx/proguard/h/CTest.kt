/*
 * Asserts that a freshly made c gives an empty list from c(), and that after setValue both c() and
 * d() return a list equal to the one set.
 */
package com.bytedance.sdk.djx.proguard.h

import com.bytedance.sdk.djx.model.f_2
import org.junit.Assert.assertEquals
import org.junit.Test

class CTest {
    @Test
    fun givesTheStoredEpisodesOrAnEmptyList() {
        val response = c()
        assertEquals(emptyList<f_2>(), response.c())
        val episodes = listOf(f_2(), f_2())
        response.setValue(episodes)
        assertEquals(episodes, response.c())
        assertEquals(episodes, response.d())
    }
}
