/*
 * Header shown above an article about a listed value: a video thumbnail section, a quote section
 * with code, name, date, sector, price and change, and an ItemView for advice. The constructor
 * inflates the layout and binds the child views. Callers then fill it through setVideoStreamItem,
 * setViewModel and setAdvice. The first two both write titleView, and both can change the
 * container's visibility, so whichever runs last decides them. Taps open either the value screen
 * or the video player.
 */
package com.welrenia.android.article.ui.view;

import app.quotation.QuotationItem;

import app.video.VideoPresenter;

import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.analytics2.AnalyticsTracker;
import app.folder.FullArticleItem;
import androidx.core.content.ContextCompat;
import app.section.ItemView;
import session.UserSession;
import app.model.video.VideoViewModel;

import com.bumptech.glide.Glide;
import com.welrenia.android.R;
import com.welrenia.android.app.common.model.StreamItem;
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity;
import com.welrenia.android.video.ui.activity.VideoPlayerActivity;

public class ArticleValueHeaderView extends FrameLayout implements VideoPresenter {

    public ImageView imageView;
    public View videoContainer;
    public LinearLayout container;
    public TextView titleView;
    public TextView metaView;
    public TextView changeView;
    public TextView statusView;
    public ItemView adviceView;

    public ArticleValueHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ArticleValueHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();
        bindViews();
    }

    public final void bindViews() {
        imageView = findViewById(R.id.iv_value_header_video);
        container = findViewById(R.id.st_value_header_container);
        titleView = findViewById(R.id.tv_value_header_title);
        metaView = findViewById(R.id.tv_value_header_meta);
        changeView = findViewById(R.id.tv_value_header_change);
        statusView = findViewById(R.id.tv_status);
        adviceView = findViewById(R.id.id_st_item_small_view);
        videoContainer = findViewById(R.id.id_st_video_small_view);
    }

    public final void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.component_article_detail_value_header_view, this, true);

        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setVideoStreamItem(@Nullable StreamItem streamItem) {
        if (streamItem != null) {
            // The cast assumes a VideoViewModel; any other StreamItem type throws
            // ClassCastException here.
            VideoViewModel viewModel = (VideoViewModel) streamItem;
            titleView.setText(viewModel.getTitle());
            if(!TextUtils.isEmpty(viewModel.getImageLarge())){
                Drawable requestOptions = ResourcesCompat.getDrawable(getResources(), R.drawable.invm_logo_static,null);
                // Glide loads the large image resized to 1280x720, with a static logo drawable as
                // the placeholder; the video container becomes visible only when an image URL
                // exists.
                Glide.with(getContext()).load(viewModel.getImageLarge()).placeholder(requestOptions).override(1280, 720).into(imageView);
                videoContainer.setVisibility(VISIBLE);
            }else{
                videoContainer.setVisibility(GONE);
                // Without an image, both the video container and the image view are hidden, but
                // the click listener below is still attached.
                imageView.setVisibility(GONE);
            }
            // The listener is set on the whole header view rather than on titleView, so a tap
            // anywhere on the header opens the player.
            setOnClickListener(v -> onVideoClick(viewModel, v));
        } else {
            videoContainer.setVisibility(View.GONE);
            // Clears the title's value click and hides the quote section as well as the video
            // container.
            titleView.setOnClickListener(null);
            container.setVisibility(GONE);
        }
    }

    public final void onValueClick(QuotationItem quotationItem, View view) {
        // Opens the value detail screen with the identifier built from the quotation.
        getContext().startActivity(ValueActivity.Companion.createIntent(getContext(), quotationItem.toQuotationIdentifier()));
    }

    public final void onVideoClick(VideoViewModel videoViewModel, View view) {
        // The analytics event is sent before the player is launched with the item's iframe.
        AnalyticsTracker.getInstance().trackEvent("clic_video_detail", 23, "page_detail_video", null);
        VideoPlayerActivity.Companion.launch(getContext(), videoViewModel.getIframe());
    }

    @Override
    public void setViewModel(@Nullable QuotationItem quotationItem) {
        if (quotationItem != null) {
            titleView.setText(quotationItem.getCode());
            // Name, formatted date and sector are joined with single spaces, e.g. "A", "B" and "C"
            // give "A B C".
            metaView.setText(
                    quotationItem.getDisplayName()
                            + " "
                            + quotationItem.getFormattedDate()
                            + " "
                            + quotationItem.getSector());
            changeView.setText(String.format(getResources().getString(R.string.value_header_current_change), quotationItem.getPrice()));
            // The badge's background drawable is multiplied by the change color, so it is tinted
            // rather than replaced; the percentage text formats getChange().
            statusView.getBackground().setColorFilter(ContextCompat.getColor(getContext(), quotationItem.getChangeColorRes()), PorterDuff.Mode.MULTIPLY);
            statusView.setText(String.format(getResources().getString(R.string.component_percentage), quotationItem.getChange()));

            // The lambda captures this quotation, so a later call with a different item must set
            // the listener again.
            titleView.setOnClickListener(v -> onValueClick(quotationItem, v));

            container.setVisibility(VISIBLE);
        } else {
            titleView.setOnClickListener(null);
            container.setVisibility(GONE);
        }
    }

    @Override
    public void setAdvice(FullArticleItem articleItem) {
        // Advice is hidden when the article, the meta, the user or the user's permissions is null,
        // which guards every dereference on the next line.
        if (articleItem == null || articleItem.getMeta() == null || UserSession.getInstance().getUser() == null || UserSession.getInstance().getUser().getPermissions() == null) {
            adviceView.setVisible(false);
            return;
        }

        // The access flag goes to update as its first argument; once the checks above pass, the
        // view is shown whatever that flag is.
        adviceView.update(UserSession.getInstance().getUser().getPermissions().hasAccessToAdvice(), articleItem, false);
        adviceView.setVisible(true);
    }
}
