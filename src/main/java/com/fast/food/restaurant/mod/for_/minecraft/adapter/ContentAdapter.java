/*
 * Binds a list of content items to rows of the content_item layout in a RecyclerView, showing each
 * item's image, title, author name and a free or premium label. Images are loaded with Picasso
 * from a url built from the protocol_host string and the item's image path. Row clicks and long
 * presses are forwarded, with the adapter position, to one OnItemClickListener. That listener is
 * kept in a static field, so every ContentAdapter instance shares it and the last one set applies.
 */
package com.fast.food.restaurant.mod.for_.minecraft.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.food.restaurant.mod.for_.minecraft.R;
import com.fast.food.restaurant.mod.for_.minecraft.net.ImageUrlBuilder;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.ContentForMcpe;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

    /**
     * Held as given, not copied; the adapter must be notified after the list changes.
     */
    private List<ContentForMcpe> contents;
    private static OnItemClickListener listener;
    private Context context;

    public ContentAdapter(List<ContentForMcpe> content, Context ctx) {
        this.contents = content;
        this.context = ctx;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind builds the url again and starts a Picasso load into the row's image view,
        // which replaces any request still pending for that view.
        String url = new ImageUrlBuilder(context.getString(R.string.protocol_host)).build(contents.get(position).getImage());
        Picasso.with(this.context).load(url).into(holder.imageView);
        holder.titleView.setText(contents.get(position).getTitle());
        holder.authorView.setText(contents.get(position).getAuthor().getName());
        // Both branches set text and colour, because a recycled row keeps its last values: premium
        // items get a green label and others a grey one.
        if (contents.get(position).isPremium()) {
            holder.premiumView.setText("Only for Premium");
            holder.premiumView.setTextColor(Color.GREEN);
        } else {
            holder.premiumView.setText("Free content");
            holder.premiumView.setTextColor(Color.GRAY);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.content_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        TextView titleView;
        TextView authorView;
        ImageView imageView;
        TextView premiumView;


        ViewHolder(View itemView) {
            super(itemView);
            // Clicks anywhere on the row are routed to onClick, long presses to onLongClick.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
            imageView = (ImageView) itemView.findViewById(R.id.img_view);
            premiumView = (TextView) itemView.findViewById(R.id.premium_view);
            authorView = (TextView) itemView.findViewById(R.id.author_view);

        }


        @Override
        public void onClick(View v) {
            // The position comes from getAdapterPosition at click time, so it follows any moves
            // since the row was bound.
            listener.onItemClick(getAdapterPosition(), v);

        }

        @Override
        public boolean onLongClick(View v) {

            listener.onItemLongClick(getAdapterPosition(), v);
            // Returning false leaves the long press unconsumed, so on release the row also
            // dispatches a normal click.
            return false;
        }
    }

    public void setOnItemClickListener(ContentAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }
}
