package app.realtime;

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

import java.util.List;
import java.util.Map;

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
 * Retrofit interface written in the Java shape of Kotlin suspend functions. Each method's last
 * parameter is the Continuation and the declared return type is Object, because a suspend call may
 * return the coroutine-suspended marker instead of a value. Any new endpoint must keep that
 * trailing Continuation parameter and the Object return type. Paths have no leading slash, so they
 * resolve under the base URL's own path, which Retrofit requires to end in '/'. Every result is
 * wrapped in Response, so an HTTP error status comes back as a value rather than an exception;
 * callers must check isSuccessful before reading the ApiResponse body. Network failures still
 * surface as exceptions from the call.
 */
public interface StaffApi {
    /**
     * Login sends only the request body and returns LoginResponse. A failed login arrives as an
     * unsuccessful Response rather than a thrown exception.
     */
    @POST("api/v1/auth/login")
    Object login(@Body LoginRequest req, Continuation<? super Response<ApiResponse<LoginResponse>>> $completion);

    /**
     * No restaurantId is sent, so the route itself is the only thing that scopes the result.
     */
    @GET("api/v1/staff/tables")
    Object listStaffTables(Continuation<? super Response<ApiResponse<List<TableOverview>>>> $completion);

    @GET("api/v1/staff/ready-items")
    Object listReadyItems(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<ReadyItem>>>> $completion);

    @GET("api/v1/staff/tables/{tableId}/items")
    Object listTableItems(@Path("tableId") long tableId, Continuation<? super Response<ApiResponse<List<TableItem>>>> $completion);

    @POST("api/v1/staff/tables/{tableId}/items")
    Object submitTableItems(@Path("tableId") long tableId, @Body SubmitItemsRequest req, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @POST("api/v1/staff/tables/batch-items")
    Object submitBatchTableItems(@Header("Idempotency-Key") String idempotencyKey, @Body BatchSubmitItemsRequest req, Continuation<? super Response<ApiResponse<BatchTableOrderResponse>>> $completion);

    @PATCH("api/v1/staff/tables/{id}/status")
    Object updateTableStatus(@Path("id") long tableId, @Body UpdateTableStatusRequest req, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @PATCH("api/v1/staff/order-items/{id}/serve")
    Object serveOrderItem(@Path("id") long itemId, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @PATCH("api/v1/staff/order-items/{id}/cancel")
    Object cancelOrderItem(@Path("id") long itemId, @Body CancelItemRequest req, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    /**
     * The session token is a String path value. Retrofit URL-encodes it by default, so characters
     * such as '/' reach the server escaped and cannot add path segments.
     */
    @POST("api/v1/table-sessions/{sessionToken}/held-items/release")
    Object releaseHeldItems(@Path("sessionToken") String sessionToken, @Body ReleaseHeldItemsRequest req, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @GET("api/v1/staff/service-calls")
    Object listServiceCalls(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<ServiceCall>>>> $completion);

    @PATCH("api/v1/staff/service-calls/{id}/ack")
    Object acknowledgeServiceCall(@Path("id") long callId, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    /**
     * page and size are primitive ints, so they are always sent, and 0 goes out as "0" rather than
     * being omitted.
     */
    @GET("api/v1/kds/stations/{stationId}/tasks")
    Object listKdsStationTasks(@Path("stationId") long stationId, @Query("page") int page, @Query("size") int size, Continuation<? super Response<ApiResponse<KdsTaskGroupResponse>>> $completion);

    @GET("api/v1/restaurants/{restaurantId}/stations")
    Object listRestaurantStations(@Path("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<Station>>>> $completion);

    @PATCH("api/v1/kds/tasks/{taskId}/start")
    Object startKdsTask(@Path("taskId") long taskId, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    /**
     * serve-one and done are separate PATCH routes on the same task id, with no body.
     */
    @PATCH("api/v1/kds/tasks/{taskId}/serve-one")
    Object serveKdsTaskOne(@Path("taskId") long taskId, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @PATCH("api/v1/kds/tasks/{taskId}/done")
    Object markKdsTaskDone(@Path("taskId") long taskId, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @GET("api/v1/kds/stations/{stationId}/dishes")
    Object listStationDishes(@Path("stationId") long stationId, Continuation<? super Response<ApiResponse<List<StationDish>>>> $completion);

    @PATCH("api/v1/kds/dishes/{dishId}/recommend")
    Object setRecommended(@Path("dishId") long dishId, @Body SetRecommendedRequest req, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @GET("api/v1/bar/tasks")
    Object listBarTasks(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<KdsTaskGroupResponse>>> $completion);

    /**
     * The bar charge takes restaurantId as a query parameter and the charge details in the body.
     * It sends no idempotency header, unlike table-session payments.
     */
    @POST("api/v1/bar/cashier/charge")
    Object chargeBarTab(@Query("restaurantId") long restaurantId, @Body BarChargeRequest req, Continuation<? super Response<ApiResponse<BarChargeResponse>>> $completion);

    @GET("api/v1/table-sessions/{sessionToken}/bill")
    Object getTableSessionBill(@Path("sessionToken") String sessionToken, Continuation<? super Response<ApiResponse<BillResponse>>> $completion);

    /**
     * Recording a payment carries both the session token in the path and an Idempotency-Key
     * header. Reuse the same key when retrying one payment, and use a different key for a
     * genuinely new payment. Otherwise the server cannot tell a resend from a second payment. A
     * null key omits the header.
     */
    @POST("api/v1/table-sessions/{sessionToken}/payments")
    Object recordTableSessionPayment(@Path("sessionToken") String sessionToken, @Header("Idempotency-Key") String idempotencyKey, @Body RecordPaymentRequest req, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    /**
     * Checkout sends no body, only the token and the idempotency header. The result is typed as
     * ApiResponse<Object>, so its data has no fixed shape on this side and callers must not cast
     * it to a model type without checking.
     */
    @POST("api/v1/table-sessions/{sessionToken}/checkout")
    Object checkoutTableSession(@Path("sessionToken") String sessionToken, @Header("Idempotency-Key") String idempotencyKey, Continuation<? super Response<ApiResponse<Object>>> $completion);

    @GET("api/v1/admin/orders")
    Object listAdminOrders(@Query("restaurantId") long restaurantId, @Query("start") String start, @Query("end") String end, @Query("statuses") String statuses, @Query("keyword") String keyword, @Query("page") int page, @Query("size") int size, Continuation<? super Response<ApiResponse<OrderPageResult>>> $completion);

    @GET("api/v1/admin/orders/{id}")
    Object getAdminOrderDetail(@Path("id") long orderId, Continuation<? super Response<ApiResponse<AdminOrderDetail>>> $completion);

    @POST("api/v1/admin/orders/{id}/print")
    Object printAdminOrder(@Path("id") long orderId, @Query("printerId") long printerId, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    /**
     * A refund moves money back, so it takes the same idempotency header as payments and the same
     * reuse-on-retry rule applies. restaurantId goes in the query and the record id in the path.
     * The order of the Java parameters has no effect on the URL.
     */
    @POST("api/v1/admin/finance/payment-records/{id}/refund")
    Object refundPaymentRecord(@Query("restaurantId") long restaurantId, @Path("id") long recordId, @Header("Idempotency-Key") String idempotencyKey, @Body RefundRequest req, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @GET("api/v1/admin/business-days/overview")
    Object getBusinessDayOverview(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<BusinessDayOverview>>> $completion);

    @POST("api/v1/admin/business-days/open")
    Object openBusinessDay(@Query("restaurantId") long restaurantId, @Body OpenDayRequest req, Continuation<? super Response<ApiResponse<BusinessDay>>> $completion);

    @POST("api/v1/admin/business-days/close")
    Object closeBusinessDay(@Query("restaurantId") long restaurantId, @Body CloseDayRequest req, Continuation<? super Response<ApiResponse<BusinessDay>>> $completion);

    /**
     * Readiness takes the same CloseDayRequest type as closeBusinessDay. Build it from the same
     * inputs as the intended close, so the check reflects that close. It is a POST even though it
     * only reports.
     */
    @POST("api/v1/admin/business-days/close-readiness")
    Object checkCloseReadiness(@Query("restaurantId") long restaurantId, @Body CloseDayRequest req, Continuation<? super Response<ApiResponse<CloseReadiness>>> $completion);

    @POST("api/v1/admin/business-days/shifts/start")
    Object startShift(@Query("restaurantId") long restaurantId, @Body StartShiftRequest req, Continuation<? super Response<ApiResponse<ShiftRecord>>> $completion);

    @POST("api/v1/admin/business-days/shifts/end")
    Object endShift(@Query("restaurantId") long restaurantId, @Body EndShiftRequest req, Continuation<? super Response<ApiResponse<ShiftRecord>>> $completion);

    @POST("api/v1/admin/finance/manual-entry")
    Object createManualFinanceEntry(@Query("restaurantId") long restaurantId, @Body ManualEntryRequest req, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    /**
     * start, end and accountCode are nullable Strings. A null one is left out of the query rather
     * than sent empty.
     */
    @GET("api/v1/admin/finance/ledger")
    Object listLedgerEntries(@Query("restaurantId") long restaurantId, @Query("start") String start, @Query("end") String end, @Query("accountCode") String accountCode, Continuation<? super Response<ApiResponse<List<LedgerEntry>>>> $completion);

    @GET("api/v1/admin/finance/accounts")
    Object listFinanceAccounts(Continuation<? super Response<ApiResponse<List<FinanceAccountItem>>>> $completion);

    @POST("api/v1/admin/finance/ledger/{id}/reverse")
    Object reverseLedgerEntry(@Query("restaurantId") long restaurantId, @Path("id") long entryId, @Body ReverseRequest req, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @GET("api/v1/admin/reports/daily")
    Object getDailyReport(@Query("restaurantId") long restaurantId, @Query("date") String date, Continuation<? super Response<ApiResponse<DailyReportResponse>>> $completion);

    @GET("api/v1/admin/reports/dish-trend")
    Object getDishTrend(@Query("restaurantId") long restaurantId, @Query("dishId") long dishId, @Query("days") int days, Continuation<? super Response<ApiResponse<DishTrendResponse>>> $completion);

    @GET("api/v1/prep/forecasts")
    Object listPrepForecasts(@Query("restaurantId") long restaurantId, @Query("date") String date, Continuation<? super Response<ApiResponse<List<PrepForecast>>>> $completion);

    @PATCH("api/v1/prep/forecasts/{id}")
    Object updatePrepForecast(@Path("id") long id, @Body PrepForecastUpdateRequest req, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @POST("api/v1/admin/coupons")
    Object issueCoupon(@Query("restaurantId") long restaurantId, @Body CouponIssueRequest req, Continuation<? super Response<ApiResponse<Object>>> $completion);

    @GET("api/v1/admin/system/health")
    Object getSystemHealth(Continuation<? super Response<ApiResponse<SystemHealth>>> $completion);

    @GET("api/v1/admin/operation-logs")
    Object listOperationLogs(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<OperationLog>>>> $completion);

    @GET("api/v1/admin/system/backups")
    Object listSystemBackups(Continuation<? super Response<ApiResponse<List<BackupFile>>>> $completion);

    /**
     * Creating a backup sends no body, only the restaurantId query. listSystemBackups sends no
     * restaurantId at all.
     */
    @POST("api/v1/admin/system/backups")
    Object createSystemBackup(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<BackupFile>>> $completion);

    @GET("api/v1/admin/reservations")
    Object listReservationsByDate(@Query("restaurantId") long restaurantId, @Query("date") String date, Continuation<? super Response<ApiResponse<List<ReservationItem>>>> $completion);

    @POST("api/v1/admin/reservations")
    Object createReservation(@Query("restaurantId") long restaurantId, @Body ReservationRequest req, Continuation<? super Response<ApiResponse<ReservationItem>>> $completion);

    @PUT("api/v1/admin/reservations/{id}")
    Object updateReservation(@Query("restaurantId") long restaurantId, @Path("id") long id, @Body ReservationRequest req, Continuation<? super Response<ApiResponse<ReservationItem>>> $completion);

    @POST("api/v1/admin/reservations/{id}/cancel")
    Object cancelReservation(@Query("restaurantId") long restaurantId, @Path("id") long id, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @DELETE("api/v1/admin/reservations/{id}")
    Object deleteReservation(@Query("restaurantId") long restaurantId, @Path("id") long id, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @GET("api/v1/admin/customers")
    Object searchCustomers(@Query("restaurantId") long restaurantId, @Query("keyword") String keyword, Continuation<? super Response<ApiResponse<List<Customer>>>> $completion);

    @POST("api/v1/admin/customers")
    Object createCustomer(@Query("restaurantId") long restaurantId, @Body CustomerRequest req, Continuation<? super Response<ApiResponse<Customer>>> $completion);

    @PUT("api/v1/admin/customers/{id}")
    Object updateCustomer(@Query("restaurantId") long restaurantId, @Path("id") long id, @Body CustomerRequest req, Continuation<? super Response<ApiResponse<Customer>>> $completion);

    /**
     * PUT sends the full bill of materials for the dish and gets the saved list back. Use that
     * returned list rather than the sent one.
     */
    @PUT("api/v1/admin/dishes/{dishId}/bom")
    Object saveDishBom(@Query("restaurantId") long restaurantId, @Path("dishId") long dishId, @Body BomSaveRequest req, Continuation<? super Response<ApiResponse<List<BomItem>>>> $completion);

    @GET("api/v1/admin/dishes/{dishId}/bom")
    Object listDishBom(@Query("restaurantId") long restaurantId, @Path("dishId") long dishId, Continuation<? super Response<ApiResponse<List<BomItem>>>> $completion);

    @GET("api/v1/admin/materials")
    Object listMaterials(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<MaterialItem>>>> $completion);

    @POST("api/v1/admin/materials")
    Object createMaterial(@Query("restaurantId") long restaurantId, @Body MaterialRequest req, Continuation<? super Response<ApiResponse<MaterialItem>>> $completion);

    @PUT("api/v1/admin/materials/{id}")
    Object updateMaterial(@Query("restaurantId") long restaurantId, @Path("id") long id, @Body MaterialRequest req, Continuation<? super Response<ApiResponse<MaterialItem>>> $completion);

    @DELETE("api/v1/admin/materials/{id}")
    Object deleteMaterial(@Query("restaurantId") long restaurantId, @Path("id") long id, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @POST("api/v1/admin/materials/stock-adjustments")
    Object adjustMaterialStock(@Query("restaurantId") long restaurantId, @Body MaterialStockAdjustRequest req, Continuation<? super Response<ApiResponse<MaterialItem>>> $completion);

    @GET("api/v1/admin/materials/stock-logs")
    Object listMaterialStockLogs(@Query("restaurantId") long restaurantId, @Query("date") String date, Continuation<? super Response<ApiResponse<List<MaterialStockLog>>>> $completion);

    @GET("api/v1/admin/combos")
    Object listAdminCombos(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<Combo>>>> $completion);

    /**
     * This route takes restaurantId in the path, while listAdminCombos takes it as a query
     * parameter under the admin prefix. Both return List<Combo>, but they are separate endpoints
     * and are not interchangeable.
     */
    @GET("api/v1/restaurants/{restaurantId}/combos")
    Object listCustomerCombos(@Path("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<Combo>>>> $completion);

    @GET("api/v1/admin/combos/{id}")
    Object getAdminCombo(@Path("id") long id, Continuation<? super Response<ApiResponse<Combo>>> $completion);

    @POST("api/v1/admin/combos")
    Object createCombo(@Query("restaurantId") long restaurantId, @Body ComboManageRequest req, Continuation<? super Response<ApiResponse<Combo>>> $completion);

    @PUT("api/v1/admin/combos/{id}")
    Object updateCombo(@Path("id") long id, @Body ComboManageRequest req, Continuation<? super Response<ApiResponse<Combo>>> $completion);

    /**
     * Availability goes as a boolean query parameter, "true" or "false", with no body. It is
     * always present because the type is primitive.
     */
    @PATCH("api/v1/admin/combos/{id}/availability")
    Object setComboAvailability(@Path("id") long id, @Query("available") boolean available, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @DELETE("api/v1/admin/combos/{id}")
    Object deleteAdminCombo(@Path("id") long id, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @PATCH("api/v1/admin/dishes/availability")
    Object updateDishAvailabilityBulk(@Query("restaurantId") long restaurantId, @Body BulkDishAvailabilityRequest req, Continuation<? super Response<ApiResponse<BulkDishAvailabilityResponse>>> $completion);

    @GET("api/v1/admin/stocks/logs")
    Object listStockLogs(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<StockLog>>>> $completion);

    /**
     * The stock update is addressed by dishId alone, with no restaurantId, and returns the updated
     * AdminDish.
     */
    @PATCH("api/v1/admin/stocks/dishes/{dishId}")
    Object updateDishStock(@Path("dishId") long dishId, @Body StockUpdateRequest req, Continuation<? super Response<ApiResponse<AdminDish>>> $completion);

    /**
     * The reset returns a map of String to Integer rather than a model type. Keys and values are
     * whatever the server reports.
     */
    @POST("api/v1/admin/stocks/reset-daily")
    Object resetDailyStocks(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<Map<String, Integer>>>> $completion);

    @GET("api/v1/admin/taste-groups")
    Object listTasteGroups(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<TasteGroupItem>>>> $completion);

    @POST("api/v1/admin/taste-groups")
    Object createTasteGroup(@Query("restaurantId") long restaurantId, @Body TasteGroupRequest req, Continuation<? super Response<ApiResponse<TasteGroupItem>>> $completion);

    @PUT("api/v1/admin/taste-groups/{id}")
    Object updateTasteGroup(@Path("id") long id, @Body TasteGroupRequest req, Continuation<? super Response<ApiResponse<TasteGroupItem>>> $completion);

    @DELETE("api/v1/admin/taste-groups/{id}")
    Object deleteTasteGroup(@Path("id") long id, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    /**
     * PUT replaces the dish's taste-group assignment with the request contents.
     */
    @PUT("api/v1/admin/dishes/{dishId}/taste-groups")
    Object updateDishTasteGroups(@Path("dishId") long dishId, @Body DishTasteGroupsRequest req, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    /**
     * Only taste-group ids come back here. Matching them to names needs the list from
     * listTasteGroups.
     */
    @GET("api/v1/admin/dishes/{dishId}/taste-groups")
    Object listDishTasteGroupIds(@Path("dishId") long dishId, Continuation<? super Response<ApiResponse<List<Long>>>> $completion);

    @GET("api/v1/admin/categories")
    Object listAdminCategories(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<AdminCategory>>>> $completion);

    @POST("api/v1/admin/categories")
    Object createAdminCategory(@Query("restaurantId") long restaurantId, @Body AdminCategoryRequest req, Continuation<? super Response<ApiResponse<AdminCategory>>> $completion);

    @PUT("api/v1/admin/categories/{id}")
    Object updateAdminCategory(@Path("id") long id, @Body AdminCategoryRequest req, Continuation<? super Response<ApiResponse<AdminCategory>>> $completion);

    /**
     * The whole ordered id list is the request body. Its order is the order sent, so the caller
     * must pass every id in the desired final sequence.
     */
    @PUT("api/v1/admin/categories/reorder")
    Object reorderCategories(@Query("restaurantId") long restaurantId, @Body List<Long> ids, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @DELETE("api/v1/admin/categories/{id}")
    Object deleteAdminCategory(@Path("id") long id, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @GET("api/v1/admin/dishes")
    Object listAdminDishes(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<AdminDish>>>> $completion);

    @POST("api/v1/admin/dishes")
    Object createAdminDish(@Query("restaurantId") long restaurantId, @Body AdminDishRequest req, Continuation<? super Response<ApiResponse<AdminDish>>> $completion);

    @PUT("api/v1/admin/dishes/{id}")
    Object updateAdminDish(@Path("id") long id, @Body AdminDishRequest req, Continuation<? super Response<ApiResponse<AdminDish>>> $completion);

    @DELETE("api/v1/admin/dishes/{id}")
    Object deleteAdminDish(@Path("id") long id, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @GET("api/v1/admin/printers")
    Object listAdminPrinterItems(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<PrinterItem>>>> $completion);

    @POST("api/v1/admin/printers")
    Object createPrinter(@Query("restaurantId") long restaurantId, @Body PrinterRequest req, Continuation<? super Response<ApiResponse<PrinterItem>>> $completion);

    @PUT("api/v1/admin/printers/{id}")
    Object updatePrinter(@Query("restaurantId") long restaurantId, @Path("id") long id, @Body PrinterRequest req, Continuation<? super Response<ApiResponse<PrinterItem>>> $completion);

    @DELETE("api/v1/admin/printers/{id}")
    Object deleteAdminPrinter(@Query("restaurantId") long restaurantId, @Path("id") long id, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @GET("api/v1/admin/print-jobs")
    Object listPrintJobs(@Query("restaurantId") long restaurantId, @Query("status") String status, Continuation<? super Response<ApiResponse<List<PrintJob>>>> $completion);

    @POST("api/v1/admin/print-jobs/{id}/retry")
    Object retryPrintJob(@Query("restaurantId") long restaurantId, @Path("id") long id, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    /**
     * This route sits under admin/orders and returns AdminPrinter. listAdminPrinterItems uses
     * admin/printers and returns PrinterItem. The two lists use different model types.
     */
    @GET("api/v1/admin/orders/printers")
    Object listAdminPrinters(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<AdminPrinter>>>> $completion);

    @GET("api/v1/admin/users")
    Object listAdminUsers(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<AdminUser>>>> $completion);

    @POST("api/v1/admin/users")
    Object createAdminUser(@Query("restaurantId") long restaurantId, @Body AdminUserRequest req, Continuation<? super Response<ApiResponse<AdminUser>>> $completion);

    @PUT("api/v1/admin/users/{id}")
    Object updateAdminUser(@Path("id") long id, @Body AdminUserRequest req, Continuation<? super Response<ApiResponse<AdminUser>>> $completion);

    @DELETE("api/v1/admin/users/{id}")
    Object deleteAdminUser(@Path("id") long id, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    /**
     * No parameters are sent. The result is a plain list of strings rather than a model type.
     */
    @GET("api/v1/admin/my-menu")
    Object getMyMenu(Continuation<? super Response<ApiResponse<List<String>>>> $completion);

    @GET("api/v1/admin/menu-permissions")
    Object listMenuPermissions(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<MenuPermissionItem>>>> $completion);

    @PUT("api/v1/admin/menu-permissions")
    Object updateMenuPermissions(@Query("restaurantId") long restaurantId, @Body MenuPermissionsRequest req, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @GET("api/v1/admin/tables")
    Object listAdminTables(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<List<AdminTable>>>> $completion);

    @POST("api/v1/admin/tables")
    Object createAdminTable(@Query("restaurantId") long restaurantId, @Body AdminTableRequest req, Continuation<? super Response<ApiResponse<AdminTable>>> $completion);

    @PUT("api/v1/admin/tables/{id}")
    Object updateAdminTable(@Path("id") long id, @Body AdminTableRequest req, Continuation<? super Response<ApiResponse<AdminTable>>> $completion);

    @DELETE("api/v1/admin/tables/{id}")
    Object deleteAdminTable(@Path("id") long id, Continuation<? super Response<ApiResponse<Unit>>> $completion);

    @GET("api/v1/admin/restaurant")
    Object getRestaurantSettings(@Query("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<RestaurantSettings>>> $completion);

    @PUT("api/v1/admin/restaurant")
    Object updateRestaurantSettings(@Query("restaurantId") long restaurantId, @Body RestaurantSettingsRequest req, Continuation<? super Response<ApiResponse<RestaurantSettings>>> $completion);

    /**
     * No parameters are sent; the platform name is fixed in the path.
     */
    @GET("api/v1/client-updates/android-staff")
    Object getAndroidStaffClientUpdate(Continuation<? super Response<ApiResponse<ClientUpdateInfo>>> $completion);

    @GET("api/v1/restaurants/{restaurantId}/menu")
    Object getRestaurantMenu(@Path("restaurantId") long restaurantId, Continuation<? super Response<ApiResponse<MenuResponse>>> $completion);

    @Multipart
    @POST("api/v1/admin/upload/image")
    Object uploadImage(@Part MultipartBody.Part filePart, Continuation<? super Response<ApiResponse<Map<String, String>>>> $completion);
}
