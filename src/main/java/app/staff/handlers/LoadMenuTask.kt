/*
 * Loads the menu, keeps only available dishes and non-empty categories, then rebuilds the category
 * chips and filters the dish list; a failure shows an error message instead.
 */
package app.staff.handlers

import android.view.View
import com.restaurant.os.staff.ui.AddItemsActivity

suspend fun AddItemsActivity.loadMenuTask() {
    try {
        val response = api.getRestaurantMenu(prefs.restaurantId)
        val body = response.body()
        if (!response.isSuccessful || body == null || body.code != 0 || body.data == null) {
            throw IllegalStateException(body?.message ?: "菜单接口异常")
        }
        // A category whose dishes are all unavailable is dropped, so a category with two
        // unavailable dishes disappears from the chips.
        val menu = (body.data.categories ?: emptyList()).map { category ->
            category.copy(dishes = category.dishes.filter { it.available })
        }.filter { it.dishes.isNotEmpty() }
        categories = menu
        allDishes = categories.flatMap { it.dishes }
        buildCategoryChips()
        filterDishes()
    } catch (error: Exception) {
        binding.loadingText.text = "菜单加载失败\n${error.message ?: "请检查网络后重试"}"
        binding.loadingText.visibility = View.VISIBLE
    }
}
