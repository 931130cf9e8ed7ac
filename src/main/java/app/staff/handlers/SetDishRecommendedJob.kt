package app.staff.handlers

import com.restaurant.os.staff.model.SetRecommendedRequest
import com.restaurant.os.staff.model.StationDish
import com.restaurant.os.staff.ui.KitchenActivity

suspend fun KitchenActivity.setDishRecommended(dish: StationDish, recommended: Boolean) {
    try {
        // Any exception ends the call with no message and no reload.
        api.setRecommended(dish.id, SetRecommendedRequest(recommended))
    } catch (e: Exception) {
        return
    }
}
