/*
 * Models the course-list response. Besides the success fields, its entity holds the page info, the
 * courses, and the lists that feed the filter menus: parent subjects with their child subjects,
 * membership types, and teachers. All nested types are getter-only holders. CoursePresenter builds
 * its subject and condition menus from the last three lists and sends the chosen ids back as query
 * values. CourseListAdapter shows each course's name, price and logo.
 */
package mireto.mireto.entity;

import java.util.List;

/**
 * 课程列表和筛选菜单 (/webapp/front/showcoulist)。
 */
public class CourseEntity extends BaseEntity {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private PageBean page;
        private List<CourseListBean> courseList;
        private List<ParentSubjectListBean> parentSubjectList;
        private List<MemberTypeListBean> memberTypeList;
        private List<TeacherListBean> teacherList;

        public PageBean getPage() {
            return page;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<ParentSubjectListBean> getParentSubjectList() {
            return parentSubjectList;
        }

        public List<MemberTypeListBean> getMemberTypeList() {
            return memberTypeList;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        /**
         * Adds no fields; all paging values come from BasePage.
         */
        public static class PageBean extends BasePage {
        }

        public static class CourseListBean {
            private int courseId;
            private String courseName;
            /**
             * A path rather than a full URL; the adapters put a fixed image host in front of it.
             */
            private String logo;
            private String sellType;
            /**
             * A double, so it prints with a decimal part when joined into text: 99 shows as 99.0.
             */
            private double currentPrice;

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

            public double getCurrentPrice() {
                return currentPrice;
            }
        }

        public static class ParentSubjectListBean {
            private String subjectName;
            private List<SubjectListBean> subjectList;

            public String getSubjectName() {
                return subjectName;
            }

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            /**
             * Child subjects of one parent. In the subject menu row 0 is 全部, so row i maps to
             * child i - 1.
             */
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

        public static class MemberTypeListBean {
            /**
             * Sent as memberTypeId when picked in the condition menu; picking 全部 sends 0 instead.
             */
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class TeacherListBean {
            /**
             * Sent as teacherId when picked in the condition menu; 全部 sends 0.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
