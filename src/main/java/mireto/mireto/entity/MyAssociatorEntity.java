/*
 * One model covers two responses. The membership-type call fills memberShowInfo and the opened and
 * not-opened type lists. The record call fills the order detail list and the page. Both type lists
 * share MemberTypeBean, so AssociatorAdapter shows opened and unopened types the same way,
 * differing only in the mode it is given and whether memberShowInfo is shown.
 */
package mireto.mireto.entity;

import java.util.List;

/**
 * 会员类型 (/webapp/user/associator) 和开通记录 (/webapp/user/associatorRecord)。
 */
public class MyAssociatorEntity extends BaseEntity {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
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

        public List<MemberTypeBean> getOpenedMemberList() {
            return openedMemberList;
        }

        public List<MemberTypeBean> getNoOpenedMemberList() {
            return noOpenedMemberList;
        }

        public List<QueryTrxorderDetailListBean> getQueryTrxorderDetailList() {
            return queryTrxorderDetailList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean extends BasePage {
        }

        public static class MemberTypeBean {
            private String title;
            /**
             * A string, shown as given with no formatting or currency sign.
             */
            private String price;

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class QueryTrxorderDetailListBean {
            private String courseName;
            private String orderNo;
            private String createTime;
            /**
             * A double, unlike the string price of MemberTypeBean.
             */
            private double sourcePrice;
            /**
             * Times are strings as returned; nothing in this class parses them.
             */
            private String beginTime;
            private String lastUpdateTime;
            private String courseImg;

            public String getCourseName() {
                return courseName;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            public String getCourseImg() {
                return courseImg;
            }
        }
    }
}
