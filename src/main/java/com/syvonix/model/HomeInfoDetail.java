/*
 * Holds the detail record of one information article as plain data: title, content, an HTML
 * fragment, cover image, source, publish time, counts and flags, plus lists of attached goods and
 * share types. Every field is public and also has a getter and setter, so writing a field directly
 * and calling its setter change the same state. No method checks, converts or defaults a value.
 * The class is Serializable, so serializing an instance also serializes both lists and every
 * element in them.
 */
package com.syvonix.model;

import java.io.Serializable;
import java.util.List;

public class HomeInfoDetail implements Serializable {

    /**
     * Standard Java serialization of this object throws NotSerializableException unless the
     * concrete list and every DetailGoods element are serializable. The ShareType list on the next
     * line follows the same rule.
     */
    public List<DetailGoods> goodsList;
    public List<ShareType> shareTypeList;
    public String htmlDiv;
    public String coverImage;
    public String informationSourceUserId;
    public String publishTime;
    public String informationContent;
    public String isCollection;
    /**
     * Counts and flags such as praiseCount, pariseCommentCount, isPraise and isCollection are kept
     * as strings exactly as set. Nothing here parses them, so a caller doing arithmetic or a
     * yes/no test must convert them and handle null or non-numeric text itself.
     */
    public String praiseCount;
    public String informationSource;
    public String id;
    public String pariseCommentCount;
    public String informationTitle;
    public String isPraise;

    public String getHtmlDiv() {
        return htmlDiv;
    }

    public void setHtmlDiv(String htmlDiv) {
        this.htmlDiv = htmlDiv;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getInformationSourceUserId() {
        return informationSourceUserId;
    }

    public void setInformationSourceUserId(String informationSourceUserId) {
        this.informationSourceUserId = informationSourceUserId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getInformationContent() {
        return informationContent;
    }

    public void setInformationContent(String informationContent) {
        this.informationContent = informationContent;
    }

    public String getInformationSource() {
        return informationSource;
    }

    public void setInformationSource(String informationSource) {
        this.informationSource = informationSource;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPariseCommentCount() {
        return pariseCommentCount;
    }

    public void setPariseCommentCount(String pariseCommentCount) {
        this.pariseCommentCount = pariseCommentCount;
    }

    public String getInformationTitle() {
        return informationTitle;
    }

    public void setInformationTitle(String informationTitle) {
        this.informationTitle = informationTitle;
    }

    /**
     * Returns the stored list reference itself, or null if it was never set. Changes made through
     * the returned list show in this object.
     */
    public List<DetailGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<DetailGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public List<ShareType> getShareTypeList() {
        return shareTypeList;
    }

    public void setShareTypeList(List<ShareType> shareTypeList) {
        this.shareTypeList = shareTypeList;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }
}
