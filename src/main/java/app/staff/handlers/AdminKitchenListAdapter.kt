/*
 * One RecyclerView adapter serves four staff lists, picked by the mode that each secondary
 * constructor fixes: dishes under section titles, tables, kitchen task cards under section titles,
 * and per-table orders that each hold a nested dish list. The three untyped fields mean different
 * things per mode and are cast back at each use, so every branch below must match what the chosen
 * constructor stored. The adapter only reads its row lists and never changes them; callers fill
 * them through the public fields or the all property. Clicks hand the bound dish, table or task to
 * the stored callbacks.
 */
package app.staff.handlers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.restaurant.os.staff.R
import com.restaurant.os.staff.databinding.ItemDishBinding
import com.restaurant.os.staff.databinding.ItemOrderCardBinding
import com.restaurant.os.staff.databinding.ItemTableBinding
import com.restaurant.os.staff.databinding.ItemTableOrderBinding
import com.restaurant.os.staff.databinding.ItemTitleBinding
import com.restaurant.os.staff.model.AdminTable
import com.restaurant.os.staff.model.fmtQty
import app.client.dispatchListUpdate

/**
 * In modes 0, 2 and 3, items holds the row list and the two callbacks hold handlers; mode 1 swaps
 * these, as constructor B shows, so the table list sits in primaryCallback.
 */
open class AdminKitchenListAdapter private constructor(
    @JvmField
    val mode: Int, // 0 = Dishes, 1 = Tables, 2 = Kitchen tasks, 3 = Table orders
    @JvmField
    val primaryCallback: Any,
    @JvmField
    val secondaryCallback: Function<*>,
    @JvmField
    val items: Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 构造函数 A: Dishes
    constructor(
        onAction: DishActionHandler,
        onAvailabilityToggle: DishActionHandler
    ) : this(0, onAction, onAvailabilityToggle, ArrayList<ListRow>()) {
        // Stable ids let RecyclerView keep rows matched across data changes, using getItemId
        // below; constructor B never enables them, so table rows have no ids.
        setHasStableIds(true)
    }

    // 构造函数 B: Tables（primaryCallback 存放桌台列表，items 存放删除回调）
    constructor(
        onEdit: AdminTableActionHandler,
        onDelete: AdminTableActionHandler
    ) : this(1, ArrayList<AdminTable>(), onEdit, onDelete)

    // 构造函数 C: Kitchen tasks
    constructor(
        onPrimaryAction: KitchenTaskCallback,
        onDoneAction: KitchenTaskCallback
    ) : this(2, onPrimaryAction, onDoneAction, ArrayList<ListItem>()) {
        setHasStableIds(true)
    }

    // 构造函数 D: Table orders
    constructor(
        onPrimaryAction: KitchenTaskCallback,
        onDoneAction: KitchenTaskCallback,
        @Suppress("UNUSED_PARAMETER") unused: Byte
    ) : this(3, onPrimaryAction, onDoneAction, ArrayList<TableOrder>()) {
        // The extra Byte argument is ignored and only tells this overload apart from constructor
        // C, which takes the same two callback types.
        setHasStableIds(true)
    }

    /**
     * Mode 1 counts the list kept in primaryCallback, and every other mode counts items.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> (items as ArrayList<*>).size
            1 -> (primaryCallback as List<*>).size
            2 -> (items as ArrayList<*>).size
            else -> (items as ArrayList<*>).size
        }
    }

    /**
     * Title rows get view type 0 and all other rows get 1; modes 1 and 3 have a single row layout
     * and use the default type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            0 -> {
                val item = (items as ArrayList<ListRow>)[position]
                if (item is TitleRow) 0 else 1
            }
            2 -> {
                when ((items as ArrayList<ListItem>)[position]) {
                    is TitleItem -> 0
                    else -> 1
                }
            }
            else -> super.getItemViewType(position)
        }
    }

    /**
     * The view type from getItemViewType picks the layout, so a title row in mode 0 or 2 always
     * gets a BoundViewHolder, which the casts in onBindViewHolder depend on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                if (viewType == 0) {
                    val binding = ItemTitleBinding.inflate(inflater, parent, false)
                    BoundViewHolder(binding)
                } else {
                    val binding = ItemDishBinding.inflate(inflater, parent, false)
                    DishItemHolder(this, binding)
                }
            }
            1 -> {
                TableItemHolder(this, ItemTableBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            2 -> {
                if (viewType == 0) {
                    val binding = ItemTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    BoundViewHolder(binding)
                } else {
                    val binding = ItemOrderCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    CardViewHolder(this, binding)
                }
            }
            else -> {
                // Each table-order holder builds its nested list and adapter once, passing the
                // same kitchen callbacks, so binding only has to swap the dish data.
                val binding = ItemTableOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val view = binding.rvDishes
                view.layoutManager = LinearLayoutManager(parent.context)
                view.adapter = TableOrderDishAdapter(primaryCallback as KitchenTaskCallback, secondaryCallback as KitchenTaskCallback)
                TableOrderViewHolder(binding)
            }
        }
    }

    /**
     * Holders are recycled, so each bind resets every view and listener it touches to match the
     * current row.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                when (val item = (items as ArrayList<ListRow>)[position]) {
                    is TitleRow -> (holder as BoundViewHolder).binding.tvTitle.text = item.title
                    is DishRow -> {
                        val dishHolder = holder as DishItemHolder
                        val dish = item.dish
                        val adapter = dishHolder.adapter
                        val binding = dishHolder.binding
                        binding.tvName.text = dish.name
                        binding.tvPrice.text = "¥%.2f / %s".format(dish.price, dish.unit)
                        val half = if (dish.supportsHalfPortion == 1) "支持半份" else "整份"
                        val rec = if (dish.isRecommended == 1) "推荐" else "普通"
                        binding.tvMeta.text = "$half · $rec · 出餐 ${dish.avgCookMinutes} 分钟"

                        // The old listener is removed before isChecked is set, or setting the
                        // state on a recycled row would fire the previous listener as if the user
                        // had toggled the switch.
                        binding.switchAvailable.setOnCheckedChangeListener(null)
                        binding.switchAvailable.isChecked = dish.isAvailable == 1
                        binding.switchAvailable.setOnCheckedChangeListener { _, checked ->
                            (adapter.primaryCallback as DishActionHandler).invoke(dish, checked)
                        }
                        binding.btnEdit.setOnClickListener { (adapter.secondaryCallback as DishActionHandler).invoke(dish, binding.btnEdit) }
                        // Tapping the whole row does the same as the edit button, passing the
                        // button as the second argument.
                        binding.root.setOnClickListener { (adapter.secondaryCallback as DishActionHandler).invoke(dish, binding.btnEdit) }
                    }
                }
            }
            1 -> {
                // The table list is read from primaryCallback because constructor B stored it
                // there.
                val table = (primaryCallback as List<AdminTable>)[position]
                val rowHolder = holder as TableItemHolder
                val adapter = rowHolder.adapter
                val binding = rowHolder.binding
                binding.tvTableNo.text = "桌号 ${table.tableNo}"
                // A null or blank area shows the fallback label, and an unknown status code is
                // shown as it is.
                val area = table.area?.takeIf { it.isNotBlank() } ?: "默认区域"
                val statusStr = when (table.status) {
                    "IDLE" -> "空闲"
                    "RESERVED" -> "预订"
                    "CLEANING" -> "未打扫"
                    "OCCUPIED" -> "就餐中"
                    else -> table.status
                }
                binding.tvTableMeta.text = "容量 ${table.capacity} · $area · $statusStr"

                binding.btnEdit.setOnClickListener { (adapter.secondaryCallback as AdminTableActionHandler).invoke(table) }
                // In this mode items holds the delete handler from constructor B, not a row list.
                binding.btnDelete.setOnClickListener { (adapter.items as AdminTableActionHandler).invoke(table) }
            }
            2 -> {
                when (val item = (items as ArrayList<ListItem>)[position]) {
                    is TitleItem -> {
                        val binding = (holder as BoundViewHolder).binding
                        binding.tvTitle.text = item.title
                    }
                    is CardItem -> {
                        val cardHolder = holder as CardViewHolder
                        val adapter = cardHolder.adapter
                        val context = cardHolder.binding.root.context
                        val task = item.task

                        cardHolder.binding.tvName.text = item.dishName
                        cardHolder.binding.tvTotal.text = "共${item.totalQty}份"
                        cardHolder.binding.tvTableQty.text = "桌号${task.tableNo} x${task.quantity.fmtQty()}"

                        // Held cards show only name, total and table quantity, with no status tag,
                        // served count or action button.
                        if (item.isHeld) {
                            cardHolder.binding.layoutStatus.visibility = View.GONE
                            cardHolder.binding.tvServed.visibility = View.GONE
                            cardHolder.binding.btnAction.visibility = View.GONE
                        } else {
                            cardHolder.binding.layoutStatus.visibility = View.VISIBLE
                            // The first matching case wins: overtime beats any score, then a score
                            // of at least 1000, then at least 500, then PENDING status. A task
                            // that is not overtime with a score of 700 shows the 500 tag whatever
                            // its status.
                            val (text, bgRes, colorRes) = when {
                                task.isOvertime -> Triple("超时", R.drawable.bg_tag_overtime, R.color.tag_overtime_text)
                                task.priorityScore >= 1000 -> Triple("VIP", R.drawable.bg_tag_urgent, R.color.tag_urgent_text)
                                task.priorityScore >= 500 -> Triple("催单", R.drawable.bg_tag_urgent, R.color.tag_urgent_text)
                                task.status == "PENDING" -> Triple("待制作", R.drawable.bg_tag_pending, R.color.tag_pending_text)
                                else -> Triple("制作中", R.drawable.bg_tag_cooking, R.color.tag_cooking_text)
                            }
                            cardHolder.binding.tvTag.text = text
                            cardHolder.binding.tvTag.setBackgroundResource(bgRes)
                            cardHolder.binding.tvTag.setTextColor(ContextCompat.getColor(context, colorRes))
                            cardHolder.binding.tvWaiting.text = "${task.waitingSeconds}s"

                            // The served count appears only when it is above zero; the else branch
                            // hides it again on a recycled card.
                            if (task.servedQuantity > 0) {
                                cardHolder.binding.tvServed.visibility = View.VISIBLE
                                cardHolder.binding.tvServed.text = "已出餐${task.servedQuantity}份"
                            } else {
                                cardHolder.binding.tvServed.visibility = View.GONE
                            }

                            cardHolder.binding.btnAction.visibility = View.VISIBLE
                            // A PENDING task's button calls the primary callback to start it; any
                            // other status calls the secondary callback to mark it served.
                            if (task.status == "PENDING") {
                                cardHolder.binding.btnAction.text = "开始制作"
                                cardHolder.binding.btnAction.setOnClickListener {
                                    (adapter.primaryCallback as KitchenTaskCallback).invoke(task)
                                }
                            } else {
                                cardHolder.binding.btnAction.text = "出餐"
                                cardHolder.binding.btnAction.setOnClickListener {
                                    (adapter.secondaryCallback as KitchenTaskCallback).invoke(task)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // The nested adapter was set when the holder was created, so this cast holds for
                // every holder made in mode 3.
                val subRecycler = (holder as TableOrderViewHolder).binding.rvDishes
                val subAdapter = subRecycler.adapter as TableOrderDishAdapter
                val tableOrder = (items as ArrayList<TableOrder>)[position]

                // 以差异方式刷新子列表中的菜品
                dispatchListUpdate(subAdapter, subAdapter.dishes, tableOrder.dishes, Any::toString)
            }
        }
    }

    /**
     * The ids must not change for the same logical row between updates, or stable-id animations
     * and state break.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getItemId(position: Int): Long {
        return when (mode) {
            0 -> {
                // Title ids are the title hash offset by Long.MIN_VALUE, so a title whose hash is
                // 7 gets Long.MIN_VALUE + 7, while dish rows use the dish id as it is.
                when (val item = (items as ArrayList<ListRow>)[position]) {
                    is TitleRow -> item.title.hashCode().toLong() + Long.MIN_VALUE
                    else -> (item as DishRow).dish.id.toLong()
                }
            }
            // Text from " (" onward is cut before hashing, so "Hot (3)" and "Hot (4)" give the
            // same id when only the bracketed part changes; cards use the task id.
            2 -> {
                when (val item = (items as ArrayList<ListItem>)[position]) {
                    is TitleItem -> item.title.substringBefore(" (").hashCode().toLong() + Long.MIN_VALUE
                    else -> (item as CardItem).task.taskId.toLong()
                }
            }
            // Each table order is keyed by the hash of its table number, so two orders with the
            // same table number would share an id.
            3 -> (items as ArrayList<TableOrder>)[position].tableNo.hashCode().toLong()
            else -> super.getItemId(position)
        }
    }

    /** The table rows of mode 1 (kept in primaryCallback), as the table loader reads them. */
    @Suppress("UNCHECKED_CAST")
    val all: MutableList<AdminTable> get() = primaryCallback as MutableList<AdminTable>
}

/**
 * Holds the binding so onBindViewHolder can reach the nested dish list and its adapter.
 */
class TableOrderViewHolder(val binding: ItemTableOrderBinding) : RecyclerView.ViewHolder(binding.root)
