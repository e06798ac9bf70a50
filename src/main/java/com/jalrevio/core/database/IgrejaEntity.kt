package com.jalrevio.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Room needs one entity; the DAOs declare no queries yet. */
@Entity
data class IgrejaEntity(@PrimaryKey val id: Int)
