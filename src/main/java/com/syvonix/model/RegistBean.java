/*
 * Two-level bean: the outer object holds a token string and a nested ResultBean, and ResultBean
 * holds five user strings. Nothing is validated and every field starts null, so callers must check
 * getResult() before reading the user fields.
 */
package com.syvonix.model;

/**
 * Reply of login, register and phone binding: the login token and the user.
 */
public class RegistBean {

    private String tokenId;
    private ResultBean result;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without an outer RegistBean instance, which
     * reflection-based mappers need.
     */
    public static class ResultBean {

        private String userId;
        private String userPhone;
        private String nickName;
        private String userHeadPortrait;
        /**
         * Kept as text rather than an enum, so any code the server sends passes through unchanged.
         */
        private String userSex;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserHeadPortrait() {
            return userHeadPortrait;
        }

        public void setUserHeadPortrait(String userHeadPortrait) {
            this.userHeadPortrait = userHeadPortrait;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }
    }
}
