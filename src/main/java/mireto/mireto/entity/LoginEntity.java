/*
 * Models the reply to account calls. It holds a user record with an id, display name, avatar path,
 * last system time as text, the perfectInfo flag and a profile id, plus a nested UserBean that
 * repeats the first four of those fields. Both nested types implement Serializable, so they can go
 * into an Intent extra or a Bundle. LoginEntity itself does not implement it.
 */
package mireto.mireto.entity;

import java.io.Serializable;

/**
 * 登录、注册、第三方登录和绑定账号的应答。
 */
public class LoginEntity extends BaseEntity {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class's shape.
     */
    public static class EntityBean implements Serializable {
        private int userId;
        private String displayName;
        private String picImg;
        private String lastSystemTime;
        private boolean perfectInfo;
        private String userProfileId;
        private UserBean user;

        public int getUserId() {
            return userId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPicImg() {
            return picImg;
        }

        public String getLastSystemTime() {
            return lastSystemTime;
        }

        public boolean isPerfectInfo() {
            return perfectInfo;
        }

        public String getUserProfileId() {
            return userProfileId;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean implements Serializable {
            private int userId;
            private String displayName;
            private String picImg;
            private String lastSystemTime;

            public int getUserId() {
                return userId;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getPicImg() {
                return picImg;
            }

            public String getLastSystemTime() {
                return lastSystemTime;
            }
        }
    }
}
