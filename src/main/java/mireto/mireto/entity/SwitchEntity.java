/*
 * Holds the third-party login switches verifyQQ, verifyWeiXin and verifySINA as strings; this
 * class does not interpret their values. It is the only entity in this set with setters, so its
 * values can be changed after the response is read.
 */
package mireto.mireto.entity;

/**
 * 第三方登录开关 (/webapp/websiteProfile/info, type=verifyLogin)。
 */
public class SwitchEntity extends BaseEntity {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private String verifyQQ;
        private String verifyWeiXin;
        private String verifySINA;

        public String getVerifyQQ() {
            return verifyQQ;
        }

        public void setVerifyQQ(String verifyQQ) {
            this.verifyQQ = verifyQQ;
        }

        public String getVerifyWeiXin() {
            return verifyWeiXin;
        }

        public void setVerifyWeiXin(String verifyWeiXin) {
            this.verifyWeiXin = verifyWeiXin;
        }

        public String getVerifySINA() {
            return verifySINA;
        }

        public void setVerifySINA(String verifySINA) {
            this.verifySINA = verifySINA;
        }
    }
}
