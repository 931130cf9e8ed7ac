/*
 * Handles swipe-to-refresh, bottom-navigation selection and IME content commits for whatever host
 * object the caller supplies. onRefresh reloads one screen picked by kind. For the dashboard,
 * orders and tables tabs, onNavigationItemSelected switches the OwnerActivity's content. For the
 * more tab it filters a fixed entry list by owner status and menu permissions, groups the result
 * into four titled sections and shows them as clickable rows in a Material dialog.
 * commitInputContent is what ImeCommitConnection calls first: it requests URI read permission when
 * flagged, then forwards the content to the host view.
 */
package app.staff.handlers;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import android.content.ClipData;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.support.ViewBindings;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationBarView;
import com.restaurant.os.staff.R;
import com.restaurant.os.staff.ui.AdminOrderDetailActivity;
import com.restaurant.os.staff.ui.AdminTablesActivity;
import com.restaurant.os.staff.ui.KitchenActivity;
import com.restaurant.os.staff.ui.OwnerActivity;
import com.restaurant.os.staff.ui.SimpleListActivity;
import com.restaurant.os.staff.ui.StockAlertsActivity;
import com.restaurant.os.staff.ui.TableDetailActivity;
import com.restaurant.os.staff.ui.TablesActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Serves three roles chosen by the caller: kind picks the host screen to reload in onRefresh(),
 * onNavigationItemSelected treats host as OwnerActivity, and commitInputContent treats host as a View. A host of the wrong type fails
 * with ClassCastException at the cast.
 */
public final class RefreshAndNavigationListener
        implements SwipeRefreshLayout.OnRefreshListener, NavigationBarView.OnItemSelectedListener {

    /**
     * Read only by onRefresh. Values 2, 3, 4, 5, 7, 8, 9 and 10 each select one screen, and any
     * other value, for example 0 or 6, falls through to TablesActivity.
     */
    public final int kind;
    /**
     * Cast anew in each method, so a single instance works only for the methods whose cast matches
     * the host's runtime type.
     */
    public final Object host;

    public RefreshAndNavigationListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    // Reloads the data of the host screen selected by kind.
    @Override
    public void onRefresh() {
        // Each case casts host before calling, so a kind paired with a host of another type throws
        // here rather than silently doing nothing.
        switch (kind) {
            case 2:
                ((AdminOrderDetailActivity) host).reloadOrder();
                break;
            case 3:
                ((TableListFragment) host).loadTables();
                break;
            case 4:
                ((AdminTablesActivity) host).loadTables();
                break;
            case 5:
                ((KitchenActivity) host).reloadTask();
                break;
            case 7:
                ((OrderCenterFragment) host).loadOrders();
                break;
            case 8:
                ((SimpleListActivity) host).refresh();
                break;
            case 9:
                ((StockAlertsActivity) host).reloadAlerts();
                break;
            case 10:
                ((TableDetailActivity) host).reloadDetail();
                break;
            default:
                ((TablesActivity) host).loadTables();
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The cast comes before any id check, so even an unhandled item throws if host is not an
        // OwnerActivity.
        OwnerActivity activity = (OwnerActivity) host;
        int id = item.getItemId();
        // Returning true for the three primary tabs lets the navigation bar mark the tapped item
        // as selected once the activity has recorded it and swapped the fragment.
        if (id == R.id.nav_dashboard || id == R.id.nav_orders || id == R.id.nav_tables) {
            activity.selectedNavId = item.getItemId();
            activity.showContentFragment(item.getItemId());
            return true;
        }
        // Every id other than the three tabs and nav_more is reported unhandled.
        if (id != R.id.nav_more) {
            return false;
        }
        // Twenty-two entries with distinct labels, and the OwnerMenuAction codes 0 through 21 each
        // appear once. Four entries share the menu key "dashboard", so one permission decides all
        // four. The label map built below depends on labels staying unique.
        List<MoreEntry> allItems = CollectionsKt.listOf(new MoreEntry[] {
                new MoreEntry(
                        "服务工作台",
                        "staff",
                        new OwnerMenuAction(
                                activity,
                                15),
                        4),
                new MoreEntry(
                        "桌台资料维护",
                        "tables",
                        new OwnerMenuAction(
                                activity,
                                4),
                        4),
                new MoreEntry(
                        "吧台收银",
                        "bar",
                        new OwnerMenuAction(
                                activity,
                                7),
                        4),
                new MoreEntry(
                        "包厢预订",
                        "reservation",
                        new OwnerMenuAction(
                                activity,
                                8),
                        4),
                new MoreEntry(
                        "厨房 KDS",
                        "kds",
                        new OwnerMenuAction(
                                activity,
                                9),
                        4),
                new MoreEntry(
                        "备餐计划",
                        "prep",
                        new OwnerMenuAction(
                                activity,
                                10),
                        4),
                new MoreEntry(
                        "菜品库存",
                        "stock",
                        new OwnerMenuAction(
                                activity,
                                11),
                        4),
                new MoreEntry(
                        "原料与 BOM",
                        "materials",
                        new OwnerMenuAction(
                                activity,
                                12),
                        4),
                new MoreEntry(
                        "菜品 / 菜单",
                        "dashboard",
                        new OwnerMenuAction(
                                activity,
                                13),
                        4),
                new MoreEntry(
                        "套餐管理",
                        "dashboard",
                        new OwnerMenuAction(
                                activity,
                                14),
                        4),
                new MoreEntry(
                        "付款模式",
                        "dashboard",
                        new OwnerMenuAction(
                                activity,
                                16),
                        4),
                new MoreEntry(
                        "营业报表",
                        "dashboard",
                        new OwnerMenuAction(
                                activity,
                                17),
                        4),
                new MoreEntry(
                        "营业日 / 交班",
                        "business-day",
                        new OwnerMenuAction(
                                activity,
                                18),
                        4),
                new MoreEntry(
                        "财务系统",
                        "finance",
                        new OwnerMenuAction(
                                activity,
                                19),
                        4),
                new MoreEntry(
                        "会员档案",
                        "customers",
                        new OwnerMenuAction(
                                activity,
                                20),
                        4),
                new MoreEntry(
                        "口味模板",
                        "taste-options",
                        new OwnerMenuAction(
                                activity,
                                21),
                        4),
                new MoreEntry(
                        "打印管理",
                        "print",
                        new OwnerMenuAction(
                                activity,
                                0),
                        4),
                new MoreEntry(
                        "操作日志",
                        "operations",
                        new OwnerMenuAction(
                                activity,
                                1),
                        4),
                new MoreEntry(
                        "系统运维",
                        "system",
                        new OwnerMenuAction(
                                activity,
                                2),
                        4),
                new MoreEntry(
                        "用户管理",
                        "users",
                        new OwnerMenuAction(
                                activity,
                                3),
                        4),
                new MoreEntry(
                        "角色权限",
                        null,
                        new OwnerMenuAction(
                                activity,
                                5),
                        2),
                new MoreEntry(
                        "应用设置",
                        "settings",
                        new OwnerMenuAction(
                                activity,
                                6),
                        4)
        });
        // Keep only the entries this user may open.
        List<MoreEntry> visible = new ArrayList<>();
        // Filtering keeps allItems order, but display order comes later from the section
        // definitions, not from this list.
        for (MoreEntry entry : allItems) {
            String menuKey = entry.menuKey;
            // The owner check runs before the menu-key check, so an owner-only entry is dropped
            // for other users even when its key would be allowed.
            if (entry.ownerOnly && !activity.isOwnerOrSuperAdmin()) {
                continue;
            }
            // A null key skips isMenuAllowed entirely, so such an entry, like the role-permission
            // one, can be hidden only by the owner-only test.
            if (menuKey == null || activity.isMenuAllowed(menuKey)) {
                visible.add(entry);
            }
        }
        // With nothing permitted, no dialog is built and the tap is reported unhandled.
        if (visible.isEmpty()) {
            return false;
        }
        // Inflated without a parent, so the layout root gets no parent-derived layout params; the
        // dialog supplies its own sizing later.
        View content = activity.getLayoutInflater()
                .inflate(R.layout.activity_owner_more, (ViewGroup) null, false);
        // Each required child is looked up and a missing one fails immediately with its resource
        // name, before any state is changed.
        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(content, R.id.more_scroll);
        if (nestedScrollView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(content.getResources().getResourceName(R.id.more_scroll)));
        }
        LinearLayout moreList = (LinearLayout) ViewBindings.findChildViewById(content, R.id.more_list);
        if (moreList == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(content.getResources().getResourceName(R.id.more_list)));
        }
        TextView subtitleView = (TextView) ViewBindings.findChildViewById(content, R.id.more_subtitle);
        if (subtitleView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(content.getResources().getResourceName(R.id.more_subtitle)));
        }
        // The close button is only checked for presence here and gets no listener; the dialog's
        // own negative button does the closing.
        if ((TextView) ViewBindings.findChildViewById(content, R.id.btn_more_close) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(content.getResources().getResourceName(R.id.btn_more_close)));
        }
        // The layout root itself must be a LinearLayout, or this cast throws.
        LinearLayout rootLayout = (LinearLayout) content;
        // Counts entries, not sections: with all 22 permitted the subtitle begins "22".
        subtitleView.setText(visible.size()
                + " 项可用功能 · 按工作区域快速进入");
        ViewGroup.LayoutParams layoutParams = nestedScrollView.getLayoutParams();
        // Caps the scroll area at the smaller of 56% of screen height and activity.dpToPx(640).
        // Example: heightPixels 2000 gives 1120, which wins unless dpToPx(640) is below 1120.
        layoutParams.height = Math.min(
                (int) (((float) activity.getResources().getDisplayMetrics().heightPixels) * 0.56f),
                activity.dpToPx(640));
        nestedScrollView.setLayoutParams(layoutParams);
        MaterialAlertDialogBuilder dialogBuilder =
                new MaterialAlertDialogBuilder(activity);
        dialogBuilder.setView(rootLayout);
        // A null listener still works because AlertDialog buttons dismiss the dialog on click.
        dialogBuilder.setNegativeButton("关闭", null);
        // The dialog is created before the rows so each row's ClickDispatcher can be given it.
        AlertDialog dialog = dialogBuilder.create();
        // mapCapacity sizes the map for the expected count without rehashing, with 16 as the
        // floor. Example: 22 visible entries give 22 / 0.75 + 1, truncated to 30.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(visible, 10));
        LinkedHashMap<String, MoreEntry> entriesByLabel = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (MoreEntry entry : visible) {
            // put would overwrite an entry with a repeated label, which is why labels must stay
            // unique.
            entriesByLabel.put(entry.label, entry);
        }
        // Labels here must match the entry labels exactly; an entry whose label is in no section
        // would be counted in the subtitle but never shown. The four sections list 4, 4, 8 and 6
        // labels, covering all 22 entries.
        Iterable sectionDefs = CollectionsKt.listOf(new MoreSection[] {
                new MoreSection(
                        "前台",
                        CollectionsKt.listOf(new String[] {
                                "服务工作台",
                                "桌台资料维护",
                                "吧台收银",
                                "包厢预订"
                        })),
                new MoreSection(
                        "厨房",
                        CollectionsKt.listOf(new String[] {
                                "厨房 KDS",
                                "备餐计划",
                                "菜品库存",
                                "原料与 BOM"
                        })),
                new MoreSection(
                        "经营",
                        CollectionsKt.listOf(new String[] {
                                "菜品 / 菜单",
                                "套餐管理",
                                "付款模式",
                                "营业报表",
                                "营业日 / 交班",
                                "财务系统",
                                "会员档案",
                                "口味模板"
                        })),
                new MoreSection(
                        "系统",
                        CollectionsKt.listOf(new String[] {
                                "打印管理",
                                "操作日志",
                                "系统运维",
                                "用户管理",
                                "角色权限",
                                "应用设置"
                        }))
        });
        // Pairs of section title and its visible entries; empty sections are left out.
        ArrayList<Pair> sections = new ArrayList<>();
        for (Object sectionObj : sectionDefs) {
            MoreSection moreSection = (MoreSection) sectionObj;
            Iterable labels = moreSection.labels;
            ArrayList sectionEntries = new ArrayList();
            for (Object label : labels) {
                MoreEntry moreEntry = entriesByLabel.get((String) label);
                if (moreEntry != null) {
                    sectionEntries.add(moreEntry);
                }
            }
            // A section with no permitted entries yields no pair, so it gets neither a header nor
            // a card.
            List list = sectionEntries.isEmpty() ? null : sectionEntries;
            Pair pair = list != null ? new Pair(moreSection.title, list) : null;
            if (pair != null) {
                sections.add(pair);
            }
        }
        // Index within the current section, used only for the divider test and reset after each
        // section.
        int rowIndex = 0;
        Iterator it = sections.iterator();
        int sectionIndex = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int nextSectionIndex = sectionIndex + 1;
            // These overflow guards trip only if a counter wraps past Integer.MAX_VALUE.
            if (sectionIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Pair section = (Pair) next;
            TextView sectionHeader = new TextView(activity);
            String title = (String) section.getFirst();
            List sectionItems = (List) section.getSecond();
            sectionHeader.setText(title);
            sectionHeader.setTextSize(12.0f);
            sectionHeader.setTextColor(activity.getColor(R.color.owner_text_sub));
            sectionHeader.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            sectionHeader.setLetterSpacing(0.08f);
            // The first header gets 10 dp top padding and later ones 20 dp, which spaces each
            // header from the card above it.
            sectionHeader.setPadding(
                    activity.dpToPx(4),
                    sectionIndex == 0 ? activity.dpToPx( 10) : activity.dpToPx( 20),
                    activity.dpToPx(4),
                    activity.dpToPx(8));
            moreList.addView(sectionHeader);
            LinearLayout card = new LinearLayout(activity);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackground(activity.getDrawable(R.drawable.bg_owner_in_card));
            // Clipping to the card background's outline keeps the rows' touch feedback inside the
            // card's shape.
            card.setClipToOutline(true);
            for (Object entryObj : sectionItems) {
                int nextRowIndex = rowIndex + 1;
                if (rowIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                MoreEntry entry = (MoreEntry) entryObj;
                LinearLayout row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinimumHeight(activity.dpToPx( 54));
                row.setPadding(
                        activity.dpToPx( 16),
                        0,
                        activity.dpToPx( 12),
                        0);
                row.setClickable(true);
                row.setFocusable(true);
                TypedValue typedValue = new TypedValue();
                // With resolveRefs true, resourceId points to the theme's selectable background
                // drawable, giving each row standard press feedback.
                activity.getTheme().resolveAttribute(
                        android.R.attr.selectableItemBackground,
                        typedValue,
                        true);
                row.setBackgroundResource(typedValue.resourceId);
                row.setContentDescription(entry.label);
                row.setOnClickListener(new ClickDispatcher(dialog, 8, entry));
                TextView labelView = new TextView(activity);
                labelView.setText(entry.label);
                labelView.setTextSize(14.0f);
                labelView.setTextColor(activity.getColor(R.color.owner_text));
                labelView.setGravity(Gravity.CENTER_VERTICAL);
                // Zero width with weight 1 gives the label all space left after the fixed 28 dp
                // arrow column.
                row.addView(labelView,
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                TextView arrowView = new TextView(activity);
                arrowView.setText("›");
                arrowView.setTextSize(22.0f);
                arrowView.setTextColor(activity.getColor(R.color.owner_text_tertiary));
                arrowView.setGravity(Gravity.CENTER);
                row.addView(arrowView,
                        new LinearLayout.LayoutParams(
                                activity.dpToPx( 28),
                                activity.dpToPx( 54)));
                card.addView(row);
                // Divider between rows, not after the last one.
                if (rowIndex < CollectionsKt.getLastIndex(sectionItems)) {
                    // Example: a section of three rows has last index 2, so dividers follow rows 0
                    // and 1 only.
                    View divider = new View(activity);
                    divider.setBackgroundColor(activity.getColor(R.color.owner_divider));
                    LinearLayout.LayoutParams dividerParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.dpToPx( 1));
                    dividerParams.setMarginStart(activity.dpToPx( 16));
                    card.addView(divider, dividerParams);
                }
                rowIndex = nextRowIndex;
            }
            moreList.addView(card,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Resetting is required because the divider test compares rowIndex with the current
            // section's last index.
            rowIndex = 0;
            sectionIndex = nextSectionIndex;
        }
        // The show listener is attached before show() so that it fires for this showing.
        dialog.setOnShowListener(new OwnerDialogShowListener(dialog, activity));
        dialog.show();
        // The window is resized after show(): width is the smaller of 92% of screen width and
        // activity.dpToPx(560), height wraps content. Example: widthPixels 1080 gives 993.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(
                    Math.min(
                            (int) (((float) activity.getResources().getDisplayMetrics().widthPixels)
                                    * 0.92f),
                            activity.dpToPx( 560)),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Both paths return false, so the navigation bar does not mark the more item as
            // selected and the previous tab stays highlighted.
            return false;
        }
        return false;
    }

    // Hands content committed by the IME to the host view as a receive-content payload.
    public boolean commitInputContent(InputContentInfoCompat contentInfo, int flags, Bundle bundle) {
        // The IME grants read permission on the content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                // A failed permission request returns false, which lets ImeCommitConnection pass
                // the content to the wrapped connection instead.
                contentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The platform object is stored in the extras under the androidx key, so receivers can
            // reach the original content info.
            Parcelable platformContentInfo = (Parcelable) contentInfo.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // Copying keeps the caller's bundle unmodified when the extra is added.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", platformContentInfo);
        }
        // One ClipData item carrying the content URI, described by the IME's description.
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        ContentInfoCompat.Builder payloadBuilder;
        // SOURCE_INPUT_METHOD is passed on both branches, so receivers see the same source on every SDK
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            payloadBuilder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        } else {
            payloadBuilder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        }
        // The link URI is optional and may be null.
        payloadBuilder.setLinkUri(contentInfo.getLinkUri());
        payloadBuilder.setExtras(bundle);
        // performReceiveContent returns whatever part the view did not consume, or null when all
        // of it was consumed, so true means fully handled.
        return ViewCompat.performReceiveContent((View) host, payloadBuilder.build()) == null;
    }
}
