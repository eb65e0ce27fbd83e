/*
 * Backs a single-choice language list in which each row is a check box. Checking a row records its
 * position, redraws the list so only that row stays checked, and reports the position and the
 * current code type to the listener. In REGULAR mode the first name in the array is hidden and
 * every position is shifted by one.
 */
package com.brirefen.translator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brirefen.translator.DemoTranslateActivity;
import com.brirefen.translator.R;
import com.brirefen.translator.listener.LanguageMenuItemSelectedListener;

public class LanguageMenuAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    private Context mContext;
    private LanguageMenuItemSelectedListener mListener;
    private String[] mLanguageNamesFrom;
    private DemoTranslateActivity.LanguageCodeType mType = DemoTranslateActivity.LanguageCodeType.AUTO_DETECT;
    /**
     * A position in the displayed list, not an index into mLanguageNamesFrom; in REGULAR mode,
     * position 0 is array index 1.
     */
    private int mSelectedPosition = 0;

    public LanguageMenuAdapter(Context context, String[] languageNamesFrom, LanguageMenuItemSelectedListener listener) {
        mListener = listener;
        mContext = context;
        mLanguageNamesFrom = languageNamesFrom;
    }

    private Context getContext() {
        return mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if(view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.language_menu_item, null);
        }

        TextView title = (TextView) view.findViewById(R.id.text_view_language_item_title);
        if(title != null) title.setText(getItem(position));

        CheckBox button = (CheckBox) view.findViewById(R.id.button_language_item_check);
        if(button != null) {
            // The listener is removed before setChecked so that restoring a recycled row's state
            // does not fire onCheckedChanged and report a selection the user never made.
            button.setOnCheckedChangeListener(null);

            if (position != mSelectedPosition) button.setChecked(false);
            else button.setChecked(true);
            button.setOnCheckedChangeListener(this);

            // The tag carries the row position to onCheckedChanged, because one listener serves
            // every row.
            button.setTag(Integer.valueOf(position));
        }

        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            mSelectedPosition = (Integer) buttonView.getTag();
            // Redrawing unchecks the previously checked row; unchecking a box triggers nothing.
            notifyDataSetChanged();
            mListener.onItemChecked(mSelectedPosition, mType);
        }
    }

    public void setmSelectedPosition(int mSelectedPosition) {
        // Takes effect the next time rows are drawn; no refresh is triggered here.
        this.mSelectedPosition = mSelectedPosition;
    }

    public void setmType(DemoTranslateActivity.LanguageCodeType mType) {
        this.mType = mType;
    }

    @Override
    public int getCount() {
        int count = mLanguageNamesFrom.length;
        if(mType == DemoTranslateActivity.LanguageCodeType.REGULAR) count--;
        return count;
    }

    @Override
    public String getItem(int position) {
        int p = position;
        // Skips array index 0, matching getCount's decrement: with names {A, B, C} in REGULAR
        // mode, the count is 2, position 0 returns B and position 1 returns C.
        if(mType == DemoTranslateActivity.LanguageCodeType.REGULAR) p++;
        return mLanguageNamesFrom[p];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
