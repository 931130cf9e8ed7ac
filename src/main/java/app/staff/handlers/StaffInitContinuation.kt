package app.staff.handlers

import android.widget.Toast
import androidx.lifecycle.L_2
import androidx.recyclerview.widget.GridLayoutManager
import com.restaurant.os.staff.ui.StaffActivity
import java.io.IOException

internal suspend fun StaffActivity.staffInit() {

    // Runs the startup work once the activity has reached the required lifecycle state.
    L_2.e(this) {
        val s = StaffStore(this@staffInit)
        val tokenValue = s.token()
        tenantId = s.tenantId()
        tenantCode = s.tenantCode()
        staffName = s.staffName()
        staffRole = s.staffRole()
        staffTier = s.staffTier()
        staffZone = s.staffZone()
        allowedPages = s.allowedPages()
        adapter = StaffAdapter(activePages()) { openPort(it) }
        binding.pageGrid.apply { layoutManager = GridLayoutManager(this@staffInit, gridColumns()); adapter = this@staffInit.adapter }
        // Without a token, the tenant id is reset to 0 and startup stops here, skipping config and
        // sync.
        if (tokenValue.isBlank()) { Api.setTenantId(0L); go(); return@e }
        Api.setTenantId(tenantId)
        setBusy(true)
        try {
            applyStaffConfig()
            warmupRuntimeAssets()
            val syncResult = Sync.syncAll(this@staffInit, force = false)
            if (syncResult.ok) Toast.makeText(this@staffInit, syncResult.message, Toast.LENGTH_SHORT).show()
            // Only admin, manager or supervisor tiers count unread messages; a failed fetch counts
            // as zero rather than aborting startup.
            unreadCount = if (staffTier.hasAny("admin", "manager", "supervisor")) runCatching { Api.listMessages() }.getOrDefault(emptyList()).count { it.status!="read" } else 0
        } catch (error: IOException) {
            Toast.makeText(this@staffInit, "本地模式（离线）", Toast.LENGTH_LONG).show()
            unreadCount = 0
        } finally { setBusy(false); showHome() }
    }
}
