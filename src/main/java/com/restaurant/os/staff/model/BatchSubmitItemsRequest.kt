/*
 * Request that pairs a list of table ids with a list of submitted items.
 */
package com.restaurant.os.staff.model

data class BatchSubmitItemsRequest(
  val tableIds: List<Long>,
  val items: List<SubmitItem>,
)
