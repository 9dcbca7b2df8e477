/*
 * Represents one item of a news feed that is either an article or an ad. It implements
 * MultiItemEntity so the BaseRecyclerViewAdapterHelper multi-type adapter can call getItemType to
 * pick the view type. The view type depends on itemType and coverImageCnt together, so both must
 * be set before the list is shown. The getters for id, readCount and isPraise turn null or empty
 * strings into defaults via TextUtils.isEmpty. The static deleteNewsById removes entries from a
 * list by id.
 */
package com.syvonix.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class News implements MultiItemEntity, Serializable {

    public String adLinkType;
    public static final int TYPE_ImageLeft = 1;
    public static final int TYPE_ImageSingle = 2;
    public static final int TYPE_ImageMore = 3;
    public static final int TYPE_AD = 4;
    /**
     * Only compared against TYPE_AD. Any other value set here is replaced by the cover-count rule
     * in getItemType.
     */
    public int itemType;

    public int styleCode;
    public String specialTitle;
    public String innerUrlId;
    public String advertisementId;
    public String isPraise;
    public String readCount;
    public String id;
    public String coverImage;
    public String publishTime;
    public String advertisementTitle;
    public String informationContent;
    public String informationTitle;
    public String urlType;
    /**
     * Number of cover images. getItemType only checks whether it is greater than 1.
     */
    public int coverImageCnt;

    public String advertisementImage;
    public String advertisementUrl;

    public int praiseCount;
    public int commentCount;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    /**
     * An ad (itemType TYPE_AD) keeps its type; news depend on coverImageCnt: 3 images give 3,
     * while 1 or 0 images give 2.
     */
    @Override
    public int getItemType() {
        // Any count above 1 selects TYPE_ImageMore, so coverImageCnt 2 gives 3. Counts of 1, 0 or
        // below give TYPE_ImageSingle. An itemType of 4 returns 4 whatever the count.
        return itemType == TYPE_AD ? TYPE_AD : coverImageCnt>1 ? TYPE_ImageMore : TYPE_ImageSingle;
    }

    public String getAdvertisementTitle() {
        return advertisementTitle;
    }

    public void setAdvertisementTitle(String advertisementTitle) {
        this.advertisementTitle = advertisementTitle;
    }

    public String getId() {
        // TextUtils.isEmpty is true for null and for length 0, so a missing id reads as "".
        // deleteNewsById therefore compares against "" rather than null.
        return TextUtils.isEmpty(id)?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInformationTitle() {
        return informationTitle;
    }

    public void setInformationTitle(String informationTitle) {
        this.informationTitle = informationTitle;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getReadCount() {
        // readCount is a string that reads as "0" when empty, while praiseCount and commentCount
        // are ints that start at 0 on their own.
        return TextUtils.isEmpty(readCount)?"0":readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }


    public String getAdvertisementId() {
        return advertisementId;
    }

    public void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public String getAdvertisementImage() {
        return advertisementImage;
    }

    public void setAdvertisementImage(String advertisementImage) {
        this.advertisementImage = advertisementImage;
    }

    public String getAdvertisementUrl() {
        return advertisementUrl;
    }

    public void setAdvertisementUrl(String advertisementUrl) {
        this.advertisementUrl = advertisementUrl;
    }

    public String getIsPraise() {
        return TextUtils.isEmpty(isPraise)?"":isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getAdLinkType() {
        return adLinkType;
    }

    public void setAdLinkType(String adLinkType) {
        this.adLinkType = adLinkType;
    }

    public String getInnerUrlId() {
        return innerUrlId;
    }

    public void setInnerUrlId(String innerUrlId) {
        this.innerUrlId = innerUrlId;
    }

    public String getSpecialTitle() {
        return specialTitle;
    }

    public void setSpecialTitle(String specialTitle) {
        this.specialTitle = specialTitle;
    }

    public String getInformationContent() {
        return informationContent;
    }

    public void setInformationContent(String informationContent) {
        this.informationContent = informationContent;
    }

    /**
     * Removes every entry whose getId() equals newsid, duplicates included. It removes through
     * Iterator.remove, so the list can change while it is being walked without a
     * ConcurrentModificationException. newsid must not be null, because equals is called on it,
     * and the list must support removal. For example, ids [a, b, a] with newsid a leave [b].
     */
    public static void deleteNewsById(List<News> newsItems , String newsid) {
        Iterator<News> iter = newsItems.iterator();
        while (iter.hasNext()) {
            News s = iter.next();
            if (newsid.equals(s.getId()))
                iter.remove();
        }
    }

    public int getStyleCode() {
        return styleCode;
    }

    public void setStyleCode(int styleCode) {
        this.styleCode = styleCode;
    }



    public int getCoverImageCnt() {
        return coverImageCnt;
    }

    public void setCoverImageCnt(int coverImageCnt) {
        this.coverImageCnt = coverImageCnt;
    }



}
