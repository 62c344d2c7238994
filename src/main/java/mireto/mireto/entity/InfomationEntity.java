/*
 * Models a news-list response: page info, a list of articles, and a list of subjects. Each article
 * has an id, a title, a creation time as text, a click count and an image path. Its
 * SubjectListBean is also the type of the home-page subject list, whose row shows subjectName and
 * passes subjectId on tap.
 */
package mireto.mireto.entity;

import java.util.List;

/**
 * 资讯列表 (/webapp/showlist)。
 */
public class InfomationEntity extends BaseEntity {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private PageBean page;
        private List<ArticleListBean> articleList;
        private List<SubjectListBean> subjectList;

        public PageBean getPage() {
            return page;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public static class PageBean extends BasePage {
        }

        public static class ArticleListBean {
            private int articleId;
            private String title;
            /**
             * Kept as the raw string from the response; nothing here parses it.
             */
            private String createTime;
            private int clickNum;
            /**
             * Stored as returned; this class adds no host to it.
             */
            private String imageUrl;

            public int getArticleId() {
                return articleId;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getClickNum() {
                return clickNum;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }

        public static class SubjectListBean {
            private int subjectId;
            private String subjectName;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }
    }
}
