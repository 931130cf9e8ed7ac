/*
 * Declares every server endpoint the staff client calls, as one Retrofit service that
 * ApiFactory.create turns into a live object bound to the stored base URL. Each call runs from a
 * coroutine through the factory's OkHttp client, whose interceptor adds the bearer token and
 * reacts to a 401 by ending the session. The reply then goes back through the Moshi converter into
 * the declared ApiResponse type. The endpoints fall into login, waiter tables and service calls,
 * kitchen and bar tasks, table-session billing, and admin management of orders, finance, stock,
 * menu, printers, users and settings.
 */
package app.client;

import com.restaurant.os.staff.model.AdminCategory;
import com.restaurant.os.staff.model.AdminCategoryRequest;
import com.restaurant.os.staff.model.AdminDish;
import com.restaurant.os.staff.model.AdminDishRequest;
import com.restaurant.os.staff.model.AdminOrderDetail;
import com.restaurant.os.staff.model.AdminPrinter;
import com.restaurant.os.staff.model.AdminTable;
import com.restaurant.os.staff.model.AdminTableRequest;
import com.restaurant.os.staff.model.AdminUser;
import com.restaurant.os.staff.model.AdminUserRequest;
import com.restaurant.os.staff.model.ApiResponse;
import com.restaurant.os.staff.model.BackupFile;
import com.restaurant.os.staff.model.BarChargeRequest;
import com.restaurant.os.staff.model.BarChargeResponse;
import com.restaurant.os.staff.model.BatchSubmitItemsRequest;
import com.restaurant.os.staff.model.BatchTableOrderResponse;
import com.restaurant.os.staff.model.BillResponse;
import com.restaurant.os.staff.model.BomItem;
import com.restaurant.os.staff.model.BomSaveRequest;
import com.restaurant.os.staff.model.BulkDishAvailabilityRequest;
import com.restaurant.os.staff.model.BulkDishAvailabilityResponse;
import com.restaurant.os.staff.model.BusinessDay;
import com.restaurant.os.staff.model.BusinessDayOverview;
import com.restaurant.os.staff.model.CancelItemRequest;
import com.restaurant.os.staff.model.ClientUpdateInfo;
import com.restaurant.os.staff.model.CloseDayRequest;
import com.restaurant.os.staff.model.CloseReadiness;
import com.restaurant.os.staff.model.Combo;
import com.restaurant.os.staff.model.ComboManageRequest;
import com.restaurant.os.staff.model.CouponIssueRequest;
import com.restaurant.os.staff.model.Customer;
import com.restaurant.os.staff.model.CustomerRequest;
import com.restaurant.os.staff.model.DailyReportResponse;
import com.restaurant.os.staff.model.DishTasteGroupsRequest;
import com.restaurant.os.staff.model.DishTrendResponse;
import com.restaurant.os.staff.model.EndShiftRequest;
import com.restaurant.os.staff.model.FinanceAccountItem;
import com.restaurant.os.staff.model.KdsTaskGroupResponse;
import com.restaurant.os.staff.model.LedgerEntry;
import com.restaurant.os.staff.model.LoginRequest;
import com.restaurant.os.staff.model.LoginResponse;
import com.restaurant.os.staff.model.ManualEntryRequest;
import com.restaurant.os.staff.model.MaterialItem;
import com.restaurant.os.staff.model.MaterialRequest;
import com.restaurant.os.staff.model.MaterialStockAdjustRequest;
import com.restaurant.os.staff.model.MaterialStockLog;
import com.restaurant.os.staff.model.MenuPermissionItem;
import com.restaurant.os.staff.model.MenuPermissionsRequest;
import com.restaurant.os.staff.model.MenuResponse;
import com.restaurant.os.staff.model.OpenDayRequest;
import com.restaurant.os.staff.model.OperationLog;
import com.restaurant.os.staff.model.OrderPageResult;
import com.restaurant.os.staff.model.PrepForecast;
import com.restaurant.os.staff.model.PrepForecastUpdateRequest;
import com.restaurant.os.staff.model.PrintJob;
import com.restaurant.os.staff.model.PrinterItem;
import com.restaurant.os.staff.model.PrinterRequest;
import com.restaurant.os.staff.model.ReadyItem;
import com.restaurant.os.staff.model.RecordPaymentRequest;
import com.restaurant.os.staff.model.RefundRequest;
import com.restaurant.os.staff.model.ReleaseHeldItemsRequest;
import com.restaurant.os.staff.model.ReservationItem;
import com.restaurant.os.staff.model.ReservationRequest;
import com.restaurant.os.staff.model.RestaurantSettings;
import com.restaurant.os.staff.model.RestaurantSettingsRequest;
import com.restaurant.os.staff.model.ReverseRequest;
import com.restaurant.os.staff.model.ServiceCall;
import com.restaurant.os.staff.model.SetRecommendedRequest;
import com.restaurant.os.staff.model.ShiftRecord;
import com.restaurant.os.staff.model.StartShiftRequest;
import com.restaurant.os.staff.model.Station;
import com.restaurant.os.staff.model.StationDish;
import com.restaurant.os.staff.model.StockLog;
import com.restaurant.os.staff.model.StockUpdateRequest;
import com.restaurant.os.staff.model.SubmitItemsRequest;
import com.restaurant.os.staff.model.SystemHealth;
import com.restaurant.os.staff.model.TableItem;
import com.restaurant.os.staff.model.TableOverview;
import com.restaurant.os.staff.model.TasteGroupItem;
import com.restaurant.os.staff.model.TasteGroupRequest;
import com.restaurant.os.staff.model.UpdateTableStatusRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface of Kotlin suspend functions, so Kotlin callers call each endpoint directly
 * from a coroutine. Paths have no leading slash, so they
 * resolve under the base URL's own path, which Retrofit requires to end in '/'. Every result is
 * wrapped in Response, so an HTTP error status comes back as a value rather than an exception;
 * callers must check isSuccessful before reading the ApiResponse body. Network failures still
 * surface as exceptions from the call.
 */
interface StaffApi {
    /**
     * This call goes through the same interceptor as every other call, so a stored token is still
     * attached if one exists. With no stored token the request goes out with no Authorization
     * header.
     */
    @POST("api/v1/auth/login")
    suspend fun login(@Body req: LoginRequest): Response<ApiResponse<LoginResponse>>

    /**
     * Unlike listReadyItems and listServiceCalls, this sends no restaurantId. The bearer token
     * that the interceptor adds is the only caller-specific data in the request.
     */
    @GET("api/v1/staff/tables")
    suspend fun listStaffTables(): Response<ApiResponse<List<TableOverview>>>

    /**
     * The Long goes into the query string as its decimal text; for example, 12 becomes
     * restaurantId=12.
     */
    @GET("api/v1/staff/ready-items")
    suspend fun listReadyItems(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<ReadyItem>>>

    /**
     * This shares its path with submitTableItems, and only the HTTP method tells the read from the
     * write.
     */
    @GET("api/v1/staff/tables/{tableId}/items")
    suspend fun listTableItems(@Path("tableId") tableId: Long): Response<ApiResponse<List<TableItem>>>

    /**
     * The reply is typed ApiResponse<Unit>. The Unit adapter registered in ApiFactory skips
     * whatever JSON value sits in a Unit position, so no payload is kept from the reply.
     */
    @POST("api/v1/staff/tables/{tableId}/items")
    suspend fun submitTableItems(@Path("tableId") tableId: Long, @Body req: SubmitItemsRequest): Response<ApiResponse<Unit>>

    /**
     * The Idempotency-Key header carries the caller's string exactly as passed. A repeated
     * submission sends the same key only if the caller reuses it. No table id appears in the path.
     */
    @POST("api/v1/staff/tables/batch-items")
    suspend fun submitBatchTableItems(@Header("Idempotency-Key") idempotencyKey: String, @Body req: BatchSubmitItemsRequest): Response<ApiResponse<BatchTableOrderResponse>>

    @PATCH("api/v1/staff/tables/{id}/status")
    suspend fun updateTableStatus(@Path("id") tableId: Long, @Body req: UpdateTableStatusRequest): Response<ApiResponse<Unit>>

    /**
     * This PATCH has no body parameter, so Retrofit sends an empty request body, which OkHttp
     * requires for PATCH.
     */
    @PATCH("api/v1/staff/order-items/{id}/serve")
    suspend fun serveOrderItem(@Path("id") itemId: Long): Response<ApiResponse<Unit>>

    /**
     * Unlike serveOrderItem, this PATCH carries a JSON body built from CancelItemRequest by the
     * Moshi converter.
     */
    @PATCH("api/v1/staff/order-items/{id}/cancel")
    suspend fun cancelOrderItem(@Path("id") itemId: Long, @Body req: CancelItemRequest): Response<ApiResponse<Unit>>

    /**
     * The table session is addressed by its token string rather than a numeric id. Retrofit
     * percent-encodes the value, so characters such as '/' or '?' in it cannot change the path.
     */
    @POST("api/v1/table-sessions/{sessionToken}/held-items/release")
    suspend fun releaseHeldItems(@Path("sessionToken") sessionToken: String, @Body req: ReleaseHeldItemsRequest): Response<ApiResponse<Unit>>

    @GET("api/v1/staff/service-calls")
    suspend fun listServiceCalls(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<ServiceCall>>>

    @PATCH("api/v1/staff/service-calls/{id}/ack")
    suspend fun acknowledgeServiceCall(@Path("id") callId: Long): Response<ApiResponse<Unit>>

    /**
     * pageNo and pageSize go out as page and size. Nothing here checks their range, so zero or
     * negative values reach the server unchanged. The result is one grouped response rather than a
     * list.
     */
    @GET("api/v1/kds/stations/{stationId}/tasks")
    suspend fun listKdsStationTasks(@Path("stationId") stationId: Long, @Query("page") pageNo: Int, @Query("size") pageSize: Int): Response<ApiResponse<KdsTaskGroupResponse>>

    /**
     * This sits under the restaurants path rather than admin or kds, with the restaurant id in the
     * path instead of the query.
     */
    @GET("api/v1/restaurants/{restaurantId}/stations")
    suspend fun listRestaurantStations(@Path("restaurantId") restaurantId: Long): Response<ApiResponse<List<Station>>>

    /**
     * This is one of three bodyless PATCH calls on a task: start, serve-one and done. The
     * interface enforces no order among them, and each is a separate request.
     */
    @PATCH("api/v1/kds/tasks/{taskId}/start")
    suspend fun startKdsTask(@Path("taskId") taskId: Long): Response<ApiResponse<Unit>>

    /**
     * Each call is its own request, so two taps send two requests; nothing here merges them.
     */
    @PATCH("api/v1/kds/tasks/{taskId}/serve-one")
    suspend fun serveKdsTaskOne(@Path("taskId") taskId: Long): Response<ApiResponse<Unit>>

    @PATCH("api/v1/kds/tasks/{taskId}/done")
    suspend fun markKdsTaskDone(@Path("taskId") taskId: Long): Response<ApiResponse<Unit>>

    @GET("api/v1/kds/stations/{stationId}/dishes")
    suspend fun listStationDishes(@Path("stationId") stationId: Long): Response<ApiResponse<List<StationDish>>>

    /**
     * This sits under the kds prefix like the task calls but takes a SetRecommendedRequest body,
     * unlike the bodyless task transitions above.
     */
    @PATCH("api/v1/kds/dishes/{dishId}/recommend")
    suspend fun setRecommended(@Path("dishId") dishId: Long, @Body req: SetRecommendedRequest): Response<ApiResponse<Unit>>

    /**
     * This returns the same KdsTaskGroupResponse type as listKdsStationTasks, so one model class
     * decodes both. Here there is no paging, and the restaurant, not a station, selects the tasks.
     */
    @GET("api/v1/bar/tasks")
    suspend fun listBarTasks(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<KdsTaskGroupResponse>>

    /**
     * The restaurant travels in the query string while the charge details travel in the JSON body.
     */
    @POST("api/v1/bar/cashier/charge")
    suspend fun chargeBarTab(@Query("restaurantId") restaurantId: Long, @Body req: BarChargeRequest): Response<ApiResponse<BarChargeResponse>>

    /**
     * This reads the bill for the same session token that recordTableSessionPayment and
     * checkoutTableSession use, so all three address one session under one path prefix.
     */
    @GET("api/v1/table-sessions/{sessionToken}/bill")
    suspend fun getTableSessionBill(@Path("sessionToken") sessionToken: String): Response<ApiResponse<BillResponse>>

    /**
     * The session token and the idempotency key are both plain strings. Swapping the two arguments
     * still compiles but would put the key in the path.
     */
    @POST("api/v1/table-sessions/{sessionToken}/payments")
    suspend fun recordTableSessionPayment(@Path("sessionToken") sessionToken: String, @Header("Idempotency-Key") idempotencyKey: String, @Body req: RecordPaymentRequest): Response<ApiResponse<Unit>>

    /**
     * This POST has no body, so an empty body is sent. The reply data is typed Any, which Moshi
     * decodes into maps, lists, strings, doubles, booleans or null to match the JSON.
     */
    @POST("api/v1/table-sessions/{sessionToken}/checkout")
    suspend fun checkoutTableSession(@Path("sessionToken") sessionToken: String, @Header("Idempotency-Key") idempotencyKey: String): Response<ApiResponse<Any>>

    /**
     * Retrofit leaves a null query value out of the URL, so a null start, end, statuses or keyword
     * drops that parameter instead of sending it empty. page and size are always sent. Several
     * statuses must travel in the single statuses string, in whatever form the caller builds.
     */
    @GET("api/v1/admin/orders")
    suspend fun listAdminOrders(@Query("restaurantId") restaurantId: Long, @Query("start") start: String?, @Query("end") end: String?, @Query("statuses") statuses: String?, @Query("keyword") keyword: String?, @Query("page") page: Int, @Query("size") size: Int): Response<ApiResponse<OrderPageResult>>

    @GET("api/v1/admin/orders/{id}")
    suspend fun getAdminOrderDetail(@Path("id") orderId: Long): Response<ApiResponse<AdminOrderDetail>>

    /**
     * The printer choice goes in the URL as printerId, and the POST itself sends an empty body.
     */
    @POST("api/v1/admin/orders/{id}/print")
    suspend fun printAdminOrder(@Path("id") orderId: Long, @Query("printerId") printerId: Long): Response<ApiResponse<Unit>>

    /**
     * The record id goes in the path, the restaurant in the query, the key in the Idempotency-Key
     * header and the refund details in the body. The key is passed through unchanged, as in the
     * other payment calls.
     */
    @POST("api/v1/admin/finance/payment-records/{id}/refund")
    suspend fun refundPaymentRecordAt(@Path("id") recordId: Long, @Query("restaurantId") restaurantId: Long, @Header("Idempotency-Key") idempotencyKey: String, @Body req: RefundRequest): Response<ApiResponse<Unit>>

    @GET("api/v1/admin/business-days/overview")
    suspend fun getBusinessDayOverview(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<BusinessDayOverview>>

    /**
     * Opening and closing both answer with a BusinessDay, so the caller gets the day's new state
     * from the same reply.
     */
    @POST("api/v1/admin/business-days/open")
    suspend fun openBusinessDay(@Query("restaurantId") restaurantId: Long, @Body req: OpenDayRequest): Response<ApiResponse<BusinessDay>>

    @POST("api/v1/admin/business-days/close")
    suspend fun closeBusinessDay(@Query("restaurantId") restaurantId: Long, @Body req: CloseDayRequest): Response<ApiResponse<BusinessDay>>

    /**
     * This takes the same CloseDayRequest type as closeBusinessDay, so one built request can be
     * checked here first and then sent to close. It is a POST even though it returns only
     * CloseReadiness.
     */
    @POST("api/v1/admin/business-days/close-readiness")
    suspend fun checkCloseReadiness(@Query("restaurantId") restaurantId: Long, @Body req: CloseDayRequest): Response<ApiResponse<CloseReadiness>>

    /**
     * startShift and endShift each take their own request type and both answer with a ShiftRecord.
     */
    @POST("api/v1/admin/business-days/shifts/start")
    suspend fun startShift(@Query("restaurantId") restaurantId: Long, @Body req: StartShiftRequest): Response<ApiResponse<ShiftRecord>>

    @POST("api/v1/admin/business-days/shifts/end")
    suspend fun endShift(@Query("restaurantId") restaurantId: Long, @Body req: EndShiftRequest): Response<ApiResponse<ShiftRecord>>

    @POST("api/v1/admin/finance/manual-entry")
    suspend fun createManualFinanceEntry(@Query("restaurantId") restaurantId: Long, @Body request: ManualEntryRequest): Response<ApiResponse<Unit>>

    /**
     * start, end and accountCode are each dropped from the URL when null, so passing all three as
     * null filters by restaurant alone.
     */
    @GET("api/v1/admin/finance/ledger")
    suspend fun listLedgerEntries(@Query("restaurantId") restaurantId: Long, @Query("start") start: String?, @Query("end") end: String?, @Query("accountCode") accountCode: String?): Response<ApiResponse<List<LedgerEntry>>>

    @GET("api/v1/admin/finance/accounts")
    suspend fun listFinanceAccounts(): Response<ApiResponse<List<FinanceAccountItem>>>

    /**
     * Unlike refundPaymentRecordAt, this sends no Idempotency-Key header; it sends only the entry
     * id, the restaurant and the ReverseRequest body.
     */
    @POST("api/v1/admin/finance/ledger/{id}/reverse")
    suspend fun reverseLedgerEntryAt(@Path("id") entryId: Long, @Query("restaurantId") restaurantId: Long, @Body req: ReverseRequest): Response<ApiResponse<Unit>>

    /**
     * A null date leaves the date parameter out of the URL entirely rather than sending it empty.
     */
    @GET("api/v1/admin/reports/daily")
    suspend fun getDailyReport(@Query("restaurantId") restaurantId: Long, @Query("date") date: String?): Response<ApiResponse<DailyReportResponse>>

    /**
     * All three values go into the query string as text; for example, dishId 8 over 7 days becomes
     * dishId=8&days=7.
     */
    @GET("api/v1/admin/reports/dish-trend")
    suspend fun getDishTrend(@Query("restaurantId") restaurantId: Long, @Query("dishId") dishId: Long, @Query("days") days: Int): Response<ApiResponse<DishTrendResponse>>

    @GET("api/v1/prep/forecasts")
    suspend fun listPrepForecasts(@Query("restaurantId") restaurantId: Long, @Query("date") date: String?): Response<ApiResponse<List<PrepForecast>>>

    /**
     * This PATCH is addressed by forecast id alone and sends no restaurantId, unlike
     * listPrepForecasts above it.
     */
    @PATCH("api/v1/prep/forecasts/{id}")
    suspend fun updatePrepForecast(@Path("id") id: Long, @Body req: PrepForecastUpdateRequest): Response<ApiResponse<Unit>>

    /**
     * As with checkoutTableSession, the reply data is typed Any and decoded into plain JSON
     * structures.
     */
    @POST("api/v1/admin/coupons")
    suspend fun issueCoupon(@Query("restaurantId") restaurantId: Long, @Body req: CouponIssueRequest): Response<ApiResponse<Any>>

    /**
     * The health and backup-list calls send no parameters at all; only the bearer token
     * accompanies them.
     */
    @GET("api/v1/admin/system/health")
    suspend fun getSystemHealth(): Response<ApiResponse<SystemHealth>>

    @GET("api/v1/admin/operation-logs")
    suspend fun listOperationLogs(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<OperationLog>>>

    @GET("api/v1/admin/system/backups")
    suspend fun listSystemBackups(): Response<ApiResponse<List<BackupFile>>>

    /**
     * Unlike listSystemBackups, creating a backup sends the restaurantId, and this POST carries no
     * body. The reply is a single BackupFile.
     */
    @POST("api/v1/admin/system/backups")
    suspend fun createSystemBackup(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<BackupFile>>

    @GET("api/v1/admin/reservations")
    suspend fun listReservationsByDate(@Query("restaurantId") restaurantId: Long, @Query("date") date: String?): Response<ApiResponse<List<ReservationItem>>>

    @POST("api/v1/admin/reservations")
    suspend fun createReservation(@Query("restaurantId") restaurantId: Long, @Body req: ReservationRequest): Response<ApiResponse<ReservationItem>>

    /**
     * Update, cancel and delete all address one reservation by path id and repeat the restaurant
     * in the query.
     */
    @PUT("api/v1/admin/reservations/{id}")
    suspend fun updateReservationAt(@Path("id") id: Long, @Query("restaurantId") restaurantId: Long, @Body req: ReservationRequest): Response<ApiResponse<ReservationItem>>

    /**
     * Cancel posts to a cancel sub-path, while deleteReservationAt issues DELETE on the resource
     * itself. Both keep no payload from the reply.
     */
    @POST("api/v1/admin/reservations/{id}/cancel")
    suspend fun cancelReservationAt(@Path("id") id: Long, @Query("restaurantId") restaurantId: Long): Response<ApiResponse<Unit>>

    @DELETE("api/v1/admin/reservations/{id}")
    suspend fun deleteReservationAt(@Path("id") id: Long, @Query("restaurantId") restaurantId: Long): Response<ApiResponse<Unit>>

    /**
     * A null keyword is left out of the URL, so the request then carries only the restaurant.
     */
    @GET("api/v1/admin/customers")
    suspend fun searchCustomers(@Query("restaurantId") restaurantId: Long, @Query("keyword") keyword: String?): Response<ApiResponse<List<Customer>>>

    @POST("api/v1/admin/customers")
    suspend fun createCustomer(@Query("restaurantId") restaurantId: Long, @Body req: CustomerRequest): Response<ApiResponse<Customer>>

    @PUT("api/v1/admin/customers/{id}")
    suspend fun updateCustomerAt(@Path("id") id: Long, @Query("restaurantId") restaurantId: Long, @Body req: CustomerRequest): Response<ApiResponse<Customer>>

    /**
     * The PUT answers with the saved List<BomItem>, the same type listDishBomAt reads, so the
     * caller can show the result without a second request.
     */
    @PUT("api/v1/admin/dishes/{dishId}/bom")
    suspend fun saveDishBomAt(@Path("dishId") dishId: Long, @Query("restaurantId") restaurantId: Long, @Body req: BomSaveRequest): Response<ApiResponse<List<BomItem>>>

    @GET("api/v1/admin/dishes/{dishId}/bom")
    suspend fun listDishBomAt(@Path("dishId") dishId: Long, @Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<BomItem>>>

    @GET("api/v1/admin/materials")
    suspend fun listMaterials(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<MaterialItem>>>

    @POST("api/v1/admin/materials")
    suspend fun createMaterial(@Query("restaurantId") restaurantId: Long, @Body req: MaterialRequest): Response<ApiResponse<MaterialItem>>

    @PUT("api/v1/admin/materials/{id}")
    suspend fun updateMaterialAt(@Path("id") id: Long, @Query("restaurantId") restaurantId: Long, @Body req: MaterialRequest): Response<ApiResponse<MaterialItem>>

    @DELETE("api/v1/admin/materials/{id}")
    suspend fun deleteMaterialAt(@Path("id") id: Long, @Query("restaurantId") restaurantId: Long): Response<ApiResponse<Unit>>

    /**
     * The adjustment answers with the updated MaterialItem rather than a log entry. Logs come from
     * listMaterialStockLogs.
     */
    @POST("api/v1/admin/materials/stock-adjustments")
    suspend fun adjustMaterialStock(@Query("restaurantId") restaurantId: Long, @Body req: MaterialStockAdjustRequest): Response<ApiResponse<MaterialItem>>

    @GET("api/v1/admin/materials/stock-logs")
    suspend fun listMaterialStockLogs(@Query("restaurantId") restaurantId: Long, @Query("date") date: String?): Response<ApiResponse<List<MaterialStockLog>>>

    @GET("api/v1/admin/combos")
    suspend fun listAdminCombos(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<Combo>>>

    /**
     * This is the public counterpart of listAdminCombos. The restaurant id goes in the path, not
     * the query, and it shares the Combo type with the admin calls.
     */
    @GET("api/v1/restaurants/{restaurantId}/combos")
    suspend fun listCustomerCombos(@Path("restaurantId") restaurantId: Long): Response<ApiResponse<List<Combo>>>

    @GET("api/v1/admin/combos/{id}")
    suspend fun getAdminCombo(@Path("id") id: Long): Response<ApiResponse<Combo>>

    @POST("api/v1/admin/combos")
    suspend fun createCombo(@Query("restaurantId") restaurantId: Long, @Body req: ComboManageRequest): Response<ApiResponse<Combo>>

    /**
     * Unlike createCombo, the update sends no restaurantId and relies on the combo id in the path.
     */
    @PUT("api/v1/admin/combos/{id}")
    suspend fun updateCombo(@Path("id") id: Long, @Body req: ComboManageRequest): Response<ApiResponse<Combo>>

    /**
     * The Boolean goes into the query string in text form, available=true or available=false, on a
     * PATCH with an empty body.
     */
    @PATCH("api/v1/admin/combos/{id}/availability")
    suspend fun setComboAvailability(@Path("id") id: Long, @Query("available") available: Boolean): Response<ApiResponse<Unit>>

    @DELETE("api/v1/admin/combos/{id}")
    suspend fun deleteAdminCombo(@Path("id") id: Long): Response<ApiResponse<Unit>>

    /**
     * Many dishes change in one request, and the outcome comes back as a single
     * BulkDishAvailabilityResponse.
     */
    @PATCH("api/v1/admin/dishes/availability")
    suspend fun updateDishAvailabilityBulk(@Query("restaurantId") restaurantId: Long, @Body req: BulkDishAvailabilityRequest): Response<ApiResponse<BulkDishAvailabilityResponse>>

    @GET("api/v1/admin/stocks/logs")
    suspend fun listStockLogs(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<StockLog>>>

    @PATCH("api/v1/admin/stocks/dishes/{dishId}")
    suspend fun updateDishStock(@Path("dishId") dishId: Long, @Body req: StockUpdateRequest): Response<ApiResponse<AdminDish>>

    /**
     * The reply data decodes as a map from string keys to whole numbers, and this POST sends an
     * empty body.
     */
    @POST("api/v1/admin/stocks/reset-daily")
    suspend fun resetDailyStocks(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<Map<String, Integer>>>

    @GET("api/v1/admin/taste-groups")
    suspend fun listTasteGroups(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<TasteGroupItem>>>

    @POST("api/v1/admin/taste-groups")
    suspend fun createTasteGroup(@Query("restaurantId") restaurantId: Long, @Body req: TasteGroupRequest): Response<ApiResponse<TasteGroupItem>>

    @PUT("api/v1/admin/taste-groups/{id}")
    suspend fun updateTasteGroup(@Path("id") id: Long, @Body req: TasteGroupRequest): Response<ApiResponse<TasteGroupItem>>

    @DELETE("api/v1/admin/taste-groups/{id}")
    suspend fun deleteTasteGroup(@Path("id") id: Long): Response<ApiResponse<Unit>>

    /**
     * The PUT sends the dish's taste-group assignment as a body. listDishTasteGroupIds then reads
     * back only the ids as a List<Long>.
     */
    @PUT("api/v1/admin/dishes/{dishId}/taste-groups")
    suspend fun updateDishTasteGroups(@Path("dishId") dishId: Long, @Body req: DishTasteGroupsRequest): Response<ApiResponse<Unit>>

    @GET("api/v1/admin/dishes/{dishId}/taste-groups")
    suspend fun listDishTasteGroupIds(@Path("dishId") dishId: Long): Response<ApiResponse<List<Long>>>

    @GET("api/v1/admin/categories")
    suspend fun listAdminCategories(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<AdminCategory>>>

    @POST("api/v1/admin/categories")
    suspend fun createAdminCategory(@Query("restaurantId") restaurantId: Long, @Body req: AdminCategoryRequest): Response<ApiResponse<AdminCategory>>

    @PUT("api/v1/admin/categories/{id}")
    suspend fun updateAdminCategory(@Path("id") id: Long, @Body req: AdminCategoryRequest): Response<ApiResponse<AdminCategory>>

    /**
     * The body is a bare JSON array of ids written in list order, for example [5,2,9]. That order
     * is the only ordering data sent.
     */
    @PUT("api/v1/admin/categories/reorder")
    suspend fun reorderCategories(@Query("restaurantId") restaurantId: Long, @Body ids: List<Long>): Response<ApiResponse<Unit>>

    @DELETE("api/v1/admin/categories/{id}")
    suspend fun deleteAdminCategory(@Path("id") id: Long): Response<ApiResponse<Unit>>

    @GET("api/v1/admin/dishes")
    suspend fun listAdminDishes(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<AdminDish>>>

    @POST("api/v1/admin/dishes")
    suspend fun createAdminDish(@Query("restaurantId") restaurantId: Long, @Body req: AdminDishRequest): Response<ApiResponse<AdminDish>>

    @PUT("api/v1/admin/dishes/{id}")
    suspend fun updateAdminDish(@Path("id") id: Long, @Body req: AdminDishRequest): Response<ApiResponse<AdminDish>>

    @DELETE("api/v1/admin/dishes/{id}")
    suspend fun deleteAdminDish(@Path("id") id: Long): Response<ApiResponse<Unit>>

    /**
     * Printers come back here as PrinterItem. listAdminPrinters reads a different path with the
     * AdminPrinter type.
     */
    @GET("api/v1/admin/printers")
    suspend fun listAdminPrinterItems(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<PrinterItem>>>

    @POST("api/v1/admin/printers")
    suspend fun createPrinter(@Query("restaurantId") restaurantId: Long, @Body req: PrinterRequest): Response<ApiResponse<PrinterItem>>

    @PUT("api/v1/admin/printers/{id}")
    suspend fun updatePrinterAt(@Path("id") id: Long, @Query("restaurantId") restaurantId: Long, @Body req: PrinterRequest): Response<ApiResponse<PrinterItem>>

    @DELETE("api/v1/admin/printers/{id}")
    suspend fun deleteAdminPrinterAt(@Path("id") id: Long, @Query("restaurantId") restaurantId: Long): Response<ApiResponse<Unit>>

    @GET("api/v1/admin/print-jobs")
    suspend fun listPrintJobs(@Query("restaurantId") restaurantId: Long, @Query("status") status: String?): Response<ApiResponse<List<PrintJob>>>

    @POST("api/v1/admin/print-jobs/{id}/retry")
    suspend fun retryPrintJobAt(@Path("id") id: Long, @Query("restaurantId") restaurantId: Long): Response<ApiResponse<Unit>>

    /**
     * This reads printers from the orders path as AdminPrinter, a different path and type from
     * listAdminPrinterItems.
     */
    @GET("api/v1/admin/orders/printers")
    suspend fun listAdminPrinters(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<AdminPrinter>>>

    @GET("api/v1/admin/users")
    suspend fun listAdminUsers(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<AdminUser>>>

    @POST("api/v1/admin/users")
    suspend fun createAdminUser(@Query("restaurantId") restaurantId: Long, @Body req: AdminUserRequest): Response<ApiResponse<AdminUser>>

    @PUT("api/v1/admin/users/{id}")
    suspend fun updateAdminUser(@Path("id") id: Long, @Body req: AdminUserRequest): Response<ApiResponse<AdminUser>>

    @DELETE("api/v1/admin/users/{id}")
    suspend fun deleteAdminUser(@Path("id") id: Long): Response<ApiResponse<Unit>>

    /**
     * This sends no parameters, so the bearer token is the only thing that tells one user's answer
     * from another's. The answer is a plain list of strings.
     */
    @GET("api/v1/admin/my-menu")
    suspend fun getMyMenu(): Response<ApiResponse<List<String>>>

    @GET("api/v1/admin/menu-permissions")
    suspend fun listMenuPermissions(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<MenuPermissionItem>>>

    /**
     * The whole permission set goes as one PUT body per restaurant, and no payload is kept from
     * the reply.
     */
    @PUT("api/v1/admin/menu-permissions")
    suspend fun updateMenuPermissions(@Query("restaurantId") restaurantId: Long, @Body req: MenuPermissionsRequest): Response<ApiResponse<Unit>>

    @GET("api/v1/admin/tables")
    suspend fun listAdminTables(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<List<AdminTable>>>

    @POST("api/v1/admin/tables")
    suspend fun createAdminTable(@Query("restaurantId") restaurantId: Long, @Body req: AdminTableRequest): Response<ApiResponse<AdminTable>>

    @PUT("api/v1/admin/tables/{id}")
    suspend fun updateAdminTable(@Path("id") id: Long, @Body req: AdminTableRequest): Response<ApiResponse<AdminTable>>

    @DELETE("api/v1/admin/tables/{id}")
    suspend fun deleteAdminTable(@Path("id") id: Long): Response<ApiResponse<Unit>>

    /**
     * Reading and updating the settings use the same path, and the PUT answers with the resulting
     * RestaurantSettings.
     */
    @GET("api/v1/admin/restaurant")
    suspend fun getRestaurantSettings(@Query("restaurantId") restaurantId: Long): Response<ApiResponse<RestaurantSettings>>

    @PUT("api/v1/admin/restaurant")
    suspend fun updateRestaurantSettings(@Query("restaurantId") restaurantId: Long, @Body req: RestaurantSettingsRequest): Response<ApiResponse<RestaurantSettings>>

    /**
     * The path is fixed and takes no parameters, so every installation asks the same URL under its
     * own base address.
     */
    @GET("api/v1/client-updates/android-staff")
    suspend fun getAndroidStaffClientUpdate(): Response<ApiResponse<ClientUpdateInfo>>

    /**
     * The menu is read from the restaurants path, with the id in the path as in
     * listCustomerCombos.
     */
    @GET("api/v1/restaurants/{restaurantId}/menu")
    suspend fun getRestaurantMenu(@Path("restaurantId") restaurantId: Long): Response<ApiResponse<MenuResponse>>

    @Multipart
    @POST("api/v1/admin/upload/image")
    suspend fun uploadImage(@Part filePart: MultipartBody.Part): Response<ApiResponse<Map<String, String>>>
}
