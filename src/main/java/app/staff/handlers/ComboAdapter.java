/*
 * Shows Combo items as cards, each with a name, the combo price, the original price struck through
 * when it is higher, a cover image and the quantity taken from a shared map. onCreateViewHolder
 * checks that every required view exists in the inflated card and fails with the missing view's
 * resource name. onBindViewHolder fills the card and wires five taps to ComboClickListener, each
 * with its own action code. Nothing here writes to quantities, so a new count only appears once
 * its row is bound again.
 */
package app.staff.handlers;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.client.ImageLoader;
import com.restaurant.os.staff.databinding.ItemComboBinding;
import app.support.CollectionUtils;
import android.view.LayoutInflater;
import kotlin.text.StringsKt;

import com.google.android.material.button.MaterialButton;
import com.restaurant.os.staff.model.Combo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ComboAdapter extends Adapter {
   public final AddItemsCallback onAddClick;
   public final AddItemsCallback onCardClick;
   public final AddItemsCallback onRemoveClick;
   /**
    * Combo id to chosen count, read on every bind, and an absent id shows as 0. This is the
    * caller's own map instance, so changes made elsewhere appear once the row rebinds.
    */
   public final Map<Long, Integer> quantities;
   /**
    * Prefix for cover paths that don't start with "http". It is joined by plain concatenation, so
    * base "img/" and path "a.jpg" give "img/a.jpg", and a missing slash is not added.
    */
   public final String imageBaseUrl;
   /**
    * Rows in display order. The list starts empty, and getItemCount reports its size.
    */
   public final List<Combo> items;

   public ComboAdapter(String imageBaseUrl, LinkedHashMap<Long, Integer> quantities, AddItemsCallback onRemoveClick, AddItemsCallback onAddClick, AddItemsCallback onCardClick) {
      super();
      ArrayList<Combo> list = new ArrayList<>();
      // A null base URL or map fails here with an exception naming the parameter, instead of
      // failing later during a bind.
      Intrinsics.checkNotNullParameter(imageBaseUrl, "imageBaseUrl");
      Intrinsics.checkNotNullParameter(quantities, "quantities");
      this.items = list;
      this.imageBaseUrl = imageBaseUrl;
      this.quantities = quantities;
      this.onRemoveClick = onRemoveClick;
      this.onAddClick = onAddClick;
      this.onCardClick = onCardClick;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only ever returns ComboViewHolder.
      ComboViewHolder comboHolder = (ComboViewHolder)holder;
      Combo combo = this.items.get(position);
      // The holder's adapter is this adapter, set in onCreateViewHolder. The bind reads the base
      // URL and the quantities through it.
      ComboAdapter adapter = comboHolder.adapter;
      Intrinsics.checkNotNullParameter(combo, "combo");
      ItemComboBinding binding = comboHolder.binding;
      TextView nameText = binding.nameText;
      ImageView coverImage = binding.coverImage;
      MaterialButton replaceButton = binding.replaceButton;
      TextView originalPriceText = binding.originalPriceText;
      nameText.setText(combo.getName());
      TextView priceText = binding.priceText;
      // Two decimals after a yen sign, so 12.5 shows as ¥12.50. String.format uses the default
      // locale, so the decimal separator can vary.
      String priceLabel = String.format("¥%.2f", combo.getComboPrice());
      priceText.setText(priceLabel);
      // The original price appears only when it is strictly above the combo price. When it is
      // equal or lower, the text is blanked and no discount is shown.
      if (combo.getOriginalPrice() > combo.getComboPrice()) {
         String originalPriceLabel = String.format("¥%.2f", combo.getOriginalPrice());
         originalPriceText.setText(originalPriceLabel);
         // strike through the original price
         originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      } else {
         originalPriceText.setText("");
      }

      TextView hintText = binding.hintText;
      // The hint text and the visible replace button are set on every bind, so every row offers
      // dish replacement.
      hintText.setText("点「换菜」可替换套餐内菜品");
      replaceButton.setVisibility(View.VISIBLE);
      String coverUrl = combo.getCoverUrl();
      // A null or blank cover leaves imageUrl null. A value starting with "http" (case-sensitive,
      // which covers "https") is used unchanged, and any other value is prefixed with
      // imageBaseUrl.
      String imageUrl = null;
      if (coverUrl != null) {
         if (StringsKt.isBlank(coverUrl)) {
            coverUrl = null;
         }

         if (coverUrl != null) {
            // relative paths are resolved against the image base URL
            if (!StringsKt.startsWith(coverUrl, "http", false)) {
               imageUrl = adapter.imageBaseUrl + coverUrl;
            } else {
               imageUrl = coverUrl;
            }
         }
      }

      ImageLoader.INSTANCE.load(coverImage, imageUrl);
      TextView quantityText = binding.quantityText;
      // The lookup is by combo id. A missing entry is shown as "数量 0".
      Integer quantity = adapter.quantities.get(combo.getId());
      quantityText.setText("数量 " + (quantity != null ? quantity.intValue() : 0));
      // A fresh listener is made on each bind, so a recycled view acts on its current combo. The
      // codes follow the view: 0 is decrease, 1 increase, 2 replace, 3 cover image and 4 name.
      binding.decreaseButton.setOnClickListener(new ComboClickListener(adapter, combo, 0));
      binding.increaseButton.setOnClickListener(new ComboClickListener(adapter, combo, 1));
      replaceButton.setOnClickListener(new ComboClickListener(adapter, combo, 2));
      coverImage.setOnClickListener(new ComboClickListener(adapter, combo, 3));
      nameText.setOnClickListener(new ComboClickListener(adapter, combo, 4));
   }

   @Override
   public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The card is inflated without attaching it. The parent is passed only so the layout params
      // resolve against it.
      View view = LayoutInflater.from(parent.getContext()).inflate(2131427411, parent, false);
      // missingId always holds the id being looked up. At the first null lookup the nested checks
      // fall through, and this id names the absent view in the exception.
      int missingId = 2131230837;
      MaterialButton decreaseButton = (MaterialButton) CollectionUtils.findDescendantById(view, 2131230837);
      if (decreaseButton != null) {
         missingId = 2131230838;
         MaterialButton increaseButton = (MaterialButton) CollectionUtils.findDescendantById(view, 2131230838);
         if (increaseButton != null) {
            missingId = 2131230839;
            MaterialButton replaceButton = (MaterialButton) CollectionUtils.findDescendantById(view, 2131230839);
            if (replaceButton != null) {
               missingId = 2131231056;
               ImageView coverImage = (ImageView) CollectionUtils.findDescendantById(view, 2131231056);
               if (coverImage != null) {
                  missingId = 2131231378;
                  TextView nameText = (TextView) CollectionUtils.findDescendantById(view, 2131231378);
                  if (nameText != null) {
                     missingId = 2131231379;
                     TextView originalPriceText = (TextView) CollectionUtils.findDescendantById(view, 2131231379);
                     if (originalPriceText != null) {
                        missingId = 2131231380;
                        TextView priceText = (TextView) CollectionUtils.findDescendantById(view, 2131231380);
                        if (priceText != null) {
                           missingId = 2131231381;
                           TextView quantityText = (TextView) CollectionUtils.findDescendantById(view, 2131231381);
                           if (quantityText != null) {
                              missingId = 2131231382;
                              TextView hintText = (TextView) CollectionUtils.findDescendantById(view, 2131231382);
                              if (hintText != null) {
                                 // The root is cast to CardView, so the card layout's root must be
                                 // one.
                                 ItemComboBinding binding = new ItemComboBinding((CardView)view, decreaseButton, increaseButton, replaceButton, coverImage, nameText, originalPriceText, priceText, quantityText, hintText);
                                 return new ComboViewHolder(this, binding);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric id into a package:type/name string that is readable in
      // the message.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

}
