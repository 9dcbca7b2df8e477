/*
 * Plain bean with three strings: nickname, gender and figureurl_qq_2. Each has a getter and setter
 * that do no checks.
 */
package com.syvonix.model;

/**
 * Reply of the QQ get_user_info call.
 */
public class QQUserInfo {

    private String nickname;
    private String gender;
    /**
     * The underscored name appears unchanged in the field and both accessors, and bean-style
     * mappers match on those names.
     */
    private String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }
}
