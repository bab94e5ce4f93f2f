/*
 * Shows each category as a list row with its name and its icon loaded by Glide, and opens
 * CategoryDetailActivity for the tapped category. The adapter reads the caller's list directly by
 * position, so that list's size drives getItemCount. Changes to the list show only after the
 * caller notifies the adapter.
 */
package com.lorvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.CategoryDetailActivity;
import com.lorvirel.CategoryReponse;
import com.lorvirel.R;
import com.lorvirel.commons.OnRecyclerItemClick;
import com.bumptech.glide.Glide;
import com.skydoves.powermenu.PowerMenu;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    private Context context;
    private PowerMenu powerMenu;
    private ArrayList<CategoryReponse> categoryReponseArrayList;
    private OnRecyclerItemClick onRecyclerItemClick;

    /**
     * The given list is stored as is, not copied, so the caller and the adapter share it.
     */
    public CategoryAdapter(Context context, ArrayList<CategoryReponse> categoryReponseArrayList, OnRecyclerItemClick onRecyclerItemClick) {
        this.context = context;
        this.categoryReponseArrayList = categoryReponseArrayList;
        this.onRecyclerItemClick = onRecyclerItemClick;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlCategory;
        private ImageView ivCategory;
        private TextView tvCategoryName;


        public MyViewHolder(View view) {
            super(view);
            rlCategory = view.findViewById(R.id.rlCategory);
            ivCategory = view.findViewById(R.id.ivCategory);
            tvCategoryName = view.findViewById(R.id.tvCategoryName);

        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        CategoryReponse categoryReponse = categoryReponseArrayList.get(position);
        Glide.with(context).load(categoryReponse.getCategoryIcon()).into(holder.ivCategory);
        holder.tvCategoryName.setText(categoryReponse.getName());
        // A fresh listener is set on each bind, so a recycled row opens the category it now shows
        // rather than the one it showed before.
        holder.rlCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives the category's name under "cat_name" and its id under
                // "cat_id".
                Intent intent = new Intent(context, CategoryDetailActivity.class);
                intent.putExtra("cat_name", categoryReponse.getName());
                intent.putExtra("cat_id", categoryReponse.getId());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return categoryReponseArrayList.size();
    }


}
