package mireto.mireto.entity;

import java.util.List;

/**
 * 首页轮播图 (/webapp/front/homePageData)。
 */
public class MyRecommendEntity {
    private boolean success;
    private String message;
    private List<WebsiteImagesListBean> websiteImagesList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<WebsiteImagesListBean> getWebsiteImagesList() {
        return websiteImagesList;
    }

    public void setWebsiteImagesList(List<WebsiteImagesListBean> websiteImagesList) {
        this.websiteImagesList = websiteImagesList;
    }

    public static class WebsiteImagesListBean {
        private String imagesUrl;
        private String title;
        private String linkAddress;
        private int inforType;

        public String getImagesUrl() {
            return imagesUrl;
        }

        public void setImagesUrl(String imagesUrl) {
            this.imagesUrl = imagesUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }

        public int getInforType() {
            return inforType;
        }

        public void setInforType(int inforType) {
            this.inforType = inforType;
        }
    }
}
