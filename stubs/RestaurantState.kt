// Stand-in for the restaurant server, which isn't available here: the in-memory data that
// RestaurantServer serves and changes. Tests may read and write it directly (lock on the
// RestaurantState object while the server runs). Classes whose fields match an API model are
// sent as they are; the others are turned into the model shape by RestaurantServer.
package stubs

class RestaurantState {
    class Settings(val id: Long, var name: String?, var address: String?, var contactPhone: String?, var payMode: String, var paymentInfo: String?, var status: Int)
    class User(val id: Long, var username: String, var realName: String?, var role: String, var stationId: Long?, var phone: String?, var status: Int) {
        @Transient var password: String = ""
    }
    class MenuPermission(val role: String, val menuKey: String, var visible: Boolean)
    class Station(val id: Long, val restaurantId: Long, var code: String, var name: String, var maxConcurrentTasks: Int)
    class Category(val id: Long, val restaurantId: Long, var name: String, var sortOrder: Int)
    class Dish(
        val id: Long, val restaurantId: Long, var categoryId: Long?, var stationId: Long?, var name: String, var imageUrl: String?,
        var price: Double, var unit: String, var basePriority: Int, var avgCookMinutes: Int, var isAvailable: Int, var isRecommended: Int,
        var supportsHalfPortion: Int, var sortOrder: Int, var dailyStockLimit: Double?, var remainingStock: Double?,
    )
    class TasteOption(val id: Long?, val name: String?, val isDefault: Boolean, val sortOrder: Int?)
    class TasteGroup(val id: Long, var name: String?, var required: Boolean, var maxSelect: Int?, var sortOrder: Int?, var options: List<TasteOption>)
    class ComboFixedItem(val dishId: Long, val dishName: String, val quantity: Int)
    class ComboOptionItem(val dishId: Long, val dishName: String, val quantity: Int, val extraPrice: Double, val isDefault: Int)
    class ComboOptionGroup(val id: Long, val groupName: String, val selectCount: Int, val isAddon: Int, val items: List<ComboOptionItem>)
    class Combo(
        val id: Long, var name: String, var coverUrl: String?, var comboPrice: Double, var originalPrice: Double, var savedAmount: Double,
        var description: String?, var comboType: String?, var isAvailable: Int, var isHot: Int, var isRecommended: Int, var sortOrder: Int,
        var soldCount: Int, var availableStart: String?, var availableEnd: String?, var validFrom: String?, var validTo: String?,
        var items: List<ComboFixedItem>, var optionGroups: List<ComboOptionGroup>,
    )
    class Table(val id: Long, val restaurantId: Long, var tableNo: String, var capacity: Int, var qrCode: String?, var area: String?, var status: String)
    /** One seating of a table: OPEN until checkout, then CLOSED. */
    class Session(val id: Long, val token: String, val tableId: Long, var status: String, val openedAt: String, var closedAt: String? = null, var discountAmount: Double = 0.0)
    class StatusLog(val fromStatus: String?, val toStatus: String?, val operatorType: String?, val remark: String?, val createdAt: String?)
    /** One submission to a table (or one bar charge, which has fixedAmount and no items). */
    class Order(
        val id: Long, val orderNo: String, val sessionId: Long?, val tableId: Long?, val tableNo: String?, var status: String, val payMode: String,
        var remark: String?, val createdAt: String, var updatedAt: String, var urged: Boolean = false, var urgedAt: String? = null,
        val fixedAmount: Double? = null, val statusLogs: MutableList<StatusLog> = mutableListOf(),
    )
    /** serveStatus: HELD, PENDING, COOKING, READY, SERVED or CANCELLED. */
    class Item(
        val id: Long, val orderId: Long, val dishId: Long?, val dishName: String, val quantity: Double, val unitPrice: Double,
        var serveStatus: String, val holdServing: Boolean, val remark: String?, val comboName: String?, val stationId: Long?,
        val categoryName: String?, val createdAt: String, var readyAt: String? = null, var servedAt: String? = null, var cancelReason: String? = null,
    )
    /** Kitchen task for one item on its dish's station; status: PENDING, COOKING, READY, SERVED or CANCELLED. */
    class Task(val id: Long, val itemId: Long, val stationId: Long, var status: String, val quantity: Double, var servedQuantity: Double, val createdAt: String)
    class Payment(
        val id: Long, val sessionId: Long?, val orderId: Long?, val outTradeNo: String, val payType: String, val amount: Double,
        var refunded: Double, var status: String, val paidAt: String, val remark: String?,
    )
    class Refund(val id: Long, val paymentId: Long, val amount: Double, val payType: String, val createdAt: String)
    class Coupon(val id: Long, val tableId: Long, val sessionId: Long, val amount: Double, val createdAt: String)
    class ServiceCall(val id: Long, val tableNo: String, val type: String, var status: String, val remark: String?, val createdAt: String)
    class Printer(
        val id: Long, val restaurantId: Long?, var code: String?, var name: String?, var type: String?, var targetCategory: String?,
        var targetArea: String?, var connectionType: String?, var ipAddress: String?, var port: Int?, var paperWidth: Int?, var enabled: Int?, var agentId: String?,
    )
    class PrintJob(
        val id: Long, val restaurantId: Long?, val orderId: Long?, val printerId: Long?, val printerType: String?, val jobType: String?,
        val copies: Int?, val priority: Int?, var status: String?, var retryCount: Int?, val maxRetry: Int?, var lastError: String?,
        val createdAt: String?, var sentAt: String?, var ackedAt: String?, var doneAt: String?,
    )
    class Material(
        val id: Long, var name: String?, var category: String?, var unit: String?, var currentStock: Double?, var safetyStock: Double?,
        var avgCost: Double?, var supplierName: String?, var status: Int?, var remark: String?, var lowStock: Boolean, var updatedAt: String?,
    )
    class MaterialStockLog(
        val id: Long, val materialId: Long?, val materialName: String?, val action: String?, val beforeStock: Double?, val afterStock: Double?,
        val changeQty: Double?, val unitCost: Double?, val sourceType: String?, val sourceId: Long?, val operatorName: String?, val remark: String?, val createdAt: String?,
    )
    class BomLine(val id: Long, val materialId: Long, val quantity: Double, val unit: String?, val wasteRate: Double)
    class StockLog(
        val id: Long, val dishId: Long?, val dishName: String?, val action: String?, val beforeStock: Double?, val afterStock: Double?,
        val changeQty: Double?, val operatorName: String?, val remark: String?, val createdAt: String?,
    )
    class FinanceAccount(val accountCode: String, val accountName: String?, val accountType: String?, val direction: String?, val parentCode: String?, val sortOrder: Int?)
    class LedgerEntry(
        val id: Long, val ledgerNo: String?, val bizDate: String?, val accountCode: String?, val accountName: String?, val direction: String?,
        val amount: Double?, val entryType: String?, val sourceType: String?, val payType: String?, val remark: String?, val reversalOfId: Long?,
        val createdAt: String?, val sourcePaymentId: Long?, var refundableAmount: Double?,
    )
    class Customer(
        val id: Long, var name: String?, var phone: String?, var level: String?, var birthday: String?, var tags: String?, var status: Int?,
        var visitCount: Long?, var totalSpend: Double?, var lastVisitAt: String?, var remark: String?, var updatedAt: String?,
    )
    class ReservationTableInfo(val tableId: Long, val tableNo: String?)
    class ReservationComboLine(val dishId: Long, val dishName: String?, val quantity: Double)
    class ReservationPreorderItem(val dishId: Long?, val comboId: Long?, val dishName: String?, val quantity: Double?, val comboItems: List<ReservationComboLine>)
    class Reservation(
        val id: Long, var customerName: String?, var contactPhone: String?, var peopleCount: Int?, var reservationDate: String?,
        var startTime: String?, var endTime: String?, var type: String?, var colorTag: String?, var remark: String?, var status: String?,
        var tables: List<ReservationTableInfo>, var items: List<ReservationPreorderItem>,
    )
    class BusinessDay(
        val id: Long, val bizDate: String?, var status: String?, val openedAt: String?, var closedAt: String?, val openingCash: Double?,
        var closingCash: Double?, var orderCount: Long?, var grossRevenue: Double?, var actualReceived: Double?, var discountAmount: Double?,
        var refundAmount: Double?, var expectedCash: Double?, var cashDifference: Double?, var cashDifferenceConfirmed: Boolean?, var remark: String?,
    )
    class ShiftRecord(
        val id: Long, val businessDayId: Long?, var status: String?, val startedAt: String?, var endedAt: String?, val openingCash: Double?,
        var closingCash: Double?, var actualReceived: Double?, var orderCount: Long?, var remark: String?,
    )
    class PrepForecast(val id: Long, val dishId: Long?, val dishName: String?, val forecastDate: String?, val predictedQty: Int?, var preparedQty: Int?, var status: String?)
    class OperationLog(
        val id: Long, val operatorName: String?, val operatorRole: String?, val action: String?, val targetType: String?,
        val targetId: Long?, val detail: String?, val createdAt: String?,
    )
    class BackupFile(val name: String?, val path: String?, val sizeBytes: Long, val createdAt: String?)
    class StoredFile(val contentType: String, val bytes: ByteArray)
    /** What client-updates/android-staff reports; sha256, sizeBytes and apkUrl are computed from apkBytes. */
    class ClientUpdate(
        var versionName: String? = "1.0.0", var versionCode: Long = 1, var apkBytes: ByteArray = ByteArray(0), var mandatory: Boolean = false,
        var releaseNotes: String? = null, var signatureRequired: Boolean = false, var signatureIdentity: String? = null,
        var minimumServerVersion: String? = null, var minimumSupportedVersionCode: Long = 0, var rolloutPercent: Int = 100,
        var rollbackVersionName: String? = null, var rollbackUrl: String? = null,
    )

    var settings = Settings(1, "本地餐厅", null, null, "POST", null, 1)
    val users = LinkedHashMap<Long, User>()
    /** Login token -> user id. */
    val tokens = LinkedHashMap<String, Long>()
    val menuPermissions = mutableListOf<MenuPermission>()
    val stations = LinkedHashMap<Long, Station>()
    val categories = LinkedHashMap<Long, Category>()
    val dishes = LinkedHashMap<Long, Dish>()
    val tasteGroups = LinkedHashMap<Long, TasteGroup>()
    /** Dish id -> taste group ids. */
    val dishTasteGroups = LinkedHashMap<Long, MutableList<Long>>()
    val combos = LinkedHashMap<Long, Combo>()
    val tables = LinkedHashMap<Long, Table>()
    val sessions = LinkedHashMap<Long, Session>()
    val orders = LinkedHashMap<Long, Order>()
    val items = LinkedHashMap<Long, Item>()
    val tasks = LinkedHashMap<Long, Task>()
    val payments = LinkedHashMap<Long, Payment>()
    val refunds = mutableListOf<Refund>()
    val coupons = mutableListOf<Coupon>()
    val calls = LinkedHashMap<Long, ServiceCall>()
    val printers = LinkedHashMap<Long, Printer>()
    val printJobs = LinkedHashMap<Long, PrintJob>()
    val materials = LinkedHashMap<Long, Material>()
    val materialLogs = mutableListOf<MaterialStockLog>()
    /** Dish id -> bill of materials. */
    val boms = LinkedHashMap<Long, MutableList<BomLine>>()
    val stockLogs = mutableListOf<StockLog>()
    val accounts = mutableListOf<FinanceAccount>()
    val ledger = LinkedHashMap<Long, LedgerEntry>()
    val customers = LinkedHashMap<Long, Customer>()
    val reservations = LinkedHashMap<Long, Reservation>()
    val businessDays = LinkedHashMap<Long, BusinessDay>()
    val shifts = LinkedHashMap<Long, ShiftRecord>()
    val prepForecasts = LinkedHashMap<Long, PrepForecast>()
    val operationLogs = mutableListOf<OperationLog>()
    val backups = mutableListOf<BackupFile>()
    /** Idempotency scope:key -> the answer first given. */
    val idempotency = LinkedHashMap<String, Any?>()
    /** Files served at {base}<path>, e.g. "images/dish-1.png", "files/uploads/x.png". */
    val files = LinkedHashMap<String, StoredFile>()
    val clientUpdate = ClientUpdate()

    private val sequences = HashMap<String, Long>()

    /** Next id of a kind ("order", "item", ...), counting from 1 per kind. */
    fun nextId(kind: String): Long = sequences.merge(kind, 1L, Long::plus)!!
}
