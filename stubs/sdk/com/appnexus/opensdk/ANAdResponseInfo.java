// Stand-in for the AppNexus ad response details (not served by the registry); no ad is served, so none is made.
package com.appnexus.opensdk;

public class ANAdResponseInfo {

    private final String auctionId;
    private final int buyMemberId;
    private final String creativeId;
    private final String contentSource;
    private final AdType adType;
    private final String tagId;

    public ANAdResponseInfo(String auctionId, int buyMemberId, String creativeId, String contentSource, AdType adType, String tagId) {
        this.auctionId = auctionId;
        this.buyMemberId = buyMemberId;
        this.creativeId = creativeId;
        this.contentSource = contentSource;
        this.adType = adType;
        this.tagId = tagId;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public int getBuyMemberId() {
        return buyMemberId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getContentSource() {
        return contentSource;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getTagId() {
        return tagId;
    }
}
