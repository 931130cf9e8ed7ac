package app.staff.handlers;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import java.util.ArrayList;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	public final Adapter adapter;
	public final GridLayoutManager manager;
	public final int mode;
	public HeaderSpanSizeLookup(final Adapter adapter, final GridLayoutManager manager, final int mode) {
		this.mode = mode;
		this.adapter = adapter;
		this.manager = manager;
	}

	@Override
	public final int getSpanSize(int position) {
		// Mode 0 expects an AdminKitchenListAdapter and gives TitleItem rows the full width. Any other
		// mode expects a TableOverviewAdapter and widens view type 1. A mismatched adapter fails
		// the cast.
		switch (mode) {
		case 0:
			int spanSize = 1;
			Object element = ((ArrayList)((AdminKitchenListAdapter)adapter).items).get(position);
			boolean isTitle = element instanceof TitleItem;
			if (isTitle) {
				spanSize = manager.getSpanCount();
			}

			return spanSize;
		default:
			int headerSpanSize = 1;
			int viewType = ((TableOverviewAdapter)adapter).getItemViewType(position);
			boolean isGroupHeader = viewType == 1;
			if (isGroupHeader) {
				headerSpanSize = manager.getSpanCount();
			}

			return headerSpanSize;
		}
	}
}
