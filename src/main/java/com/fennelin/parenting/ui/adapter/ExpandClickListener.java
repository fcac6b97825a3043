/*
 * Toggles a sign row's content text between a 6-line preview and full length, and swaps the label
 * and the arrow icon to match.
 */
package com.fennelin.parenting.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.parenting.R;

final class ExpandClickListener implements View.OnClickListener {

    private SignListAdapter.SignViewHolder holder;

    private final ImageView arrowIcon;

    ExpandClickListener(SignListAdapter.SignViewHolder signViewHolder, ImageView imageView) {
        holder = signViewHolder;
        arrowIcon = imageView;
    }

    @Override
    public void onClick(View v) {
        TextView textView = holder.showAllText;
        v.getParent();
        TextView descText = holder.contentText;
        // Acts only when the holder's showAllText carries a tag, which SignViewHolder sets in its
        // constructor.
        if (textView.getTag() != null) {
            // The expanded state lives in the clicked view's tag. With no tag yet, String.valueOf
            // gives "null" and Boolean.valueOf gives false, so the first click expands; the tag
            // then holds true, and the next click collapses.
            boolean tagBoolean = Boolean.valueOf(String.valueOf(v.getTag()));
            Log.i(holder.outer.tag, "onClick() -- tag:" + textView.getTag());
            if (!tagBoolean) {
                textView.setText("收起");
                descText.setMaxLines(20000);
                arrowIcon.setImageResource(R.drawable.baike_to_default);
            } else {
                textView.setText("展开全部");
                descText.setMaxLines(6);
                arrowIcon.setImageResource(R.drawable.baike_to_show);
            }

            v.setTag(!tagBoolean);
        }
    }
}
