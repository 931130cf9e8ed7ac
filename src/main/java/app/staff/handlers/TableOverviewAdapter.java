/*
 * Shows tables as a RecyclerView list split into area sections. submitTables groups the given
 * tables by area, using the trimmed area or one derived from the table number. It then builds
 * rows, each area's header followed by its tables, stores them in rows and refreshes the whole
 * list. getItemViewType, onCreateViewHolder and onBindViewHolder read those rows: headers show a
 * name and count, and table cards show a status badge, a summary and two click listeners tied to
 * this adapter. Stable ids come from each row's id, negative for headers and the table id for
 * cards.
 */
package app.staff.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.model.TableOverview;

import app.support.ViewBindings;

import com.restaurant.os.staff.databinding.ItemTableCardBinding;
import com.restaurant.os.staff.databinding.ItemTableSectionBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class TableOverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Flat list of all tables in grouped order, refilled by submitTables and returned by
     * getTables; its order can differ from the order the tables were given in.
     */
    public final List<TableOverview> items = new ArrayList<>();
    public final Function1 onTableClick;
    public final Function1 onHeaderClick;
    /**
     * Typed Object but always holding a List of Row: it starts empty and is replaced, not edited,
     * by submitTables, which is why every reader casts it.
     */
    public Object rows;

    public TableOverviewAdapter(Function1 onTableClick, Function1 onHeaderClick) {
        super();
        this.onTableClick = onTableClick;
        this.onHeaderClick = onHeaderClick;
        // Ids come from getItemId, so RecyclerView can match rows across the full refresh that
        // submitTables does.
        setHasStableIds(true);
        this.rows = EmptyList.INSTANCE;
    }

    @Override
    public final int getItemCount() {
        return ((List) this.rows).size();
    }

    /**
     * A header's id is built from its position and name, a card's id is its table id.
     */
    @Override
    public final long getItemId(int position) {
        return ((Row) ((List) this.rows).get(position)).getId();
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 1 is a section header and 2 is a table card, and onCreateViewHolder relies on the same
        // numbering. Any other row type throws.
        Row row = (Row) ((List) this.rows).get(position);
        if (row instanceof SectionItem) {
            return 1;
        }
        if (!(row instanceof TableItem)) {
            throw new NoWhenBranchMatchedException();
        }
        return 2;
    }

    /**
     * The row type decides the holder cast, which matches because onCreateViewHolder built the
     * holder from the same row's view type.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = (Row) ((List) this.rows).get(position);
        if (row instanceof SectionItem) {
            TableGroupViewHolder itemHolder = (TableGroupViewHolder) holder;
            SectionItem sectionItem = (SectionItem) row;
            String name = sectionItem.name;
            int count = sectionItem.count;
            ItemTableSectionBinding groupBinding = itemHolder.binding;
            groupBinding.nameText.setText(name);
            // The count is the number of tables in the area, followed by a fixed suffix.
            groupBinding.countText.setText(count + "桌");
            return;
        }
        if (!(row instanceof TableItem)) {
            throw new NoWhenBranchMatchedException();
        }
        TableCardViewHolder tableCardViewHolder = (TableCardViewHolder) holder;
        TableOverview tableOverview = ((TableItem) row).table;
        TableOverviewAdapter tableOverviewAdapter = tableCardViewHolder.adapter;
        ItemTableCardBinding binding = tableCardViewHolder.binding;
        View root = binding.root;
        TextView statusText = binding.statusText;
        Context context = root.getContext();
        String status = tableOverview.getStatus();
        // status label, background drawable and text colour
        Triple statusStyle;
        // Statuses are compared exactly and case-sensitively against the three strings.
        if (status.equals("OCCUPIED")) {
            statusStyle = new Triple("就餐中", 2131165306, 2131034920);
        } else if (status.equals("CLEANING")) {
            statusStyle = new Triple("未打扫", 2131165305, 2131034914);
        } else if (status.equals("RESERVED")) {
            statusStyle = new Triple("预订", 2131165305, 2131034923);
        } else {
            // Any other status, including an unknown one, gets the idle style.
            statusStyle = new Triple("空闲", 2131165320, 2131034950);
        }
        String label = (String) statusStyle.getFirst();
        int backgroundRes = ((Integer) statusStyle.getSecond()).intValue();
        int textColorRes = ((Integer) statusStyle.getThird()).intValue();
        binding.tableNoText.setText(tableOverview.getTableNo());
        statusText.setText(label);
        statusText.setBackgroundResource(backgroundRes);
        statusText.setTextColor(ContextCompat.getColor(context, textColorRes));
        String summary;
        // A card shows the free text only with no session and a total of zero or less; for
        // example, no session but a total of 35.0 still shows the spending line.
        if (tableOverview.getSessionToken() == null && tableOverview.getTotalAmount() <= 0.0) {
            summary = "可开台";
        } else {
            StringBuilder sb = new StringBuilder();
            // %.0f rounds the total to whole units, so 128.6 shows as 129.
            sb.append(String.format("消费 ¥%.0f", tableOverview.getTotalAmount()));
            sb.append(" · 未完成订单 " + tableOverview.getPendingOrders());
            // The urged-order part is left out when the count is zero or less.
            if (tableOverview.getUrgedOrders() > 0) {
                sb.append(" · 催单 " + tableOverview.getUrgedOrders());
            }
            summary = sb.toString();
        }
        binding.summaryText.setText(summary);
        // The card and its status badge get separate TableClickListeners over the same table, mode
        // 0 for the card and 1 for the badge; they are rebuilt on every bind, so a recycled view
        // never keeps an old table.
        binding.root.setOnClickListener(new TableClickListener(tableOverviewAdapter, tableOverview, 0));
        statusText.setOnClickListener(new TableClickListener(tableOverviewAdapter, tableOverview, 1));
    }

    /**
     * Type 1 inflates the header layout; every other type, which getItemViewType gives only as 2,
     * inflates the card layout.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131427426, parent, false);
            // missingId follows the lookups, so the exception names the first absent child.
            int missingId = 2131231437;
            TextView countText = (TextView) ViewBindings.findChildViewById(view, 2131231437);
            if (countText != null) {
                missingId = 2131231438;
                TextView nameText = (TextView) ViewBindings.findChildViewById(view, 2131231438);
                if (nameText != null) {
                    LinearLayout root = (LinearLayout) view;
                    return new TableGroupViewHolder(new ItemTableSectionBinding(root, countText, nameText));
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427422, parent, false);
        int missingId = 2131230863;
        TextView statusText = (TextView) ViewBindings.findChildViewById(view, 2131230863);
        if (statusText != null) {
            missingId = 2131231460;
            TextView summaryText = (TextView) ViewBindings.findChildViewById(view, 2131231460);
            if (summaryText != null) {
                missingId = 2131231462;
                TextView tableNoText = (TextView) ViewBindings.findChildViewById(view, 2131231462);
                if (tableNoText != null) {
                    LinearLayout root = (LinearLayout) view;
                    // The holder keeps this adapter, which onBindViewHolder passes on to the click
                    // listeners.
                    return new TableCardViewHolder(this, new ItemTableCardBinding(root, statusText, summaryText, tableNoText));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Replaces the whole content: tables keep their input order within an area, and areas appear
     * in the order their first table appears, through the LinkedHashMap.
     */
    public final void submitTables(List<TableOverview> tables) {
        LinkedHashMap<String, List<TableOverview>> groups = new LinkedHashMap<>();
        for (TableOverview tableOverview : tables) {
            String areaName = tableOverview.getArea();
            // A blank area is treated as missing; for example "  " trims to empty and falls
            // through to the derived area.
            if (areaName != null) {
                String trimmedArea = StringsKt.trim((CharSequence) areaName).toString();
                if (trimmedArea != null) {
                    areaName = trimmedArea.length() > 0 ? trimmedArea : null;
                }
            }
            // without an area, derive it from the table number
            if (areaName == null) {
                String tableNo = StringsKt.trim((CharSequence) tableOverview.getTableNo()).toString();
                // Only the K test uses the upper-cased number, so k12 and K12 both match it; the
                // other prefixes are compared against the trimmed number as is.
                String upperTableNo = tableNo.toUpperCase(Locale.ROOT);
                if (StringsKt.startsWith(upperTableNo, "K", false)) {
                    areaName = "包厢";
                } else if (StringsKt.startsWith(tableNo, "北", false)) {
                    areaName = "北区";
                } else if (StringsKt.startsWith(tableNo, "西", false)) {
                    areaName = "西区";
                } else if (StringsKt.startsWith(tableNo, "外卖", false)) {
                    areaName = "外卖";
                } else {
                    // Numbers that match no prefix go to a default area.
                    areaName = "大厅";
                }
            }
            // Given and derived area names share one map, so a table whose explicit area equals a
            // derived name lands in the same section.
            List<TableOverview> group = groups.get(areaName);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(areaName, group);
            }
            group.add(tableOverview);
        }
        ArrayList<TableGroup> tableGroups = new ArrayList<>(groups.size());
        for (Map.Entry<String, List<TableOverview>> entry : groups.entrySet()) {
            tableGroups.add(new TableGroup(entry.getKey(), entry.getValue()));
        }
        List<TableOverview> items = this.items;
        // items is cleared and refilled in place rather than replaced, so the list returned
        // earlier by getTables stays the same object.
        items.clear();
        ArrayList allTables = new ArrayList<>();
        for (TableGroup tableGroup : tableGroups) {
            allTables.addAll(tableGroup.items);
        }
        items.addAll(allTables);
        ArrayList rowBuilder = new ArrayList(10);
        int index = 0;
        for (TableGroup tableGroup : tableGroups) {
            int nextIndex = index + 1;
            // Throws if the int counter has overflowed past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String name = tableGroup.name;
            List groupTables = tableGroup.items;
            int count = groupTables.size();
            // section ids are negative so they never collide with table ids
            long sectionId = -1000000L - index;
            // The name's hash, clamped to 0 when negative, is subtracted as well: at index 1 a
            // name hashing to 42 gives -1000000 - 1 - 42 = -1000043, while a negative hash leaves
            // -1000001.
            long nameHash = tableGroup.name.hashCode();
            if (nameHash < 0L) {
                nameHash = 0L;
            }
            rowBuilder.add(new SectionItem(sectionId - nameHash, name, count));
            for (TableOverview tableOverview : (List<TableOverview>) groupTables) {
                // A card's row id is its table id, which getItemId then reports.
                long tableId = tableOverview.getTableId();
                rowBuilder.add(new TableItem(tableOverview, tableId));
            }
            index = nextIndex;
        }
        this.rows = rowBuilder;
        // A full refresh: no per-item change events are sent.
        notifyDataSetChanged();
    }

    /** The tables screen's names for submitTables and for the shown tables. */
    public final void submitList(List<TableOverview> tables) {
        submitTables(tables);
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller sees its contents change on the next
     * submitTables.
     */
    public final List<TableOverview> getTables() {
        return this.items;
    }

    /** One grid row; section ids are negative so they never collide with table ids. */
    abstract static class Row {
        /**
         * Returned by getItemId as the row's stable id.
         */
        final long id;

        Row(long id) {
            this.id = id;
        }

        final long getId() {
            return this.id;
        }
    }

    /** A full-width area header with the number of tables in it. */
    static final class SectionItem extends Row {
        final String name;
        /**
         * Size of the area's table list when submitTables built the row.
         */
        final int count;

        SectionItem(long id, String name, int count) {
            super(id);
            this.name = name;
            this.count = count;
        }
    }

    /** A table card, keyed by the table id. */
    static final class TableItem extends Row {
        final TableOverview table;

        TableItem(TableOverview table, long id) {
            super(id);
            this.table = table;
        }
    }
}
