// Stand-in for the instant-messaging core library (open_im_sdk.Open_im_sdk) and its server: a small
// working replacement in memory. State lives for the process and across logins; one client (the
// logged-in user) gets the listener events; answers are the JSON the module's parsers read.
package open_im_sdk;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

import open_im_sdk_callback.Base;
import open_im_sdk_callback.OnAdvancedMsgListener;
import open_im_sdk_callback.OnBatchMsgListener;
import open_im_sdk_callback.OnConnListener;
import open_im_sdk_callback.OnConversationListener;
import open_im_sdk_callback.OnCustomBusinessListener;
import open_im_sdk_callback.OnFriendshipListener;
import open_im_sdk_callback.OnGroupListener;
import open_im_sdk_callback.OnUserListener;
import open_im_sdk_callback.SendMsgCallBack;
import open_im_sdk_callback.UploadFileCallback;
import open_im_sdk_callback.UploadLogProgress;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Open_im_sdk {
    static final int ERR_ARGS = 1001, ERR_NO_PERMISSION = 1002, ERR_NOT_FOUND = 1004, ERR_DUPLICATE = 1005,
            ERR_MUTED = 1006, ERR_NOT_INIT = 10001, ERR_NOT_LOGGED_IN = 10002;
    static final int OWNER = 100, ADMIN = 60, MEMBER = 20;
    /**
     * Files uploaded in this stub get URLs under this host, which serves nothing; the library
     * returns the object storage URL the server gave for the uploaded file.
     */
    static final String OBJECT_URL = "https://objects.invalid/";

    private static boolean inited;
    private static int platformID;
    private static String login = "";
    private static OnConnListener conn;
    private static OnAdvancedMsgListener msgListener;
    private static OnConversationListener convListener;
    private static OnGroupListener groupListener;
    private static OnUserListener userListener;
    private static OnFriendshipListener friendListener;

    // The server: users, each owner's conversations and message copies, relations, groups.
    private static final Map<String, JSONObject> users = new HashMap<>();
    private static final Map<String, Map<String, JSONObject>> conversations = new HashMap<>();
    private static final Set<String> hidden = new HashSet<>();
    private static final Map<String, List<JSONObject>> messages = new HashMap<>();
    private static final Map<String, Long> seqs = new HashMap<>();
    private static final Map<String, Map<String, JSONObject>> friends = new HashMap<>();
    private static final Map<String, Map<String, JSONObject>> blacks = new HashMap<>();
    private static final List<JSONObject> friendApplications = new ArrayList<>();
    private static final Map<String, JSONObject> groups = new LinkedHashMap<>();
    private static final Map<String, Map<String, JSONObject>> members = new HashMap<>();
    private static final List<JSONObject> groupApplications = new ArrayList<>();
    private static final Map<String, Set<String>> subscriptions = new HashMap<>();
    private static final Map<String, JSONObject> devices = new HashMap<>();
    private static int groupCount;

    private Open_im_sdk() {}

    // ---- plumbing

    static final class ImError extends RuntimeException {
        final int code;
        ImError(int code, String message) { super(message); this.code = code; }
    }

    interface Call { String run(String me) throws Exception; }

    static ImError error(int code, String message) { return new ImError(code, message); }

    // Runs a call of the logged-in user and answers its result or its error through cb.
    private static synchronized void run(Base cb, Call call) {
        String result;
        try {
            if (login.isEmpty()) throw error(ERR_NOT_LOGGED_IN, "not logged in");
            result = call.run(login);
        } catch (ImError e) {
            cb.onError(e.code, e.getMessage());
            return;
        } catch (Exception e) {
            cb.onError(ERR_ARGS, String.valueOf(e.getMessage()));
            return;
        }
        cb.onSuccess(result);
    }

    private static <T> void on(T listener, Consumer<T> event) {
        if (listener != null) event.accept(listener);
    }

    static JSONObject o(Object... pairs) throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) json.put((String) pairs[i], pairs[i + 1]);
        return json;
    }

    static JSONArray arr(Collection<?> items) { return new JSONArray(items); }

    static JSONObject copy(JSONObject json) throws JSONException { return new JSONObject(json.toString()); }

    static String str(JSONObject json, String key) { return json.isNull(key) ? "" : json.optString(key); }

    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.optString(i));
        return list;
    }

    static List<String> strings(String json) throws JSONException { return strings(new JSONArray(json)); }

    // A JSON object from text, or null when the text holds none ("", "null").
    static JSONObject objectOrNull(String json) {
        try { return new JSONObject(json); } catch (JSONException e) { return null; }
    }

    static <T> List<T> page(List<T> list, int offset, int count) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return list.subList(from, count > 0 ? Math.min(list.size(), from + count) : list.size());
    }

    static <T> List<T> filter(Collection<T> items, Predicate<T> keep) {
        List<T> list = new ArrayList<>();
        for (T item : items) if (keep.test(item)) list.add(item);
        return list;
    }

    // True when one of the keywords occurs in one of the chosen fields.
    static boolean matches(List<String> keywords, String... fields) {
        for (String keyword : keywords) for (String field : fields) if (field != null && field.contains(keyword)) return true;
        return false;
    }

    static long now() { return System.currentTimeMillis(); }

    static String uuid() { return UUID.randomUUID().toString().replace("-", ""); }

    static JSONObject user(String userID) throws JSONException {
        JSONObject user = users.get(userID);
        if (user == null) {
            user = o("userID", userID, "nickname", userID, "faceURL", "", "ex", "", "createTime", now(),
                    "attachedInfo", "", "globalRecvMsgOpt", 0);
            users.put(userID, user);
        }
        return user;
    }

    static <V> Map<String, V> of(Map<String, Map<String, V>> map, String owner) {
        return map.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    // ---- session

    public static synchronized boolean initSDK(OnConnListener listener, String operationID, String config) {
        JSONObject json = objectOrNull(config);
        if (json == null || str(json, "apiAddr").isEmpty() || str(json, "wsAddr").isEmpty()) return false;
        platformID = json.optInt("platformID");
        conn = listener;
        inited = true;
        return true;
    }

    public static synchronized void unInitSDK(String operationID) {
        inited = false;
        login = "";
    }

    /**
     * Any non-empty token is accepted, and onConnecting and onConnectSuccess fire at once inside
     * the call; the library checks the token with the server over the connection it opens.
     */
    public static synchronized void login(Base cb, String operationID, String userID, String token) {
        if (!inited) { cb.onError(ERR_NOT_INIT, "sdk not initialized"); return; }
        if (userID.isEmpty() || token.isEmpty()) { cb.onError(ERR_ARGS, "userID and token required"); return; }
        on(conn, OnConnListener::onConnecting);
        login = userID;
        run(cb, me -> {
            user(me);
            on(conn, OnConnListener::onConnectSuccess);
            return "";
        });
    }

    public static void logout(Base cb, String operationID) {
        run(cb, me -> {
            login = "";
            return "";
        });
    }

    /**
     * Only 1 while logged out and 3 while logged in; the library also reports 2 while a login is
     * still under way.
     */
    public static synchronized long getLoginStatus(String operationID) { return login.isEmpty() ? 1 : 3; }

    public static synchronized String getLoginUserID() { return login; }

    /**
     * A fixed text in this stub; the library reports its own version.
     */
    public static String getSdkVersion() { return "standin-1.0.0"; }

    public static void setAdvancedMsgListener(OnAdvancedMsgListener listener) { msgListener = listener; }

    public static void setBatchMsgListener(OnBatchMsgListener listener) {} // messages arrive one by one

    public static void setConversationListener(OnConversationListener listener) { convListener = listener; }

    public static void setGroupListener(OnGroupListener listener) { groupListener = listener; }

    public static void setUserListener(OnUserListener listener) { userListener = listener; }

    public static void setFriendListener(OnFriendshipListener listener) { friendListener = listener; }

    public static void setCustomBusinessListener(OnCustomBusinessListener listener) {} // no business server here

    // ---- message builders

    static JSONObject header(int contentType) throws JSONException {
        JSONObject sender = users.getOrDefault(login, new JSONObject());
        return o("clientMsgID", uuid(), "serverMsgID", "", "createTime", now(), "sendTime", 0, "sessionType", 0,
                "sendID", login, "recvID", "", "msgFrom", 100, "contentType", contentType, "senderPlatformID", platformID,
                "senderNickname", str(sender, "nickname"), "senderFaceUrl", str(sender, "faceURL"), "groupID", "",
                "content", "", "seq", 0, "isRead", false, "status", 1, "attachedInfo", "", "ex", "", "localEx", "");
    }

    static String create(int contentType, String elemKey, JSONObject elem) throws JSONException {
        return header(contentType).put(elemKey, elem).put("content", elem.toString()).toString();
    }

    static long size(String path) { return new File(path).length(); }

    static String type(String path) { return path.substring(path.lastIndexOf('.') + 1); }

    static int[] dimensions(String path) {
        try {
            BufferedImage image = ImageIO.read(new File(path));
            if (image != null) return new int[] {image.getWidth(), image.getHeight()};
        } catch (Exception ignored) {
        }
        return new int[] {0, 0};
    }

    public static String createTextMessage(String operationID, String text) throws JSONException {
        return create(101, "textElem", o("content", text));
    }

    public static String createImageMessageFromFullPath(String operationID, String imageFullPath) throws JSONException {
        int[] wh = dimensions(imageFullPath);
        JSONObject picture = o("uuid", uuid(), "type", type(imageFullPath), "size", size(imageFullPath), "width", wh[0],
                "height", wh[1], "url", "");
        return create(102, "pictureElem", o("sourcePath", imageFullPath, "sourcePicture", picture,
                "bigPicture", copy(picture), "snapshotPicture", copy(picture)));
    }

    public static String createImageMessageByURL(String operationID, String sourcePath, String sourcePicture,
            String bigPicture, String snapshotPicture) throws JSONException {
        return create(102, "pictureElem", o("sourcePath", sourcePath, "sourcePicture", objectOrNull(sourcePicture),
                "bigPicture", objectOrNull(bigPicture), "snapshotPicture", objectOrNull(snapshotPicture)));
    }

    public static String createCustomMessage(String operationID, String data, String extension, String description)
            throws JSONException {
        return create(110, "customElem", o("data", data, "description", description, "extension", extension));
    }

    public static String createQuoteMessage(String operationID, String text, String message) throws JSONException {
        return createAdvancedQuoteMessage(operationID, text, message, "[]");
    }

    public static String createAdvancedQuoteMessage(String operationID, String text, String message,
            String messageEntityList) throws JSONException {
        return create(114, "quoteElem", o("text", text, "quoteMessage", new JSONObject(message),
                "messageEntityList", new JSONArray(messageEntityList)));
    }

    public static String createAdvancedTextMessage(String operationID, String text, String messageEntityList)
            throws JSONException {
        return create(117, "advancedTextElem", o("text", text, "messageEntityList", new JSONArray(messageEntityList)));
    }

    public static String createTextAtMessage(String operationID, String text, String atUserIDList, String atUsersInfo,
            String quoteMessage) throws JSONException {
        List<String> atUsers = strings(atUserIDList);
        // A "null" list reads as an empty one.
        JSONArray infos = "null".equals(atUsersInfo) ? new JSONArray() : new JSONArray(atUsersInfo);
        return create(106, "atTextElem", o("text", text, "atUserList", arr(atUsers),
                "atUsersInfo", infos, "quoteMessage", objectOrNull(quoteMessage),
                "isAtSelf", atUsers.contains(login)));
    }

    public static String createSoundMessageFromFullPath(String operationID, String soundPath, long duration)
            throws JSONException {
        return create(103, "soundElem", o("uuid", uuid(), "soundPath", soundPath, "sourceUrl", "",
                "dataSize", size(soundPath), "duration", duration));
    }

    public static String createSoundMessageByURL(String operationID, String soundInfo) throws JSONException {
        return create(103, "soundElem", new JSONObject(soundInfo));
    }

    public static String createVideoMessageFromFullPath(String operationID, String videoPath, String videoType,
            long duration, String snapshotPath) throws JSONException {
        int[] wh = dimensions(snapshotPath);
        return create(104, "videoElem", o("videoPath", videoPath, "videoUUID", uuid(), "videoUrl", "",
                "videoType", videoType, "videoSize", size(videoPath), "duration", duration, "snapshotPath", snapshotPath,
                "snapshotUUID", uuid(), "snapshotSize", size(snapshotPath), "snapshotUrl", "", "snapshotWidth", wh[0],
                "snapshotHeight", wh[1], "snapshotType", type(snapshotPath)));
    }

    public static String createVideoMessageByURL(String operationID, String videoInfo) throws JSONException {
        return create(104, "videoElem", new JSONObject(videoInfo));
    }

    public static String createFileMessageFromFullPath(String operationID, String filePath, String fileName)
            throws JSONException {
        return create(105, "fileElem", o("filePath", filePath, "uuid", uuid(), "sourceUrl", "", "fileName", fileName,
                "fileSize", size(filePath)));
    }

    public static String createFileMessageByURL(String operationID, String fileInfo) throws JSONException {
        return create(105, "fileElem", new JSONObject(fileInfo));
    }

    public static String createMergerMessage(String operationID, String messageList, String title, String abstractList)
            throws JSONException {
        return create(107, "mergeElem", o("title", title, "abstractList", new JSONArray(abstractList),
                "multiMessage", new JSONArray(messageList), "messageEntityList", new JSONArray()));
    }

    // A fresh message of the same type carrying the elements of the given one.
    public static String createForwardMessage(String operationID, String message) throws JSONException {
        JSONObject source = new JSONObject(message);
        JSONObject forward = header(source.optInt("contentType")).put("content", str(source, "content"));
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.endsWith("Elem") && !source.isNull(key)) forward.put(key, source.get(key));
        }
        return forward.toString();
    }

    public static String createFaceMessage(String operationID, int index, String data) throws JSONException {
        return create(115, "faceElem", o("index", index, "data", data));
    }

    public static String createLocationMessage(String operationID, String description, double longitude,
            double latitude) throws JSONException {
        return create(109, "locationElem", o("description", description, "longitude", longitude, "latitude", latitude));
    }

    public static String createCardMessage(String operationID, String cardInfo) throws JSONException {
        return create(108, "cardElem", new JSONObject(cardInfo));
    }

    // ---- conversations

    public static String getConversationIDBySessionType(String operationID, String sourceID, int sessionType) {
        return conversationID(login, sessionType, sourceID);
    }

    static String conversationID(String owner, int sessionType, String sourceID) {
        switch (sessionType) {
            case 1: return "si_" + (owner.compareTo(sourceID) < 0 ? owner + "_" + sourceID : sourceID + "_" + owner);
            case 2: return "g_" + sourceID;
            case 3: return "sg_" + sourceID;
            default: return "sn_" + sourceID + "_" + owner;
        }
    }

    // The owner's conversation with a user or group, created when first asked.
    static JSONObject conversation(String owner, int sessionType, String sourceID) throws JSONException {
        String id = conversationID(owner, sessionType, sourceID);
        JSONObject found = of(conversations, owner).get(id);
        if (found != null) return found;
        boolean group = sessionType == 2 || sessionType == 3;
        JSONObject peer = group ? groups.getOrDefault(sourceID, o("groupName", sourceID)) : user(sourceID);
        JSONObject created = o("conversationID", id, "conversationType", sessionType, "userID", group ? "" : sourceID,
                "groupID", group ? sourceID : "", "showName", str(peer, group ? "groupName" : "nickname"),
                "faceURL", str(peer, "faceURL"), "recvMsgOpt", 0, "unreadCount", 0, "latestMsg", "",
                "latestMsgSendTime", 0, "draftText", "", "draftTextTime", 0, "isPinned", false, "isPrivateChat", false,
                "attachedInfo", "", "ex", "", "burnDuration", 0, "minSeq", 0, "maxSeq", 0, "msgDestructTime", 0,
                "groupAtType", 0, "isMsgDestruct", false, "isNotInGroup", false, "updateUnreadCountTime", 0);
        of(conversations, owner).put(id, created);
        return created;
    }

    static JSONObject existing(String owner, String conversationID) {
        JSONObject found = of(conversations, owner).get(conversationID);
        if (found == null) throw error(ERR_NOT_FOUND, "no conversation " + conversationID);
        return found;
    }

    static List<JSONObject> messages(String owner, String conversationID) {
        return messages.computeIfAbsent(owner + " " + conversationID, k -> new ArrayList<>());
    }

    static JSONObject message(String owner, String conversationID, String clientMsgID) {
        for (JSONObject message : messages(owner, conversationID))
            if (message.optString("clientMsgID").equals(clientMsgID)) return message;
        throw error(ERR_NOT_FOUND, "no message " + clientMsgID);
    }

    // Pinned first, then the latest message first; hidden ones left out.
    static List<JSONObject> visible(String owner) {
        List<JSONObject> list = filter(of(conversations, owner).values(),
                c -> !hidden.contains(owner + " " + c.optString("conversationID")));
        list.sort(Comparator.comparing((JSONObject c) -> !c.optBoolean("isPinned"))
                .thenComparing(c -> -c.optLong("latestMsgSendTime")));
        return list;
    }

    static int totalUnread(String owner) {
        int total = 0;
        for (JSONObject c : of(conversations, owner).values()) total += c.optInt("unreadCount");
        return total;
    }

    // Recomputes the latest message and unread count from the owner's copies.
    static JSONObject refresh(String owner, JSONObject c) throws JSONException {
        List<JSONObject> list = messages(owner, c.getString("conversationID"));
        JSONObject last = list.isEmpty() ? new JSONObject() : list.get(list.size() - 1);
        int unread = filter(list, m -> !m.optBoolean("isRead") && !owner.equals(m.optString("sendID"))).size();
        return c.put("latestMsg", list.isEmpty() ? "" : last.toString()).put("latestMsgSendTime", last.optLong("sendTime"))
                .put("maxSeq", last.optLong("seq")).put("unreadCount", unread);
    }

    static void changed(String owner, Collection<JSONObject> list, boolean fresh) throws JSONException {
        for (JSONObject c : list) refresh(owner, c);
        if (!owner.equals(login) || list.isEmpty()) return;
        String payload = arr(list).toString();
        on(convListener, l -> { if (fresh) l.onNewConversation(payload); else l.onConversationChanged(payload); });
        int total = totalUnread(owner);
        on(convListener, l -> l.onTotalUnreadMessageCountChanged(total));
    }

    // Stores the owner's copy of a message in its conversation with sourceID and reports the change.
    static JSONObject store(String owner, JSONObject message, int sessionType, String sourceID) throws JSONException {
        boolean fresh = !of(conversations, owner).containsKey(conversationID(owner, sessionType, sourceID));
        JSONObject c = conversation(owner, sessionType, sourceID);
        hidden.remove(owner + " " + c.getString("conversationID"));
        JSONObject own = copy(message);
        messages(owner, c.getString("conversationID")).add(own);
        changed(owner, Arrays.asList(c), fresh);
        return own;
    }

    public static void getAllConversationList(Base cb, String operationID) {
        run(cb, me -> arr(visible(me)).toString());
    }

    public static void getConversationListSplit(Base cb, String operationID, int offset, int count) {
        run(cb, me -> arr(page(visible(me), offset, count)).toString());
    }

    public static void getOneConversation(Base cb, String operationID, int sessionType, String sourceID) {
        run(cb, me -> conversation(me, sessionType, sourceID).toString());
    }

    public static void getMultipleConversation(Base cb, String operationID, String conversationIDList) {
        run(cb, me -> {
            List<String> ids = strings(conversationIDList);
            return arr(filter(of(conversations, me).values(), c -> ids.contains(c.optString("conversationID")))).toString();
        });
    }

    public static void searchConversation(Base cb, String operationID, String searchParam) {
        run(cb, me -> arr(filter(visible(me), c -> c.optString("showName").contains(searchParam))).toString());
    }

    public static void setConversation(Base cb, String operationID, String conversationID, String conversationInfo) {
        run(cb, me -> {
            JSONObject c = existing(me, conversationID), info = new JSONObject(conversationInfo);
            for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!info.isNull(key)) c.put(key, info.get(key));
            }
            changed(me, Arrays.asList(c), false);
            return "";
        });
    }

    public static void setConversationDraft(Base cb, String operationID, String conversationID, String draftText) {
        run(cb, me -> {
            JSONObject c = existing(me, conversationID).put("draftText", draftText)
                    .put("draftTextTime", draftText.isEmpty() ? 0 : now());
            changed(me, Arrays.asList(c), false);
            return "";
        });
    }

    public static void hideConversation(Base cb, String operationID, String conversationID) {
        run(cb, me -> {
            hidden.add(me + " " + existing(me, conversationID).getString("conversationID"));
            return "";
        });
    }

    public static void hideAllConversations(Base cb, String operationID) {
        run(cb, me -> {
            for (String id : of(conversations, me).keySet()) hidden.add(me + " " + id);
            return "";
        });
    }

    public static void deleteConversationAndDeleteAllMsg(Base cb, String operationID, String conversationID) {
        run(cb, me -> {
            existing(me, conversationID);
            of(conversations, me).remove(conversationID);
            messages.remove(me + " " + conversationID);
            int total = totalUnread(me);
            on(convListener, l -> l.onTotalUnreadMessageCountChanged(total));
            return "";
        });
    }

    public static void clearConversationAndDeleteAllMsg(Base cb, String operationID, String conversationID) {
        run(cb, me -> {
            JSONObject c = existing(me, conversationID);
            messages(me, conversationID).clear();
            changed(me, Arrays.asList(c), false);
            return "";
        });
    }

    static void markRead(String owner, Collection<JSONObject> list) throws JSONException {
        for (JSONObject c : list) for (JSONObject m : messages(owner, c.getString("conversationID"))) m.put("isRead", true);
        changed(owner, list, false);
    }

    public static void markConversationMessageAsRead(Base cb, String operationID, String conversationID) {
        run(cb, me -> {
            markRead(me, Arrays.asList(existing(me, conversationID)));
            return "";
        });
    }

    public static void markAllConversationMessageAsRead(Base cb, String operationID) {
        run(cb, me -> {
            markRead(me, new ArrayList<>(of(conversations, me).values()));
            return "";
        });
    }

    public static void getTotalUnreadMsgCount(Base cb, String operationID) {
        run(cb, me -> String.valueOf(totalUnread(me)));
    }

    // Typing reaches the peer only while the peer is the one logged in (a user writing to itself).
    public static void changeInputStates(Base cb, String operationID, String conversationID, boolean focus) {
        run(cb, me -> {
            JSONObject c = existing(me, conversationID);
            String payload = o("conversationID", conversationID, "userID", me,
                    "platformIDs", arr(focus ? Arrays.asList(platformID) : new ArrayList<>())).toString();
            if (c.optString("userID").equals(me)) on(convListener, l -> l.onConversationUserInputStatusChanged(payload));
            return "";
        });
    }

    // ---- sending and message management

    public static void sendMessage(SendMsgCallBack cb, String operationID, String message, String recvID,
            String groupID, String offlinePushInfo, boolean isOnlineOnly) {
        send(cb, message, recvID, groupID, offlinePushInfo, isOnlineOnly, true);
    }

    public static void sendMessageNotOss(SendMsgCallBack cb, String operationID, String message, String recvID,
            String groupID, String offlinePushInfo, boolean isOnlineOnly) {
        send(cb, message, recvID, groupID, offlinePushInfo, isOnlineOnly, false);
    }

    // Gives a local file of an element its object URL, as an upload would.
    static void upload(JSONObject elem, String pathKey, JSONObject target, String urlKey) throws JSONException {
        if (elem == null || target == null || str(elem, pathKey).isEmpty() || !str(target, urlKey).isEmpty()) return;
        File file = new File(str(elem, pathKey));
        if (!file.isFile()) throw error(ERR_ARGS, "no file " + file);
        target.put(urlKey, OBJECT_URL + uuid() + "/" + file.getName());
    }

    /**
     * Copies go straight into each recipient's store (both users, or every group member) with no
     * server between, and progress is a single onProgress(100). The library reports progress as
     * uploads go and delivers through the server. Only the logged-in client exists, so
     * onRecvNewMessage fires only when a user writes to itself, and an online-only message is
     * stored for nobody.
     */
    private static synchronized void send(SendMsgCallBack cb, String message, String recvID, String groupID,
            String offlinePushInfo, boolean onlineOnly, boolean oss) {
        String result;
        try {
            if (login.isEmpty()) throw error(ERR_NOT_LOGGED_IN, "not logged in");
            String me = login;
            boolean group = !groupID.isEmpty();
            if (!group && recvID.isEmpty()) throw error(ERR_ARGS, "recvID or groupID required");
            Collection<String> to = group ? group(groupID, me, MEMBER).keySet() : new LinkedHashSet<>(Arrays.asList(me, recvID));
            if (group && (groups.get(groupID).optInt("status") == 3 && members.get(groupID).get(me).optInt("roleLevel") < ADMIN
                    || members.get(groupID).get(me).optLong("muteEndTime") > now())) throw error(ERR_MUTED, "muted in group " + groupID);
            JSONObject m = new JSONObject(message);
            if (oss) {
                JSONObject picture = m.optJSONObject("pictureElem"), video = m.optJSONObject("videoElem");
                for (String key : new String[] {"sourcePicture", "bigPicture", "snapshotPicture"})
                    upload(picture, "sourcePath", picture == null ? null : picture.optJSONObject(key), "url");
                upload(m.optJSONObject("soundElem"), "soundPath", m.optJSONObject("soundElem"), "sourceUrl");
                upload(video, "videoPath", video, "videoUrl");
                upload(video, "snapshotPath", video, "snapshotUrl");
                upload(m.optJSONObject("fileElem"), "filePath", m.optJSONObject("fileElem"), "sourceUrl");
            }
            cb.onProgress(100);
            String id = conversationID(me, group ? 3 : 1, group ? groupID : recvID);
            long seq = seqs.merge(id, 1L, Long::sum);
            m.put("sendID", me).put("recvID", group ? "" : recvID).put("groupID", groupID).put("sessionType", group ? 3 : 1)
                    .put("sendTime", now()).put("serverMsgID", uuid()).put("seq", seq).put("status", 2)
                    .put("isRead", false).put("offlinePush", objectOrNull(offlinePushInfo));
            if (!onlineOnly) for (String owner : to) store(owner, m, group ? 3 : 1, group ? groupID : owner.equals(me) ? recvID : me);
            String payload = m.toString();
            if (!group && recvID.equals(me))
                on(msgListener, l -> { if (onlineOnly) l.onRecvOnlineOnlyMessage(payload); else l.onRecvNewMessage(payload); });
            result = payload;
        } catch (ImError e) {
            cb.onError(e.code, e.getMessage());
            return;
        } catch (Exception e) {
            cb.onError(ERR_ARGS, String.valueOf(e.getMessage()));
            return;
        }
        cb.onSuccess(result);
    }

    // Paged backwards from startClientMsgID (or the newest); the page keeps time order.
    public static void getAdvancedHistoryMessageList(Base cb, String operationID, String historyOptions) {
        run(cb, me -> {
            JSONObject options = new JSONObject(historyOptions);
            List<JSONObject> list = messages(me, str(options, "conversationID"));
            int end = list.size();
            if (!str(options, "startClientMsgID").isEmpty()) end = list.indexOf(message(me, str(options, "conversationID"), str(options, "startClientMsgID")));
            int from = Math.max(0, end - options.optInt("count", 20));
            List<JSONObject> found = list.subList(from, end);
            return o("messageList", arr(found), "lastMinSeq", found.isEmpty() ? 0 : found.get(0).optLong("seq"),
                    "isEnd", from == 0, "errCode", 0, "errMsg", "").toString();
        });
    }

    static String searchText(JSONObject m) {
        StringBuilder text = new StringBuilder();
        String[][] fields = {{"textElem", "content"}, {"atTextElem", "text"}, {"quoteElem", "text"},
                {"advancedTextElem", "text"}, {"fileElem", "fileName"}};
        for (String[] field : fields) if (m.optJSONObject(field[0]) != null) text.append(str(m.optJSONObject(field[0]), field[1])).append('\n');
        return text.toString();
    }

    static JSONObject resultItem(JSONObject c, List<JSONObject> found) throws JSONException {
        return o("conversationID", c.getString("conversationID"), "conversationType", c.getInt("conversationType"),
                "showName", str(c, "showName"), "faceURL", str(c, "faceURL"),
                "latestMsgSendTime", c.optLong("latestMsgSendTime"), "messageCount", found.size(), "messageList", arr(found));
    }

    public static void searchLocalMessages(Base cb, String operationID, String searchParams) {
        run(cb, me -> {
            JSONObject p = new JSONObject(searchParams);
            List<String> keywords = strings(p.optJSONArray("keywordList")), senders = strings(p.optJSONArray("senderUserIDList")),
                    types = strings(p.optJSONArray("messageTypeList"));
            types.replaceAll(t -> String.valueOf((int) Double.parseDouble(t)));
            long until = p.optLong("searchTimePosition") > 0 ? p.optLong("searchTimePosition") * 1000 : Long.MAX_VALUE;
            long since = p.optLong("searchTimePeriod") > 0 ? Math.min(until, now()) - p.optLong("searchTimePeriod") * 1000 : 0;
            int count = p.optInt("count"), skip = Math.max(p.optInt("pageIndex", 1) - 1, 0) * count, total = 0;
            JSONArray items = new JSONArray();
            for (JSONObject c : of(conversations, me).values()) {
                if (!str(p, "conversationID").isEmpty() && !str(p, "conversationID").equals(c.getString("conversationID"))) continue;
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject m : messages(me, c.getString("conversationID"))) {
                    String text = searchText(m);
                    boolean hit = keywords.isEmpty() || (p.optInt("keywordListMatchType") == 1
                            ? filter(keywords, text::contains).size() == keywords.size() : matches(keywords, text));
                    hit = hit && (senders.isEmpty() || senders.contains(m.optString("sendID")))
                            && (types.isEmpty() || types.contains(String.valueOf(m.optInt("contentType"))))
                            && m.optLong("sendTime") >= since && m.optLong("sendTime") <= until;
                    if (hit && total++ >= skip && (count <= 0 || total <= skip + count)) found.add(m);
                }
                if (!found.isEmpty()) items.put(resultItem(c, found));
            }
            return o("totalCount", total, "searchResultItems", items).toString();
        });
    }

    public static void findMessageList(Base cb, String operationID, String findParams) {
        run(cb, me -> {
            JSONArray params = new JSONArray(findParams), items = new JSONArray();
            int total = 0;
            for (int i = 0; i < params.length(); i++) {
                JSONObject p = params.getJSONObject(i);
                JSONObject c = of(conversations, me).get(str(p, "conversationID"));
                List<String> ids = strings(p.optJSONArray("clientMsgIDList"));
                if (c == null) continue;
                List<JSONObject> found = filter(messages(me, str(p, "conversationID")), m -> ids.contains(m.optString("clientMsgID")));
                total += found.size();
                if (!found.isEmpty()) items.put(resultItem(c, found));
            }
            return o("totalCount", total, "findResultItems", items).toString();
        });
    }

    // The sender revokes its message in every copy; the copies become revoke notifications.
    public static void revokeMessage(Base cb, String operationID, String conversationID, String clientMsgID) {
        run(cb, me -> {
            JSONObject source = message(me, conversationID, clientMsgID);
            if (!source.optString("sendID").equals(me)) throw error(ERR_NO_PERMISSION, "only the sender revokes");
            JSONObject revoked = o("revokerID", me, "revokerRole", 0, "clientMsgID", clientMsgID,
                    "revokerNickname", str(user(me), "nickname"), "revokeTime", now(),
                    "sourceMessageSendTime", source.optLong("sendTime"), "sourceMessageSendID", me,
                    "sourceMessageSenderNickname", str(source, "senderNickname"), "sessionType", source.optInt("sessionType"),
                    "seq", source.optLong("seq"), "ex", "", "isAdminRevoke", false);
            for (Map.Entry<String, List<JSONObject>> entry : messages.entrySet()) {
                if (!entry.getKey().endsWith(" " + conversationID)) continue;
                for (JSONObject m : entry.getValue()) {
                    if (!m.optString("clientMsgID").equals(clientMsgID)) continue;
                    for (String key : filter(toList(m.keys()), k -> k.endsWith("Elem"))) m.remove(key);
                    m.put("contentType", 2101).put("content", revoked.toString()).put("notificationElem", o("detail", revoked.toString()));
                }
                String owner = entry.getKey().substring(0, entry.getKey().length() - conversationID.length() - 1);
                changed(owner, filter(of(conversations, owner).values(), c -> c.optString("conversationID").equals(conversationID)), false);
            }
            on(msgListener, l -> l.onNewRecvMessageRevoked(revoked.toString()));
            return "";
        });
    }

    static List<String> toList(Iterator<String> keys) {
        List<String> list = new ArrayList<>();
        keys.forEachRemaining(list::add);
        return list;
    }

    static String deleteOwn(String me, String conversationID, String clientMsgID) throws JSONException {
        JSONObject m = message(me, conversationID, clientMsgID);
        messages(me, conversationID).remove(m);
        changed(me, Arrays.asList(existing(me, conversationID)), false);
        return "";
    }

    public static void deleteMessageFromLocalStorage(Base cb, String operationID, String conversationID, String clientMsgID) {
        run(cb, me -> deleteOwn(me, conversationID, clientMsgID));
    }

    /**
     * Here this does the same as deleteMessageFromLocalStorage and removes just the caller's copy;
     * in the library that one is local only, while deleteMessage also deletes the message on the
     * server.
     */
    public static void deleteMessage(Base cb, String operationID, String conversationID, String clientMsgID) {
        run(cb, me -> deleteOwn(me, conversationID, clientMsgID));
    }

    static String deleteAll(String me) throws JSONException {
        for (String id : of(conversations, me).keySet()) messages(me, id).clear();
        changed(me, new ArrayList<>(of(conversations, me).values()), false);
        return "";
    }

    public static void deleteAllMsgFromLocal(Base cb, String operationID) {
        run(cb, Open_im_sdk::deleteAll);
    }

    /**
     * Same as deleteAllMsgFromLocal here, since the caller's copies are all there is; the library
     * also clears the messages on the server.
     */
    public static void deleteAllMsgFromLocalAndSvr(Base cb, String operationID) {
        run(cb, Open_im_sdk::deleteAll);
    }

    // Local storage is the logged-in user's own copies.
    static String insert(String me, String message, int sessionType, String sourceID, String recvID, String groupID,
            String sendID) throws JSONException {
        JSONObject m = new JSONObject(message);
        m.put("sendID", sendID).put("recvID", recvID).put("groupID", groupID).put("sessionType", sessionType).put("status", 2)
                .put("sendTime", m.optLong("sendTime") > 0 ? m.optLong("sendTime") : now());
        return store(me, m, sessionType, sourceID).toString();
    }

    public static void insertSingleMessageToLocalStorage(Base cb, String operationID, String message, String recvID,
            String sendID) {
        run(cb, me -> insert(me, message, 1, me.equals(sendID) ? recvID : sendID, recvID, "", sendID));
    }

    public static void insertGroupMessageToLocalStorage(Base cb, String operationID, String message, String groupID,
            String sendID) {
        run(cb, me -> insert(me, message, 3, groupID, "", groupID, sendID));
    }

    public static void setMessageLocalEx(Base cb, String operationID, String conversationID, String clientMsgID,
            String localEx) {
        run(cb, me -> {
            message(me, conversationID, clientMsgID).put("localEx", localEx);
            return "";
        });
    }

    // ---- users and status

    static JSONObject status(String userID) throws JSONException {
        boolean online = userID.equals(login);
        return o("userID", userID, "status", online ? 1 : 0, "platformIDs", arr(online ? Arrays.asList(platformID) : new ArrayList<>()));
    }

    static String statuses(Collection<String> userIDs) throws JSONException {
        JSONArray list = new JSONArray();
        for (String id : userIDs) list.put(status(id));
        return list.toString();
    }

    public static void getSelfUserInfo(Base cb, String operationID) {
        run(cb, me -> user(me).toString());
    }

    public static void getUsersInfo(Base cb, String operationID, String userIDList) {
        run(cb, me -> {
            JSONArray list = new JSONArray();
            for (String id : strings(userIDList)) list.put(user(id));
            return list.toString();
        });
    }

    public static void setSelfInfo(Base cb, String operationID, String userInfo) {
        run(cb, me -> {
            JSONObject user = user(me), info = new JSONObject(userInfo);
            for (String key : new String[] {"nickname", "faceURL", "ex", "globalRecvMsgOpt"})
                if (!info.isNull(key)) user.put(key, info.get(key));
            on(userListener, l -> l.onSelfInfoUpdated(user.toString()));
            return "";
        });
    }

    public static void subscribeUsersStatus(Base cb, String operationID, String userIDList) {
        run(cb, me -> {
            subscriptions.computeIfAbsent(me, k -> new LinkedHashSet<>()).addAll(strings(userIDList));
            return statuses(strings(userIDList));
        });
    }

    public static void unsubscribeUsersStatus(Base cb, String operationID, String userIDList) {
        run(cb, me -> {
            subscriptions.computeIfAbsent(me, k -> new LinkedHashSet<>()).removeAll(strings(userIDList));
            return "";
        });
    }

    public static void getUserStatus(Base cb, String operationID, String userIDList) {
        run(cb, me -> statuses(strings(userIDList)));
    }

    public static void getSubscribeUsersStatus(Base cb, String operationID) {
        run(cb, me -> statuses(subscriptions.getOrDefault(me, new LinkedHashSet<>())));
    }

    // ---- friends and black list

    static JSONObject withUser(JSONObject record, String userKey, String nicknameKey, String faceKey) throws JSONException {
        JSONObject user = user(record.getString(userKey));
        return copy(record).put(nicknameKey, str(user, "nickname")).put(faceKey, str(user, "faceURL"));
    }

    static JSONObject friendView(JSONObject record) throws JSONException { return withUser(record, "userID", "nickname", "faceURL"); }

    static JSONObject applicationView(JSONObject application) throws JSONException {
        return withUser(withUser(application, "fromUserID", "fromNickname", "fromFaceURL"), "toUserID", "toNickname", "toFaceURL");
    }

    static String views(Collection<JSONObject> records, boolean application) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject record : records) list.put(application ? applicationView(record) : friendView(record));
        return list.toString();
    }

    static JSONObject relation(String owner, String userID, String operator, String ex) throws JSONException {
        return o("ownerUserID", owner, "userID", userID, "remark", "", "createTime", now(), "addSource", 1,
                "operatorUserID", operator, "ex", ex, "attachedInfo", "", "isPinned", false);
    }

    /**
     * Only the applicant's own listener hears onFriendApplicationAdded, because only the logged-in
     * user gets events. In the library the recipient's client hears it too; here the recipient
     * learns of it only by querying after logging in.
     */
    public static void addFriend(Base cb, String operationID, String friendRequest) {
        run(cb, me -> {
            JSONObject request = new JSONObject(friendRequest);
            String to = str(request, "toUserID");
            if (to.isEmpty() || to.equals(me)) throw error(ERR_ARGS, "bad toUserID");
            if (of(friends, me).containsKey(to)) throw error(ERR_DUPLICATE, to + " is already a friend");
            friendApplications.removeIf(a -> a.optString("fromUserID").equals(me) && a.optString("toUserID").equals(to) && a.optInt("handleResult") == 0);
            JSONObject application = o("fromUserID", me, "toUserID", to, "handleResult", 0, "reqMsg", str(request, "reqMsg"),
                    "createTime", now(), "handlerUserID", "", "handleMsg", "", "handleTime", 0, "ex", str(request, "ex"), "attachedInfo", "");
            friendApplications.add(0, application);
            String payload = applicationView(application).toString();
            on(friendListener, l -> l.onFriendApplicationAdded(payload));
            return "";
        });
    }

    // A request of "null" (no params given) is the whole list.
    static List<JSONObject> applicationPage(List<JSONObject> list, String request) throws JSONException {
        JSONObject p = objectOrNull(request);
        return p == null ? list : page(list, p.optInt("offset"), p.optInt("count"));
    }

    public static void getFriendApplicationListAsRecipient(Base cb, String operationID, String request) {
        run(cb, me -> views(applicationPage(filter(friendApplications, a -> a.optString("toUserID").equals(me)), request), true));
    }

    public static void getFriendApplicationListAsApplicant(Base cb, String operationID, String request) {
        run(cb, me -> views(applicationPage(filter(friendApplications, a -> a.optString("fromUserID").equals(me)), request), true));
    }

    public static void getFriendApplicationUnhandledCount(Base cb, String operationID, String page) {
        run(cb, me -> String.valueOf(filter(friendApplications,
                a -> a.optString("toUserID").equals(me) && a.optInt("handleResult") == 0).size()));
    }

    // Handles the pending application that application.toUserID sent to the logged-in user.
    static String handleFriendApplication(String me, String handle, int result) throws JSONException {
        JSONObject params = new JSONObject(handle);
        String from = str(params, "toUserID");
        List<JSONObject> pending = filter(friendApplications, a -> a.optString("fromUserID").equals(from)
                && a.optString("toUserID").equals(me) && a.optInt("handleResult") == 0);
        if (pending.isEmpty()) throw error(ERR_NOT_FOUND, "no application from " + from);
        JSONObject application = pending.get(0).put("handleResult", result).put("handlerUserID", me)
                .put("handleMsg", str(params, "handleMsg")).put("handleTime", now());
        String payload = applicationView(application).toString();
        if (result < 0) {
            on(friendListener, l -> l.onFriendApplicationRejected(payload));
            return "";
        }
        of(friends, me).put(from, relation(me, from, me, ""));
        of(friends, from).put(me, relation(from, me, me, ""));
        String friend = friendView(of(friends, me).get(from)).toString();
        on(friendListener, l -> l.onFriendApplicationAccepted(payload));
        on(friendListener, l -> l.onFriendAdded(friend));
        return "";
    }

    public static void acceptFriendApplication(Base cb, String operationID, String application) {
        run(cb, me -> handleFriendApplication(me, application, 1));
    }

    public static void refuseFriendApplication(Base cb, String operationID, String application) {
        run(cb, me -> handleFriendApplication(me, application, -1));
    }

    static List<JSONObject> friendList(String me, boolean filterBlack) {
        return filter(of(friends, me).values(), f -> !(filterBlack && of(blacks, me).containsKey(f.optString("userID"))));
    }

    public static void getFriendList(Base cb, String operationID, boolean filterBlack) {
        run(cb, me -> views(friendList(me, filterBlack), false));
    }

    public static void getFriendListPage(Base cb, String operationID, int offset, int count, boolean filterBlack) {
        run(cb, me -> views(page(friendList(me, filterBlack), offset, count), false));
    }

    public static void getSpecifiedFriendsInfo(Base cb, String operationID, String userIDList, boolean filterBlack) {
        run(cb, me -> {
            List<String> ids = strings(userIDList);
            return views(filter(friendList(me, filterBlack), f -> ids.contains(f.optString("userID"))), false);
        });
    }

    public static void searchFriends(Base cb, String operationID, String searchParams) {
        run(cb, me -> {
            JSONObject p = new JSONObject(searchParams);
            List<String> keywords = strings(p.optJSONArray("keywordList"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject f : of(friends, me).values()) {
                JSONObject view = friendView(f);
                if (matches(keywords, p.optBoolean("isSearchUserID") ? str(view, "userID") : null,
                        p.optBoolean("isSearchNickname") ? str(view, "nickname") : null,
                        p.optBoolean("isSearchRemark") ? str(view, "remark") : null)) found.add(f);
            }
            return views(found, false);
        });
    }

    public static void updateFriends(Base cb, String operationID, String friendInfo) {
        run(cb, me -> {
            JSONObject info = new JSONObject(friendInfo);
            for (String id : strings(info.optJSONArray("friendUserIDs"))) {
                JSONObject f = of(friends, me).get(id);
                if (f == null) throw error(ERR_NOT_FOUND, id + " is not a friend");
                for (String key : new String[] {"isPinned", "remark", "ex"}) if (!info.isNull(key)) f.put(key, info.get(key));
                String payload = friendView(f).toString();
                on(friendListener, l -> l.onFriendInfoChanged(payload));
            }
            return "";
        });
    }

    public static void checkFriend(Base cb, String operationID, String userIDList) {
        run(cb, me -> {
            JSONArray list = new JSONArray();
            for (String id : strings(userIDList)) list.put(o("userID", id, "result", of(friends, me).containsKey(id) ? 1 : 0));
            return list.toString();
        });
    }

    public static void deleteFriend(Base cb, String operationID, String userID) {
        run(cb, me -> {
            JSONObject f = of(friends, me).remove(userID);
            if (f == null) throw error(ERR_NOT_FOUND, userID + " is not a friend");
            String payload = friendView(f).toString();
            on(friendListener, l -> l.onFriendDeleted(payload));
            return "";
        });
    }

    public static void addBlack(Base cb, String operationID, String toUserID, String ex) {
        run(cb, me -> {
            if (toUserID.isEmpty() || toUserID.equals(me)) throw error(ERR_ARGS, "bad toUserID");
            if (of(blacks, me).containsKey(toUserID)) throw error(ERR_DUPLICATE, toUserID + " is already black-listed");
            JSONObject record = o("ownerUserID", me, "userID", toUserID, "createTime", now(), "addSource", 0,
                    "operatorUserID", me, "ex", ex, "attachedInfo", "");
            of(blacks, me).put(toUserID, record);
            String payload = friendView(record).toString();
            on(friendListener, l -> l.onBlackAdded(payload));
            return "";
        });
    }

    public static void removeBlack(Base cb, String operationID, String userID) {
        run(cb, me -> {
            JSONObject record = of(blacks, me).remove(userID);
            if (record == null) throw error(ERR_NOT_FOUND, userID + " is not black-listed");
            String payload = friendView(record).toString();
            on(friendListener, l -> l.onBlackDeleted(payload));
            return "";
        });
    }

    public static void getBlackList(Base cb, String operationID) {
        run(cb, me -> views(of(blacks, me).values(), false));
    }

    // ---- groups

    static JSONObject groupView(JSONObject group) throws JSONException {
        return copy(group).put("memberCount", of(members, group.getString("groupID")).size());
    }

    static String groupViews(Collection<JSONObject> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject g : list) array.put(groupView(g));
        return array.toString();
    }

    static int role(String groupID, String userID) {
        JSONObject member = of(members, groupID).get(userID);
        return member == null ? 0 : member.optInt("roleLevel");
    }

    // The members of a live group, once userID holds at least the given role in it.
    static Map<String, JSONObject> group(String groupID, String userID, int minRole) {
        JSONObject g = groups.get(groupID);
        if (g == null) throw error(ERR_NOT_FOUND, "no group " + groupID);
        if (g.optInt("status") == 2) throw error(ERR_NOT_FOUND, "group " + groupID + " is dismissed");
        if (role(groupID, userID) < minRole) throw error(ERR_NO_PERMISSION, "no permission in group " + groupID);
        return of(members, groupID);
    }

    static void groupEvent(String groupID, Consumer<OnGroupListener> event) {
        if (role(groupID, login) > 0) on(groupListener, event);
    }

    static void addMember(String groupID, String userID, int roleLevel, int joinSource, String inviter) throws JSONException {
        JSONObject user = user(userID);
        JSONObject member = o("groupID", groupID, "userID", userID, "nickname", str(user, "nickname"),
                "faceURL", str(user, "faceURL"), "roleLevel", roleLevel, "joinTime", now(), "joinSource", joinSource,
                "operatorUserID", inviter, "ex", "", "muteEndTime", 0, "inviterUserID", inviter, "attachedInfo", "");
        of(members, groupID).put(userID, member);
        String group = groupView(groups.get(groupID)).toString();
        if (userID.equals(login)) on(groupListener, l -> l.onJoinedGroupAdded(group));
        groupEvent(groupID, l -> l.onGroupMemberAdded(member.toString()));
    }

    static void removeMember(String groupID, String userID) throws JSONException {
        boolean concerned = role(groupID, login) > 0;
        JSONObject member = of(members, groupID).remove(userID);
        String group = groupView(groups.get(groupID)).toString();
        if (concerned) on(groupListener, l -> l.onGroupMemberDeleted(member.toString()));
        if (userID.equals(login)) on(groupListener, l -> l.onJoinedGroupDeleted(group));
    }

    /**
     * Group IDs here count up from "1", and any groupID in groupInfo is ignored; the library's
     * server keeps a given groupID and makes one otherwise.
     */
    public static void createGroup(Base cb, String operationID, String groupInfo) {
        run(cb, me -> {
            JSONObject p = new JSONObject(groupInfo), info = p.getJSONObject("groupInfo");
            String groupID = String.valueOf(++groupCount);
            groups.put(groupID, o("groupID", groupID, "groupName", str(info, "groupName"), "notification", str(info, "notification"),
                    "introduction", str(info, "introduction"), "faceURL", str(info, "faceURL"), "ownerUserID", me,
                    "createTime", now(), "status", 0, "creatorUserID", me, "groupType", info.optInt("groupType"),
                    "needVerification", 0, "lookMemberInfo", 0, "applyMemberFriend", 0, "notificationUpdateTime", 0,
                    "notificationUserID", "", "ex", str(info, "ex"), "attachedInfo", ""));
            addMember(groupID, me, OWNER, 1, me);
            for (String id : strings(p.optJSONArray("adminUserIDs"))) if (role(groupID, id) == 0) addMember(groupID, id, ADMIN, 2, me);
            for (String id : strings(p.optJSONArray("memberUserIDs"))) if (role(groupID, id) == 0) addMember(groupID, id, MEMBER, 2, me);
            return groupView(groups.get(groupID)).toString();
        });
    }

    public static void getSpecifiedGroupsInfo(Base cb, String operationID, String groupIDList) {
        run(cb, me -> {
            List<String> ids = strings(groupIDList);
            return groupViews(filter(groups.values(), g -> ids.contains(g.optString("groupID"))));
        });
    }

    static List<JSONObject> joined(String me) { return filter(groups.values(), g -> role(g.optString("groupID"), me) > 0); }

    public static void getJoinedGroupList(Base cb, String operationID) {
        run(cb, me -> groupViews(joined(me)));
    }

    public static void getJoinedGroupListPage(Base cb, String operationID, int offset, int count) {
        run(cb, me -> groupViews(page(joined(me), offset, count)));
    }

    public static void searchGroups(Base cb, String operationID, String searchParams) {
        run(cb, me -> {
            JSONObject p = new JSONObject(searchParams);
            List<String> keywords = strings(p.optJSONArray("keywordList"));
            return groupViews(filter(joined(me), g -> matches(keywords, p.optBoolean("isSearchGroupID") ? str(g, "groupID") : null,
                    p.optBoolean("isSearchGroupName") ? str(g, "groupName") : null)));
        });
    }

    public static void isJoinGroup(Base cb, String operationID, String groupID) {
        run(cb, me -> String.valueOf(role(groupID, me) > 0));
    }

    public static void setGroupInfo(Base cb, String operationID, String groupInfo) {
        run(cb, me -> {
            JSONObject info = new JSONObject(groupInfo);
            group(str(info, "groupID"), me, ADMIN);
            JSONObject g = groups.get(str(info, "groupID"));
            for (String key : new String[] {"groupName", "notification", "introduction", "faceURL", "ex", "needVerification",
                    "lookMemberInfo", "applyMemberFriend"}) if (!info.isNull(key)) g.put(key, info.get(key));
            if (!info.isNull("notification")) g.put("notificationUpdateTime", now()).put("notificationUserID", me);
            String payload = groupView(g).toString();
            groupEvent(g.getString("groupID"), l -> l.onGroupInfoChanged(payload));
            return "";
        });
    }

    // needVerification 2 lets anyone in; otherwise joining makes an application.
    public static void joinGroup(Base cb, String operationID, String groupID, String reqMsg, int joinSource, String ex) {
        run(cb, me -> {
            group(groupID, me, 0);
            if (role(groupID, me) > 0) throw error(ERR_DUPLICATE, "already in group " + groupID);
            if (groups.get(groupID).optInt("needVerification") == 2) {
                addMember(groupID, me, MEMBER, joinSource, "");
                return "";
            }
            groupApplications.removeIf(a -> a.optString("groupID").equals(groupID) && a.optString("userID").equals(me) && a.optInt("handleResult") == 0);
            JSONObject application = o("groupID", groupID, "userID", me, "reqMsg", reqMsg, "reqTime", now(), "joinSource", joinSource,
                    "inviterUserID", "", "handleResult", 0, "handledMsg", "", "handleUserID", "", "handledTime", 0, "ex", ex);
            groupApplications.add(0, application);
            String payload = groupApplicationView(application).toString();
            on(groupListener, l -> l.onGroupApplicationAdded(payload));
            return "";
        });
    }

    public static void quitGroup(Base cb, String operationID, String groupID) {
        run(cb, me -> {
            group(groupID, me, MEMBER);
            if (role(groupID, me) == OWNER) throw error(ERR_NO_PERMISSION, "the owner cannot quit");
            removeMember(groupID, me);
            return "";
        });
    }

    public static void dismissGroup(Base cb, String operationID, String groupID) {
        run(cb, me -> {
            group(groupID, me, OWNER);
            String payload = groupView(groups.get(groupID).put("status", 2)).toString();
            on(groupListener, l -> l.onGroupDismissed(payload));
            members.remove(groupID);
            return "";
        });
    }

    public static void changeGroupMute(Base cb, String operationID, String groupID, boolean isMute) {
        run(cb, me -> {
            group(groupID, me, ADMIN);
            String payload = groupView(groups.get(groupID).put("status", isMute ? 3 : 0)).toString();
            groupEvent(groupID, l -> l.onGroupInfoChanged(payload));
            return "";
        });
    }

    static JSONObject member(String groupID, String userID) {
        JSONObject member = of(members, groupID).get(userID);
        if (member == null) throw error(ERR_NOT_FOUND, userID + " is not in group " + groupID);
        return member;
    }

    public static void changeGroupMemberMute(Base cb, String operationID, String groupID, String userID, long mutedSeconds) {
        run(cb, me -> {
            group(groupID, me, ADMIN);
            JSONObject member = member(groupID, userID).put("muteEndTime", mutedSeconds > 0 ? now() + mutedSeconds * 1000 : 0);
            groupEvent(groupID, l -> l.onGroupMemberInfoChanged(member.toString()));
            return "";
        });
    }

    public static void transferGroupOwner(Base cb, String operationID, String groupID, String newOwnerUserID) {
        run(cb, me -> {
            group(groupID, me, OWNER);
            if (newOwnerUserID.equals(me)) throw error(ERR_ARGS, "already the owner");
            JSONObject next = member(groupID, newOwnerUserID).put("roleLevel", OWNER), old = member(groupID, me).put("roleLevel", MEMBER);
            String payload = groupView(groups.get(groupID).put("ownerUserID", newOwnerUserID)).toString();
            groupEvent(groupID, l -> {
                l.onGroupInfoChanged(payload);
                l.onGroupMemberInfoChanged(old.toString());
                l.onGroupMemberInfoChanged(next.toString());
            });
            return "";
        });
    }

    public static void inviteUserToGroup(Base cb, String operationID, String groupID, String reason, String userIDList) {
        run(cb, me -> {
            group(groupID, me, MEMBER);
            for (String id : strings(userIDList)) if (role(groupID, id) == 0) addMember(groupID, id, MEMBER, 2, me);
            return "";
        });
    }

    public static void kickGroupMember(Base cb, String operationID, String groupID, String reason, String userIDList) {
        run(cb, me -> {
            group(groupID, me, ADMIN);
            for (String id : strings(userIDList)) {
                member(groupID, id);
                if (role(groupID, id) >= role(groupID, me)) throw error(ERR_NO_PERMISSION, "cannot kick " + id);
                removeMember(groupID, id);
            }
            return "";
        });
    }

    static String memberViews(Collection<JSONObject> list) { return arr(list).toString(); }

    // filter: 0 all, 1 owner, 2 admins, 3 ordinary members, 4 admins and members, 5 owner and admins.
    public static void getGroupMemberList(Base cb, String operationID, String groupID, int filter, int offset, int count) {
        run(cb, me -> {
            List<JSONObject> list = filter(group(groupID, me, 0).values(), m -> {
                int r = m.optInt("roleLevel");
                return filter == 0 || filter == 1 && r == OWNER || filter == 2 && r == ADMIN || filter == 3 && r == MEMBER
                        || filter == 4 && r < OWNER || filter == 5 && r >= ADMIN;
            });
            return memberViews(page(list, offset, count));
        });
    }

    public static void getSpecifiedGroupMembersInfo(Base cb, String operationID, String groupID, String userIDList) {
        run(cb, me -> {
            List<String> ids = strings(userIDList);
            return memberViews(filter(group(groupID, me, 0).values(), m -> ids.contains(m.optString("userID"))));
        });
    }

    public static void getUsersInGroup(Base cb, String operationID, String groupID, String userIDList) {
        run(cb, me -> {
            Map<String, JSONObject> in = group(groupID, me, 0);
            return arr(filter(strings(userIDList), in::containsKey)).toString();
        });
    }

    public static void searchGroupMembers(Base cb, String operationID, String searchParams) {
        run(cb, me -> {
            JSONObject p = new JSONObject(searchParams);
            List<String> keywords = strings(p.optJSONArray("keywordList"));
            return memberViews(filter(group(str(p, "groupID"), me, 0).values(), m -> matches(keywords,
                    p.optBoolean("isSearchUserID") ? str(m, "userID") : null,
                    p.optBoolean("isSearchMemberNickname") ? str(m, "nickname") : null)));
        });
    }

    // Members change their own nickname, face and ex; admins anyone's; roles only the owner.
    public static void setGroupMemberInfo(Base cb, String operationID, String memberInfo) {
        run(cb, me -> {
            JSONObject info = new JSONObject(memberInfo);
            String groupID = str(info, "groupID");
            group(groupID, me, str(info, "userID").equals(me) ? MEMBER : ADMIN);
            if (!info.isNull("roleLevel") && role(groupID, me) < OWNER) throw error(ERR_NO_PERMISSION, "only the owner sets roles");
            JSONObject member = member(groupID, str(info, "userID"));
            for (String key : new String[] {"nickname", "faceURL", "roleLevel", "ex"}) if (!info.isNull(key)) member.put(key, info.get(key));
            groupEvent(groupID, l -> l.onGroupMemberInfoChanged(member.toString()));
            return "";
        });
    }

    static JSONObject groupApplicationView(JSONObject application) throws JSONException {
        JSONObject g = groupView(groups.get(application.getString("groupID"))), user = user(application.getString("userID"));
        JSONObject view = copy(application).put("groupFaceURL", str(g, "faceURL")).put("nickname", str(user, "nickname"))
                .put("userFaceURL", str(user, "faceURL"));
        for (String key : new String[] {"groupName", "notification", "introduction", "ownerUserID", "createTime", "status",
                "creatorUserID", "groupType", "memberCount"}) view.put(key, g.get(key));
        return view;
    }

    static String groupApplicationViews(List<JSONObject> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject application : list) array.put(groupApplicationView(application));
        return array.toString();
    }

    static List<JSONObject> receivedGroupApplications(String me) {
        return filter(groupApplications, a -> role(a.optString("groupID"), me) >= ADMIN);
    }

    public static void getGroupApplicationListAsApplicant(Base cb, String operationID, String request) {
        run(cb, me -> groupApplicationViews(applicationPage(filter(groupApplications, a -> a.optString("userID").equals(me)), request)));
    }

    public static void getGroupApplicationListAsRecipient(Base cb, String operationID, String request) {
        run(cb, me -> groupApplicationViews(applicationPage(receivedGroupApplications(me), request)));
    }

    public static void getGroupApplicationUnhandledCount(Base cb, String operationID, String page) {
        run(cb, me -> String.valueOf(filter(receivedGroupApplications(me), a -> a.optInt("handleResult") == 0).size()));
    }

    static String handleGroupApplication(String me, String groupID, String fromUserID, String handleMsg, int result)
            throws JSONException {
        group(groupID, me, ADMIN);
        List<JSONObject> pending = filter(groupApplications, a -> a.optString("groupID").equals(groupID)
                && a.optString("userID").equals(fromUserID) && a.optInt("handleResult") == 0);
        if (pending.isEmpty()) throw error(ERR_NOT_FOUND, "no application from " + fromUserID);
        JSONObject application = pending.get(0).put("handleResult", result).put("handledMsg", handleMsg)
                .put("handleUserID", me).put("handledTime", now());
        if (result > 0) addMember(groupID, fromUserID, MEMBER, application.optInt("joinSource"), me);
        String payload = groupApplicationView(application).toString();
        on(groupListener, l -> { if (result > 0) l.onGroupApplicationAccepted(payload); else l.onGroupApplicationRejected(payload); });
        return "";
    }

    public static void acceptGroupApplication(Base cb, String operationID, String groupID, String fromUserID, String handleMsg) {
        run(cb, me -> handleGroupApplication(me, groupID, fromUserID, handleMsg, 1));
    }

    public static void refuseGroupApplication(Base cb, String operationID, String groupID, String fromUserID, String handleMsg) {
        run(cb, me -> handleGroupApplication(me, groupID, fromUserID, handleMsg, -1));
    }

    // ---- uploads and app state

    // Reads the real file and reports the upload stages; the result names the stored object.
    public static void uploadFile(Base cb, String operationID, String uploadParams, UploadFileCallback progress) {
        run(cb, me -> {
            JSONObject p = new JSONObject(uploadParams);
            File file = new File(str(p, "filepath"));
            if (!file.isFile()) throw error(ERR_ARGS, "no file " + file);
            byte[] data = Files.readAllBytes(file.toPath());
            String hash = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
            String name = str(p, "name").isEmpty() ? file.getName() : str(p, "name"), url = OBJECT_URL + hash + "/" + name;
            long size = data.length;
            progress.open(size);
            progress.partSize(size, 1);
            progress.hashPartProgress(0, size, hash);
            progress.hashPartComplete(hash, hash);
            progress.uploadID(uuid());
            progress.uploadPartComplete(0, size, hash);
            progress.uploadComplete(size, size, size);
            progress.complete(size, url, 0);
            return o("url", url, "uri", file.toURI().toString(), "uuid", str(p, "uuid"), "size", size, "typ", 0,
                    "mediaID", hash).toString();
        });
    }

    public static void uploadLogs(Base cb, String operationID, int line, String ex, UploadLogProgress progress) {
        run(cb, me -> {
            long lines = Math.max(line, 1);
            progress.onProgress(lines / 2, lines);
            progress.onProgress(lines, lines);
            return "";
        });
    }

    /**
     * App state and push tokens are only recorded per user and never read back; the library acts
     * on them, for instance by passing them to the server.
     */
    static String device(String me, String key, Object value) throws JSONException {
        devices.computeIfAbsent(me, k -> new JSONObject()).put(key, value);
        return "";
    }

    public static void setAppBackgroundStatus(Base cb, String operationID, boolean isBackground) {
        run(cb, me -> device(me, "isBackground", isBackground));
    }

    public static void setAppBadge(Base cb, String operationID, int count) {
        run(cb, me -> device(me, "badge", count));
    }

    public static void networkStatusChanged(Base cb, String operationID) {
        run(cb, me -> device(me, "networkChangedTime", now()));
    }

    public static void updateFcmToken(Base cb, String operationID, String fcmToken, long expireTime) {
        run(cb, me -> {
            device(me, "fcmExpireTime", expireTime);
            return device(me, "fcmToken", fcmToken);
        });
    }
}
