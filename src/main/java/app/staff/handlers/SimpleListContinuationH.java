/*
 * Serves as the suspended state of SimpleListActivity.loadTasteGroups. On resume it stores the
 * incoming result, sets the sign bit of label, which is the coroutine mark for a resumed frame,
 * and re-enters loadTasteGroups with itself, so that call continues from its saved label.
 */
package app.staff.handlers;

import app.coroutines.CoroutineWrapper;

import com.restaurant.os.staff.ui.SimpleListActivity;

public final class SimpleListContinuationH extends CoroutineWrapper {
   public int label;
   public Object result;
   public SimpleListActivity firstList;
   public SimpleListActivity secondList;
   public final SimpleListActivity activity;
   public SimpleListContinuationH(final SimpleListActivity activity, final CoroutineWrapper completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SimpleListActivity.loadTasteGroups(this.activity, this);
   }
}
