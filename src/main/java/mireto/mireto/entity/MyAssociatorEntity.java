package mireto.mireto.entity;

import java.util.List;

/**
 * 会员类型 (/webapp/user/associator) 和开通记录 (/webapp/user/associatorRecord)。
 */
public class MyAssociatorEntity {
    private boolean success;
    private String message;
    private EntityBean entity;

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

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private String memberShowInfo;
        private List<MemberTypeBean> openedMemberList;
        private List<MemberTypeBean> noOpenedMemberList;
        private List<QueryTrxorderDetailListBean> queryTrxorderDetailList;
        private PageBean page;

        public String getMemberShowInfo() {
            return memberShowInfo;
        }

        public void setMemberShowInfo(String memberShowInfo) {
            this.memberShowInfo = memberShowInfo;
        }

        public List<MemberTypeBean> getOpenedMemberList() {
            return openedMemberList;
        }

        public void setOpenedMemberList(List<MemberTypeBean> openedMemberList) {
            this.openedMemberList = openedMemberList;
        }

        public List<MemberTypeBean> getNoOpenedMemberList() {
            return noOpenedMemberList;
        }

        public void setNoOpenedMemberList(List<MemberTypeBean> noOpenedMemberList) {
            this.noOpenedMemberList = noOpenedMemberList;
        }

        public List<QueryTrxorderDetailListBean> getQueryTrxorderDetailList() {
            return queryTrxorderDetailList;
        }

        public void setQueryTrxorderDetailList(List<QueryTrxorderDetailListBean> queryTrxorderDetailList) {
            this.queryTrxorderDetailList = queryTrxorderDetailList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public static class PageBean {
            private int currentPage;
            private int pageSize;
            private int totalPageSize;
            private int totalResultSize;
            private boolean first;
            private boolean last;

            public int getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public void setTotalPageSize(int totalPageSize) {
                this.totalPageSize = totalPageSize;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public void setTotalResultSize(int totalResultSize) {
                this.totalResultSize = totalResultSize;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isLast() {
                return last;
            }

            public void setLast(boolean last) {
                this.last = last;
            }
        }

        public static class MemberTypeBean {
            private int id;
            private String title;
            private String price;
            private String endTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }

        public static class QueryTrxorderDetailListBean {
            private String courseName;
            private String orderNo;
            private String createTime;
            private double sourcePrice;
            private String beginTime;
            private String lastUpdateTime;
            private String courseImg;

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public void setSourcePrice(double sourcePrice) {
                this.sourcePrice = sourcePrice;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            public void setLastUpdateTime(String lastUpdateTime) {
                this.lastUpdateTime = lastUpdateTime;
            }

            public String getCourseImg() {
                return courseImg;
            }

            public void setCourseImg(String courseImg) {
                this.courseImg = courseImg;
            }
        }
    }
}
