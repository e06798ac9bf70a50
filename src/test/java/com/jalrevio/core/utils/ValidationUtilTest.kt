/*
 * Plain JUnit test, without the Robolectric runner, of ValidationUtil's isHomologation and is360
 * answers.
 */
package com.jalrevio.core.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ValidationUtilTest {
    @Test
    fun church529IsNoHomologationAndIs360() {
        assertFalse(ValidationUtil.isHomologation())
        assertTrue(ValidationUtil.is360())
    }
}
