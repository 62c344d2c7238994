/*
 * Models a three-level location tree. entity is a list of top-level entries, each with its cities,
 * and each city holds its areas. Every level has an int id and a name. Unlike most responses here,
 * entity is a list rather than a single object.
 */
package mireto.mireto.entity;

import java.util.List;

/**
 * 省市区 (/webapp/getarticleinfo)。
 */
public class WheelLocationEntity extends BaseEntity {
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int id;
        private String name;
        private List<CityBean> city;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public static class CityBean {
            private int id;
            private String name;
            private List<AreaBean> area;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<AreaBean> getArea() {
                return area;
            }

            public static class AreaBean {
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
}
