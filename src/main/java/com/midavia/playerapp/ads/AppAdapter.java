/*
 * Shows sponsored apps as rows of name and logo. Names are set during binding. Each bind also
 * starts a thread that downloads and decodes the logo and posts it back to the view's thread.
 */
package com.midavia.playerapp.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midavia.playerapp.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.Holder> {
    private final Context context;
    private final ArrayList<AdItem> items;

    public AppAdapter(Context context, ArrayList<AdItem> items) {
        this.context = context;
        this.items = items;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        Holder(View view) {
            super(view);
            logo = view.findViewById(R.id.app_logo);
            name = view.findViewById(R.id.app_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AdItem item = items.get(position);
        holder.name.setText(item.getAppName());
        // Clearing the old image and tagging the view with the new address lets a late download
        // from an earlier bind be told apart.
        holder.logo.setImageDrawable(null);
        holder.logo.setTag(item.getLogoUrl());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any failure to open or read the address is swallowed, leaving the logo blank.
                try (InputStream in = new URL(item.getLogoUrl()).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    holder.logo.post(new Runnable() {
                        @Override
                        public void run() {
                            // Suppose the holder was rebound from app A to app B before A's logo
                            // arrived: the tag now holds B's address, so A's bitmap is dropped.
                            if (item.getLogoUrl().equals(holder.logo.getTag())) {
                                holder.logo.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
