package com.jalrevio.core.utils

import com.jalrevio.core.BuildConfig

class ValidationUtil {
    companion object {
        fun isHomologation(): Boolean {
            // True when the church id is one of the homologation ids
            return listOf(0, 5)
                .contains(BuildConfig.ID)
        }

        /**
         * Returns true only when the literal contains a non-whitespace character.
         */
        fun is360(): Boolean {
            return "example-church".isNotBlank() && "example-church".isNotEmpty()
        }
    }
}
