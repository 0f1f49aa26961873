// Backend stand-in: a replacement for the shop backend, which can't be had here.
// This file: the account area: staff login (hands out a ut), logout, terminal check, user info,
// the OpenIM key and the push alias; and the customer (member) accounts of the p2p screens: SMS and
// image captchas, SMS login, registration, password reset, history sync. Seeded from seed.json keys
// "store", "staff" and "members".
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Staff accounts and sessions.
 *
 * <p>How to log in (seeded): phone 13800000001 (or 13800000002), password 123456. The app sends the
 * MD5 hex digest of the typed password; seed.json keeps the same digest ("passwordMd5").
 *
 * <p>Customer accounts (p2p screens): a phone has an account when a staff user or a member (seed key
 * "members", and those registered since) holds it. GET_CAPTCHA and sendCaptchasCodeForm issue a
 * 6-digit SMS code per phone ({@link #captchaOf}); CHECK_CAPTCHA consumes it and marks the phone as
 * verified, which REGISTER_SECOND and MODIFY_PSD require. Their passwords come as typed (form posts);
 * the staff login screen sends the MD5 digest (JSON body). After two wrong SMS codes a phone's SMS
 * login also needs an image code (answer "-2"), issued by checkImageForm.do ({@link #imageCodes}).
 *
 * <p>Other modules use {@link #userByUt}, {@link #requireUser} and {@link #store()} to check a ut and
 * to find the store and the staff user.
 */
public final class AccountApi implements Module {
    // the app's paths (com.garlavio.p2p.Constants)
    public static final String LOGIN_USER = "/redev-ouser-web/api/user/loginPickPos";
    public static final String EXIT_ACCOUNT = "/ouser-web/mobileLogin/exit.do";
    public static final String CHECCK_TERMINAL = "/ouser-web/api/user/checkTerminal.do";
    public static final String USER_INFO = "/ouser-center/api/user/info/detail.do";
    /** GET_ALIBC is absolute in the app: BASE_URL + this. */
    public static final String GET_ALIBC = "/admin-web/getTaoBaoOpenIM.json";
    public static final String BUNDLE_ALIAS = "/api/social/vl/device/bundleAlias.do";
    public static final String UNBUNDLE_ALIAS = "/api/social/vl/device/unbundleAlias.do";
    public static final String CHECK_PHONE_REPEAT = "/ouser-web/api/user/checkAccountRepeat.do";
    public static final String IS_REPEAT_PHONE = "/ouser-web/mobileRegister/isRepeatPhoneForm.do";
    public static final String GET_CAPTCHA = "/ouser-web/mobileRegister/sendCaptchasForm.do";
    public static final String SEND_SMS_CAPTCHA_TO_BINDED_MOBILE = "/ouser-web/mobileRegister/sendSmsCaptchaToBindedMobile.do";
    public static final String CHECK_CAPTCHA = "/ouser-web/mobileRegister/checkCaptchasForm.do";
    public static final String REGISTER_SECOND = "/ouser-web/memberRegisterForm.do";
    public static final String MODIFY_PSD = "/ouser-web/mobileRegister/modifyPasswordForm.do";
    public static final String UNION_ADD_PSD = "/ouser-web/unionLogin/bindUserPassword.do";
    public static final String CHECK_IMAGE = "/ouser-web/mobileRegister/checkImageForm.do";
    public static final String SEND_CAPTCHAS_CODE = "/ouser-web/mobileRegister/sendCaptchasCodeForm.do";
    public static final String HISTORY_SYN = "/api/my/foot/syn";

    /** The password of the seeded staff users (seed.json holds only its MD5 digest). */
    public static final String SEEDED_PASSWORD = "123456";

    /** The store (seed key "store"). */
    public static final class Store {
        public long id;
        public String name;
        public String code;
        public String mobile;
    }

    /** A staff user (seed key "staff", an array). */
    public static final class Staff {
        public long userId;
        public String mobile;
        public String passwordMd5;
        public String userName;
        public long storeId;
    }

    /** A customer account (seed key "members", an array); passwordMd5 is null until a password is set. */
    public static final class Member {
        public long userId;
        public String mobile;
        public String passwordMd5;
        public String nickname;
        public String inviter;
    }

    /** A login: the ut handed out, its user and the terminal it came from. */
    public static final class Session {
        public final String ut;
        public final Staff user;
        public final String terminalCode;

        Session(String ut, Staff user, String terminalCode) {
            this.ut = ut;
            this.user = user;
            this.terminalCode = terminalCode;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private Store store;
    private final List<Staff> staff = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Set<String> knownTerminals = new HashSet<>();
    /** deviceNo → alias bound by BUNDLE_ALIAS. */
    private final Map<String, String> aliases = new HashMap<>();
    private final List<Member> members = new ArrayList<>();
    /** ut → member logged in with it. */
    private final Map<String, Member> memberSessions = new HashMap<>();
    /** phone → the SMS code issued last and not yet used. */
    private final Map<String, String> captchas = new HashMap<>();
    /** Phones whose SMS code CHECK_CAPTCHA accepted, for one registration or password change. */
    private final Set<String> verifiedPhones = new HashSet<>();
    /** phone → wrong SMS codes in a row at login. */
    private final Map<String, Integer> loginFailures = new HashMap<>();
    /** imageKey → the code drawn in that image. */
    private final Map<String, String> imageCodes = new HashMap<>();
    /** phone → the browsing history synced after a login (infoJson as sent). */
    private final Map<String, String> histories = new HashMap<>();

    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        store = Reply.GSON.fromJson(server.seed("store"), Store.class);
        if (store == null) {
            throw new IllegalStateException("seed.json has no \"store\"");
        }
        JsonElement list = server.seed("staff");
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                Staff s = Reply.GSON.fromJson(e, Staff.class);
                if (s.storeId != store.id) {
                    throw new IllegalStateException("seed.json: staff " + s.mobile + " is not in store " + store.id);
                }
                staff.add(s);
            }
        }
        list = server.seed("members");
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                members.add(Reply.GSON.fromJson(e, Member.class));
            }
        }
        server.route(LOGIN_USER, this::login);
        server.route(EXIT_ACCOUNT, this::exit);
        server.route(CHECCK_TERMINAL, this::checkTerminal);
        server.route(USER_INFO, this::userInfo);
        server.route(GET_ALIBC, this::aliBc);
        server.route(BUNDLE_ALIAS, this::bundleAlias);
        server.route(UNBUNDLE_ALIAS, this::unbundleAlias);
        server.route(CHECK_PHONE_REPEAT, this::checkPhoneRepeat);
        server.route(IS_REPEAT_PHONE, this::isRepeatPhone);
        server.route(GET_CAPTCHA, this::sendCaptcha);
        server.route(SEND_SMS_CAPTCHA_TO_BINDED_MOBILE, this::sendCaptchaToBound);
        server.route(CHECK_CAPTCHA, this::checkCaptcha);
        server.route(REGISTER_SECOND, this::register);
        server.route(MODIFY_PSD, this::modifyPassword);
        server.route(UNION_ADD_PSD, this::addPassword);
        server.route(CHECK_IMAGE, this::imageCaptcha);
        server.route(SEND_CAPTCHAS_CODE, this::sendCaptchaWithImageCode);
        server.route(HISTORY_SYN, this::historySyn);
    }

    // ---- for other modules and tests ---------------------------------------------------------

    public synchronized Store store() {
        return store;
    }

    public synchronized List<Staff> staff() {
        return Collections.unmodifiableList(new ArrayList<>(staff));
    }

    public synchronized Staff staffById(long userId) {
        for (Staff s : staff) {
            if (s.userId == userId) {
                return s;
            }
        }
        return null;
    }

    public synchronized Staff staffByMobile(String mobile) {
        for (Staff s : staff) {
            if (s.mobile.equals(mobile)) {
                return s;
            }
        }
        return null;
    }

    /** The user logged in with this ut, or null (no ut, unknown ut, or logged out). */
    public synchronized Staff userByUt(String ut) {
        Session s = ut == null ? null : sessions.get(ut);
        return s == null ? null : s.user;
    }

    /** The session of a ut, or null. */
    public synchronized Session session(String ut) {
        return ut == null ? null : sessions.get(ut);
    }

    /** The user of the request's ut; without a valid ut the request ends with {@link #notLoggedIn()}. */
    public Staff requireUser(Request req) {
        Staff s = userByUt(req.ut());
        if (s == null) {
            throw new Reply.Failure(notLoggedIn());
        }
        return s;
    }

    /** The reply for a missing, unknown or logged-out ut: code "99", the app's login-expired code. */
    public static Reply notLoggedIn() {
        return Reply.fail("99", "登录已失效，请重新登录");
    }

    public synchronized boolean isKnownTerminal(String terminalCode) {
        return knownTerminals.contains(terminalCode);
    }

    /** The alias bound to a device, or null. */
    public synchronized String aliasOf(String deviceNo) {
        return aliases.get(deviceNo);
    }

    public synchronized Member member(String mobile) {
        for (Member m : members) {
            if (m.mobile.equals(mobile)) {
                return m;
            }
        }
        return null;
    }

    /** The SMS code issued to a phone and not yet used, or null. */
    public synchronized String captchaOf(String mobile) {
        return captchas.get(mobile);
    }

    /** The image codes issued and not yet used, by imageKey. */
    public synchronized Map<String, String> imageCodes() {
        return new HashMap<>(imageCodes);
    }

    /** The history synced for a phone's account, or null. */
    public synchronized String historyOf(String mobile) {
        return histories.get(mobile);
    }

    /** The phone of the account (staff or member) logged in with this ut, or null. */
    public synchronized String mobileByUt(String ut) {
        Staff s = userByUt(ut);
        if (s != null) {
            return s.mobile;
        }
        Member m = ut == null ? null : memberSessions.get(ut);
        return m == null ? null : m.mobile;
    }

    /** "phone 13800000001, password 123456" for the first seeded user (main() prints it). */
    public synchronized String loginHint() {
        if (staff.isEmpty()) {
            return "(no staff in seed.json)";
        }
        Staff s = staff.get(0);
        String pw = md5(SEEDED_PASSWORD).equalsIgnoreCase(s.passwordMd5) ? SEEDED_PASSWORD : "(see seed.json)";
        return "phone " + s.mobile + ", password " + pw + " (" + s.userName + ", store " + store.id + " "
                + store.name + ")";
    }

    /** Lowercase MD5 hex digest of a UTF-8 string, as the app's MD5Util sends passwords. */
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- endpoints ---------------------------------------------------------------------------

    /**
     * LOGIN_USER, postByJson {mobile, password (MD5 hex), terminalCode} → LoginResult
     * {data:{ut, storeId, storeName, storeCode, contactsMobile, userId, userName}}. The ut is also put
     * at the top level, where the p2p screens' LoginBean {code, ut, message} reads it.
     */
    private synchronized Reply login(Request req) {
        if (req.jsonBody() == null) {
            return customerLogin(req);
        }
        String mobile = req.require("mobile");
        String password = req.require("password");
        Staff s = staffByMobile(mobile);
        if (s == null || !s.passwordMd5.equalsIgnoreCase(password.trim())) {
            return Reply.fail("1", "账号或密码错误");
        }
        String ut = newUt();
        String terminal = req.has("terminalCode") ? req.param("terminalCode").trim() : null;
        sessions.put(ut, new Session(ut, s, terminal));
        if (terminal != null) {
            knownTerminals.add(terminal);
        }
        JsonObject data = Reply.obj(
                "ut", ut,
                "storeId", store.id,
                "storeName", store.name,
                "storeCode", store.code,
                "contactsMobile", store.mobile,
                "userId", s.userId,
                "userName", s.userName);
        JsonObject body = Reply.ok(data).json();
        body.addProperty("message", "登录成功");
        body.addProperty("ut", ut);
        return Reply.raw(body);
    }

    /** EXIT_ACCOUNT, form {ut}: ends the session (ok also when it had already ended). */
    private synchronized Reply exit(Request req) {
        String ut = req.ut();
        if (ut != null) {
            sessions.remove(ut);
        }
        return Reply.ok(null);
    }

    /** CHECCK_TERMINAL, form {terminalCode}: ok when a login came from that terminal before. */
    private synchronized Reply checkTerminal(Request req) {
        String terminal = req.require("terminalCode");
        if (!knownTerminals.contains(terminal)) {
            return Reply.fail("1", "该终端未登记: " + terminal);
        }
        return Reply.ok(null);
    }

    /**
     * USER_INFO, form or GET {ut[, identityTypeCode]} → MerchantDetailBean {data:{userInfo, storeInfo}}
     * and, for PhotosShareActivity's UserInfoBean, data.isDistributor.
     */
    private Reply userInfo(Request req) {
        Staff s = requireUser(req);
        Store st = store();
        JsonObject userInfo = Reply.obj(
                "userId", s.userId,
                "username", s.userName,
                "nickname", s.userName,
                "mobile", s.mobile,
                "merchantId", st.id,
                "merchantName", st.name,
                "merchantCode", st.code,
                "headPicUrl", "",
                "isAvailable", 1);
        JsonObject storeInfo = Reply.obj(
                "merchantId", st.id,
                "storeId", st.id,
                "merchantName", st.name,
                "storeName", st.name,
                "merchantCode", st.code,
                "telephone", st.mobile);
        return Reply.ok(Reply.obj("userInfo", userInfo, "storeInfo", storeInfo,
                "isDistributor", server.module(ShareApi.class).isDistributor(s.userId) ? "1" : "0"));
    }

    /** GET_ALIBC, GET {userId (the user id or the phone), companyId} → AliBCBean {data:{appKey, password, userId, receiveId}}. */
    private Reply aliBc(Request req) {
        String who = req.require("userId");
        Staff s = staffByMobile(who);
        if (s == null && who.matches("\\d{1,18}")) {
            s = staffById(Long.parseLong(who));
        }
        Member m = member(who);
        if (s == null && m != null) {
            return Reply.ok(Reply.obj("appKey", "standin-openim-" + req.param("companyId", "11"),
                    "password", md5("openim:m" + m.userId).substring(0, 12), "userId", "member" + m.userId,
                    "receiveId", "store" + store.id));
        }
        if (s == null) {
            return Reply.fail("1", "用户不存在: " + who);
        }
        String company = req.param("companyId", "11");
        return Reply.ok(Reply.obj(
                "appKey", "standin-openim-" + company,
                "password", md5("openim:" + s.userId).substring(0, 12),
                "userId", "picker" + s.userId,
                "receiveId", "store" + s.storeId));
    }

    /** BUNDLE_ALIAS, form {ut, deviceNo, appType} → {"code":"0","data":"<alias>"} (read as a raw string by the app). */
    private synchronized Reply bundleAlias(Request req) {
        Member m = req.ut() == null ? null : memberSessions.get(req.ut());
        String alias = m != null ? "member_" + m.userId : "picker_" + requireUser(req).userId;
        if (req.has("deviceNo")) {
            aliases.put(req.param("deviceNo").trim(), alias);
        }
        return Reply.ok(alias);
    }

    /** UNBUNDLE_ALIAS, form {ut, deviceNo, appType}: unbinds the device; always ok (the app ignores the reply). */
    private synchronized Reply unbundleAlias(Request req) {
        if (req.has("deviceNo")) {
            aliases.remove(req.param("deviceNo").trim());
        }
        return Reply.ok(null);
    }

    // ---- customer accounts (p2p screens) -----------------------------------------------------

    /** The stored password digest of a phone's account; "" for an account without a password, null for no account. */
    private String passwordOf(String mobile) {
        Staff s = staffByMobile(mobile);
        if (s != null) {
            return s.passwordMd5;
        }
        Member m = member(mobile);
        return m == null ? null : m.passwordMd5 == null ? "" : m.passwordMd5;
    }

    private void setPassword(String mobile, String password) {
        Staff s = staffByMobile(mobile);
        if (s != null) {
            s.passwordMd5 = md5(password);
        } else {
            member(mobile).passwordMd5 = md5(password);
        }
    }

    /** A new session for the phone's account; its ut. */
    private String startSession(String mobile) {
        String ut = newUt();
        Staff s = staffByMobile(mobile);
        if (s != null) {
            sessions.put(ut, new Session(ut, s, null));
        } else {
            memberSessions.put(ut, member(mobile));
        }
        return ut;
    }

    private static String mobileParam(Request req) {
        String mobile = req.require("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Reply.Failure(Reply.fail("1", "手机号格式不正确"));
        }
        return mobile;
    }

    private static void checkNewPassword(Request req) {
        String password = req.require("password");
        if (!password.matches("\\S{6,20}")) {
            throw new Reply.Failure(Reply.fail("1", "请输入6-20位字母或数字组成的密码"));
        }
        if (req.has("confirmPassword") && !password.equals(req.param("confirmPassword"))) {
            throw new Reply.Failure(Reply.fail("1", "两次输入的密码不一致"));
        }
    }

    /** {"code":code,"message":message} plus further key/value pairs. */
    private static Reply answer(String code, String message, Object... more) {
        JsonObject o = Reply.obj(more);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return Reply.raw(o);
    }

    private String issueCaptcha(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(mobile, code);
        return code;
    }

    /** Consumes the image code of imageKey; true when typed matches it (case ignored). */
    private boolean checkImageCode(String imageKey, String typed) {
        String code = imageKey == null ? null : imageCodes.remove(imageKey);
        return code != null && typed != null && code.equalsIgnoreCase(typed.trim());
    }

    /**
     * LOGIN_USER as a form post or GET (the p2p screens): {mobile, captchas[, checkImageCode, imageKey]}
     * or {mobile, password (as typed)} → LoginBean {code, ut, message}. After two wrong SMS codes the
     * phone needs an image code: "-2".
     */
    private Reply customerLogin(Request req) {
        String mobile = req.require("mobile");
        String password = passwordOf(mobile);
        if (password == null) {
            return Reply.fail("1", "该手机号未注册");
        }
        if (req.has("captchas")) {
            if (loginFailures.getOrDefault(mobile, 0) >= 2
                    && !checkImageCode(req.param("imageKey"), req.param("checkImageCode"))) {
                return Reply.fail("-2", req.has("checkImageCode") ? "图形验证码错误" : "请输入图形验证码");
            }
            String issued = captchas.get(mobile);
            if (issued == null) {
                return Reply.fail("1", "请先获取验证码");
            }
            if (!issued.equals(req.param("captchas").trim())) {
                int failures = loginFailures.merge(mobile, 1, Integer::sum);
                return Reply.fail(failures >= 2 ? "-2" : "1", "验证码错误");
            }
            captchas.remove(mobile);
            loginFailures.remove(mobile);
        } else if (password.isEmpty() || !password.equalsIgnoreCase(md5(req.require("password")))) {
            return Reply.fail("1", "账号或密码错误");
        }
        return answer("0", "登录成功", "ut", startSession(mobile));
    }

    /** CHECK_PHONE_REPEAT, form {mobile}: "2" = the phone has an account (go on to the SMS code), "0" = none. */
    private synchronized Reply checkPhoneRepeat(Request req) {
        String mobile = mobileParam(req);
        return passwordOf(mobile) != null ? answer("2", "该手机号已注册") : answer("0", "该手机号未注册");
    }

    /** IS_REPEAT_PHONE, form {mobile[, ut]} → IsRepeatPhoneBean: "-1" registered (flag 1: no password yet), "0" free. */
    private synchronized Reply isRepeatPhone(Request req) {
        String password = passwordOf(mobileParam(req));
        if (password == null) {
            return answer("0", "该手机号未注册", "flag", 0);
        }
        return answer("-1", "该手机号已注册", "flag", password.isEmpty() ? 1 : 0);
    }

    /** GET_CAPTCHA, form {mobile[, ut]}: issues a new SMS code to the phone. */
    private synchronized Reply sendCaptcha(Request req) {
        issueCaptcha(mobileParam(req));
        return answer("0", "验证码已发送");
    }

    /** SEND_SMS_CAPTCHA_TO_BINDED_MOBILE, form {mobile, ut}: as GET_CAPTCHA, for a phone with an account. */
    private synchronized Reply sendCaptchaToBound(Request req) {
        String mobile = mobileParam(req);
        if (passwordOf(mobile) == null) {
            return Reply.fail("1", "该手机号未注册");
        }
        issueCaptcha(mobile);
        return answer("0", "验证码已发送");
    }

    /** CHECK_CAPTCHA, form {mobile, captchas[, ut]}: uses the phone's SMS code and marks the phone verified. */
    private synchronized Reply checkCaptcha(Request req) {
        String mobile = mobileParam(req);
        String issued = captchas.get(mobile);
        if (issued == null) {
            return Reply.fail("1", "请先获取验证码");
        }
        if (!issued.equals(req.require("captchas"))) {
            return Reply.fail("1", "验证码错误");
        }
        captchas.remove(mobile);
        verifiedPhones.add(mobile);
        return answer("0", "验证成功");
    }

    /**
     * REGISTER_SECOND, form {mobile, password, confirmPassword[, inviteCode | inviteMobile, ut]}: creates
     * a member for a verified, free phone; success is code "20".
     */
    private synchronized Reply register(Request req) {
        String mobile = mobileParam(req);
        if (!verifiedPhones.contains(mobile)) {
            return Reply.fail("1", "请先验证手机号");
        }
        if (passwordOf(mobile) != null) {
            return Reply.fail("1", "该手机号已注册");
        }
        checkNewPassword(req);
        Member m = new Member();
        long max = 1000;
        for (Member other : members) {
            max = Math.max(max, other.userId);
        }
        m.userId = max + 1;
        m.mobile = mobile;
        m.passwordMd5 = md5(req.param("password"));
        m.nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
        m.inviter = req.has("inviteCode") ? req.param("inviteCode") : req.param("inviteMobile");
        members.add(m);
        verifiedPhones.remove(mobile);
        return answer("20", "注册成功");
    }

    /** MODIFY_PSD, form {mobile, password, confirmPassword}: the new password of a verified phone's account. */
    private synchronized Reply modifyPassword(Request req) {
        String mobile = mobileParam(req);
        if (!verifiedPhones.contains(mobile)) {
            return Reply.fail("1", "请先验证手机号");
        }
        if (passwordOf(mobile) == null) {
            return Reply.fail("1", "该手机号未注册");
        }
        checkNewPassword(req);
        setPassword(mobile, req.param("password"));
        verifiedPhones.remove(mobile);
        return answer("0", "密码修改成功");
    }

    /** UNION_ADD_PSD, form {password, ut}: sets the password of the logged-in account. */
    private synchronized Reply addPassword(Request req) {
        String mobile = mobileByUt(req.ut());
        if (mobile == null) {
            return notLoggedIn();
        }
        checkNewPassword(req);
        setPassword(mobile, req.param("password"));
        return answer("0", "密码设置成功");
    }

    /**
     * checkImageForm.do, form {width, height, codeCount, codeNmInSession} → {code, image (base64 PNG,
     * one solid colour), imageKey}; the code drawn is kept under the key.
     */
    private synchronized Reply imageCaptcha(Request req) throws IOException {
        int width = Math.max(1, Math.min(400, req.intParam("width", 160)));
        int height = Math.max(1, Math.min(200, req.intParam("height", 80)));
        int count = Math.max(1, Math.min(8, req.intParam("codeCount", 4)));
        String letters = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, 0x3366CC);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String imageKey = newUt();
        imageCodes.put(imageKey, code.toString());
        return answer("0", "ok", "image", Base64.getEncoder().encodeToString(png.toByteArray()), "imageKey", imageKey);
    }

    /** sendCaptchasCodeForm.do, form {mobile, checkImageCode, imgeKey}: a right image code sends the SMS code. */
    private synchronized Reply sendCaptchaWithImageCode(Request req) {
        String mobile = mobileParam(req);
        if (!checkImageCode(req.param("imgeKey"), req.param("checkImageCode"))) {
            return Reply.fail("1", "图形验证码错误");
        }
        issueCaptcha(mobile);
        return answer("0", "验证码已发送");
    }

    /** HISTORY_SYN, form {ut, infoJson} → DSUnionLoginBean: keeps the history for the logged-in account. */
    private synchronized Reply historySyn(Request req) {
        String mobile = mobileByUt(req.ut());
        if (mobile == null) {
            return notLoggedIn();
        }
        histories.put(mobile, req.require("infoJson"));
        return answer("0", "同步成功");
    }

    private String newUt() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return String.format("%032x", new BigInteger(1, b));
    }
}
