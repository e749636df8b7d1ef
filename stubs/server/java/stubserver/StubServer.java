/*
 * Replacement for the app's REST server (shared/API.md), which cannot be had, on the JDK's own HTTP server. It
 * is also the billing stand-in behind AdvPaypal.pp_url (pay/checkout), which always answers not paid.
 *
 * Start: stubs/server/run [port] (8089 by default, or -Dstubserver.port), or in a test
 * StubServer.start(port) ... stop(). Every start reads a fresh copy of stubs/server/data.json (the folder can be
 * changed with -Dstubserver.dir) and keeps everything in memory; uploaded files go to a temporary folder that
 * stop() removes.
 *
 * JSON answers carry the envelope "Message" + "resp" {resultCode "0" | "1", errorCode, errorMessage}; "1" when the
 * server cannot do it (unknown id, missing field, not the owner). Requests marked "token" answer 401 without a
 * valid "Authorization: bearer <token>"; "public" ones need none, but a token the server does not know (one from
 * before a restart) answers 401 on every api/ request but the sign-in ones:
 *   POST token (form) public                      GET  api/account/ObtainLocalAccessToken?... public
 *   GET  api/Values token                         POST api/getchannel/ token (own user name only)
 *   GET  api/getchannelid/{id} public             POST api/channel token (owner)
 *   POST api/uploadchannel/{logo|owner|cover}/{channelId} token (owner)
 *   GET  api/dp/list/ public                      GET  api/dp/listsub/{categoryId} public
 *   GET  api/dp/listseries/{channelId} token      GET  api/getserieschannel/{channelId} token
 *   POST api/series token (owner)                 GET  api/listhome/{top|last} public
 *   GET  api/search/{q} public                    GET  api/searchtitle/{q} public
 *   GET  api/sourcelist/{channelId} token         GET  api/list/b/{channelName}/{videoId} public
 *   GET  api/sourceid/{videoId} public            GET  api/deletesource/{videoId} token (owner)
 *   POST api/source token (owner)                 POST api/uploadvideo/{channelId}/{videoId} token (owner)
 *   POST api/viewupd public                       GET  api/uat/getuat/{videoId} public
 *   GET  api/uat/getauctions/{channelId} token    GET  api/uat/deleteauction?idauct={id} token (owner)
 *   POST api/uat/saveauction/ token (owner)       POST api/uat/makeprop/ token
 *   POST api/uat/uploadadvcont/{proposalId} token GET  api/uat/creapprequest/{auctionId}/{proposalId} token
 *   POST api/uat/makefreeprop/ public             GET  api/uat/paysystemchannel/{channelId} token (owner)
 *   POST api/uat/paysystemedit token (owner)
 * ("token" reads of a channel's data also answer "1" for another user's channel.) Pages: media/{file} and
 * media/channel/{channelId}/{file} (seeded and uploaded files; a leading "mp4:" is dropped), register, share/...,
 * pay/checkout (goes to cancel_return), pay/cancel, pay/return.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static stubserver.StubData.flag;
import static stubserver.StubData.has;
import static stubserver.StubData.merge;
import static stubserver.StubData.now;
import static stubserver.StubData.num;
import static stubserver.StubData.str;

/**
 * Each request on the loopback HTTP server goes through handle, which reads the whole body and
 * then calls route while holding the server's lock, so every handler reads and changes the
 * in-memory StubData, the token map and the upload counter one request at a time. route answers
 * the sign-in form, media files and HTML pages itself. It turns each api/ path into a lower-case
 * route name (two segments for dp, uat, list and account) plus its non-empty remaining segments,
 * and hands them to api, whose switch builds the payload. Lookup helpers such as need, ownChannel,
 * video and auction throw Fail; route turns a Fail with a null code into 401 and any other into a
 * 200 answer with resultCode "1", while a null payload becomes 404. json escapes every non-ASCII
 * char, and ok merges a payload into the success envelope.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 8089;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final StubData data;
    private final Path media;
    private final Path uploads;
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int uploadCount;
    private boolean verbose;

    /** Starts a server on localhost:port (0 = any free port) with a fresh copy of stubs/server/data.json. */
    public static StubServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("stubserver.dir", "stubs/server")));
    }

    /** Starts a server with the data.json and media/ of dir. */
    public static StubServer start(int port, Path dir) throws IOException {
        return new StubServer(port, dir);
    }

    private StubServer(int port, Path dir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        data = new StubData(dir.resolve("data.json"), "http://localhost:" + http.getAddress().getPort() + "/");
        media = dir.resolve("media");
        uploads = Files.createTempDirectory("stubserver");
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try (var files = Files.list(uploads)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.deleteIfExists(f);
            }
            Files.deleteIfExists(uploads);
        } catch (IOException e) {
            // A temporary folder left behind does no harm.
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://localhost:port/ */
    public String getBaseUrl() {
        return data.base;
    }

    /** A copy of everything the server holds now (the lists of data.json plus proposals and contracts). */
    public synchronized JsonObject getData() {
        return data.db.deepCopy();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", DEFAULT_PORT);
        StubServer server = start(port);
        server.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("REST server replacement listening on " + server.getBaseUrl() + " (Ctrl-C stops it)");
    }

    // ---- HTTP ----

    /** An answer: status, content type, bytes and, for a redirect, its location. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        String location;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A request the server cannot carry out: resultCode "1" (or 401 when code is null). */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Reply reply;
            synchronized (this) {
                reply = route(ex, body);
            }
            if (verbose) {
                System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
            }
            if (reply.location != null) {
                ex.getResponseHeaders().set("Location", reply.location);
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                ex.getResponseBody().write(reply.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Reply route(HttpExchange ex, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        String token = bearer(ex.getRequestHeaders().getFirst("Authorization"));
        if (path.equals("/token") && method.equals("POST")) {
            return login(form(new String(body, StandardCharsets.ISO_8859_1)));
        }
        if (path.startsWith("/media/") && method.equals("GET")) {
            return mediaFile(path);
        }
        if (path.equals("/register") || path.startsWith("/share/") || path.startsWith("/pay/")) {
            return page(path, query, body);
        }
        if (!path.startsWith("/api/")) {
            return json(404, message("No resource matches the request."));
        }
        String[] p = path.substring(5).split("/", -1);
        String name = p[0].toLowerCase(Locale.ROOT);
        int first = 1;
        if (Set.of("dp", "uat", "list", "account").contains(name) && p.length > 1) {
            name += "/" + p[1].toLowerCase(Locale.ROOT);
            first = 2;
        }
        List<String> args = new ArrayList<>(Arrays.asList(p).subList(first, p.length));
        args.removeIf(String::isEmpty);
        if (name.equals("account/obtainlocalaccesstoken") && method.equals("GET")) {
            Map<String, String> q = queryParams(query);
            JsonObject user = "Facebook".equalsIgnoreCase(q.get("provider"))
                    ? data.userByFacebook(q.get("externalaccesstoken")) : null;
            if (user == null) {
                return loginError("invalid_grant", "The external access token is not valid.");
            }
            return json(200, ok(tokenAnswer(str(user, "username"), null)));
        }
        if (token != null && !tokens.containsKey(token)) {
            // A token this server did not issue (or no longer knows) is refused, even on public reads.
            return json(401, message("Authorization has been denied for this request."));
        }
        try {
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject payload = api(method + " " + name, args, query, body, contentType, token);
            return payload == null ? json(404, message("No resource matches the request.")) : json(200, ok(payload));
        } catch (Fail f) {
            if (f.code == null) {
                return json(401, message("Authorization has been denied for this request."));
            }
            JsonObject out = message(f.getMessage());
            out.add("resp", resp("1", f.code, f.getMessage()));
            return json(200, out);
        }
    }

    // ---- the API ----

    /** The payload keys of one answer, or null when no endpoint matches. */
    private JsonObject api(String route, List<String> args, String query, byte[] body, String contentType, String token)
            throws IOException {
        String user = token == null ? null : tokens.get(token);
        switch (route) {
            case "GET values":
                return tokenAnswer(need(user), token);

            // ---- channels ----
            case "POST getchannel": {
                String me = need(user);
                if (!jsonString(body).equalsIgnoreCase(me)) {
                    throw new Fail("notowner", "You can only read your own channel.");
                }
                JsonObject c = data.channelOf(me);
                if (c == null) {
                    throw new Fail("nochannel", "This user has no channel.");
                }
                return payload("channel", c.deepCopy());
            }
            case "GET getchannelid":
                return payload("channel", channel(arg(args, 0)).deepCopy());
            case "POST channel": {
                JsonObject posted = object(body);
                JsonObject c = ownChannel(need(user), String.valueOf(num(posted, "idStreamChannel")));
                merge(c, posted, "idStreamChannel", "username", "ChannelLogo", "ChannelLogo1", "ChannelImage");
                c.addProperty("DataUltimaMod", now());
                c.addProperty("UserUltimaMod", user);
                return payload("channel", c.deepCopy());
            }
            case "POST uploadchannel": {
                JsonObject c = ownChannel(need(user), arg(args, 1));
                // The edit-channel screen shows ChannelLogo as the logo, ChannelImage as the cover and
                // ChannelLogo1 as the owner's photo.
                String key = Map.of("logo", "ChannelLogo", "cover", "ChannelImage", "owner", "ChannelLogo1")
                        .get(arg(args, 0));
                if (key == null) {
                    throw new Fail("badtype", "Unknown image type: " + arg(args, 0));
                }
                c.addProperty(key, save(body, contentType, "ch" + num(c, "idStreamChannel") + "-" + arg(args, 0)));
                return payload("advproposal", JsonNull.INSTANCE);
            }

            // ---- categories and series ----
            case "GET dp/list":
                return payload("comboboxlist", categories(0));
            case "GET dp/listsub": {
                long id = id(arg(args, 0));
                if (data.find("categories", "idobj", id) == null) {
                    throw new Fail("nocategory", "Unknown category " + id);
                }
                return payload("comboboxlist", categories(id));
            }
            case "GET dp/listseries": {
                JsonObject c = ownChannel(need(user), arg(args, 0));
                JsonArray list = new JsonArray();
                for (JsonObject s : series(c)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("idobj", num(s, "idstream"));
                    o.addProperty("descrobj", str(s, "StreamName"));
                    o.addProperty("urlimgobj", data.url(str(s, "StreamThumb")));
                    list.add(o);
                }
                return payload("comboboxlist", list);
            }
            case "GET getserieschannel": {
                JsonArray list = new JsonArray();
                series(ownChannel(need(user), arg(args, 0))).forEach(s -> list.add(s.deepCopy()));
                return payload("Series", list);
            }
            case "POST series": {
                String me = need(user);
                JsonObject posted = object(body);
                JsonObject s = data.find("series", "idstream", num(posted, "idstream"));
                if (s == null || flag(s, "del")) {
                    throw new Fail("noseries", "Unknown series " + num(posted, "idstream"));
                }
                JsonObject c = ownChannel(me, String.valueOf(num(s, "idStreamChannel")));
                merge(s, posted, "idstream", "idStreamChannel", "userOwner", "dataCrea", "Visite");
                s.addProperty("DataUltimaMod", now());
                s.addProperty("UserUltimaMod", me);
                return payload("channel", c.deepCopy());
            }

            // ---- videos ----
            case "GET listhome": {
                Comparator<JsonObject> order;
                if (arg(args, 0).equals("top")) {
                    order = Comparator.comparingLong(v -> -num(v, "Visite"));
                } else if (arg(args, 0).equals("last")) {
                    order = Comparator.comparing((JsonObject v) -> str(v, "DataPub")).reversed();
                } else {
                    throw new Fail("badlist", "Unknown list " + arg(args, 0));
                }
                return payload("homeelements", elements(titled(""), order));
            }
            case "GET search":
                return payload("homeelements", elements(titled(decode(String.join("/", args))), null));
            case "GET searchtitle": {
                Set<String> tips = new LinkedHashSet<>();
                titled(decode(String.join("/", args))).forEach(v -> tips.add(str(v, "SourceName")));
                JsonArray list = new JsonArray();
                tips.stream().limit(10).forEach(list::add);
                return payload("tips", list);
            }
            case "GET sourcelist": {
                JsonObject c = ownChannel(need(user), arg(args, 0));
                JsonArray list = new JsonArray();
                data.where("videos", "idchannel", num(c, "idStreamChannel")).stream()
                        .sorted(Comparator.comparingLong(v -> -num(v, "IdStreamSource")))
                        .forEach(v -> list.add(data.videoOut(v)));
                return payload("sources", list);
            }
            case "GET list/b": {
                // The name goes into the path unencoded (it may hold a '/'); when it names no channel the
                // video's own is used.
                JsonObject v = video(arg(args, Math.max(args.size() - 1, 1)));
                JsonObject c = data.channelNamed(decode(String.join("/", args.subList(0, args.size() - 1))));
                long channelId = c != null ? num(c, "idStreamChannel") : num(v, "idchannel");
                List<JsonObject> others = new ArrayList<>();
                for (JsonObject o : data.where("videos", "idchannel", channelId)) {
                    if (data.published(o) && num(o, "IdStreamSource") != num(v, "IdStreamSource")) {
                        others.add(o);
                    }
                }
                Comparator<JsonObject> newest = Comparator.comparing((JsonObject o) -> str(o, "DataPub")).reversed();
                return payload("homeelements", elements(others, newest));
            }
            case "GET sourceid":
                return payload("sou", data.videoOut(video(arg(args, 0))));
            case "GET deletesource": {
                JsonObject v = video(arg(args, 0));
                ownChannel(need(user), String.valueOf(num(v, "idchannel")));
                data.remove("videos", v);
                // Its ad spaces go with it.
                data.where("auctions", "idsource", num(v, "IdStreamSource")).forEach(a -> a.addProperty("del", true));
                return payload("sou", data.videoOut(v));
            }
            case "POST source":
                return payload("sou", data.videoOut(saveVideo(need(user), object(body))));
            case "POST uploadvideo": {
                JsonObject v = video(arg(args, 1));
                ownChannel(need(user), String.valueOf(num(v, "idchannel")));
                if (id(arg(args, 0)) != num(v, "idchannel")) {
                    throw new Fail("badchannel", "The video is not on channel " + arg(args, 0));
                }
                String file = save(body, contentType, "v" + num(v, "IdStreamSource"));
                v.addProperty("StreamUrlB", "mp4:" + file);
                v.addProperty("filelenght", Files.size(uploads.resolve(file)));
                String thumb = thumbnail(file);
                if (thumb != null) {
                    v.addProperty("StreamThumb", thumb);
                }
                return payload("sou", data.videoOut(v));
            }
            case "POST viewupd": {
                JsonObject posted = object(body);
                JsonObject counted;
                if ("sou".equals(str(posted, "tipo"))) {
                    counted = video(String.valueOf(num(posted, "idstreamsource")));
                    counted.addProperty("Visite", num(counted, "Visite") + 1);
                } else if ("adv".equals(str(posted, "tipo"))) {
                    counted = data.find("ads", "idadv", num(posted, "idadv"));
                    if (counted == null) {
                        throw new Fail("noadv", "Unknown ad " + num(posted, "idadv"));
                    }
                    counted.addProperty("visite", num(counted, "visite") + 1);
                } else {
                    throw new Fail("badtipo", "Unknown view type " + str(posted, "tipo"));
                }
                JsonObject o = new JsonObject();
                o.addProperty("IsSuccessStatusCode", true);
                return o;
            }

            // ---- ad spaces and proposals ----
            case "GET uat/getuat": {
                JsonArray list = new JsonArray();
                for (JsonObject a : data.where("auctions", "idsource", id(arg(args, 0)))) {
                    if (flag(a, "pub") && !flag(a, "del")) {
                        list.add(a.deepCopy());
                    }
                }
                return payload("auctions", list);
            }
            case "GET uat/getauctions":
                return payload("auctions", auctions(num(ownChannel(need(user), arg(args, 0)), "idStreamChannel")));
            case "GET uat/deleteauction": {
                String me = need(user);
                JsonObject a = auction(queryParams(query).get("idauct"));
                long channelId = num(ownChannel(me, String.valueOf(num(a, "idchannel"))), "idStreamChannel");
                data.remove("auctions", a);
                return payload("auctions", auctions(channelId));
            }
            case "POST uat/saveauction":
                saveAuction(need(user), object(body));
                return payload("advproposal", JsonNull.INSTANCE);
            case "POST uat/makeprop": {
                String me = need(user);
                JsonObject posted = object(body);
                JsonObject a = auction(str(posted, "iduat"));
                if (!flag(a, "pub")) {
                    throw new Fail("noauction", "This ad space is not on offer.");
                }
                boolean banner = flag(a, "isimpression");
                JsonObject v = data.video(num(a, "idsource"));
                JsonObject p = data.newProposal("idchannel", a.get("idchannel"), "idsource", a.get("idsource"),
                        "iduatAdvType", banner ? 1 : 2, "idstream", v == null ? null : v.get("IdStream"),
                        "iduser", has(posted, "iduser") ? str(posted, "iduser") : me, "typeProposal", 1,
                        "goalproposal", banner ? a.get("impressions") : a.get("hourDuration"),
                        "prezzoprop", has(posted, "prezzoStart") ? posted.get("prezzoStart") : a.get("prezzoGoal"),
                        "valuta", a.get("valuta"), "tipoadv", banner ? 1 : 2, "dataProp", now(), "usercrea", me,
                        "datacrea", now(), "idUATAuction", a.get("idUATAuction"),
                        "emailproposal", has(posted, "emailAuction") ? str(posted, "emailAuction") : me,
                        "duratah", a.get("hourDuration"), "impressions", a.get("impressions"), "del", false,
                        "linkUrlAdv", posted.get("urllinkadv"), "isexternal", false);
                data.add("proposals", p);
                return payload("advproposal", p.deepCopy());
            }
            case "POST uat/uploadadvcont": {
                JsonObject p = ownProposal(need(user), arg(args, 0));
                String file = save(body, contentType, "prop" + num(p, "iduatProposal"));
                p.addProperty("tipoFile", file.substring(file.lastIndexOf('.') + 1));
                p.addProperty("nomefile1", file);
                p.addProperty("pathfiles", data.base + "media/");
                p.addProperty("datamodi", now());
                return payload("advproposal", p.deepCopy());
            }
            case "GET uat/creapprequest":
                return payload("paypalreq", paypalRequest(need(user), auction(arg(args, 0)), arg(args, 1)));
            case "POST uat/makefreeprop":
                return payload("advproposal", freeProposal(user, object(body)));
            case "GET uat/paysystemchannel": {
                JsonObject c = ownChannel(need(user), arg(args, 0));
                JsonArray list = new JsonArray();
                for (JsonObject ps : data.where("paysystems", "idStreamChannel", num(c, "idStreamChannel"))) {
                    if (!flag(ps, "del")) {
                        list.add(ps.deepCopy());
                    }
                }
                return payload("paysystems", list);
            }
            case "POST uat/paysystemedit": {
                String me = need(user);
                JsonObject posted = object(body);
                JsonObject ps = data.find("paysystems", "idUatPaymentProfile", num(posted, "idUatPaymentProfile"));
                if (ps == null) {
                    throw new Fail("nopaysystem", "Unknown payment profile " + num(posted, "idUatPaymentProfile"));
                }
                ownChannel(me, String.valueOf(num(ps, "idStreamChannel")));
                if (!str(posted, "emailpay").trim().matches("[^@\\s]+@[^@\\s]+")) {
                    throw new Fail("bademail", "Enter the e-mail address of your PayPal account.");
                }
                merge(ps, posted, "idUatPaymentProfile", "idStreamChannel", "idusername", "UserId", "usercrea", "datacrea");
                ps.addProperty("emailpay", str(posted, "emailpay").trim());
                ps.addProperty("usermodi", me);
                ps.addProperty("datamodi", now());
                return payload("paysystem", ps.deepCopy());
            }
            default:
                return null;
        }
    }

    private JsonObject saveVideo(String me, JsonObject posted) {
        long id = num(posted, "IdStreamSource");
        JsonObject v = id == 0 ? null : video(String.valueOf(id));
        long channelId = v != null ? num(v, "idchannel")
                : has(posted, "idchannel") ? num(posted, "idchannel") : num(data.channelOf(me), "idStreamChannel");
        ownChannel(me, String.valueOf(channelId));
        if (has(posted, "IdStream")) {
            JsonObject s = data.find("series", "idstream", num(posted, "IdStream"));
            if (s == null || num(s, "idStreamChannel") != channelId) {
                throw new Fail("noseries", "Unknown series " + num(posted, "IdStream"));
            }
        }
        if (v == null) {
            // A new video: the file follows with uploadvideo; until then it has the placeholder thumbnail.
            v = posted.deepCopy();
            v.addProperty("IdStreamSource", data.nextId("videos", "IdStreamSource"));
            v.addProperty("idchannel", channelId);
            v.addProperty("StreamUrl", "");
            v.addProperty("StreamUrlA", "");
            v.addProperty("StreamUrlB", "mp4:");
            v.addProperty("StreamThumb", "default.png");
            v.addProperty("StreamImage", "");
            v.addProperty("Visite", 0);
            v.addProperty("Rating", 0);
            v.addProperty("del", false);
            v.addProperty("blocked", false);
            data.add("videos", v);
        } else {
            // The media fields come back cut down ("mp4:..." and a bare file name): the stored ones stay.
            merge(v, posted, "IdStreamSource", "idchannel", "StreamUrl", "StreamUrlA", "StreamUrlB", "StreamThumb",
                    "StreamImage", "Visite", "Rating", "del", "blocked", "filelenght");
        }
        v.addProperty("DataUltimaMod", now());
        v.addProperty("UserUltimaMod", me);
        return v;
    }

    private void saveAuction(String me, JsonObject posted) {
        long id = num(posted, "idUATAuction");
        JsonObject a = id == 0 ? null : auction(String.valueOf(id));
        long channelId = a != null ? num(a, "idchannel")
                : has(posted, "idchannel") ? num(posted, "idchannel") : num(data.channelOf(me), "idStreamChannel");
        ownChannel(me, String.valueOf(channelId));
        JsonObject saved = a == null ? posted.deepCopy() : a.deepCopy();
        if (a != null) {
            merge(saved, posted, "idUATAuction", "idchannel", "usercrea", "datacrea", "del");
            saved.addProperty("usermodi", me);
            saved.addProperty("datamodi", now());
        }
        if (!has(saved, "isimpression")) {
            throw new Fail("notype", "Choose banner or video.");
        }
        JsonObject v = data.video(num(saved, "idsource"));
        if (!has(saved, "idsource") || v == null || num(v, "idchannel") != channelId) {
            throw new Fail("novideo", "Choose one of your videos.");
        }
        if (!has(saved, "prezzoGoal")) {
            throw new Fail("noprice", "Enter the price.");
        }
        if (!has(saved, flag(saved, "isimpression") ? "impressions" : "hourDuration")) {
            throw new Fail("noamount", flag(saved, "isimpression") ? "Enter the number of views." : "Enter the hours.");
        }
        String currency = str(saved, "valuta").trim();
        saved.addProperty("valuta", currency.isEmpty() ? "EUR" : currency);
        if (!has(saved, "prezzoStart")) {
            saved.add("prezzoStart", saved.get("prezzoGoal"));
        }
        if (a == null) {
            saved.addProperty("idUATAuction", data.nextId("auctions", "idUATAuction"));
            saved.addProperty("idchannel", channelId);
            saved.addProperty("del", false);
            saved.addProperty("usercrea", me);
            saved.addProperty("datacrea", now());
            if (!has(saved, "iduser")) {
                saved.addProperty("iduser", me);
            }
            if (!has(saved, "TB_UATAuctionDetails")) {
                saved.add("TB_UATAuctionDetails", new JsonArray());
            }
        }
        data.replace("auctions", "idUATAuction", saved);
    }

    private JsonObject paypalRequest(String me, JsonObject a, String proposalId) {
        JsonObject p = ownProposal(me, proposalId);
        if (num(p, "idUATAuction") != num(a, "idUATAuction")) {
            throw new Fail("mismatch", "The proposal is not for ad space " + num(a, "idUATAuction"));
        }
        if (!has(p, "nomefile1")) {
            throw new Fail("nofile", "Attach the ad's image or video first.");
        }
        if (!has(p, "prezzoprop")) {
            throw new Fail("noprice", "The proposal has no price.");
        }
        String business = str(data.channel(num(a, "idchannel")), "username");
        for (JsonObject ps : data.where("paysystems", "idStreamChannel", num(a, "idchannel"))) {
            if (!flag(ps, "del") && !str(ps, "emailpay").isEmpty()) {
                business = str(ps, "emailpay");
                break;
            }
        }
        JsonObject v = data.video(num(a, "idsource"));
        long contract = data.nextId("contracts", "idcontract");
        JsonObject pp = new JsonObject();
        pp.addProperty("idcontract", contract);
        pp.addProperty("pp_url", data.base + "pay/checkout");
        pp.addProperty("item_name", "Ad space " + num(a, "idUATAuction") + (v == null ? "" : " on " + str(v, "SourceName")));
        pp.addProperty("business", business);
        pp.addProperty("cmd", "_xclick");
        pp.addProperty("amount", p.get("prezzoprop").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP).toPlainString());
        pp.addProperty("currency_code", has(p, "valuta") ? str(p, "valuta").trim() : "EUR");
        // A real PayPal checkout posts payment notices to notify_url, but nothing in this server
        // ever sends one, and a request to pay/notify falls through to the 404 page in page.
        pp.addProperty("notify_url", data.base + "pay/notify");
        pp.addProperty("_return", data.base + "pay/return");
        pp.addProperty("item_number", String.valueOf(num(a, "idUATAuction")));
        pp.addProperty("invoice", "INV-" + contract);
        pp.addProperty("custom", String.valueOf(num(p, "iduatProposal")));
        pp.addProperty("cancel_return", data.base + "pay/cancel");
        pp.addProperty("paymentaction", "sale");
        pp.addProperty("returnurl", data.base + "pay/return");
        pp.addProperty("quantity", 1);
        JsonObject record = new JsonObject();
        record.addProperty("idcontract", contract);
        record.addProperty("status", "pending");
        record.add("paypalreq", pp.deepCopy());
        data.add("contracts", record);
        return pp;
    }

    private JsonObject freeProposal(String user, JsonObject posted) {
        JsonObject v = data.video(num(posted, "idvideo"));
        if (v == null) {
            throw new Fail("novideo", "Unknown video " + num(posted, "idvideo"));
        }
        if (str(posted, "email").isBlank()) {
            throw new Fail("noemail", "Enter your e-mail address.");
        }
        if (!has(posted, "amount")) {
            throw new Fail("noprice", "Enter the price.");
        }
        boolean banner = "banner".equalsIgnoreCase(str(posted, "tipo"));
        if (!banner && !"video".equalsIgnoreCase(str(posted, "tipo"))) {
            throw new Fail("badtipo", "Choose banner or video.");
        }
        long amount = num(posted, "numero");
        JsonObject p = data.newProposal("idchannel", v.get("idchannel"), "idsource", v.get("IdStreamSource"),
                "iduatAdvType", banner ? 1 : 2, "idstream", v.get("IdStream"), "iduser", str(posted, "nominativo"),
                "typeProposal", 2, "goalproposal", amount, "prezzoprop", posted.get("amount"), "valuta", "EUR",
                "tipoadv", banner ? 1 : 2, "dataProp", now(), "usercrea", user != null ? user : str(posted, "email"),
                "datacrea", now(), "emailproposal", str(posted, "email"), "duratah", banner ? null : amount,
                "impressions", banner ? amount : null, "del", false, "isexternal", false);
        data.add("proposals", p);
        return p.deepCopy();
    }

    // ---- lookups that fail with resultCode "1" ----

    private static String need(String user) {
        if (user == null) {
            throw new Fail(null, null);
        }
        return user;
    }

    private static long id(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            throw new Fail("badid", "Not an id: " + text);
        }
    }

    private JsonObject channel(String id) {
        JsonObject c = data.channel(id(id));
        if (c == null) {
            throw new Fail("nochannel", "Unknown channel " + id);
        }
        return c;
    }

    private JsonObject ownChannel(String me, String id) {
        JsonObject c = channel(id);
        if (!data.owns(me, c)) {
            throw new Fail("notowner", "This channel belongs to another user.");
        }
        return c;
    }

    private JsonObject video(String id) {
        JsonObject v = data.video(id(id));
        if (v == null) {
            throw new Fail("novideo", "Unknown video " + id);
        }
        return v;
    }

    private JsonObject auction(String id) {
        JsonObject a = data.find("auctions", "idUATAuction", id(id));
        if (a == null || flag(a, "del")) {
            throw new Fail("noauction", "Unknown ad space " + id);
        }
        return a;
    }

    private JsonObject ownProposal(String me, String id) {
        JsonObject p = data.find("proposals", "iduatProposal", id(id));
        if (p == null) {
            throw new Fail("noproposal", "Unknown proposal " + id);
        }
        if (!str(p, "usercrea").equalsIgnoreCase(me)) {
            throw new Fail("notowner", "This proposal belongs to another user.");
        }
        return p;
    }

    private List<JsonObject> series(JsonObject c) {
        List<JsonObject> list = data.where("series", "idStreamChannel", num(c, "idStreamChannel"));
        list.removeIf(s -> flag(s, "del"));
        return list;
    }

    private JsonArray categories(long parent) {
        JsonArray list = new JsonArray();
        for (JsonObject c : data.all("categories")) {
            if (num(c, "parent") == parent) {
                JsonObject o = new JsonObject();
                o.add("idobj", c.get("idobj"));
                o.add("descrobj", c.get("descrobj"));
                o.addProperty("urlimgobj", data.url(str(c, "urlimgobj")));
                list.add(o);
            }
        }
        return list;
    }

    private JsonArray auctions(long channelId) {
        JsonArray list = new JsonArray();
        for (JsonObject a : data.where("auctions", "idchannel", channelId)) {
            if (!flag(a, "del")) {
                list.add(a.deepCopy());
            }
        }
        return list;
    }

    /** Published videos whose title contains text, ignoring case. */
    private List<JsonObject> titled(String text) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : data.all("videos")) {
            if (data.published(v) && str(v, "SourceName").toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                list.add(v);
            }
        }
        return list;
    }

    private JsonArray elements(List<JsonObject> videos, Comparator<JsonObject> order) {
        if (order != null) {
            videos.sort(order);
        }
        JsonArray list = new JsonArray();
        videos.forEach(v -> list.add(data.listElement(v)));
        return list;
    }

    // ---- files ----

    /**
     * Stores the single part of a multipart body (boundary from the Content-Type, "*****" for the app) in the
     * upload folder and returns its new file name.
     */
    private String save(byte[] body, String contentType, String prefix) throws IOException {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0 || body.length == 0) {
            throw new Fail("nofile", "No file was sent.");
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        int headersEnd = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = text.lastIndexOf("\r\n" + boundary);
        if (headersEnd < 0 || end < headersEnd + 4) {
            throw new Fail("nofile", "No file was sent.");
        }
        String headers = text.substring(start, headersEnd);
        int name = headers.indexOf("filename=\"");
        String fileName = name < 0 ? "" : headers.substring(name + 10, headers.indexOf('"', name + 10));
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        if (!ext.matches("[a-z0-9]{1,5}")) {
            ext = "bin";
        }
        String file = prefix + "-" + (++uploadCount) + "." + ext;
        Files.write(uploads.resolve(file), Arrays.copyOfRange(body, headersEnd + 4, end));
        return file;
    }

    /** A PNG of the video's first frame, made with ffmpeg when the machine has it; null otherwise. */
    private String thumbnail(String video) {
        String thumb = video.substring(0, video.lastIndexOf('.')) + ".png";
        try {
            Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-i", uploads.resolve(video).toString(),
                    "-frames:v", "1", "-vf", "scale=160:-2", uploads.resolve(thumb).toString())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (p.waitFor(20, TimeUnit.SECONDS) && p.exitValue() == 0 && Files.exists(uploads.resolve(thumb))) {
                return thumb;
            }
            p.destroyForcibly();
        } catch (IOException e) {
            // No ffmpeg: the video keeps its thumbnail.
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }

    /** media/{file} or media/channel/{id}/{file}: an uploaded file, else a seeded one. */
    private Reply mediaFile(String path) throws IOException {
        String name = decode(path.substring(path.lastIndexOf('/') + 1)).replaceFirst("^mp4:", "");
        Path file = uploads.resolve(name);
        if (!Files.isRegularFile(file)) {
            file = media.resolve(name);
        }
        if (name.isEmpty() || name.startsWith(".") || !Files.isRegularFile(file)) {
            return html(404, "Not found", "There is no file " + name + ".");
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "mp4", "video/mp4",
                "mov", "video/quicktime").getOrDefault(ext, "application/octet-stream");
        return new Reply(200, type, Files.readAllBytes(file));
    }

    // ---- pages ----

    private Reply page(String path, String query, byte[] body) {
        if (path.equals("/register")) {
            return html(200, "Registration", "Accounts are created on the web site, not in the app. Once registered, "
                    + "sign in in the app with your user name and password.");
        }
        if (path.startsWith("/share/")) {
            JsonObject v;
            try {
                v = data.video(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            } catch (NumberFormatException e) {
                v = null;
            }
            if (v == null || !data.published(v)) {
                return html(404, "Video not found", "This video is not available.");
            }
            JsonObject c = data.channel(num(v, "idchannel"));
            return html(200, str(v, "SourceName"), escape(str(v, "SourceDescription")) + "<br>Channel: "
                    + escape(str(c, "ChannelName")) + "<br><img src=\"" + data.url(str(v, "StreamThumb")) + "\"><br>"
                    + "<a href=\"" + data.listElement(v).get("urlStreamSourceHls").getAsString() + "\">Watch</a>");
        }
        switch (path) {
            case "/pay/checkout": {
                // The billing stand-in: never paid, it always sends the buyer on to cancel_return.
                Map<String, String> params = form(new String(body, StandardCharsets.ISO_8859_1));
                params.putAll(queryParams(query));
                String target = params.get("cancel_return");
                for (JsonObject contract : data.all("contracts")) {
                    JsonObject pp = contract.getAsJsonObject("paypalreq");
                    if (str(pp, "invoice").equals(params.get("invoice"))) {
                        contract.addProperty("status", "cancelled");
                        if (target == null) {
                            target = str(pp, "cancel_return");
                        }
                    }
                }
                if (target == null) {
                    target = data.base + "pay/cancel";
                }
                Reply r = html(302, "Payment not completed", "<a href=\"" + escape(target) + "\">Continue</a>");
                r.location = target;
                return r;
            }
            case "/pay/cancel":
                return html(200, "Payment not completed", "The payment was not made. Nothing was charged.");
            case "/pay/return":
                return html(200, "Back from the payment page", "You can go back to the app.");
            default:
                return html(404, "Not found", "There is no page " + escape(path) + ".");
        }
    }

    private static Reply html(int status, String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>"
                + "<body><h1>" + escape(title) + "</h1><p>" + text + "</p></body></html>";
        return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- tokens and JSON ----

    private static String bearer(String header) {
        if (header == null || !header.regionMatches(true, 0, "bearer ", 0, 7)) {
            return null;
        }
        return header.substring(7).trim();
    }

    private Reply login(Map<String, String> form) {
        if (!"password".equals(form.get("grant_type"))) {
            return loginError("unsupported_grant_type", "Only grant_type=password is supported.");
        }
        JsonObject user = data.user(form.get("username"));
        if (user == null || !str(user, "password").equals(form.get("password"))) {
            return loginError("invalid_grant", "The user name or password is incorrect.");
        }
        return json(200, ok(tokenAnswer(str(user, "username"), null)));
    }

    private static Reply loginError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return json(400, o);
    }

    /** access_token, token_type and userName; a new token unless one is given. */
    private JsonObject tokenAnswer(String user, String token) {
        if (token == null) {
            byte[] bytes = new byte[24];
            random.nextBytes(bytes);
            token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
            tokens.put(token, user);
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        o.addProperty("userName", user);
        return o;
    }

    private static JsonObject payload(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return o;
    }

    private static JsonObject resp(String result, String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", result);
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", text);
        return o;
    }

    private static JsonObject ok(JsonObject payload) {
        JsonObject o = message("OK");
        o.add("resp", resp("0", null, null));
        payload.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /** JSON with every non-ASCII character escaped, so that the app reads it right in any default charset. */
    private static Reply json(int status, JsonObject o) {
        StringBuilder text = new StringBuilder();
        for (char ch : GSON.toJson(o).toCharArray()) {
            text.append(ch < 0x80 ? String.valueOf(ch) : String.format("\\u%04x", (int) ch));
        }
        return new Reply(status, "application/json; charset=utf-8", text.toString().getBytes(StandardCharsets.US_ASCII));
    }

    /** A JSON body, read as the app writes it (one byte per char). */
    private static JsonObject object(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.ISO_8859_1));
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            throw new Fail("badjson", "The request data could not be read.");
        }
        throw new Fail("nodata", "The request has no data.");
    }

    /** The bare JSON string the app sends to getchannel ("\"name\"", not escaped). */
    private static String jsonString(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1).trim();
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            text = text.substring(1, text.length() - 1);
        }
        return text.trim();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** Query values as the app writes them, most not encoded: a '+' stays a '+'. */
    private static Map<String, String> queryParams(String query) {
        return form(query == null ? "" : query.replace("+", "%2B"));
    }

    /** A path segment: %xx decoded, '+' kept. */
    private static String decode(String segment) {
        try {
            return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return segment;
        }
    }

    private static String arg(List<String> args, int index) {
        if (index >= args.size()) {
            throw new Fail("noparam", "A parameter is missing.");
        }
        return args.get(index);
    }
}
