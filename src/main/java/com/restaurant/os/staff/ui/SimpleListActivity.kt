/*
 * Shows one server-backed list screen whose content depends on the "mode" string read from the
 * launching intent, with title, subtitle and action-button text chosen from per-mode maps.
 * refresh() picks one loader per mode; each loader fetches from StaffApi for the stored restaurant
 * id, unwraps the response envelope with unwrapResponse, keeps the raw items in a field, writes a
 * summary line and returns title/detail string pairs for the adapter. Handlers from
 * app.staff.handlers are built with this activity. The activity provides dialog builders
 * (showFormDialog, showChoiceDialog, showConfirm) and two runners, runAction and launchAction,
 * that perform a request and then reload. Errors from any load go to showError, which reuses the
 * empty-state text and also toasts. Label helpers turn server codes into display text, falling
 * back to the raw code and then to a dash.
 */
package com.restaurant.os.staff.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.client.ApiFactory
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.restaurant.os.staff.model.AdminDish
import com.restaurant.os.staff.model.AdminUser
import com.restaurant.os.staff.model.ApiResponse
import com.restaurant.os.staff.model.Combo
import com.restaurant.os.staff.model.Customer
import com.restaurant.os.staff.model.FinanceAccountItem
import com.restaurant.os.staff.model.LedgerEntry
import com.restaurant.os.staff.model.MaterialItem
import com.restaurant.os.staff.model.MenuPermissionItem
import com.restaurant.os.staff.model.PrepForecast
import com.restaurant.os.staff.model.PrintJob
import com.restaurant.os.staff.model.PrinterItem
import com.restaurant.os.staff.model.ReservationItem
import com.restaurant.os.staff.model.TaskItem
import com.restaurant.os.staff.model.TasteGroupItem
import com.restaurant.os.staff.model.fmtQty
import com.restaurant.os.staff.databinding.ActivitySimpleListBinding
import app.staff.handlers.ChoiceClickListener
import app.staff.handlers.ConfirmClickListener
import app.staff.handlers.CustomerLambda
import app.staff.handlers.DialogClickListener
import app.staff.handlers.ListItemActionHandler
import app.staff.handlers.ListToolbarClickListener
import app.staff.handlers.MaterialLambda
import app.staff.handlers.OrderAdapter
import app.staff.handlers.PrinterActionHandler
import app.staff.handlers.StaffActionLambda
import app.staff.handlers.StockAdjustListener
import app.staff.handlers.TasteGroupSaveHandler
import app.staff.handlers.UserActionHandler
import kotlinx.coroutines.launch
import app.util.LabelTransform
import app.client.StaffApi
import retrofit2.Response
import app.client.PreferenceStore
import java.time.LocalDate
import java.util.Locale
import app.staff.handlers.actionResultJob

/**
 * Mode selects everything here. A missing or unrecognised mode behaves like stock_logs in
 * refresh() and in the title, while the subtitle and action-button text fall back to their own
 * generic defaults. mode is only assigned in onCreate in this class.
 */
class SimpleListActivity : AppCompatActivity() {
    /**
     * These four lateinit properties are assigned in onCreate: binding first, and api only after
     * prefs, because ApiFactory.create takes the store. Reading any of them before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySimpleListBinding
    lateinit var prefs: PreferenceStore
    lateinit var api: StaffApi
    lateinit var adapter: OrderAdapter
    /**
     * onCreate overwrites this from the intent before the labels and the first refresh read it.
     */
    @JvmField var mode: String = "stock_logs"
    /**
     * Each list field is replaced wholesale by its loader, and the rows are mapped from it in the
     * same order, so adapter row i came from element i of the list for the current mode. Stock
     * logs, material logs, operation logs and backups are not kept in any field.
     */
    @JvmField var printJobs: List<PrintJob> = emptyList()
    var customers: List<Customer> = emptyList()
    var materials: List<MaterialItem> = emptyList()
    @JvmField var tasteGroups: List<TasteGroupItem> = emptyList()
    var printers: List<PrinterItem> = emptyList()
    var users: List<AdminUser> = emptyList()
    var reservations: List<ReservationItem> = emptyList()
    var prepForecasts: List<PrepForecast> = emptyList()
    var ledgerEntries: List<LedgerEntry> = emptyList()
    /**
     * This is a MutableList copy made by loadPermissions with toMutableList. Changes made in place
     * last only until the next refresh replaces it.
     */
    @JvmField var permissionItems: MutableList<MenuPermissionItem> = ArrayList()
    var combos: List<Combo> = emptyList()
    /**
     * Each pair is the dish name of the group a task came from plus the task itself, flattened by
     * loadKdsTasks in group order.
     */
    var kdsTasks: List<Pair<String?, TaskItem>> = emptyList()
    var dishes: List<AdminDish> = emptyList()
    /**
     * LinkedHashMap keeps insertion order, so iteration returns keys in the order they were first
     * put.
     */
    val pendingFields = LinkedHashMap<String, Any>()
    /**
     * pendingKeys and selectedKeys are not separate maps. Both refer to the same pendingFields
     * object, so a put or clear through any of the three names is visible through the others.
     */
    @JvmField val pendingKeys = pendingFields
    @JvmField val selectedKeys = pendingFields

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivitySimpleListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives stock_logs. A present but unknown value is kept as is, and later
        // hits each map's default and refresh()'s else branch.
        mode = intent.getStringExtra("mode") ?: "stock_logs"
        prefs = PreferenceStore(this)
        // This must come after prefs is created, because the API client is built from the
        // preference store.
        api = ApiFactory.create(prefs)
        // The adapter is attached here, before the refresh() at the end of onCreate, so the first
        // submitList already has a RecyclerView to feed.
        adapter = OrderAdapter(ListItemActionHandler(this, 0), 1)
        binding.list.setLayoutManager(LinearLayoutManager(this))
        binding.list.setAdapter(adapter)
        binding.backButton.setOnClickListener(ListToolbarClickListener(this, 0))
        binding.actionButton.setOnClickListener(ListToolbarClickListener(this, 1))
        // Pull-to-refresh reruns the same mode-based load. refresh() turns the spinner on itself,
        // so calling it from here simply sets the spinner again.
        binding.refreshLayout.setOnRefreshListener { refresh() }
        // Modes absent from this title map, stock_logs included, take the default title passed to
        // getOrDefault.
        binding.titleText.setText(
            mapOf(
                "print_jobs" to "\u6253\u5370\u4efb\u52a1",
                "operation_logs" to "\u64cd\u4f5c\u65e5\u5fd7",
                "system_ops" to "\u7cfb\u7edf\u8fd0\u7ef4",
                "finance" to "\u8d22\u52a1\u7cfb\u7edf",
                "bar" to "\u5427\u53f0\u6536\u94f6",
                "reservation" to "\u5305\u53a2\u9884\u8ba2",
                "customers" to "\u4f1a\u5458\u6863\u6848",
                "materials" to "\u539f\u6599\u5e93\u5b58",
                "bom" to "\u83dc\u54c1\u914d\u65b9",
                "material_logs" to "\u539f\u6599\u6d41\u6c34",
                "taste" to "\u53e3\u5473\u6a21\u677f",
                "print_manage" to "\u6253\u5370\u7ba1\u7406",
                "users" to "\u7528\u6237\u7ba1\u7406",
                "permissions" to "\u89d2\u8272\u6743\u9650",
                "prep" to "\u5907\u9910\u8ba1\u5212",
                "meal_combos" to "\u5957\u9910\u7ba1\u7406"
            ).getOrDefault(mode, "\u5e93\u5b58\u65e5\u5fd7")
        )
        // Unlike the title map, this one lists stock_logs explicitly, so its default text is only
        // seen for unrecognised modes.
        binding.subtitleText.setText(
            mapOf(
                "print_jobs" to "\u67e5\u770b\u6253\u5370\u7ed3\u679c\uff0c\u5931\u8d25\u4efb\u52a1\u53ef\u76f4\u63a5\u91cd\u8bd5",
                "operation_logs" to "\u6309\u65f6\u95f4\u67e5\u770b\u4eba\u5458\u64cd\u4f5c\u53ca\u5f71\u54cd\u5bf9\u8c61",
                "system_ops" to "\u67e5\u770b\u670d\u52a1\u5065\u5eb7\u72b6\u6001\u4e0e\u6570\u636e\u5e93\u5907\u4efd",
                "finance" to "\u67e5\u770b\u4eca\u65e5\u6536\u652f\u6d41\u6c34\uff0c\u652f\u6301\u8bb0\u8d26\u4e0e\u51b2\u6b63",
                "bar" to "\u5904\u7406\u996e\u54c1\u5236\u4f5c\u3001\u9001\u8fbe\u548c\u5427\u53f0\u6563\u5355",
                "reservation" to "\u7ef4\u62a4\u5230\u5e97\u65f6\u95f4\u3001\u684c\u53f0\u548c\u9884\u70b9\u83dc\u54c1",
                "customers" to "\u7ef4\u62a4\u5ba2\u6237\u8d44\u6599\u3001\u7b49\u7ea7\u3001\u6807\u7b7e\u548c\u6d88\u8d39\u8bb0\u5f55",
                "materials" to "\u67e5\u770b\u5e93\u5b58\u6c34\u4f4d\uff0c\u6267\u884c\u5165\u5e93\u3001\u51fa\u5e93\u548c\u7f16\u8f91",
                "bom" to "\u8bbe\u7f6e\u6bcf\u4efd\u83dc\u54c1\u6d88\u8017\u7684\u539f\u6599\u4e0e\u635f\u8017\u7387",
                "material_logs" to "\u8ffd\u8e2a\u539f\u6599\u5165\u5e93\u3001\u51fa\u5e93\u548c\u81ea\u52a8\u6263\u51cf",
                "taste" to "\u7ef4\u62a4\u626b\u7801\u70b9\u9910\u53ef\u9009\u62e9\u7684\u53e3\u5473\u9009\u9879\uff0c\u5e76\u7ed1\u5b9a\u5230\u5177\u4f53\u83dc\u54c1",
                "print_manage" to "\u7ef4\u62a4\u6253\u5370\u8bbe\u5907\u3001\u8fde\u63a5\u65b9\u5f0f\u548c\u51fa\u5355\u8def\u7531",
                "users" to "\u7ef4\u62a4\u5458\u5de5\u8d26\u53f7\u3001\u89d2\u8272\u3001\u5206\u533a\u548c\u542f\u7528\u72b6\u6001",
                "permissions" to "\u63a7\u5236\u4e0d\u540c\u89d2\u8272\u53ef\u89c1\u7684\u529f\u80fd\u5165\u53e3",
                "prep" to "\u6839\u636e\u9884\u6d4b\u66f4\u65b0\u5df2\u5907\u6570\u91cf\u548c\u5b8c\u6210\u72b6\u6001",
                "meal_combos" to "\u7ef4\u62a4\u5957\u9910\u83dc\u54c1\u3001\u6362\u83dc\u7ec4\u548c\u4ef7\u683c",
                "stock_logs" to "\u8ffd\u8e2a\u83dc\u54c1\u5e93\u5b58\u8c03\u6574\u548c\u8ba2\u5355\u6d88\u8017"
            ).getOrDefault(mode, "\u67e5\u770b\u548c\u7ef4\u62a4\u4e1a\u52a1\u6570\u636e")
        )
        // Only modes with an entry here get their own label. operation_logs, bom, material_logs,
        // prep, stock_logs and unknown modes all show the default label. The click behaviour comes
        // from the ListToolbarClickListener set above, not from this text.
        binding.actionButton.setText(
            mapOf(
                "print_jobs" to "\u91cd\u8bd5\u5931\u8d25",
                "system_ops" to "\u7acb\u5373\u5907\u4efd",
                "finance" to "\u8bb0\u4e00\u7b14",
                "bar" to "\u6536\u6b3e",
                "reservation" to "\u65b0\u589e",
                "customers" to "\u65b0\u589e",
                "materials" to "\u65b0\u589e",
                "taste" to "\u7ba1\u7406",
                "print_manage" to "\u65b0\u589e",
                "users" to "\u65b0\u589e",
                "permissions" to "\u4fdd\u5b58",
                "meal_combos" to "\u65b0\u589e"
            ).getOrDefault(mode, "\u5237\u65b0")
        )
        // This is the first load. It runs after every label is set and after the list and adapter
        // are wired.
        refresh()
    }

    // Loads the rows of the current mode into the list.
    fun refresh() {
        binding.refreshLayout.setRefreshing(true)
        // Hides an error left by an earlier failed load, since showError() reuses emptyText.
        binding.emptyText.setVisibility(View.GONE)
        // lifecycleScope cancels this coroutine when the activity is destroyed, and it runs on the
        // main thread. That is why the loaders can set summaryText directly.
        lifecycleScope.launch {
            try {
                // Each loader returns the rows and, as side effects, updates summaryText and, for
                // most modes, its backing list field. A mode with no case here falls through to
                // stock logs.
                val rows = when (mode) {
                    "print_jobs" -> loadPrintJobs()
                    "operation_logs" -> loadOperationLogs()
                    "system_ops" -> loadSystemHealth()
                    "finance" -> loadLedger()
                    "bar" -> loadKdsTasks()
                    "reservation" -> loadReservations()
                    "customers" -> loadCustomers()
                    "materials" -> loadMaterials()
                    "bom" -> loadDishes()
                    "material_logs" -> loadMaterialLogs()
                    "taste" -> loadTasteGroups()
                    "print_manage" -> loadPrinters()
                    "users" -> loadUsers()
                    "permissions" -> loadPermissions()
                    "prep" -> loadPrepForecasts()
                    "meal_combos" -> loadCombos()
                    else -> loadStockLogs()
                }
                // This is only reached when the loader returned without throwing. On failure, the
                // rows shown before stay in the adapter.
                adapter.submitList(rows)
            } catch (e: Exception) {
                // Any exception ends up as the empty-state text plus a toast. That includes the
                // IllegalStateException from unwrapResponse and errors thrown by the API call
                // itself.
                showError(e.message ?: e.toString())
            } finally {
                // This runs after success and failure alike, so the spinner is turned off either
                // way.
                binding.refreshLayout.setRefreshing(false)
            }
        }
    }

    suspend fun loadReservations(): List<Pair<String, String>> {
        // LocalDate.toString gives the ISO year-month-day form of the device's local date. Only
        // reservations for that day are requested.
        val today = LocalDate.now().toString()
        reservations = unwrapResponse(api.listReservationsByDate(prefs.restaurantId, today), "\u9884\u8ba2")
        binding.summaryText.setText("今日预订 ${reservations.size} 条 · 点击可编辑、取消或删除")
        return reservations.map { reservationItem ->
            val customerName = reservationItem.customerName ?: "-"
            val peopleCount = reservationItem.peopleCount ?: 0
            val map = mapOf(
                "BOOKED" to "\u5df2\u9884\u8ba2",
                "CANCELLED" to "\u5df2\u53d6\u6d88",
                "COMPLETED" to "\u5df2\u5b8c\u6210",
                "ARRIVED" to "\u5df2\u5230\u5e97"
            )
            // The status is upper-cased with Locale.ROOT before lookup, so lower-case codes still
            // match and locale-specific case rules do not apply. An unknown code is shown raw, and
            // a null one as a dash.
            val status = map[reservationItem.status?.uppercase(Locale.ROOT)] ?: reservationItem.status ?: "-"
            val title = "$customerName · ${peopleCount}人 · $status"
            val startTime = reservationItem.startTime ?: "-"
            val endTime = reservationItem.endTime ?: "-"
            // LabelTransform(3) turns each table into its text. joinToString uses its default
            // comma-space separator here.
            val tables = reservationItem.tables.joinToString(transform = LabelTransform(3))
            // A null phone and a null remark both become empty strings, so the detail line ends in
            // spaces when both are missing.
            Pair(
                title,
                "$startTime-$endTime · $tables · 预点 ${reservationItem.items.size} 项 · ${reservationItem.contactPhone ?: ""} ${reservationItem.remark ?: ""}"
            )
        }
    }

    /**
     * Stock logs are not stored in a field; only the rows built here remain after the load.
     */
    suspend fun loadStockLogs(): List<Pair<String, String>> {
        val list = unwrapResponse(api.listStockLogs(prefs.restaurantId), "\u5e93\u5b58\u65e5\u5fd7")
        binding.summaryText.setText("共 " + list.size + " 条库存日志")
        return list.map { stockLog ->
            val dishName = stockLog.dishName ?: "-"
            // actionLabel matches the action code exactly, without case folding, unlike the status
            // lookups in the reservation and print-job loaders.
            val title = dishName + " · " + actionLabel(stockLog.action)
            val beforeStock = stockLog.beforeStock ?: "-"
            val afterStock = stockLog.afterStock ?: "-"
            val operatorName = stockLog.operatorName ?: "-"
            val createdAt = stockLog.createdAt
            // Replacing 'T' with a space and keeping 16 characters shows a date-T-time timestamp
            // down to the minute, dropping seconds and any zone suffix. take keeps shorter strings
            // whole.
            val time = createdAt?.replace('T', ' ')?.take(16) ?: "-"
            Pair(title, "$beforeStock -> $afterStock · $operatorName · $time")
        }
    }

    /**
     * from and to are both today, so only the current day's entries are fetched. The last argument
     * is passed as null.
     */
    suspend fun loadLedger(): List<Pair<String, String>> {
        val now = LocalDate.now().toString()
        ledgerEntries = unwrapResponse(api.listLedgerEntries(prefs.restaurantId, now, now, null), "\u8d22\u52a1\u6d41\u6c34")
        // Every entry counts toward the total in the summary, but only CREDIT feeds income and
        // only DEBIT feeds expense. Direction is matched exactly, and a null amount adds 0.0.
        // Example: CREDIT 10.0, CREDIT null and DEBIT 3.5 give a count of 3, income 10.00 and
        // expense 3.50.
        val income = ledgerEntries.filter { it.direction == "CREDIT" }.sumOf { it.amount ?: 0.0 }
        val expense = ledgerEntries.filter { it.direction == "DEBIT" }.sumOf { it.amount ?: 0.0 }
        // The entry count is interpolated into the pattern itself, while the two sums fill the
        // %.2f slots in order, income first. String.format uses the default locale for the decimal
        // separator.
        binding.summaryText.setText(
            String.format(
                "今日流水 ${ledgerEntries.size} 条 · 收入 \u00a5%.2f · 支出 \u00a5%.2f · 点击流水可冲正/退款",
                income,
                expense
            )
        )
        return ledgerEntries.map { ledgerEntry ->
            val account = ledgerEntry.accountName ?: ledgerEntry.accountCode ?: "-"
            val title = String.format("%s · \u00a5%.2f", account, ledgerEntry.amount ?: 0.0)
            // Directions other than CREDIT and DEBIT are shown as their raw code.
            val direction = when (ledgerEntry.direction) {
                "CREDIT" -> "收入"
                "DEBIT" -> "支出"
                else -> ledgerEntry.direction ?: "-"
            }
            val payType = ledgerEntry.payType ?: "-"
            val createdAt = ledgerEntry.createdAt
            val time = createdAt?.replace('T', ' ')?.take(16) ?: "-"
            Pair(title, "$direction · $payType · $time · ${ledgerEntry.remark ?: ""}")
        }
    }

    suspend fun loadPrintJobs(): List<Pair<String, String>> {
        printJobs = unwrapResponse(api.listPrintJobs(prefs.restaurantId, null), "\u6253\u5370\u4efb\u52a1")
        binding.summaryText.setText("共 ${printJobs.size} 条，点击失败任务可重试")
        return printJobs.map { printJob ->
            val statusLabels = mapOf(
                "PENDING" to "\u5f85\u53d1\u9001",
                "SENT" to "\u5df2\u53d1\u9001",
                "ACKED" to "\u5df2\u63a5\u6536",
                "DONE" to "\u5df2\u5b8c\u6210",
                "FAILED" to "\u5931\u8d25"
            )
            val status = printJob.status
            // Status and job type are both upper-cased with Locale.ROOT before lookup. Each falls
            // back to the raw code, then to a dash.
            val statusLabel = statusLabels[status?.uppercase(Locale.ROOT)] ?: status ?: "-"
            val jobTypeLabels = mapOf(
                "KITCHEN_TICKET" to "\u53a8\u623f\u5355",
                "SUMMARY_TICKET" to "\u603b\u5355",
                "SERVICE_TICKET" to "\u4f20\u83dc\u5355",
                "CHECKOUT_TICKET" to "\u7ed3\u8d26\u5c0f\u7968"
            )
            val jobType = printJob.jobType
            val jobTypeLabel = jobTypeLabels[jobType?.uppercase(Locale.ROOT)] ?: jobType ?: "-"
            val title = "#${printJob.id} · $statusLabel · $jobTypeLabel"
            val orderId = printJob.orderId ?: "-"
            // retryCount and maxRetry default to 0 independently, so a job with neither shows 0/0.
            // lastError is appended only when present and is otherwise an empty string.
            Pair(
                title,
                "订单 $orderId · 打印机 ${printJob.printerId ?: "-"} · 重试 ${printJob.retryCount ?: 0}/${printJob.maxRetry ?: 0} ${printJob.lastError ?: ""}"
            )
        }
    }

    suspend fun loadCustomers(): List<Pair<String, String>> {
        // searchCustomers is called with a null second argument.
        customers = unwrapResponse(api.searchCustomers(prefs.restaurantId, null), "\u4f1a\u5458")
        binding.summaryText.setText("会员 ${customers.size} 人 · 点击编辑，右上角新增")
        // Name and phone form the title. The detail is one String.format call: level defaults to a
        // fixed label, totalSpend to 0.0 and tags to empty. visitCount (default 0) is interpolated
        // into the pattern before formatting.
        return customers.map { customer ->
            Pair(
                "${customer.name ?: "-"} · ${customer.phone ?: "-"}",
                String.format(
                    "%s · 消费 \u00a5%.2f · 到店 ${customer.visitCount ?: 0L} 次 · %s",
                    customer.level ?: "\u666e\u901a", customer.totalSpend ?: 0.0, customer.tags ?: ""
                )
            )
        }
    }

    suspend fun loadTasteGroups(): List<Pair<String, String>> {
        tasteGroups = unwrapResponse(api.listTasteGroups(prefs.restaurantId), "\u53e3\u5473\u6a21\u677f")
        binding.summaryText.setText("口味模板 ${tasteGroups.size} 组 · 点击编辑，右上角新增")
        // required is read as a non-null Boolean, and maxSelect shows 1 when absent. Options are
        // joined with a full-width comma via LabelTransform(5), whereas showTasteGroupDialog joins
        // them with an ASCII comma via LabelTransform(4).
        return tasteGroups.map { tasteGroupItem ->
            Pair(
                "${tasteGroupItem.name ?: "-"} · ${if (tasteGroupItem.required) "必选" else "可选"} · 最多 ${tasteGroupItem.maxSelect ?: 1}",
                tasteGroupItem.options.joinToString("，", transform = LabelTransform(5))
            )
        }
    }

    suspend fun loadUsers(): List<Pair<String, String>> {
        users = unwrapResponse(api.listAdminUsers(prefs.restaurantId), "\u7528\u6237")
        binding.summaryText.setText("账号 ${users.size} 个 · 点击编辑，右上角新增")
        return users.map { adminUser ->
            val displayName = adminUser.realName ?: adminUser.username ?: "-"
            Pair(
                "$displayName · ${roleLabel(adminUser.role)}",
                "${adminUser.username ?: "-"} · ${adminUser.phone ?: ""} · ${if (adminUser.status == 1) "启用" else "停用"} · 分区 ${adminUser.stationId ?: "-"}"
            )
        }
    }

    suspend fun loadPrepForecasts(): List<Pair<String, String>> {
        prepForecasts = unwrapResponse(api.listPrepForecasts(prefs.restaurantId, null), "\u5907\u9910\u8ba1\u5212")
        binding.summaryText.setText("备餐计划 ${prepForecasts.size} 项 · 点击更新已备数量/状态")
        // predictedQty and preparedQty default to 0, and status goes through prepStatusLabel.
        return prepForecasts.map { prepForecast ->
            Pair(
                "${prepForecast.dishName ?: "-"} · ${prepStatusLabel(prepForecast.status)}",
                "预测 ${prepForecast.predictedQty ?: 0} · 已备 ${prepForecast.preparedQty ?: 0} · ${prepForecast.forecastDate ?: "-"}"
            )
        }
    }

    suspend fun loadPermissions(): List<Pair<String, String>> {
        // toMutableList copies the unwrapped list into a new list, so changes to permissionItems
        // do not alter the list inside the response.
        permissionItems = unwrapResponse(api.listMenuPermissions(prefs.restaurantId), "\u83dc\u5355\u6743\u9650").toMutableList()
        binding.summaryText.setText("点击权限项切换显示状态，修改后点击右上角保存")
        // Each row pairs the role label with the page label. The detail reflects only the visible
        // flag as loaded.
        return permissionItems.map { menuPermissionItem ->
            Pair(
                roleLabel(menuPermissionItem.role) + " · " + pageLabel(menuPermissionItem.menuKey),
                if (menuPermissionItem.visible) "已显示" else "已隐藏"
            )
        }
    }

    suspend fun loadMaterials(): List<Pair<String, String>> {
        materials = unwrapResponse(api.listMaterials(prefs.restaurantId), "\u539f\u6599")
        // The low-stock count uses each item's lowStock flag. It does not compare currentStock
        // with safetyStock here.
        binding.summaryText.setText("原料 ${materials.size} 项 · 低库存 ${materials.count { it.lowStock }} 项 · 点击编辑/入库/出库")
        return materials.map { materialItem ->
            val name = materialItem.name ?: "-"
            val stockState = if (materialItem.lowStock) "低库存" else "正常"
            // Numeric fields default to 0.0 and are printed through Double string conversion, so
            // 12.0 shows as 12.0. The unit follows the stock value with no space.
            val currentStock = materialItem.currentStock ?: 0.0
            val unit = materialItem.unit ?: ""
            val safetyStock = materialItem.safetyStock ?: 0.0
            val avgCost = materialItem.avgCost ?: 0.0
            val supplierName = materialItem.supplierName ?: ""
            Pair(
                "$name · $stockState",
                "库存 $currentStock$unit / 安全 $safetyStock · 成本 \u00a5$avgCost · $supplierName"
            )
        }
    }

    suspend fun loadMaterialLogs(): List<Pair<String, String>> {
        // Only movements for the device's current local date are requested.
        val list = unwrapResponse(api.listMaterialStockLogs(prefs.restaurantId, LocalDate.now().toString()), "\u539f\u6599\u6d41\u6c34")
        binding.summaryText.setText("今日原料变动 ${list.size} 条 · 包含入库、出库、盘点和订单自动扣减")
        return list.map { materialStockLog ->
            val materialName = materialStockLog.materialName ?: "未知原料"
            val actionLabels = mapOf(
                "IN" to "\u5165\u5e93",
                "OUT" to "\u51fa\u5e93",
                "COUNT" to "\u76d8\u70b9",
                "ORDER_CONSUME" to "\u8ba2\u5355\u6263\u51cf"
            )
            // Action codes are matched exactly; an unknown code is shown raw.
            val actionText = actionLabels[materialStockLog.action] ?: materialStockLog.action ?: "-"
            val changeQty = materialStockLog.changeQty
            // Sign rule: a positive change gets a leading plus before fmtQty, zero and negative
            // values use fmtQty alone, and null shows a dash. Example: 2.5 becomes + followed by
            // fmtQty(2.5), while -1.0 and 0.0 are passed to fmtQty unchanged.
            val change = if (changeQty == null) {
                "-"
            } else if (changeQty > 0.0) {
                "+" + fmtQty(changeQty)
            } else {
                fmtQty(changeQty)
            }
            val title = "$materialName · $actionText $change"
            // Missing before and after values default to 0.0 here, whereas loadStockLogs shows a
            // dash. A missing operator shows a fixed label.
            val beforeStock = materialStockLog.beforeStock ?: 0.0
            val afterStock = materialStockLog.afterStock ?: 0.0
            val operatorName = materialStockLog.operatorName ?: "系统"
            val createdAt = materialStockLog.createdAt?.replace('T', ' ')?.take(16) ?: "-"
            Pair(title, "$beforeStock \u2192 $afterStock · $operatorName · $createdAt · ${materialStockLog.remark ?: ""}")
        }
    }

    suspend fun loadPrinters(): List<Pair<String, String>> {
        printers = unwrapResponse(api.listAdminPrinterItems(prefs.restaurantId), "\u6253\u5370\u673a")
        binding.summaryText.setText("打印机 ${printers.size} 台 · 点击编辑，右上角新增")
        return printers.map { printerItem ->
            val name = printerItem.name ?: "-"
            // Only enabled == 1 reads as enabled. showPrinterDialog instead treats every value
            // except 0 as enabled.
            val state = if (printerItem.enabled == 1) "启用" else "停用"
            val type = printerItem.type ?: "-"
            val connectionType = printerItem.connectionType ?: "-"
            val ipAddress = printerItem.ipAddress ?: ""
            // With no IP and no port the colon still appears between the connection type and the
            // route.
            val port = printerItem.port ?: ""
            // Routing text prefers targetCategory, then targetArea, then a fixed default label.
            val targetCategory = printerItem.targetCategory ?: printerItem.targetArea ?: "默认路由"
            Pair("$name · $state", "$type · $connectionType $ipAddress:$port · $targetCategory")
        }
    }

    suspend fun loadOperationLogs(): List<Pair<String, String>> {
        val list = unwrapResponse(api.listOperationLogs(prefs.restaurantId), "\u64cd\u4f5c\u65e5\u5fd7")
        binding.summaryText.setText("共 " + list.size + " 条操作日志")
        return list.map { operationLog ->
            val action = actionLabel(operationLog.action)
            val operatorName = operationLog.operatorName
            val operator = operatorName ?: "-"
            val title = "$action · $operator"
            val targetLabels = mapOf(
                "ORDER" to "\u8ba2\u5355",
                "DISH" to "\u83dc\u54c1",
                "TABLE" to "\u9910\u684c",
                "CUSTOMER" to "\u5ba2\u6237",
                "MATERIAL" to "\u539f\u6599",
                "FINANCE" to "\u8d22\u52a1"
            )
            val targetType = operationLog.targetType
            // Target types are matched exactly, and unknown ones are shown raw. The target id
            // follows a #, with a dash when absent.
            val targetLabel = targetLabels[targetType] ?: targetType ?: "-"
            val targetId = operationLog.targetId
            val target = targetId ?: "-"
            val createdAt = operationLog.createdAt
            val time = createdAt?.replace('T', ' ')?.take(16) ?: "-"
            Pair(title, "$targetLabel#$target · $time · ${operationLog.detail ?: ""}")
        }
    }

    suspend fun loadSystemHealth(): List<Pair<String, String>> {
        // These two calls skip unwrapResponse. Retrofit gives a null body() for a non-success
        // status, so health becomes null and the backups an empty list instead of throwing. The
        // envelope code is not checked. Only exceptions thrown by the calls themselves reach
        // refresh()'s catch.
        val health = api.getSystemHealth().body()?.data
        val backupFiles = api.listSystemBackups().body()?.data ?: emptyList()
        if (health == null) {
            binding.summaryText.setText("服务状态未知")
        } else {
            val status = health.status ?: "-"
            // The database shows as healthy only when ok is exactly true; a null database or a
            // null ok counts as abnormal.
            val databaseState = if (health.database?.ok == true) "正常" else "异常"
            val latencyMs = health.database?.latencyMs ?: 0L
            val uptimeSeconds = health.uptimeSeconds
            // At one hour or more, uptime shows hours plus the remaining minutes; below that,
            // minutes only. Integer division drops leftover seconds. Example: 3725 seconds gives 1
            // hour 2 minutes, and 59 seconds gives 0 minutes.
            val uptime = if (uptimeSeconds >= 3600L) {
                "${uptimeSeconds / 3600}小时${uptimeSeconds % 3600 / 60}分钟"
            } else {
                "${uptimeSeconds / 60}分钟"
            }
            val usedPercent = health.memory?.usedPercent ?: 0
            binding.summaryText.setText("服务 $status · 数据库 $databaseState · 延迟 ${latencyMs}ms\n运行 $uptime · JVM ${usedPercent}% · 磁盘 ${health.disk?.usedPercent ?: 0}%")
        }
        return backupFiles.map { backupFile ->
            val name = backupFile.name ?: "-"
            val sizeBytes = backupFile.sizeBytes
            // Zero or negative sizes print as 0 B. Any other size is shown in MiB with one
            // decimal, even for tiny files. Example: 5242880 bytes gives 5.0 MB, and 1000 bytes
            // gives 0.0 MB.
            val size = if (sizeBytes <= 0L) {
                "0 B"
            } else {
                String.format("%.1f MB", sizeBytes / 1024.0 / 1024.0)
            }
            val createdAt = backupFile.createdAt
            val time = createdAt?.replace('T', ' ')?.take(16) ?: "-"
            // The line break puts the backup path on its own line; a null path leaves that line
            // empty.
            Pair(name, "$size · $time\n${backupFile.path ?: ""}")
        }
    }

    suspend fun loadDishes(): List<Pair<String, String>> {
        // Name and price go into String.format without null defaults, unlike most other loaders.
        dishes = unwrapResponse(api.listAdminDishes(prefs.restaurantId), "\u83dc\u54c1")
        binding.summaryText.setText("菜品 ${dishes.size} 个 · 点击菜品维护原料用量和损耗率")
        return dishes.map { dish ->
            Pair(String.format("%s · \u00a5%.2f", dish.name, dish.price), "点击设置菜品配方")
        }
    }

    suspend fun loadCombos(): List<Pair<String, String>> {
        combos = unwrapResponse(api.listAdminCombos(prefs.restaurantId), "\u5957\u9910")
        // Only isAvailable == 1 counts as on sale, both in this summary count and in each row's
        // label.
        binding.summaryText.setText("套餐 ${combos.size} 个 · 上架 ${combos.count { it.isAvailable == 1 }} 个 · 点击可编辑、上下架或删除")
        return combos.map { combo ->
            Pair(
                String.format(
                    "%s · \u00a5%.2f · %s",
                    combo.name, combo.comboPrice,
                    if (combo.isAvailable == 1) "上架" else "下架"
                ),
                "固定菜 ${combo.items.size} 项 · 换菜组 ${combo.optionGroups.size} 组"
            )
        }
    }

    suspend fun loadKdsTasks(): List<Pair<String, String>> {
        val response = unwrapResponse(api.listBarTasks(prefs.restaurantId), "\u5427\u53f0\u4efb\u52a1")
        // Each task is paired with its group's dish name, keeping group order; a group with no
        // tasks adds no rows.
        val tasks = response.groups.flatMap { dishGroup ->
            dishGroup.tasks.map { taskItem -> Pair(dishGroup.dishName, taskItem) }
        }
        kdsTasks = tasks
        binding.summaryText.setText("饮品任务 ${tasks.size} 项 · 点击任务可开始、完成或确认送达")
        return kdsTasks.map { pair ->
            val dishName = pair.first
            val taskItem = pair.second
            // A null dish name is interpolated as the text null, since the pair's first value is
            // nullable.
            val title = "$dishName x${fmtQty(taskItem.quantity)}"
            // Two server codes share the in-progress label and two share the awaiting-delivery
            // label, so those statuses look identical in the list. The lookup upper-cases the code
            // with Locale.ROOT first.
            val statusLabels = mapOf(
                "PENDING" to "\u5f85\u5236\u4f5c",
                "COOKING" to "\u5236\u4f5c\u4e2d",
                "PROCESSING" to "\u5236\u4f5c\u4e2d",
                "DONE" to "\u5f85\u9001\u8fbe",
                "READY" to "\u5f85\u9001\u8fbe",
                "SERVED" to "\u5df2\u9001\u8fbe"
            )
            val status = taskItem.status
            val statusLabel = statusLabels[status?.uppercase(Locale.ROOT)] ?: status ?: "-"
            Pair(title, "桌号 ${taskItem.tableNo} · $statusLabel · 等待 ${taskItem.waitingSeconds / 60} 分钟")
        }
    }

    // Returns the response data, or throws with the server message.
    fun <T> unwrapResponse(response: Response<ApiResponse<T>>, label: String): T {
        // A response is accepted only when all four checks hold: HTTP 2xx, a parsed body, envelope
        // code 0 and non-null data. HTTP 200 with code 0 but null data still throws. The message
        // is the body's message when there is one; otherwise it is the label plus the HTTP code.
        // For example, a 500 with no body gives the label, the failure text and HTTP 500.
        val body = response.body()
        val data = body?.data
        if (response.isSuccessful && body != null && body.code == 0 && data != null) {
            return data
        }
        throw IllegalStateException(body?.message ?: "$label 加载失败（HTTP ${response.code()}）")
    }

    /**
     * Runs action in lifecycleScope. On success it shows successMessage and reloads the list. On
     * any exception it passes the message to showError and does not reload. The action's return
     * value is ignored.
     */
    fun runAction(successMessage: String, action: suspend () -> Any?) {
        lifecycleScope.launch {
            try {
                action()
                showToast(successMessage)
                refresh()
            } catch (e: Exception) {
                showError(e.message ?: e.toString())
            }
        }
    }

    /**
     * Runs the job, checks the response it returns, then toasts "label成功" and reloads the list.
     */
    fun launchAction(label: String, job: suspend () -> Any?) {
        // this@SimpleListActivity is needed because inside launch the plain this is the
        // CoroutineScope. The empty lambda is passed as actionResultJob's second argument.
        lifecycleScope.launch { actionResultJob(job, {}, this@SimpleListActivity, label) }
    }

    /**
     * The header uses 14sp text, with 16dp top padding to separate sections and 5dp below.
     */
    fun sectionTitle(text: String): TextView {
        val view = TextView(this)
        view.text = text
        view.textSize = 14.0f
        view.setTextColor(getColor(2131034137))
        view.setPadding(0, dp(16), 0, dp(5))
        return view
    }

    /**
     * Adds a label TextView and then an input to layout, and returns only the input so the caller
     * can read it later. A blank hint, which showFormDialog always passes, becomes a prompt built
     * from the label. The input is full width and 44dp tall.
     */
    fun addField(layout: LinearLayout, label: String, value: String, hint: String): EditText {
        val view = TextView(this)
        view.text = label
        view.textSize = 12.0f
        view.setTextColor(getColor(2131034950))
        view.setPadding(0, dp(10), 0, dp(4))
        layout.addView(view)
        val input = createInput(if (hint.isBlank()) "请输入$label" else hint, value)
        layout.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)))
        return input
    }

    /**
     * A single-line input with horizontal padding only. Its height comes from the caller's layout
     * params.
     */
    fun createInput(hint: String, value: String): EditText {
        val input = EditText(this)
        input.hint = hint
        input.setText(value)
        input.setSingleLine(true)
        input.textSize = 14.0f
        input.setTextColor(getColor(2131034949))
        input.setHintTextColor(getColor(2131034951))
        input.setBackgroundResource(2131165314)
        input.setPadding(dp(12), 0, dp(12), 0)
        return input
    }

    /**
     * The null negative listener just closes the dialog. onConfirm is wrapped in
     * ConfirmClickListener and bound to the positive button.
     */
    fun showConfirm(title: String, message: String, onConfirm: () -> Unit) {
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", ConfirmClickListener(1, onConfirm))
            .show()
    }

    /**
     * Builds one input per pair, using the first value as the label and the second as the
     * prefilled text, in list order, inside a ScrollView so long forms can scroll. inputs keeps
     * that order, so index i of the list given to DialogClickListener is the EditText for
     * fields[i]. Inserting or reordering pairs shifts which input sits at each index.
     */
    fun showFormDialog(title: String, fields: List<Pair<String, String>>, onSave: (List<String>) -> Any?) {
        val container = LinearLayout(this)
        container.orientation = LinearLayout.VERTICAL
        container.setPadding(dp(20), dp(4), dp(20), dp(8))
        val inputs = fields.map { addField(container, it.first, it.second, "") }
        val scrollView = ScrollView(this)
        scrollView.addView(container)
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setView(scrollView)
            .setNegativeButton("取消", null)
            .setPositiveButton("保存", DialogClickListener(onSave, 3, inputs))
            .show()
    }

    /**
     * A null customer means a new record. Its fields start empty except level, which gets a
     * default label. CustomerLambda receives either the customer or null.
     */
    fun showCustomerDialog(customer: Customer?) {
        val title = if (customer == null) "新增客户" else "编辑客户"
        showFormDialog(
            title,
            listOf(
                Pair("姓名", customer?.name ?: ""),
                Pair("电话", customer?.phone ?: ""),
                Pair("等级", customer?.level ?: "普通"),
                Pair("标签", customer?.tags ?: ""),
                Pair("备注", customer?.remark ?: "")
            ),
            CustomerLambda(customer, this)
        )
    }

    /**
     * Direction IN gives the inbound title and any other value the outbound one; direction is
     * passed to StockAdjustListener unchanged. Quantity and remark start empty, and unit price is
     * prefilled from avgCost or 0.
     */
    fun showStockDialog(item: MaterialItem, direction: String) {
        val title = if (direction == "IN") "原料入库" else "原料出库"
        showFormDialog(
            title,
            listOf(
                Pair("数量", ""),
                Pair("单价", item.avgCost?.toString() ?: "0"),
                Pair("备注", "")
            ),
            StockAdjustListener(this, item, direction)
        )
    }

    /**
     * A new material starts with a fixed unit label and 0 for current stock, safety stock and
     * average price. Existing Double values are prefilled with toString, so 3.0 appears as 3.0.
     */
    fun showMaterialDialog(item: MaterialItem?) {
        val title = if (item == null) "新增原料" else "编辑原料"
        showFormDialog(
            title,
            listOf(
                Pair("名称", item?.name ?: ""),
                Pair("分类", item?.category ?: ""),
                Pair("单位", item?.unit ?: "斤"),
                Pair("当前库存", item?.currentStock?.toString() ?: "0"),
                Pair("安全库存", item?.safetyStock?.toString() ?: "0"),
                Pair("均价", item?.avgCost?.toString() ?: "0"),
                Pair("供应商", item?.supplierName ?: ""),
                Pair("备注", item?.remark ?: "")
            ),
            MaterialLambda(item, this)
        )
    }

    fun showPrinterDialog(item: PrinterItem?) {
        val title = if (item == null) "新增打印机" else "编辑打印机"
        // Type codes are shown as labels, and a missing item or an unknown type falls back to the
        // first label. The connection prefills as USB only for an exact USB code; anything else
        // prefills the network option.
        val typeLabel = mapOf(
            "KITCHEN" to "厨房分单",
            "SERVICE" to "传菜单",
            "SUMMARY" to "前台总单"
        )[item?.type] ?: "厨房分单"
        val connection = if (item?.connectionType == "USB") "USB" else "网口"
        // Only enabled == 0 prefills no; a new printer, or any other value, prefills yes.
        val enabled = if (item?.enabled == 0) "否" else "是"
        showFormDialog(
            title,
            listOf(
                Pair("编码", item?.code ?: ""),
                Pair("名称", item?.name ?: ""),
                Pair("用途(厨房/传菜/收银)", typeLabel),
                Pair("连接方式(网口/USB)", connection),
                Pair("IP地址", item?.ipAddress ?: ""),
                Pair("端口", item?.port?.toString() ?: "9100"),
                Pair("纸宽", item?.paperWidth?.toString() ?: "80"),
                Pair("目标分类/区域", item?.targetCategory ?: item?.targetArea ?: ""),
                Pair("是否启用(是/否)", enabled)
            ),
            PrinterActionHandler(this, item, 0)
        )
    }

    fun showTasteGroupDialog(item: TasteGroupItem?) {
        val title = if (item == null) "新增口味组" else "编辑口味组"
        // Options are rendered with LabelTransform(4) and joined by an ASCII comma, matching this
        // field's comma-separated label. A new group starts with no options.
        val options = (item?.options ?: emptyList()).joinToString(",", transform = LabelTransform(4))
        showFormDialog(
            title,
            listOf(
                Pair("组名", item?.name ?: ""),
                Pair("是否必选(是/否)", if (item?.required == true) "是" else "否"),
                Pair("最多选择", item?.maxSelect?.toString() ?: "1"),
                Pair("选项(逗号分隔)", options)
            ),
            TasteGroupSaveHandler(item, this)
        )
    }

    /**
     * The password field always starts empty, even when editing. The role is prefilled with
     * roleLabel's display text rather than the raw code, so a null user's role shows a dash.
     */
    fun showUserDialog(user: AdminUser?) {
        val title = if (user == null) "新增用户" else "编辑用户"
        showFormDialog(
            title,
            listOf(
                Pair("用户名", user?.username ?: ""),
                Pair("密码(编辑时可空)", ""),
                Pair("姓名", user?.realName ?: ""),
                Pair("角色(店长/经理/服务员/厨师/吧台)", roleLabel(user?.role)),
                Pair("手机", user?.phone ?: ""),
                Pair("分区ID", user?.stationId?.toString() ?: ""),
                Pair("是否启用(是/否)", if (user?.status == 0) "否" else "是")
            ),
            UserActionHandler(this, user, 0)
        )
    }

    /**
     * This is an exact-match lookup: codes are not upper-cased, an unknown code is returned as is,
     * and null becomes a dash. pageLabel, roleLabel and prepStatusLabel follow the same rule.
     */
    fun actionLabel(action: String?): String {
        return mapOf(
            "CREATE" to "新增",
            "UPDATE" to "修改",
            "DELETE" to "删除",
            "CANCEL" to "取消",
            "REFUND" to "退款",
            "REVERSE" to "冲正",
            "STOCK_IN" to "入库",
            "STOCK_OUT" to "出库"
        )[action] ?: action ?: "-"
    }

    /**
     * Menu keys are matched exactly in their lower-case, hyphenated form.
     */
    fun pageLabel(menuKey: String?): String {
        return mapOf(
            "dashboard" to "总览",
            "tables" to "餐桌",
            "kds" to "厨房",
            "bar" to "吧台",
            "reservation" to "预订",
            "finance" to "财务",
            "customers" to "会员",
            "taste-options" to "口味",
            "print" to "打印",
            "users" to "用户",
            "permissions" to "权限",
            "prep" to "备餐",
            "materials" to "原料"
        )[menuKey] ?: menuKey ?: "-"
    }

    /**
     * Used both for list rows and for the user form's role prefill, so new role codes show raw in
     * both places until added here.
     */
    fun roleLabel(role: String?): String {
        return mapOf(
            "OWNER" to "店长",
            "SUPER_ADMIN" to "超级管理员",
            "MANAGER" to "经理",
            "STAFF" to "服务员",
            "KITCHEN" to "厨师",
            "BAR" to "吧台"
        )[role] ?: role ?: "-"
    }

    fun prepStatusLabel(status: String?): String {
        return mapOf(
            "PLANNED" to "计划中",
            "PREPARED" to "已备",
            "DONE" to "完成"
        )[status] ?: status ?: "-"
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result. Example: at density
     * 2.0, 16 becomes 32; at density 1.5, 5 becomes 7 (7.5 truncated).
     */
    fun dp(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * Empty options never open a dialog; the title plus a no-choices message goes to showError
     * instead.
     */
    fun showChoiceDialog(title: String, options: Array<String>, onPick: (Int) -> Any?) {
        if (options.isEmpty()) {
            showError("$title：暂无可选内容")
            return
        }
        val container = LinearLayout(this)
        container.orientation = LinearLayout.VERTICAL
        container.setPadding(dp(12), 0, dp(12), dp(8))
        // The dialog is created but not shown before the rows are built, so each row's
        // ChoiceClickListener can be given this dialog instance. It is shown only after every row
        // is added.
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setView(ScrollView(this).apply { addView(container) })
            .setNegativeButton("取消", null)
            .create()
        options.forEachIndexed { index, option ->
            TextView(this).apply {
                text = option
                textSize = 15f
                gravity = Gravity.CENTER_VERTICAL
                minHeight = dp(52)
                setTextColor(getColor(2131034949))
                setBackgroundResource(android.R.drawable.list_selector_background)
                setPadding(dp(14), 0, dp(14), 0)
                // Each listener gets the dialog, onPick and this row's index in options.
                setOnClickListener(ChoiceClickListener(dialog, onPick, index, 0))
            }.also {
                container.addView(
                    it,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            }
        }
        dialog.show()
    }

    /**
     * emptyText doubles as the error area, and visibility 0 is View.VISIBLE. refresh() hides it
     * again at the start of the next load.
     */
    fun showError(message: String) {
        binding.emptyText.text = message
        binding.emptyText.visibility = 0
        showToast(message)
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    // Names the handlers call these members by.
    fun toast(message: String) = showToast(message)
    fun addFormField(layout: LinearLayout, label: String, value: String, hint: String) = addField(layout, label, value, hint)
    fun createSectionHeader(text: String) = sectionTitle(text)
    /**
     * Returns the rows from loadPermissions and, like it, replaces permissionItems and the summary
     * text.
     */
    suspend fun loadMenuPermissions() = loadPermissions()

    // Finance "记一笔" after the account is picked: income or expense, then the entry form.
    fun openManualEntryForm(account: FinanceAccountItem) =
        showChoiceDialog("选择收支方向", arrayOf("收入", "支出"), StaffActionLambda(this, 8, account))

    /**
     * Static entry points that take the activity as a parameter. launchAction and action are
     * identical: both forward to the instance launchAction.
     */
    companion object {
        @JvmStatic
        fun launchAction(activity: SimpleListActivity, label: String, job: suspend () -> Any?) = activity.launchAction(label, job)

        @JvmStatic
        fun action(activity: SimpleListActivity, label: String, job: suspend () -> Any?) = activity.launchAction(label, job)

        @JvmStatic
        fun createSectionHeader(activity: SimpleListActivity, text: String) = activity.sectionTitle(text)
    }
}

/**
 * A private file-level wrapper, so code in this file can call fmtQty(x) in plain function form. It
 * forwards to the imported Double extension.
 */
private fun fmtQty(value: Double): String = value.fmtQty()
