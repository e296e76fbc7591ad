/*
 * Describes one content theme with its rule text and a two-level tag tree.
 */
package com.welmerel.buddy.teacher.bean.init;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class InitContBean {
    private int id;//初始化主题id 索引4主题
    private String title;//课程主题名称 主要用于课程
    private String subTitle;//课程主题小标题 主要用于课程
    private String rule;//规则，对内容的介绍和要求
    private List<InitSupCategorysBean> supCategorys;//标签列表

    /**
     * Walks the parent groups and then their children in list order, collecting shown categories
     * and returning as soon as max are gathered. Because the check follows each add, a max of 0
     * still yields the first shown one.
     */
    public List<InitCategorysBean> getShowSubCategorys(int max) {
        List<InitCategorysBean> result = new ArrayList<>();
        int count = 0;
        for (InitSupCategorysBean supCategory : supCategorys) {
            for (InitCategorysBean subCategory : supCategory.getCategorys()) {
                if (subCategory.isShow()) {
                    result.add(subCategory);
                    count++;
                    if(count >= max){
                        return  result;
                    }
                }
            }
        }
        return result;
    }
}
