/*
 * Runs the staff screen for adding dishes and set meals to one table, or the same order to several
 * tables at once. Menu and set-meal data load from StaffApi into activity fields and feed two
 * adapters that take turns on one RecyclerView. Quantity, taste and hold changes all go through
 * refreshSummary, which rebuilds the footer's row list and total. Set-meal prices come from the
 * set-meal base price plus the difference made by any dish swaps. Helpers in the companion object
 * and several field aliases are shared with the handler classes that carry the click, dialog and
 * submit logic.
 */
package com.restaurant.os.staff.ui

import app.client.PreferenceStore
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref.IntRef
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.restaurant.os.staff.R
import com.restaurant.os.staff.model.Combo
import com.restaurant.os.staff.model.MenuCategory
import com.restaurant.os.staff.model.MenuDish
import com.restaurant.os.staff.model.MenuTasteGroup
import com.restaurant.os.staff.model.MenuResponse
import com.restaurant.os.staff.model.fmtQty
import app.client.ApiFactory
import kotlinx.coroutines.launch
import com.restaurant.os.staff.databinding.ActivityAddItemsBinding
import com.restaurant.os.staff.databinding.DialogComboEditBinding
import app.client.StaffApi
import app.staff.handlers.AddItemsCallback
import app.staff.handlers.ComboSwapClickListener
import app.staff.handlers.AddItemsButtonClickListener
import app.staff.handlers.ComboAdapter
import app.staff.handlers.DialogShowListener
import app.staff.handlers.EditLine
import app.staff.handlers.FieldTextWatcher
import app.staff.handlers.LayoutAwareActivity
import app.staff.handlers.MenuDishAdapter
import app.staff.handlers.SelectionCheckListener
import app.support.ViewBindings
import kotlin.Pair
import java.util.UUID

/**
 * 加菜页：单品与套餐点单，支持口味、制作要求、挂起、套餐换菜以及多桌同菜下单。
 */
class AddItemsActivity : LayoutAwareActivity() {

    lateinit var prefs: PreferenceStore
    lateinit var repository: StaffApi
    lateinit var adapter: MenuDishAdapter
    lateinit var comboAdapter: ComboAdapter

    var tableId = 0L
    @JvmField var comboMode = false
    @JvmField var selectedCategoryId: Long? = null

    lateinit var binding: ActivityAddItemsBinding

    var baseUrl = ""
    @JvmField var tableIds = emptyList<Long>()
    var tableNos = emptyList<String>()
    var batchOrderKey = ""

    var categories = emptyList<MenuCategory>()
    @JvmField var allDishes = emptyList<MenuDish>()
    @JvmField var searchQuery = ""

    /** 每个菜品 -> (tasteGroupId -> 已选 optionId 集合)。 */
    @JvmField val tasteSelections = HashMap<Long, Map<Long, Set<Long>>>()
    val remarks = HashMap<Long, String>()

    var combos = emptyList<Combo>()
    val combosById = HashMap<Long, Combo>()
    /** 套餐 id -> 份数。 */
    @JvmField val comboQuantities = linkedMapOf<Long, Int>()
    /** 套餐 id -> 换菜后的明细；缺省时按套餐默认明细计算。 */
    @JvmField val comboOverrides = HashMap<Long, List<EditLine>>()

    /**
     * Shows a loading message, then replaces the set-meal list with only the entries whose
     * isAvailable is 1 and rebuilds combosById so id lookups match the list. The message stays
     * visible only when nothing is left. Any failure turns it into a retry prompt, and tapping
     * that prompt calls this method again while in set-meal mode.
     */
    fun loadCombos() {
        binding.loadingText.text = "正在加载套餐..."
        binding.loadingText.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                combos = repository.getCombos().filter { it.isAvailable == 1 }
                combosById.clear()
                combos.forEach { combo ->
                    combosById[combo.id] = combo
                }
                refreshCombos()
                // The empty-list text is set after the visibility, so it is also written when the
                // label is hidden.
                binding.loadingText.visibility = if (combos.isEmpty()) View.VISIBLE else View.GONE
                binding.loadingText.text = "暂无可点套餐"
            } catch (_: Exception) {
                binding.loadingText.text = "加载失败，点击重试"
                binding.loadingText.visibility = View.VISIBLE
            }
        }
    }

    fun loadMenu() {
        binding.loadingText.text = "正在加载菜单..."
        binding.loadingText.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                // allDishes comes from MenuResponse.dishes, which flattens every category's dish
                // list into one list.
                val result = repository.loadMenu()
                categories = result.categories
                allDishes = result.dishes
                // Chips are rebuilt before filtering so that the category filter works on the
                // newly loaded categories.
                buildCategoryChips()
                filterDishes()
            } catch (_: Exception) {
                binding.loadingText.text = "加载失败，点击重试"
                binding.loadingText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Copies combos into the adapter's own list and redraws it fully, then updates the submit
     * label, which also refreshes the summary.
     */
    fun refreshCombos() {
        comboAdapter.items.clear()
        comboAdapter.items.addAll(combos)
        comboAdapter.notifyDataSetChanged()
        updateSubmitButton()
    }

    /**
     * Linear search over allDishes; an id that isn't in the menu is priced at 0.0, so it adds
     * nothing to set-meal totals.
     */
    fun dishPrice(dishId: Long): Double = allDishes.find { it.id == dishId }?.price ?: 0.0

    companion object {
        /** 口味组最多选几项（null/<1 兜底为 1）。 */
        @JvmStatic
        fun maxSelectOf(group: MenuTasteGroup): Int {
            // Examples: maxSelect null gives 1, 0 or -2 gives 1, and 3 gives 3.
            val limit = group.maxSelect ?: 1
            return if (limit < 1) 1 else limit
        }

        /** 按"默认 + 最多选几项"铺开初始口味选择。 */
        @JvmStatic
        fun defaultTasteSelections(dish: MenuDish): LinkedHashMap<Long, Set<Long>> {
            val result = LinkedHashMap<Long, Set<Long>>()
            for (group in dish.tasteGroups) {
                // Keeps option order and takes only the first default options up to the limit.
                // With three defaults and maxSelect 2, only the first two default ids are kept.
                val defaults = group.options.filter { it.isDefault }.take(maxSelectOf(group))
                    .mapTo(LinkedHashSet()) { it.id }
                // A group with no default options still gets an entry, holding an empty set.
                result[group.id] = defaults
            }
            return result
        }

        /** 套餐默认明细（固定菜品 + 各选项组默认项）转成可换菜行。 */
        @JvmStatic
        fun flattenComboItems(combo: Combo): ArrayList<EditLine> {
            val flat = ArrayList<EditLine>()
            // Fixed dishes come first, in combo order, followed by each option group's seeded
            // picks.
            combo.items.forEach { flat += EditLine(it.dishId, it.dishName, it.quantity) }
            combo.optionGroups.forEach { group ->
                // 加餐组取全部默认项；普通组按 is_default 取前 selectCount，无默认项时取前 selectCount 个。
                val defaults = group.items.filter { it.isDefault == 1 }
                val seeds = when {
                    group.isAddon == 1 -> defaults
                    // Example: selectCount 2 with one default gives just that default. With no
                    // defaults at all it gives the group's first two items. An add-on group with
                    // no defaults adds nothing.
                    defaults.isNotEmpty() -> defaults.take(group.selectCount)
                    else -> group.items.take(group.selectCount)
                }
                seeds.forEach { item -> flat += EditLine(item.dishId, item.dishName, item.quantity) }
            }
            return flat
        }

        /**
         * 套餐明细区：每个菜品一行，带「换」按钮，最后刷新份数与金额。
         */
        @JvmStatic
        fun renderComboItems(
            node: LinearLayout, activity: AddItemsActivity, items: ArrayList<EditLine>,
            b: DialogComboEditBinding, qty: IntRef, combo: Combo, override: Double,
        ) {
            // The whole list is rebuilt on each call, so the swap listeners capture fresh indexes
            // after a swap changes items.
            node.removeAllViews()
            node.addView(TextView(activity).apply {
                text = "套餐菜品（点「换」可替换）"
                textSize = 14f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                setPadding(0, activity.dp(12), 0, activity.dp(4))
            })
            // idx and the item are passed to the swap listener together with the shared items
            // list, quantity holder and binding it needs to change a row and redraw.
            items.forEachIndexed { idx, it ->
                node.addView(LinearLayout(activity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(0, activity.dp(4), 0, activity.dp(4))
                    addView(TextView(activity).apply {
                        text = "· ${it.dishName}${if (it.quantity > 1) "  ×${it.quantity}" else ""}"
                        textSize = 14f
                        setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    })
                    addView(TextView(activity).apply {
                        text = "换"
                        textSize = 13f
                        gravity = Gravity.CENTER
                        setPadding(activity.dp(16), activity.dp(5), activity.dp(16), activity.dp(5))
                        setBackgroundResource(R.drawable.chip_background)
                        setTextColor(ContextCompat.getColor(context, R.color.primary_blue))
                        setOnClickListener(
                            ComboSwapClickListener(
                                override, idx, qty, node, combo, activity, items, b, it
                            )
                        )
                    })
                })
            }
            // Ends by refreshing the count and total so they always match the rows just drawn.
            updateComboTotal(b, qty, combo, items, override, activity)
        }

        /**
         * 单价 = combo.comboPrice + Σ(实际明细.单价×份数) - override（不低于 0），再乘以份数。
         */
        @JvmStatic
        fun updateComboTotal(
            b: DialogComboEditBinding, qty: IntRef, combo: Combo,
            items: ArrayList<EditLine>, override: Double, activity: AddItemsActivity,
        ) {
            b.countText.text = qty.element.toString()
            // Uses the current menu prices. Dishes missing from allDishes count as 0.
            val itemsTotal = items.sumOf { activity.dishPrice(it.dishId) * it.quantity }
            // Example: comboPrice 30, row total 40, override 38 gives 32 per set. If the result is
            // negative it is clamped to 0.
            val comboPrice = (combo.comboPrice + itemsTotal - override).let { if (it < 0) 0.0 else it }
            // With qty 2 the 32 above becomes 64.00 on screen.
            val total = comboPrice * qty.element
            b.totalText.text = String.format("¥%.2f", total)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_add_items, null, false)
        // Each required view is checked by id; a missing one fails here with its resource name
        // instead of later with a bare null.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button) as MaterialButton?
            ?: missingView(R.id.submit_button)
        // cart_panel is only checked for presence; it is not passed to the binding.
        ViewBindings.findChildViewById(rootView, R.id.cart_panel) as LinearLayout?
            ?: missingView(R.id.cart_panel)
        val chipContainer = ViewBindings.findChildViewById(rootView, R.id.chip_container) as LinearLayout?
            ?: missingView(R.id.chip_container)
        val searchInput = ViewBindings.findChildViewById(rootView, R.id.search_input) as EditText?
            ?: missingView(R.id.search_input)
        val dishRecycler = ViewBindings.findChildViewById(rootView, R.id.dish_recycler) as RecyclerView?
            ?: missingView(R.id.dish_recycler)
        val comboTab = ViewBindings.findChildViewById(rootView, R.id.combo_tab) as TextView?
            ?: missingView(R.id.combo_tab)
        val menuTab = ViewBindings.findChildViewById(rootView, R.id.menu_tab) as TextView?
            ?: missingView(R.id.menu_tab)
        val backButton = ViewBindings.findChildViewById(rootView, R.id.back_button) as ImageButton?
            ?: missingView(R.id.back_button)
        val summaryDetail = ViewBindings.findChildViewById(rootView, R.id.summary_detail) as TextView?
            ?: missingView(R.id.summary_detail)
        val summaryText = ViewBindings.findChildViewById(rootView, R.id.summary_text) as TextView?
            ?: missingView(R.id.summary_text)
        val totalText = ViewBindings.findChildViewById(rootView, R.id.total_text) as TextView?
            ?: missingView(R.id.total_text)
        val loadingText = ViewBindings.findChildViewById(rootView, R.id.loading_text) as TextView?
            ?: missingView(R.id.loading_text)
        val tableIdsText = ViewBindings.findChildViewById(rootView, R.id.table_ids_text) as TextView?
            ?: missingView(R.id.table_ids_text)
        val titleText = ViewBindings.findChildViewById(rootView, R.id.title_text) as TextView?
            ?: missingView(R.id.title_text)
        val root = rootView as LinearLayout
        binding = ActivityAddItemsBinding(
            root, submitButton, chipContainer, searchInput, dishRecycler, comboTab, menuTab, backButton,
            summaryDetail, summaryText, totalText, loadingText, tableIdsText, titleText,
        )
        setContentView(root)

        prefs = PreferenceStore(this)
        repository = ApiFactory.create(prefs)

        tableId = intent.getLongExtra("table_id", 0L)
        // A multi-table launch passes table_ids. A single-table launch may pass only table_id,
        // which the following check turns into a one-item list. A table_id of 0 leaves the list
        // empty.
        tableIds = intent.getLongArrayExtra("table_ids")?.toList() ?: emptyList()
        tableNos = intent.getStringArrayListExtra("table_nos") ?: emptyList()
        if (tableIds.isEmpty()) {
            if (tableId > 0) tableIds = listOf(tableId)
        }
        // The batch key is restored from saved state, so a recreated screen keeps the same key for
        // the same multi-table batch. A new key is made only when none exists and there is more
        // than one table.
        batchOrderKey = savedInstanceState?.getString("batch_order_key").orEmpty()
        if (isMultiTable && batchOrderKey.isEmpty()) {
            batchOrderKey = UUID.randomUUID().toString()
        }

        val origin = Regex("^(https?://[^/]+)").find(prefs.baseUrl)?.groupValues?.get(1)
            ?: prefs.baseUrl.substringAfterLast('/')
        baseUrl = origin

        binding.titleText.text = if (isMultiTable) {
            "多桌点同菜 · ${tableIds.size}桌"
        } else {
            "加菜"
        }
        binding.tableIdsText.visibility = if (isMultiTable) View.VISIBLE else View.GONE
        binding.tableIdsText.text = if (isMultiTable) {
            // Uses table numbers when they were passed and generated labels otherwise. Example:
            // seven tables show the first five, followed by " 等 7 桌".
            val labels = tableNos.ifEmpty { tableIds.map { "桌台$it" } }
            val preview = labels.take(5).joinToString("、") +
                if (labels.size > 5) " 等 ${labels.size} 桌" else ""
            "$preview\n每桌独立订单；任一桌不可用或库存不足时整批不下单"
        } else ""

        binding.backButton.setOnClickListener { finish() }

        adapter = MenuDishAdapter(
            baseUrl = baseUrl,
            tasteSummaryProvider = ::tasteSummary,
            onTasteTap = { dish -> showTasteDialog(dish) },
            onQuantityChanged = ::onDishQuantityChanged,
        )
        // Both adapters share baseUrl. The set-meal adapter gets the comboQuantities map itself,
        // not a copy, so quantities it changes are the ones the summary and submit code read.
        comboAdapter = ComboAdapter(
            baseUrl,
            comboQuantities,
            AddItemsCallback(this, 1),
            AddItemsCallback(this, 2),
            AddItemsCallback(this, 3),
        )

        // 菜品区列数按屏幕方向与宽度决定。
        val cfg = resources.configuration
        val sw = cfg.screenWidthDp
        val cols = if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: landscape at 1000dp gives 1000/190 = 5 columns. At 700dp it gives 3 after
            // coercion. Below 600dp in landscape a single-column list is used.
            if (sw >= 600) (sw / 190).coerceIn(3, 5) else 1
        } else {
            // Portrait uses two columns from 320dp upward.
            if (sw >= 320) 2 else 1
        }
        binding.dishRecycler.layoutManager = if (cols > 1) GridLayoutManager(this, cols) else LinearLayoutManager(this)
        binding.dishRecycler.adapter = adapter

        binding.searchInput.addTextChangedListener(
            FieldTextWatcher(0, this)
        )
        binding.comboTab.setOnClickListener { setComboMode(true) }
        binding.menuTab.setOnClickListener { setComboMode(false) }
        binding.submitButton.setOnClickListener(AddItemsButtonClickListener(this, 3))
        // The retry target follows the current tab, so a failed load is retried for whichever list
        // is showing.
        binding.loadingText.setOnClickListener {
            if (comboMode) loadCombos() else loadMenu()
        }

        // Runs before the menu arrives, so filterDishes first sees an empty allDishes and shows
        // the no-dishes text until loadMenu replaces it.
        setComboMode(false)
        refreshSummary()
        loadMenu()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the batch key so that onCreate can reuse it after recreation.
        outState.putString("batch_order_key", batchOrderKey)
    }

    fun setComboMode(enabled: Boolean) {
        comboMode = enabled
        setTabSelected(binding.comboTab, enabled)
        setTabSelected(binding.menuTab, !enabled)
        binding.searchInput.visibility = if (enabled) View.GONE else View.VISIBLE
        (binding.chipContainer.parent as View).visibility = if (enabled) View.GONE else View.VISIBLE
        // One RecyclerView serves both tabs; switching only swaps the adapter, so each adapter
        // keeps its own state.
        binding.dishRecycler.adapter = if (enabled) comboAdapter else adapter
        // Set meals load on the first switch, or again whenever the last load left the list empty.
        // Otherwise the loading label is hidden, and menu mode re-runs the filter so the label
        // matches the dish list.
        if (enabled && combos.isEmpty()) loadCombos()
        else if (enabled) binding.loadingText.visibility = View.GONE else filterDishes()
    }

    private fun setTabSelected(view: TextView, selected: Boolean) {
        view.setTextColor(
            ContextCompat.getColor(view.context, if (selected) R.color.primary_blue else R.color.text_secondary)
        )
        view.setTypeface(view.typeface, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    fun buildCategoryChips() {
        // Rebuilding from scratch is how the highlight moves; each chip's selected style is set
        // only when it is created.
        binding.chipContainer.removeAllViews()
        addCategoryChip("全部", null)
        categories.forEach { category ->
            addCategoryChip(category.name, category.id)
        }
    }

    fun addCategoryChip(label: String, categoryId: Long?) {
        // The "全部" chip carries a null id, so it is highlighted when no category is selected.
        val selected = categoryId == selectedCategoryId
        val chip = TextView(this).apply {
            text = label
            textSize = 11f
            gravity = Gravity.CENTER
            setPadding(dp(10), dp(4), dp(10), dp(4))
            setBackgroundResource(R.drawable.chip_background)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (selected) R.color.primary_blue else R.color.text_secondary
                )
            )
            if (selected) setTypeface(typeface, Typeface.BOLD)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = dp(4) }
            // Picking a chip rebuilds every chip to move the highlight, then re-filters the list.
            setOnClickListener {
                selectedCategoryId = categoryId
                buildCategoryChips()
                filterDishes()
            }
        }
        binding.chipContainer.addView(chip)
    }

    fun filterDishes() {
        // When a category is selected but no longer exists, the result is an empty list, not the
        // full menu.
        var dishes = selectedCategoryId?.let { id ->
            categories.find { it.id == id }?.dishes ?: emptyList()
        } ?: allDishes
        if (searchQuery.isNotEmpty()) {
            // Case-insensitive substring match on the dish name, applied after the category
            // filter.
            dishes = dishes.filter { dish ->
                dish.name.contains(searchQuery, ignoreCase = true)
            }
        }
        adapter.hideExpanded(false)
        adapter.dishes.clear()
        adapter.dishes.addAll(dishes)
        adapter.notifyDataSetChanged()
        // In set-meal mode the loading label belongs to the set-meal list and is left alone here.
        if (!comboMode) {
            // Tells an empty menu apart from a filter with no matches.
            binding.loadingText.text = if (allDishes.isEmpty()) "暂无可点菜品" else "没有匹配的菜品"
            binding.loadingText.visibility = if (dishes.isNotEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** 已选口味与制作要求的摘要文本。 */
    fun tasteSummary(dish: MenuDish): String {
        val selection = tasteSelections[dish.id] ?: emptyMap()
        // Option names follow group order, then option order, and skip ids that no longer match an
        // option.
        val taste = dish.tasteGroups.flatMap { group ->
            val sel = selection[group.id] ?: emptySet()
            group.options.filter { sel.contains(it.id) }.map { it.name }
        }.joinToString("、")
        val note = remarks[dish.id].orEmpty().trim()
        // Blank parts are dropped so no stray separator remains. Example: tastes 微辣、去葱 and note 少盐
        // give 微辣、去葱；少盐, while a note alone gives just the note.
        return listOf(taste, note).filter { it.isNotBlank() }.joinToString("；")
    }

    fun refreshSummary() {
        // Dishes at zero are left out before the rows are built.
        val selected = adapter.selectedQuantities.filterValues { it > 0 }
        refreshSummaryDetails(selected)
    }

    fun onDishQuantityChanged(dish: MenuDish, quantity: Double) {
        // 有份数才需要预设口味；为 0 时清掉预选状态。
        if (quantity > 0) {
            ensureTasteSelections(dish)
        } else {
            // At zero, the taste picks, remark and hold flag for the dish are all removed, so
            // adding it again starts from the defaults.
            tasteSelections.remove(dish.id)
            remarks.remove(dish.id)
            adapter.checkedStates.remove(dish.id)
        }
        refreshSummary()
    }

    fun ensureTasteSelections(dish: MenuDish) {
        // Seeds defaults only once per dish, so picks changed in the dialog survive later quantity
        // changes.
        if (dish.tasteGroups.isNotEmpty() && dish.id !in tasteSelections) {
            tasteSelections[dish.id] = defaultTasteSelections(dish)
        }
    }

    fun showTasteDialog(dish: MenuDish) {
        ensureTasteSelections(dish)
        // Works on a mutable copy of each group's set. Checkbox changes edit this copy, not the
        // stored tasteSelections entry.
        val selection = (tasteSelections[dish.id] ?: emptyMap())
            .mapValuesTo(LinkedHashMap<Long, MutableSet<Long>>()) { it.value.toMutableSet() }
        // Group id to its option-id and checkbox pairs. It is handed to the per-option listeners
        // and the show listener so they can reach every box in a group.
        val checkRefs = LinkedHashMap<Long, MutableList<Pair<Long, CheckBox>>>()
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(8), dp(20), dp(8))
        }
        if (dish.tasteGroups.isEmpty()) {
            container.addView(TextView(this).apply {
                text = "该菜品暂无预设口味，可直接填写制作要求"
                textSize = 13f
                setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                setPadding(0, dp(6), 0, dp(12))
            })
        }
        dish.tasteGroups.forEach { group ->
            container.addView(TextView(this).apply {
                val gLimit = maxSelectOf(group)
                val gLabel = buildString {
                    append(group.name)
                    if (group.required) append("（必选）")
                    append(" · 最多选${gLimit}项")
                }
                text = gLabel
                textSize = 14f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                setPadding(0, dp(10), 0, dp(2))
            })
            val perGroup = ArrayList<Pair<Long, CheckBox>>()
            checkRefs[group.id] = perGroup
            group.options.forEach { opt ->
                container.addView(CheckBox(this).apply {
                    text = opt.name
                    textSize = 14f
                    // Starts from the copied selection, so defaults already seeded appear checked.
                    isChecked = selection[group.id]?.contains(opt.id) == true
                    setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                    buttonTintList = ContextCompat.getColorStateList(this@AddItemsActivity, R.color.primary_blue)
                    perGroup.add(Pair(opt.id, this))
                    setOnCheckedChangeListener(
                        SelectionCheckListener(selection, group, opt, this@AddItemsActivity, perGroup)
                    )
                })
            }
        }

        container.addView(TextView(this).apply {
            text = "其他制作要求"
            textSize = 14f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            setPadding(0, dp(12), 0, dp(4))
        })
        val remarkInput = EditText(this).apply {
            hint = "例如：少盐、汤多一点"
            setText(remarks[dish.id].orEmpty())
            // The remark is limited to 120 characters.
            filters = arrayOf(InputFilter.LengthFilter(120))
            minLines = 2
            maxLines = 3
            gravity = Gravity.TOP or Gravity.START
        }
        container.addView(remarkInput)

        // 挂起（稍后上桌）选项。
        val holdBox = CheckBox(this).apply {
            text = "挂起（稍后上桌）"
            textSize = 14f
            // The hold flag is read from adapter.checkedStates, the same map onDishQuantityChanged
            // clears.
            isChecked = adapter.checkedStates[dish.id] ?: false
            setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            buttonTintList = ContextCompat.getColorStateList(this@AddItemsActivity, R.color.primary_blue)
            setPadding(0, dp(8), 0, 0)
        }
        container.addView(holdBox)

        val dialogContent = ScrollView(this).apply { addView(container) }
        val dialog = MaterialAlertDialogBuilder(this).apply {
            setTitle("${dish.name} · 口味选择")
            setView(dialogContent)
            // No click handlers are given to the three buttons here. The show listener receives
            // the dialog, the working selection, the checkbox map, the remark field and the hold
            // box.
            setNeutralButton("恢复默认", null)
            setNegativeButton("取消", null)
            setPositiveButton("保存口味", null)
        }.create()
        dialog.setOnShowListener(
            DialogShowListener(dialog, this@AddItemsActivity, dish, selection, checkRefs, remarkInput, holdBox)
        )
        dialog.show()
    }

    private fun refreshSummaryDetails(selected: Map<Long, Double>) {
        val singleRows = selected.mapNotNull { (dishId, qty) ->
            val dish = allDishes.find { it.id == dishId } ?: return@mapNotNull null
            OrderSummaryRow(dish.name, qty, dish.price * qty)
        }
        val effectiveComboQuantities = comboQuantities.filterValues { it > 0 }
        val comboRows = effectiveComboQuantities.mapNotNull { (comboId, quantity) ->
            val combo = combosById[comboId] ?: return@mapNotNull null
            val defaultDishQuantities = flattenComboItems(combo)
            // Uses the swapped rows when a swap exists for this set meal and the default rows
            // otherwise.
            val actual = comboOverrides[combo.id] ?: defaultDishQuantities
            val itemsTotal = defaultDishQuantities.sumOf { dishPrice(it.dishId) * it.quantity }
            val actualTotal = actual.sumOf { dishPrice(it.dishId) * it.quantity }
            // Despite the name, this is the unit price. Example: comboPrice 30, default rows 40,
            // swapped rows 45 gives 35, and two sets give 70. Without swaps it equals comboPrice.
            // Negative results clamp to 0.
            val override = (combo.comboPrice + actualTotal - itemsTotal).let { if (it < 0) 0.0 else it }
            OrderSummaryRow(combo.name, quantity.toDouble(), override * quantity)
        }
        val rows = singleRows + comboRows
        // Counts rows, not units. Two of one dish plus one set meal count as 2 items and 3
        // portions.
        val totalCount = rows.size
        val totalAmount = rows.sumOf { it.amount }
        // Quantities are Double, so dish portions may be fractional. fmtQty formats the sum.
        val totalUnits = rows.sumOf { it.quantity }
        binding.summaryText.text = if (totalCount == 0) {
            "尚未选择菜品"
        } else {
            "已选 $totalCount 项 · ${fmtQty(totalUnits)} 份"
        }
        binding.summaryDetail.text = if (rows.isEmpty()) {
            "从中间菜单点击 ＋ 添加菜品\n口味、挂起和套餐换菜仍可直接设置"
        } else {
            // Only the first eight rows are listed, followed by a line with the count of the rest.
            rows.take(8).joinToString("\n") { it.line } +
                if (rows.size > 8) "\n另有 ${rows.size - 8} 项…" else ""
        }
        binding.totalText.text = if (isMultiTable) {
            // Multi-table orders show the per-table amount and the total for all tables. Example:
            // 88.00 for 3 tables shows 264.00.
            String.format("每桌 ¥%.2f · %d桌 ¥%.2f", totalAmount, tableIds.size, totalAmount * tableIds.size)
        } else {
            String.format("预计 ¥%.2f", totalAmount)
        }
    }

    fun updateSubmitButton() {
        // Sums every stored set-meal quantity, including entries left at zero.
        val comboCount = comboQuantities.values.sum()
        binding.submitButton.text = when {
            // A multi-table order always shows the table count, whatever the set-meal count.
            isMultiTable -> "下单 ${tableIds.size}桌"
            comboCount == 0 -> "提交"
            else -> "提交 · ${comboCount}套"
        }
        // Set-meal changes arrive through this method, so it also refreshes the summary.
        refreshSummary()
    }

    /**
     * Truncates toward zero. For example, 10dp at density 2.75 gives 27px.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    val isMultiTable: Boolean
        get() = tableIds.size > 1

    // The calls and names the handlers use for the members above.
    private suspend fun StaffApi.getCombos(): List<Combo> =
        listCustomerCombos(prefs.restaurantId).body()?.data ?: throw IllegalStateException("套餐接口异常")

    /** Unavailable dishes, and then categories left empty, are dropped. */
    private suspend fun StaffApi.loadMenu(): MenuResponse =
        (getRestaurantMenu(prefs.restaurantId).body()?.data ?: throw IllegalStateException("菜单接口异常")).let { menu ->
            MenuResponse(menu.categories.map { it.copy(dishes = it.dishes.filter { d -> d.available }) }.filter { it.dishes.isNotEmpty() })
        }

    /**
     * Aliases that return the same objects as the fields above. Writes through selectedTastes or
     * dishNotes change the same maps the screen reads.
     */
    val api: StaffApi get() = repository
    val comboById: HashMap<Long, Combo> get() = combosById
    @JvmField val selectedTastes = tasteSelections
    @JvmField val dishNotes = remarks
    /**
     * Same as refreshCombos, including its submit-button and summary refresh.
     */
    fun refreshComboAdapter() = refreshCombos()
}

/**
 * Flattens in category order. A dish listed under two categories appears twice.
 */
private val MenuResponse.dishes: List<MenuDish> get() = categories.flatMap { it.dishes }

/**
 * Lets fmtQty be called with the value as an argument; it only calls the Double extension.
 */
private fun fmtQty(value: Double) = value.fmtQty()

/** The menu adapter, built with the argument names this screen uses. */
private fun MenuDishAdapter(
    baseUrl: String, tasteSummaryProvider: (MenuDish) -> String, onTasteTap: (MenuDish) -> Unit,
    onQuantityChanged: (MenuDish, Double) -> Unit,
) = app.staff.handlers.MenuDishAdapter(baseUrl, tasteSummaryProvider, onTasteTap, onQuantityChanged)
