/*
 * RecyclerView adapter that shows each Environment in the platform's two-line item layout. The
 * first line is the name, with a check mark appended when selected; the second line is the base
 * URL. A row click hands that Environment to the optional listener. The adapter never changes
 * selection itself, so a new mark appears only after the flags are updated and the list is
 * notified.
 */
package com.garlavio.p2p.debug;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The environments to choose from: name (marked when selected) over base URL; a tap reports the
 * environment.
 */
public class EnvironmentListAdapter extends RecyclerView.Adapter<EnvironmentListAdapter.ViewHolder> {

    private final Context mContext;
    private final List<Environment> mEnvironments;
    /**
     * Null until set; clicks are ignored until then.
     */
    private OnEnvironmentClickListener mListener;

    public interface OnEnvironmentClickListener {
        void onClick(Environment environment);
    }

    public EnvironmentListAdapter(Context context, List<Environment> environments) {
        this.mContext = context;
        this.mEnvironments = environments;
    }

    public void setOnEnvironmentClickListener(OnEnvironmentClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_2 provides text1 and text2, which ViewHolder looks up.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Environment environment = mEnvironments.get(position);
        // setText runs in both branches, so a recycled row never keeps a stale check mark.
        holder.name.setText(environment.isSelected() ? environment.getName() + " ✓" : environment.getName());
        holder.url.setText(environment.getBaseUrl());
        // The final local is captured so that the click reports the environment bound at this
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(environment);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEnvironments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView url;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
            url = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
