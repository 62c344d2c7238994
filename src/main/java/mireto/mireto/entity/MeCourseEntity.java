/*
 * Models the "my courses" response: page info plus a list whose items carry a course id, name,
 * logo path and sell type. Unlike the course-list item, it has no price. MyCourseAdapter shows the
 * name and joins the logo onto an image host.
 */
package mireto.mireto.entity;

import java.util.List;

/**
 * 我的课程/直播列表 (/webapp/myCourse)。
 */
public class MeCourseEntity extends BaseEntity {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private PageBean page;
        private List<CourseListBeanX> courseList;

        public PageBean getPage() {
            return page;
        }

        public List<CourseListBeanX> getCourseList() {
            return courseList;
        }

        /**
         * No fields of its own; paging values come from BasePage.
         */
        public static class PageBean extends BasePage {
        }

        public static class CourseListBeanX {
            private int courseId;
            private String courseName;
            private String logo;
            private String sellType;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public String getSellType() {
                return sellType;
            }
        }
    }
}
