/*
 * Extension functions on StaffApi that keep the (restaurantId, id) argument order callers use and
 * forward to the matching endpoint method with the two ids swapped. Each one is a single
 * expression-bodied suspend call, so the endpoint's result and any exception it throws reach the
 * caller unchanged.
 */
package app.staff.handlers

import app.client.StaffApi
import com.restaurant.os.staff.model.BomSaveRequest
import com.restaurant.os.staff.model.CustomerRequest
import com.restaurant.os.staff.model.MaterialRequest
import com.restaurant.os.staff.model.PrinterRequest
import com.restaurant.os.staff.model.RefundRequest
import com.restaurant.os.staff.model.ReservationRequest
import com.restaurant.os.staff.model.ReverseRequest

// Retrofit wants a @Path before any @Query, so these endpoints take (id, restaurantId); callers keep (restaurantId, id).
suspend fun StaffApi.refundPaymentRecord(restaurantId: Long, recordId: Long, idempotencyKey: String, req: RefundRequest) = refundPaymentRecordAt(recordId, restaurantId, idempotencyKey, req)
/**
 * The same swap as above, but with no idempotency key, so the request body follows the two ids
 * directly.
 */
suspend fun StaffApi.reverseLedgerEntry(restaurantId: Long, entryId: Long, req: ReverseRequest) = reverseLedgerEntryAt(entryId, restaurantId, req)
/**
 * Both ids are Long, so passing them in the wrong order still compiles; only this fixed order
 * keeps them apart.
 */
suspend fun StaffApi.updateReservation(restaurantId: Long, id: Long, req: ReservationRequest) = updateReservationAt(id, restaurantId, req)
/**
 * Cancel and delete send no body, so only the two ids are swapped.
 */
suspend fun StaffApi.cancelReservation(restaurantId: Long, id: Long) = cancelReservationAt(id, restaurantId)
suspend fun StaffApi.deleteReservation(restaurantId: Long, id: Long) = deleteReservationAt(id, restaurantId)
suspend fun StaffApi.updateCustomer(restaurantId: Long, id: Long, req: CustomerRequest) = updateCustomerAt(id, restaurantId, req)
/**
 * Here the id is a dish id, but it still goes first, ahead of restaurantId.
 */
suspend fun StaffApi.saveDishBom(restaurantId: Long, dishId: Long, req: BomSaveRequest) = saveDishBomAt(dishId, restaurantId, req)
suspend fun StaffApi.listDishBom(restaurantId: Long, dishId: Long) = listDishBomAt(dishId, restaurantId)
suspend fun StaffApi.updateMaterial(restaurantId: Long, id: Long, req: MaterialRequest) = updateMaterialAt(id, restaurantId, req)
suspend fun StaffApi.deleteMaterial(restaurantId: Long, id: Long) = deleteMaterialAt(id, restaurantId)
suspend fun StaffApi.updatePrinter(restaurantId: Long, id: Long, req: PrinterRequest) = updatePrinterAt(id, restaurantId, req)
suspend fun StaffApi.deleteAdminPrinter(restaurantId: Long, id: Long) = deleteAdminPrinterAt(id, restaurantId)
suspend fun StaffApi.retryPrintJob(restaurantId: Long, id: Long) = retryPrintJobAt(id, restaurantId)
