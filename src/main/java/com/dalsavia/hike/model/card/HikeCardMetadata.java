/*
 * Holds one card's metadata as a mutable bean whose getters and setters store and return each
 * value exactly as given, with no checks or defaults beyond Java's own.
 */
package com.dalsavia.hike.model.card;

public class HikeCardMetadata
{
    private String contentID;

    /**
     * Boxed Integer, so it reads null until set; unboxing it into an int before then throws
     * NullPointerException.
     */
    private Integer layoutID;

    private String clickTrackURL;

    private String channelSource;

    private String summary;

    /**
     * Primitive boolean, so it reads false until set, unlike the boxed and String fields, which
     * read null.
     */
    private boolean pushNotification;

    private String loveID;

    /**
     * Like layoutID, this boxed count is null rather than zero when never set.
     */
    private Integer loveCount;

    private HikeCardAssets assets;

    public String getContentID()
    {
        return contentID;
    }

    public void setContentID(String contentID)
    {
        this.contentID = contentID;
    }

    public Integer getLayoutID()
    {
        return layoutID;
    }

    public void setLayoutID(Integer layoutID)
    {
        this.layoutID = layoutID;
    }

    public String getClickTrackURL()
    {
        return clickTrackURL;
    }

    public void setClickTrackURL(String clickTrackURL)
    {
        this.clickTrackURL = clickTrackURL;
    }

    public String getChannelSource()
    {
        return channelSource;
    }

    public void setChannelSource(String channelSource)
    {
        this.channelSource = channelSource;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    /**
     * @return the pushNotification
     */
    public boolean getPushNotification()
    {
        return pushNotification;
    }

    /**
     * @param pushNotification the pushNotification to set
     */
    public void setPushNotification(boolean pushNotification)
    {
        this.pushNotification = pushNotification;
    }

    /**
     * @return the loveID
     */
    public String getLoveID()
    {
        return loveID;
    }

    /**
     * @param loveID the loveID to set
     */
    public void setLoveID(String loveID)
    {
        this.loveID = loveID;
    }

    /**
     * @return the loveCount
     */
    public Integer getLoveCount()
    {
        return loveCount;
    }

    /**
     * @param loveCount the loveCount to set
     */
    public void setLoveCount(Integer loveCount)
    {
        this.loveCount = loveCount;
    }

    /**
     * Returns the stored HikeCardAssets reference itself, so changes made through it show in this
     * metadata too.
     */
    public HikeCardAssets getAssets()
    {
        return assets;
    }

    /**
     * Keeps the passed reference as is, null included, so the caller's object stays shared.
     */
    public void setAssets(HikeCardAssets assets)
    {
        this.assets = assets;
    }

}
