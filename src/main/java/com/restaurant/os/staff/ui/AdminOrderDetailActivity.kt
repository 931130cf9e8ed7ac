/*
 * Shows one order's detail in three lists and reloads it on demand. onCreate inflates the screen,
 * builds the API client from the stored preferences and reads the order id. It then wires back,
 * print and pull-to-refresh to listener objects, gives each list its adapter and starts the first
 * load through reloadOrder.
 */
package com.restaurant.os.staff.ui

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.client.ApiFactory
import app.client.PreferenceStore
import app.staff.handlers.RefreshAndNavigationListener
import app.client.StaffApi
import app.staff.handlers.AdminOrderDetailClickListener
import app.staff.handlers.OrderAdapter
import app.staff.handlers.OrderDetailLoader
import com.restaurant.os.staff.R
import com.restaurant.os.staff.databinding.ActivityAdminOrderDetailBinding
import kotlinx.coroutines.launch

/** One order (extra "order_id"): header, items, payments and status log; reprint on a chosen printer. */
class AdminOrderDetailActivity : AppCompatActivity() {
    lateinit var prefs: PreferenceStore
    lateinit var api: StaffApi
    lateinit var binding: ActivityAdminOrderDetailBinding
    /**
     * Stays 0 when the intent carries no "order_id" extra.
     */
    var orderId = 0L
    /**
     * Each of the three lists gets its own OrderAdapter in mode 2. They are built with the
     * activity, before onCreate runs.
     */
    val itemAdapter = OrderAdapter(null, 2)
    val paymentAdapter = OrderAdapter(null, 2)
    val logAdapter = OrderAdapter(null, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root's layout_ attributes are not applied;
        // setContentView then sizes the root to fill the window.
        binding = ActivityAdminOrderDetailBinding(layoutInflater.inflate(R.layout.activity_admin_order_detail, null, false))
        setContentView(binding.root)
        prefs = PreferenceStore(this)
        api = ApiFactory.create(prefs)
        orderId = intent.getLongExtra("order_id", 0L)
        // One listener class serves both buttons: 0 is passed for back and 1 for print.
        binding.backButton.setOnClickListener(AdminOrderDetailClickListener(this, 0))
        binding.printButton.setOnClickListener(AdminOrderDetailClickListener(this, 1))
        binding.swipeRefresh.setOnRefreshListener(RefreshAndNavigationListener(2, this))
        // Each list gets a fresh LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView.
        for ((list, adapter) in listOf(binding.itemsList to itemAdapter, binding.paymentsList to paymentAdapter, binding.logsList to logAdapter)) {
            list.layoutManager = LinearLayoutManager(this)
            list.adapter = adapter
        }
        reloadOrder()
    }

    fun reloadOrder() {
        // Switched on before the load is launched, so the first load shows the spinner just as a
        // pull does.
        binding.swipeRefresh.isRefreshing = true
        // Runs in lifecycleScope, so the load is cancelled when the activity is destroyed. The
        // loader receives the activity and is invoked as a function.
        lifecycleScope.launch { OrderDetailLoader(this@AdminOrderDetailActivity)() }
    }

    companion object {
        /**
         * Lets Java code call showError on the class without going through Companion.
         */
        @JvmStatic
        fun showError(activity: AdminOrderDetailActivity, message: String) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
