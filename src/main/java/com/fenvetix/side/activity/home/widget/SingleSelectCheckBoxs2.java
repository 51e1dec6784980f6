/*
 * Builds one label check box per property value inside a FlowLayout and keeps at most one of them
 * checked, remembering the choice in selectedIndex and reporting each tap to an OnSelectListener.
 * Each box is tagged with its position in propertyValues, and checkBoxViews keeps the inflated
 * items in that same order, so a list position, a tag and a selected index all mean the same
 * entry. The two-argument constructor sets up the inflater, and bindData must run before any
 * selection, enabling or query method, because only bindData fills checkBoxViews and
 * propertyValues.
 */
package com.fenvetix.side.activity.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.home.bean.GoodsDetail;
import com.fenvetix.side.activity.home.utils.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectCheckBoxs2 extends LinearLayout{
    /**
     * -1 means nothing is selected. It is written by selectIndex and the click handler, and read
     * by setEnableList and refreshCheckStates to decide which box to check again.
     */
    int selectedIndex = -1;
    private FlowLayout flowLayout;
    public int selectMode;

    @SuppressLint("UseSparseArrays")
    private ArrayList<GoodsDetail.PropertyValuesJson> propertyValues = new ArrayList();
    /**
     * Holds the inflated item views, not the check boxes, so every method looks up R.id.labels
     * inside each item.
     */
    private List<View> checkBoxViews = new ArrayList();

    private int defaultIndex = -1;
    private int rowIndex = 0;
    private Context context;
    private LayoutInflater inflater;
    private int screenWidth;
    private WindowManager windowManager;

    public SingleSelectCheckBoxs2.OnSelectListener selectListener;

    public SingleSelectCheckBoxs2(Context context) {
        super(context);
    }

    public SingleSelectCheckBoxs2(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The inflater cached here is the one bindData and createCheckBoxes inflate with.
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.windowManager = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));

        this.screenWidth = DeviceInfoUtil.getScreenWidth(context);
    }

    public void setOnSelectListener(SingleSelectCheckBoxs2.OnSelectListener l) {
        this.selectListener = l;
    }

    public void bindData(int mode, ArrayList<GoodsDetail.PropertyValuesJson> propertyValues) {
        this.selectMode = mode;
        this.propertyValues = propertyValues;
        // With this as the root, the label layout is attached to this view and the returned view
        // is this, so the FlowLayout is found among its children.
        View layout = this.inflater.inflate(R.layout.ticket_goods_details_label, this);
        this.flowLayout = ((FlowLayout)layout.findViewById(R.id.labels_layout));
        createCheckBoxes();
    }

    private void createCheckBoxes() {

        // A null or empty list adds no boxes, and every later query then reports no selection.
        if ((this.propertyValues != null) && (this.propertyValues.size() != 0))
            for (int i = 0; i < this.propertyValues.size(); i++) {
                View itemView = this.inflater.inflate(R.layout.ticket_item_labels_view, null);
                CheckBox chk = (CheckBox)itemView.findViewById(R.id.labels);
                chk.setOnClickListener(new SingleSelectCheckBoxs2.OnChkClickEvent2());
                chk.setText(((GoodsDetail.PropertyValuesJson)this.propertyValues.get(i)).propertyValue);
                // The Integer tag is the only link from a box back to its property value.
                chk.setTag(Integer.valueOf(i));
                setUnChecked(chk);
                this.checkBoxViews.add(itemView);
                this.flowLayout.addView(itemView);
            }
    }

    /**
     * Reads the boxes' own checked state rather than selectedIndex.
     */
    public boolean hasCheckedBox() {
        boolean result = false;
        for (View item : this.checkBoxViews) {
            CheckBox chk = (CheckBox)item.findViewById(R.id.labels);
            if (chk.isChecked()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the position of the first checked box, or -1; for example, with box 2 checked it
     * returns 2.
     */
    public int getCheckedIndex() {
        int index = -1;
        for (int i = 0; i < this.checkBoxViews.size(); i++) {
            View item = (View)this.checkBoxViews.get(i);
            CheckBox chk = (CheckBox)item.findViewById(R.id.labels);
            if (chk.isChecked()) {
                index = i;
                break;
            }
        }
        return index;
    }

    private LinearLayout getNewRow() {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and orientation 0 is
        // HORIZONTAL.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout row = new LinearLayout(this.context);
        row.setOrientation(0);
        row.setLayoutParams(layoutParams);
        return row;
    }

    /**
     * The first value whose text equals name is selected; if none matches, the selection is left
     * as it was.
     */
    public void setDefaultSelectName(String name)
    {
        for (int i = 0; i < this.propertyValues.size(); i++) {
            if (((GoodsDetail.PropertyValuesJson)this.propertyValues.get(i)).propertyValue.equals(name)) {
                selectIndex(i);
                break;
            }
        }
    }

    public void setDefaultSelectId(String id)
    {
        for (int i = 0; i < this.propertyValues.size(); i++) {
            if (((GoodsDetail.PropertyValuesJson)this.propertyValues.get(i)).propertyValueId.equals(id)) {
                selectIndex(i);
                break;
            }
        }
    }

    /**
     * A negative index changes nothing.
     */
    public void setDefaultSelect(int index) {
        selectIndex(index);
    }

    public void setEnableList(ArrayList<Integer> enableIndexList) {
        // A null or empty list leaves every box as it is, rather than disabling them all.
        if ((enableIndexList != null) && (enableIndexList.size() > 0)) {
            for (View view : this.checkBoxViews) {

                CheckBox chk = (CheckBox)view.findViewById(R.id.labels);
                int tag = ((Integer)chk.getTag()).intValue();
                boolean visible = enableIndexList.contains(Integer.valueOf(tag));
                if (visible) {
                    setEnabled(chk);
                    if (tag == this.selectedIndex)
                        setChecked(chk);
                    else
                        setUnChecked(chk);
                }
                else {
                    // selectedIndex is kept when its box is disabled. With enable list [0, 2] and
                    // selectedIndex 1, box 1 turns off and unchecked, and a later
                    // refreshCheckStates checks it again.
                    setUnEnabled(chk);
                }
            }
        }
    }

    public void refreshCheckStates() {
        for (View view : this.checkBoxViews) {

            CheckBox chk = (CheckBox)view.findViewById(R.id.labels);
            int tag = ((Integer)chk.getTag()).intValue();
            // setEnabled resets the background to normal first, so setChecked must come after it
            // to put the highlight back.
            setEnabled(chk);
            if (tag == this.selectedIndex)
                setChecked(chk);
            else
                setUnChecked(chk);
        }
    }

    public void setUnEnable(int index) {
        for (View view : this.checkBoxViews) {
            CheckBox chk = (CheckBox)view.findViewById(R.id.labels);
            int tag = ((Integer)chk.getTag()).intValue();
            if (tag == index) {
                setUnEnabled(chk);
            }
        }
    }

    /**
     * Disabled boxes are skipped, not unchecked. If the target box is disabled or the index is
     * past the end, the enabled boxes are all unchecked and selectedIndex keeps its old value.
     */
    final void selectIndex(int index) {
        for (View view : this.checkBoxViews) {
            CheckBox chk = (CheckBox)view.findViewById(R.id.labels);
            int tag = ((Integer)chk.getTag()).intValue();
            if ((index >= 0) && (chk.isEnabled())) {
                if (tag == index) {
                    this.selectedIndex = index;
                    setChecked(chk);
                }
                else
                    setUnChecked(chk);
            }
        }
    }

    private void setChecked(CheckBox cbx)
    {
        cbx.setChecked(true);
        cbx.setBackgroundResource(R.drawable.zx_ticket_details_well_bg_highlight);
    }

    final void setUnChecked(CheckBox cbx) {
        cbx.setChecked(false);
        cbx.setBackgroundResource(R.drawable.zx_ticket_details_well_bg_normal);
    }

    /**
     * Leaves the checked state alone, so callers follow it with setChecked or setUnChecked.
     */
    private void setEnabled(CheckBox cbx)
    {
        cbx.setEnabled(true);
        cbx.setBackgroundResource(R.drawable.zx_ticket_details_well_bg_normal);
    }

    /**
     * Also clears the check, so a disabled box never shows as selected.
     */
    private void setUnEnabled(CheckBox cbx) {
        cbx.setEnabled(false);
        cbx.setChecked(false);
        cbx.setBackgroundResource(R.drawable.zx_ticket_details_well_bg_disabled);
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so isChecked here is the state
     * after the tap.
     */
    class OnChkClickEvent2
            implements View.OnClickListener
    {
        OnChkClickEvent2()
        {
        }

        @Override
        public void onClick(View view)
        {
            CheckBox chk = (CheckBox)view;
            if (chk.isChecked()) {
                SingleSelectCheckBoxs2.this.selectedIndex = ((Integer)chk.getTag()).intValue();
                SingleSelectCheckBoxs2.this.selectIndex(SingleSelectCheckBoxs2.this.selectedIndex);
            } else {
                // Tapping the box that is already selected clears the selection, and the listener
                // then receives -1.
                SingleSelectCheckBoxs2.this.setUnChecked(chk);
                SingleSelectCheckBoxs2.this.selectedIndex = -1;
            }

            if (SingleSelectCheckBoxs2.this.selectListener != null)
                SingleSelectCheckBoxs2.this.selectListener.onSelected(SingleSelectCheckBoxs2.this.selectedIndex);
        }
    }

    public static abstract interface OnSelectListener
    {
        public abstract void onSelected(int index);
    }
}
