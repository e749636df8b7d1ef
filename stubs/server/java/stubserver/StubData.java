/*
 * Replacement for the app's REST server (see StubServer): the data it keeps in memory. Every start reads a
 * fresh copy of stubs/server/data.json; nothing is written back. The objects keep the JSON keys of the app's
 * server objects (Video, Channel, Series, AdvVideoData, AdvProposal, PaymentSystem); media fields hold file
 * names, which the server turns into URLs when it answers.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

final class StubData {

    /** Keys the app unboxes without a null check: a posted null never replaces a stored value. */
    private static final Set<String> NEVER_NULL = Set.of("pub", "over18", "Idcategoria", "Idsottocategoria",
            "pubblicato", "isimpression", "valuta", "idsource");

    /** The 31 keys of AdvProposal. */
    private static final String[] PROPOSAL_KEYS = ("iduatProposal idchannel idsource iduatAdvType idstream iduser"
            + " typeProposal goalproposal goalproposalprezzo prezzoprop valuta tipoadv dataProp datainizio datafine"
            + " usercrea usermodi datacrea datamodi idUATAuction tipoFile nomefile1 pathfiles nomefile2 nomefile3"
            + " emailproposal duratah impressions del linkUrlAdv isexternal").split(" ");

    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm'Z'").withZone(ZoneOffset.UTC);

    /** users, categories, channels, series, videos, ads, auctions, paysystems, proposals, contracts. */
    final JsonObject db;
    /** http://localhost:port/ */
    final String base;

    StubData(Path file, String base) throws IOException {
        this.base = base;
        db = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        for (String name : new String[] {"users", "categories", "channels", "series", "videos", "ads", "auctions",
                "paysystems", "proposals", "contracts"}) {
            if (!db.has(name)) {
                db.add(name, new JsonArray());
            }
        }
    }

    // ---- lists ----

    List<JsonObject> all(String list) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(list)) {
            result.add(e.getAsJsonObject());
        }
        return result;
    }

    /** The objects of list whose key equals value. */
    List<JsonObject> where(String list, String key, long value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : all(list)) {
            if (has(o, key) && num(o, key) == value) {
                result.add(o);
            }
        }
        return result;
    }

    JsonObject find(String list, String key, long id) {
        List<JsonObject> found = where(list, key, id);
        return found.isEmpty() ? null : found.get(0);
    }

    long nextId(String list, String key) {
        long max = 0;
        for (JsonObject o : all(list)) {
            max = Math.max(max, num(o, key));
        }
        return max + 1;
    }

    void add(String list, JsonObject o) {
        db.getAsJsonArray(list).add(o);
    }

    void remove(String list, JsonObject o) {
        db.getAsJsonArray(list).remove(o);
    }

    /** Replaces the stored object with the same id, keeping its place. */
    void replace(String list, String key, JsonObject o) {
        JsonArray array = db.getAsJsonArray(list);
        for (int i = 0; i < array.size(); i++) {
            if (num(array.get(i).getAsJsonObject(), key) == num(o, key)) {
                array.set(i, o);
                return;
            }
        }
        array.add(o);
    }

    // ---- users and channels ----

    JsonObject user(String name) {
        for (JsonObject u : all("users")) {
            if (str(u, "username").equalsIgnoreCase(name == null ? "" : name.trim())) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByFacebook(String token) {
        for (JsonObject u : all("users")) {
            if (token != null && !token.isEmpty() && token.equals(str(u, "facebookToken"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject channel(long id) {
        return find("channels", "idStreamChannel", id);
    }

    JsonObject channelOf(String user) {
        for (JsonObject c : all("channels")) {
            if (str(c, "username").equalsIgnoreCase(user)) {
                return c;
            }
        }
        return null;
    }

    JsonObject channelNamed(String name) {
        for (JsonObject c : all("channels")) {
            if (str(c, "ChannelName").equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }

    boolean owns(String user, JsonObject channel) {
        return channel != null && user != null && str(channel, "username").equalsIgnoreCase(user);
    }

    // ---- videos ----

    JsonObject video(long id) {
        return find("videos", "IdStreamSource", id);
    }

    /** Listed to everybody: published, not removed or blocked, with a file, on a channel that is on air. */
    boolean published(JsonObject v) {
        JsonObject c = channel(num(v, "idchannel"));
        return flag(v, "pubblicato") && !flag(v, "del") && !flag(v, "blocked") && str(v, "StreamUrlB").length() > 4
                && c != null && flag(c, "pub");
    }

    /** The video as the app's Video class reads it: media fields as URLs (StreamUrlB keeps its "mp4:"). */
    JsonObject videoOut(JsonObject v) {
        JsonObject out = v.deepCopy();
        out.addProperty("StreamThumb", url(str(v, "StreamThumb")));
        out.addProperty("StreamUrlB", base + "media/" + str(v, "StreamUrlB"));
        out.addProperty("StreamImage", url(str(v, "StreamImage")));
        return out;
    }

    /** The same video as the app's VideoListElement class reads it, with its ad when it has one. */
    JsonObject listElement(JsonObject v) {
        long id = num(v, "IdStreamSource");
        JsonObject s = find("series", "idstream", num(v, "IdStream"));
        JsonObject c = channel(num(v, "idchannel"));
        JsonObject ad = find("ads", "idsource", id);
        String file = url(str(v, "StreamUrlB").replaceFirst("^mp4:", ""));
        JsonObject e = new JsonObject();
        e.addProperty("nomeStream", s == null ? null : str(s, "StreamName"));
        e.addProperty("nomeStreamSource", str(v, "SourceName"));
        e.addProperty("thumbStream", s == null ? null : url(str(s, "StreamThumb")));
        e.addProperty("thumbStreamSource", url(str(v, "StreamThumb")));
        e.add("idStream", v.get("IdStream"));
        e.addProperty("idStreamSource", id);
        e.addProperty("urlStreamSource", file);
        e.add("urlStreamSourceDash", JsonNull.INSTANCE);
        e.addProperty("urlStreamSourceHls", file);
        e.addProperty("urlStreamSourceType", 1);
        e.addProperty("dataStreamSource", str(v, "DataPub"));
        e.addProperty("sourceCat", str(v, "sourceCat"));
        e.addProperty("streamCat", s == null ? null : str(s, "SteamCategoria"));
        e.addProperty("idstrsourceType", num(v, "idStreamType"));
        e.addProperty("metadescription", str(v, "SourceDescription"));
        e.addProperty("contaSource", s == null ? 0 : where("videos", "IdStream", num(s, "idstream")).size());
        e.addProperty("ChannelName", c == null ? null : str(c, "ChannelName"));
        e.addProperty("ChannelId", num(v, "idchannel"));
        e.addProperty("ChannelIco", c == null ? null : channelImage(c, "ChannelLogo"));
        e.addProperty("ChannelFoto", c == null ? null : channelImage(c, "ChannelLogo1"));
        e.addProperty("logostream", s == null ? null : url(str(s, "StreamLogo")));
        e.addProperty("TegLike", 0);
        e.addProperty("visite", num(v, "Visite"));
        e.addProperty("ratingNum", num(v, "Rating"));
        e.addProperty("ratingcode", 0);
        e.addProperty("ratingDescri", "");
        e.addProperty("idadvsource", ad == null ? 0 : num(ad, "idadv"));
        e.addProperty("hasadv", ad != null);
        e.addProperty("tipoadv", ad == null ? null : str(ad, "tipo"));
        boolean banner = ad != null && "b".equalsIgnoreCase(str(ad, "tipo"));
        e.addProperty("urlAdv", banner ? url(str(ad, "file")) : null);
        e.add("urlAdvDash", JsonNull.INSTANCE);
        e.addProperty("urlAdvHls", ad != null && !banner ? url(str(ad, "file")) : null);
        e.addProperty("isexternal", ad != null && flag(ad, "isexternal"));
        e.addProperty("linkAdv", ad == null || !has(ad, "link") ? null : url(str(ad, "link")));
        e.addProperty("sourcedescription", str(v, "SourceDescription"));
        e.addProperty("sourcetag", str(v, "SourceTag"));
        return e;
    }

    /** A new AdvProposal with all its keys, the given ones set. */
    JsonObject newProposal(Object... keyValues) {
        JsonObject p = new JsonObject();
        for (String key : PROPOSAL_KEYS) {
            p.add(key, JsonNull.INSTANCE);
        }
        p.addProperty("iduatProposal", nextId("proposals", "iduatProposal"));
        for (int i = 0; i < keyValues.length; i += 2) {
            put(p, (String) keyValues[i], keyValues[i + 1]);
        }
        return p;
    }

    // ---- urls ----

    /** A media file name as a URL; empty stays empty, an absolute URL stays as it is. */
    String url(String file) {
        if (file == null || file.isEmpty() || file.startsWith("http:") || file.startsWith("https:")) {
            return file;
        }
        return base + (file.contains("/") ? file : "media/" + file);
    }

    /** The URL the app builds from url_image_channel_base_path for a channel image. */
    String channelImage(JsonObject c, String key) {
        String file = str(c, key);
        return file.isEmpty() ? null : base + "media/channel/" + num(c, "idStreamChannel") + "/" + file;
    }

    // ---- values ----

    static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    static String str(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : "";
    }

    static long num(JsonObject o, String key) {
        try {
            return has(o, key) ? o.get(key).getAsLong() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean flag(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    static void put(JsonObject o, String key, Object value) {
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, value == null ? null : value.toString());
        }
    }

    /** Copies the posted keys into target, except the kept ones and nulls for keys the app unboxes. */
    static void merge(JsonObject target, JsonObject posted, String... kept) {
        List<String> keep = Arrays.asList(kept);
        for (String key : posted.keySet()) {
            JsonElement value = posted.get(key);
            if (keep.contains(key) || (value.isJsonNull() && NEVER_NULL.contains(key) && has(target, key))) {
                continue;
            }
            target.add(key, value.deepCopy());
        }
    }

    static String now() {
        return DATE.format(Instant.now());
    }
}
