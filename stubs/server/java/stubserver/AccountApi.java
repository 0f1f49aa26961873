// Backend stand-in: a replacement for the shop backend, which can't be had here.
// This file: the account area: staff login (hands out a ut), logout, terminal check, user info,
// the OpenIM key and the push alias. Seeded from seed.json keys "store" and "staff".
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Staff accounts and sessions.
 *
 * <p>How to log in (seeded): phone 13800000001 (or 13800000002), password 123456. The app sends the
 * MD5 hex digest of the typed password; seed.json keeps the same digest ("passwordMd5").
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

    @Override
    public void register(BackendServer server) {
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
        server.route(LOGIN_USER, this::login);
        server.route(EXIT_ACCOUNT, this::exit);
        server.route(CHECCK_TERMINAL, this::checkTerminal);
        server.route(USER_INFO, this::userInfo);
        server.route(GET_ALIBC, this::aliBc);
        server.route(BUNDLE_ALIAS, this::bundleAlias);
        server.route(UNBUNDLE_ALIAS, this::unbundleAlias);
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

    /** The reply for a missing, unknown or logged-out ut. */
    public static Reply notLoggedIn() {
        return Reply.fail("1", "登录已失效，请重新登录");
    }

    public synchronized boolean isKnownTerminal(String terminalCode) {
        return knownTerminals.contains(terminalCode);
    }

    /** The alias bound to a device, or null. */
    public synchronized String aliasOf(String deviceNo) {
        return aliases.get(deviceNo);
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
        return Reply.ok(Reply.obj("userInfo", userInfo, "storeInfo", storeInfo, "isDistributor", "0"));
    }

    /** GET_ALIBC, GET {userId (the user id or the phone), companyId} → AliBCBean {data:{appKey, password, userId, receiveId}}. */
    private Reply aliBc(Request req) {
        String who = req.require("userId");
        Staff s = staffByMobile(who);
        if (s == null && who.matches("\\d{1,18}")) {
            s = staffById(Long.parseLong(who));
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
        Staff s = requireUser(req);
        String alias = "picker_" + s.userId;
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

    private String newUt() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return String.format("%032x", new BigInteger(1, b));
    }
}
