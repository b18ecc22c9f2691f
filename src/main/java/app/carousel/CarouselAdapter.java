/*
 * Feeds a pager from a fixed list of view models. It builds one IssueCardView per page when the
 * pager asks for it, and removes that view when the pager drops the page. The listener is read
 * only when a page is built, so call setListener before pages are built if they are to receive it.
 */
package app.carousel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.issue.ui.IssueCardView;
import app.carousel.CarouselViewModel;
import welsanex.WelsaNex.ViewerListener;

public class CarouselAdapter extends PagerAdapter {
	public final List<CarouselViewModel> items;
	public final Context context;
	public ViewerListener listener;

	public CarouselAdapter(Context context, List<CarouselViewModel> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
		return view == o;
	}

	@Override
	public float getPageWidth(int position) {
		// Each page takes 0.4 of the pager width, so about two and a half pages show at once.
		return 0.4f;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		IssueCardView view = new IssueCardView(context, false, true);
		view.setViewModel(items.get(position));
		view.setListener(listener);
		view.setTag(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View)object);
	}

	public void setListener(ViewerListener listener) {
		this.listener = listener;
	}
}
