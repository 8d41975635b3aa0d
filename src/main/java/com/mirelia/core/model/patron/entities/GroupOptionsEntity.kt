/*
 * ObjectBox entity holding one nullable key and value pair under its own id.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class GroupOptionsEntity(var key: String? = null, var value: String? = null) {
  @Id var objectBoxId: Long = 0
}
