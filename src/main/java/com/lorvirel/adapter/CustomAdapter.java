/*
 * Draws category rows for a Spinner, using the same icon-and-name layout for the closed view and
 * the drop-down. getView and getDropDownView both delegate to rowview. rowview reuses a recycled
 * row through a holder stored in its tag, and otherwise inflates item_spinner and caches that
 * row's views.
 */
package com.lorvirel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.CategoryReponse;
import com.lorvirel.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class CustomAdapter extends ArrayAdapter<CategoryReponse> {

    private Context mContext;


    /**
     * The Activity is kept in mContext for Glide, so image loads are tied to that Activity's
     * lifecycle.
     */
    public CustomAdapter(Activity context, int resourceId, int textviewId, List<CategoryReponse> list){
        super(context,resourceId,textviewId, list);
        mContext = context;
    }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
      return rowview(convertView ,position);
   }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView ,position);
    }

    private View rowview(View convertView , int position){
        CategoryReponse categoryReponse = getItem(position);
        viewHolder holder;
        View rowview;
        // A null convertView means there is no row to reuse: a new row is inflated and its views
        // are cached in a holder set as its tag. Otherwise the holder comes back from the tag,
        // avoiding repeated findViewById calls.
        if (convertView == null) {

            holder = new viewHolder();
            // The inflater field is fetched again from the adapter's context each time a new row
            // is made.
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowview = inflater.inflate(R.layout.item_spinner, null, false);

            holder.txtTitle = rowview.findViewById(R.id.tvCategoryName);
            holder.imageView = rowview.findViewById(R.id.ivCategory);

            rowview.setTag(holder);
        }else{
            holder = (viewHolder) convertView.getTag();
            rowview = convertView;
        }
        // No image load is started when the icon string is empty; a recycled row's old image is
        // cleared instead.
        if(!categoryReponse.getCategoryIcon().equalsIgnoreCase(""))
        Glide.with(mContext).load(categoryReponse.getCategoryIcon()).into(holder.imageView);
        else
        Glide.clear(holder.imageView);
        // The name is set on every call, reused row or not, so a recycled row never keeps a
        // previous category's title.
        holder.txtTitle.setText(categoryReponse.getName());


        return rowview;
    }

    @Nullable
    @Override
    public Resources.Theme getDropDownViewTheme() {
        return super.getDropDownViewTheme();
    }

    private LayoutInflater inflater;

    /**
     * Caches a row's title and icon views so reused rows skip the view lookups.
     */
    private class viewHolder{
        TextView txtTitle;
        ImageView imageView;
    }
}
