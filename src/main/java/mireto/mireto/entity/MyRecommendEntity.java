/*
 * Models the home-page data. Unlike the other responses here, its lists sit at the top level
 * instead of inside an entity object. RecommendAdapter shows one banner row per image and a single
 * row of subjects. The subjects use the news-list subject type.
 */
package mireto.mireto.entity;

import java.util.List;

/**
 * 首页轮播图和一级学科 (/webapp/front/homePageData)。
 */
public class MyRecommendEntity extends BaseEntity {
    private List<WebsiteImagesListBean> websiteImagesList;
    private List<InfomationEntity.EntityBean.SubjectListBean> subjectList;

    public List<WebsiteImagesListBean> getWebsiteImagesList() {
        return websiteImagesList;
    }

    public List<InfomationEntity.EntityBean.SubjectListBean> getSubjectList() {
        return subjectList;
    }

    public static class WebsiteImagesListBean {
        private String imagesUrl;
        private String title;
        private String linkAddress;
        private int inforType;

        public String getImagesUrl() {
            return imagesUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public int getInforType() {
            return inforType;
        }
    }
}
