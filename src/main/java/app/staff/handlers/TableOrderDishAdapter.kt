/*
 * Binds each TableOrderDish in dishes to an order card with the dish name, a status label, the
 * quantity and one action button. Callers fill the public list directly, and the screen changes
 * only after the adapter is notified.
 */
package app.staff.handlers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.restaurant.os.staff.databinding.ItemOrderCardBinding
import com.restaurant.os.staff.model.fmtQty

/**
 * The dishes of one table page in the KDS whole-order pager. A held dish shows "挂起" and no
 * button; otherwise the button starts a pending task or serves one portion.
 */
class TableOrderDishAdapter(private val onStart: KitchenTaskCallback, private val onServe: KitchenTaskCallback) :
    RecyclerView.Adapter<TableOrderDishAdapter.Holder>() {
    class Holder(val binding: ItemOrderCardBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Typed as Any, so every entry must be a TableOrderDish or onBindViewHolder throws
     * ClassCastException.
     */
    @JvmField val dishes = ArrayList<Any>()

    override fun getItemCount() = dishes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemOrderCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val dish = dishes[position] as TableOrderDish
        val task = dish.task
        val binding = holder.binding
        // Any status other than PENDING counts as in progress: it gets the 制作中 label and the serve
        // action.
        val pending = task.status == "PENDING"
        binding.tvName.text = dish.dishName
        binding.tvTotal.text = if (dish.isHeld) "挂起" else if (pending) "待制作" else "制作中"
        binding.tvTableQty.text = "x${task.quantity.fmtQty()}"
        // These are hidden on every bind, so a recycled card never keeps them.
        binding.layoutStatus.visibility = View.GONE
        binding.tvServed.visibility = View.GONE
        binding.btnAction.visibility = if (dish.isHeld) View.GONE else View.VISIBLE
        binding.btnAction.text = if (pending) "开始制作" else "出餐"
        // The listener is replaced on each bind, and pending is captured now, so a status change
        // shows only after a rebind.
        binding.btnAction.setOnClickListener { (if (pending) onStart else onServe).invoke(task) }
    }
}
