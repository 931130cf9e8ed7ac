/*
 * Acts as a ViewPager2 page callback in one of two modes, fixed by the constructor used. In mode 1
 * it fans each event out, in list order, to the callbacks stored in an ArrayList created with
 * capacity 3, and rethrows any ConcurrentModificationException raised during dispatch as an
 * IllegalStateException. In mode 0 the same field holds a KitchenActivity, and only page selection
 * does anything: it moves the table tab highlight and scrolls the tab strip to the new page.
 */
package app.staff.handlers;

import androidx.viewpager2.widget.ViewPager2;
import com.restaurant.os.staff.databinding.ActivityKitchenBinding;
import com.restaurant.os.staff.ui.KitchenActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    public final int mode;
    /**
     * Typed Object because it holds either the callback list in mode 1 or the activity in mode 0;
     * each method casts it according to mode.
     */
    public final Object listeners;

    public PageChangeDispatcher() {
        super();
        this.mode = 1;
        this.listeners = new ArrayList(3);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        switch (this.mode) {
            case 1:
                try {
                    final ArrayList listeners = (ArrayList) this.listeners;
                    int size = listeners.size();
                    int i = 0;
                    while (i < size) {
                        final Object callback = listeners.get(i);
                        i++;
                        ((ViewPager2.OnPageChangeCallback) callback).onPageScrollStateChanged(state);
                    }
                    return;
                } catch (final ConcurrentModificationException cause) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", cause);
                }
            default:
                // Mode 0 ignores scroll state changes.
                return;
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        switch (this.mode) {
            case 1:
                try {
                    final ArrayList listeners = (ArrayList) this.listeners;
                    int size = listeners.size();
                    int i = 0;
                    while (i < size) {
                        final Object callback = listeners.get(i);
                        i++;
                        ((ViewPager2.OnPageChangeCallback) callback).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (final ConcurrentModificationException cause) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", cause);
                }
            default:
                // Mode 0 has no use for scroll offsets, so they are dropped.
                return;
        }
    }

    @Override
    public final void onPageSelected(final int position) {
        switch (this.mode) {
            // Here the list dispatch sits under default, so any mode other than 0 fans out,
            // whereas the two methods above fan out only for mode 1.
            case 0:
                // Keep the table tabs in step with the selected page
                final KitchenActivity activity = (KitchenActivity) this.listeners;
                final TableTabAdapter tableTabAdapter = activity.tableTabAdapter;
                // selectTab ignores an unchanged or out-of-range position, while the smooth scroll
                // below still runs.
                tableTabAdapter.selectTab(position);
                final ActivityKitchenBinding binding = activity.binding;
                binding.tableTabs.smoothScrollToPosition(position);
                return;
            default:
                try {
                    final ArrayList listeners = (ArrayList) this.listeners;
                    int size = listeners.size();
                    int i = 0;
                    while (i < size) {
                        final Object callback = listeners.get(i);
                        i++;
                        ((ViewPager2.OnPageChangeCallback) callback).onPageSelected(position);
                    }
                    return;
                } catch (final ConcurrentModificationException cause) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", cause);
                }
        }
    }

    /**
     * The activity's tab adapter and binding are read at each page selection, not here, so they
     * only need to be set before the first selection event.
     */
    public PageChangeDispatcher(final KitchenActivity activity) {
        super();
        this.mode = 0;
        this.listeners = activity;
    }
}
