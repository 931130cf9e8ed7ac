package app.staff.handlers

import android.widget.Toast
import com.restaurant.os.staff.model.SetRecommendedRequest
import com.restaurant.os.staff.model.StationDish
import com.restaurant.os.staff.ui.KitchenActivity

suspend fun KitchenActivity.setDishRecommended(dish: StationDish, recommended: Boolean) {
    try {
        // A failed call or a refusal ends with a message and no reload.
        check(api.setRecommended(dish.id, SetRecommendedRequest(recommended)).body()?.code == 0)
    } catch (e: Exception) {
        Toast.makeText(this, "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
        return
    }
}
