/*
 * A custom FrameLayout that inflates an issue layout holding a lock icon and a ViewPager of
 * carousel cards. Construction inflates the layout, builds a presenter chain over a cache-backed
 * paper repository, then binds the pager. The presenter is attached and detached with the window.
 * Callers supply a listener and a list of view models, which become a fresh CarouselAdapter. Page
 * changes and readability are reported back through setPage and setReadable.
 */
package app.issue.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.carousel.CarouselAdapter;
import app.issues.ContentIssueRepository;
import app.issues2.IssueDownloadPresenter;
import app.paper.PaperRepository;
import app.prefs.IssueDownloadManager;
import app.purchase.IssuePresenter;
import app.service2.IssueParser;

import schedulers.RxSchedulerProvider;

import welsanex.WelsaNex;

import java.io.File;
import java.util.List;

import app.carousel.CarouselViewModel;
import com.welrenia.android.R;

public class IssueView extends FrameLayout implements WelsaNex {
    public IssuePresenter issuePresenter;
    public WelsaNex.ViewerListener listener;
    public ImageView lockImage;
    public ViewPager viewPager;
    public List<CarouselViewModel> viewModels;


    public IssueView(Context context) {
        this(context, null);

    }
    public IssueView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * initView must run before bindViewPager, because the pager only exists once the layout is
     * inflated into this view; in the reverse order viewPager would be null.
     */
    public IssueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        bindViewPager();
    }

    public final void bindViewPager() {
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void setListener(ViewerListener listener) {
        this.listener = listener;
    }

    public ViewerListener getListener() {
        return listener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void setViewModel(CarouselViewModel carouselViewModel) {

    }

    /**
     * Only notifies the listener of the position and does not move the pager; with no listener set
     * it does nothing.
     */
    @Override
    public void setPage(int position) {
        if (listener != null)
            listener.onPageChanged(position);
    }

    /**
     * Finds the card whose tag equals the boxed index, returning null when no page in the pager
     * currently carries that tag.
     */
    public IssueCardView getPageAt(int index) {
        return viewPager.findViewWithTag(index);
    }

    /**
     * A null list is ignored and the previous models stay. The listener is copied into each new
     * adapter, so setListener must come before this call for the adapter to report to it.
     */
    public void setViewModelList(List<CarouselViewModel> list) {
        if (list != null) {
            viewModels = list;
            CarouselAdapter adapter = new CarouselAdapter(getContext(), viewModels);
            adapter.setListener(listener);
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }


    public List<CarouselViewModel> getViewModelList() {
        return viewModels;

    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.issue_layout, this, true);
        lockImage = findViewById(R.id.lockIcon);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Papers are cached in a paperCache folder under the app cache directory.
        PaperRepository paperRepository = new PaperRepository(new File(getContext().getCacheDir(), "paperCache"));
        IssueDownloadManager buyPresenter = new IssueDownloadManager(getContext());
        IssueDownloadPresenter paperPresenter = new IssueDownloadPresenter(
                paperRepository,
                new IssueParser(),
                buyPresenter,
                new RxSchedulerProvider(),
                new ContentIssueRepository(getContext())
        );
        this.issuePresenter = new IssuePresenter(paperPresenter);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter is created in initView during construction, so it exists before any
        // attach.
        this.issuePresenter.attachView(this);

    }


    @Override
    public void onDetachedFromWindow() {
        issuePresenter.detachView();
        super.onDetachedFromWindow();

    }



    public IssuePresenter getIssuePresenter() {
        return issuePresenter;
    }

    @Override
    public void setReadable(boolean readable) {
        // Readable pages hide the lock icon; unreadable ones show it.
        lockImage.setVisibility(readable ? GONE : VISIBLE);
    }


}
