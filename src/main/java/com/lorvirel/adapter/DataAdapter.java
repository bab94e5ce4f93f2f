/*
 * Lists posted groups, each row showing the uploader, link and title, with actions to open, join,
 * share, copy or report the group. Open and join both send the displayed link text to an
 * ACTION_VIEW intent, while share and copy use the item's stored link. Reporting builds a
 * PowerMenu of fixed reasons, each tagged with the row's item, and keeps it in the powerMenu
 * field. The single shared menu listener reads that field and the tag, then hands the item and the
 * chosen reason to the caller's report callback.
 */
package com.lorvirel.adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.DataResoponse;
import com.lorvirel.R;
import com.lorvirel.commons.OnRecylcerReportItemClick;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.MyViewHolder> {
    private Context context;
    /**
     * Holds the menu most recently opened from any row. The shared listener marks and dismisses
     * whatever menu is stored here.
     */
    private PowerMenu powerMenu;
    private ArrayList<DataResoponse> dataResoponseArrayList;
    private OnRecylcerReportItemClick onRecylcerReportItemClick;

    /**
     * The list is used as given and read by position, so its contents must stay in step with the
     * notifications sent to this adapter.
     */
    public DataAdapter(Context context, ArrayList<DataResoponse> dataResoponseArrayList,OnRecylcerReportItemClick onRecylcerReportItemClick) {
        this.context = context;
        this.dataResoponseArrayList = dataResoponseArrayList;
        this.onRecylcerReportItemClick = onRecylcerReportItemClick;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLink;
        private TextView tvUserName;
        private TextView tvShare;
        private TextView tvJoin;
        private TextView tvReport;
        private TextView tvGroupName;
        private TextView tvCopy;

        public MyViewHolder(View view) {
            super(view);
            tvLink = view.findViewById(R.id.tvLink);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvShare = view.findViewById(R.id.tvShare);
            tvJoin = view.findViewById(R.id.tvJoin);
            tvReport = view.findViewById(R.id.tvReport);
            tvGroupName = view.findViewById(R.id.tvGroupName);
            tvCopy = view.findViewById(R.id.tvCopy);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_data, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DataResoponse dataResoponse = dataResoponseArrayList.get(position);
        // The uploader name is prefixed with "- ", so a name N shows as "- N".
        holder.tvUserName.setText("- "+dataResoponse.getGroup_uploaded_name());
        holder.tvLink.setText(dataResoponse.getGroupLink());
        holder.tvGroupName.setText(dataResoponse.getGroupTitle());
        holder.tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every reason entry carries the row's item as its tag, which is how the shared
                // listener knows which group is reported. The menu is rebuilt on each tap, so the
                // tag always matches the row as currently bound.
                powerMenu = new PowerMenu.Builder(context)
                        .addItem(new PowerMenuItem("Wrong category", false,dataResoponse)) // add an item.
                        .addItem(new PowerMenuItem("Group link expired", false,dataResoponse)) // add an item.
                        .addItem(new PowerMenuItem("Group full", false,dataResoponse)) // add an item.
                        .addItem(new PowerMenuItem("Sexual content", false,dataResoponse)) // add an item.
                        .addItem(new PowerMenuItem("Wrong group name", false,dataResoponse)) // add an item.
                        .addItem(new PowerMenuItem("Spam or misleading", false,dataResoponse)) // add an item.
                        .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT) // Animation start point (TOP | LEFT).
                        .setMenuRadius(10f) // sets the corner radius.
                        .setMenuShadow(10f) // sets the shadow.
                        .setTextColor(context.getResources().getColor(R.color.colorPrimary))
                        .setSelectedTextColor(Color.WHITE)
                        .setMenuColor(Color.WHITE)
                        .setSelectedMenuColor(context.getResources().getColor(R.color.colorPrimary))
                        .setOnMenuItemClickListener(onMenuItemClickListener)
                        .build();
                // The menu drops down from the report view of the tapped row.
                powerMenu.showAsDropDown(holder.tvReport);
            }
        });

        holder.tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The intent uses the displayed link text, which this bind set from getGroupLink.
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.tvLink.getText().toString()));
               // A link that no app can open, such as one with words before the address, is
               // reported instead of crashing.
               try {
                   context.startActivity(intent);
               } catch (ActivityNotFoundException ex) {
                   Toast.makeText(context, context.getString(R.string.alertUnexpectedError), Toast.LENGTH_LONG).show();
               }
            }
        });
        holder.tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Join reuses the link's click handler, so both go through the same intent and the
               // same error toast.
               holder.tvLink.performClick();
            }
        });
        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the link and title of the item captured when this row was bound.
                shareApp(dataResoponse.getGroupLink(),dataResoponse.getGroupTitle());
            }
        });
        holder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clipboard receives the raw link as plain text labelled "All Group Links",
                // and the confirmation toast text comes from the copy string resource.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("All Group Links", dataResoponse.getGroupLink());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, context.getString(R.string.copy), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a plain-text share message with the group name, then the link, then a store link,
     * inserting lnk and name unchanged. The user picks the target app through a chooser titled
     * with the app name.
     */
    private void shareApp(String lnk,String name) {
        String shareBodyText = "Hello, i found amazing group called  " + name + " click link to joint the group \n" +
                " \n" +
                lnk + "\n" +
                " \n to join more group download " +
                "our All Group Links \n https://play.google.com/store/apps/details?id=com.lorvirel";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent
                .putExtra(Intent.EXTRA_SUBJECT, "Share link");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.app_name)));
    }

    @Override
    public int getItemCount() {
        return dataResoponseArrayList.size();
    }

    /**
     * Shared by every menu built in onBindViewHolder. It marks and closes the menu held in
     * powerMenu, reads the reported item back from the tapped entry's tag, shows the reason with
     * the group title, and passes the item and the reason title to onReport.
     */
    private OnMenuItemClickListener<PowerMenuItem> onMenuItemClickListener = new OnMenuItemClickListener<PowerMenuItem>() {
        @Override
        public void onItemClick(int position, PowerMenuItem item) {
            powerMenu.setSelectedPosition(position);
            powerMenu.dismiss();
            DataResoponse dataResoponse = (DataResoponse) item.getTag();
            // For example, choosing "Group full" on a group titled T shows "Group full T".
            Toast.makeText(context, item.getTitle() + " " + dataResoponse.getGroupTitle(), Toast.LENGTH_SHORT).show();
            onRecylcerReportItemClick.onReport(dataResoponse,item.getTitle());
        }
    };
}
