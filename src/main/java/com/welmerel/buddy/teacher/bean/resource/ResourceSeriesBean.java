/*
 * Describes a resource series: its text, image and file links, read count, two node counters, an
 * expert and a list of entries. The entries use ResourceThemeContListBean, the same element type
 * as ResourceThemeBean's contList, so one element class serves both. Besides the hand-written
 * getters and setters, Lombok's @Data adds equals, hashCode and toString over every field.
 */
package com.welmerel.buddy.teacher.bean.resource;

import java.util.List;

import lombok.Data;

/**
 * 资源专辑内容
 */
@Data
public class ResourceSeriesBean {

    private int id;
    private String title;
    private String subTitle;
    private String imgLink;
    private int readNum;
    private String content;
    private String fileLink;
    /**
     * totalNodeNum and nodeNum are stored as given; nothing here checks that nodeNum stays within
     * totalNodeNum or that either is non-negative.
     */
    private int totalNodeNum;
    private int nodeNum;
    private ContExpertBean expert;
    /**
     * Null until setContList is called; the setter stores the caller's list reference, so later
     * changes to that list show through getContList.
     */
    private List<ResourceThemeContListBean> contList;


    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public void setTotalNodeNum(int totalNodeNum) {
        this.totalNodeNum = totalNodeNum;
    }

    public void setNodeNum(int nodeNum) {
        this.nodeNum = nodeNum;
    }

    public void setExpert(ContExpertBean expert) {
        this.expert = expert;
    }

    public void setContList(List<ResourceThemeContListBean> contList) {
        this.contList = contList;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImgLink() {
        return imgLink;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getContent() {
        return content;
    }

    public String getFileLink() {
        return fileLink;
    }

    public int getTotalNodeNum() {
        return totalNodeNum;
    }

    public int getNodeNum() {
        return nodeNum;
    }

    public ContExpertBean getExpert() {
        return expert;
    }

    public List<ResourceThemeContListBean> getContList() {
        return contList;
    }

}
