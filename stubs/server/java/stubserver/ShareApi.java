// Backend stand-in: a replacement for the shop backend, which can't be had here.
// This file: the share area: share content of articles, pages and products, share posters, and the
// group-buy pictures and distributor links of the multi-picture share. Seeded from seed.json key "share".
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Share content and group-buys. Every endpoint needs a logged-in ut (AccountApi). A poster made by
 * SHARE_IMG is kept and served as a picture at its shareImgUrl.
 */
public final class ShareApi implements Module {
    // the app's paths (com.garlavio.p2p.Constants)
    public static final String SHARE_ARTICLE = "/api/social/live/article/share";
    public static final String SHARE_INFO = "/api/share/shareInfo";
    public static final String SHARE_IMG = "/api/share/shareImg";
    public static final String PATCH_GROUPON_INFO = "/api/patchgroupon/getPatchGrouponInfoById";
    public static final String GET_VIRTUAL_INSTANCE_ID = "/api/patchgroupon/getVirtualInstanceId";
    /** Where the posters are served (stand-in's own path). */
    public static final String POSTER = "/api/share/poster/";

    /** The share type of a group-buy poster (ShareSimplePopupWindow). */
    private static final int TYPE_GROUP_BUY_POSTER = 4;
    /** A 1×1 PNG: the picture of every poster. */
    private static final byte[] POSTER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** Share content of an article (id) or of a screen (type, paramId; "" for none). */
    public static final class Content {
        public String id;
        public int type;
        public String paramId = "";
        public String title;
        public String content;
        public String linkUrl;
        public String sharePicUrl;
    }

    public static final class GroupBuy {
        public String patchGrouponId;
        public String mpId;
        public String name;
        public double price;
        public List<String> pics = new ArrayList<>();
    }

    /** A poster made by SHARE_IMG: what it shows. */
    public static final class Poster {
        public final int id;
        public final long userId;
        public final Map<String, String> params;

        Poster(int id, long userId, Map<String, String> params) {
            this.id = id;
            this.userId = userId;
            this.params = Collections.unmodifiableMap(params);
        }
    }

    private static final class Seed {
        List<Content> articles = new ArrayList<>();
        List<Content> contents = new ArrayList<>();
        List<GroupBuy> groupBuys = new ArrayList<>();
        List<Long> distributorUserIds = new ArrayList<>();
    }

    private BackendServer server;
    private Seed seed;
    private final List<Poster> posters = new ArrayList<>();
    /** "userId/patchGrouponId" → the distributor's instance id. */
    private final Map<String, String> instances = new HashMap<>();

    @Override
    public void register(BackendServer server) {
        this.server = server;
        seed = Reply.GSON.fromJson(server.seed("share"), Seed.class);
        if (seed == null) {
            throw new IllegalStateException("seed.json has no \"share\"");
        }
        server.route(SHARE_ARTICLE, this::shareArticle);
        server.route(SHARE_INFO, this::shareInfo);
        server.route(SHARE_IMG, this::shareImg);
        server.route(PATCH_GROUPON_INFO, this::grouponInfo);
        server.route(GET_VIRTUAL_INSTANCE_ID, this::virtualInstanceId);
        server.routePrefix(POSTER, this::poster);
    }

    // ---- for other modules and tests ---------------------------------------------------------

    /** Whether the user shares group-buys as a distributor (seed "distributorUserIds"). */
    public synchronized boolean isDistributor(long userId) {
        return seed.distributorUserIds.contains(userId);
    }

    public synchronized List<Poster> posters() {
        return new ArrayList<>(posters);
    }

    // ---- endpoints ---------------------------------------------------------------------------

    /** SHARE_ARTICLE, form {ut, id} → ShareBean {data:{title, content, linkUrl, sharePicUrl}}. */
    private synchronized Reply shareArticle(Request req) {
        user(req);
        String id = req.require("id");
        for (Content c : seed.articles) {
            if (c.id.equals(id)) {
                return Reply.ok(data(c));
            }
        }
        return Reply.fail("1", "文章不存在: " + id);
    }

    /** SHARE_INFO, form {ut, type, paramId} → ShareBean of that screen. */
    private synchronized Reply shareInfo(Request req) {
        user(req);
        return Reply.ok(data(content(req)));
    }

    /**
     * SHARE_IMG, form {ut, type, paramId} → the screen's ShareBean with a poster (shareImgUrl); or
     * type 4 {mpPrice, mpName, picList, patchGrouponId, isDistributor, url}: a group-buy poster of
     * the picked pictures, which must be the group-buy's own.
     */
    private synchronized Reply shareImg(Request req) {
        long userId = user(req);
        Map<String, String> params = new LinkedHashMap<>(req.params());
        params.remove("ut");
        JsonObject data;
        if (req.intParam("type", 0) == TYPE_GROUP_BUY_POSTER && req.has("patchGrouponId")) {
            GroupBuy g = groupBuy(req.require("patchGrouponId"));
            req.require("url");
            for (String pic : req.require("picList").split(",")) {
                if (!g.pics.contains(pic)) {
                    return Reply.fail("1", "图片不属于该拼团: " + pic);
                }
            }
            data = Reply.obj("title", g.name, "linkUrl", req.param("url"));
        } else {
            data = data(content(req));
        }
        Poster poster = new Poster(posters.size() + 1, userId, params);
        posters.add(poster);
        data.addProperty("shareImgUrl", server.baseUrl() + POSTER + poster.id + ".png");
        return Reply.ok(data);
    }

    /** PATCH_GROUPON_INFO, GET {ut, patchGrouponId, mpId} → PhototsShareBean. */
    private synchronized Reply grouponInfo(Request req) {
        user(req);
        GroupBuy g = groupBuy(req.require("patchGrouponId"));
        if (req.has("mpId") && !req.param("mpId").equals(g.mpId)) {
            return Reply.fail("1", "商品不在该拼团中: " + req.param("mpId"));
        }
        return Reply.ok(Reply.obj(
                "productInfo", Collections.singletonList(Reply.obj("mpId", g.mpId, "name", g.name)),
                "patchGrouponPrice", g.price,
                "smallPatchGrouponPicsUrl", g.pics));
    }

    /** GET_VIRTUAL_INSTANCE_ID, GET {ut, patchGrouponId}: a distributor's own instance, the same on every call. */
    private synchronized Reply virtualInstanceId(Request req) {
        long userId = user(req);
        GroupBuy g = groupBuy(req.require("patchGrouponId"));
        if (!isDistributor(userId)) {
            return Reply.fail("1", "您还不是分销商");
        }
        String key = userId + "/" + g.patchGrouponId;
        String id = instances.get(key);
        if (id == null) {
            id = "VI" + g.patchGrouponId + "-" + userId + "-" + (instances.size() + 1);
            instances.put(key, id);
        }
        return Reply.ok(Reply.obj("instanceId", id));
    }

    /** GET POSTER + "n.png": the picture of poster n. */
    private synchronized Reply poster(Request req) {
        String name = req.path().substring(POSTER.length());
        for (Poster p : posters) {
            if (name.equals(p.id + ".png")) {
                return Reply.bytes("image/png", POSTER_PNG);
            }
        }
        return Reply.notFound("no such poster: " + name);
    }

    private long user(Request req) {
        return server.module(AccountApi.class).requireUser(req).userId;
    }

    private Content content(Request req) {
        int type = req.intParam("type", 0);
        String paramId = req.param("paramId", "");
        for (Content c : seed.contents) {
            if (c.type == type && c.paramId.equals(paramId.trim())) {
                return c;
            }
        }
        throw new Reply.Failure(Reply.fail("1", "没有可分享的内容: type=" + type + ", paramId=" + paramId));
    }

    private GroupBuy groupBuy(String id) {
        for (GroupBuy g : seed.groupBuys) {
            if (g.patchGrouponId.equals(id)) {
                return g;
            }
        }
        throw new Reply.Failure(Reply.fail("1", "拼团不存在: " + id));
    }

    private static JsonObject data(Content c) {
        return Reply.obj("title", c.title, "content", c.content, "linkUrl", c.linkUrl, "sharePicUrl", c.sharePicUrl);
    }
}
