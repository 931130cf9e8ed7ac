// Stand-in for the restaurant server, which isn't available here: a MockWebServer that answers
// every endpoint of the app's StaffApi from the in-memory RestaurantState, plus the STOMP
// websocket at /ws/websocket. Start it alone with `fun main` below (class stubs.RestaurantServerKt).
package stubs

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.full.memberProperties
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import stubs.RestaurantState.*

fun main(args: Array<String>) {
    val server = RestaurantServer()
    println("Restaurant server stand-in listening at " + server.start(args.firstOrNull()?.toInt() ?: 0))
    Thread.sleep(Long.MAX_VALUE)
}

private typealias B = Map<String, Any?>

class RestaurantServer {
    /** A refusal. A business one (bad input, a rule, a wrong password) answers HTTP 200 with a non-zero [code] and its reason, as
     *  the app reads them; a missing or refused token, an unknown endpoint or file keep their HTTP status in [http]. */
    class ApiError(val code: Int, message: String, val http: Int = 200) : RuntimeException(message)

    val state = RestaurantState()
    var baseUrl = ""
        private set
    private val server = MockWebServer()
    private val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Any::class.java).serializeNulls()
    private val startedAt = System.currentTimeMillis()
    private class Subscription(val ws: WebSocket, val destination: String, val id: String)
    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    private val messageIds = AtomicLong()

    /** Whether a socket has subscribed to a topic yet (a client says CONNECTED before its SUBSCRIBE lands). */
    val hasSubscribers get() = subscriptions.isNotEmpty()

    /** Starts on 127.0.0.1 (any free port unless given) and returns the base URL ending in '/'. */
    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        baseUrl = "http://127.0.0.1:${server.port}/"
        synchronized(state) { if (state.users.isEmpty()) seed() }
        return baseUrl
    }

    fun shutdown() = server.shutdown()

    // ---------------------------------------------------------------- helpers

    private val s get() = state
    private fun bad(msg: String): Nothing = throw ApiError(400, msg)
    private fun <T> Map<Long, T>.must(id: Long?, what: String): T = this[id] ?: throw ApiError(404, "$what $id 不存在")
    private fun now() = LocalDateTime.now().truncatedTo(ChronoUnit.MILLIS).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    private fun today() = LocalDate.now().toString()
    private fun money(x: Double) = Math.round(x * 100) / 100.0
    private fun secondsSince(t: String) = Duration.between(LocalDateTime.parse(t), LocalDateTime.now()).seconds
    private fun serialNo(prefix: String, id: Long) = prefix + today().replace("-", "") + "%04d".format(id)

    private fun B.s(k: String) = this[k] as String?
    private fun B.d(k: String) = (this[k] as Number?)?.toDouble()
    private fun B.l(k: String) = (this[k] as Number?)?.toLong()
    private fun B.i(k: String) = (this[k] as Number?)?.toInt()
    private fun B.b(k: String) = this[k] as Boolean?
    @Suppress("UNCHECKED_CAST")
    private fun B.list(k: String) = this[k] as List<Any?>?
    private fun B.rs(k: String) = s(k)?.takeIf { it.isNotBlank() } ?: bad("缺少 $k")
    private fun B.rd(k: String) = d(k) ?: bad("缺少 $k")
    private fun B.rl(k: String) = l(k) ?: bad("缺少 $k")
    private fun B.ids(k: String) = list(k).orEmpty().map { (it as Number).toLong() }
    @Suppress("UNCHECKED_CAST")
    private fun B.maps(k: String) = list(k).orEmpty().map { it as B }

    private fun respond(http: Int, code: Int, message: String, data: Any?) = MockResponse().setResponseCode(http)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(json.toJson(mapOf("code" to code, "message" to message, "data" to data)))

    private fun handle(req: RecordedRequest): MockResponse {
        val url = req.requestUrl ?: return respond(400, 400, "bad url", null)
        val path = url.pathSegments.joinToString("/")
        if (path == "ws/websocket") return MockResponse().withWebSocketUpgrade(Stomp())
        return synchronized(state) {
            try {
                if (req.method == "GET" && (path.startsWith("images/") || path.startsWith("files/"))) serveFile(path) else route(req, url)
            } catch (e: ApiError) {
                respond(e.http, e.code, e.message ?: "error", null)
            } catch (e: Exception) {
                val client = e is ClassCastException || e is NullPointerException || e is NumberFormatException || e is JsonDataException || e is IOException
                respond(if (client) 200 else 500, if (client) 400 else 500, "请求无效: $e", null)
            }
        }
    }

    private fun serveFile(path: String): MockResponse {
        val f = if (path.startsWith("files/android-staff")) StoredFile("application/vnd.android.package-archive", s.clientUpdate.apkBytes)
        else s.files[path] ?: throw ApiError(404, "文件不存在", 404)
        return MockResponse().setHeader("Content-Type", f.contentType).setBody(okio.Buffer().write(f.bytes))
    }

    // ---------------------------------------------------------------- routing

    private fun route(req: RecordedRequest, url: HttpUrl): MockResponse {
        val segs = url.pathSegments
        if (segs.size < 3 || segs[0] != "api" || segs[1] != "v1") throw ApiError(404, "没有这个接口", 404)
        val rest = segs.drop(2)
        val args = mutableListOf<String>()
        val key = req.method + " " + rest.mapIndexed { i, seg ->
            if ((seg.isNotEmpty() && seg.all(Char::isDigit)) || (i == 1 && rest[0] == "table-sessions")) "{}".also { args += seg } else seg
        }.joinToString("/")
        val multipart = req.getHeader("Content-Type")?.startsWith("multipart/") == true
        val text = if (multipart) "" else req.body.readUtf8()
        @Suppress("UNCHECKED_CAST")
        val b: B = if (text.isBlank()) emptyMap() else (json.fromJson(text) as? B ?: mapOf("" to json.fromJson(text)))
        fun id(i: Int = 0) = args[i].toLong()
        fun q(n: String) = url.queryParameter(n)?.takeIf { it.isNotBlank() }
        val idemKey = req.getHeader("Idempotency-Key")

        if (key == "POST auth/login") return respond(200, 0, "ok", login(b))
        val token = req.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()
        val me = s.tokens[token]?.let { s.users[it] }?.takeIf { it.status == 1 } ?: throw ApiError(401, "未登录或登录已过期", 401)

        val data: Any? = when (key) {
            // ---- staff / tables / items
            "GET staff/tables" -> s.tables.values.map(::tableOverview)
            "GET staff/ready-items" -> s.items.values.filter { it.serveStatus == "READY" }.map { i ->
                val o = s.orders.getValue(i.orderId)
                mapOf("orderItemId" to i.id, "orderId" to o.id, "restaurantId" to s.settings.id, "tableNo" to (o.tableNo ?: "吧台"),
                    "dishName" to i.dishName, "quantity" to i.quantity, "readyAt" to i.readyAt, "categoryName" to i.categoryName)
            }
            "GET staff/tables/{}/items" -> openSession(s.tables.must(id(), "桌台").id)?.let(::sessionItems).orEmpty().map { i ->
                mapOf("orderItemId" to i.id, "dishName" to i.dishName, "quantity" to i.quantity, "serveStatus" to i.serveStatus,
                    "cancellable" to (i.serveStatus == "PENDING" || i.serveStatus == "HELD"), "comboName" to i.comboName)
            }
            "POST staff/tables/{}/items" -> { submit(s.tables.must(id(), "桌台"), b.maps("items"), me); null }
            "POST staff/tables/batch-items" -> idempotent("batch", idemKey) {
                val tables = b.ids("tableIds").distinct().map { s.tables.must(it, "桌台") }
                if (tables.isEmpty()) bad("请选择桌台")
                tables.forEach { if (it.status == "DISABLED") bad("桌台 ${it.tableNo} 已停用") }
                val orders = tables.map { submit(it, b.maps("items"), me) }
                mapOf("tableCount" to tables.size, "itemLineCount" to orders.sumOf { orderItems(it).size },
                    "totalAmount" to money(orders.sumOf(::orderTotal)),
                    "orders" to orders.map { mapOf("tableId" to it.tableId, "orderId" to it.id, "orderNo" to it.orderNo, "status" to it.status, "amount" to orderTotal(it)) })
            }
            "PATCH staff/tables/{}/status" -> {
                val t = s.tables.must(id(), "桌台")
                t.status = b.rs("status").takeIf { it in TABLE_STATUSES } ?: bad("未知桌台状态")
                publish("TABLE_STATUS", mapOf("tableId" to t.id, "tableNo" to t.tableNo, "status" to t.status)); null
            }
            "PATCH staff/order-items/{}/serve" -> {
                val i = s.items.must(id(), "菜品")
                if (i.serveStatus == "CANCELLED") bad("菜品已退")
                s.tasks.values.filter { it.itemId == i.id && it.status != "CANCELLED" }.forEach { it.status = "SERVED"; it.servedQuantity = it.quantity }
                setItem(i, "SERVED"); null
            }
            "PATCH staff/order-items/{}/cancel" -> {
                val i = s.items.must(id(), "菜品")
                if (i.serveStatus != "PENDING" && i.serveStatus != "HELD") bad("菜品已开始制作，不能退")
                i.cancelReason = b.rs("reason")
                s.tasks.values.filter { it.itemId == i.id }.forEach { it.status = "CANCELLED" }
                setItem(i, "CANCELLED"); null
            }
            "POST table-sessions/{}/held-items/release" -> {
                val cat = b.s("category")?.takeIf { it.isNotBlank() }
                sessionItems(session(args[0])).filter { i ->
                    i.serveStatus == "HELD" && (cat == null || cat == i.categoryName || s.stations[i.stationId]?.let { cat == it.code || cat == it.name } == true)
                }.forEach { newTask(it); setItem(it, "PENDING") }
                null
            }
            "GET staff/service-calls" -> s.calls.values.filter { it.status == "PENDING" }
            "PATCH staff/service-calls/{}/ack" -> {
                val c = s.calls.must(id(), "呼叫")
                c.status = "ACKED"
                publish("CALL_ACKED", mapOf("callId" to c.id, "tableNo" to c.tableNo)); null
            }
            // ---- kitchen / bar
            "GET kds/stations/{}/tasks" -> kdsTasks(s.stations.must(id(), "档口"), q("page")?.toInt() ?: 0, q("size")?.toInt() ?: 0)
            "GET restaurants/{}/stations" -> s.stations.values.toList()
            "PATCH kds/tasks/{}/start" -> {
                val t = s.tasks.must(id(), "任务")
                if (t.status != "PENDING" && t.status != "COOKING") bad("任务当前状态 ${t.status} 不能开始")
                setTask(t, "COOKING"); null
            }
            "PATCH kds/tasks/{}/done" -> {
                val t = s.tasks.must(id(), "任务")
                if (t.status !in setOf("PENDING", "COOKING", "READY")) bad("任务当前状态 ${t.status} 不能完成")
                setTask(t, "READY"); null
            }
            "PATCH kds/tasks/{}/serve-one" -> {
                val t = s.tasks.must(id(), "任务")
                if (t.status !in setOf("PENDING", "COOKING", "READY")) bad("任务当前状态 ${t.status} 不能送达")
                t.servedQuantity = min(t.quantity, t.servedQuantity + 1)
                setTask(t, if (t.servedQuantity >= t.quantity) "SERVED" else "READY"); null
            }
            "GET kds/stations/{}/dishes" -> s.dishes.values.filter { it.stationId == s.stations.must(id(), "档口").id }
                .map { mapOf("id" to it.id, "name" to it.name, "recommended" to (it.isRecommended == 1)) }
            "PATCH kds/dishes/{}/recommend" -> { s.dishes.must(id(), "菜品").isRecommended = if (b.b("recommended") ?: bad("缺少 recommended")) 1 else 0; null }
            "GET bar/tasks" -> kdsTasks(s.stations.values.firstOrNull { it.code == "bar" } ?: throw ApiError(404, "没有吧台档口"), 0, 0)
            "POST bar/cashier/charge" -> {
                val amount = money(b.rd("amount")).takeIf { it > 0 } ?: bad("金额必须大于 0")
                val oid = s.nextId("order")
                val o = Order(oid, serialNo("BAR", oid), null, null, null, "FINISHED", "BAR", b.s("remark"), now(), now(), fixedAmount = amount)
                o.statusLogs += StatusLog(null, "FINISHED", me.role, "吧台收款", now())
                s.orders[o.id] = o
                val p = pay(null, o.id, amount, "CASH", b.s("remark"), "BAR")
                publish("BAR_CHARGE", mapOf("orderId" to o.id, "amount" to amount))
                mapOf("orderId" to o.id, "orderNo" to o.orderNo, "amount" to amount, "paidAt" to p.paidAt)
            }
            // ---- table sessions
            "GET table-sessions/{}/bill" -> bill(session(args[0]))
            "POST table-sessions/{}/payments" -> idempotent("payment:" + args[0], idemKey) {
                val sess = session(args[0])
                if (sess.status != "OPEN") bad("该桌已结账")
                pay(sess.id, null, money(b.rd("amount")).takeIf { it > 0 } ?: bad("金额必须大于 0"), b.s("payType") ?: "CASH", b.s("remark"), "TABLE_SESSION")
                publish("PAYMENT_RECORDED", mapOf("sessionToken" to sess.token, "tableNo" to s.tables[sess.tableId]?.tableNo)); null
            }
            "POST table-sessions/{}/checkout" -> idempotent("checkout:" + args[0], idemKey) { checkout(session(args[0])) }
            // ---- orders
            "GET admin/orders" -> {
                val statuses = q("statuses")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()
                val start = q("start")?.take(10)
                val end = q("end")?.take(10)
                val kw = q("keyword")?.trim()
                val list = s.orders.values.filter { o ->
                    (statuses == null || o.status in statuses) && (start == null || o.createdAt.take(10) >= start) && (end == null || o.createdAt.take(10) <= end) &&
                        (kw == null || kw in o.orderNo || kw in (o.tableNo ?: "") || kw in (o.remark ?: "") || orderItems(o).any { kw in it.dishName })
                }.sortedByDescending { it.id }
                val page = max(0, q("page")?.toInt() ?: 0)
                val size = q("size")?.toInt()?.takeIf { it > 0 } ?: 20
                mapOf("items" to list.drop(page * size).take(size).map(::adminOrder), "total" to list.size.toLong(), "page" to page, "size" to size)
            }
            "GET admin/orders/{}" -> {
                val o = s.orders.must(id(), "订单")
                adminOrder(o) + mapOf(
                    "sessionId" to o.sessionId, "urgedAt" to o.urgedAt, "statusLogs" to o.statusLogs,
                    "items" to orderItems(o).map {
                        mapOf("id" to it.id, "dishId" to it.dishId, "dishName" to it.dishName, "quantity" to it.quantity, "unitPrice" to it.unitPrice,
                            "subtotal" to money(it.quantity * it.unitPrice), "serveStatus" to it.serveStatus, "holdServing" to it.holdServing, "remark" to it.remark)
                    },
                    "payments" to s.payments.values.filter { it.orderId == o.id || (o.sessionId != null && it.sessionId == o.sessionId) }.map {
                        mapOf("id" to it.id, "outTradeNo" to it.outTradeNo, "payType" to it.payType, "amount" to it.amount, "status" to it.status, "paidAt" to it.paidAt)
                    })
            }
            "POST admin/orders/{}/print" -> {
                val o = s.orders.must(id(), "订单")
                val p = s.printers.must(q("printerId")?.toLong() ?: bad("缺少 printerId"), "打印机")
                val jobType = mapOf("KITCHEN" to "KITCHEN_TICKET", "SERVICE" to "SERVICE_TICKET")[p.type] ?: "SUMMARY_TICKET"
                val job = PrintJob(s.nextId("printJob"), s.settings.id, o.id, p.id, p.type, jobType, 1, 5, "PENDING", 0, 3, null, now(), null, null, null)
                if (p.enabled != 1) { job.status = "FAILED"; job.lastError = "打印机已停用" }
                s.printJobs[job.id] = job; null
            }
            "GET admin/orders/printers" -> s.printers.values.map { mapOf("id" to it.id, "name" to it.name, "type" to it.type, "enabled" to it.enabled) }
            // ---- business day
            "GET admin/business-days/overview" -> {
                val day = openDay() ?: s.businessDays.values.lastOrNull { it.bizDate == today() }
                mapOf("currentDay" to day?.let(::refreshDay), "currentShift" to openShift()?.let(::refreshShift),
                    "recentDays" to s.businessDays.values.reversed().take(7).map(::refreshDay),
                    "recentShifts" to s.shifts.values.reversed().take(7).map(::refreshShift),
                    "closeReadiness" to readiness(null, false))
            }
            "POST admin/business-days/open" -> {
                if (openDay() != null) bad("营业日已开启")
                val date = b.s("bizDate") ?: today()
                if (s.businessDays.values.any { it.bizDate == date }) bad("营业日 $date 已日结")
                val d = BusinessDay(s.nextId("businessDay"), date, "OPEN", now(), null, b.d("openingCash") ?: 0.0, null, 0, 0.0, 0.0, 0.0, 0.0, null, null, null, b.s("remark"))
                s.businessDays[d.id] = d
                refreshDay(d)
            }
            "POST admin/business-days/close-readiness" -> readiness(b.d("closingCash"), b.b("confirmCashDifference") ?: false)
            "POST admin/business-days/close" -> {
                val closing = b.d("closingCash")
                val r = readiness(closing, b.b("confirmCashDifference") ?: false)
                @Suppress("UNCHECKED_CAST")
                if (r["canClose"] != true) bad((r["issues"] as List<B>).first { it["severity"] == "BLOCKING" }["message"] as String)
                val d = refreshDay(openDay()!!)
                val diff = r["cashDifference"] as Double?
                d.closingCash = closing; d.cashDifference = diff; d.cashDifferenceConfirmed = diff != null && diff != 0.0
                d.remark = b.s("remark")?.takeIf { it.isNotEmpty() } ?: d.remark; d.closedAt = now(); d.status = "CLOSED"
                d
            }
            "POST admin/business-days/shifts/start" -> {
                val day = openDay() ?: bad("请先开启营业日")
                if (openShift() != null) bad("已有进行中的班次")
                val sh = ShiftRecord(s.nextId("shift"), day.id, "OPEN", now(), null, b.d("openingCash") ?: refreshDay(day).expectedCash, null, 0.0, 0, b.s("remark"))
                s.shifts[sh.id] = sh
                sh
            }
            "POST admin/business-days/shifts/end" -> {
                val sh = refreshShift(openShift() ?: bad("没有进行中的班次"))
                sh.closingCash = b.d("closingCash"); sh.remark = b.s("remark")?.takeIf { it.isNotEmpty() } ?: sh.remark
                sh.endedAt = now(); sh.status = "CLOSED"
                sh
            }
            // ---- finance
            "POST admin/finance/manual-entry" -> {
                val acc = s.accounts.firstOrNull { it.accountCode == b.rs("accountCode") } ?: bad("科目不存在")
                val dir = b.rs("direction").takeIf { it == "DEBIT" || it == "CREDIT" } ?: bad("方向只能是 DEBIT 或 CREDIT")
                ledger(acc.accountCode, dir, money(b.rd("amount")).takeIf { it > 0 } ?: bad("金额必须大于 0"), "MANUAL", "MANUAL", b.s("payType"), b.s("remark"), bizDate = b.s("bizDate")); null
            }
            "GET admin/finance/ledger" -> s.ledger.values.filter { e ->
                (q("start") == null || (e.bizDate ?: "") >= q("start")!!.take(10)) && (q("end") == null || (e.bizDate ?: "") <= q("end")!!.take(10)) &&
                    (q("accountCode") == null || e.accountCode == q("accountCode"))
            }.reversed()
            "GET admin/finance/accounts" -> s.accounts
            "POST admin/finance/ledger/{}/reverse" -> {
                val e = s.ledger.must(id(), "流水")
                if (e.entryType == "REVERSE" || s.ledger.values.any { it.reversalOfId == e.id }) bad("该流水已冲正")
                ledger(e.accountCode!!, if (e.direction == "DEBIT") "CREDIT" else "DEBIT", e.amount!!, "REVERSE", e.sourceType ?: "MANUAL", e.payType, b.s("remark"), reversalOf = e.id); null
            }
            "POST admin/finance/payment-records/{}/refund" -> idempotent("refund", idemKey) {
                val p = s.payments.must(id(), "支付记录")
                val amount = money(b.rd("amount"))
                if (amount <= 0 || amount > money(p.amount - p.refunded)) bad("退款金额超过可退金额 ${money(p.amount - p.refunded)}")
                p.refunded = money(p.refunded + amount)
                p.status = if (p.refunded >= p.amount) "REFUNDED" else "PARTIAL_REFUNDED"
                s.refunds += Refund(s.nextId("refund"), p.id, amount, p.payType, now())
                ledger("6001", "DEBIT", amount, "REFUND", "REFUND", p.payType, b.s("remark"), paymentId = p.id)
                s.ledger.values.filter { it.sourcePaymentId == p.id && it.entryType == "PAYMENT" }.forEach { it.refundableAmount = money(p.amount - p.refunded) }
                null
            }
            "POST admin/coupons" -> {
                val t = s.tables.must(b.rl("tableId"), "桌台")
                val sess = openSession(t.id) ?: bad("桌台 ${t.tableNo} 没有就餐中的会话")
                val amount = money(b.rd("amount")).takeIf { it > 0 } ?: bad("金额必须大于 0")
                sess.discountAmount = money(sess.discountAmount + amount)
                val c = Coupon(s.nextId("coupon"), t.id, sess.id, amount, now())
                s.coupons += c
                publish("COUPON_ISSUED", mapOf("tableNo" to t.tableNo, "amount" to amount))
                mapOf("id" to c.id, "tableId" to t.id, "sessionToken" to sess.token, "amount" to amount, "createdAt" to c.createdAt)
            }
            // ---- reports / prep
            "GET admin/reports/daily" -> {
                val date = q("date") ?: today()
                val orders = s.orders.values.filter { it.createdAt.startsWith(date) && it.status != "CANCELLED" }
                val items = orders.flatMap(::orderItems).filter { it.serveStatus != "CANCELLED" }
                mapOf("date" to date, "orderCount" to orders.size.toLong(), "finishedOrderCount" to orders.count { it.status == "FINISHED" }.toLong(),
                    "totalRevenue" to money(orders.sumOf(::orderTotal)),
                    "topDishes" to items.groupBy { it.dishName }.map { (n, l) ->
                        mapOf("dishName" to n, "quantity" to l.sumOf { it.quantity }, "amount" to money(l.sumOf { it.quantity * it.unitPrice }))
                    }.sortedByDescending { it["quantity"] as Double }.take(10))
            }
            "GET admin/reports/dish-trend" -> {
                val d = s.dishes.must(q("dishId")?.toLong(), "菜品")
                val days = q("days")?.toInt()?.takeIf { it > 0 } ?: 7
                val sold = soldItems().filter { it.dishId == d.id }
                mapOf("dishId" to d.id, "dishName" to d.name, "points" to (days - 1 downTo 0).map { LocalDate.now().minusDays(it.toLong()).toString() }.map { date ->
                    val l = sold.filter { s.orders.getValue(it.orderId).createdAt.startsWith(date) }
                    mapOf("date" to date, "quantity" to l.sumOf { it.quantity }, "amount" to money(l.sumOf { it.quantity * it.unitPrice }))
                })
            }
            "GET prep/forecasts" -> {
                val date = q("date") ?: today()
                if (s.prepForecasts.values.none { it.forecastDate == date }) {
                    val from = LocalDate.parse(date).minusDays(7).toString()
                    val history = soldItems().filter { s.orders.getValue(it.orderId).createdAt.take(10).let { d -> d >= from && d < date } }
                    s.dishes.values.filter { it.isAvailable == 1 }.forEach { d ->
                        val f = PrepForecast(s.nextId("prep"), d.id, d.name, date, ceil(history.filter { it.dishId == d.id }.sumOf { it.quantity } / 7).toInt(), 0, "PLANNED")
                        s.prepForecasts[f.id] = f
                    }
                }
                s.prepForecasts.values.filter { it.forecastDate == date }
            }
            "PATCH prep/forecasts/{}" -> {
                val f = s.prepForecasts.must(id(), "备餐计划")
                f.preparedQty = b.i("preparedQty") ?: bad("缺少 preparedQty"); f.status = b.rs("status"); null
            }
            // ---- system
            "GET admin/system/health" -> {
                val rt = Runtime.getRuntime()
                val used = rt.totalMemory() - rt.freeMemory()
                val disk = File(".").absoluteFile
                // The stand-in's database is its in-memory state: a read of all of it is timed, and a failed read is reported.
                val started = System.nanoTime()
                val read = runCatching { json.toJson(listOf(s.orders.values, s.items.values, s.dishes.values, s.tables.values, s.users.values)) }
                val latencyMs = (System.nanoTime() - started) / 1_000_000
                mapOf("status" to if (read.isSuccess) "UP" else "DOWN", "checkedAt" to now(), "uptimeSeconds" to (System.currentTimeMillis() - startedAt) / 1000,
                    "database" to mapOf("ok" to read.isSuccess, "latencyMs" to latencyMs, "error" to read.exceptionOrNull()?.toString()),
                    "memory" to mapOf("maxBytes" to rt.maxMemory(), "totalBytes" to rt.totalMemory(), "freeBytes" to rt.freeMemory(), "usedBytes" to used,
                        "usedPercent" to money(used * 100.0 / rt.maxMemory())),
                    "disk" to mapOf("path" to disk.path, "totalBytes" to disk.totalSpace, "usableBytes" to disk.usableSpace,
                        "usedPercent" to if (disk.totalSpace > 0) money((disk.totalSpace - disk.usableSpace) * 100.0 / disk.totalSpace) else null))
            }
            "GET admin/operation-logs" -> s.operationLogs.reversed()
            "GET admin/system/backups" -> s.backups.reversed()
            "POST admin/system/backups" -> {
                val snapshot = json.toJson(mapOf("orders" to s.orders.values.map(::adminOrder), "dishes" to s.dishes.values, "tables" to s.tables.values,
                    "users" to s.users.values, "ledger" to s.ledger.values, "materials" to s.materials.values, "customers" to s.customers.values))
                val name = "backup-" + now().take(19).replace(Regex("[-:]"), "").replace('T', '-') + "-" + s.nextId("backup") + ".json"
                BackupFile(name, "backups/$name", snapshot.toByteArray().size.toLong(), now()).also { s.backups += it }
            }
            // ---- reservations / customers
            "GET admin/reservations" -> s.reservations.values.filter { q("date") == null || it.reservationDate == q("date") }.sortedBy { it.startTime }
            "POST admin/reservations" -> Reservation(s.nextId("reservation"), null, null, null, null, null, null, null, null, null, "BOOKED", emptyList(), emptyList())
                .also { applyReservation(it, b); s.reservations[it.id] = it }
            "PUT admin/reservations/{}" -> s.reservations.must(id(), "预订").also { applyReservation(it, b) }
            "POST admin/reservations/{}/cancel" -> { s.reservations.must(id(), "预订").status = "CANCELLED"; null }
            "DELETE admin/reservations/{}" -> { s.reservations.remove(s.reservations.must(id(), "预订").id); null }
            "GET admin/customers" -> s.customers.values.filter { c -> q("keyword").let { it == null || it in (c.name ?: "") || it in (c.phone ?: "") } }
            "POST admin/customers" -> Customer(s.nextId("customer"), null, null, null, null, null, 1, 0, 0.0, null, null, null)
                .also { applyCustomer(it, b); s.customers[it.id] = it }
            "PUT admin/customers/{}" -> s.customers.must(id(), "会员").also { applyCustomer(it, b) }
            // ---- materials / BOM
            "GET admin/dishes/{}/bom" -> bom(s.dishes.must(id(), "菜品").id)
            "PUT admin/dishes/{}/bom" -> {
                val d = s.dishes.must(id(), "菜品")
                s.boms[d.id] = b.maps("items").map {
                    BomLine(s.nextId("bom"), s.materials.must(it.rl("materialId"), "原料").id, it.rd("quantity"), it.s("unit"), it.d("wasteRate") ?: 0.0)
                }.toMutableList()
                bom(d.id)
            }
            "GET admin/materials" -> s.materials.values.toList()
            "POST admin/materials" -> Material(s.nextId("material"), null, null, null, 0.0, 0.0, 0.0, null, 1, null, false, null)
                .also { applyMaterial(it, b); s.materials[it.id] = it }
            "PUT admin/materials/{}" -> s.materials.must(id(), "原料").also { applyMaterial(it, b) }
            "DELETE admin/materials/{}" -> {
                val m = s.materials.must(id(), "原料")
                if (s.boms.values.any { l -> l.any { it.materialId == m.id } }) bad("原料 ${m.name} 仍在 BOM 中使用")
                s.materials.remove(m.id); null
            }
            "POST admin/materials/stock-adjustments" -> {
                val m = s.materials.must(b.rl("materialId"), "原料")
                val qty = b.rd("quantity").takeIf { it >= 0 } ?: bad("数量不能为负")
                val before = m.currentStock ?: 0.0
                val action = b.rs("action").uppercase()
                val after = when (action) { "IN" -> before + qty; "OUT" -> before - qty; "COUNT" -> qty; else -> bad("未知操作 $action") }
                if (after < 0) bad("原料 ${m.name} 库存不足")
                val cost = b.d("unitCost")
                if (action == "IN" && cost != null && after > 0) m.avgCost = money(((m.avgCost ?: 0.0) * max(before, 0.0) + cost * qty) / after)
                materialChange(m, action, after, cost, "MANUAL", null, me.realName, b.s("remark"))
                m
            }
            "GET admin/materials/stock-logs" -> s.materialLogs.filter { q("date") == null || it.createdAt!!.startsWith(q("date")!!) }.reversed()
            // ---- combos
            "GET admin/combos" -> s.combos.values.sortedBy { it.sortOrder }
            "GET restaurants/{}/combos" -> s.combos.values.filter { it.isAvailable == 1 }.sortedBy { it.sortOrder }
            "GET admin/combos/{}" -> s.combos.must(id(), "套餐")
            "POST admin/combos" -> Combo(s.nextId("combo"), "", null, 0.0, 0.0, 0.0, null, null, 1, 0, 0, 0, 0, null, null, null, null, emptyList(), emptyList())
                .also { applyCombo(it, b); s.combos[it.id] = it }
            "PUT admin/combos/{}" -> s.combos.must(id(), "套餐").also { applyCombo(it, b) }
            "PATCH admin/combos/{}/availability" -> { s.combos.must(id(), "套餐").isAvailable = if (q("available") == "true") 1 else 0; null }
            "DELETE admin/combos/{}" -> { s.combos.remove(s.combos.must(id(), "套餐").id); null }
            // ---- dishes / stock / taste
            "PATCH admin/dishes/availability" -> {
                val ids = b.ids("dishIds")
                val available = b.b("available") ?: bad("缺少 available")
                var updated = 0
                var zeroPrice = 0
                ids.mapNotNull { s.dishes[it] }.forEach { d -> if (available && d.price <= 0) zeroPrice++ else { d.isAvailable = if (available) 1 else 0; updated++ } }
                mapOf("requested" to ids.size, "updated" to updated, "zeroPrice" to zeroPrice)
            }
            "GET admin/stocks/logs" -> s.stockLogs.reversed()
            "PATCH admin/stocks/dishes/{}" -> {
                val d = s.dishes.must(id(), "菜品")
                val before = d.remainingStock
                d.dailyStockLimit = b.d("dailyStockLimit")
                stockChange(d, "UPDATE", before, b.d("remainingStock"), me.realName, b.s("remark"))
                d
            }
            "POST admin/stocks/reset-daily" -> {
                val limited = s.dishes.values.filter { it.dailyStockLimit != null }
                limited.forEach { stockChange(it, "RESET", it.remainingStock, it.dailyStockLimit, me.realName, "每日重置") }
                mapOf("resetCount" to limited.size, "dishCount" to s.dishes.size)
            }
            "GET admin/taste-groups" -> s.tasteGroups.values.sortedBy { it.sortOrder ?: 0 }
            "POST admin/taste-groups" -> TasteGroup(s.nextId("tasteGroup"), null, false, 1, 0, emptyList()).also { applyTasteGroup(it, b); s.tasteGroups[it.id] = it }
            "PUT admin/taste-groups/{}" -> s.tasteGroups.must(id(), "口味组").also { applyTasteGroup(it, b) }
            "DELETE admin/taste-groups/{}" -> { s.tasteGroups.remove(s.tasteGroups.must(id(), "口味组").id); s.dishTasteGroups.values.forEach { it.remove(id()) }; null }
            "PUT admin/dishes/{}/taste-groups" -> {
                val d = s.dishes.must(id(), "菜品")
                s.dishTasteGroups[d.id] = b.ids("groupIds").distinct().onEach { s.tasteGroups.must(it, "口味组") }.toMutableList(); null
            }
            "GET admin/dishes/{}/taste-groups" -> s.dishTasteGroups[s.dishes.must(id(), "菜品").id].orEmpty()
            // ---- categories / dishes
            "GET admin/categories" -> s.categories.values.sortedBy { it.sortOrder }
            "POST admin/categories" -> Category(s.nextId("category"), s.settings.id, b.rs("name"), b.i("sortOrder") ?: ((s.categories.values.maxOfOrNull { it.sortOrder } ?: 0) + 1))
                .also { s.categories[it.id] = it }
            "PUT admin/categories/{}" -> s.categories.must(id(), "分类").also { c -> c.name = b.rs("name"); b.i("sortOrder")?.let { c.sortOrder = it } }
            "PUT admin/categories/reorder" -> {
                (b[""] as List<*>).map { (it as Number).toLong() }.forEachIndexed { i, cid -> s.categories.must(cid, "分类").sortOrder = i + 1 }; null
            }
            "DELETE admin/categories/{}" -> {
                val c = s.categories.must(id(), "分类")
                if (s.dishes.values.any { it.categoryId == c.id }) bad("分类 ${c.name} 下还有菜品")
                s.categories.remove(c.id); null
            }
            "GET admin/dishes" -> s.dishes.values.sortedWith(compareBy({ it.sortOrder }, { it.id }))
            "POST admin/dishes" -> Dish(s.nextId("dish"), s.settings.id, null, null, "", null, 0.0, "份", 0, 10, 1, 0, 0,
                (s.dishes.values.maxOfOrNull { it.sortOrder } ?: 0) + 1, null, null).also { applyDish(it, b); s.dishes[it.id] = it }
            "PUT admin/dishes/{}" -> s.dishes.must(id(), "菜品").also { applyDish(it, b) }
            "DELETE admin/dishes/{}" -> { val d = s.dishes.must(id(), "菜品"); s.dishes.remove(d.id); s.boms.remove(d.id); s.dishTasteGroups.remove(d.id); null }
            // ---- printers
            "GET admin/printers" -> s.printers.values.toList()
            "POST admin/printers" -> Printer(s.nextId("printer"), s.settings.id, null, null, null, null, null, "LAN", null, 9100, 80, 1, null)
                .also { applyPrinter(it, b); s.printers[it.id] = it }
            "PUT admin/printers/{}" -> s.printers.must(id(), "打印机").also { applyPrinter(it, b) }
            "DELETE admin/printers/{}" -> { s.printers.remove(s.printers.must(id(), "打印机").id); null }
            "GET admin/print-jobs" -> s.printJobs.values.filter { q("status") == null || it.status == q("status") }.reversed()
            "POST admin/print-jobs/{}/retry" -> {
                val job = s.printJobs.must(id(), "打印任务")
                if (job.status != "FAILED") bad("只有失败的任务可以重试")
                if ((job.retryCount ?: 0) >= (job.maxRetry ?: 3)) bad("已达到最大重试次数")
                job.retryCount = (job.retryCount ?: 0) + 1
                if (s.printers[job.printerId]?.enabled == 1) { job.status = "PENDING"; job.lastError = null } else job.lastError = "打印机已停用"
                null
            }
            // ---- users / permissions
            "GET admin/users" -> s.users.values.toList()
            "POST admin/users" -> User(s.nextId("user"), "", null, "", null, null, 1).also {
                it.password = b.s("password")?.takeIf { p -> p.isNotBlank() } ?: bad("缺少密码")
                applyUser(it, b); s.users[it.id] = it
            }
            "PUT admin/users/{}" -> s.users.must(id(), "用户").also { applyUser(it, b) }
            "DELETE admin/users/{}" -> { val u = s.users.must(id(), "用户"); s.users.remove(u.id); s.tokens.values.removeIf { it == u.id }; null }
            "GET admin/my-menu" -> s.menuPermissions.filter { it.role == me.role && it.visible }.map { it.menuKey }
            "GET admin/menu-permissions" -> s.menuPermissions
            "PUT admin/menu-permissions" -> {
                b.maps("items").forEach { p ->
                    val role = p.rs("role")
                    val menuKey = p.rs("menuKey")
                    val visible = p.b("visible") ?: bad("缺少 visible")
                    s.menuPermissions.firstOrNull { it.role == role && it.menuKey == menuKey }?.let { it.visible = visible } ?: s.menuPermissions.add(MenuPermission(role, menuKey, visible))
                }
                null
            }
            // ---- tables
            "GET admin/tables" -> s.tables.values.toList()
            "POST admin/tables" -> Table(s.nextId("table"), s.settings.id, "", 0, null, null, "IDLE").also {
                it.qrCode = "${baseUrl}t/${s.settings.id}/${it.id}"
                applyTable(it, b); s.tables[it.id] = it
            }
            "PUT admin/tables/{}" -> s.tables.must(id(), "桌台").also { applyTable(it, b) }
            "DELETE admin/tables/{}" -> {
                val t = s.tables.must(id(), "桌台")
                if (openSession(t.id) != null) bad("桌台 ${t.tableNo} 还在就餐中")
                s.tables.remove(t.id); null
            }
            // ---- restaurant / client / menu / upload
            "GET admin/restaurant" -> s.settings
            "PUT admin/restaurant" -> s.settings.also {
                it.payMode = b.rs("payMode").takeIf { m -> m in setOf("PRE", "POST", "BAR") } ?: bad("付款模式只能是 PRE、POST 或 BAR")
                it.paymentInfo = b.s("paymentInfo")
            }
            "GET client-updates/android-staff" -> s.clientUpdate.let { u ->
                mapOf("versionName" to u.versionName, "versionCode" to u.versionCode, "apkUrl" to "${baseUrl}files/android-staff-${u.versionCode}.apk",
                    "mandatory" to u.mandatory, "releaseNotes" to u.releaseNotes,
                    "sha256" to MessageDigest.getInstance("SHA-256").digest(u.apkBytes).joinToString("") { "%02x".format(it) },
                    "sizeBytes" to u.apkBytes.size.toLong(), "signatureRequired" to u.signatureRequired, "signatureIdentity" to u.signatureIdentity,
                    "minimumServerVersion" to u.minimumServerVersion, "minimumSupportedVersionCode" to u.minimumSupportedVersionCode,
                    "rolloutPercent" to u.rolloutPercent, "rollbackVersionName" to u.rollbackVersionName, "rollbackUrl" to u.rollbackUrl)
            }
            "GET restaurants/{}/menu" -> mapOf("categories" to s.categories.values.sortedBy { it.sortOrder }.map { c ->
                mapOf("id" to c.id, "name" to c.name, "dishes" to s.dishes.values.filter { it.categoryId == c.id }.sortedWith(compareBy({ it.sortOrder }, { it.id })).map { d ->
                    mapOf("id" to d.id, "name" to d.name, "price" to d.price, "unit" to d.unit, "imageUrl" to d.imageUrl,
                        "available" to (d.isAvailable == 1 && (d.remainingStock ?: 1.0) > 0), "supportsHalfPortion" to (d.supportsHalfPortion == 1),
                        "tasteGroups" to s.dishTasteGroups[d.id].orEmpty().mapNotNull { s.tasteGroups[it] }.sortedBy { it.sortOrder ?: 0 }.map { g ->
                            mapOf("id" to g.id, "name" to (g.name ?: ""), "required" to g.required, "maxSelect" to g.maxSelect,
                                "options" to g.options.map { mapOf("id" to (it.id ?: 0L), "name" to (it.name ?: ""), "isDefault" to it.isDefault) })
                        })
                })
            })
            "POST admin/upload/image" -> {
                val boundary = req.getHeader("Content-Type")!!.toMediaType().parameter("boundary") ?: bad("缺少 boundary")
                var url: String? = null
                MultipartReader(req.body, boundary).use { reader ->
                    while (url == null) {
                        val part = reader.nextPart() ?: break
                        val fileName = Regex("filename=\"([^\"]*)\"").find(part.headers["Content-Disposition"] ?: "")?.groupValues?.get(1) ?: continue
                        val path = "files/uploads/" + UUID.randomUUID() + "." + fileName.substringAfterLast('.', "png")
                        s.files[path] = StoredFile(part.headers["Content-Type"] ?: "application/octet-stream", part.body.readByteArray())
                        url = baseUrl + path
                    }
                }
                mapOf("url" to (url ?: bad("没有上传文件")))
            }
            else -> throw ApiError(404, "没有这个接口: $key", 404)
        }
        if (req.method != "GET") logOperation(me, req.method.orEmpty(), rest, args, data, b, text)
        return respond(200, 0, "ok", data)
    }

    // ---------------------------------------------------------------- auth and logs

    private fun login(b: B): Map<String, Any?> {
        val u = s.users.values.firstOrNull { it.username == b.s("username") && it.password == b.s("password") && it.status == 1 }
            ?: throw ApiError(401, "用户名或密码错误")
        val token = UUID.randomUUID().toString()
        s.tokens[token] = u.id
        return mapOf("token" to token, "username" to u.username, "realName" to (u.realName ?: u.username), "role" to u.role,
            "restaurantId" to s.settings.id, "stationId" to u.stationId)
    }

    private fun logOperation(me: User, method: String, rest: List<String>, args: List<String>, data: Any?, b: B, text: String) {
        val resource = if (rest[0] in setOf("admin", "staff", "kds", "prep") && rest.size > 1) rest[1] else rest[0]
        val target = mapOf("tables" to "TABLE", "orders" to "ORDER", "order-items" to "ORDER", "table-sessions" to "ORDER", "bar" to "ORDER",
            "dishes" to "DISH", "stocks" to "DISH", "materials" to "MATERIAL", "finance" to "FINANCE", "customers" to "CUSTOMER")[resource]
            ?: resource.uppercase().replace('-', '_')
        val action = when {
            rest.last() in setOf("cancel", "refund", "reverse") -> rest.last().uppercase()
            rest.last() == "stock-adjustments" -> when (b.s("action")?.uppercase()) { "IN" -> "STOCK_IN"; "OUT" -> "STOCK_OUT"; else -> "UPDATE" }
            method == "POST" -> "CREATE"
            method == "DELETE" -> "DELETE"
            else -> "UPDATE"
        }
        val targetId = args.lastOrNull()?.toLongOrNull() ?: when (data) {
            null, is Collection<*> -> null
            is Map<*, *> -> data["id"] as? Long
            else -> data::class.memberProperties.firstOrNull { it.name == "id" }?.getter?.call(data) as? Long
        }
        s.operationLogs += OperationLog(s.nextId("operationLog"), me.realName ?: me.username, me.role, action, target, targetId,
            "$method /${rest.joinToString("/")} ${text.take(200)}".trim(), now())
    }

    private fun <T> idempotent(scope: String, key: String?, block: () -> T): Any? {
        if (key.isNullOrBlank()) return block()
        val k = "$scope:$key"
        if (k in s.idempotency) return s.idempotency[k]
        return block().also { s.idempotency[k] = it }
    }

    // ---------------------------------------------------------------- tables, orders, items, tasks

    private fun openSession(tableId: Long) = s.sessions.values.firstOrNull { it.tableId == tableId && it.status == "OPEN" }
    private fun session(token: String) = s.sessions.values.firstOrNull { it.token == token } ?: throw ApiError(404, "会话不存在")
    private fun sessionOrders(sess: Session) = s.orders.values.filter { it.sessionId == sess.id }
    private fun sessionItems(sess: Session) = sessionOrders(sess).flatMap(::orderItems)
    private fun orderItems(o: Order) = s.items.values.filter { it.orderId == o.id }
    private fun soldItems() = s.items.values.filter { it.serveStatus != "CANCELLED" && s.orders[it.orderId]?.status != "CANCELLED" }
    private fun orderTotal(o: Order) = o.fixedAmount ?: money(orderItems(o).filter { it.serveStatus != "CANCELLED" }.sumOf { it.quantity * it.unitPrice })
    private fun sessionTotal(sess: Session) = money(sessionOrders(sess).sumOf(::orderTotal))
    private fun paid(sess: Session) = money(s.payments.values.filter { it.sessionId == sess.id }.sumOf { it.amount - it.refunded })
    private fun payable(sess: Session) = money(max(0.0, sessionTotal(sess) - sess.discountAmount))
    private fun unpaid(sess: Session) = money(max(0.0, payable(sess) - paid(sess)))

    private fun tableOverview(t: Table): Map<String, Any?> {
        val sess = openSession(t.id)
        val open = sess?.let(::sessionOrders).orEmpty().filter { it.status !in setOf("SERVED", "FINISHED", "CANCELLED") }
        return mapOf("tableId" to t.id, "tableNo" to t.tableNo, "area" to t.area, "status" to t.status, "sessionToken" to sess?.token,
            "totalAmount" to (sess?.let(::sessionTotal) ?: 0.0), "pendingOrders" to open.size, "urgedOrders" to open.count { it.urged },
            "checkedOut" to (sess == null && t.status == "CLEANING" && s.sessions.values.any { it.tableId == t.id }))
    }

    private fun adminOrder(o: Order) = mapOf("id" to o.id, "orderNo" to o.orderNo, "tableId" to o.tableId, "tableNo" to o.tableNo, "status" to o.status,
        "payMode" to o.payMode, "totalAmount" to orderTotal(o), "urged" to o.urged, "itemCount" to orderItems(o).count { it.serveStatus != "CANCELLED" },
        "remark" to o.remark, "createdAt" to o.createdAt, "updatedAt" to o.updatedAt)

    private fun bill(sess: Session) = mapOf("tableNo" to (s.tables[sess.tableId]?.tableNo ?: ""), "payMode" to s.settings.payMode, "sessionStatus" to sess.status,
        "totalAmount" to sessionTotal(sess), "discountAmount" to sess.discountAmount, "payableAmount" to payable(sess), "paidAmount" to paid(sess),
        "unpaidAmount" to unpaid(sess), "paymentInfo" to s.settings.paymentInfo,
        "orders" to sessionOrders(sess).map { mapOf("orderId" to it.id, "orderNo" to it.orderNo, "status" to it.status, "totalAmount" to orderTotal(it), "payMode" to it.payMode, "isUrged" to it.urged) })

    /** Adds an order with the given SubmitItem maps to the table's open session (opening one if needed). */
    private fun submit(t: Table, raw: List<B>, me: User?): Order {
        if (t.status == "DISABLED") bad("桌台 ${t.tableNo} 已停用")
        if (raw.isEmpty()) bad("请选择菜品")
        class Line(val dish: Dish, val qty: Double, val price: Double, val remark: String?, val hold: Boolean, val combo: String?)
        fun orderable(id: Long) = s.dishes.must(id, "菜品").also { if (it.isAvailable != 1) bad("${it.name} 已停售") }
        val lines = mutableListOf<Line>()
        val combosSold = mutableListOf<Pair<Combo, Double>>()
        for (r in raw) {
            val qty = r.rd("quantity").takeIf { it > 0 } ?: bad("数量必须大于 0")
            val remark = r.s("remark")?.takeIf { it.isNotBlank() }
            val hold = r.b("holdServing") ?: false
            val dishId = r.l("dishId")
            val comboId = r.l("comboId")
            if (dishId != null) orderable(dishId).let { lines += Line(it, qty, it.price, remark, hold, null) }
            else if (comboId != null) {
                val c = s.combos.must(comboId, "套餐").also { if (it.isAvailable != 1) bad("套餐 ${it.name} 已停售") }
                val options = c.optionGroups.flatMap { it.items }
                val sent = r.maps("comboItems").map { it.rl("dishId") to (it.d("quantity") ?: 1.0) }
                // The options priced are the chosen ones, else the option lines that comboItems holds, else the defaults.
                val picked = r.list("selectedOptionDishIds")?.map { (it as Number).toLong() }?.let { ids -> options.filter { it.dishId in ids } }
                    ?: sent.takeIf { it.isNotEmpty() }?.let { lines -> options.filter { o -> lines.any { it.first == o.dishId } } }
                    ?: options.filter { it.isDefault == 1 }
                val parts = sent.ifEmpty {
                    c.items.map { it.dishId to it.quantity.toDouble() } + picked.map { it.dishId to it.quantity.toDouble() }
                }
                if (parts.isEmpty()) bad("套餐 ${c.name} 没有菜品")
                val price = c.comboPrice + picked.sumOf { it.extraPrice }
                // The whole combo price sits on the first dish; the others are 0.
                parts.forEachIndexed { i, (id, q) -> lines += Line(orderable(id), q * qty, if (i == 0) price / q else 0.0, remark, hold, c.name) }
                combosSold += c to qty
            } else bad("缺少 dishId 或 comboId")
        }
        lines.groupBy { it.dish }.forEach { (d, l) -> if (d.remainingStock != null && d.remainingStock!! < l.sumOf { it.qty }) bad("${d.name} 库存不足") }

        combosSold.forEach { (c, q) -> c.soldCount += q.toInt() }
        val sess = openSession(t.id) ?: Session(s.nextId("session"), UUID.randomUUID().toString(), t.id, "OPEN", now()).also { s.sessions[it.id] = it }
        t.status = "OCCUPIED"
        val oid = s.nextId("order")
        val o = Order(oid, serialNo("O", oid), sess.id, t.id, t.tableNo, "PENDING", s.settings.payMode, null, now(), now())
        o.statusLogs += StatusLog(null, "PENDING", me?.role ?: "SYSTEM", "下单", now())
        s.orders[o.id] = o
        for (l in lines) {
            val d = l.dish
            val item = Item(s.nextId("item"), o.id, d.id, d.name, l.qty, l.price, if (l.hold) "HELD" else "PENDING", l.hold, l.remark, l.combo,
                d.stationId, s.categories[d.categoryId]?.name, now())
            s.items[item.id] = item
            d.remainingStock?.let { stockChange(d, "ORDER", it, it - l.qty, me?.realName, o.orderNo) }
            s.boms[d.id].orEmpty().forEach { line ->
                val m = s.materials[line.materialId] ?: return@forEach
                materialChange(m, "ORDER_CONSUME", (m.currentStock ?: 0.0) - line.quantity * (1 + line.wasteRate) * l.qty, null, "ORDER", o.id, "系统", o.orderNo)
            }
            if (!l.hold) newTask(item)
        }
        refreshOrder(o)
        publish("ORDER_CREATED", mapOf("orderId" to o.id, "orderNo" to o.orderNo, "tableNo" to t.tableNo, "sessionToken" to sess.token))
        return o
    }

    private fun newTask(i: Item) {
        val station = i.stationId ?: return
        val t = Task(s.nextId("task"), i.id, station, "PENDING", i.quantity, 0.0, now())
        s.tasks[t.id] = t
        publish("TASK_CREATED", taskFields(t), station)
    }

    private fun taskFields(t: Task): Map<String, Any?> {
        val i = s.items.getValue(t.itemId)
        return mapOf("taskId" to t.id, "itemId" to i.id, "orderId" to i.orderId, "tableNo" to s.orders[i.orderId]?.tableNo,
            "dishName" to i.dishName, "status" to t.status, "stationId" to t.stationId)
    }

    private fun setTask(t: Task, status: String) {
        t.status = status
        setItem(s.items.getValue(t.itemId), status)
        publish("TASK_UPDATED", taskFields(t), t.stationId)
    }

    private fun setItem(i: Item, status: String) {
        i.serveStatus = status
        if (status == "READY" && i.readyAt == null) i.readyAt = now()
        if (status == "SERVED") i.servedAt = now()
        val o = s.orders.getValue(i.orderId)
        refreshOrder(o)
        publish("ITEM_UPDATED", mapOf("itemId" to i.id, "orderId" to o.id, "tableNo" to o.tableNo, "dishName" to i.dishName, "status" to status), i.stationId)
    }

    /** Derives an open order's status from its items and logs any change. */
    private fun refreshOrder(o: Order) {
        if (o.status == "FINISHED" || o.fixedAmount != null) return
        val st = orderItems(o).map { it.serveStatus }.filter { it != "CANCELLED" }
        val next = when {
            st.isEmpty() -> "CANCELLED"
            st.all { it == "SERVED" } -> "SERVED"
            st.all { it == "SERVED" || it == "READY" } -> "READY"
            st.all { it == "PENDING" || it == "HELD" } -> "PENDING"
            else -> "COOKING"
        }
        if (next != o.status) {
            o.statusLogs += StatusLog(o.status, next, "SYSTEM", null, now())
            o.status = next
            o.updatedAt = now()
        }
    }

    private fun kdsTasks(st: Station, page: Int, size: Int): Map<String, Any?> {
        val groups = s.tasks.values.filter { it.stationId == st.id && it.status in setOf("PENDING", "COOKING", "READY") }
            .groupBy { s.items.getValue(it.itemId).dishName }
            .map { (name, tasks) ->
                mapOf("dishName" to name, "totalQuantity" to tasks.sumOf { it.quantity }, "tasks" to tasks.map { t ->
                    val i = s.items.getValue(t.itemId)
                    val dish = s.dishes[i.dishId]
                    val wait = secondsSince(t.createdAt)
                    mapOf("taskId" to t.id, "tableNo" to (s.orders[i.orderId]?.tableNo ?: "吧台"), "quantity" to t.quantity, "servedQuantity" to t.servedQuantity,
                        "priorityScore" to (dish?.basePriority ?: 0) + (wait / 60).toInt(), "status" to t.status, "waitingSeconds" to wait,
                        "isOvertime" to (wait > (dish?.avgCookMinutes ?: 15) * 60L))
                })
            }
        val per = if (size > 0) size else max(1, groups.size)
        val pages = max(1, (groups.size + per - 1) / per)
        // Held items of this station (no task yet) make the prep section; their entries take the item's id negated, which no
        // task id (all positive) equals and which stays the same from one load to the next.
        val prepGroups = s.items.values.filter { it.stationId == st.id && it.serveStatus == "HELD" }.groupBy { it.dishName }.map { (name, items) ->
            mapOf("dishName" to name, "totalQuantity" to items.sumOf { it.quantity }, "tasks" to items.map { i ->
                mapOf("taskId" to -i.id, "tableNo" to (s.orders[i.orderId]?.tableNo ?: "吧台"), "quantity" to i.quantity, "servedQuantity" to 0.0,
                    "priorityScore" to 0, "status" to "HELD", "waitingSeconds" to 0, "isOvertime" to false)
            })
        }
        return mapOf("stationName" to st.name, "groups" to groups.drop(page * per).take(per), "prepGroups" to prepGroups, "page" to page,
            "size" to size, "totalGroups" to groups.size.toLong(), "totalPages" to pages, "hasPrevious" to (page > 0), "hasNext" to (page < pages - 1))
    }

    private fun checkout(sess: Session): Map<String, Any?> {
        if (sess.status != "OPEN") bad("该桌已结账")
        unpaid(sess).let { if (it > 0) bad("还有 $it 元未付") }
        sess.status = "CLOSED"
        sess.closedAt = now()
        sessionOrders(sess).filter { it.status != "CANCELLED" }.forEach {
            it.statusLogs += StatusLog(it.status, "FINISHED", "SYSTEM", "结账", now()); it.status = "FINISHED"; it.updatedAt = now()
        }
        val t = s.tables[sess.tableId]
        t?.status = "CLEANING"
        publish("SESSION_CLOSED", mapOf("sessionToken" to sess.token, "tableNo" to t?.tableNo))
        return mapOf("sessionToken" to sess.token, "tableId" to sess.tableId, "tableNo" to t?.tableNo, "status" to sess.status,
            "paidAmount" to paid(sess), "closedAt" to sess.closedAt)
    }

    // ---------------------------------------------------------------- money

    private fun pay(sessionId: Long?, orderId: Long?, amount: Double, payType: String, remark: String?, source: String): Payment {
        val id = s.nextId("payment")
        val p = Payment(id, sessionId, orderId, serialNo("P", id), payType, amount, 0.0, "PAID", now(), remark)
        s.payments[p.id] = p
        ledger("6001", "CREDIT", amount, "PAYMENT", source, payType, remark, paymentId = p.id)
        return p
    }

    private fun ledger(code: String, direction: String, amount: Double, entryType: String, source: String, payType: String?, remark: String?,
                       reversalOf: Long? = null, paymentId: Long? = null, bizDate: String? = null): LedgerEntry {
        val id = s.nextId("ledger")
        val e = LedgerEntry(id, serialNo("L", id), bizDate ?: today(), code, s.accounts.firstOrNull { it.accountCode == code }?.accountName, direction, amount,
            entryType, source, payType, remark, reversalOf, now(), paymentId, if (entryType == "PAYMENT") amount else null)
        s.ledger[e.id] = e
        return e
    }

    private fun openDay() = s.businessDays.values.firstOrNull { it.status == "OPEN" }
    private fun openShift() = s.shifts.values.firstOrNull { it.status == "OPEN" }

    /** Recomputes the running figures of an open day from orders, payments, refunds and coupons since it opened. */
    private fun refreshDay(d: BusinessDay): BusinessDay {
        if (d.status != "OPEN") return d
        val from = d.openedAt!!
        val orders = s.orders.values.filter { it.createdAt >= from && it.status != "CANCELLED" }
        val pays = s.payments.values.filter { it.paidAt >= from }
        val refunds = s.refunds.filter { it.createdAt >= from }
        d.orderCount = orders.size.toLong()
        d.grossRevenue = money(orders.sumOf(::orderTotal))
        d.refundAmount = money(refunds.sumOf { it.amount })
        d.actualReceived = money(pays.sumOf { it.amount } - d.refundAmount!!)
        d.discountAmount = money(s.coupons.filter { it.createdAt >= from }.sumOf { it.amount })
        d.expectedCash = money((d.openingCash ?: 0.0) + pays.filter { it.payType == "CASH" }.sumOf { it.amount } - refunds.filter { it.payType == "CASH" }.sumOf { it.amount })
        return d
    }

    private fun refreshShift(sh: ShiftRecord): ShiftRecord {
        if (sh.status != "OPEN") return sh
        sh.orderCount = s.orders.values.count { it.createdAt >= sh.startedAt!! && it.status != "CANCELLED" }.toLong()
        sh.actualReceived = money(s.payments.values.filter { it.paidAt >= sh.startedAt!! }.sumOf { it.amount } - s.refunds.filter { it.createdAt >= sh.startedAt!! }.sumOf { it.amount })
        return sh
    }

    private fun readiness(closingCash: Double?, confirm: Boolean): Map<String, Any?> {
        val issues = mutableListOf<Map<String, Any?>>()
        fun issue(code: String, severity: String, message: String, count: Long? = null, amount: Double? = null) {
            issues += mapOf("code" to code, "severity" to severity, "message" to message, "count" to count, "amount" to amount)
        }
        val day = openDay()?.let(::refreshDay)
        if (day == null) issue("NO_OPEN_DAY", "BLOCKING", "当前没有营业中的营业日")
        if (openShift() != null) issue("SHIFT_OPEN", "BLOCKING", "还有未结束的班次", 1)
        val open = s.sessions.values.filter { it.status == "OPEN" }
        if (open.isNotEmpty()) issue("OPEN_SESSIONS", "BLOCKING", "还有 ${open.size} 桌未结账", open.size.toLong(), money(open.sumOf(::unpaid)))
        val failed = s.printJobs.values.count { it.status == "FAILED" }
        if (failed > 0) issue("PRINT_FAILED", "WARNING", "有 $failed 个打印任务失败", failed.toLong())
        val expected = day?.expectedCash
        val diff = if (closingCash != null && expected != null) money(closingCash - expected) else null
        if (diff != null && diff != 0.0 && !confirm) issue("CASH_DIFFERENCE", "BLOCKING", "现金差额 $diff 元，需要确认", amount = diff)
        return mapOf("canClose" to issues.none { it["severity"] == "BLOCKING" }, "expectedCash" to expected, "countedCash" to closingCash,
            "cashDifference" to diff, "issues" to issues)
    }

    // ---------------------------------------------------------------- stock

    private fun stockChange(d: Dish, action: String, before: Double?, after: Double?, operator: String?, remark: String?) {
        d.remainingStock = after
        s.stockLogs += StockLog(s.nextId("stockLog"), d.id, d.name, action, before, after, (after ?: 0.0) - (before ?: 0.0), operator, remark, now())
    }

    private fun materialChange(m: Material, action: String, after: Double, unitCost: Double?, source: String, sourceId: Long?, operator: String?, remark: String?) {
        val before = m.currentStock ?: 0.0
        m.currentStock = money(after)
        touch(m)
        s.materialLogs += MaterialStockLog(s.nextId("materialLog"), m.id, m.name, action, before, m.currentStock, money(m.currentStock!! - before),
            unitCost, source, sourceId, operator, remark, now())
    }

    private fun touch(m: Material) {
        m.lowStock = (m.currentStock ?: 0.0) < (m.safetyStock ?: 0.0)
        m.updatedAt = now()
    }

    private fun bom(dishId: Long) = s.boms[dishId].orEmpty().map { l ->
        val m = s.materials[l.materialId]
        mapOf("id" to l.id, "materialId" to l.materialId, "materialName" to m?.name, "category" to m?.category, "quantity" to l.quantity,
            "unit" to (l.unit ?: m?.unit), "wasteRate" to l.wasteRate, "avgCost" to m?.avgCost,
            "estimatedCost" to money(l.quantity * (1 + l.wasteRate) * (m?.avgCost ?: 0.0)))
    }

    // ---------------------------------------------------------------- admin writes (absent optional fields keep their value)

    private fun applyDish(d: Dish, b: B) {
        d.name = b.rs("name")
        d.price = b.rd("price").takeIf { it >= 0 } ?: bad("价格不能为负")
        b.l("categoryId")?.let { d.categoryId = s.categories.must(it, "分类").id }
        b.l("stationId")?.let { d.stationId = s.stations.must(it, "档口").id }
        b.s("unit")?.let { d.unit = it }
        b.i("basePriority")?.let { d.basePriority = it }
        b.i("avgCookMinutes")?.let { d.avgCookMinutes = it }
        b.i("isAvailable")?.let { d.isAvailable = it }
        b.i("isRecommended")?.let { d.isRecommended = it }
        b.i("supportsHalfPortion")?.let { d.supportsHalfPortion = it }
        b.i("sortOrder")?.let { d.sortOrder = it }
        b.s("imageUrl")?.let { d.imageUrl = it }
        b.d("dailyStockLimit")?.let { d.dailyStockLimit = it }
        b.d("remainingStock")?.let { d.remainingStock = it }
    }

    private fun applyTable(t: Table, b: B) {
        val no = b.rs("tableNo")
        if (s.tables.values.any { it.tableNo == no && it.id != t.id }) bad("桌号 $no 已存在")
        t.tableNo = no
        t.capacity = b.i("capacity") ?: bad("缺少 capacity")
        b.s("status")?.let { t.status = it.takeIf { st -> st in TABLE_STATUSES } ?: bad("未知桌台状态") }
        b.s("area")?.let { t.area = it }
    }

    private fun applyUser(u: User, b: B) {
        val name = b.rs("username")
        if (s.users.values.any { it.username == name && it.id != u.id }) bad("用户名 $name 已存在")
        u.username = name
        u.role = b.rs("role")
        b.s("password")?.takeIf { it.isNotBlank() }?.let { u.password = it }
        b.s("realName")?.let { u.realName = it }
        b.l("stationId")?.let { u.stationId = s.stations.must(it, "档口").id }
        b.s("phone")?.let { u.phone = it }
        b.i("status")?.let { u.status = it }
        if (u.status != 1) s.tokens.values.removeIf { it == u.id }
    }

    private fun applyPrinter(p: Printer, b: B) {
        p.code = b.rs("code"); p.name = b.rs("name"); p.type = b.rs("type")
        b.s("targetCategory")?.let { p.targetCategory = it }
        b.s("targetArea")?.let { p.targetArea = it }
        b.s("connectionType")?.let { p.connectionType = it }
        b.s("ipAddress")?.let { p.ipAddress = it }
        b.i("port")?.let { p.port = it }
        b.i("paperWidth")?.let { p.paperWidth = it }
        b.i("enabled")?.let { p.enabled = it }
        b.s("agentId")?.let { p.agentId = it }
    }

    private fun applyMaterial(m: Material, b: B) {
        m.name = b.rs("name")
        b.s("category")?.let { m.category = it }
        b.s("unit")?.let { m.unit = it }
        b.d("currentStock")?.let { m.currentStock = it }
        b.d("safetyStock")?.let { m.safetyStock = it }
        b.d("avgCost")?.let { m.avgCost = it }
        b.s("supplierName")?.let { m.supplierName = it }
        b.i("status")?.let { m.status = it }
        b.s("remark")?.let { m.remark = it }
        touch(m)
    }

    private fun applyCustomer(c: Customer, b: B) {
        c.name = b.rs("name")
        b.s("phone")?.let { c.phone = it }
        b.s("level")?.let { c.level = it }
        b.s("birthday")?.let { c.birthday = it }
        b.s("tags")?.let { c.tags = it }
        b.i("status")?.let { c.status = it }
        b.s("remark")?.let { c.remark = it }
        c.updatedAt = now()
    }

    private fun applyTasteGroup(g: TasteGroup, b: B) {
        g.name = b.rs("name")
        g.required = b.b("required") ?: false
        g.maxSelect = b.i("maxSelect") ?: 1
        g.sortOrder = b.i("sortOrder") ?: 0
        g.options = b.maps("options").mapIndexed { i, o -> TasteOption(o.l("id") ?: s.nextId("tasteOption"), o.rs("name"), o.b("isDefault") ?: false, o.i("sortOrder") ?: i + 1) }
    }

    private fun applyCombo(c: Combo, b: B) {
        fun dish(id: Long) = s.dishes.must(id, "菜品")
        c.name = b.rs("name")
        c.comboPrice = b.rd("comboPrice").takeIf { it >= 0 } ?: bad("价格不能为负")
        c.coverUrl = b.s("coverUrl"); c.description = b.s("description"); c.comboType = b.s("comboType") ?: "FIXED"
        c.isAvailable = b.i("isAvailable") ?: 1; c.isHot = b.i("isHot") ?: 0; c.isRecommended = b.i("isRecommended") ?: 0; c.sortOrder = b.i("sortOrder") ?: 0
        c.availableStart = b.s("availableStart"); c.availableEnd = b.s("availableEnd"); c.validFrom = b.s("validFrom"); c.validTo = b.s("validTo")
        c.items = b.maps("items").map { val d = dish(it.rl("dishId")); ComboFixedItem(d.id, d.name, it.i("quantity") ?: 1) }
        c.optionGroups = b.maps("optionGroups").map { g ->
            ComboOptionGroup(s.nextId("comboGroup"), g.rs("groupName"), g.i("selectCount") ?: 1, g.i("isAddon") ?: 0, g.maps("items").map {
                val d = dish(it.rl("dishId")); ComboOptionItem(d.id, d.name, it.i("quantity") ?: 1, it.d("extraPrice") ?: 0.0, it.i("isDefault") ?: 0)
            })
        }
        c.originalPrice = money(c.items.sumOf { dish(it.dishId).price * it.quantity } + c.optionGroups.filter { it.isAddon == 0 }.sumOf { g ->
            (g.items.filter { it.isDefault == 1 }.ifEmpty { g.items.take(g.selectCount) }).sumOf { dish(it.dishId).price * it.quantity }
        })
        c.savedAmount = money(max(0.0, c.originalPrice - c.comboPrice))
    }

    private fun applyReservation(r: Reservation, b: B) {
        r.customerName = b.rs("customerName"); r.contactPhone = b.s("contactPhone"); r.peopleCount = b.i("peopleCount")
        r.reservationDate = b.rs("reservationDate"); r.startTime = b.rs("startTime"); r.endTime = b.rs("endTime")
        r.type = b.s("type") ?: "NORMAL"; r.colorTag = b.s("colorTag"); r.remark = b.s("remark")
        r.tables = b.ids("tableIds").map { s.tables.must(it, "桌台").let { t -> ReservationTableInfo(t.id, t.tableNo) } }
        r.items = b.maps("items").map { i ->
            val name = i.l("dishId")?.let { s.dishes.must(it, "菜品").name } ?: i.l("comboId")?.let { s.combos.must(it, "套餐").name } ?: bad("缺少 dishId 或 comboId")
            ReservationPreorderItem(i.l("dishId"), i.l("comboId"), name, i.d("quantity") ?: 1.0,
                i.maps("comboItems").map { c -> ReservationComboLine(c.rl("dishId"), s.dishes.must(c.rl("dishId"), "菜品").name, c.d("quantity") ?: 1.0) })
        }
    }

    // ---------------------------------------------------------------- STOMP websocket

    /** Sends a JSON event to subscribers of /topic/staff/{restaurantId} and, if given, /topic/kds/station/{stationId}. */
    fun publish(type: String, fields: Map<String, Any?> = emptyMap(), stationId: Long? = null) {
        val event = json.toJson(mapOf("type" to type, "restaurantId" to s.settings.id, "at" to now()) + fields)
        val topics = listOfNotNull("/topic/staff/${s.settings.id}", stationId?.let { "/topic/kds/station/$it" })
        for (sub in subscriptions) if (sub.destination in topics) {
            sub.ws.send("MESSAGE\ndestination:${sub.destination}\nsubscription:${sub.id}\nmessage-id:${messageIds.incrementAndGet()}\ncontent-type:application/json\n\n$event\u0000")
        }
    }

    /** A customer's call from a table (no StaffApi endpoint creates one); type CALL_STAFF or REQUEST_BILL. */
    fun addServiceCall(tableNo: String, type: String, remark: String? = null): ServiceCall = synchronized(state) {
        ServiceCall(s.nextId("call"), tableNo, type, "PENDING", remark, now()).also {
            s.calls[it.id] = it
            publish("SERVICE_CALL", mapOf("callId" to it.id, "tableNo" to tableNo, "callType" to type))
        }
    }

    private inner class Stomp : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            // Splits frames at every NUL and never reads content-length, so a body holding a NUL
            // would be cut short. STOMP 1.2 lets content-length carry such a body.
            for (frame in text.split('\u0000')) {
                val lines = frame.trimStart('\r', '\n').substringBefore("\n\n").lines().map { it.trimEnd('\r') }
                // Header values are taken raw, without STOMP 1.2's unescaping of \c, \n, \r and
                // \\. A repeated header keeps its last value, where STOMP 1.2 keeps the first.
                val headers = lines.drop(1).filter { ':' in it }.associate { it.substringBefore(':') to it.substringAfter(':') }
                // Only CONNECT/STOMP, SUBSCRIBE, UNSUBSCRIBE and DISCONNECT are acted on; SEND,
                // ACK, NACK and transaction frames get no reply. A receipt is sent only for
                // DISCONNECT, while STOMP 1.2 lets any client frame but CONNECT ask for one.
                // CONNECTED has no heart-beat header, which STOMP reads as no heart-beating.
                // SUBSCRIBE is not refused when destination or id is missing, though STOMP 1.2
                // requires both; it stores an empty destination or id 0. Its ack header is
                // ignored, so every message counts as auto-acknowledged.
                when (lines[0]) {
                    "CONNECT", "STOMP" -> webSocket.send("CONNECTED\nversion:1.2\n\n\u0000")
                    "SUBSCRIBE" -> subscriptions += Subscription(webSocket, headers["destination"] ?: "", headers["id"] ?: "0")
                    "UNSUBSCRIBE" -> subscriptions.removeIf { it.ws == webSocket && it.id == headers["id"] }
                    "DISCONNECT" -> {
                        headers["receipt"]?.let { webSocket.send("RECEIPT\nreceipt-id:$it\n\n\u0000") }
                        subscriptions.removeIf { it.ws == webSocket }
                        webSocket.close(1000, null)
                    }
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            subscriptions.removeIf { it.ws == webSocket }
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
            subscriptions.removeIf { it.ws == webSocket }
        }
    }

    // ---------------------------------------------------------------- seed

    private fun seed() {
        s.settings = Settings(1, "本地餐厅", "示例路 1 号", "010-88886666", "POST", "现金、微信、支付宝均可", 1)
        val hot = station("hot", "热菜", 6)
        val cold = station("cold", "凉菜", 4)
        val staple = station("staple", "主食", 4)
        val bar = station("bar", "吧台", 4)
        listOf("owner" to "OWNER", "admin" to "SUPER_ADMIN", "manager" to "MANAGER", "cashier" to "CASHIER", "bar" to "BAR",
            "kitchen" to "KITCHEN", "chef" to "CHEF", "waiter" to "STAFF").forEachIndexed { i, (name, role) ->
            val u = User(s.nextId("user"), name, listOf("王店长", "系统管理员", "李经理", "赵收银", "钱吧台", "孙师傅", "周厨师长", "吴服务员")[i], role,
                if (role == "KITCHEN") hot.id else null, "1380000000$i", 1)
            u.password = "123456"
            s.users[u.id] = u
        }
        val allKeys = listOf("staff", "tables", "orders", "dashboard", "kds", "prep", "stock", "materials", "print", "operations", "system", "users",
            "bar", "reservation", "business-day", "finance", "customers", "taste-options", "settings")
        val roleKeys = mapOf(
            "OWNER" to allKeys, "SUPER_ADMIN" to allKeys, "MANAGER" to allKeys - "system",
            "CASHIER" to listOf("bar", "tables", "orders", "reservation", "dashboard", "business-day", "settings"),
            "BAR" to listOf("bar", "staff", "tables", "orders", "settings"),
            "KITCHEN" to listOf("kds", "prep", "stock", "settings"), "CHEF" to listOf("kds", "prep", "stock", "materials", "settings"),
            "STAFF" to listOf("staff", "tables", "reservation", "settings"))
        roleKeys.forEach { (role, keys) -> allKeys.forEach { s.menuPermissions += MenuPermission(role, it, it in keys) } }

        val cats = listOf("凉菜", "热菜", "主食", "酒水").mapIndexed { i, n -> Category(s.nextId("category"), 1, n, i + 1).also { s.categories[it.id] = it } }
        listOf(
            listOf("拍黄瓜", 0, cold, 12.0, "份", 3), listOf("口水鸡", 0, cold, 28.0, "份", 5),
            listOf("宫保鸡丁", 1, hot, 38.0, "份", 12), listOf("鱼香肉丝", 1, hot, 32.0, "份", 10), listOf("水煮鱼", 1, hot, 68.0, "份", 18),
            listOf("米饭", 2, staple, 2.0, "碗", 1), listOf("扬州炒饭", 2, staple, 22.0, "份", 8),
            listOf("酸梅汤", 3, bar, 8.0, "杯", 2), listOf("青岛啤酒", 3, bar, 10.0, "瓶", 1),
        ).forEachIndexed { i, r ->
            val id = s.nextId("dish")
            val path = "images/dish-$id.png"
            s.files[path] = StoredFile("image/png", png(16, listOf(0x4CAF50, 0xF44336, 0xFF9800, 0x795548, 0xE91E63, 0xFFFFFF, 0xFFC107, 0x9C27B0, 0x2196F3)[i]))
            s.dishes[id] = Dish(id, 1, cats[r[1] as Int].id, (r[2] as Station).id, r[0] as String, baseUrl + path, r[3] as Double, r[4] as String,
                if (r[2] == bar) 1 else 5, r[5] as Int, 1, if (id == 3L) 1 else 0, if (id == 7L) 1 else 0, i + 1, if (id == 5L) 10.0 else null, if (id == 5L) 10.0 else null)
        }
        val spicy = TasteGroup(s.nextId("tasteGroup"), "辣度", true, 1, 1, listOf("不辣", "微辣", "中辣", "特辣").mapIndexed { i, n -> TasteOption(s.nextId("tasteOption"), n, i == 1, i + 1) })
        val avoid = TasteGroup(s.nextId("tasteGroup"), "忌口", false, 3, 2, listOf("不要葱", "不要香菜", "不要蒜").mapIndexed { i, n -> TasteOption(s.nextId("tasteOption"), n, false, i + 1) })
        listOf(spicy, avoid).forEach { s.tasteGroups[it.id] = it }
        mapOf(2L to listOf(spicy.id), 3L to listOf(spicy.id, avoid.id), 4L to listOf(spicy.id, avoid.id), 5L to listOf(spicy.id, avoid.id), 7L to listOf(avoid.id))
            .forEach { (d, g) -> s.dishTasteGroups[d] = g.toMutableList() }

        fun combo(name: String, price: Double, fixed: List<Pair<Long, Int>>, group: String, options: List<Pair<Long, Double>>) {
            val c = Combo(s.nextId("combo"), "", null, 0.0, 0.0, 0.0, null, null, 1, 0, 0, 0, 0, null, null, null, null, emptyList(), emptyList())
            applyCombo(c, mapOf("name" to name, "comboPrice" to price, "sortOrder" to c.id.toInt(), "items" to fixed.map { mapOf("dishId" to it.first, "quantity" to it.second) },
                "optionGroups" to listOf(mapOf("groupName" to group, "selectCount" to 1, "items" to options.mapIndexed { i, (d, extra) ->
                    mapOf("dishId" to d, "extraPrice" to extra, "isDefault" to if (i == 0) 1 else 0)
                }))))
            s.combos[c.id] = c
        }
        combo("单人午餐", 42.0, listOf(3L to 1, 6L to 1), "饮品", listOf(8L to 0.0, 9L to 2.0))
        combo("双人套餐", 118.0, listOf(5L to 1, 1L to 1, 6L to 2), "主菜二选一", listOf(3L to 0.0, 4L to 0.0))

        listOf(Triple("A1", 4, "大厅"), Triple("A2", 4, "大厅"), Triple("A3", 2, "大厅"), Triple("A4", 6, "大厅"),
            Triple("V1", 10, "包厢"), Triple("V2", 12, "包厢"), Triple("T1", 4, "露台")).forEach { (no, cap, area) ->
            val id = s.nextId("table")
            s.tables[id] = Table(id, 1, no, cap, "${baseUrl}t/1/$id", area, mapOf("A3" to "CLEANING", "V1" to "RESERVED", "V2" to "DISABLED")[no] ?: "IDLE")
        }

        listOf(listOf("鸡胸肉", "肉类", "斤", 20.0, 5.0, 12.0, "鲜禽批发"), listOf("黄瓜", "蔬菜", "斤", 3.0, 5.0, 3.0, "蔬菜基地"),
            listOf("大米", "粮油", "斤", 50.0, 10.0, 2.5, "粮油公司"), listOf("草鱼", "水产", "斤", 15.0, 5.0, 9.0, "水产市场")).forEach { r ->
            val m = Material(s.nextId("material"), r[0] as String, r[1] as String, r[2] as String, r[3] as Double, r[4] as Double, r[5] as Double, r[6] as String, 1, null, false, null)
            touch(m)
            s.materials[m.id] = m
        }
        mapOf(3L to listOf(Triple(1L, 0.4, 0.0)), 1L to listOf(Triple(2L, 0.5, 0.0)), 6L to listOf(Triple(3L, 0.15, 0.0)), 5L to listOf(Triple(4L, 1.5, 0.1)))
            .forEach { (d, l) -> s.boms[d] = l.map { (m, q, w) -> BomLine(s.nextId("bom"), m, q, null, w) }.toMutableList() }

        listOf(listOf("P-HOT", "热菜厨打", "KITCHEN", "热菜", 1), listOf("P-BAR", "吧台出品", "KITCHEN", "酒水", 1),
            listOf("P-FRONT", "前台总单", "SUMMARY", null, 1), listOf("P-PASS", "传菜单", "SERVICE", null, 0)).forEachIndexed { i, r ->
            val p = Printer(s.nextId("printer"), 1, r[0] as String, r[1] as String, r[2] as String, r[3] as String?, null, "LAN", "192.168.1.${101 + i}", 9100, 80, r[4] as Int, null)
            s.printers[p.id] = p
        }

        listOf(listOf("1001", "库存现金", "ASSET", "DEBIT", null), listOf("1002", "微信收款", "ASSET", "DEBIT", null),
            listOf("1003", "支付宝收款", "ASSET", "DEBIT", null), listOf("1004", "银行卡收款", "ASSET", "DEBIT", null),
            listOf("6001", "主营业务收入", "INCOME", "CREDIT", null), listOf("6401", "食材成本", "COST", "DEBIT", null),
            listOf("6601", "日常费用", "EXPENSE", "DEBIT", null)).forEachIndexed { i, r ->
            s.accounts += FinanceAccount(r[0]!!, r[1], r[2], r[3], r[4], i + 1)
        }

        val customer = Customer(s.nextId("customer"), "张先生", "13900000001", "VIP", "1990-05-01", "常客,少辣", 1, 5, 860.0, now(), "喜欢靠窗", now())
        s.customers[customer.id] = customer

        val v1 = s.tables.values.first { it.tableNo == "V1" }
        val r = Reservation(s.nextId("reservation"), null, null, null, null, null, null, null, null, null, "BOOKED", emptyList(), emptyList())
        applyReservation(r, mapOf("customerName" to customer.name, "contactPhone" to customer.phone, "peopleCount" to 8, "reservationDate" to today(),
            "startTime" to "18:00", "endTime" to "20:00", "tableIds" to listOf(v1.id), "remark" to "生日宴", "items" to listOf(mapOf("dishId" to 5L, "quantity" to 1.0))))
        s.reservations[r.id] = r

        val day = BusinessDay(s.nextId("businessDay"), today(), "OPEN", now(), null, 500.0, null, 0, 0.0, 0.0, 0.0, 0.0, null, null, null, null)
        s.businessDays[day.id] = day

        // Table A2 is dining: one order with a drink already made, and two calls from it.
        val a2 = s.tables.values.first { it.tableNo == "A2" }
        val order = submit(a2, listOf(mapOf("dishId" to 3L, "quantity" to 1.0, "remark" to "微辣"), mapOf("dishId" to 6L, "quantity" to 2.0),
            mapOf("dishId" to 8L, "quantity" to 2.0)), s.users[8])
        setTask(s.tasks.values.first { s.items[it.itemId]?.dishId == 8L }, "READY")
        val job = PrintJob(s.nextId("printJob"), 1, order.id, 4, "SERVICE", "SERVICE_TICKET", 1, 5, "FAILED", 0, 3, "打印机已停用", now(), null, null, null)
        s.printJobs[job.id] = job
        addServiceCall(a2.tableNo, "CALL_STAFF", "加水")
        addServiceCall(a2.tableNo, "REQUEST_BILL")

        s.clientUpdate.apkBytes = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("release-notes.txt")); it.write("staff app 1.0.0".toByteArray()) }
        }.toByteArray()
    }

    private fun station(code: String, name: String, max: Int) = Station(s.nextId("station"), 1, code, name, max).also { s.stations[it.id] = it }

    companion object {
        val TABLE_STATUSES = setOf("IDLE", "OCCUPIED", "CLEANING", "RESERVED", "DISABLED")

        /** A size x size PNG of one RGB colour. */
        fun png(size: Int, rgb: Int): ByteArray {
            val out = ByteArrayOutputStream()
            val data = DataOutputStream(out)
            fun chunk(type: String, body: ByteArray) {
                data.writeInt(body.size)
                val crc = CRC32()
                crc.update(type.toByteArray()); crc.update(body)
                data.write(type.toByteArray()); data.write(body); data.writeInt(crc.value.toInt())
            }
            data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
            chunk("IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array())
            val raw = ByteArrayOutputStream()
            DeflaterOutputStream(raw).use { z -> repeat(size) { z.write(0); repeat(size) { z.write(rgb shr 16 and 255); z.write(rgb shr 8 and 255); z.write(rgb and 255) } } }
            chunk("IDAT", raw.toByteArray())
            chunk("IEND", ByteArray(0))
            return out.toByteArray()
        }
    }
}
