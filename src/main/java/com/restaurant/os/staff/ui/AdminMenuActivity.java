/*
 * Shows the restaurant's dishes as a searchable list grouped by category, with a row of filter
 * chips, and opens dialogs to add or edit dishes, rename or reorder categories, and switch every
 * dish's availability at once. onCreate binds the layout, builds the API client from stored
 * preferences, wires the listeners and ends by calling loadData, which starts a coroutine. The
 * fields categories, dishes, stations, showAllCategories and selectedCategoryId are the shared
 * state that renderCategoryChips and refreshDishList read to rebuild the chips and the list. The
 * listener objects are each built with the activity itself, and its public fields and methods are
 * open to them.
 */
package com.restaurant.os.staff.ui;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import java.util.Collection;

import kotlinx.coroutines.BuildersKt;

import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;
import app.client.ApiFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.client.ImageLoader;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.client.StaffApi;
import app.staff.handlers.AdminMenuButtonClickListener;
import app.staff.handlers.AdminMenuDialogDismissListener;
import app.staff.handlers.AdminMenuImagePicker;
import app.staff.handlers.StationOption;
import app.staff.handlers.CategoryFilterOption;
import app.staff.handlers.ClickDispatcher;
import app.staff.handlers.ConfirmDialogShowListener;
import app.staff.handlers.DishActionHandler;
import app.staff.handlers.DishRow;
import app.staff.handlers.FieldTextWatcher;
import app.staff.handlers.LabelledValue;
import app.staff.handlers.ListDiffCallback;
import app.staff.handlers.LoadMenuAndCategoriesKt;
import app.staff.handlers.DialogFormClickListener;
import app.staff.handlers.AdminKitchenListAdapter;
import app.staff.handlers.SortCategoriesTaskKt;
import app.staff.handlers.StaffDialogClickListener;
import app.staff.handlers.TitleRow;
import app.support.CollectionUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.restaurant.os.staff.model.AdminCategory;
import com.restaurant.os.staff.model.AdminDish;
import com.restaurant.os.staff.model.AdminDishRequest;
import com.restaurant.os.staff.model.Station;

import app.client.PreferenceStore;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.restaurant.os.staff.databinding.ActivityAdminMenuBinding;
import com.restaurant.os.staff.databinding.DialogDishFormBinding;

/**
 * Any view or field marked uninitialized here is reached only through null checks that throw the
 * Kotlin uninitialized-property exception naming the missing property, so calling a method before
 * onCreate has set binding fails loudly instead of silently doing nothing.
 */
public final class AdminMenuActivity extends AppCompatActivity {

    /**
     * Holds the GetContent launcher created in the constructor. Its results are delivered to the
     * AdminMenuImagePicker built there, not to a method of this class.
     */
    public final ActivityResultLauncher activityLauncher;
    /**
     * Created in onCreate and read when resolving image URLs in showDishDialog, which throws if it
     * is still unset.
     */
    public PreferenceStore prefs;
    public StaffApi api;
    /**
     * Set once in onCreate before the recycler view gets it. refreshDishList returns early while
     * it is null, so a refresh requested before onCreate finishes has no effect.
     */
    public AdminKitchenListAdapter dishAdapter;
    public ActivityAdminMenuBinding binding;

    /**
     * These three lists start empty, so the first chip and list builds work before any data
     * arrives. They are replaced as whole lists, never mutated in place: moveCategory copies
     * categories before swapping entries.
     */
    public List<AdminCategory> categories = Collections.emptyList();
    public List<AdminDish> dishes = Collections.emptyList();
    public List<Station> stations = Collections.emptyList();
    /**
     * True means no category filter. When it is false, selectedCategoryId picks the category, and
     * a null selectedCategoryId means dishes whose categoryId is null.
     */
    public boolean showAllCategories = true;
    public Long selectedCategoryId;
    /**
     * Replaced each time showDishDialog builds a form, so it always refers to the most recently
     * opened dish dialog.
     */
    public DialogDishFormBinding dishFormBinding;

    public AdminMenuActivity() {
        super();
        // Registers the image picker result callback; this must happen before the activity is STARTED.
        AdminMenuImagePicker callback = new AdminMenuImagePicker(this);
        // The AdminMenuImagePicker created here is a different instance from the one onCreate
        // later gives to the swipe-refresh layout.
        this.activityLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), callback);
    }

    /** The names the handlers use for the API client and the chip refresh. */
    public final StaffApi getApi() { return api; }
    /**
     * Instance entry point for callers that hold the activity; it delegates to the static version
     * with this.
     */
    public final void renderCategoryChips() { renderCategoryChips(this); }

    /**
     * Rebuilds the category chips from scratch on every call. The order is always the "全部分类" chip
     * first, then one chip per entry of categories, then the "未分类" chip. Only the first chip is
     * built with enabled true.
     */
    public static final void renderCategoryChips(AdminMenuActivity adminMenuActivity) {
        // The "全部分类" option is the only one created with enabled true. Both it and the "未分类"
        // option carry a null number, and the enabled flag is what tells them apart during
        // selection.
        List allOption = CollectionsKt.listOf(new CategoryFilterOption("全部分类", null, true));
        ArrayList categoryOptions = new ArrayList(adminMenuActivity.categories.size());
        for (Object categoryObj : adminMenuActivity.categories) {
            AdminCategory item = (AdminCategory) categoryObj;
            categoryOptions.add(new CategoryFilterOption(item.getName(), Long.valueOf(item.getId()), false));
        }
        // Concatenation builds the full option list, for example categories [Hot, Cold] give 全部分类,
        // Hot, Cold, 未分类, four chips in all.
        List plusAll = CollectionsKt.plus((Collection) allOption, (Iterable) categoryOptions);
        List options = CollectionsKt.plus((Collection) plusAll, new CategoryFilterOption("未分类", null, false));
        ActivityAdminMenuBinding activityBinding = adminMenuActivity.binding;
        if (activityBinding != null) {
            // Removing all views first keeps the chips from duplicating when this runs again after
            // a reload or reorder.
            activityBinding.categoryChips.removeAllViews();
            Iterator it = options.iterator();
            while (it.hasNext()) {
                CategoryFilterOption label = (CategoryFilterOption) it.next();
                // Chips are created in code, so the checkable state, hidden check icon, zero
                // stroke and colour lists must all be set here for each chip. The two colour state
                // lists come from resources.
                Chip chip = new Chip(adminMenuActivity, null);
                boolean isSelected = label.enabled;
                chip.setText(label.label);
                chip.setCheckable(true);
                chip.setCheckedIconVisible(false);
                chip.setChipStrokeWidth(0.0f);

                chip.setChipBackgroundColor(ContextCompat.getColorStateList(adminMenuActivity, 2131034935));
                chip.setTextColor(ContextCompat.getColorStateList(adminMenuActivity, 2131034936));
                // Each chip gets its own ClickDispatcher carrying mode 2 and the option it shows,
                // so a click can tell which filter was chosen without reading the chip text.
                chip.setOnClickListener(new ClickDispatcher(adminMenuActivity, 2, label));
                // With showAllCategories true, only the "全部分类" chip is checked. Otherwise, a chip
                // is checked only if it is not that chip and its number equals selectedCategoryId.
                // A null selectedCategoryId therefore checks the "未分类" chip, whose value is null.
                if (!adminMenuActivity.showAllCategories) {
                     if (!isSelected && Intrinsics.areEqual(label.number, adminMenuActivity.selectedCategoryId)) {
                         isSelected = true;
                     } else {
                         isSelected = false;
                     }
                }
                chip.setChecked(isSelected);
                ActivityAdminMenuBinding activityBinding2 = adminMenuActivity.binding;
                if (activityBinding2 != null) {
                    activityBinding2.categoryChips.addView(chip);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    // Bits 2 and 4 of defaultsMask keep the dish's own availability and recommendation flags.
    public static AdminDishRequest toDishRequest(AdminMenuActivity adminMenuActivity, AdminDish adminDish, int available, int recommended, int defaultsMask) {
        // Every field except the two flags is copied unchanged from adminDish, and the final
        // argument is always null. For example, with defaultsMask 2, available 0 and recommended
        // 1, the request keeps the dish's current availability and sets recommended to 1.
        double price = adminDish.getPrice();
        int availableFlag = ((defaultsMask & 2) != 0) ? adminDish.isAvailable() : available;
        int recommendedFlag = ((defaultsMask & 4) != 0) ? adminDish.isRecommended() : recommended;
        return new AdminDishRequest(adminDish.getName(), adminDish.getCategoryId(), adminDish.getStationId(), price, adminDish.getUnit(), Integer.valueOf(adminDish.getBasePriority()), Integer.valueOf(adminDish.getAvgCookMinutes()), Integer.valueOf(availableFlag), adminDish.getDailyStockLimit(), adminDish.getRemainingStock(), Integer.valueOf(recommendedFlag), Integer.valueOf(adminDish.getSupportsHalfPortion()), Integer.valueOf(adminDish.getSortOrder()), adminDish.getImageUrl(), null);
    }

    /**
     * The views must be found and bound before anything else, because every later step reads
     * this.binding. loadData is the last call, so the list, listeners and refresh spinner all
     * exist before data starts loading.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent. The nested lookups below each use
        // CollectionUtils.findDescendantById on this tree, and the first lookup that returns null
        // ends the chain at the throw after the nesting.
        View view = getLayoutInflater().inflate(2131427357, null, false);
        // missingId always holds the id being looked up. When a view is absent, the exception at the end
        // names that exact resource.
        int missingId = 2131230822;
        MaterialButton manageButton = (MaterialButton) CollectionUtils.findDescendantById(view, 2131230822);
        if (manageButton != null) {
            missingId = 2131230843;
            MaterialButton addDishButton = (MaterialButton) CollectionUtils.findDescendantById(view, 2131230843);
            if (addDishButton != null) {
                missingId = 2131230893;
                ChipGroup categoryChips = (ChipGroup) CollectionUtils.findDescendantById(view, 2131230893);
                if (categoryChips != null) {
                    missingId = 2131230990;
                    TextInputEditText searchInput = (TextInputEditText) CollectionUtils.findDescendantById(view, 2131230990);
                    if (searchInput != null) {
                        missingId = 2131231228;
                        RecyclerView dishList = (RecyclerView) CollectionUtils.findDescendantById(view, 2131231228);
                        if (dishList != null) {
                            missingId = 2131231335;
                            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) CollectionUtils.findDescendantById(view, 2131231335);
                            if (swipeRefresh != null) {
                                missingId = 2131231364;
                                ImageButton backButton = (ImageButton) CollectionUtils.findDescendantById(view, 2131231364);
                                if (backButton != null) {
                                    missingId = 2131231396;
                                    TextView summaryText = (TextView) CollectionUtils.findDescendantById(view, 2131231396);
                                    if (summaryText != null) {
                                        missingId = 2131231397;
                                        TextView emptyText = (TextView) CollectionUtils.findDescendantById(view, 2131231397);
                                        if (emptyText != null) {
                                            LinearLayout root;
                                            // The root of the inflated layout is cast to
                                            // LinearLayout and becomes the binding root passed to
                                            // setContentView.
                                            this.binding = new ActivityAdminMenuBinding(root = (LinearLayout) view, manageButton,
                                                    addDishButton, categoryChips, searchInput, dishList, swipeRefresh,
                                                    backButton, summaryText, emptyText);
                                            setContentView(root);
                                            // The preference store is created before the API
                                            // client because ApiFactory.create takes it as its
                                            // only input.
                                            this.prefs = new PreferenceStore(this);
                                            this.api = ApiFactory.create(this.prefs);

                                            // The adapter gets two DishActionHandler instances,
                                            // with modes 0 and 1. Both refer back to this
                                            // activity.
                                            AdminKitchenListAdapter adapter = new AdminKitchenListAdapter(new DishActionHandler(this, 0), new DishActionHandler(this, 1));
                                            this.dishAdapter = adapter;
                                            ActivityAdminMenuBinding binding = this.binding;
                                            if (binding != null) {
                                                // The layout manager is set before the adapter, so
                                                // the recycler view can lay out rows as soon as it
                                                // has data.
                                                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                                ActivityAdminMenuBinding binding2 = this.binding;
                                                if (binding2 != null) {
                                                    AdminKitchenListAdapter dishAdapter2 = this.dishAdapter;
                                                    if (dishAdapter2 != null) {
                                                        binding2.recyclerView.setAdapter(dishAdapter2);
                                                         ActivityAdminMenuBinding binding3 = this.binding;
                                                         if (binding3 != null) {
                                                             // The back, manage and add-dish buttons share one
                                                             // listener class, AdminMenuButtonClickListener, with
                                                             // modes 0, 1 and 2 telling them apart.
                                                             binding3.backButton.setOnClickListener(new AdminMenuButtonClickListener(this, 0));
                                                             ActivityAdminMenuBinding binding4 = this.binding;
                                                             if (binding4 != null) {
                                                                 binding4.manageButton.setOnClickListener(new AdminMenuButtonClickListener(this, 1));
                                                                 ActivityAdminMenuBinding binding5 = this.binding;
                                                                 if (binding5 != null) {
                                                                     binding5.addDishButton.setOnClickListener(new AdminMenuButtonClickListener(this, 2));
                                                                     ActivityAdminMenuBinding binding6 = this.binding;
                                                                     if (binding6 != null) {
                                                                         // A pull-to-refresh is handled by an
                                                                         // AdminMenuImagePicker built with this activity,
                                                                         // separate from the instance registered for image
                                                                         // results.
                                                                         binding6.swipeRefresh.setOnRefreshListener(new AdminMenuImagePicker(this));
                                                                         ActivityAdminMenuBinding binding7 = this.binding;
                                                                         if (binding7 != null) {
                                                                             // Every edit of the search box goes to
                                                                             // FieldTextWatcher with mode 1, with the activity as
                                                                             // its target.
                                                                             binding7.searchInput.addTextChangedListener(new FieldTextWatcher(1, this));
                                                                             loadData();
                                                                             return;
                                                                         } else {
                                                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                             throw null;
                                                                         }
                                                                     } else {
                                                                         Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                         throw null;
                                                                     }
                                                                 } else {
                                                                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                     throw null;
                                                                 }
                                                             } else {
                                                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                 throw null;
                                                             }
                                                         } else {
                                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                             throw null;
                                                         }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the nested lookups returned null. missingId then holds
        // that lookup's id, and getResourceName turns it into the resource name shown in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Rebuilds the list rows and summary from the current dishes, categories, filter fields and
     * search text. It runs in four stages: filter dishes, pick the visible categories, group into
     * titled sections, then update the summary and empty-state texts.
     */
    public final void refreshDishList() {
         AdminKitchenListAdapter adapter = this.dishAdapter;
         // Returns quietly if onCreate has not yet created the adapter. A missing binding, by
         // contrast, throws.
         if (adapter == null) return;
         
         ActivityAdminMenuBinding binding = this.binding;
         if (binding == null) {
             Intrinsics.throwUninitializedPropertyAccessException("binding");
             throw null;
         }

         // A null editable leaves the keyword empty. Surrounding whitespace is trimmed, so "  soup
         // " searches for "soup".
         String keyword = "";
         Editable text = binding.searchInput.getText();
         if (text != null) {
              keyword = StringsKt.trim(text.toString()).toString();
         }
         
         ArrayList filteredDishes = new ArrayList();
         for (Object dishObj : dishes) {
             AdminDish dish = (AdminDish) dishObj;
             // With showAllCategories false and selectedCategoryId null, only dishes whose
             // categoryId is also null pass, because areEqual treats two nulls as equal.
             boolean matchesCategory = showAllCategories || Intrinsics.areEqual(dish.getCategoryId(), selectedCategoryId);
             // A blank keyword matches every dish. Otherwise the match is a case-insensitive
             // substring test on the dish name.
             boolean matchesKeyword = StringsKt.isBlank(keyword) || StringsKt.contains(dish.getName(), keyword, true);
             if (matchesCategory && matchesKeyword) {
                 filteredDishes.add(dishObj);
             }
         }
         
         // Only the selected category keeps its own section unless all categories are shown.
         List visibleCategories;
         if (showAllCategories) {
             visibleCategories = categories;
         } else {
             ArrayList selectedCategories = new ArrayList();
             for (Object category : categories) {
                 long id = ((AdminCategory) category).getId();
                 Long selectedId = selectedCategoryId;
                 // A null selectedCategoryId keeps no category, so in the "未分类" view every
                 // filtered dish falls into the "其他" section.
                 if (selectedId == null || id != selectedId.longValue()) {
                     continue;
                 }
                 selectedCategories.add(category);
             }
             visibleCategories = selectedCategories;
         }
         
         ArrayList items = new ArrayList();
         // The LinkedHashMap keeps dishes in their order within dishes, with keys in first-seen
         // order. A null categoryId is a valid key here.
         LinkedHashMap grouped = new LinkedHashMap();
         for (Object dish : filteredDishes) {
              Long catId = ((AdminDish)dish).getCategoryId();
              List list = (List) grouped.get(catId);
              if (list == null) {
                  list = new ArrayList();
                  grouped.put(catId, list);
              }
              list.add(dish);
         }
         
         // Records which category ids got a section of their own, so the second pass can put every
         // other filtered dish under "其他".
         Set processedCatIds = new LinkedHashSet();
         for (Object catObj : visibleCategories) {
             AdminCategory cat = (AdminCategory) catObj;
              // cat.getId() is boxed to a Long to match the map keys. Categories with no filtered
              // dishes get no title row.
              List dishesInCat = (List) grouped.get(cat.getId());
              if (dishesInCat == null) dishesInCat = Collections.emptyList();
              
              if (!dishesInCat.isEmpty()) {
                   processedCatIds.add(cat.getId());
                   items.add(new TitleRow(cat.getName()));
                   for (Object d : dishesInCat) items.add(new DishRow((AdminDish)d));
              }
         }
         
         // Dishes whose category has no section of its own
         ArrayList remaining = new ArrayList();
         // For example, with categories A(1) and B(2) and dishes d1 in 1, d2 with null and d3 in
         // 3, the rows are A, d1, then 其他, d2, d3. d3 lands there because 3 is not a listed
         // category.
         for (Object dish : filteredDishes) {
              if (!processedCatIds.contains(((AdminDish)dish).getCategoryId())) {
                   remaining.add(dish);
              }
         }
         // The "其他" title appears only when at least one filtered dish is left over, so a list
         // without such dishes has no empty trailing section.
         if (!remaining.isEmpty()) {
              items.add(new TitleRow("其他"));
              for (Object d : remaining) items.add(new DishRow((AdminDish)d));
         }
         
         // The adapter's current items and the new rows go to ApiFactory.submitList together with
         // a ListDiffCallback in mode 0.
         ApiFactory.submitList(adapter, (ArrayList) adapter.items, items, new ListDiffCallback(0));
         
         // Update summary
         int activeCount = 0;
         // Both counts use only the filtered dishes, not the full list. The ++count < 0 test can
         // only be true if an int count overflows.
         for (Object d : filteredDishes) {
              if (((AdminDish)d).isAvailable() == 1 && ++activeCount < 0) {
                  CollectionsKt.throwCountOverflow();
                  throw null;
              }
         }
         int freeCount = 0;
         for (Object d : filteredDishes) {
              // A price of zero or below counts as free here, so a negative price also adds to
              // freeCount.
              if (((AdminDish)d).getPrice() <= 0.0 && ++freeCount < 0) {
                  CollectionsKt.throwCountOverflow();
                  throw null;
              }
         }
        
         ActivityAdminMenuBinding b = this.binding;
         if (b == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
         }
         // For example, 5 shown of 12 dishes with 3 available and 1 free gives "显示 5 / 12 道 · 上架 3
         // 道 · 零元 1 道". With freeCount 0, the last part is omitted.
         b.summaryText.setText("显示 " + filteredDishes.size() + " / " + dishes.size() + " 道 · 上架 " + activeCount + " 道" + (freeCount > 0 ? " · 零元 " + freeCount + " 道" : ""));
         // The empty message is chosen in priority order: no dishes loaded at all, then a
         // non-blank keyword quoted back, then an empty category. It is shown only when the
         // filtered list is empty.
         b.emptyText.setText(dishes.isEmpty() ? "暂无菜品，点击右上角新增" : (!StringsKt.isBlank(keyword) ? "没有找到“" + keyword + "”" : "该分类暂无菜品"));
         b.emptyText.setVisibility(filteredDishes.isEmpty() ? View.VISIBLE : View.GONE);
    }
    
    /**
     * The refresh spinner is turned on before launching. The coroutine runs in the activity's
     * lifecycle scope, so it is cancelled if the activity is destroyed while loading.
     */
    public final void loadData() {
        ActivityAdminMenuBinding binding = this.binding;
        if (binding != null) {
            binding.swipeRefresh.setRefreshing(true);
            // loadMenuAndCategories gets the activity and the coroutine continuation. Any updates
            // to the fields and views after loading happen there.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoadMenuAndCategoriesKt.loadMenuAndCategories(this, continuation));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * A null row opens the form for a new dish. A non-null row pre-fills every field from that
     * dish. Both cases share the same lookup chain, spinner setup and dialog wiring.
     */
    public final void showDishDialog(AdminDish row) {
        // Uses the same missing-view lookup as onCreate: missingId names the view whose lookup failed.
        View view = getLayoutInflater().inflate(2131427395, null, false);
        int missingId = 2131230832;
        MaterialButton chooseImageButton = (MaterialButton) CollectionUtils.findDescendantById(view, 2131230832);
        if (chooseImageButton != null) {
            missingId = 2131230841;
            MaterialButton cancelButton = (MaterialButton) CollectionUtils.findDescendantById(view, 2131230841);
            if (cancelButton != null) {
                missingId = 2131230842;
                MaterialButton saveButton = (MaterialButton) CollectionUtils.findDescendantById(view, 2131230842);
                if (saveButton != null) {
                    missingId = 2131230903;
                    CheckBox availableCheck = (CheckBox) CollectionUtils.findDescendantById(view, 2131230903);
                    if (availableCheck != null) {
                        missingId = 2131230905;
                        CheckBox halfCheck = (CheckBox) CollectionUtils.findDescendantById(view, 2131230905);
                        if (halfCheck != null) {
                            missingId = 2131230908;
                            CheckBox recommendedCheck = (CheckBox) CollectionUtils.findDescendantById(view, 2131230908);
                            if (recommendedCheck != null) {
                                missingId = 2131230988;
                                EditText cookMinutesInput = (EditText) CollectionUtils.findDescendantById(view, 2131230988);
                                if (cookMinutesInput != null) {
                                    missingId = 2131230989;
                                    EditText nameInput = (EditText) CollectionUtils.findDescendantById(view, 2131230989);
                                    if (nameInput != null) {
                                        missingId = 2131230991;
                                        EditText imageUrlInput = (EditText) CollectionUtils.findDescendantById(view, 2131230991);
                                        if (imageUrlInput != null) {
                                            missingId = 2131230994;
                                            EditText priceInput = (EditText) CollectionUtils.findDescendantById(view, 2131230994);
                                            if (priceInput != null) {
                                                missingId = 2131230997;
                                                EditText sortOrderInput = (EditText) CollectionUtils.findDescendantById(view, 2131230997);
                                                if (sortOrderInput != null) {
                                                    missingId = 2131231000;
                                                    EditText unitInput = (EditText) CollectionUtils.findDescendantById(view, 2131231000);
                                                    if (unitInput != null) {
                                                        missingId = 2131231058;
                                                        ImageView imagePreview = (ImageView) CollectionUtils.findDescendantById(view, 2131231058);
                                                        if (imagePreview != null) {
                                                            missingId = 2131231308;
                                                            Spinner categorySpinner = (Spinner) CollectionUtils.findDescendantById(view, 2131231308);
                                                            if (categorySpinner != null) {
                                                                missingId = 2131231309;
                                                                Spinner stationSpinner = (Spinner) CollectionUtils.findDescendantById(view, 2131231309);
                                                                if (stationSpinner != null) {
                                                                    missingId = 2131231390;
                                                                    TextView titleText = (TextView) CollectionUtils.findDescendantById(view, 2131231390);
                                                                    if (titleText != null) {
                                                                        missingId = 2131231402;
                                                                        TextView imageStatusText = (TextView) CollectionUtils.findDescendantById(view, 2131231402);
                                                                        if (imageStatusText != null) {
                                                                            // The new binding replaces any earlier form in
                                                                            // dishFormBinding, and all the listeners below
                                                                            // receive this exact instance.
                                                                            DialogDishFormBinding dishFormBinding = new DialogDishFormBinding((LinearLayout) view, chooseImageButton, cancelButton, saveButton, availableCheck, halfCheck, recommendedCheck, cookMinutesInput, nameInput, imageUrlInput, priceInput, sortOrderInput, unitInput, imagePreview, categorySpinner, stationSpinner, titleText, imageStatusText);
                                                                            this.dishFormBinding = dishFormBinding;
                                                                            titleText.setText(row == null ? "新增菜品" : "编辑菜品");
                                                                            // Index 0 of each spinner is a placeholder whose
                                                                            // value is null ("未分类" for category and "不指定出餐分区"
                                                                            // for station), so a dish without a category or
                                                                            // station maps to position 0.
                                                                            List categoryList = CollectionsKt.listOf(new LabelledValue("未分类", null));
                                                                            ArrayList categoryOptions = new ArrayList(this.categories.size());
                                                                            for (Object categoryObj : this.categories) {
                                                                                AdminCategory cat = (AdminCategory) categoryObj;
                                                                                categoryOptions.add(new LabelledValue(cat.getName(), Long.valueOf(cat.getId())));
                                                                            }
                                                                            List fullCategoryList = CollectionsKt.plus((Collection) categoryList, (Iterable) categoryOptions);
                                                                            List stationList = CollectionsKt.listOf(new StationOption("不指定出餐分区", null));
                                                                            ArrayList stationOptions = new ArrayList(this.stations.size());
                                                                            for (Object stationObj : this.stations) {
                                                                                Station station = (Station) stationObj;
                                                                                stationOptions.add(new StationOption(station.getName(), Long.valueOf(station.getId())));
                                                                            }
                                                                            List fullStationList = CollectionsKt.plus((Collection) stationList, (Iterable) stationOptions);
                                                                            // Both spinners use the platform's simple item and
                                                                            // dropdown layouts, which show each option's
                                                                            // toString().
                                                                            ArrayAdapter catAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, fullCategoryList);
                                                                            catAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                            categorySpinner.setAdapter(catAdapter);
                                                                            ArrayAdapter stationAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, fullStationList);
                                                                            stationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                            stationSpinner.setAdapter(stationAdapter);
                                                                            if (row != null) {
                                                                                dishFormBinding.nameInput.setText(row.getName());
                                                                                // Price, cook minutes and sort order are written as
                                                                                // text with String.valueOf, so a price of 12.0
                                                                                // appears as "12.0".
                                                                                dishFormBinding.priceInput.setText(String.valueOf(row.getPrice()));
                                                                                unitInput.setText(row.getUnit());
                                                                                cookMinutesInput.setText(String.valueOf(row.getAvgCookMinutes()));
                                                                                sortOrderInput.setText(String.valueOf(row.getSortOrder()));
                                                                                String imageUrl = row.getImageUrl();
                                                                                // A null image URL becomes an empty field, and the
                                                                                // status text reports no image for null or blank
                                                                                // values.
                                                                                if (imageUrl == null) imageUrl = "";
                                                                                dishFormBinding.imageUrlInput.setText(imageUrl);
                                                                                dishFormBinding.imageStatusText.setText((row.getImageUrl() == null || StringsKt.isBlank(row.getImageUrl())) ? "尚未设置图片" : "已设置图片，可从相册更换");
                                                                                String previewPath = row.getImageUrl();
                                                                                // A blank URL is turned into null, so no image load
                                                                                // is attempted for an empty or whitespace-only
                                                                                // value.
                                                                                if (previewPath != null) {
                                                                                    if (StringsKt.isBlank(previewPath)) {
                                                                                        previewPath = null;
                                                                                    }
                                                                                    if (previewPath != null) {
                                                                                        // Relative image paths are resolved against the scheme and host of the base URL.
                                                                                        Pattern originPattern = Pattern.compile("^(https?://[^/]+)");
                                                                                        // The base URL is read from preferences on each
                                                                                        // opening of the dialog, so a changed server address
                                                                                        // is used without restarting.
                                                                                        PreferenceStore preferenceStore = this.prefs;
                                                                                        if (preferenceStore == null) {
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                            throw null;
                                                                                        }
                                                                                        String baseUrl = preferenceStore.getBaseUrl();
                                                                                        Matcher matcher = originPattern.matcher(baseUrl);
                                                                                        Matcher matchResult;
                                                                                        if (!matcher.find(0)) {
                                                                                            matchResult = null;
                                                                                        } else {
                                                                                            matchResult = matcher;
                                                                                        }
                                                                                        String origin;
                                                                                        resolveOrigin: {
                                                                                            if (matchResult != null) {
                                                                                                origin = matchResult.group(1);
                                                                                                if (origin != null) {
                                                                                                    break resolveOrigin;
                                                                                                }
                                                                                            }
                                                                                            PreferenceStore fallbackPrefs = this.prefs;
                                                                                            if (fallbackPrefs == null) {
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                                                throw null;
                                                                                            }
                                                                                            // The fallback keeps everything before the last '/'
                                                                                            // of the base URL, or the whole URL if it has no
                                                                                            // slash. For example, "host/api" gives "host".
                                                                                            origin = StringsKt.substringBeforeLast(fallbackPrefs.getBaseUrl(), '/', fallbackPrefs.getBaseUrl());
                                                                                        }
                                                                                        ImageLoader imageLoader = ImageLoader.INSTANCE;
                                                                                        // startsWith is case-sensitive here. Any path
                                                                                        // starting with "http" is loaded as-is, and any
                                                                                        // other path gets the origin prefixed, so
                                                                                        // "/uploads/a.jpg" becomes that origin followed by
                                                                                        // "/uploads/a.jpg".
                                                                                        String url = !StringsKt.startsWith(previewPath, "http", false)
                                                                                                ? origin + previewPath : previewPath;
                                                                                        ImageLoader.load(dishFormBinding.imagePreview, url);
                                                                                    }
                                                                                }
                                                                                // The stored flags are ints, and only the value 1
                                                                                // checks a box. Any other value leaves it unchecked.
                                                                                availableCheck.setChecked(row.isAvailable() == 1);
                                                                                dishFormBinding.recommendedCheck.setChecked(row.isRecommended() == 1);
                                                                                dishFormBinding.halfCheck.setChecked(row.getSupportsHalfPortion() == 1);
                                                                                // Finds the first option whose value equals the
                                                                                // dish's categoryId. If the category no longer
                                                                                // exists, nothing matches and position 0, "未分类", is
                                                                                // selected.
                                                                                int catIndex = -1;
                                                                                int idx = 0;
                                                                                for (Object item : fullCategoryList) {
                                                                                    if (Intrinsics.areEqual(((LabelledValue) item).value, row.getCategoryId())) {
                                                                                        catIndex = idx;
                                                                                        break;
                                                                                    }
                                                                                    idx++;
                                                                                }
                                                                                categorySpinner.setSelection(catIndex >= 0 ? catIndex : 0);
                                                                                int stationIndex = -1;
                                                                                int stationIdx = 0;
                                                                                for (Object item : fullStationList) {
                                                                                    if (Intrinsics.areEqual(((StationOption) item).id, row.getStationId())) {
                                                                                        stationIndex = stationIdx;
                                                                                        break;
                                                                                    }
                                                                                    stationIdx++;
                                                                                }
                                                                                // A station id absent from the list falls back to
                                                                                // position 0 in the same way, showing "不指定出餐分区".
                                                                                stationSpinner.setSelection(stationIndex >= 0 ? stationIndex : 0);
                                                                            } else {
                                                                                // New dishes start with unit "份", 8 cook minutes,
                                                                                // sort order 0 and available checked. The
                                                                                // recommended and half-portion boxes are not set
                                                                                // here.
                                                                                unitInput.setText("份");
                                                                                cookMinutesInput.setText("8");
                                                                                sortOrderInput.setText("0");
                                                                                availableCheck.setChecked(true);
                                                                            }
                                                                            // The dialog is created before the listeners are
                                                                            // attached, because cancel and save need the dialog
                                                                            // object to close it.
                                                                            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
                                                                            alertDialogBuilder.setView(dishFormBinding.root);
                                                                            AlertDialog dialog = alertDialogBuilder.create();
                                                                            
                                                                            // The choose-image button gets a ClickDispatcher
                                                                            // with mode 3 and this form's binding, and cancel
                                                                            // gets mode 1 with the dialog.
                                                                            dishFormBinding.chooseImageButton.setOnClickListener(new ClickDispatcher(this, 3, dishFormBinding));
                                                                            dishFormBinding.cancelButton.setOnClickListener(new ClickDispatcher(this, 1, dialog));
                                                                            
                                                                            // The save listener gets both option lists, so
                                                                            // spinner positions can be mapped back to ids. It
                                                                            // also gets the original row, which is null for a
                                                                            // new dish, and the dialog.
                                                                            dishFormBinding.saveButton.setOnClickListener(new DialogFormClickListener(this, dishFormBinding, fullCategoryList, fullStationList, row, dialog, 1));
                                                                            
                                                                            // The dismiss listener receives this form's binding,
                                                                            // whichever way the dialog closes.
                                                                            dialog.setOnDismissListener(new AdminMenuDialogDismissListener(this, dishFormBinding));
                                                                            dialog.show();
                                                                             
                                                                            // Sizing is applied after show(), once the dialog
                                                                            // window exists in its shown state. For example, a
                                                                            // 1080 by 2400 pixel screen gives a window of 1015
                                                                            // by 2064.
                                                                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                                                                             Window win = dialog.getWindow();
                                                                             if (win!=null) win.setLayout((int)(metrics.widthPixels*0.94f), (int)(metrics.heightPixels*0.86f));
                                                                             Window win2 = dialog.getWindow();
                                                                             // The dialog resizes for the keyboard, so the lower
                                                                             // fields stay reachable.
                                                                             if (win2!=null) win2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
    
    /**
     * Asks for confirmation before changing every dish to available or unavailable. It counts over
     * the full dishes list, not the filtered view.
     */
    public final void confirmBulkAvailability(boolean available) {
        // With no dishes loaded, only a toast is shown and no dialog opens.
        if (this.dishes.isEmpty()) {
            showToast("当前没有可操作的菜品");
            return;
        }
        int nonPositiveCount = 0;
        // Zero-price dishes are counted only when switching dishes on, because only then can
        // customers order them. Switching off never shows the warning.
        if (available) {
            List currentDishes = this.dishes;
            if (currentDishes == null || currentDishes.isEmpty()) {
                 nonPositiveCount = 0;
            } else {
                Iterator it = currentDishes.iterator();
                int i= 0;
                while (it.hasNext()) {
                    // Counts dishes priced at zero or below. The < 0 test only fires on int
                    // overflow.
                    if (((AdminDish) it.next()).getPrice() <= 0.0d && (i = i + 1) < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
                nonPositiveCount = i;
            }
        }
        
        String verb = available ? "上架" : "下架";
        // For example, 20 dishes with 2 at price 0 asks about all 20, then appends the warning
        // naming 2 dishes.
        String warning = nonPositiveCount > 0 
            ? "\n\n其中 " + nonPositiveCount + " 道菜价格为 0 元，上架后顾客可能以 0 元下单，请确认价格设置。"
            : "";
            
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle("全部".concat(verb));
        builder.setMessage("确定将当前餐厅的 " + this.dishes.size() + " 道菜全部" + verb + "吗？" + warning);
        builder.setNegativeButton("取消", null);
        // The positive button passes the chosen direction to StaffDialogClickListener. The
        // negative button has no listener, so it only closes the dialog.
        builder.setPositiveButton("确认".concat(verb), new StaffDialogClickListener(this, available));
        builder.show();
    }
    
    /**
     * to is an offset from the category's current position, so -1 moves it up one place and 1
     * moves it down.
     */
    public final void moveCategory(AdminCategory category, int to) {
         ArrayList mutable = new ArrayList(this.categories);
         int fromIndex = -1;
         int i = 0;
         for(Object candidate : mutable) {
             // Categories are matched by id, not by object identity, so a category object from an
             // older load still finds its current position.
             if (((AdminCategory)candidate).getId() == category.getId()) { fromIndex = i; break; }
             i++;
         }
         int toIndex = fromIndex + to;
         // A category not in the list, or a move past either end, only shows a toast. The toast
         // text depends only on the sign of to.
         if (fromIndex < 0 || toIndex < 0 || toIndex >= mutable.size()) {
             showToast(to < 0 ? "已经是第一个分类" : "已经是最后一个分类");
             return;
         }
         // For example, [A, B, C] with B and to -1 gives fromIndex 1 and toIndex 0, so the copy
         // becomes [B, A, C].
         Collections.swap(mutable, fromIndex, toIndex);
         // Only the reordered copy goes to sortCategories. The categories field itself is not
         // changed here.
         BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SortCategoriesTaskKt.sortCategories(this, mutable, continuation));
    }

    /**
     * A null category opens the form for a new category. Otherwise the field starts with the
     * current name, selected in full for renaming.
     */
    public final void showCategoryDialog(AdminCategory category) {
         EditText nameInput = new EditText(this);
         nameInput.setHint("分类名称");
         String name = category != null ? category.getName() : null;
         nameInput.setText(name == null ? "" : name);
         nameInput.setSelectAllOnFocus(true);
         // setPadding takes pixels, so this inset is 48 by 20 pixels regardless of screen density.
         nameInput.setPadding(48, 20, 48, 20);
         nameInput.setSingleLine(true);
         
         MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
         String title = category == null ? "新增分类" : "重命名分类";
         builder.setTitle(title);
         builder.setView(nameInput);
         builder.setNegativeButton("取消", null);
         // Save is given no click listener here. The show listener receives the dialog, since the
         // dialog's buttons can be looked up only once the dialog has been created.
         builder.setPositiveButton("保存", null);
         
         AlertDialog dialog = builder.create();
         // The listener gets the dialog, the name field, this activity, the category (null when
         // adding) and mode 0.
         dialog.setOnShowListener(new ConfirmDialogShowListener(dialog, nameInput, this, category, 0));
         dialog.show();
    }
    
    /**
     * Shows a short toast. The activity is the context, so the message belongs to this screen.
     */
    public final void showToast(String msg) {
         Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
