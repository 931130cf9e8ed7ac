/*
 * Fetches categories, stations and dishes for the current restaurant; only when all three replies
 * succeed with code 0 are the activity's lists replaced and the chips and dish list redrawn,
 * otherwise an error text and toast appear.
 */
package app.staff.handlers

import android.view.View
import com.restaurant.os.staff.ui.AdminMenuActivity

/**
 * 加载分类、出餐分区和菜品列表。
 */
suspend fun AdminMenuActivity.loadMenuAndCategories() {
    try {
        val categoryResult = api.listAdminCategories(prefs.restaurantId)
        val stationResult = api.listRestaurantStations(prefs.restaurantId)
        val dishResult = api.listAdminDishes(prefs.restaurantId)
        val categoryPayload = categoryResult.body()
        // Each failed reply throws into the catch, and no list is assigned until all three pass,
        // so a partial failure keeps the earlier data.
        if (!categoryResult.isSuccessful || categoryPayload == null || categoryPayload.code != 0) {
            throw IllegalStateException(categoryPayload?.message ?: "分类加载失败")
        }
        val stationPayload = stationResult.body()
        if (!stationResult.isSuccessful || stationPayload == null || stationPayload.code != 0) {
            throw IllegalStateException(stationPayload?.message ?: "出餐分区加载失败")
        }
        val dishPayload = dishResult.body()
        if (!dishResult.isSuccessful || dishPayload == null || dishPayload.code != 0) {
            throw IllegalStateException(dishPayload?.message ?: "菜品加载失败")
        }

        categories = categoryPayload.data ?: emptyList()
        stations = stationPayload.data ?: emptyList()
        dishes = dishPayload.data ?: emptyList()
        renderCategoryChips()
        refreshDishList()
    } catch (exception: Exception) {
        binding.emptyText.text = "菜品加载失败\n" + (exception.message ?: "请检查网络后下拉刷新")
        binding.emptyText.visibility = View.VISIBLE
        showToast("菜品加载失败: " + (exception.message ?: "网络异常"))
    } finally {
        // Stops the pull-to-refresh spinner on success and failure alike.
        binding.swipeRefresh.isRefreshing = false
    }
}
