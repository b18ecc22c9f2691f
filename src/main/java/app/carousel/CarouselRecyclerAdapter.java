/*
 * Shows a list of view models in a RecyclerView as IssueCardView rows, and can give the first row
 * a different kind of card. submitItems replaces the whole list and redraws every row.
 * getItemViewType picks the card kind and onCreateViewHolder builds it. Each holder hands the
 * shared listener to its view once, when the holder is created.
 */
package app.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.issue.ui.IssueCardView;
import app.carousel.CarouselViewModel;
import welsanex.WelsaNex;
import welsanex.WelsaNex.ViewerListener;

public class CarouselRecyclerAdapter extends RecyclerView.Adapter<CarouselRecyclerAdapter.CarouselItemHolder> {
	public final List<CarouselViewModel> items = new ArrayList<>();
	public final ViewerListener listener;
	public final boolean firstItemSpecial;

	public CarouselRecyclerAdapter(ViewerListener listener, boolean firstItemSpecial) {
		this.listener = listener;
		this.firstItemSpecial = firstItemSpecial;
	}

	@NonNull
	@Override
	public CarouselItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Type 0 only comes from position 0 when firstItemSpecial is set, and its card gets false
		// as the first flag; every other row gets true.
		if (viewType == 0) {
			return new CarouselItemHolder(new IssueCardView(parent.getContext(), false, false));
		}

		return new CarouselItemHolder(new IssueCardView(parent.getContext(), true, false));
	}

	/**
	 * The items are copied into the adapter's own list, so later changes to the caller's list do
	 * not reach it. A full refresh follows because no per-item diff is computed.
	 */
	public void submitItems(List<CarouselViewModel> newItems) {
		items.clear();
		items.addAll(newItems);
		notifyDataSetChanged();
	}
	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 && firstItemSpecial ? 0 : 1;
	}

	@Override
	public void onBindViewHolder(@NonNull CarouselItemHolder holder, int position) {
		holder.getItemView().setViewModel(items.get(position));
	}

	public class CarouselItemHolder extends RecyclerView.ViewHolder {
		public final WelsaNex itemView;

		public CarouselItemHolder(@NonNull View itemView) {
			super(itemView);
			// The item view must implement WelsaNex, or this cast throws. The listener is set
			// once per holder, not on each bind.
			this.itemView = (WelsaNex) itemView;
			this.itemView.setListener(listener);
		}

		public WelsaNex getItemView() {
			return itemView;
		}

	}
}
