// Stand-in for the app's backend (which can't be had here): part of a small HTTP server on 127.0.0.1 for the tests and the start.
package com.syvonix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Pattern;

import static com.syvonix.backend.BackendStub.answer;
import static com.syvonix.backend.BackendStub.fail;
import static com.syvonix.backend.BackendStub.ok;
import static com.syvonix.backend.BackendStub.route;

/**
 * Sign-in calls: captcha and SMS codes, register, log in (phone or QQ/WeChat + binding), reset
 * and change the password, log out; plus WeChat's code → openid exchange.
 */
class UserApi {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWD = Pattern.compile("^[0-9A-Za-z]{6,12}$");

    static void register() {
        route("/app/userCheck/getImgCode", false, UserApi::imageCode);
        route("/app/userCheck/sendMessages", false, UserApi::sendSms);
        route("/app/userCheck/checkUserPhone", false, UserApi::checkPhone);
        route("/app/regist", false, UserApi::regist);
        route("/app/login", false, UserApi::login);
        route("/app/loginFront", false, UserApi::loginFront);
        route("/app/registerOrBinding", false, UserApi::isBinding);
        route("/app/userRegister", false, c -> bind(c, false));
        route("/app/userBindRegister", false, c -> bind(c, true));
        route("/app/userCheck/forgetPasswd", false, UserApi::forgetPwd);
        route("/app/userCheck/updatePasswd", true, UserApi::changePwd);
        route("/app/loginOut", true, UserApi::logout);
    }

    /** data of a successful sign-in: {tokenId, result{userId, userPhone, nickName, userHeadPortrait, userSex}}. */
    private static JSONObject signedIn(Store st, JSONObject u) {
        JSONObject result = new JSONObject();
        for (String k : new String[]{"userId", "userPhone", "nickName", "userHeadPortrait", "userSex"}) {
            result.put(k, u.getString(k));
        }
        JSONObject d = new JSONObject();
        d.put("tokenId", st.newToken(u));
        d.put("result", result);
        return d;
    }

    private static String phoneError(String phone) {
        if (phone == null || phone.isEmpty()) {
            return "请输入手机号";
        }
        return PHONE.matcher(phone).matches() ? null : "手机号错误";
    }

    static JSONObject imageCode(BackendStub.Call c) throws Exception {
        String phone = c.s("userPhone");
        String err = phoneError(phone);
        if (err != null) {
            return fail(err);
        }
        String code = c.st.randomDigits(4);
        c.st.imageCodes.put(phone, code);
        JSONObject d = new JSONObject();
        // The app URL-decodes every value of data, so the Base64 ('+', '/', '=') goes URL-encoded.
        d.put("image", URLEncoder.encode(BackendStub.captchaBase64(code), "UTF-8"));
        return ok(d);
    }

    static JSONObject sendSms(BackendStub.Call c) {
        String phone = c.s("userPhone");
        String err = phoneError(phone);
        if (err != null) {
            return fail(err);
        }
        String sent = c.st.imageCodes.get(phone);
        if (sent == null) {
            return fail("请先获取图形验证码");
        }
        if (!sent.equalsIgnoreCase(c.s("setImgCode"))) {
            return fail("图形验证码错误");
        }
        c.st.imageCodes.remove(phone);
        c.st.smsCodes.put(phone, new long[]{Long.parseLong(c.st.randomDigits(6)), System.currentTimeMillis()});
        return ok("验证码已发送", null);
    }

    /** state true = the phone is not registered yet. */
    static JSONObject checkPhone(BackendStub.Call c) {
        String phone = c.s("userPhone");
        String err = phoneError(phone);
        if (err != null) {
            return fail(err);
        }
        return c.st.userByPhone(phone) == null ? ok("该手机号未注册", null) : fail("该手机号已注册");
    }

    /** Checks of a new account; an error message or null. */
    private static String newAccountError(BackendStub.Call c, String phone) {
        String err = phoneError(phone);
        if (err != null) {
            return err;
        }
        if (c.st.userByPhone(phone) != null) {
            return "该手机号已注册";
        }
        String pwd = c.s("userPasswd");
        if (pwd == null || !PASSWD.matcher(pwd).matches()) {
            return "请输入由数字、字母组成的6-12位密码";
        }
        String invite = c.s("invitationCode");
        if (invite != null && !invite.isEmpty() && inviter(c.st, invite) == null) {
            return "邀请码不存在";
        }
        return c.st.useSmsCode(phone, c.s("randCode"));
    }

    private static JSONObject inviter(Store st, String inviteCode) {
        for (JSONObject u : st.users) {
            if (inviteCode.equalsIgnoreCase(u.getString("inviteCode"))) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject addUser(BackendStub.Call c, String phone) {
        String invite = c.s("invitationCode");
        JSONObject inviter = invite == null || invite.isEmpty() ? null : inviter(c.st, invite);
        return c.st.addUser(phone, c.s("userPasswd"), inviter == null ? null : inviter.getString("userId"));
    }

    static JSONObject regist(BackendStub.Call c) {
        String phone = c.s("userPhone");
        String err = newAccountError(c, phone);
        if (err != null) {
            return fail(err);
        }
        return ok("注册成功", signedIn(c.st, addUser(c, phone)));
    }

    static JSONObject login(BackendStub.Call c) {
        String phone = c.s("userPhone");
        if (phone == null || phone.isEmpty()) {
            return fail("请输入手机号");
        }
        JSONObject u = c.st.userByPhone(phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!u.getString("userPasswd").equals(c.s("userPasswd"))) {
            return fail("密码错误");
        }
        return ok("登录成功", signedIn(c.st, u));
    }

    private static JSONObject boundUser(Store st, String loginType, String oauthId) {
        for (JSONObject u : st.users) {
            if (oauthId.equals(u.getString("oauth" + loginType))) {
                return u;
            }
        }
        return null;
    }

    /** QQ ("01") / WeChat ("02") login by oauthId; code "0001" = no phone bound yet. */
    static JSONObject loginFront(BackendStub.Call c) {
        String oauthId = c.s("oauthId");
        if (oauthId == null || oauthId.isEmpty()) {
            return fail("授权失败，请重试");
        }
        JSONObject u = boundUser(c.st, c.s("loginType"), oauthId);
        if (u == null) {
            return fail("该账号未绑定手机号", "0001");
        }
        return ok("登录成功", signedIn(c.st, u));
    }

    /** code "0002": the phone has an account (bind it with its password); "0003": a new one. */
    static JSONObject isBinding(BackendStub.Call c) {
        String phone = c.s("userPhone");
        String err = phoneError(phone);
        if (err != null) {
            return fail(err);
        }
        if (c.st.userByPhone(phone) != null) {
            return answer(true, "该手机号已注册", "0002", null);
        }
        return answer(true, "该手机号未注册", "0003", null);
    }

    /** Binds a QQ/WeChat account to an existing phone account, or to a new one (register). */
    static JSONObject bind(BackendStub.Call c, boolean register) {
        String oauthId = c.s("oauthId");
        String loginType = c.s("loginType");
        if (oauthId == null || oauthId.isEmpty() || loginType == null) {
            return fail("授权信息缺失");
        }
        if (boundUser(c.st, loginType, oauthId) != null) {
            return fail("该账号已绑定其他手机号");
        }
        String phone = c.s("userPhone");
        JSONObject u;
        if (register) {
            String err = newAccountError(c, phone);
            if (err != null) {
                return fail(err);
            }
            u = addUser(c, phone);
        } else {
            u = c.st.userByPhone(phone);
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (!u.getString("userPasswd").equals(c.s("userPasswd"))) {
                return fail("密码错误");
            }
            if (u.getString("oauth" + loginType) != null) {
                return fail("该手机号已绑定其他账号");
            }
        }
        u.put("oauth" + loginType, oauthId);
        return ok("绑定成功", signedIn(c.st, u));
    }

    /** Reset by SMS code; with authInfo (change while logged in) only for the user's own phone. */
    static JSONObject forgetPwd(BackendStub.Call c) {
        String phone = c.s("userPhone");
        if (c.user != null && !c.user.getString("userPhone").equals(phone)) {
            return fail("手机号与当前账号不符");
        }
        JSONObject u = c.st.userByPhone(phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        String pwd = c.s("userPasswd");
        if (pwd == null || !PASSWD.matcher(pwd).matches()) {
            return fail("请输入由数字、字母组成的6-12位密码");
        }
        String err = c.st.useSmsCode(phone, c.s("randCode"));
        if (err != null) {
            return fail(err);
        }
        u.put("userPasswd", pwd);
        return ok("修改成功", null);
    }

    static JSONObject changePwd(BackendStub.Call c) {
        if (!c.user.getString("userPasswd").equals(c.s("oldUserPasswd"))) {
            return fail("原密码错误");
        }
        String pwd = c.s("userPasswd");
        if (pwd == null || !PASSWD.matcher(pwd).matches()) {
            return fail("请输入由数字、字母组成的6-12位密码");
        }
        c.user.put("userPasswd", pwd);
        return ok("修改成功", null);
    }

    static JSONObject logout(BackendStub.Call c) {
        c.st.tokens.remove(c.auth.getString("tokenId"));
        return ok("退出成功", null);
    }

    /** WeChat's oauth2 access_token call: the openid is derived from the code. */
    static String wechatToken(Store st, Map<String, String> q) {
        // Only the code parameter is read here, so appid, secret and grant_type are ignored in
        // this stub, unlike WeChat, which checks them and rejects a wrong appid or secret with an
        // error instead of a token.
        String code = q.get("code");
        JSONObject o = new JSONObject();
        if (st == null || code == null || code.isEmpty()) {
            o.put("errcode", 40029);
            o.put("errmsg", "invalid code");
            return JSON.toJSONString(o);
        }
        // In this stub any non-empty code is accepted: the openid is "o" plus the first 27 hex
        // digits of the code's SHA-256, so the same code gives the same openid every time and can
        // be used again. WeChat instead takes a code only once and only for a short time, answers
        // other codes with errcode 40029, and returns the openid of the user who authorized.
        StringBuilder hex = new StringBuilder();
        for (byte b : BackendStub.digest("SHA-256", code)) {
            hex.append(String.format("%02x", b));
        }
        o.put("access_token", st.randomString(32));
        o.put("expires_in", 7200);
        o.put("refresh_token", st.randomString(32));
        o.put("openid", "o" + hex.substring(0, 27));
        o.put("scope", "snsapi_userinfo");
        return JSON.toJSONString(o);
    }
}
