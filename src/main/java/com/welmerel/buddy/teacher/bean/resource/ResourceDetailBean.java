/*
 * Describes one resource in detail: its text, counters, image and file links, an expert, a
 * creation time, child resources and comments. Child resources in contList are ResourceDetailBean
 * objects themselves, so the data forms a tree that can nest to any depth. Lombok's @Data keeps
 * the written getters and setters and generates equals, hashCode and toString, which walk into
 * contList and comments.
 */
package com.welmerel.buddy.teacher.bean.resource;

import java.util.List;

import lombok.Data;

/**
 * 资源详情内容
 */
@Data
public class ResourceDetailBean {

    private int id;
    private int parentId;
    private String title;
    private String subTitle;
    private String content;
    private int readNum;
    private int commentNum;
    private String imgLink;
    private String fileLink;
    private int fileSize;
    private int palyTime;
    private ContExpertBean expert;
    /**
     * createTime is an int, so a value above 2147483647 cannot be held here.
     */
    private int createTime;
    /**
     * Each entry may carry its own contList, so a bean must not appear inside its own subtree, or
     * the generated equals, hashCode and toString would recurse without end.
     */
    private List<ResourceDetailBean> contList;
    /**
     * Null until setComments is called, so readers of getComments can see null as well as an empty
     * list.
     */
    private List<CommentBean> comments;

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setPalyTime(int palyTime) {
        this.palyTime = palyTime;
    }

    public void setExpert(ContExpertBean expert) {
        this.expert = expert;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setContList(List<ResourceDetailBean> contList) {
        this.contList = contList;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }



    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getImgLink() {
        return imgLink;
    }

    public String getFileLink() {
        return fileLink;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getPalyTime() {
        return palyTime;
    }

    public ContExpertBean getExpert() {
        return expert;
    }

    public int getCreateTime() {
        return createTime;
    }

    public List<ResourceDetailBean> getContList() {
        return contList;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

}
