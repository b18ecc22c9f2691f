/*
 * Gives typed access to the views of a scrolling quotation-detail layout: forty required children
 * (text fields, section layouts, a logo image and frame, a line chart, a list and a contact list)
 * plus the NestedScrollView root. The static bind method looks up each child under the root in
 * ascending id order and stops at the first id that finds nothing, throwing an exception that
 * names that resource. Partway through the lookups the root is cast and kept twice, as rootView
 * and as contentScroll. The constructor only stores its forty-two arguments, so an instance is a
 * fixed snapshot of one view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.welrenia.android.quotation.ui.view.CompanyContactListView;

/**
 * Fields are final and set once, so a newly inflated layout needs a new instance; an old instance
 * keeps pointing at the old views.
 */
public final class QuotationDetailBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final TextView capitalText;

    /**
     * Looked up second, right after capitalText, so a layout missing both is reported by the
     * capital text's id.
     */
    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView changeText;

    @NonNull
    public final TextView closeText;

    /**
     * bind only checks that a view of this type exists under its id; filling it is left to users
     * of the binding.
     */
    @NonNull
    public final CompanyContactListView contactList;

    @NonNull
    public final TextView currencyText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView dividendText;

    @NonNull
    public final TextView highText;

    @NonNull
    public final LinearLayout chartLayout;

    /**
     * A LineChart from the MPAndroidChart library; bind requires the view under its id to be this
     * type or a subclass.
     */
    @NonNull
    public final LineChart lineChart;

    @NonNull
    public final TextView lowText;

    @NonNull
    public final TextView marketCapText;

    @NonNull
    public final TextView nameText;

    /**
     * Bound as a RecyclerView only; no adapter or layout manager is set here, so the code using
     * this binding must supply them.
     */
    @NonNull
    public final RecyclerView quotationList;

    @NonNull
    public final TextView openText;

    @NonNull
    public final TextView peText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final LinearLayout newsLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final FrameLayout logoFrame;

    @NonNull
    public final TextView resistanceText;

    @NonNull
    public final TextView sectorText;

    @NonNull
    public final TextView supportText;

    @NonNull
    public final TextView targetText;

    @NonNull
    public final TextView targetHighText;

    @NonNull
    public final TextView targetLowText;

    @NonNull
    public final TextView targetDateText;

    /**
     * Container for the target group; bind requires it and targetDetailsLayout under two distinct
     * ids, so they must be separate views in the layout.
     */
    @NonNull
    public final LinearLayout targetLayout;

    @NonNull
    public final LinearLayout targetDetailsLayout;

    /**
     * Taken from the root itself rather than from a child lookup, so it has no id in bind and can
     * never be the view reported as missing.
     */
    @NonNull
    public final NestedScrollView contentScroll;

    @NonNull
    public final TextView turnoverText;

    @NonNull
    public final TextView updateText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView variationText;

    @NonNull
    public final TextView volumeText;

    @NonNull
    public final TextView yieldText;

    @NonNull
    public final TextView noteText;

    public QuotationDetailBinding(@NonNull final NestedScrollView rootView, @NonNull final TextView capitalText,
            @NonNull final LinearLayout headerLayout, @NonNull final TextView changeText,
            @NonNull final TextView closeText, @NonNull final CompanyContactListView contactList,
            @NonNull final TextView currencyText, @NonNull final TextView dateText,
            @NonNull final TextView descriptionText, @NonNull final TextView dividendText,
            @NonNull final TextView highText, @NonNull final LinearLayout chartLayout,
            @NonNull final LineChart lineChart, @NonNull final TextView lowText,
            @NonNull final TextView marketCapText, @NonNull final TextView nameText,
            @NonNull final RecyclerView quotationList, @NonNull final TextView openText,
            @NonNull final TextView peText, @NonNull final TextView priceText,
            @NonNull final LinearLayout newsLayout, @NonNull final LinearLayout footerLayout,
            @NonNull final LinearLayout infoLayout, @NonNull final ImageView logoImage,
            @NonNull final FrameLayout logoFrame, @NonNull final TextView resistanceText,
            @NonNull final TextView sectorText, @NonNull final TextView supportText,
            @NonNull final TextView targetText, @NonNull final TextView targetHighText,
            @NonNull final TextView targetLowText, @NonNull final TextView targetDateText,
            @NonNull final LinearLayout targetLayout, @NonNull final LinearLayout targetDetailsLayout,
            @NonNull final NestedScrollView contentScroll, @NonNull final TextView turnoverText,
            @NonNull final TextView updateText, @NonNull final TextView valueText,
            @NonNull final TextView variationText, @NonNull final TextView volumeText,
            @NonNull final TextView yieldText, @NonNull final TextView noteText) {
        // Assignments follow declaration order; each field holds a reference to the view passed
        // in.
        this.rootView = rootView;
        this.capitalText = capitalText;
        this.headerLayout = headerLayout;
        this.changeText = changeText;
        this.closeText = closeText;
        this.contactList = contactList;
        this.currencyText = currencyText;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
        this.dividendText = dividendText;
        this.highText = highText;
        this.chartLayout = chartLayout;
        this.lineChart = lineChart;
        this.lowText = lowText;
        this.marketCapText = marketCapText;
        this.nameText = nameText;
        this.quotationList = quotationList;
        this.openText = openText;
        this.peText = peText;
        this.priceText = priceText;
        this.newsLayout = newsLayout;
        this.footerLayout = footerLayout;
        this.infoLayout = infoLayout;
        this.logoImage = logoImage;
        this.logoFrame = logoFrame;
        this.resistanceText = resistanceText;
        this.sectorText = sectorText;
        this.supportText = supportText;
        this.targetText = targetText;
        this.targetHighText = targetHighText;
        this.targetLowText = targetLowText;
        this.targetDateText = targetDateText;
        this.targetLayout = targetLayout;
        this.targetDetailsLayout = targetDetailsLayout;
        this.contentScroll = contentScroll;
        this.turnoverText = turnoverText;
        this.updateText = updateText;
        this.valueText = valueText;
        this.variationText = variationText;
        this.volumeText = volumeText;
        this.yieldText = yieldText;
        this.noteText = noteText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the NestedScrollView type instead of plain View, letting callers use scrolling
        // methods without a cast.
        return rootView;
    }

    /**
     * Performs forty child lookups before building the instance, so binding once per inflated
     * layout and reusing the result avoids repeating that work.
     */
    @NonNull
    public static QuotationDetailBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by resource name.
        int id;
        // The labeled block is the only path to a result; every failed lookup breaks out of it,
        // skips the return and falls to the throw with id still holding the failing id. If several
        // views are missing, only the first in this order is reported.
        missingId: {
            id = 2131296375;
            // Each generic lookup casts at its assignment, so a view of the wrong type under an id
            // throws ClassCastException rather than breaking out, and that error does not name the
            // id.
            TextView capitalText = ViewBindings.findChildViewById(rootView, id);
            if (capitalText == null) {
                break missingId;
            }

            id = 2131296417;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131296451;
            TextView changeText = ViewBindings.findChildViewById(rootView, id);
            if (changeText == null) {
                break missingId;
            }

            id = 2131296536;
            TextView closeText = ViewBindings.findChildViewById(rootView, id);
            if (closeText == null) {
                break missingId;
            }

            id = 2131296636;
            CompanyContactListView contactList = ViewBindings.findChildViewById(rootView, id);
            if (contactList == null) {
                break missingId;
            }

            id = 2131296663;
            TextView currencyText = ViewBindings.findChildViewById(rootView, id);
            if (currencyText == null) {
                break missingId;
            }

            id = 2131296690;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = 2131296728;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = 2131296743;
            TextView dividendText = ViewBindings.findChildViewById(rootView, id);
            if (dividendText == null) {
                break missingId;
            }

            id = 2131296755;
            TextView highText = ViewBindings.findChildViewById(rootView, id);
            if (highText == null) {
                break missingId;
            }

            id = 2131296758;
            // The chart layout and the chart are separate required lookups with adjacent ids;
            // removing either from the layout makes bind fail.
            LinearLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
            if (chartLayout == null) {
                break missingId;
            }

            id = 2131296759;
            LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
                break missingId;
            }

            id = 2131296794;
            TextView lowText = ViewBindings.findChildViewById(rootView, id);
            if (lowText == null) {
                break missingId;
            }

            id = 2131296833;
            TextView marketCapText = ViewBindings.findChildViewById(rootView, id);
            if (marketCapText == null) {
                break missingId;
            }

            id = 2131296956;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = 2131296965;
            RecyclerView quotationList = ViewBindings.findChildViewById(rootView, id);
            if (quotationList == null) {
                break missingId;
            }

            id = 2131296972;
            TextView openText = ViewBindings.findChildViewById(rootView, id);
            if (openText == null) {
                break missingId;
            }

            id = 2131297002;
            TextView peText = ViewBindings.findChildViewById(rootView, id);
            if (peText == null) {
                break missingId;
            }

            id = 2131297003;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = 2131297035;
            LinearLayout newsLayout = ViewBindings.findChildViewById(rootView, id);
            if (newsLayout == null) {
                break missingId;
            }

            id = 2131297037;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131297039;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = 2131297077;
            // The logo image and logo frame are both required lookups, so a layout without either
            // cannot be bound with this class.
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = 2131297078;
            FrameLayout logoFrame = ViewBindings.findChildViewById(rootView, id);
            if (logoFrame == null) {
                break missingId;
            }

            id = 2131297084;
            TextView resistanceText = ViewBindings.findChildViewById(rootView, id);
            if (resistanceText == null) {
                break missingId;
            }

            id = 2131297094;
            TextView sectorText = ViewBindings.findChildViewById(rootView, id);
            if (sectorText == null) {
                break missingId;
            }

            id = 2131297134;
            TextView supportText = ViewBindings.findChildViewById(rootView, id);
            if (supportText == null) {
                break missingId;
            }

            // The six target lookups that follow use consecutive ids; all six must exist, even in
            // layouts that hide part of that group, or bind throws.
            id = 2131297186;
            TextView targetText = ViewBindings.findChildViewById(rootView, id);
            if (targetText == null) {
                break missingId;
            }

            id = 2131297187;
            TextView targetHighText = ViewBindings.findChildViewById(rootView, id);
            if (targetHighText == null) {
                break missingId;
            }

            id = 2131297188;
            TextView targetLowText = ViewBindings.findChildViewById(rootView, id);
            if (targetLowText == null) {
                break missingId;
            }

            id = 2131297189;
            TextView targetDateText = ViewBindings.findChildViewById(rootView, id);
            if (targetDateText == null) {
                break missingId;
            }

            id = 2131297190;
            LinearLayout targetLayout = ViewBindings.findChildViewById(rootView, id);
            if (targetLayout == null) {
                break missingId;
            }

            id = 2131297191;
            LinearLayout targetDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (targetDetailsLayout == null) {
                break missingId;
            }

            // The root cast sits between lookups, so a root that is not a NestedScrollView throws
            // ClassCastException here, before the remaining seven ids are checked; missing views
            // after this point are reported only for a correctly typed root.
            NestedScrollView contentScroll = (NestedScrollView) rootView;

            id = 2131297268;
            TextView turnoverText = ViewBindings.findChildViewById(rootView, id);
            if (turnoverText == null) {
                break missingId;
            }

            id = 2131297276;
            TextView updateText = ViewBindings.findChildViewById(rootView, id);
            if (updateText == null) {
                break missingId;
            }

            id = 2131297358;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = 2131297359;
            TextView variationText = ViewBindings.findChildViewById(rootView, id);
            if (variationText == null) {
                break missingId;
            }

            id = 2131297424;
            TextView volumeText = ViewBindings.findChildViewById(rootView, id);
            if (volumeText == null) {
                break missingId;
            }

            id = 2131297710;
            TextView yieldText = ViewBindings.findChildViewById(rootView, id);
            if (yieldText == null) {
                break missingId;
            }

            // Last lookup in the chain; reaching the return below means all forty children were
            // found.
            id = 2131297947;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            // Arguments are positional and must follow the constructor's order; contentScroll
            // appears twice, once as the root and once as its own field.
            return new QuotationDetailBinding(contentScroll, capitalText, headerLayout, changeText, closeText,
                    contactList, currencyText, dateText, descriptionText, dividendText, highText, chartLayout,
                    lineChart, lowText, marketCapText, nameText, quotationList, openText, peText, priceText,
                    newsLayout, footerLayout, infoLayout, logoImage, logoFrame, resistanceText, sectorText,
                    supportText, targetText, targetHighText, targetLowText, targetDateText, targetLayout,
                    targetDetailsLayout, contentScroll, turnoverText, updateText, valueText, variationText,
                    volumeText, yieldText, noteText);
        }
        // Reached only through a break; getResourceName turns the failing id into a
        // package:type/entry name for the message, and itself throws Resources.NotFoundException
        // if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals the missing view with an unchecked NullPointerException, so it propagates to the
        // caller of bind unless caught.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
