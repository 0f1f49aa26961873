/*
 * Shows pictures in a grid. Tapping a tile toggles a checked flag on its PhotosCheckedData and
 * swaps the check icon to match. The selection lives in the data objects in mDatas rather than in
 * the views, so it survives view recycling, and getCheckedUrl reads those flags back. Several
 * pictures can be checked at once, since nothing clears the others on a tap.
 */
package welsalor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvatro.sharesdksharedemo.R;
import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotosShareAdapter extends BaseRecyclerViewAdapter<PhotosCheckedData> {

	public PhotosShareAdapter(Context context, List<PhotosCheckedData> list) {
		super(context, list);
	}

	@Override
	protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choose_photos, parent, false));
	}

	@Override
	protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		GlideUtil.display(mContext, mDatas.get(position).getPic()).into(viewHolder.image_pic);

		// The icon is set on every bind because a recycled holder may still show the previous
		// item's state.
		if (mDatas.get(position).isChecked()) {
			viewHolder.image_check.setImageResource(R.drawable.ic_choose);
		} else {
			viewHolder.image_check.setImageResource(R.drawable.ic_unchoose);
		}
		viewHolder.image_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the data flag and then updates only this tile's icon, without notifying
				// the adapter. The listener uses the position captured when the tile was bound.
				mDatas.get(position).setChecked(!mDatas.get(position).isChecked());
				if (mDatas.get(position).isChecked()) {
					viewHolder.image_check.setImageResource(R.drawable.ic_choose);
				} else {
					viewHolder.image_check.setImageResource(R.drawable.ic_unchoose);
				}
			}
		});
	}

	public class ViewHolder extends BaseRecyclerViewHolder {
		ImageView image_pic;
		ImageView image_check;

		public ViewHolder(View itemView) {
			super(itemView);
			image_pic = (ImageView) itemView.findViewById(R.id.image_pic);
			image_check = (ImageView) itemView.findViewById(R.id.image_check);
		}
	}


	/** Returns the checked picture URLs joined by commas, or "" if none is checked. */
	public String getCheckedUrl(){
		String content = "";

		// Keeps checked items in list order. For example, tiles a, b and c with a and c checked
		// build "a,c," here. A null or empty mDatas returns "".
		List<PhotosCheckedData> chooseData = new ArrayList<>();
		if (mDatas != null && mDatas.size() > 0) {
			for (int i = 0;i<mDatas.size();i++) {
				if (mDatas.get(i).isChecked()) {
					chooseData.add(mDatas.get(i));
				}
			}
		}
		if (chooseData.size()>0) {
			for (PhotosCheckedData data : chooseData) {
				if (data.isChecked()) {
					content += data.getPic()+",";
				}
			}
		}
		if (content.length()>0) {
			// Drops the trailing comma left by the join loop.
			content = content.toString().substring(0,content.length()-1);
		}
		return content;
	}
	
}
