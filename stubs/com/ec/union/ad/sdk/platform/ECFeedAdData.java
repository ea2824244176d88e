// Stand-in for the ad SDK's feed (native) ad data (the SDK is outside code); see README.
package com.ec.union.ad.sdk.platform;

import java.util.List;

public class ECFeedAdData {
    private final IECAdListener listener;
    private final String title;
    private final String desc;
    private final List<String> imageUrls;
    private final List<String> iconUrls;

    /**
     * listener is the one of the ad that delivered this data; onClick reports to it.
     */
    public ECFeedAdData(IECAdListener listener, String title, String desc, List<String> imageUrls, List<String> iconUrls) {
        this.listener = listener;
        this.title = title;
        this.desc = desc;
        this.imageUrls = imageUrls;
        this.iconUrls = iconUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<String> getIconUrls() {
        return iconUrls;
    }

    public void onClick() {
        listener.onAdClick();
    }
}
