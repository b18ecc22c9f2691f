/*
 * Turns a click on a view into a call to ItemClickHandler.onItemClick, using the handler and video
 * item captured when the listener was built.
 */
package app.click;

import android.view.View;

import app.video4.VideoItemModel;

public final class ViewClickListener implements View.OnClickListener {
    public final VideoItemModel action;
    public final ItemClickHandler owner;

    public ViewClickListener(ItemClickHandler itemClickHandler, VideoItemModel videoItemModel) {
        this.owner = itemClickHandler;
        this.action = videoItemModel;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed along with the stored handler and item.
        ItemClickHandler.onItemClick(this.owner, this.action, view);
    }
}
