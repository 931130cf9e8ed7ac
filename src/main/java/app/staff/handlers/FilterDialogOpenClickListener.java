/*
 * Handles two buttons of OrderCenterFragment, chosen by kind: 0 acts as back navigation, and any
 * other value opens the filter dialog. The dialog holds a keyword field and a date-range spinner,
 * both prefilled from the fragment's keyword and rangeLabel. Its query button passes the same
 * label list and the two views to StockFilterDialogListener, which writes the choices back into
 * the fragment.
 */
package app.staff.handlers;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.restaurant.os.staff.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FilterDialogOpenClickListener implements View.OnClickListener {
    public final int kind;
    public final OrderCenterFragment fragment;

    public FilterDialogOpenClickListener(OrderCenterFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // Goes through the activity's back dispatcher, so registered back callbacks
                // receive the event.
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                final OrderCenterFragment fragment = this.fragment;
                LinearLayout content = new LinearLayout(fragment.requireContext());
                content.setOrientation(LinearLayout.VERTICAL);
                // The 24dp side padding is converted by hand with truncation: at density 2.75 it
                // is 66 px.
                int horizontalPadding = (int) (24 * content.getResources().getDisplayMetrics().density);
                int topPadding = fragment.dpToPx(12);
                content.setPadding(horizontalPadding, topPadding, horizontalPadding, 0);
                final EditText keywordInput = new EditText(fragment.requireContext());
                keywordInput.setHint("桌号 / 订单号 / 备注关键词");
                keywordInput.setTextColor(fragment.requireContext().getColor(R.color.text_primary));
                keywordInput.setHintTextColor(fragment.requireContext().getColor(R.color.text_hint));
                keywordInput.setBackgroundResource(R.drawable.dialog_input_bg);
                keywordInput.setPadding(fragment.dpToPx(24), 0, fragment.dpToPx(24), 0);
                // A null keyword shows an empty field.
                String keyword = fragment.keyword;
                if (keyword == null) {
                    keyword = "";
                }
                keywordInput.setText(keyword);

                // These labels must match the cases in StockFilterDialogListener and the reset
                // value in ConfirmClickListener exactly.
                final List options = CollectionsKt.listOf(new String[]{"今天", "昨天", "近7天", "全部"});
                Spinner rangeSpinner = new Spinner(fragment.requireContext());
                ArrayAdapter rangeAdapter = new ArrayAdapter(fragment.requireContext(), android.R.layout.simple_spinner_item, options);
                rangeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                rangeSpinner.setAdapter(rangeAdapter);
                rangeSpinner.setBackgroundResource(R.drawable.dialog_input_bg);
                // A label not in the list, including a null rangeLabel, gives index -1, and the
                // spinner then falls back to the first label.
                Integer selectedIndex = Integer.valueOf(options.indexOf(fragment.rangeLabel));
                if (selectedIndex.intValue() < 0) {
                    selectedIndex = null;
                }
                rangeSpinner.setSelection(selectedIndex != null ? selectedIndex.intValue() : 0);
                content.addView(keywordInput);
                // The spinner spans the full width at a fixed 48dp height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fragment.dpToPx(48));
                layoutParams.topMargin = fragment.dpToPx(10);
                content.addView(rangeSpinner, layoutParams);

                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setTitle("更多筛选");
                builder.setView(content);
                // Clearing is handled by ConfirmClickListener with code 0; the query listener
                // reads the spinner position back through this same options list, so each position
                // maps to the label that was shown.
                builder.setNegativeButton("清空", new ConfirmClickListener(0, fragment));
                builder.setPositiveButton("查询", new StockFilterDialogListener(fragment, keywordInput, options, rangeSpinner));
                // show() builds and displays the dialog in one step; no reference to the dialog is
                // kept here.
                builder.show();
                return;
        }
    }
}
